/*
 * Shows an OpenFeint hub screen. It logs the user in when needed and greets the current user with
 * name and Feint Points once their data loads. It also wires three buttons to the dashboard,
 * leaderboards and achievements, and embeds a game feed. onResume recolours the welcome text and
 * tints the background from two string preferences, so changes made while the activity was away
 * show when it returns.
 */
package com.Solvano.Menu;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Solvano.Droidzee.R;
import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.User;
import com.openfeint.api.ui.Dashboard;
import com.openfeint.gamefeed.GameFeedView;

import java.util.HashMap;
import java.util.Map;

public class OpenfeintActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.openfeint);
		if (!OpenFeint.isUserLoggedIn()) // OpenFeint login if user is not logged in
			OpenFeint.login();
		// When no current user is returned, the title keeps the text given by the layout.
		final User current = OpenFeint.getCurrentUser();
		
		final TextView title = (TextView)findViewById(R.id.OF_Welcome_Title);
		if (current != null) {
			// The greeting is set only from the load callback, after name and gamerScore are
			// filled in; only onSuccess is overridden, so other outcomes leave the title as it
			// was.
			current.load(new User.LoadCB() {
				@Override
				public final void onSuccess() {
					title.setText("Hello " + current.name + "\nFeint Points: " + current.gamerScore);
				}
			});
		} 
		
		Button dashboardButton = (Button)findViewById(R.id.OF_Dashboard_Btn);
		dashboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View src) {
				Dashboard.open();
			}
		});
		
		Button leaderboardButton = (Button)findViewById(R.id.OF_Leaderboard_Btn);
		leaderboardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View src) {
				Dashboard.openLeaderboards();
			}
		});
		
		Button achievementButton = (Button)findViewById(R.id.OF_Achievement_Btn);
		achievementButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View src) {
				Dashboard.openAchievements();
			}
		});
		Map<String, Object> optionsMap = new HashMap<String, Object>();
		//Set to true to set the Game Feed to animate itself in when initialized.
		optionsMap.put("com.openfeint.gamebar.AnimateIn", true);
		// The options map carries the animate-in flag into the feed's constructor; addToLayout
		// then places the feed in the GameFeedLayout container.
		GameFeedView gameFeedView = new GameFeedView(this, optionsMap);
		// the layout where the game feed should be injected
		gameFeedView.addToLayout(findViewById(R.id.GameFeedLayout));

	}
	@Override
	public void onResume() {
		super.onResume(); 
		// Read the preference values.
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		// Preference values are stored as strings and parsed here, so a non-numeric value throws
		// NumberFormatException. Values 0 to 6 select black, white, red, blue, green, yellow or
		// gray, and any other value falls back to black.
		int text_color = Integer.parseInt(preferences.getString("listPref", "0"));
		text_color = (text_color == 0 ? Color.BLACK : 
			(text_color == 1 ? Color.WHITE : 
				(text_color == 2 ? Color.RED : 
					(text_color == 3 ? Color.BLUE :
						(text_color == 4 ? Color.GREEN :
							(text_color == 5 ? Color.YELLOW : 
								(text_color == 6 ? Color.GRAY : Color.BLACK)))))));
		((TextView)findViewById(R.id.OF_Welcome_Title)).setTextColor(text_color);
		
		// MULTIPLY scales each background pixel by the tint colour. White (case 0) leaves the
		// original colours, and because each setColorFilter replaces the previous filter, it
		// removes an earlier tint. Values outside 0–6 leave the current filter in place.
		int background_color = Integer.parseInt(preferences.getString("background_color", "0"));
		Drawable background = ((RelativeLayout)findViewById(R.id.OpenFeintRelative)).getBackground();
		switch (background_color) {
			case 0: 
				background.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background); break;
			case 1: 
				background.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background); break;
			case 2: 
				background.setColorFilter(Color.rgb(255, 128, 0), PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background); break;
			case 3: 
				background.setColorFilter(Color.rgb(72, 118, 255), PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background); break;
			case 4: 
				background.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background); break;
			case 5: 	
				background.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background);break;
			case 6: 
				background.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
				((RelativeLayout)findViewById(R.id.OpenFeintRelative)).setBackgroundDrawable(background); break;
			default: break;

		}
	}

	
}
