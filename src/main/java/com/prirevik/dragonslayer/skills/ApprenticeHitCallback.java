/*
 * Tween callback placed in the settle step of the swing. It runs the projectile model's onHit
 * against the skill's target at the projectile's current position. It then adds one resource to
 * the caster's UNSTABLE_UNDERSTUDY_4 skill when the caster has it.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.arena.SkillType;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class ApprenticeHitCallback implements TweenCallback {

    final ApprenticeAttackSkill skill;

    final Spawn spawn;

    ApprenticeHitCallback(ApprenticeAttackSkill skill, Spawn spawn) {
        this.skill = skill;
        this.spawn = spawn;
    }

    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // skill.target is read when the callback fires, not when the timeline was built.
        this.spawn.getModel().onHit(this.spawn, this.skill.target, this.spawn.getPosition());
        // A null result means the caster lacks that skill; any non-null result is assumed to be an
        // EnergyBoost.
        EnergyBoost boost = (EnergyBoost) this.skill.caster.findSkill(SkillType.UNSTABLE_UNDERSTUDY_4);
        if (boost != null) {
            boost.addResource();
        }
    }
}
