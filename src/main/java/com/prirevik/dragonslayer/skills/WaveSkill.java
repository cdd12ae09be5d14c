/*
 * Wave attack centered a fixed distance in front of the caster. onInit fixes the damage from
 * getScaledA and the radius from getStatK. freezeAllies plays the wave effect at the target and
 * damages every unit within that radius of the offset point.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.enummap.Pools2;

public class WaveSkill extends AnimatedSkill3 {
    protected ActionConfig area;

    @Override
    protected void onInit() {
        super.onInit();
        area = ActionConfig.forTypeAlt(getDamageType(), getScaledA()).setScale(getStatK());
    }

    // Skill-specific stuff

    @Override
    protected void freezeAllies() {
        // target is read here without a check, so it must be set before this runs.
        EventBus.post(EventFactory.createEffectEvent(
                target.getPosition(),
                CombatEffect.HeroSavageCutie_Skill1WaveLoop,
                false));

        Vector3 center = Pools2.obtainVector3();
        center.set(caster.getPosition());
        // Example: a caster at x 1000 facing left gives a center at 575, and facing right gives
        // 1425.
        center.x += (AiDispatcher.getFacing(caster) == Side.RIGHT ? 425 : -425);

        Array<Entity> targets = TargetFinder.findInAreaAt(caster, center, area.getScale());
        DamageUtil.attackAll(caster, targets, area, this);
        // The pooled center vector is returned once the area search is done.
        Pools2.freeVector3(center);
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill1.name();
    }
}
