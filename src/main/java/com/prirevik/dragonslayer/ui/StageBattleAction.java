/*
 * Skeleton widget for a battle unit whose look comes from the unit type's display data. It can
 * play the victory animation and lets callers set the animation it returns to by default.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.arena.UnitType;

public class StageBattleAction extends SkeletonWidget {

    /**
     * Passes false for reformActor.
     */
    public StageBattleAction(UnitType type, boolean forward) {
        this(type, forward, false);
    }
    public StageBattleAction(UnitType type, boolean forward, boolean reformActor) {
        super(DisplayDataRegistry.getUnitDisplay(type), forward, reformActor);
    }

    public void applyVictory() {
        playAnimationByState(AnimationName.victory);
    }

    public void setOutcome(AnimationName newAnimation) {
        defaultAnimation = newAnimation;
    }
}
