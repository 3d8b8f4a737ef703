package com.Solvano.GameModes;

import android.content.SharedPreferences;
import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Twitter.ScoreDisplay;

/*
 ******************************************************************************
 * TopDown Mode Play Screen Activity                                          *
 ******************************************************************************
 */
public class TopDown extends Droidzee {

	//Keeps track of row and column in the view that the top down game is manipulating
	private int row = 0;
	/**
	 * row 0 is the upper section, where column runs 0 to 5; row 1 is the lower section, where
	 * column runs 0 to 6. Column 7 in row 1 means every category is filled.
	 */
	private int column = 0;

	//Helper method to save a bundle roll state during the game
	@Override
	protected final void saveRollState(int section, int column) {
		super.saveRollState(section, column);
		
		// Position is stored with the roll state so undoRoll can return to it.
		rollState.putInt("row", row);
		rollState.putInt("column", this.column);
	}
	
	/**
	 * Scores the selected upper category if it is the next one in order.
	 */
	@Override
	protected final void scoreUpperCategory(int category, int score) {
		//Checks to make sure the right section was pressed and the right column
		if(row == 0 && category == column) {
			players[currentPlayer].scoreUpper(category, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0) {
				upperScoreViews[category].setText(players[currentPlayer].getUpperScore(category) + "");
			} else {
				ScoreDisplay.setUpperScore(this, category, players[currentPlayer].getUpperScore(category));
			}
			finishTurn(0, category, score);
			greyOutView(upperScoreViews[category]);
			// Position advances only when currentPlayer + 1 is a multiple of numPlayers, e.g.
			// currentPlayer 2 of 3. With one player it advances every turn.
			if((currentPlayer+1) % numPlayers == 0) {
				column++;
				// After sixes (column 5) the order moves to the first lower category.
				if(column == 6) {
					column = 0;
					row = 1;
					if(numPlayers == 1) {
						highlightView(lowerScoreViews[column]);
					}
				} else {
					if(numPlayers == 1) {
						highlightView(upperScoreViews[column]);
					}
				}
			}
		}
	}

	/**
	 * Initializes highScores.
	 */
	@Override
	protected final void createHighScoreStore() {
		// Store index 2 matches gameMode 2 and the game_mode the Top Down high score tab passes.
		highScores = new HighScoreManager(this, 2);
	}

	/**
	 * Scores the selected lower category if it is the next one in order.
	 */
	@Override
	protected final void scoreLowerCategory(int category, int score) {
		//Checks to make sure the right section was pressed and the right column
		if(row == 1 && category == column) {
			players[currentPlayer].scoreLower(category, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0) {
				lowerScoreViews[category].setText(players[currentPlayer].getLowerScore(category) + "");
			} else {
				ScoreDisplay.setLowerScore(this, category, players[currentPlayer].getLowerScore(category));
			}
			finishTurn(1, category, score);
			greyOutView(lowerScoreViews[category]);
			if((currentPlayer+1) % numPlayers == 0) {
				column++;
				// Column reaches 7 after the last lower category, and there is no view to
				// highlight there.
				if(numPlayers == 1 && column < 7)
					highlightView(lowerScoreViews[column]);
			}
		}
	}

	/**
	 * Refreshes score labels and displays and highlights the next category.
	 */
	@Override
	protected final void refreshScores() {
		super.refreshScores();
		if(row == 0) {
			highlightView(upperScoreViews[column]);
		} else {
			if(column < 7)
				highlightView(lowerScoreViews[column]);
		}
	}

	/**
	 * Begins a new game (single or multiple player).
	 */
	@Override
	protected final void newGame() {
		super.newGame();
		row = 0;
		column = 0;
		highlightView(upperScoreViews[column]);
	}

	/**
	 * Reverts to previous roll state.
	 */
	@Override
	protected final void undoRoll() {
		// The highlight at the current position is cleared before row and column are overwritten
		// from the saved state.
		if(row == 0) {
			clearView(upperScoreViews[column]);
		} else {
			clearView(lowerScoreViews[column]);
		}
		row = rollState.getInt("row");
		column = rollState.getInt("column");
		super.undoRoll();
		if(row == 0) {
			highlightView(upperScoreViews[column]);
		} else {
			highlightView(lowerScoreViews[column]);
		}
	}

	@Override
	protected final void showHelp() {
		objectiveText = "Objective: Get the highest score possible. " + 
		"\n\nRules: Player must start at the ones category and fill the categories in order to sixes. " + 
		"From there, the player must fill three of a kind to droidzee in order. " + 
		"\n\nRoll the dice up to three times, holding the necessary dice by pressing them. "
		+ "Long press on a category in the table to learn more about it. "
		+ "Each category can only be played into once.  Game ends when the table is filled.";
		super.showHelp();
	}

	@Override
	protected final void onGameReset() {
		row = 0;
		column = 0;
	}

	/**
	 * Manages saving a user's game so that it can be reloaded from where they left off.
	 */
	@Override
	protected final void saveGame() {
		super.saveGame();
		// The key includes the player count, so each player count keeps its own save. loadGame
		// reads the same key.
		SharedPreferences.Editor saveState = getSharedPreferences(modeName+"_save_state_"+numPlayers, MODE_PRIVATE).edit();
		saveState.putInt("row", row);
		saveState.putInt("column", column);
		saveState.commit();
	}

	/**
	 * Manages loading a previously saved game so that it can be reloaded from where the user left off.
	 */
	@Override
	protected final void loadGame() {
		super.loadGame();
		SharedPreferences saveGame = getSharedPreferences(modeName+"_save_state_"+numPlayers, MODE_PRIVATE);
		// Without a save the position defaults to ones (row 0, column 0).
		row = saveGame.getInt("row", 0);
		column = saveGame.getInt("column", 0);

		// In the lower row, column is bounds-checked because 7 marks a finished table.
		if (row == 0)
			highlightView(upperScoreViews[column]);
		else if (row == 1 && column >= 0 && column < 7)
			highlightView(lowerScoreViews[column]);
	}

	/**
	 * Restores the saved state for this round of rolling the dice
	 */
	@Override
	protected final void restoreRollState() {
		super.restoreRollState();

		if(row == 0) {
			highlightView(upperScoreViews[column]);
		} else if(row == 1 && column >= 0 && column < 7) {
			highlightView(lowerScoreViews[column]);
		} else if(row == 1 && column >= 7) {
			// A finished table (row 1, column 7 or more) starts a new game.
			newGame();
		}
	}

	/**
	 * Sets up this game mode and shows the help on first launch.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		modeName = "Top Down";
		gameMode = 2;
		leaderboardId = "899807";
		super.onCreate(savedInstanceState);
		// Ones is highlighted only when the position is still at the start.
		if (row == 0 && column == 0)
			highlightView(upperScoreViews[column]);

		SharedPreferences help = getSharedPreferences(modeName+"_help", MODE_PRIVATE);
		if(help.getBoolean("help", true)) {
			showHelp();
			getSharedPreferences(modeName+"_help", MODE_PRIVATE)
			.edit()
			.putBoolean("help", false)
			.commit();
		}
	}
}
