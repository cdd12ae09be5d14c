/*
 * Handles a tap on the item dialog's buy button. It passes the item to the callback when one was
 * given, then closes the dialog, so a null callback still dismisses the window.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ItemClickListener extends TapClickListener {

    
    final ItemDetailDialog dialog;
    final ItemSelectListener2 callback;
    final Equippable item;
    
    ItemClickListener(ItemDetailDialog dialog, ItemSelectListener2 callback, Equippable item) {
        this.dialog = dialog;
        this.callback = callback;
        this.item = item;
    }
    
    @Override
    public void onClick(InputEvent event) {
        if (callback != null) {
            callback.onItemSelected(item);
        }
        dialog.close();
    }
    
}
