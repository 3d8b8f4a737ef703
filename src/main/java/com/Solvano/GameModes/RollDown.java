/*
 * Implements a game mode with one roll per turn by setting each player's turn value to 2 before
 * they roll, so the label computed as 3 minus the turn reads one roll left. finishTurn presets the
 * next player, while newGame, loadGame and onCreate preset the current one. Each redraw path shows
 * the single remaining roll, either as the third roll indicator in layout style 0 or as roll
 * button text otherwise.
 */
package com.Solvano.GameModes;

import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.R;
import com.Solvano.Highscores.HighScoreManager;

public class RollDown extends Droidzee {

	//Prepare the board for the next turn
	@Override
	public final void finishTurn(int section, int which, int score) {
		super.finishTurn(section, which, score);
		// Presets the player who moves next; the modulo wraps the last player back to 0, e.g. with
		// 3 players, current player 2 gives player 0.
		players[(currentPlayer + 1) % numPlayers].setTurn(2);
		if (numPlayers == 1 && layoutStyle == 0) {
			// Passing resource 0 removes the background, so only the third indicator stays lit.
			rollIndicators[0].setBackgroundResource(0);
			rollIndicators[1].setBackgroundResource(0);
			rollIndicators[2].setBackgroundResource(R.drawable.rolls_remaining);
		}
		else if (numPlayers == 1) rollButton.setText("Rolls\nLeft: 1");
	}

	//Bind all necessary views to objects
	@Override
	protected final void bindViews() {
		super.bindViews();
		if (layoutStyle == 0) {
			rollIndicators[0].setBackgroundResource(0);
			rollIndicators[1].setBackgroundResource(0);
			// The third indicator is lit only while the single roll is unused, that is while the
			// turn value is still 2.
			if (players[currentPlayer].getTurn() == 2) rollIndicators[2].setBackgroundResource(R.drawable.rolls_remaining);
			else rollIndicators[2].setBackgroundResource(0);
		}
		else rollButton.setText("Rolls\nLeft: 1");
	}

	//Initialize the high score list
	@Override
	protected final void createHighScoreStore() {
		highScores = new HighScoreManager(this, 7);
	}

	//Refresh the score display
	@Override
	protected final void refreshScores() {
		super.refreshScores();
		if (layoutStyle == 0) {
			rollIndicators[0].setBackgroundResource(0);
			rollIndicators[1].setBackgroundResource(0);
			rollIndicators[2].setBackgroundResource(R.drawable.rolls_remaining);
		}
		else rollButton.setText("Roll\nLeft: 1");
	}

	//Start a new game
	@Override
	protected final void newGame() {
		super.newGame();
		// Only the current player is preset here; the other players receive the value from
		// finishTurn.
		players[currentPlayer].setTurn(2);
		if (layoutStyle == 0) {
			rollIndicators[0].setBackgroundResource(0);
			rollIndicators[1].setBackgroundResource(0);
			rollIndicators[2].setBackgroundResource(R.drawable.rolls_remaining);
		}
		else rollButton.setText("Rolls\nLeft: 1");
	}

	//Show information popup
	@Override
	protected final void showHelp() {
		objectiveText = "Objective: Get the highest score possible. \n\n"
			+ "Rules: This is similar to original, except the player can only roll the dice once before filling a category. \n\n"
			+ "Long press on a category "
			+ "in the table to learn more about it. Each category can only be played into once.  Game ends when the table is filled.";
		super.showHelp();
	}

	//This mode keeps no extra state to reset
	@Override
	protected final void onGameReset() {
	}

	//Load game process
	@Override
	protected final void loadGame() {
		super.loadGame();
		// A saved turn of 0 is raised to 2 so a restored game still allows its one roll. With turn
		// 2 the label reads 3 - 2 = 1 roll left, and with turn 3 it reads 0.
		if (players[currentPlayer].getTurn() == 0) players[currentPlayer].setTurn(2);
		if (layoutStyle == 1) rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));
	}

	//First function called by android on game creation
	@Override
	public void onCreate(Bundle savedInstanceState) {
		modeName = "Roll Down";
		gameMode = 7;
		leaderboardId = "899857";
		super.onCreate(savedInstanceState);
		// Applies the same preset as loadGame to whatever state super.onCreate left behind.
		if (players[currentPlayer].getTurn() == 0) players[currentPlayer].setTurn(2);
		if (layoutStyle == 0) {
			rollIndicators[0].setBackgroundResource(0);
			rollIndicators[1].setBackgroundResource(0);
			if (players[currentPlayer].getTurn() == 2) rollIndicators[2].setBackgroundResource(R.drawable.rolls_remaining);
			else rollIndicators[2].setBackgroundResource(0);
		}
		else rollButton.setText("Rolls\nLeft: " + (3 - players[currentPlayer].getTurn()));
		// The help popup appears once per mode, then its flag is stored as false.
		if (getSharedPreferences(modeName + "_help", MODE_PRIVATE).getBoolean("help", true)) {
			showHelp();
			getSharedPreferences(modeName + "_help", MODE_PRIVATE).edit().putBoolean("help", false).commit();
		}
	}

}
