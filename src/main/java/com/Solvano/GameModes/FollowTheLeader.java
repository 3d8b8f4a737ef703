/*
 * Game mode in which the round's leader may score any cell, and every other seat must then score
 * that same cell. row and column hold the chosen cell, and -1 with -1 means the leader has not
 * chosen yet; the leader's score sets them. refreshScores moves the leader on once play comes back
 * to the leader and reopens the choice. onRoundEnd ends the game when the seat before the leader
 * fills its card. The choice and the leader are saved with the game.
 */
package com.Solvano.GameModes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;

import com.Solvano.Droidzee.Droidzee;
import com.Solvano.Droidzee.R;
import com.Solvano.Menu.MultiplayerEndGame;
import com.Solvano.Twitter.ScoreDisplay;

public class FollowTheLeader extends Droidzee {

	/**
	 * Seat index of the player who picks the cell this round; it starts at 0.
	 */
	private int leader;
	/**
	 * 0 means upper, 1 means lower and -1 means not chosen yet; column uses -1 the same way.
	 */
	private int row;
	
	private int column;

	public FollowTheLeader() {
		this.row = -1;
		this.column = -1;
		this.leader = 0;
	}

	@Override
	protected final void scoreUpperCategory(final int i, final int score) {
		// Once the leader has picked a lower cell, upper taps do nothing.
		if (row == 1)
			return;
		// Followers land here; while column is -1 no index matches.
		if (i == column) {
			players[currentPlayer].scoreUpper(i, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0)
				upperScoreViews[i].setText("" + players[currentPlayer].getUpperScore(i));
			else
				ScoreDisplay.setUpperScore(this, i, players[currentPlayer].getUpperScore(i));
			this.finishTurn(0, i, score);
			greyOutView(upperScoreViews[i]);
		} else if (row == -1 && column == -1) {
			players[currentPlayer].scoreUpper(i, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0)
				upperScoreViews[i].setText("" + players[currentPlayer].getUpperScore(i));
			else
				ScoreDisplay.setUpperScore(this, i, players[currentPlayer].getUpperScore(i));
			this.finishTurn(0, i, score);
			greyOutView(upperScoreViews[i]);
			// Locks the round to this upper cell for the remaining seats.
			row = 0;
			column = i;
		}
	}

	@Override
	protected final void scoreLowerCategory(final int i, final int score) {
		if (row == 0)
			return;
		if (i == column) {
			players[currentPlayer].scoreLower(i, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0)
				lowerScoreViews[i].setText("" + players[currentPlayer].getLowerScore(i));
			else
				ScoreDisplay.setLowerScore(this, i, players[currentPlayer].getLowerScore(i));
			this.finishTurn(1, i, score);
			greyOutView(lowerScoreViews[i]);
		} else if (row == -1 && column == -1) {
			players[currentPlayer].scoreLower(i, score, dice);
			players[currentPlayer].incrementFilled();
			if(layoutStyle == 0)
				lowerScoreViews[i].setText("" + players[currentPlayer].getLowerScore(i));
			else
				ScoreDisplay.setLowerScore(this, i, players[currentPlayer].getLowerScore(i));
			this.finishTurn(1, i, score);
			greyOutView(lowerScoreViews[i]);
			// Locks the round to this lower cell for the remaining seats.
			row = 1;
			column = i;
		}
	}
	
	@Override
	protected final void onRoundEnd(){
		// The seat before the leader: with 3 players and leader 0 that is seat 2, and adding
		// numPlayers keeps the value non-negative when leader is 0.
		if(currentPlayer == (leader - 1 + numPlayers) % numPlayers && players[currentPlayer].getFilledCount() == totalRounds){
			if(layoutStyle == 0)
				rollButton.setBackgroundResource(R.xml.new_button);
			else
				rollButton.setText("New\nGame");
			rollButton.setClickable(true);
			// With one player only the button changes; with several players the scorecards go to
			// an end screen.
			if(numPlayers > 1){
				tracker.trackEvent("Modes", "Mode Played: " + modeName, "" + numPlayers, 1);	
				Intent endGame = new Intent(getApplicationContext(), MultiplayerEndGame.class);
				endGame.putExtra("num_players", numPlayers);
				endGame.putExtra("game_mode", gameMode);
				for(int i = 0; i < players.length; i++){
					endGame.putExtra("player_" + i + "_name", players[i].getName());
					// Sends 6 upper and 7 lower scores per player, under player_i_upper_x and
					// player_i_lower_x.
					for(int x = 0; x < 7; x++){
						if(x < 6)
							endGame.putExtra("player_" + i + "_upper_" + x, players[i].getUpperScore(x));
						endGame.putExtra("player_" + i + "_lower_" + x, players[i].getLowerScore(x));
					}
				}
				startActivity(endGame);
				// finish closes the board so that the end screen replaces it.
				finish();
			}
		}
	}
	
	@Override
	protected final void refreshScores(){
		// Reaching the leader's seat again means every seat has followed. With 3 players and
		// leader 0, once play passes from seat 2 back to 0, the leader becomes 1 and seat 1 plays
		// next with a free choice; with one player the leader stays 0 and every turn is a free
		// choice.
		if(leader == currentPlayer){
			leader = (leader + 1) % numPlayers;
			currentPlayer = leader;
			row = -1;
			column = -1;
		}
		// Runs after the rotation, so the base redraw sees the new current player.
		super.refreshScores();
		if(row == 1){
			highlightView(lowerScoreViews[column]);
		}
		else if(row == 0 && column >= 0)
			highlightView(upperScoreViews[column]);
	}

	protected final void undoRoll() {
		// Undoing back to a leader's turn reopens the free choice of cell. It is reopened first,
		// since the undo redraws the board with the chosen cell highlighted.
		if(leader == currentPlayer){
			row = -1;
			column = -1;
		}
		super.undoRoll();
	}
	
    protected final void showHelp() {
    	objectiveText = "Objective: Get the highest score possible. \n\nRules: Players must place thier score in the same category as the player who went first in the current round. After each round the leader will change to the next player. All players get an equal number of turns as the leader, forcing a category to be blank when the game finishes.\n\nRoll the dice up to three times, holding the necessary dice by pressing them. Long press on a category in the table to learn more about it. Each category can only be played into once.  Game ends when the table is filled.";
        super.showHelp();
    }
    
    @Override
	protected final void onGameReset() {
    	
    }

    @Override
   	protected final void saveGame() {
       super.saveGame();
       Editor e = getSharedPreferences(modeName + "_save_state_" + numPlayers, Context.MODE_PRIVATE).edit();
       e.putInt("row", row);
       e.putInt("column", column);
       // The leader is saved with the choice, because loadGame would otherwise fall back to seat 0
       // leading.
       e.putInt("leader", leader);
       e.commit();
    } 
   
    @Override
   	protected final void loadGame() {
    	super.loadGame();
    	SharedPreferences p = getSharedPreferences(modeName + "_save_state_" + numPlayers, Context.MODE_PRIVATE);
    	// With no save, the defaults give a free choice with seat 0 leading.
    	row = p.getInt("row", -1);
    	column = p.getInt("column", -1);
    	leader = p.getInt("leader", 0);
    	// A value of -1 fails the bounds, so an open choice highlights nothing.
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
    }

	public void onCreate(Bundle savedInstanceState) {
		modeName = "Follow The Leader";
        gameMode = 8;
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so this value is the one in force. 12 is one less than
        // the 6 upper and 7 lower cells sent to the end screen, so each card ends with one cell
        // empty.
        totalRounds = 12;
        SharedPreferences p = getSharedPreferences(modeName + "_help", Context.MODE_PRIVATE);
	     // The help flag defaults to true, so the rules show only on the first launch of this
	     // mode.
	     if(p.getBoolean("help", true)){
	    	showHelp();
	    	getSharedPreferences(modeName + "_help", Context.MODE_PRIVATE).edit().putBoolean("help", false).commit();
	    }
	}

}
