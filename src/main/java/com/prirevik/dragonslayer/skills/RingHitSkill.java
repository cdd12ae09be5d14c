/*
 * Launches a ring projectile at the nearest target and leaves all damage to RingHitListener, which
 * reads this skill's damageEffect and caster when the projectile hits.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.enummap.Pools2;

public class RingHitSkill extends AnimatedSkill3 {

    private ObjectListener ringHitListener;
    /**
     * Package-private so that RingHitListener can read its action sequence.
     */
    StatScaledArea damageEffect;
    
    @Override
    protected void onInit() {
        super.onInit();
        this.damageEffect = new StatScaledArea(this, getDamageType(), StatSource.X);
        this.ringHitListener = new RingHitListener(this, caster);
    }

    @Override
    protected void aimAtTarget() {
        target = AiDispatcher.findNearestTarget(caster);
        if(target != null) {
            Vector2 facing = Pools2.obtainVector2().set(target.getPosition().x, target.getPosition().y);
            facing.sub(caster.getPosition().x, caster.getPosition().y);
            // Turns the caster toward the target using the angle of the caster-to-target vector; a
            // target straight along positive x gives 0 degrees.
            caster.setHeading(facing.angle());
            Pools2.freeVector2(facing);
        }
    }
    
    @Override
    protected void freezeAllies() {
        // A missing or dead target is replaced by a fresh nearest target. When none is left, the
        // launch is skipped.
        if(target == null || target.getHp() <= 0.0F) {
            aimAtTarget();
            if(target == null) {
                return;
            }
        }
        ProjectileSpawns.spawnAndLaunch(caster, null, this.ringHitListener, getTargetMode(), target, null, damageEffect);
    }
    
    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
