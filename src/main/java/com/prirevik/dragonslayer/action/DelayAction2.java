/*
 * Pooled action that waits a given number of milliseconds while advancing the entity's idle
 * animation, then passes any leftover time to begin so the next action uses the whole frame.
 * setRemaining must be called before the wait runs.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.TypedEntity;

/** An action to do nothing for some amount of time, animating the entity target's Idle animation.
 */
public class DelayAction2 extends Action2<Entity> {
    private long remaining;
    private AnimationElement animElement;

    public DelayAction2() {
        super(null);
    }

    @Override
    public void finish () {
        super.finish();
        animElement = target.getShape();
        if (animElement != null
                // Skip the idle animation while both untargetable and reviving
                && (!target.hasEffect(StatusEffect2.UNTARGETABLE) || !target.hasEffect(StatusEffect2.ZOMBIE_SQUIRE_REVIVE))
                && !(target instanceof TypedEntity)) {
            animElement.playAnimationType(target, AnimationName.idle, true);
        }
    }

    @Override
    public void update (long deltaMs) {
        // Overshoot is carried forward: with 20 ms remaining and a 50 ms frame, remaining becomes
        // -30, begin receives 30, and the animation advances only (-30 + 50) / 1000 times the
        // scale, which is 0.02 s at scale 1.
        remaining -= deltaMs;
        float dt = target.getScale() * (deltaMs / 1000.0f);
        if (remaining <= 0) {
            begin(-remaining);
            dt = Math.max(0, (remaining + deltaMs) / 1000.0f * target.getScale());
        }
        if (animElement != null) {
            animElement.update(dt);
        }
    }

    /**
     * Time to wait, in milliseconds.
     */
    public void setRemaining (long remaining) {
        this.remaining = remaining;
    }

    @Override
    protected void onReset () {
        remaining = 0;
        animElement = null;
    }
}
