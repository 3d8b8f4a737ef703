package com.Solvano.Droidzee;

import android.app.AlertDialog;
import android.view.View;

final class Droidzee$40 implements android.view.View.OnLongClickListener {

    private Droidzee game;

    Droidzee$40(Droidzee droidzee){
        this.game = droidzee;
    }

    @Override
    public final boolean onLongClick(View arg0) {
        // The Close button reuses the listener that only dismisses the dialog.
        new AlertDialog.Builder(game)
            .setTitle("Roll Help")
            .setMessage("This button will roll the dice. To hold a dice from rolling, click on it. You get three rolls per turn.")
            .setPositiveButton("Close", new Droidzee$7(game))
            .show();
        // Returning true consumes the long press, so the normal click does not also roll.
        return true;
    }
    
}
