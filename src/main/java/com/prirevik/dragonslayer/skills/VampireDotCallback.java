/*
 * Tween callback bound to one target. When it fires, it applies DRACUL_DOT to that target at level
 * 1 for the SkillStats duration, passing 250 where the other effects here pass 0. It then posts
 * the purple return effect at the target's position. VampireDragonSkill creates one per target and
 * fires them in sequence; the event type is ignored.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class VampireDotCallback implements TweenCallback {

    final Entity target;
    final VampireDragonSkill owner;

    VampireDotCallback(VampireDragonSkill owner, Entity target) {
        this.owner = owner;
        this.target = target;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> tween) {
        EffectApplier.apply(this.owner.caster, this.target, StatusEffect2.DRACUL_DOT, 1,
                250L, (long) SkillStats.getDuration(this.owner.skillType, this.owner.caster.getUnitInfo()), this.owner);
        EventBus.post(EventFactory.createEffectEvent(this.target.getPosition(),
                CombatEffect.HeroVampireDragon_PurpleMagicReturn, false));
    }
}
