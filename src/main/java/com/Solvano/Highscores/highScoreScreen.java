/*
 * Shows up to ten stored high scores for one game mode, read from intent extras, and lets the user
 * clear them or open that mode's online leaderboard. onCreate binds the forty row cells into four
 * parallel arrays, builds a HighScoreManager for the mode, then either clears or loads the scores
 * and fills the rows. onStart runs after onCreate and colours those same cells and the titles from
 * shared preferences, so the arrays must be bound first. The delete menu item and the
 * delete_scores extra both reach clearScores, which empties the mode's database, the in-memory
 * list and the row cells.
 */
package com.Solvano.Highscores;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import com.Solvano.Droidzee.R;
import com.openfeint.api.ui.Dashboard;

import java.util.PriorityQueue;

public class highScoreScreen extends Activity {
	private Button onlineScoresButton;
	/**
	 * Built once per onCreate for the current gameMode; its gameMode selects which per-mode
	 * database clearScores deletes.
	 */
	private HighScoreManager database;
	/**
	 * Stays null until loadScores runs; afterwards it is a sorted snapshot that may be shorter
	 * than ten.
	 */
	private HighScoreEntry[] entries;
	private boolean deleteScores = false;
	/**
	 * Stays 0 when the activity is started without extras.
	 */
	public int gameMode =0; 
	/**
	 * Four parallel fixed arrays of ten, where index i holds row i+1; onCreate fills them, and
	 * clearScores and onStart iterate all of them.
	 */
	private TextView rankViews[] = new TextView[10], nameViews[] = new TextView[10], scoreViews[] = new TextView[10], dateViews[] = new TextView[10];
	
	private void loadScores(){
		// Copying the list into a new queue lets poll drain it without touching database.scores.
		PriorityQueue<HighScoreEntry> tmpQueue = new PriorityQueue<HighScoreEntry>(database.scores);
    	// Polling until the queue is empty fills the array head first, in the queue's comparison
    	// order; an empty score list gives a zero-length array.
    	entries = new HighScoreEntry[tmpQueue.size()];
    	
    	for(int i = 0; !tmpQueue.isEmpty(); i++){
    		entries[i] = tmpQueue.poll();
    	}
    	
	}
	
	/**
	 * Each mode from 0 to 7 has its own database, and only the current mode's one is deleted. A
	 * mode outside that range deletes nothing but still empties the in-memory list and blanks
	 * every row.
	 */
	final void clearScores(){
		if (database.gameMode == 0) {
			Log.i("Droidzee", "Delete table");
			database.originalDb.deleteDatabase();
		} else if (database.gameMode == 3) {
			database.bottomsUpDb.deleteDatabase();
		} else if (database.gameMode == 6) {
			database.halfAndHalfDb.deleteDatabase();
		} else if (database.gameMode == 2) {
			database.topDownDb.deleteDatabase();
		} else if (database.gameMode == 4) {
			database.insideOutDb.deleteDatabase();
		} else if (database.gameMode == 5) {
			database.outsideInDb.deleteDatabase();
		} else if (database.gameMode == 7) {
			database.rolldownDb.deleteDatabase();
		} else if (database.gameMode == 1) {
			database.shortDb.deleteDatabase();
		}
		database.scores.clear();
		for(TextView view : rankViews){
    		view.setText("");
    	}
    	for(TextView view : nameViews){
    		view.setText("");
    	}
    	for(TextView view : scoreViews){
    		view.setText("");
    	}
    	for(TextView view : dateViews){
    		view.setText("");
    	}
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The theme is chosen before setContentView so the layout inflates with it;
		// requestWindowFeature must also run before setContentView.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
			 setTheme(android.R.style.Theme_Holo_Light);
		} else {
			setTheme(android.R.style.Theme_NoTitleBar_Fullscreen); 
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.highscore);
		Bundle bundle = getIntent().getExtras();
   	 	// Without extras the screen shows mode 0 and does not delete anything.
   	 	if (bundle != null) {
   	 		gameMode = bundle.getInt("game_mode");
   	 		deleteScores = bundle.getBoolean("delete_scores");
   	 	}
   	 	database = new HighScoreManager(this, gameMode);
   	 	
   	    onlineScoresButton = (Button)findViewById(R.id.online_scores);
    	// Each mode from 0 to 7 maps to its own leaderboard id, and any other mode falls back to
    	// mode 0's id.
    	onlineScoresButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				String game_id = "1";
				switch(gameMode){
					case 0: game_id = "896787";	break;
					case 1: game_id = "899827";	break;
					case 2: game_id = "899807";	break;
					case 3: game_id = "899797";	break;
					case 4: game_id = "899837";	break;
					case 5: game_id = "899847";	break;
					case 6: game_id = "899817";	break;
					case 7: game_id = "899857";	break;
					default: game_id = "896787"; break;
				}
				Dashboard.openLeaderboard(game_id);
			}
    	});
    	
    	// Clear High Scores table with no results
    	rankViews[0] = (TextView)findViewById(R.id.Num1);
    	rankViews[1] = (TextView)findViewById(R.id.Num2);
    	rankViews[2] = (TextView)findViewById(R.id.Num3);
    	rankViews[3] = (TextView)findViewById(R.id.Num4);
    	rankViews[4] = (TextView)findViewById(R.id.Num5);
    	rankViews[5] = (TextView)findViewById(R.id.Num6);
    	rankViews[6] = (TextView)findViewById(R.id.Num7);
    	rankViews[7] = (TextView)findViewById(R.id.Num8);
    	rankViews[8] = (TextView)findViewById(R.id.Num9);
    	rankViews[9] = (TextView)findViewById(R.id.Num10);   	
    	// Rank cells are blanked so rows beyond the number of stored scores show nothing.
    	for(int i = 0; i < 10; i++){
    		rankViews[i].setText("");
    	}
    	
    	nameViews[0] = (TextView)findViewById(R.id.Name1);
    	nameViews[1] = (TextView)findViewById(R.id.Name2);
    	nameViews[2] = (TextView)findViewById(R.id.Name3);
    	nameViews[3] = (TextView)findViewById(R.id.Name4);
    	nameViews[4] = (TextView)findViewById(R.id.Name5);
    	nameViews[5] = (TextView)findViewById(R.id.Name6);
    	nameViews[6] = (TextView)findViewById(R.id.Name7);
    	nameViews[7] = (TextView)findViewById(R.id.Name8);
    	nameViews[8] = (TextView)findViewById(R.id.Name9);
    	nameViews[9] = (TextView)findViewById(R.id.Name10);   	
    	
    	scoreViews[0] = (TextView)findViewById(R.id.Score1);
    	scoreViews[1] = (TextView)findViewById(R.id.Score2);
    	scoreViews[2] = (TextView)findViewById(R.id.Score3);
    	scoreViews[3] = (TextView)findViewById(R.id.Score4);
    	scoreViews[4] = (TextView)findViewById(R.id.Score5);
    	scoreViews[5] = (TextView)findViewById(R.id.Score6);
    	scoreViews[6] = (TextView)findViewById(R.id.Score7);
    	scoreViews[7] = (TextView)findViewById(R.id.Score8);
    	scoreViews[8] = (TextView)findViewById(R.id.Score9);
    	scoreViews[9] = (TextView)findViewById(R.id.Score10);
    	
    	dateViews[0] = (TextView)findViewById(R.id.Date1);
    	dateViews[1] = (TextView)findViewById(R.id.Date2);
    	dateViews[2] = (TextView)findViewById(R.id.Date3);
    	dateViews[3] = (TextView)findViewById(R.id.Date4);
    	dateViews[4] = (TextView)findViewById(R.id.Date5);
    	dateViews[5] = (TextView)findViewById(R.id.Date6);
    	dateViews[6] = (TextView)findViewById(R.id.Date7);
    	dateViews[7] = (TextView)findViewById(R.id.Date8);
    	dateViews[8] = (TextView)findViewById(R.id.Date9);
    	dateViews[9] = (TextView)findViewById(R.id.Date10);
    	
    	// This runs only after all four arrays are bound, because clearScores writes to every
    	// cell.
    	if(deleteScores){
    		clearScores();
    	} else {
    		loadScores();
    	}
    	// Reloading after either branch means that, following a clear, entries is rebuilt from the
    	// now-empty list and no rows are filled.
    	loadScores();
    	int i = 0;
    	if(entries!=null){
    		// The loop fills min(entries.length, 10) rows; for example, three scores fill ranks
    		// "1.", "2." and "3." and leave rows 4 to 10 blank.
    		while (i < entries.length && i < 10) {
	    		rankViews[i].setText((i+1)+".");
	    		nameViews[i].setText(""+entries[i].getName());
	    		scoreViews[i].setText(""+entries[i].getScore());
	    		dateViews[i].setText(""+entries[i].getDate());
	    		i++;
	    	}	
    	}
    	
    	
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_high_score, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		// The action-bar Up button exists only from Honeycomb on, and it closes the screen
    		// like the back item.
    		if (item.getItemId() == android.R.id.home) {
    			this.finish();
  	        	return true;
  	        }
    	}
        switch (item.getItemId()) {
        	case R.id.back:
        		this.finish();
        		return true;
        	case R.id.delete_scores:
        		// The dialog is asynchronous: this branch returns true at once, and scores are
        		// erased only later, in the "Yes" callback.
        		new AlertDialog.Builder(this)
        		.setTitle("Warning")
        		.setMessage("This will erase all high scores. Do you wish to continue?")
        		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) { 
        				clearScores();
        			}
        		})
        		.setNegativeButton("No", new DialogInterface.OnClickListener() {
        			public void onClick(DialogInterface dialog, int which) { 
        				dialog.cancel();
        			}
        		})
        		.show();
        		return true;
        	default:
        		// Returning false leaves items not handled here to the framework.
        		return false;
        }
    }
    
	@Override
    public void onStart() {
    	super.onStart();
    	int color;
        // The preference is stored as a numeric string, defaulting to "0" (black); parseInt throws
        // if the stored text is not a number, and unknown numbers also fall back to black.
        switch(Integer.parseInt(PreferenceManager
                .getDefaultSharedPreferences(getBaseContext()).getString("listPref", "0"))){
	        case 0://Black
	        	color = Color.BLACK;       	
	        	break;
	        case 1://White
	        	color = Color.WHITE;
	        	break;
	        case 2://Red
	        	color = Color.RED;
	        	break;
	        case 3://Blue
	        	color = Color.BLUE;
	        	break;
	        case 4://Green
	        	color = Color.GREEN;
	        	break;
	        case 5://Yellow
	        	color = Color.YELLOW;
	        	break;
	        case 6://Gray
	        	color = Color.GRAY;
	        	break;
	        default://Black
	        	color = Color.BLACK;
	        	break;
        }
        // The same colour is applied to all forty row cells and, further down, to the title and
        // the four column headers.
        for(TextView view : rankViews){
			view.setTextColor(color);
    	}
    	for(TextView view : nameViews){
    		view.setTextColor(color);
    	}
    	for(TextView view : scoreViews){
    		view.setTextColor(color);
    	}
    	for(TextView view : dateViews){
			view.setTextColor(color);
    	}
    	
    	String game_name = "";
    	// A mode outside 0 to 7 leaves the name empty, so the title reads " High Scores".
    	switch(gameMode){
			case 0: game_name = "Original";	break;
			case 1: game_name = "Short";	break;
			case 2: game_name = "Top Down";	break;
			case 3: game_name = "Bottoms Up";	break;
			case 4: game_name = "Inside Out";	break;
			case 5: game_name = "Outside In";	break;
			case 6: game_name = "Half & Half";	break;
			case 7: game_name = "Rolldown";	break;
    	}
    	
    	((TextView)findViewById(R.id.HighScoreScreenTitle)).setText(game_name+" High Scores");
    	((TextView)findViewById(R.id.HighScoreScreenTitle)).setTextColor(color);
    	((TextView)findViewById(R.id.TextView02)).setTextColor(color);
    	((TextView)findViewById(R.id.TextView03)).setTextColor(color);
    	((TextView)findViewById(R.id.TextView04)).setTextColor(color);
    	((TextView)findViewById(R.id.TextView05)).setTextColor(color);
    	
    	//Check if a Background color has been set
        int bgColor = Integer.parseInt(PreferenceManager
                .getDefaultSharedPreferences(getBaseContext()).getString("background_color", "0"));
        
        Drawable bgDrawable=this.getResources().getDrawable(R.drawable.background);
        
        // MULTIPLY tints the background drawable, so white leaves it as drawn; values other than 0
        // to 6 leave the layout's own background.
        switch (bgColor){
	        case 0:
	        	bgDrawable.setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
	        case 1:
	        	bgDrawable.setColorFilter(Color.YELLOW, PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
	        case 2:
	        	bgDrawable.setColorFilter(Color.rgb(255, 128, 0), PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
	        case 3:
	        	bgDrawable.setColorFilter(Color.rgb(72,118,255), PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
	        case 4:
	        	bgDrawable.setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
	        case 5:
	        	bgDrawable.setColorFilter(Color.RED, PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
	        case 6:
	        	bgDrawable.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
	        	((TableLayout)findViewById(R.id.HighScoreLayout)).setBackgroundDrawable(bgDrawable);
	        	break;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
	        ActionBar actionBar = getActionBar();
	        if (actionBar != null){
	        	actionBar.setDisplayHomeAsUpEnabled(true);
	        	// "Original" is the fallback title, and the chain below overrides it for each
	        	// listed mode.
	        	actionBar.setTitle("Original");
				if (gameMode == 2) {
					actionBar.setTitle("Top Down");
				}
				else if (gameMode == 8) {
					actionBar.setTitle("Follow the Leader");
				}
				else if (gameMode == 6) {
					actionBar.setTitle("Half and Half");
				}
				else if (gameMode == 4) {
					actionBar.setTitle("Inside Out");
				}
				else if (gameMode == 5) {
					actionBar.setTitle("Outside In");
				}
				else if (gameMode == 7) {
					actionBar.setTitle("Rolldown");
				}
				else if (gameMode == 1) {
					actionBar.setTitle("Short");
				} 
				else if (gameMode == 3) {
					actionBar.setTitle("Bottoms Up");
				}
	        }
        }
    }
    
}
