/*
 * Handles the plus button on an experience row. A click first checks whether the player holds any
 * of the row's item type (unitStatus). With none, it shows an error. Otherwise it sends an
 * addHeroExp request for the row's unit, and ExpSpendCallback later refreshes the row. Releasing
 * the button with none left also shows an out-of-potion message that names the item.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.events.error.ErrorCode;

class ExpPlusClickListener extends ExpButtonListener {
    /**
     * The profile is read once, when the listener is built, and is reused for every item count
     * check.
     */
    private PlayerProfile profile = AppHolder.app.getPlayerState();
    /**
     * One callback instance serves every request this button sends.
     */
    private CommandCallback callback = new ExpSpendCallback(this);
    /**
     * Holds the same row as the superclass field of the same name.
     */
    final ExperienceRowWidget owner;

    ExpPlusClickListener(ExperienceRowWidget owner, Button button) {
        super(owner, button);
        this.owner = owner;
    }

    // Returns true when the hero's level or experience changed
    @Override
    protected boolean onClick(Button button, int clickCount, int repeatCount) {
        boolean changed = false;
        // With a count of zero, no request is sent and the method returns false.
        if (profile.getItemCount(ExpPlusClickListener.this.owner.unitStatus) == 0) {
            AppHolder.app.getScreenManager().getCurrentScreen().showErrorCode(ErrorCode.DONT_HAVE_ITEM);
        } else {
            // Level and xp are captured before the request so that a change made during addHeroExp
            // can be detected below.
            int level = this.owner.unit.getLevel();
            int exp = this.owner.unit.getXp();
            ServerRequests.addHeroExp(ExpPlusClickListener.this.owner.unit, ExpPlusClickListener.this.owner.unitStatus, this.callback);
            com.prirevik.dragonslayer.game.tutorial.UiEvent.fireButtonPressed(button);
            // This is true only if the unit's level or xp already differs when addHeroExp returns.
            // An update that arrives later through the callback leaves the result false.
            if (level != this.owner.unit.getLevel() || exp != this.owner.unit.getXp()) {
                changed = true;
            }
        }

        return changed;
    }

    @Override
    protected void onPress(Button button) {
    }

    @Override
    protected void onRelease(Button button, int clickCount) {
        // This runs on every release, so a click with no items can raise both this message and the
        // DONT_HAVE_ITEM error from onClick.
        if (profile.getItemCount(ExpPlusClickListener.this.owner.unitStatus) == 0) {
            AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.outOfPotion.format(new Object[]{LocalizedStrings.getItemName(ExpPlusClickListener.this.owner.unitStatus)}));
        }

    }
}
