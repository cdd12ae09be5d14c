/*
 * Grants one unit of the panel's item through DebugCommands, then calls the panel's refresh so the
 * layout is built again and reads the owned count afresh; ItemCraftPanel attaches this only in
 * developer builds.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.DebugCommands;

class DebugGiveItemListener extends ChangeListener {

    final ItemCraftPanel owner;

    DebugGiveItemListener(ItemCraftPanel owner) {
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        DebugCommands.giveItem(this.owner.item, 1);
        this.owner.refresh();
    }
}
