/*
 * Damages every unit in the caster's area that the caster has line of sight to, using one damage
 * config worth the scaled A. The wave sound is then posted once at the caster.
 */
package com.prirevik.dragonslayer.skills;

import java.util.Iterator;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

public class BardbarianSkill2 extends AnimatedSkill3 {
    public BardbarianSkill2() {
        super();
    }

    @Override
    protected void freezeAllies() {
        // The config is built once before the loop and passed to every attackUnit call.
        ActionConfig damageInfo = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
        Iterator<Entity> unitIterator = TargetFinder.findInArea((Entity) this.caster).iterator();
        while (unitIterator.hasNext()) {
            Entity unit = (Entity)unitIterator.next();
            // Units out of sight are skipped and take no damage.
            if (AiDispatcher.hasLineOfSight(this.caster, unit)) {
                DamageUtil.attackUnit(this.caster, unit, damageInfo, this);
            }
        }

        // The sound plays even when no unit was hit.
        EventBus.post(EventFactory.create(this.caster, SoundEvent.hero_bardbarian_skill2_hit_wave.getAssetPath()));
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill2.name();
    }
}
