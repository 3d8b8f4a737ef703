/*
 * Implements a game mode in which each player fills the table from the middle outward. The upper
 * section is filled from index 5 down to index 0, and the lower section from index 0 up to index
 * 6. Two pointer pairs per player, rowOne/columnOne for the upper walk and rowTwo/columnTwo for
 * the lower walk, decide the single cell each scoring method accepts. A row value of -1 marks a
 * finished walk. saveRollState snapshots the current player's pointers into rollState so undoRoll
 * can step back one move, and saveGame/loadGame persist every player's pointers to preferences.
 */
package com.Solvano.GameModes;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Twitter.ScoreDisplay;

public class InsideOut extends Droidzee {

	/**
	 * Per player, 0 while the upper walk is active and -1 once it has passed index 0; always
	 * indexed by currentPlayer.
	 */
	private int[]	rowOne;
	/**
	 * Per player, the only upper index scoreUpperCategory accepts; it counts 5, 4, ... 0 and then
	 * ends at -1.
	 */
	private int[]	columnOne;
	/**
	 * Per player, 1 while the lower walk is active and -1 once index 6 has been filled.
	 */
	private int[]	rowTwo;
	/**
	 * Per player, the only lower index scoreLowerCategory accepts; it counts up from 0 and ends at
	 * 7.
	 */
	private int[]	columnTwo;
	/**
	 * Set by loadGame so that onCreate keeps the restored pointers instead of overwriting them
	 * with the start values.
	 */
	private boolean	stateLoaded	= false;	//Is save state loaded

	//Save the current game state and configuration
	@Override
	protected final void saveRollState(int rowIndicator, int column) {
		super.saveRollState(rowIndicator, column);

		// Only the current player's pointers are stored, under the same four keys that undoRoll
		// reads back.
		rollState.putInt("row_one", rowOne[currentPlayer]);
		rollState.putInt("column_one", columnOne[currentPlayer]);
		rollState.putInt("row_two", rowTwo[currentPlayer]);
		rollState.putInt("column_two", columnTwo[currentPlayer]);
	}

	//Score into the current upper section category
	@Override
	protected final void scoreUpperCategory(int column, int score) {
		// A tap is accepted only while the upper walk is active, the cell is empty and it is
		// exactly the pointer cell; any other upper cell is ignored.
		if (rowOne[currentPlayer] == 0 && !players[currentPlayer].isUpperFilled(column) && column == columnOne[currentPlayer]) {
			players[currentPlayer].scoreUpper(column, score, dice);
			players[currentPlayer].incrementFilled();
			if (layoutStyle == 0) upperScoreViews[column].setText("" + players[currentPlayer].getUpperScore(column));
			else ScoreDisplay.setUpperScore(this, column, players[currentPlayer].getUpperScore(column));
			finishTurn(0, column, score);
			greyOutView(upperScoreViews[column]);
			// Steps outward. After index 0 is filled the pointer reaches -1 and rowOne becomes -1,
			// so no later upper tap passes the guard. The next cell is highlighted here only in
			// single-player games.
			columnOne[currentPlayer]--;
			if (columnOne[currentPlayer] == -1) rowOne[currentPlayer] = -1;
			else if (numPlayers == 1) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		}
	}

	//Initialize the high score list
	@Override
	protected final void createHighScoreStore() {
		highScores = new HighScoreManager(this, 4);
	}

	//Score into the current lower section category
	@Override
	protected final void scoreLowerCategory(int column, int score) {
		if (rowTwo[currentPlayer] == 1 && !players[currentPlayer].isLowerFilled(column) && column == columnTwo[currentPlayer]) {
			players[currentPlayer].scoreLower(column, score, dice);
			players[currentPlayer].incrementFilled();
			if (layoutStyle == 0) lowerScoreViews[column].setText("" + players[currentPlayer].getLowerScore(column));
			else ScoreDisplay.setLowerScore(this, column, players[currentPlayer].getLowerScore(column));
			finishTurn(1, column, score);
			greyOutView(lowerScoreViews[column]);
			columnTwo[currentPlayer]++;
			// Filling index 6 moves the pointer to 7 and closes the lower walk; otherwise the next
			// lower cell is highlighted for a single player.
			if (columnTwo[currentPlayer] == 7) rowTwo[currentPlayer] = -1;
			else if (numPlayers == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
		}
	}

	//Refresh the score display
	@Override
	protected final void refreshScores() {
		super.refreshScores();
		// The bounds checks keep a finished walk (upper -1, lower 7) from indexing outside the
		// view arrays.
		if (columnOne[currentPlayer] >= 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		if (columnTwo[currentPlayer] < 7) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
	}

	//Start a new game
	@Override
	protected final void newGame() {
		super.newGame();
		for (int i = 0; i < numPlayers; i++) {
			rowOne[i] = 0;
			columnOne[i] = 5;
			rowTwo[i] = 1;
			columnTwo[i] = 0;
		}
		stateLoaded = false;
		// Marks the starting cells, upper index 5 and lower index 0, for the current player.
		highlightView(upperScoreViews[columnOne[currentPlayer]]);
		highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
	}

	//Undo last roll and restore the game
	@Override
	protected final void undoRoll() {
		// A changed upper column against the snapshot is taken to mean the upper pointer moved
		// last; otherwise the lower pointer is restored. Example: snapshot column_one 5, now 4, so
		// the highlight on 4 is cleared and the pointer goes back to 5.
		if (columnOne[currentPlayer] != rollState.getInt("column_one")) {
			// Skips clearing when the pointer sits at -1 after a finished walk.
			if (columnOne[currentPlayer] < 6 && columnOne[currentPlayer] >= 0)
				clearView(upperScoreViews[columnOne[currentPlayer]]);
			columnOne[currentPlayer] = rollState.getInt("column_one");
			rowOne[currentPlayer] = rollState.getInt("row_one");
		}
		else {
			if (columnTwo[currentPlayer] < 7) clearView(lowerScoreViews[columnTwo[currentPlayer]]);
			columnTwo[currentPlayer] = rollState.getInt("column_two");
			rowTwo[currentPlayer] = rollState.getInt("row_two");
		}
		super.undoRoll();
		// The restored pointer cells are re-marked after super.undoRoll runs.
		if (rowOne[currentPlayer] != -1) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		if (rowTwo[currentPlayer] != -1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
	}

	//Show information popup
	@Override
	protected final void showHelp() {
		objectiveText = "Objective: Get the highest score possible. \n\n"
			+ "Rules: The player must first fill three of a kind or sixes and work their way outward towards the ends. "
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
			columnOne[i] = 5;
			rowTwo[i] = 1;
			columnTwo[i] = 0;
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
			// The defaults equal the start positions, so a missing key yields a fresh walk for
			// that player.
			rowOne[i] = save.getInt("row_one" + i, 0);
			columnOne[i] = save.getInt("column_one" + i, 5);
			rowTwo[i] = save.getInt("row_two" + i, 1);
			columnTwo[i] = save.getInt("column_two" + i, 0);

		}
		if (rowOne[currentPlayer] == 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		if (rowTwo[currentPlayer] == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
		stateLoaded = true;
	}

	//Redraw the board after undoing a roll
	@Override
	protected final void restoreRollState() {
		super.restoreRollState();
		if (rowOne[currentPlayer] == 0) highlightView(upperScoreViews[columnOne[currentPlayer]]);
		if (rowTwo[currentPlayer] == 1) highlightView(lowerScoreViews[columnTwo[currentPlayer]]);
	}

	//First function called by android on game creation
	@Override
	public void onCreate(Bundle savedInstanceState) {
		modeName = "Inside Out";
		gameMode = 4;
		leaderboardId = "899837";
		rowOne = new int[numPlayers];
		columnOne = new int[numPlayers];
		rowTwo = new int[numPlayers];
		columnTwo = new int[numPlayers];
		super.onCreate(savedInstanceState);
		// Without a loaded save, every player starts at upper 5 and lower 0.
		if (!stateLoaded) {
			rowOne = new int[numPlayers];
			columnOne = new int[numPlayers];
			rowTwo = new int[numPlayers];
			columnTwo = new int[numPlayers];
			for (int i = 0; i < numPlayers; i++) {
				rowOne[i] = 0;
				columnOne[i] = 5;
				rowTwo[i] = 1;
				columnTwo[i] = 0;
			}
		}
		// Only player 0 standing at the start positions is highlighted here; loadGame does the
		// highlighting for a restored current player.
		if (rowOne[0] == 0 && columnOne[0] == 5) highlightView(upperScoreViews[columnOne[0]]);
		if (rowTwo[0] == 1 && columnTwo[0] == 0) highlightView(lowerScoreViews[columnTwo[0]]);
		// The help popup appears once per mode: the flag defaults to true and is written as false
		// after the first showing.
		if (getSharedPreferences(modeName + "_help", MODE_PRIVATE).getBoolean("help", true)) {
			showHelp();
			getSharedPreferences(modeName + "_help", MODE_PRIVATE).edit().putBoolean("help", false).commit();
		}
	}
}
