/*
 * Hero summary window opened from the hero list. It keeps the tap listener so that, once hidden,
 * it can reach the hero screen to refresh it.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.Tween;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;

import java.util.List;

class ItemEquipAnimation extends HeroSummaryWindow
{
    ItemEquipAnimation(final HeroTapListener parentListener, final UnitStatBlock stats, final List<UnitStatBlock> unitStats)
    {
        super(stats, unitStats);
        this.parentListener = parentListener;

    }

    @Override
    public void onHide()
    {
        super.onHide();
        // Refresh the hero list shortly after the window has closed.
        final Tween anim = Tween.call(new AnimationDoneListener(this)).delay(0.3f);
        // The tween runs on the screen's updateHandler, so the 0.3 second delay counts down only
        // as that handler is updated.
        anim.start(this.parentListener.screen.updateHandler);
    }

    final HeroTapListener        parentListener;
}
