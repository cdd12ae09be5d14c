/*
 * Animated skill that plays skill1_start, skill2_loop and skill1_end, and on each handled event
 * launches a projectile at the target, carrying the stat-scaled area effect and a BlindEffect hit
 * listener. A missing or dead target is replaced by aiming again, and if aiming finds nothing, no
 * projectile is launched.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;

public class TriggerSkill extends AnimatedSkill {
    /**
     * Filled once in the static block and shared by every instance.
     */
    private static Array<String> ANIMATION_NAMES = new Array();
    private StatScaledArea effect;
    private ObjectListener trigger;

    @Override
    protected void onInit() {
        super.onInit();
        this.effect = new StatScaledArea(this, this.getDamageType(), StatSource.X);
        this.trigger = new BlindEffect(this, this.caster);
    }

    @Override
    protected void handleEvent(Event event) {
        // The null test comes first, so getHp is never called on a null target.
        if (this.target == null || this.target.getHp() <= 0.0F) {
            this.aimAtTarget();
            if (this.target == null) {
                return;
            }
        }

        ProjectileSpawns.spawnAndLaunch(this.caster, null, this.trigger, this.getTargetMode(), this.target, null, this.effect);
    }

    @Override
    protected Array<String> getAnimationSequence() {
        return ANIMATION_NAMES;
    }

    static {
        ANIMATION_NAMES.add("skill1_start");
        ANIMATION_NAMES.add("skill2_loop");
        ANIMATION_NAMES.add("skill1_end");
    }
}
