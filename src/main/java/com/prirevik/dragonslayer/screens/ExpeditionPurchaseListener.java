/*
 * Handles a click on the reset button. The remaining reset count is checked again at click time.
 * At zero or below, it shows an error; otherwise it opens a two-button confirm dialog whose answer
 * goes to ExpeditionResetChoice.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;

class ExpeditionPurchaseListener extends ChangeListener {
    final ExpeditionCard card;

    ExpeditionPurchaseListener(ExpeditionCard card) {
        this.card = card;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // This check stands apart from the button's colour, which was chosen when the row was
        // built and may be stale.
        if (ExpeditionLogic.getExpeditionResetsRemaining(this.card.screen.game.getPlayerState()) <= 0) {
            this.card.screen.showError(TextKeys.noExpeditionResetsRemainingError);
        } else {
            TwoButtonDialog dialog = new TwoButtonDialog();
            // Button 1 is cancel and button 2 is reset; the callback tests for BUTTON_2, so this
            // order must match it.
            dialog.setButton1Text(TextKeys.cancel);
            dialog.setButton2Text(TextKeys.reset);
            dialog.setMessage(TextKeys.confirmExpeditionResetInfo);
            dialog.setCallback(new ExpeditionResetChoice(this));
            dialog.show();
        }
    }
}
