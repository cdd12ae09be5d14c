package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

/**
 * Closes the loot dialog when the close button is clicked
 */
class CloseDialogListener extends TapClickListener {
    /**
     * Dialog to close on click.
     */
    final LootDialog dialog;

    CloseDialogListener(LootDialog p) {
        dialog = p;
    }

    /**
     * close() is ignored until the close button is visible.
     */
    @Override
    public void onClick(InputEvent arg0) {
        dialog.close();
    }

}
