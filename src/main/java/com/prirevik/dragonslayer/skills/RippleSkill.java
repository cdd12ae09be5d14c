/*
 * Restores energy to an ally. activate picks a living ally other than the caster, turns the caster
 * toward it and passes control to the parent's activate. freezeAllies then adds scaled A energy to
 * that ally and posts the ripple ground effect at its position. hasTarget reports whether any such
 * ally exists.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

public class RippleSkill extends AnimatedSkill3 {

    @Override
    protected void freezeAllies() {
        if (target != null) {
            DamageUtil.addEnergy(caster, target, getScaledA(), true);
            EventBus.post(EventFactory.createEffectEvent(target.getPosition(), CombatEffect.HeroFairyDragon_RippleGround,
                    false));
        }
    }

    @Override
    protected boolean hasTarget() {
        Array<Entity> nearbyTeammates = TargetFinder.findAllies(caster);
        boolean foundAllies = false;
        // Any living ally other than the caster is enough; the loop just runs to the end.
        for (Entity candidate : nearbyTeammates) {
            if (candidate.getHp() <= 0) {
                continue;
            }
            if (candidate.equals(caster)) {
                continue;
            }
            foundAllies = true;
        }
        TargetFinder.releaseList(nearbyTeammates);
        return foundAllies;
    }

    @Override
    protected boolean activate() {
        Array<Entity> possibleTargets = TargetFinder.findAllies(caster);
        target = null;
        for (Entity candidate : possibleTargets) {
            if (candidate.getHp() <= 0) {
                continue;
            }
            if (candidate.equals(caster)) {
                continue;
            }
            // Prefer an ally with more mana whose mana is still below its maximum
            if ((target == null)
                    || ((target.getMana() < candidate.getMana()) && (candidate.getMana() < candidate.getMaxMana()))) {
                target = candidate;
            }
        }
        Pools2.freeUnitArray(possibleTargets);
        // With no eligible ally, activation fails without calling the parent.
        if (target == null) {
            return false;
        }
        // Turns the caster toward the ally before the parent starts the cast.
        AiDispatcher.faceTowards(caster, target);
        return super.activate();
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
