/*
 * When an achievement progress update succeeds and the achievement is fully complete, shows a
 * toast and adds one golden die to the game's count, then persists the count.
 */
package com.Solvano.Droidzee;

import android.widget.Toast;

import com.openfeint.api.resource.Achievement;

final class GoldenDieProgressCallback extends Achievement.UpdateProgressionCB {

    private final Achievement achievement;
    private Droidzee game;

    GoldenDieProgressCallback(Droidzee droidzee, Achievement achieve){
        this.game = droidzee;
        this.achievement = achieve;
    }

    @Override
    public final void onSuccess(boolean newUnlock) {
        // This checks the stored achievement's percentage rather than newUnlock, so any successful
        // update at 100 percent or more adds a die.
        if(achievement.percentComplete >= 100){
            Toast.makeText(game, "+1 Golden Di!", Toast.LENGTH_SHORT).show();
            game.goldenDiceCount++;
            // The count is written under the "device_id" key of the "user_device" preferences with
            // mode 1, and commit writes it synchronously.
            game.getSharedPreferences("user_device", 1).edit().putInt("device_id", game.goldenDiceCount).commit();
        }
    
    }

   
}
