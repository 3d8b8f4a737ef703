package com.Solvano.Highscores;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TabHost;

import com.Solvano.Droidzee.R;
import com.openfeint.gamefeed.GameFeedView;

import java.util.HashMap;
import java.util.Map;

/*
 ******************************************************************************
 * High Score Tab Screen Activity                                             *
 * Displays eight different tabs to each game mode's leaderboard              *
 ******************************************************************************
 */
public class HighScoreTabScreen extends TabActivity {

	//Game mode of leaderboard to go to 
	private int gameMode = 0;
	
	//Whether to erase all high scores on this screen
	private boolean deleteScores = false;

	/**
	 * Restart the high score tab
	 */
	final void restartScreen() {
		// Relaunches this screen with delete_scores set to true, and every tab passes that flag on
		// to highScoreScreen.
		Intent screen = new Intent(getApplicationContext(), HighScoreTabScreen.class);
		screen.putExtra("game_mode", gameMode);
		screen.putExtra("delete_scores", true);
		startActivityForResult(screen, 0);
		// Closes this instance so only the relaunched screen remains.
		finish();
	}
	
	/**
	 * Uses a tab activity to display eight different leaderboards according
	 * to game mode.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Standard Intent used to get information for leaderboard screen.
		Bundle bundle = getIntent().getExtras();
		// Without extras, gameMode stays 0 and deleteScores stays false.
		if(bundle != null) {
			gameMode = bundle.getInt("game_mode");
			deleteScores = bundle.getBoolean("delete_scores");
		}
		
		// The Holo theme gives the action bar used in onStart on Honeycomb and later; older
		// versions get fullscreen with no title. requestWindowFeature must run before
		// setContentView.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
			this.setTheme(android.R.style.Theme_Holo_Light);
		} else {
			this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}

		setContentView(R.layout.high_score_tab);
		
		//Add the GameFeed
        Map<String,Object> parameters = new HashMap<String,Object>();
        // Parameters for the OpenFeint game feed shown above the tabs.
        parameters.put("com.openfeint.gamebar.AnimateIn", true);
        GameFeedView gameFeedView = new GameFeedView(this, parameters);
        gameFeedView.addToLayout(findViewById(R.id.GameFeedHighScoreLayout));

		TabHost tabHost = getTabHost();  // The activity TabHost
		TabHost.TabSpec spec;  // Resusable TabSpec for each tab
		Intent intent;  // Reusable Intent for each tab

		// Create an Intent to launch an Activity for the tab (to be reused)
		intent = new Intent().setClass(this, highScoreScreen.class);
		// Each tab passes its own game_mode to highScoreScreen. These values are the mode numbers
		// the game activities use (Short 1, Top Down 2), not tab positions.
		intent.putExtra("game_mode", 0);
		intent.putExtra("delete_scores", deleteScores);
		
		// Initialize a TabSpec for each tab and add it to the TabHost
		spec = tabHost.newTabSpec("original")
		.setIndicator("Original")
		.setContent(intent);
		tabHost.addTab(spec);

		// Do the same for the other tabs
		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 3);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("bottoms_up")
		.setIndicator("Bottoms Up")
		.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 2);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("top_down")
		.setIndicator("Top Down")
		.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 6);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("half_and_half")
		.setIndicator("Half and Half")
		.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 1);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("short")
		.setIndicator("Short")
		.setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 4);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("inside_out")
		.setIndicator("Inside Out")
		.setContent(intent);
		tabHost.addTab(spec);

		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 5);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("outside_in")
		.setIndicator("Outside In")
		.setContent(intent);
		tabHost.addTab(spec);
		
		intent = new Intent().setClass(this, highScoreScreen.class);
		intent.putExtra("game_mode", 7);
		intent.putExtra("delete_scores", deleteScores);
		spec = tabHost.newTabSpec("roll_down")
		.setIndicator("Roll Down")
		.setContent(intent);
		tabHost.addTab(spec);
		
		// The bound of 8 must equal the number of tabs added above. getChildAt returns null past
		// the last tab, and the size assignment would then throw.
		for (int i = 0; i < 8; i++) {
			// Layout param sizes are in pixels.
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().height=75;
			tabHost.getTabWidget().getChildAt(i).getLayoutParams().width=200;
		}

		//Display the tab of the requested game mode on opening; the tabs are not in mode order
		tabHost.setCurrentTab(new int[] { 0, 4, 2, 1, 5, 6, 3, 7 }[gameMode]);
		
		// The flag has already been handed to every tab, so it is cleared here.
		if (deleteScores) {
			deleteScores = false;
		}
	}



	//Inflate the high score menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.menu_high_score, menu);
		return true;
	}

	//Functionality of various items
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// android.R.id.home comes from the action bar's up button, which exists only on API 11 and
		// later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			if (item.getItemId() == android.R.id.home) {
				finish();
				return true;
			}
		}

		switch(item.getItemId()) {
		case R.id.delete_scores:
			//Prompt user to delete all scores
			new AlertDialog.Builder(this)
			.setTitle("Warning")
			.setMessage("This will erase all high scores. Do you wish to continue?")
			.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					// Confirming relaunches the screen with delete_scores set.
					restartScreen();
				}
			})
			.setNegativeButton("No", new DialogInterface.OnClickListener() {
				@Override
				public final void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			})
			.show();
			if (deleteScores) {
				restartScreen();
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			return false;
		}
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();
		// getActionBar is only available from API 11. The up button it enables is handled in
		// onOptionsItemSelected.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("High Scores");
		}
	}
}
