/*
 * Change handler for the claim panel's VIP button, attached by ClaimPanel. Each press asks the
 * screen manager to show a newly created VipBenefitsScreen.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.VipBenefitsScreen;

class OpenStoreListener extends ChangeListener {
    final ClaimPanel panel;

    OpenStoreListener(ClaimPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        AppHolder.app.getScreenManager().showScreen(new VipBenefitsScreen());
    }
}
