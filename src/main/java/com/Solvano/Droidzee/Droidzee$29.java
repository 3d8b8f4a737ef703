package com.Solvano.Droidzee;

import android.content.DialogInterface;

final class Droidzee$29 implements DialogInterface.OnClickListener {

    
    private Droidzee game;

    Droidzee$29(Droidzee droidzee){
      this.game = droidzee;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        // Cancelling only dismisses the dialog; game state and the button index are ignored.
        arg0.cancel();
    }
}
