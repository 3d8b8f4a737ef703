package com.Solvano.Twitter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.basic.DefaultOAuthConsumer;
import oauth.signpost.basic.DefaultOAuthProvider;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationContext;

/**
 * Links a Twitter account. RequestTokenTask opens the authorize page; the browser comes back with
 * the x-oauthflow-twitter://callback intent, whose verifier is traded for the access token. The
 * token is saved where TwitterHelper reads it, the tweet_msg extra is posted, and this finishes.
 */
public class PrepareRequestTokenActivity extends Activity {
	private OAuthConsumer consumer;
	private OAuthProvider oauth;
	private String tweetMessage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tweetMessage = getIntent().getStringExtra("tweet_msg");
		// The OAuth addresses are twitter4j's, so one setting serves both.
		Configuration conf = ConfigurationContext.getInstance();
		consumer = new DefaultOAuthConsumer("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET");
		oauth = new DefaultOAuthProvider(conf.getOAuthRequestTokenURL(), conf.getOAuthAccessTokenURL(),
				conf.getOAuthAuthorizationURL());
		new RequestTokenTask(this, consumer, oauth).execute();
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		final Uri uri = intent.getData();
		if (uri == null || !"x-oauthflow-twitter".equals(uri.getScheme()))
			return;
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				try {
					oauth.retrieveAccessToken(consumer, uri.getQueryParameter("oauth_verifier"));
					prefs.edit().putString("oauth_token", consumer.getToken())
							.putString("oauth_token_secret", consumer.getTokenSecret()).commit();
					if (tweetMessage != null)
						TwitterHelper.postStatus(prefs, tweetMessage);
				} catch (Exception ex) {
					Log.e(getClass().getName(), "Error linking the Twitter account", ex);
				}
				return null;
			}

			@Override
			protected void onPostExecute(Void result) {
				finish();
			}
		}.execute();
	}
}
