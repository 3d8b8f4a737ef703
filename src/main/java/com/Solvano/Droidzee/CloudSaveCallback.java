/*
 * Receives the outcome of a cloud storage save for the game activity, and a successful save
 * triggers no action.
 */
package com.Solvano.Droidzee;

import com.openfeint.api.resource.CloudStorage;

final class CloudSaveCallback extends CloudStorage.SaveCB {

    private Droidzee game;

    CloudSaveCallback(Droidzee droidzee){
       this.game = droidzee;
    }

    @Override
    public final void onSuccess() {
    }
    
}
