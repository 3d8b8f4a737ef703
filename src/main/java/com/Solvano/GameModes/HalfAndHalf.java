package com.Solvano.GameModes;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Twitter.ScoreDisplay;

/**
 * Game mode where the first score locks the player into one section until it is full. The
 * rowStates value for each player is -1 when no section is chosen yet, 0 when locked to the upper
 * section and 1 when locked to the lower section. The columnStates value counts the cells filled
 * in the locked section.
 */
public class HalfAndHalf extends Droidzee {

	private int[]		rowStates;
	private int[]		columnStates;
	private boolean		stateLoaded	= false;	//Is save state loaded

	//Save the current game state and configuration
	@Override
	protected final void saveRollState(int rowIndicator, int column) {
		// Runs after the base state is saved so the section lock and count can be restored by
		// undoRoll.
		super.saveRollState(rowIndicator, column);
		rollState.putInt("row", rowStates[currentPlayer]);
		rollState.putInt("column", columnStates[currentPlayer]);
	}

	//Score into the current upper section category
	@Override
	protected final void scoreUpperCategory(int column, int score) {
		// Accepts a tap when no section is chosen (-1) or the player is locked to the upper
		// section (0). Any other tap does nothing.
		if (rowStates[currentPlayer] != 1 && !players[currentPlayer].isUpperFilled(column)) {
			//Score the game
			players[currentPlayer].scoreUpper(column, score, dice);
			players[currentPlayer].incrementFilled();
			if (layoutStyle == 0) upperScoreViews[column].setText("" + players[currentPlayer].getUpperScore(column));
			else ScoreDisplay.setUpperScore(this, column, players[currentPlayer].getUpperScore(column));
			//Prepare the board for the next turn
			finishTurn(0, column, score);
			greyOutView(upperScoreViews[column]);
			//First play locks the player into the top section
			if (rowStates[currentPlayer] == -1) rowStates[currentPlayer] = 0;
			columnStates[currentPlayer]++;
			// The upper section has 6 categories. Once all are filled, the lock moves to the lower
			// section and the count restarts.
			if (columnStates[currentPlayer] == 6) {
				columnStates[currentPlayer] = 0;
				rowStates[currentPlayer] = 1;
			}
		}
	}

	//Initialize the high score list
	@Override
	protected final void createHighScoreStore() {
		highScores = new HighScoreManager(this, 6);
	}

	//Score into the current lower section category
	@Override
	protected final void scoreLowerCategory(int column, int score) {
		// Accepts a tap when no section is chosen (-1) or the player is locked to the lower
		// section (1).
		if (rowStates[currentPlayer] != 0 && !players[currentPlayer].isLowerFilled(column)) {
			//Score the game
			players[currentPlayer].scoreLower(column, score, dice);
			players[currentPlayer].incrementFilled();
			if (layoutStyle == 0) lowerScoreViews[column].setText("" + players[currentPlayer].getLowerScore(column));
			else ScoreDisplay.setLowerScore(this, column, players[currentPlayer].getLowerScore(column));
			//Prepare the board for the next turn
			finishTurn(1, column, score);
			greyOutView(lowerScoreViews[column]);
			//First play locks the player into the bottom section
			if (rowStates[currentPlayer] == -1) rowStates[currentPlayer] = 1;
			columnStates[currentPlayer]++;
			// The lower section has 7 categories. Once all are filled, the lock moves to the upper
			// section and the count restarts.
			if (columnStates[currentPlayer] == 7) rowStates[currentPlayer] = columnStates[currentPlayer] = 0;
		}

	}

	//Start a new game
	@Override
	protected final void newGame() {
		super.newGame();
		for (int i = 0; i < numPlayers; i++) {
			rowStates[i] = -1;
			columnStates[i] = 0;
		}
	}

	//Undo last roll and restore the game
	@Override
	protected final void undoRoll() {
		// Puts back the lock and count taken by saveRollState, so an undone score also undoes the
		// section choice it made.
		rowStates[currentPlayer] = rollState.getInt("row");
		columnStates[currentPlayer] = rollState.getInt("column");
		super.undoRoll();
	}

	//Show information popup
	@Override
	protected final void showHelp() {
		objectiveText = "Objective: Get the highest score possible. \n\n"
			+ "Rules: On the first play, the player can fill any category on the board. Then the player must fill "
			+ "the section they first played in until it is completely filled. From there, the player can fill the "
			+ "remaining section until all categories are filled. Sections are divided into the top section (ones through sixes) "
			+ "and bottom section (three of a kind to droidzee) \n\n"
			+ "Roll the dice up to three times, holding the necessary dice by pressing them. Long press on a category "
			+ "in the table to learn more about it. Each category can only be played into once.  Game ends when the table is filled.";
		super.showHelp();
	}

	//Reset the section tracking for all players
	@Override
	protected final void onGameReset() {
		for (int i = 0; i < numPlayers; i++) {
			rowStates[i] = -1;
			columnStates[i] = 0;
		}
	}

	//Save game process
	@Override
	protected final void saveGame() {
		super.saveGame();
		// The preference file name includes numPlayers, so saves for different player counts never
		// overwrite each other. It must match the name used in loadGame.
		SharedPreferences.Editor edit = getSharedPreferences(modeName + "_save_state_" + numPlayers, MODE_PRIVATE).edit();
		for (int i = 0; i < numPlayers; i++) {
			edit.putInt("row" + i, rowStates[i]);
			edit.putInt("col" + i, columnStates[i]);
		}
		edit.commit();
	}

	//Load game process
	@Override
	protected final void loadGame() {
		super.loadGame();
		SharedPreferences save = getSharedPreferences(modeName + "_save_state_" + numPlayers, MODE_PRIVATE);
		rowStates = new int[numPlayers];
		columnStates = new int[numPlayers];
		for (int i = 0; i < numPlayers; i++) {
			// These defaults are the same values a new game starts with.
			rowStates[i] = save.getInt("row" + i, -1);
			columnStates[i] = save.getInt("col" + i, 0);
		}
		// Tells onCreate to keep these loaded values instead of resetting them.
		stateLoaded = true;
	}

	//First function called by android on game creation
	@Override
	public void onCreate(Bundle savedInstanceState) {
		modeName = "Half and Half";
		gameMode = 6;
		leaderboardId = "899817";
		// Allocated before super.onCreate so the arrays exist during it. They are rebuilt
		// afterwards unless a save was loaded.
		rowStates = new int[numPlayers];
		columnStates = new int[numPlayers];
		super.onCreate(savedInstanceState);
		if (!stateLoaded) {
			rowStates = new int[numPlayers];
			columnStates = new int[numPlayers];
			for (int i = 0; i < numPlayers; i++) {
				rowStates[i] = -1;
				columnStates[i] = 0;
			}
		}
		// The help text shows only the first time this mode is opened, because the flag is cleared
		// right after.
		if (getSharedPreferences(modeName + "_help", MODE_PRIVATE).getBoolean("help", true)) {
			showHelp();
			getSharedPreferences(modeName + "_help", MODE_PRIVATE).edit().putBoolean("help", false).commit();
		}
	}
}
