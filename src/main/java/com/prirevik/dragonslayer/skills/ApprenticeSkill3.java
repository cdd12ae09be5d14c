/*
 * Hits one random target and then tries to stun it. If the stun lands, a random food entity is
 * placed at the target. The food shows a marker and runs a timed sequence that ends with
 * PuffSpawnHandler posting a puff after the stun duration, and puff and ring effects play at once.
 * If the stun does not land, a whack particle plays instead. In both cases the caster's
 * EnergyBoost gains resource, the hit sound is posted and the damage chain is freed.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.ProjectileSpawns;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.arena.SkillType;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class ApprenticeSkill3 extends AnimatedSkill3 {
    /**
     * Exactly one of these four types is picked per successful stun. nextInt(4) yields an index
     * from 0 to 3.
     */
    private static final CreatureType[] FOOD_TYPES;

    static {
        CreatureType[] temp = new CreatureType[4];
        temp[0] = CreatureType.FISH;
        temp[1] = CreatureType.PIE;
        temp[2] = CreatureType.JELLO;
        temp[3] = CreatureType.CHICKEN;
        FOOD_TYPES = temp;
    }

    public ApprenticeSkill3() {
        super();
    }

    @Override
    protected void freezeAllies() {
        // The choice is stored in the inherited target field, so it stays set after this method
        // returns.
        this.target = TargetFinder.pickRandomTarget(this.caster);
        if (this.target != null) {
            ActionConfig damageInfo = ActionConfig.forTypeAlt(this.getDamageType(), this.getScaledA());
            // Damage is dealt first, so the hp check below sees the target's hp after the hit.
            DamageUtil.attackUnit(this.caster, this.target, null, damageInfo, this);
            boolean stunned = true;
            // Because && binds tighter than ||, the stun fails when hp is 0 or less, or when the
            // target has both ZOMBIE_SQUIRE_REVIVE and UNTARGETABLE, or when tryApply returns
            // null. Short-circuiting means tryApply runs only if the first two checks pass, so a
            // target killed by the hit never gets a stun attempt.
            if (!(this.target.getHp() > 0f) || this.target.hasEffect(StatusEffect2.ZOMBIE_SQUIRE_REVIVE) && this.target.hasEffect(StatusEffect2.UNTARGETABLE) || EffectApplier.tryApply(this.caster, this.target, StatusEffect2.UNSTABLE_UNDERSTUDY_STUN, this.level, 0L, ((long)SkillStats.getDuration(this.skillType, this.caster.getUnitInfo())), this) == null) {
                stunned = false;
            }

            if (stunned) {
                // A random food item appears on the stunned target and puffs away once the stun duration has passed.
                CreatureType foodType = FOOD_TYPES[this.caster.getContext().getRandom().nextInt(FOOD_TYPES.length)];
                Vector3 position = Pools2.obtainVector3();
                position.set(this.target.getPosition());
                TypedEntity food = new TypedEntity(foodType);
                food.setPosition(position);
                // The pause is the duration divided by 1000. For example, a duration of 2000 gives
                // a pause of 2.0 before the puff callback fires.
                food.addAction(EffectFactory.createTargetedAttack(food,
                        Timeline.createSequence().pushPause(SkillStats.getDuration(this.skillType, this.caster.getUnitInfo()) / 1000.0F).push(Tween.call(new PuffSpawnHandler(this, food)))));
                food.addAction(EffectFactory.createMarkerEffect(food));
                this.caster.getContext().addEntity(food);
                // position is reused: it is reset to the target and raised by half the target's
                // bounding-box height, so the puff sits at mid-body rather than at the feet.
                position.set(this.target.getPosition());
                position.z += this.target.getBounds(Pools2.obtainBoundingBox()).getHeight() / 2.0F;
                EventBus.post(EventFactory.createEffectEvent(position, CombatEffect.HeroApprentice_GenericPuff, false).setScale(1.5F));
                EventBus.post(EventFactory.createEffectEvent(food.getPosition(), CombatEffect.HeroApprentice_RingForFood, false).setScale(1.3F));
                // The ring effect reads food.getPosition(), so position can be released once both
                // events are posted.
                Pools2.freeVector3(position);
            }

            if (!stunned) {
                Vector3 eventLocation = Pools2.obtainVector3();
                ProjectileSpawns.applyHitLocationOffset(this.target, EffectType.NONE, eventLocation);
                // flipped is true only when the facing result is Side.LEFT, which mirrors the
                // whack particle.
                boolean flipped = AiDispatcher.facingBetweenUnits(this.caster, this.target) == Side.LEFT;
                EventBus.post(EventFactory.createParticleEvent(eventLocation, CombatEffect.HeroApprentice_Whack, flipped, true));
                Pools2.freeVector3(eventLocation);
            }

            // Energy is gained whether or not the stun landed, but only when a target was found.
            EnergyBoost we = (EnergyBoost) this.caster.findSkill(SkillType.UNSTABLE_UNDERSTUDY_4);
            if (we != null) {
                we.addResource();
            }

            EventBus.post(EventFactory.create(this.target, SoundEvent.hero_apprentice_skill3_hit.getAssetPath()));
            // The chain is released only after attackUnit has used it.
            ActionConfig.freeChain(damageInfo);
        }
    }

    @Override
    protected String getAnimationName() {
        return AnimationName.skill3.name();
    }
}
