package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.game.campaign.PromotionResult;

/**
 * Ends the promotion playback for the given result when the vortex reports its change.
 */
class ShowPanelListener extends ChangeListener {
    final HeroSummaryWindow window;
    final PromotionResult target;

    ShowPanelListener(HeroSummaryWindow window, PromotionResult target) {
        this.window = window;
        this.target = target;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        window.finishPromote(target);
    }
}
