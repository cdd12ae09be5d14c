/*
 * Handles a change on the diamond button by opening a ConfirmWindow priced at the stored diamond
 * cost. Only when the player confirms does DiamondEnchantCallback call the panel's onEnchant with
 * useDiamonds set.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmWindow;
import com.prirevik.dragonslayer.text.TextKeys;

/** The listener for a click on the spend-diamonds button on the enchant panel */
class DiamondEnchantListener extends ChangeListener {
    final EnchantPanel panel;
    final Button button;
    /**
     * Diamond price the panel computed when it built the button; the dialog shows this value and
     * does not recompute it.
     */
    final int cost;

    DiamondEnchantListener(EnchantPanel panel, Button button, int cost) {
        this.panel = panel;
        this.button = button;
        this.cost = cost;
    }
    @Override public void changed(ChangeEvent event, Actor actor) {
        (new ConfirmWindow(new DiamondEnchantCallback(this), TextKeys.enchantMax, this.cost, CurrencyType.DIAMONDS, TextKeys.confirmMaxEnchant)).show();
    }
}
