/*
 * Sends the refresh button's change event to MerchantPanel.refreshStock, which checks the refresh
 * cost and shows the confirmation dialog.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshButtonListener extends ChangeListener {
    final MerchantPanel panel;

    RefreshButtonListener(MerchantPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
    	this.panel.refreshStock();
    }
}
