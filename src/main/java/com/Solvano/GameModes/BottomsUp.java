/*
 * Game mode that forces scoring in reverse order: lower section from index 6 down to 0, then upper
 * section from 5 down to 0. The target cell is held in row and column. The score methods accept
 * only that cell, and the column moves on after the last seat of a round scores. The position is
 * saved with each roll state and each saved game, read back on undo, load and restore, and used to
 * redraw the highlight.
 */
package com.Solvano.GameModes;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Highscores.HighScoreManager;
import com.Solvano.Twitter.ScoreDisplay;

public class BottomsUp extends Droidzee {
	
/**
 * 1 selects the lower section and 0 the upper; play starts at 1.
 */
private int row;
	
	/**
	 * Index of the only cell that may be scored; it reaches -1 once upper index 0 is done.
	 */
	private int column;
	
	public BottomsUp(){
		this.row = 1;
		this.column = 6;
	}
	
	@Override
	protected final void saveRollState(final int section, final int which) {
		super.saveRollState(section, which);
		// Stores the position beside the base roll state so that undoRoll can read it back.
		rollState.putInt("row", row);
		rollState.putInt("column", column);
	}

	@Override
	protected final void scoreUpperCategory(final int i, final int score) {
		// Taps on any other upper cell fall through, so nothing is scored.
		if(row == 0 && i == column){
			players[currentPlayer].scoreUpper(i, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0)
				upperScoreViews[i].setText("" + players[currentPlayer].getUpperScore(i));
			else
				ScoreDisplay.setUpperScore(this, i, players[currentPlayer].getUpperScore(i));
			this.finishTurn(0, i, score);
			greyOutView(upperScoreViews[i]);
			// True only for the last seat, for example after seat 2 with 3 players; with one
			// player, (0 + 1) % 1 is 0, so every score advances.
			if ((currentPlayer + 1) % numPlayers == 0) {
				column--;
				// At column -1 the sheet is finished and nothing is highlighted.
				if(numPlayers == 1 && column >= 0)
					highlightView(upperScoreViews[column]);
			}
			
		}
	}

	@Override
	protected final void scoreLowerCategory(final int i, final int score) {
		if(row == 1 && i == column){
			players[currentPlayer].scoreLower(i, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0)
				lowerScoreViews[i].setText("" + players[currentPlayer].getLowerScore(i));
			else
				ScoreDisplay.setLowerScore(this, i, players[currentPlayer].getLowerScore(i));
			this.finishTurn(1, i, score);
			greyOutView(lowerScoreViews[i]);
			if ((currentPlayer + 1) % numPlayers == 0) {
				column--;
				// After lower index 0 the target wraps to upper index 5 instead of going to -1.
				if(column == -1){
					column = 5;
					row = 0;
					if(numPlayers == 1)
						highlightView(upperScoreViews[column]);
				}
				else if(numPlayers == 1)
					highlightView(lowerScoreViews[column]);
			}
		}
	}

	
	@Override
	protected final void createHighScoreStore() {
		// The 3 matches the gameMode set in onCreate.
		highScores = new HighScoreManager(this, 3);
	}
	
	@Override
	protected final void refreshScores() {
		super.refreshScores();
		// With several players the score methods skip highlighting, so the next target is shown
		// here after each redraw.
		if(row == 1){
			highlightView(lowerScoreViews[column]);
		}
		else if(column >= 0)
			highlightView(upperScoreViews[column]);
		
	}
	
	@Override
	protected final void newGame() {
		super.newGame();
		row = 1;
		column = 6;
		// The base reset runs first, then the position returns to lower index 6.
		highlightView(lowerScoreViews[column]);
	}
	
	@Override
	protected final void undoRoll() {
		// Clears the current target's mark before the position is rolled back, because afterwards
		// column may point to a different cell.
		if(row == 0)
			clearView(upperScoreViews[column]);
		else
			clearView(lowerScoreViews[column]);
		row = rollState.getInt("row");
		column = rollState.getInt("column");
		// The position is restored before super.undoRoll and highlighted afterwards.
		super.undoRoll();
		if(row == 0)
			highlightView(upperScoreViews[column]);
		else
			highlightView(lowerScoreViews[column]);
	}

    protected final void showHelp() {
    	objectiveText = "Objective: Get the highest score possible. \n\nRules: Player must start at Droidzee and fill the categories in reverse order to three of a kind. From there, the player must fill sixes to ones in reverse order. \n\nRoll the dice up to three times, holding the necessary dice by pressing them. Long press on a category in the table to learn more about it. Each category can only be played into once.  Game ends when the table is filled.";
        super.showHelp();
    }
    
    @Override
   	protected final void onGameReset(){
    	this.row = 1;
    	this.column = 6;
    }
    
    @Override
   	protected final void saveGame() {
       super.saveGame();
       // One save file per mode and player count, which loadGame reads back under the same name.
       Editor e = getSharedPreferences(modeName + "_save_state_"  + numPlayers, Context.MODE_PRIVATE).edit();
       e.putInt("row", row);
       e.putInt("column", column);
       e.commit();
    } 
    
    @Override
   	protected final void loadGame() {
    	super.loadGame();
    	SharedPreferences p = getSharedPreferences(modeName + "_save_state_" + numPlayers, Context.MODE_PRIVATE);
    	// The defaults match the start position, so with no save the target is lower index 6.
    	row = p.getInt("row", 1);
    	column = p.getInt("column", 6);
    	// The bounds keep the view index within 6 upper and 7 lower cells; a finished upper
    	// section at -1 highlights nothing.
    	if(row == 0 && column < 6 && column >= 0)
    		highlightView(upperScoreViews[column]);
    	else if(column < 7 && column >= 0)
    		highlightView(lowerScoreViews[column]);
    }
    
    @Override
   	protected final void restoreRollState(){
       super.restoreRollState();
      if(row == 0 && column < 6 && column >= 0)
      	highlightView(upperScoreViews[column]);
      else if(column < 7 && column >= 0)
      	highlightView(lowerScoreViews[column]);
      else if(row == 0 && column < 0)
    	  newGame();
    }

   	public void onCreate(Bundle savedInstanceState) {
   		// Assigned before super.onCreate, so the base setup runs with this mode's name, number and
   		// leaderboard.
   		modeName = "Bottoms Up";
        gameMode = 3;
        leaderboardId = "899797";
        super.onCreate(savedInstanceState);
        // Only the untouched start position is highlighted here.
        if(row == 1 && column == 6)
        	highlightView(lowerScoreViews[6]);
        SharedPreferences p = getSharedPreferences(modeName + "_help", Context.MODE_PRIVATE);
	     // The help flag defaults to true, so the rules show on the first launch of this mode and
	     // not again once the flag is written false.
	     if(p.getBoolean("help", true)){
	    	showHelp();
	    	getSharedPreferences(modeName + "_help", Context.MODE_PRIVATE).edit().putBoolean("help", false).commit();
	    }
   	}
	
}
