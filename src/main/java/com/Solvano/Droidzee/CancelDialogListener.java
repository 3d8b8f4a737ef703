/*
 * Cancels the dialog whose button was pressed, whichever button it was.
 */
package com.Solvano.Droidzee;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {


    private Droidzee game;

    CancelDialogListener(Droidzee droidzee){
       this.game = droidzee;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Cancelling also runs any cancel listener set on the dialog, then dismisses it.
        dialog.cancel();
    }
   
}
