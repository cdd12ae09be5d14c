/*
 * Opens a mode from its card, rechecking readiness at click time. A ready mode goes straight to
 * the difficulty screen, and any other mode shows a panel with the reason from getStatusText.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.screens.DifficultyDialog;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.ItemSourcePanel;

class ShopItemClickListener extends TapClickListener {
    final ShopItemCard owner;
    final BattleMode mode;

    ShopItemClickListener(ShopItemCard owner, BattleMode mode) {
        super();
        this.owner = owner;
        this.mode = mode;
    }

    public void onClick(InputEvent event) {
        if (this.owner.isReady(this.mode)) {
            AppHolder.app.getScreenManager().showScreen(new DifficultyDialog(this.mode));
        } else {
            // getStatusText gives an empty string when no closing, attempts or cooldown reason
            // applies.
            ItemSourcePanel panel = new ItemSourcePanel(this.mode, this.owner.getStatusText(this.mode));
            panel.show();
        }

    }
}
