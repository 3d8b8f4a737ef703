package com.Solvano.GameModes;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.R;
import com.Solvano.Highscores.HighScoreManager;

/*
 ******************************************************************************
 * Short Droidzee Mode Play Screen Activity                                   *
 ******************************************************************************
 */
public class ShortDroidzee extends Droidzee {

	private TextView playsLeftView;

	//User preferences
	@Override
	protected final void applyPreferences() {
		super.applyPreferences();
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
		int textColor = Color.BLACK;
		// listPref stores the color choice as a numeric string from 0 to 6. Any other number keeps
		// black, and a non-numeric value makes parseInt throw NumberFormatException.
		switch(Integer.parseInt(pref.getString("listPref", "0"))) {
		case 0:
			textColor = Color.BLACK;
			break;
		case 1:
			textColor = Color.WHITE;
			break;
		case 2:
			textColor = Color.RED;
			break;
		case 3:
			textColor = Color.BLUE;
			break;
		case 4:
			textColor = Color.GREEN;
			break;
		case 5:
			textColor = Color.YELLOW;
			break;
		case 6:
			textColor = Color.GRAY;
			break;
		}
		// playsLeftView is only bound when layoutStyle is 0, so every use of it sits behind the
		// same check.
		if(layoutStyle == 0) {
			playsLeftView.setTextColor(textColor);
		}
	}

	/**
	 * Updates the plays remaining label after a turn is finished.
	 */
	@Override
	protected final void finishTurn(int section, int column,
			int score) {
		super.finishTurn(section, column, score);
		if(layoutStyle == 0) {
			// Remaining plays are totalRounds minus the current player's turns played, e.g. 7 - 3
			// = 4.
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}

	/**
	 * Takes care of basic task of finding view elements in XML file with ids
	 * and assigns the elements to field variables.
	 */
	@Override
	protected final void bindViews() {
		super.bindViews();
		if(layoutStyle == 0) {
			playsLeftView = (TextView) findViewById(R.id.PlaysLeftTitle);
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}

	/**
	 * Initializes highScores.
	 */
	@Override
	protected final void createHighScoreStore() {
		// Store index 1 matches gameMode 1 and the game_mode the Short high score tab passes.
		highScores = new HighScoreManager(this, 1);
	}

	/**
	 * Refreshes score labels and displays.
	 */
	@Override
	protected final void refreshScores() {
		super.refreshScores();
		if(layoutStyle == 0) {
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}

	/**
	 * Begins a new game (single or multiple player).
	 */
	@Override
	protected final void newGame() {
		super.newGame();
		if(layoutStyle == 0) {
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}

	/**
	 * Reverts to previous roll state.
	 */
	@Override
	protected final void undoRoll() {
		super.undoRoll();
		if(layoutStyle == 0) {
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}

	@Override
	protected final void showHelp() {
		objectiveText = "Objective: Get the highest score possible. " + 
		"\n\nRules: This is similar to original, except the player only fills 7 categories instead of the full 13. "
		+ "\n\nRoll the dice up to three times, holding the necessary dice by pressing them. "
		+ "Long press on a category in the table to learn more about it. "
		+ "Each category can only be played into once.  Game ends when the table is filled.";
		super.showHelp();
	}

	/**
	 * Has any specific actions that need to performed for this game mode when a new game is reset.
	 */
	@Override
	protected final void onGameReset() {}

	/**
	 * Restores the saved state for this round of rolling the dice
	 */
	@Override
	protected final void restoreRollState() {
		super.restoreRollState();

		// Set again after the base restore so this mode keeps its seven rounds whatever that call
		// leaves in totalRounds.
		totalRounds = 7;
		if(layoutStyle == 0) {
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}

	/**
	 * Sets up this game mode and shows the help on first launch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		modeName = "Short Droidzee";
		gameMode = 1;
		leaderboardId = "899827";
		super.onCreate(savedInstanceState);
		// Assigned after the base setup so the seven-round limit replaces the value it leaves.
		totalRounds = 7;
		
		// The help flag is kept per mode name and defaults to true, so help shows once and is then
		// stored as false.
		SharedPreferences help = getSharedPreferences(modeName+"_help", MODE_PRIVATE);
		if(help.getBoolean("help", true)) {
			showHelp();
			getSharedPreferences(modeName+"_help", MODE_PRIVATE)
			.edit()
			.putBoolean("help", false)
			.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		totalRounds = 7;
		if(layoutStyle == 0) {
			// Rebinds the label on resume before refreshing the count, with totalRounds forced
			// back to seven first.
			playsLeftView = (TextView) findViewById(R.id.PlaysLeftTitle);
			playsLeftView.setText("Plays\nRemaining\n" + (totalRounds-players[currentPlayer].getFilledCount()));
		}
	}
}
