package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/**
 * This class simply closes the {@link EquipItemDialog} when the user clicks the 'Ok' button
 */
class EquipDialogCloseListener extends TapClickListener {
    /**
     * The dialog this listener closes.
     */
    final EquipItemDialog owner;

    EquipDialogCloseListener(EquipItemDialog p) {
        owner = p;
    }

    /**
     * Closes the dialog without calling any equip callback.
     */
    @Override
    public void onClick(InputEvent evt) {
        owner.close();
    }
}
