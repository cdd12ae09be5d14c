/*
 * Change listener for the Sell button: it creates a VendItemWindow for the panel's item, closes
 * the detail panel and then shows the vend window.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SellListener extends ChangeListener {

    final ItemDetailPanel owner;

    SellListener(ItemDetailPanel hideInfoMenu) {
        this.owner = hideInfoMenu;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        VendItemWindow vendWindow = new VendItemWindow(owner.item);
        owner.close();
        vendWindow.show();
    }
}
