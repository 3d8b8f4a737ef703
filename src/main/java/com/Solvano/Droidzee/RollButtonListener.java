/*
 * Handles a tap on the roll button by passing the turn, rolling, or starting a new game, reading
 * and writing the game's fields directly.
 */
package com.Solvano.Droidzee;

import android.view.View;

final class RollButtonListener implements android.view.View.OnClickListener {

    private Droidzee game;

    RollButtonListener(Droidzee droidzee){
      this.game = droidzee;
    }

    @Override
    public final void onClick(View view) {
        // With one player, turnDone is never checked here, so every tap goes to the roll branch.
        if(game.numPlayers > 1 && game.turnDone){
            game.currentPlayer = (game.currentPlayer + 1) % game.numPlayers;
            //skip players whose score sheet is already full
            if(game.players[game.currentPlayer].getFilledCount() == game.totalRounds){
                // Walks at most totalRounds more seats and stops at the first one with free cells;
                // with 3 players and seat 1 full, seat 0 moves to 1 and then to 2.
                for(int x = 0; x < game.totalRounds; x++){
                    game.currentPlayer = (game.currentPlayer + 1) % game.numPlayers;
                    if(game.players[game.currentPlayer].getFilledCount() != game.totalRounds)
                        break;
                }
            }
            game.turnDone = false;
            game.refreshScores();
            // Only layout style 0 uses a drawable background, and it is set back to the roll image
            // for the next seat.
            if(game.layoutStyle == 0){
                game.rollButton.setBackgroundResource(R.xml.roll_button);
            }
        }else{
            // Rolls only while the player has had fewer than three rolls and still has cells left;
            // otherwise a new game starts only for the last seat with a full card.
            if(game.players[game.currentPlayer].getTurn() < 3 && game.players[game.currentPlayer].getFilledCount() < game.totalRounds)
                game.rollDice();
            else{
                if(game.currentPlayer == game.numPlayers - 1 && game.players[game.currentPlayer].getFilledCount() == game.totalRounds)
                    game.newGame();
            }
        }
    }
    
}
