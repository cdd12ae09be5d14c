/*
 * Handles presses of the claim button. It first records on the panel whether the player already
 * owns the hero that the reward maps to, then starts the claim.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.item.ItemStats;

class ClaimButtonListener extends ChangeListener {
    final ClaimPanel panel;

    ClaimButtonListener(ClaimPanel panel) {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // Remember whether the reward's hero is already owned
        if (AppHolder.app.getPlayerState().findHero(ItemStats.getHeroType(panel.item.getReward().itemType)) != null) {
            panel.purchased = true;
        }
        // The flag must be set before this call, because SummonResultCallback reads it when the
        // server answers.
        panel.claimHero();
    }
}
