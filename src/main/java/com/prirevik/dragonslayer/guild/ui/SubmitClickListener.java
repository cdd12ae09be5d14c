/*
 * Tap handler that opens a name input dialog prefilled from the panel's description label, but
 * only when GuildLogic.canManageMembers accepts the stored GuildRole. Otherwise it shows the
 * panel's help. A single SubmitResultCallback, created with the listener, receives the dialog's
 * result and writes it back to the label.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.herocard.TextInputListener;
import com.prirevik.dragonslayer.screens.NameInputListener;

class SubmitClickListener extends TapClickListener {

    final GuildEditPanel panel;
    final NameInputListener dialog;
    final GuildRole context;
    /**
     * Created once per listener and reused across taps. It holds a back-reference to this listener
     * so it can reach panel and dialog.
     */
    private TextInputListener callback = new SubmitResultCallback(this);

    SubmitClickListener(GuildEditPanel panel, NameInputListener dialog, GuildRole context) {
        this.panel = panel;
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(InputEvent event) {
        if (GuildLogic.canManageMembers(this.context)) {
            // Hands the dialog the label's current text, the number 50 and the shared callback.
            this.dialog.onConfirm(this.panel.descriptionLabel.getText().toString(), 50, this.callback);
        } else {
            this.panel.showHelp();
        }
    }
}
