package com.Solvano.Droidzee;

import com.openfeint.api.resource.CloudStorage;

final class Droidzee$11 extends CloudStorage.SaveCB {

    private Droidzee game;

    Droidzee$11(Droidzee droidzee){
       this.game = droidzee;
    }

    /**
     * A successful cloud save needs no follow-up, so this stays empty.
     */
    @Override
    public final void onSuccess() {
    }
    
}
