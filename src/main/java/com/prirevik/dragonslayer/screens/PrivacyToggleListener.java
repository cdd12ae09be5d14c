/*
 * Reacts to the join button on GuildSummaryScreen according to the shown guild's privacy setting,
 * leaving the network work to the owner's updateApplicationStatus.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Input adapter for the join button; acts on the guild's privacy setting.
 */
class PrivacyToggleListener extends TapClickListener {

    final GuildSummaryScreen owner;

    PrivacyToggleListener(GuildSummaryScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        switch (this.owner.summary.info.privacy) {
        case OPEN:
            // For an open guild, the button is relabelled as loading and the owner joins with a
            // follow-up summary request, whose reply restores the label and rebuilds the buttons.
            this.owner.privacyButton.setLabelText(TextKeys.joiningGuildLoading);
            this.owner.updateApplicationStatus(true);
            break;
        case APPLICATION_ONLY:
            this.owner.showToast(TextKeys.appliedToGuildMessage.format(this.owner.summary.info.summary.name));
            // For an application-only guild, disabling the button blocks repeat applications, and
            // no summary refresh is requested.
            this.owner.privacyButton.setDisabled(true);
            
            this.owner.updateApplicationStatus(false);
            break;
        case PRIVATE:
            // A private guild gets only a toast; nothing is sent.
            this.owner.showToast(TextKeys.unableToJoinGuild);
            break;
        default:
            break;
        }
    }
}
