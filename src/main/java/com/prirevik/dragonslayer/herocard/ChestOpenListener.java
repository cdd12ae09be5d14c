/*
 * Handles a tap on a chest panel. While the matching tutorial restriction is active, a silver or
 * soul chest shows a "can't do that yet" toast on the current screen. Otherwise the tap opens the
 * detail screen for the panel's chest tier.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.screens.ChestDetailScreen;
import com.prirevik.dragonslayer.text.TextKeys;

class ChestOpenListener extends TapClickListener
{
    final ChestPanel owner;

    ChestOpenListener(ChestPanel owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event)
    {
        // The chest tier is read at click time, so a tier change on the panel after construction
        // affects later taps.
        if (owner.chestType == ChestTier.SILVER && TutorialHelper.isRestricted(TutorialRestriction.CHEST_SCREEN_PREVENT_OPENING_SILVER_CHEST))
        {
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.tutorialCantDoThatYet);
        }
        else if (owner.chestType == ChestTier.SOUL && TutorialHelper.isRestricted(TutorialRestriction.CHEST_SCREEN_PREVENT_OPENING_SOUL_CHEST))
        {
            AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.tutorialCantDoThatYet);
        }
        else
        {
            // Every other tier, and silver or soul once their restriction is lifted, reaches this
            // branch.
            AppHolder.app.getScreenManager().showScreen(new ChestDetailScreen(owner.chestType));
        }
    }
}
