/*
 * Shows a help dialog about rolling and holding dice when the roll button is long pressed.
 */
package com.Solvano.Droidzee;

import android.app.AlertDialog;
import android.view.View;

final class RollHelpListener implements android.view.View.OnLongClickListener {

    private Droidzee game;

    RollHelpListener(Droidzee droidzee){
        this.game = droidzee;
    }

    @Override
    public final boolean onLongClick(View view) {
        new AlertDialog.Builder(game)
            .setTitle("Roll Help")
            .setMessage("This button will roll the dice. To hold a dice from rolling, click on it. You get three rolls per turn.")
            .setPositiveButton("Close", new CancelDialogListener(game))
            .show();
        // Returning true consumes the long press, so the normal click that would roll is not also
        // delivered.
        return true;
    }
    
}
