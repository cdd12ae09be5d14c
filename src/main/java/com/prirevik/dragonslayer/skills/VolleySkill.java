/*
 * Activation runs AnimatedSkill's animation chain from the three names below and zeroes hitIndex
 * only if it succeeds. Each trigger event rebuilds the list of units in front of the caster within
 * stat J and fires six projectiles across it. Each projectile carries the X-based payload and the
 * stun listener. hitIndex holds the shot number during each launch and is exposed by getHitIndex.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ObjectListener;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Entity;

/** Fires six projectiles cycling through the targets in front of the caster; a hit stuns a surviving target */
public class VolleySkill extends AnimatedSkill {

    /**
     * A static array, so every instance shares it; getAnimationSequence returns this same array.
     */
    private static Array<String> animationNames = new Array<String>();
    static {
        animationNames.add("skill1_start");
        animationNames.add("skill1_loop");
        animationNames.add("skill1_end");
    }

    protected StatScaledArea hitEffect;
    protected ObjectListener stunEffect;
    protected int hitIndex;

    @Override
    protected void onInit() {
        super.onInit();
        // Amount is the X stat read once at init.
        ActionConfig stats = ActionConfig.forTypeNoStop(getDamageType(), SkillStats.getX(skillType, caster.getUnitInfo()));
        hitEffect = new StatScaledArea(this, stats, StatSource.X);
        stunEffect = new StunHitHandler2(this, caster);
    }

    @Override
    protected boolean activate() {
        boolean isValid = super.activate();
        if (isValid) {
            // Left as it was when activation fails.
            hitIndex = 0;
        }
        return isValid;
    }

    @Override
    protected void handleEvent(Event event) {
        Vector3 casterPosition = caster.getPosition();
        Side facing = AiDispatcher.getFacing(caster);
        // Build list of targets
        Array<Entity> validTargets = Pools2.obtainUnitArray();
        Array<Entity> nearbyAllies = TargetFinder.findInArea(caster);
        for (Entity candidate : nearbyAllies) {
            Vector3 candidatePosition = candidate.getPosition();
            float deltaX = candidatePosition.x - casterPosition.x;
            // The same forward test as in MissileVolleySkill: a unit at the same x counts as in
            // front.
            if (((facing == Side.LEFT) ? -1 : 1) * deltaX < 0) {
                continue;
            }
            float maxRange = getStatJ();
            if (!(AiDispatcher.gapBetweenUnits(caster, candidate) <= maxRange)) {
                continue;
            }
            validTargets.add(candidate);
        }
        // Shoot Missiles cycling through the list of valid targets
        if (validTargets.size > 0) {
            // Shots wrap around the list. For example, two targets get shots 0, 2, 4 and 1, 3, 5.
            // With seven or more targets, only the first six are shot.
            for (int validIndex = 0; validIndex < 6; validIndex++) {
                hitIndex = validIndex;
                Entity randomTarget = validTargets.get(validIndex % validTargets.size);
                ProjectileSpawns.spawnAndLaunch(caster, null, stunEffect, getTargetMode(), randomTarget, null, hitEffect);
            }
        }
        // Both arrays go back to the pool, including when no shots were fired.
        Pools2.freeUnitArray(nearbyAllies);
        Pools2.freeUnitArray(validTargets);
    }

    public int getHitIndex() {
        return hitIndex;
    }

    @Override
    protected Array<String> getAnimationSequence() {
        return animationNames;
    }
}
