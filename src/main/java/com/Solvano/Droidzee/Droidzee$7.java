package com.Solvano.Droidzee;

import android.content.DialogInterface;

final class Droidzee$7 implements DialogInterface.OnClickListener {


    private Droidzee game;

    Droidzee$7(Droidzee droidzee){
       this.game = droidzee;
    }

    @Override
    public final void onClick(DialogInterface arg0, int arg1) {
        arg0.cancel();
    }
   
}
