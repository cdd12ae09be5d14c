/*
 * Debug button handler that builds an ItemChainPanel for ItemType.BLOODY_BAT and shows it on each
 * change event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.dialog2.ItemChainPanel;

class StartBloodyBatBattleListener extends ChangeListener {

    final DebugMenuScreen owner;

    StartBloodyBatBattleListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // Both trailing constructor arguments are null and the numeric argument is fixed, so every
        // click opens an identical new panel.
        ItemChainPanel bloodyBatChain = new ItemChainPanel(ItemType.BLOODY_BAT, 10, null, null);
        bloodyBatChain.show();
    }

}
