/*
 * Dialog choice callback that exits the libGDX application whichever DialogResult is picked.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

class AppExitHandler implements ChoiceCallback {
    
    final GameMessageTask owner;

AppExitHandler(GameMessageTask owner) {
    this.owner = owner;
}

    @Override
    public void onChoice(DialogResult choice) {
        Gdx.app.exit();
    }
}
