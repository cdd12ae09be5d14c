/*
 * Skeleton widget for one unit type whose animation can be frozen in place and which can be asked
 * to play the victory animation.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;

/**
 * Animated portrait of a hero: its skeleton idles until stopped, and cheers when something good
 * happens to the hero.
 */
public class HeroPortrait extends SkeletonWidget {

    private boolean stopped;

    public HeroPortrait(UnitType type, boolean randomTouchAnims) {
        // Display data comes from DisplayDataRegistry by unit type; randomTouchAnims is passed to
        // the widget unchanged.
        super(DisplayDataRegistry.getUnitDisplay(type), randomTouchAnims);
    }

    /**
     * A stopped portrait keeps its current pose.
     */
    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /**
     * Plays the victory animation once; the idle loop resumes after it.
     */
    public void playEffect() {
        playAnimationByState(AnimationName.victory);
    }

    @Override
    public void act(float delta) {
        // While stopped, act() does nothing, so whatever the widget's act would advance holds
        // still until setStopped(false).
        if (!this.stopped) {
            super.act(delta);
        }
    }
}
