/*
 * Settings screen that loads its items from a resource and manages the Twitter link. Exactly one
 * of the link and unlink items is enabled, chosen by whether the stored OAuth settings count as
 * logged in, and each click handler flips that pair. Linking hands off to the token-request
 * activity and closes this screen. Unlinking overwrites the stored token and secret in place.
 */
package com.Solvano.Droidzee;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.Toast;

import com.Solvano.Twitter.PrepareRequestTokenActivity;
import com.Solvano.Twitter.TwitterHelper;

public class Preferences extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle saved){
        // Holo exists from Honeycomb on. Older devices get a full-screen theme, and the title bar
        // is dropped, which has to be requested before super.onCreate and before the content is
        // added.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            setTheme(android.R.style.Theme_Holo);
        else{
        	setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        	requestWindowFeature(Window.FEATURE_NO_TITLE); 
        }
            
        super.onCreate(saved);
        addPreferencesFromResource(R.layout.preferences);
        
        // The default shared preferences hold the OAuth token pair that both isLoggedIn and the
        // unlink handler work on.
        final SharedPreferences twitter_settings = (PreferenceManager.getDefaultSharedPreferences(getBaseContext()));
        final Preference twitterPref = findPreference("twitterPref");
    	final Preference twitterUnlinkPref = findPreference("twitterUnlink");
    	  
    	if(TwitterHelper.isLoggedIn(twitter_settings)){
			twitterPref.setEnabled(false);
			twitterUnlinkPref.setEnabled(true);
		}else{
			twitterPref.setEnabled(true);
			twitterUnlinkPref.setEnabled(false);
		} 	
    	// Captured so that the anonymous listener can start and finish this activity.
    	final Activity activity = this;
        twitterPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {        	
        	public boolean onPreferenceClick(Preference preference) {
            	Intent intent = new Intent(activity.getApplicationContext(), PrepareRequestTokenActivity.class);
            	// The token-request activity receives this text under the tweet_msg extra.
            	intent.putExtra("tweet_msg", "I just linked my Twitter to #Droidzee.");
            	activity.startActivity(intent);
            	// Finishing means the screen is rebuilt the next time it opens, and the enabled
            	// states are recomputed from isLoggedIn then.
            	activity.finish();
    			return true;
    		}
    	});
        
        twitterUnlinkPref.setOnPreferenceClickListener(new OnPreferenceClickListener() {			
			public boolean onPreferenceClick(Preference preference) {
    			Editor e = twitter_settings.edit();
    			// The token and secret are replaced by a single space rather than removed. The
    			// item states are then flipped directly instead of asking isLoggedIn again.
    			e.putString("oauth_token", " ");
    			e.putString("oauth_token_secret", " ");
    			e.commit();
    			twitterPref.setEnabled(true);
    			twitterUnlinkPref.setEnabled(false);
    			Toast.makeText(getBaseContext(), "Account unlinked", Toast.LENGTH_LONG).show();
    			return true; 
    	}
    });
    }
}
