/*
 * Builds an end-of-game scoreboard for several players from intent extras: names, thirteen
 * category scores and derived totals. onCreate rebuilds one PlayerScore per player from the extras
 * and makes a styled TextView per player and category, left blank where the category is not
 * filled. It then lays out a fixed header row of names above a scrolling table of 17 rows: 13
 * category rows followed by four total rows. onStart, which runs after onCreate, splits the screen
 * width across the columns and titles the action bar from the game mode number.
 */
package com.Solvano.Menu;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.Solvano.Droidzee.PlayerScore;
import com.Solvano.Droidzee.R;
import com.dice.scoring.categories.LowerCategories;
import com.dice.scoring.categories.UpperCategories;

public class MultiplayerEndGame extends Activity {
	private TextView categoryView;
	private TextView[] nameViews;
	private TextView[] hiddenNameViews;
	private int textSize = 16;
	private int gameMode = 0;
	private PlayerScore[] players;
	/**
	 * Defaults to two players so the field initializers and constructor can size arrays before the
	 * intent is read; onCreate reallocates them when extras are present.
	 */
	private int numPlayers = 2;
	private TextView[][] upperScoreViews = new TextView[numPlayers][6];
	private TextView[][] lowerScoreViews = new TextView[numPlayers][7];
	

	public MultiplayerEndGame() {
		players = new PlayerScore[numPlayers];
		nameViews = new TextView[numPlayers];
		hiddenNameViews = new TextView[numPlayers];
	}
	
	/**
	 * Gravity or padding set on a view after this call overrides what it sets here.
	 */
	private void styleTextView(TextView tv) {
		tv.setTextColor(Color.BLACK);
		tv.setTextSize(textSize);
		tv.setPadding(2, 2, 2, 2);
		tv.setGravity(Gravity.CENTER);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The theme and requestWindowFeature must precede setContentView, and textSize must be
		// raised to 32 before any view is styled, since styleTextView reads it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setTheme(android.R.style.Theme_Holo);
			textSize = 32;
		} else {
			this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		setContentView(R.layout.multi_end_game);
		
		// Read the game mode, the players and their scores from the intent extras
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			gameMode = extras.getInt("game_mode");	
			numPlayers = extras.getInt("num_players");
			players = new PlayerScore[numPlayers];
			upperScoreViews = new TextView[numPlayers][6];
			lowerScoreViews = new TextView[numPlayers][7];
			// One loop over j fills both sections: j from 0 to 5 fills an upper and a lower cell,
			// and j = 6 only the seventh lower cell.
			for (int i = 0; i < numPlayers; i++) {
				for (int j = 0; j < 7; j++) {
					if (j < 6) {
						upperScoreViews[i][j] = new TextView(getBaseContext());
						styleTextView(upperScoreViews[i][j]);
					}
					lowerScoreViews[i][j] = new TextView(getBaseContext());
					styleTextView(lowerScoreViews[i][j]);
				}
			}
			for (int i = 0; i < numPlayers; i++) {
				// Extras keys follow player_<i>_name, player_<i>_upper_<j> and
				// player_<i>_lower_<j>; for example, player 1's third lower score comes from
				// player_1_lower_2.
				players[i] = new PlayerScore(i, extras.getString("player_" + i + "_name"));
				for (int j = 0; j < 7; j++) {
					if (j < 6) {
						players[i].scoreUpper(j, extras.getInt("player_" + i + "_upper_" + j), null);
						upperScoreViews[i][j].setText(players[i].isUpperFilled(j) ? "" + players[i].getUpperScore(j) : "");
					}
					players[i].scoreLower(j, extras.getInt("player_" + i + "_lower_" + j), null);
					lowerScoreViews[i][j].setText(players[i].isLowerFilled(j) ? "" + players[i].getLowerScore(j) : "");
				}
			}
		}
		
		// The visible header sits in its own TableLayout outside the ScrollView, so it stays in
		// place while the score rows scroll.
		LinearLayout table = (LinearLayout)findViewById(R.id.MultiLayout);
		TableLayout scrollingTL = new TableLayout(getBaseContext());
		TableRow multiTop = new TableRow(getBaseContext());
		TableRow multiBottom = new TableRow(getBaseContext());
		categoryView = new TextView(getBaseContext());
		categoryView.setText("Category ");
		categoryView.setPadding(2, 0, 5, 5);
		styleTextView(categoryView);
		
		TextView topCategory = new TextView(getBaseContext());
		topCategory.setText("Category");
		topCategory.setPadding(1, 0, 5, 5);
		styleTextView(topCategory);
		multiTop.addView(categoryView, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
		multiBottom.addView(topCategory, new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
		nameViews = new TextView[numPlayers];
		hiddenNameViews = new TextView[numPlayers];
		for (int i = 0; i < numPlayers; i++) {
			nameViews[i] = new TextView(getBaseContext());
			hiddenNameViews[i] = new TextView(getBaseContext());
			nameViews[i].setText(players[i].getName() + "");
			hiddenNameViews[i].setText(players[i].getName() + "");
			styleTextView(nameViews[i]);
			styleTextView(hiddenNameViews[i]);
			nameViews[i].setPadding(3, 0, 3, 0);
			hiddenNameViews[i].setPadding(3, 0, 3, 0);
			// Names too wide for the column width set in onStart are shortened in the middle.
			nameViews[i].setEllipsize(TextUtils.TruncateAt.MIDDLE);
			multiTop.addView(nameViews[i], new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
			multiBottom.addView(hiddenNameViews[i], new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.MATCH_PARENT));
		}
		
		scrollingTL.addView(multiTop);
		table.addView(scrollingTL);
		ScrollView sv = new ScrollView(getBaseContext());
		TableLayout tl = new TableLayout(getBaseContext());
		// INVISIBLE rather than GONE keeps this copy of the header in the layout, so its name
		// cells give the scrolling table the same column widths as the visible header; a top
		// padding of -35 is applied to it.
		multiBottom.setVisibility(View.INVISIBLE);
		multiBottom.setPadding(0, -35, 0, 0);
		tl.addView(multiBottom);
		sv.addView(tl);
		// Rows 0–5 hold upper categories, 6–12 lower categories and 13–16 the four totals; even
		// rows get a half-transparent grey stripe (alpha 125 of 255).
		TableRow[] rows = new TableRow[17];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = new TableRow(getBaseContext());
			tl.addView(rows[i]);
			rows[i].setGravity(Gravity.CENTER_VERTICAL);
			if (i % 2 == 0) {
				rows[i].setBackgroundColor(Color.argb(125, 171, 171, 171));
			}
		}
	
		// Row i takes its title from UpperCategories for i < 6 and from LowerCategories at i - 6
		// otherwise; for example, row 8 shows lower category 2.
		TextView[] titles = new TextView[13];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = new TextView(getBaseContext());
			UpperCategories upper = new UpperCategories();
			LowerCategories lower = new LowerCategories();
			// Break the longer lower category names over two lines
			titles[i].setText(i < 6 ? upper.upperCategoryName(i) :
				lower.lowerCategoryName(i - 6).equals("3 of a Kind") ? "3 of\na Kind" : 
					lower.lowerCategoryName(i - 6).equals("4 of a Kind") ? "4 of\na Kind" : 
						lower.lowerCategoryName(i - 6).equals("Full House") ? "Full\nHouse" : 
							lower.lowerCategoryName(i - 6).equals("Small Straight") ? "Small\nStraight" :
								lower.lowerCategoryName(i - 6).equals("Large Straight") ? "Large\nStraight" : 
									lower.lowerCategoryName(i - 6));
			styleTextView(titles[i]);
			titles[i].setGravity(Gravity.RIGHT);
			rows[i].addView(titles[i]);
		}
		
		TextView[] meta = new TextView[4];
		TextView[][] metaScores = new TextView[4][numPlayers];
		for (int i = 0; i < meta.length; i++) {
			meta[i] = new TextView(getBaseContext());
			meta[i].setText(i==0 ? "Upper\nTotal" :
														(i==1 ? "Bonus" :
														(i==2 ? "Lower\nTotal" :
														"Total")));
			styleTextView(meta[i]);
			meta[i].setGravity(Gravity.RIGHT);
			rows[i + 13].addView(meta[i]);	
			for (int j = 0; j < numPlayers; j++) {
				metaScores[i][j] = new TextView(getBaseContext());
				styleTextView(metaScores[i][j]);
				// An upper total above 63 is treated as including a 35-point bonus: a
				// getUpperTotal of 98 shows 63 under Upper Total and 35 under Bonus, while 50
				// shows 50 and 0.
				metaScores[i][j].setText(""+(i==0 ? 
												players[j].getUpperTotal() > 63 ? players[j].getUpperTotal() - 35 : players[j].getUpperTotal()
											:(i==1 ? 
												(players[j].getUpperTotal() > 63 ? 35 : 0) 
											:(i==2 ?  
										 		players[j].getLowerTotal() 
										   :players[j].getTotal()))));	
				rows[i + 13].addView(metaScores[i][j]);
		}
		}
		
		// Runs after the titles are added, so each row reads title first, then one cell per player
		// in player order.
		for (int i = 0; i < numPlayers; i++) {
			for (int j = 0; j < 7; j++) {
				if (j < 6)
					rows[j].addView(upperScoreViews[i][j]);
				rows[j + 6].addView(lowerScoreViews[i][j]);
			}
		}
		table.addView(sv);
		
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home button exists only on Honeycomb and later, where onStart enables it; any other
		// item is left unhandled by returning false.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return false; 
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// A 480-pixel-wide display with 2 players gives 160 pixels each to the category column and
		// both player columns; giving the visible and hidden name rows the same width keeps them
		// aligned.
		int scoreWidth = getWindowManager().getDefaultDisplay().getWidth() / (numPlayers + 1);
		TableRow.LayoutParams params = new TableRow.LayoutParams(scoreWidth, TableRow.LayoutParams.WRAP_CONTENT);
		for (int i = 0; i < numPlayers; i++) {
			nameViews[i].setLayoutParams(params);
			hiddenNameViews[i].setLayoutParams(params);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) { 
			ActionBar actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			// Original stays for mode 0 and any unlisted number; the mode numbers match the ones
			// PlayerSetup uses to choose the game activity.
			actionBar.setTitle("Original");
			if (gameMode == 2)
				actionBar.setTitle("Top Down");
			else if (gameMode == 8)
				actionBar.setTitle("Follow the Leader");
			else if (gameMode == 6)
				actionBar.setTitle("Half and Half");
			else if (gameMode == 4)
				actionBar.setTitle("Inside Out");
			else if (gameMode == 5)
				actionBar.setTitle("Outside In");
			else if (gameMode == 7)
				actionBar.setTitle("Rolldown");
			else if (gameMode == 1)
				actionBar.setTitle("Short");
			else if (gameMode == 3)
				actionBar.setTitle("Bottoms Up");
		}
			
	}
	
	
}
