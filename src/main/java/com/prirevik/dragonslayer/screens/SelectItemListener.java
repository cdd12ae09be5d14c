/*
 * Debug button handler bound at construction to one item type and one level, which it hands to
 * DebugCommands.giveItem on every click.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.DebugCommands;

class SelectItemListener extends ChangeListener {

    final DebugMenuScreen owner;
    /**
     * The item and the level are fixed when the listener is built, so each button grants the same
     * item at the same level every time it is pressed.
     */
    final ItemType item;
    final int level;

    SelectItemListener(DebugMenuScreen owner, ItemType item, int level) {
        super();
        this.owner = owner;
        this.item = item;
        this.level = level;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        DebugCommands.giveItem(item, level);
    }

}
