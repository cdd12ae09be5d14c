package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;

/**
 * Hero popup that continues the loot reveal when it closes.
 */
class HeroRevealPopup extends NewHeroWindow {
    /** For the reveal callbacks */
    final RevealResultListener listener;

    /** 
     * Create a new HeroRevealPopup 
     * @param p {@link RevealResultListener}
     * @param skin The assets
     * @param item the item we popped
     * @param levelText Optional text shown with the hero, may be null
     * @param sound The sound to play
     */
    HeroRevealPopup(RevealResultListener p, AtlasSkin skin, ItemType item, String levelText, SoundEvent sound) {
        super(skin, item, levelText, sound);
        listener = p;
    }

    /**
     * Schedules the next reveal after closing, picking up the chain the hero entry paused.
     */
    @Override
    public void closeAt(int closeSetting) {
        super.closeAt(closeSetting);
        listener.task.dialog.scheduleReveal(listener.task.dialog.delay);
    }

    /**
     * Returns this popup so the call can be chained.
     */
    @Override
    public BaseModalWindow show() {
        super.show();
        return this;
    }
}
