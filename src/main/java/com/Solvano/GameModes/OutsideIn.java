/*
 * Implements a game mode in which each player fills the table from both ends inward. The thirteen
 * cells form one sequence, upper 0 to 5 followed by lower 0 to 6. Pointer one (rowOne/columnOne)
 * walks this sequence forward from upper 0, and pointer two (rowTwo/columnTwo) walks it backward
 * from lower 6. A row value of 0 means upper and 1 means lower. The scoring methods accept only a
 * cell a pointer sits on, then advance that pointer and wrap it across the section boundary.
 * saveRollState snapshots pointers for undoRoll, and saveGame/loadGame persist them.
 */
package com.Solvano.GameModes;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Twitter.ScoreDisplay;

public class OutsideIn extends Droidzee {

	/**
	 * Per player, the section of pointer one: 0 for upper, and 1 after it wraps past upper index
	 * 5.
	 */
	private int[]	rowOne;
	/**
	 * Per player, the index of pointer one within its section; it only counts upward.
	 */
	private int[]	columnOne;
	/**
	 * Per player, the section of pointer two: 1 for lower, and 0 after it wraps past lower index
	 * 0.
	 */
	private int[]	rowTwo;
	/**
	 * Per player, the index of pointer two within its section; it counts downward.
	 */
	private int[]	columnTwo;
	/**
	 * Set by newGame and loadGame; when it is still false after super.onCreate, onCreate resets
	 * every pointer to its start.
	 */
	private boolean	stateLoaded	= false;	//Is save state loaded

	//Save the current game state and configuration
	@Override
	protected final void saveRollState(int rowIndicator, int column) {
		super.saveRollState(rowIndicator, column);
		// Only the current player's pointers are stored, under the keys that undoRoll reads back.
		rollState.putInt("row_one", rowOne[currentPlayer]);
		rollState.putInt("column_one", columnOne[currentPlayer]);
		rollState.putInt("row_two", rowTwo[currentPlayer]);
		rollState.putInt("column_two", columnTwo[currentPlayer]);
	}

	//Score into the current upper section category
	@Override
	protected final void scoreUpperCategory(int column, int score) {
		// Both branches require pointer one to still be in the upper section and the tapped cell
		// to be empty.
		if (rowOne[currentPlayer] == 0 && !players[currentPlayer].isUpperFilled(column)) {
			if (column == columnOne[currentPlayer]) {
				players[currentPlayer].scoreUpper(column, score, dice);
				players[currentPlayer].incrementFilled();
				if (layoutStyle == 0) upperScoreViews[column].setText("" + players[currentPlayer].getUpperScore(column));
				else ScoreDisplay.setUpperScore(this, column, players[currentPlayer].getUpperScore(column));
				finishTurn(0, column, score);
				greyOutView(upperScoreViews[column]);
				// Forward step; past upper index 5, pointer one wraps to lower index 0. Example:
				// columnOne 5 is scored and becomes 6, so it is reset to 0 and rowOne becomes 1.
				columnOne[currentPlayer]++;
				if (columnOne[currentPlayer] == 6) {
					columnOne[currentPlayer] = 0;
					rowOne[currentPlayer] = 1;
					if (numPlayers == 1) highlightView(lowerScoreViews[columnOne[currentPlayer]]);
				}
				else if (numPlayers == 1) highlightView(upperScoreViews[columnOne[currentPlayer]]);
			}
			else if (column == columnTwo[currentPlayer] && rowTwo[currentPlayer] == 0) {
				// Pointer two is scored here only after it has wrapped into the upper section.
				players[currentPlayer].scoreUpper(column, score, dice);
				players[currentPlayer].incrementFilled();
				if (layoutStyle == 0) upperScoreViews[column].setText("" + players[currentPlayer].getUpperScore(column));
				else ScoreDisplay.setUpperScore(this, column, players[currentPlayer].getUpperScore(column));
				finishTurn(0, column, score);
				greyOutView(upperScoreViews[column]);
				// Backward step through the upper section.
				columnTwo[currentPlayer]--;
				// The pointer update and highlight are skipped once getFilledCount, raised by
				// incrementFilled above, returns 12 of the thirteen cells.
				if (players[currentPlayer].getFilledCount() != 12) {
					if (columnTwo[currentPlayer] == -1) {
						rowTwo[currentPlayer] = 0;
						columnTwo[currentPlayer] = 5;
						if (numPlayers == 1) highlightView(upperScoreViews[columnTwo[currentPlayer]]);
					}
					else if (numPlayers == 1) highlightView(upperScoreViews[columnTwo[currentPlayer]]);
				}
			}
		}
	}

	//Initialize the high score list
	@Override
	protected final void createHighScoreStore() {
		highScores = new HighScoreManager(this, 5);
	}

	//Score into the current lower section category
	@Override
	protected final void scoreLowerCategory(int column, int score) {
		// Both branches require pointer two to still be in the lower section and the tapped cell
		// to be empty.
		if (rowTwo[currentPlayer] == 1 && !players[currentPlayer].isLowerFilled(column)) {
			if (column == columnTwo[currentPlayer]) {
				players[currentPlayer].scoreLower(column, score, dice);
				players[currentPlayer].incrementFilled();
				if (layoutStyle == 0) lowerScoreViews[column].setText("" + players[currentPlayer].getLowerScore(column));
				else ScoreDisplay.setLowerScore(this, column, players[currentPlayer].getLowerScore(column));
				finishTurn(1, column, score);
				greyOutView(lowerScoreViews[column]);
				// Backward step; past lower index 0, pointer two wraps to upper index 5. Example:
				// columnTwo 0 is scored and becomes -1, so it becomes 5 and rowTwo becomes 0.
				columnTwo[currentPlayer]--;
				if (columnTwo[currentPlayer] == -1) {
					rowTwo[currentPlayer] = 0;
					columnTwo[currentPlayer] = 5;
					if (numPlayers == 1) highlightView(upperScoreViews[columnTwo[currentPlayer]]);
				}
				else if (numPlayers == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
			}
			else if (column == columnOne[currentPlayer] && rowOne[currentPlayer] == 1) {
				// Pointer one is scored here only after it has wrapped into the lower section.
				players[currentPlayer].scoreLower(column, score, dice);
				players[currentPlayer].incrementFilled();
				if (layoutStyle == 0) lowerScoreViews[column].setText("" + players[currentPlayer].getLowerScore(column));
				else ScoreDisplay.setLowerScore(this, column, players[currentPlayer].getLowerScore(column));
				finishTurn(1, column, score);
				greyOutView(lowerScoreViews[column]);
				// Forward step through the lower section.
				columnOne[currentPlayer]++;
				if (players[currentPlayer].getFilledCount() != 12) {
					if (columnOne[currentPlayer] == 6) {
						columnOne[currentPlayer] = 0;
						rowOne[currentPlayer] = 1;
						if (numPlayers == 1) highlightView(lowerScoreViews[columnOne[currentPlayer]]);
					}
					else if (numPlayers == 1) highlightView(lowerScoreViews[columnOne[currentPlayer]]);
				}
			}
		}

	}

	//Refresh the score display
	@Override
	protected final void refreshScores() {
		super.refreshScores();
		// Each pointer is highlighted in the view array its row value names; pointer two is left
		// unmarked once getFilledCount returns 12.
		if (rowOne[currentPlayer] == 0 && columnOne[currentPlayer] >= 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		else highlightView(lowerScoreViews[columnOne[currentPlayer]]);
		if (players[currentPlayer].getFilledCount() != 12) {
			if (rowTwo[currentPlayer] == 1 && columnTwo[currentPlayer] < 7)
				highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
			else highlightView(upperScoreViews[columnTwo[currentPlayer]]);
		}
	}

	//Start a new game
	@Override
	protected final void newGame() {
		super.newGame();
		for (int i = 0; i < numPlayers; i++) {
			// Pointer one starts on upper index 0 and pointer two on lower index 6, the two ends
			// of the sequence.
			rowOne[i] = 0;
			columnOne[i] = 0;
			rowTwo[i] = 1;
			columnTwo[i] = 6;
		}
		// With this flag set, a later !stateLoaded check in onCreate leaves these start values
		// alone.
		stateLoaded = true;
		// Highlights the pointers of player 0.
		highlightView(upperScoreViews[columnOne[0]]);
		highlightView(lowerScoreViews[columnTwo[0]]);
	}

	//Undo last roll and restore the game
	@Override
	protected final void undoRoll() {
		// A changed pointer-one column against the snapshot is taken to mean pointer one moved
		// last; otherwise pointer two is restored. Example: the snapshot holds upper 5 and the
		// pointer now holds lower 0 after a wrap, so lower 0 is cleared and upper 5 is restored.
		if (columnOne[currentPlayer] != rollState.getInt("column_one")) {
			// The row and bounds checks pick the view array the pointer currently sits in and skip
			// indices that are out of range.
			if (rowOne[currentPlayer] == 0 && columnOne[currentPlayer] < 6 && columnOne[currentPlayer] >= 0) clearView(upperScoreViews[columnOne[currentPlayer]]);
			else if (rowOne[currentPlayer] == 1 && columnOne[currentPlayer] < 7 && columnOne[currentPlayer] >= 0) clearView(lowerScoreViews[columnOne[currentPlayer]]);
			columnOne[currentPlayer] = rollState.getInt("column_one");
			rowOne[currentPlayer] = rollState.getInt("row_one");
		}
		else {
			if (rowTwo[currentPlayer] == 1 && columnTwo[currentPlayer] < 7 && columnTwo[currentPlayer] >= 0) clearView(lowerScoreViews[columnTwo[currentPlayer]]);
			else if (rowTwo[currentPlayer] == 0 && columnTwo[currentPlayer] < 6 && columnTwo[currentPlayer] >= 0) clearView(upperScoreViews[columnTwo[currentPlayer]]);
			columnTwo[currentPlayer] = rollState.getInt("column_two");
			rowTwo[currentPlayer] = rollState.getInt("row_two");
		}
		// Both highlights are redrawn after super.undoRoll from the restored row values.
		super.undoRoll();
		if (rowOne[currentPlayer] == 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		else highlightView(lowerScoreViews[columnOne[currentPlayer]]);
		if (players[currentPlayer].getFilledCount() != 12) {
			if (rowTwo[currentPlayer] == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
			else highlightView(upperScoreViews[columnTwo[currentPlayer]]);
		}
	}

	//Show information popup
	@Override
	protected final void showHelp() {
		objectiveText = "Objective: Get the highest score possible. \n\n"
			+ "Rules: The player must first fill one of the ends (ones or droidzee) and work their way inward towards the middle. "
			+ "The player can play in either avaiable position. \n\n"
			+ "Roll the dice up to three times, holding the necessary dice by pressing them. Long press on a category "
			+ "in the table to learn more about it. Each category can only be played into once.  Game ends when the table is filled.";
		super.showHelp();
	}

	//Reset the position tracking for all players
	@Override
	protected final void onGameReset() {
		for (int i = 0; i < numPlayers; i++) {
			rowOne[i] = 0;
			columnOne[i] = 0;
			rowTwo[i] = 1;
			columnTwo[i] = 6;
		}
	}

	//Save game process
	@Override
	protected final void saveGame() {
		super.saveGame();
		SharedPreferences.Editor edit = getSharedPreferences(modeName + "_save_state_" + numPlayers, MODE_PRIVATE).edit();
		for (int i = 0; i < numPlayers; i++) {
			edit.putInt("row_one" + i, rowOne[i]);
			edit.putInt("column_one" + i, columnOne[i]);
			edit.putInt("row_two" + i, rowTwo[i]);
			edit.putInt("column_two" + i, columnTwo[i]);
		}
		edit.commit();
	}

	//Load game process
	@Override
	protected final void loadGame() {
		super.loadGame();
		SharedPreferences save = getSharedPreferences(modeName + "_save_state_" + numPlayers, MODE_PRIVATE);
		rowOne = new int[numPlayers];
		columnOne = new int[numPlayers];
		rowTwo = new int[numPlayers];
		columnTwo = new int[numPlayers];
		for (int i = 0; i < numPlayers; i++) {
			// The defaults equal the start positions, so a missing key gives a fresh board for
			// that player.
			rowOne[i] = save.getInt("row_one" + i, 0);
			columnOne[i] = save.getInt("column_one" + i, 0);
			rowTwo[i] = save.getInt("row_two" + i, 1);
			columnTwo[i] = save.getInt("column_two" + i, 6);
		}
		// Highlights the current player's restored pointers in the sections their rows name.
		if (rowOne[currentPlayer] == 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		else highlightView(lowerScoreViews[columnOne[currentPlayer]]);
		if (rowTwo[currentPlayer] == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
		else highlightView(upperScoreViews[columnTwo[currentPlayer]]);
		stateLoaded = true;
	}

	//Redraw the board after undoing a roll
	@Override
	protected final void restoreRollState() {
		super.restoreRollState();
		// Re-marks both pointer cells after the superclass has restored the roll state.
		if (rowOne[currentPlayer] == 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		else highlightView(lowerScoreViews[columnOne[currentPlayer]]);
		if (rowTwo[currentPlayer] == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
		else highlightView(upperScoreViews[columnTwo[currentPlayer]]);
	}

	//First function called by android on game creation
	@Override
	public void onCreate(Bundle savedInstanceState) {
		modeName = "Outside In";
		gameMode = 5;
		leaderboardId = "899847";
		// The arrays are created, and player 0 is given start values, before super.onCreate, so
		// any override reached during that call can index them.
		rowOne = new int[numPlayers];
		columnOne = new int[numPlayers];
		rowTwo = new int[numPlayers];
		columnTwo = new int[numPlayers];
		rowOne[0] = 0;
		columnOne[0] = 0;
		rowTwo[0] = 1;
		columnTwo[0] = 6;
		super.onCreate(savedInstanceState);
		// With nothing loaded, every player gets the start positions.
		if (!stateLoaded) {
			rowOne = new int[numPlayers];
			columnOne = new int[numPlayers];
			rowTwo = new int[numPlayers];
			columnTwo = new int[numPlayers];
			for (int i = 0; i < numPlayers; i++) {
				rowOne[i] = 0;
				columnOne[i] = 0;
				rowTwo[i] = 1;
				columnTwo[i] = 6;
			}
		}
		// Highlights only when player 0 still stands at both start positions.
		if (rowOne[0] == 0 && columnOne[0] == 0) highlightView(upperScoreViews[columnOne[0]]);
		if (rowTwo[0] == 1 && columnTwo[0] == 6) highlightView(lowerScoreViews[columnTwo[0]]);
		// The help popup appears once per mode, then its flag is stored as false.
		if (getSharedPreferences(modeName + "_help", MODE_PRIVATE).getBoolean("help", true)) {
			showHelp();
			getSharedPreferences(modeName + "_help", MODE_PRIVATE).edit().putBoolean("help", false).commit();
		}
	}

}
