/*
 * Dashes the caster forward during the skill1 animation. On each trigger_effect event raised
 * through PushPullListener, it knocks enemies in range 100 units, gives the caster 50 mana, and
 * damages the enemies in range. onInit creates the listener and activate registers it; activate
 * also queues the animation and the dash tween and makes the caster STEADFAST for the animation's
 * length. resetState removes the listener again.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import aurelienribon.tweenengine.Tween;

public class PushPullSkill extends SkillBase {
    protected AnimationState.AnimationStateAdapter animationListener;
    protected int hitCount;
    protected int triggerCount;

    public PushPullSkill() {
        super();
        this.hitCount = 0;
        this.triggerCount = 0;
    }

    // Dashes 600 units forward unless the caster is already near the arena edge.
    @Override
    protected boolean activate() {
        float f = 0f;
        // The animation duration is in seconds and is turned into milliseconds here. The same j
        // also sets the STEADFAST duration.
        long j = (long)(1000f * this.caster.getShape().getAnimationDuration(AnimationName.skill1.name()));
        this.caster.getShape().animationState.addListener(this.animationListener);
        this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, AnimationName.skill1.name(), 0, false));
        if(AiDispatcher.getFacing((Entity)this.caster) == Side.RIGHT) {
            // The dash is 600 units, or 0 when the caster is past 900 units short of the right
            // edge. With an arena width of 4000, for example, the dash is dropped for x > 1100.
            float f2 = !(this.caster.getPosition().x > ArenaConstants.ARENA_BOUNDS.width / 2f - 900f) ? 600f : f;
            // j / 1000L is long division, so a 1500 ms animation gives a 1-second tween.
            this.addTask(EffectFactory.createTargetedAttack(this.caster, Tween.to(this.caster.getPosition(), 1, j / 1000L).target(f2 + this.caster.getPosition().x)));
        } else {
            // This mirrors the right-facing case: there is no dash once the caster is within 900
            // units of the left edge.
            float f2 = !(this.caster.getPosition().x < -(ArenaConstants.ARENA_BOUNDS.width / 2f) + 900f) ? 600f : f;
            this.addTask(EffectFactory.createTargetedAttack(this.caster, Tween.to(this.caster.getPosition(), 1, j / 1000L).target(this.caster.getPosition().x - f2)));
        }
        // STEADFAST on the caster itself lasts exactly the animation length j, in milliseconds.
        EffectApplier.apply(this.caster, this.caster, StatusEffect2.STEADFAST, 1, 0L, j, this);
        this.beginCasting();
        return true;
    }

    @Override
    protected void onInit() {
        this.animationListener = new PushPullListener(this);
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Removing the listener keeps later animations of the caster from triggering pushes after
        // this cast ends.
        this.caster.getShape().animationState.removeListener(this.animationListener);
    }

    protected boolean isInRange(UnitActor unitActor) {
        // Accepts x strictly between ARENA_BOUNDS.x + 50 and half the width + 50. Units outside
        // this band are still clamped and play the hit animation, but they are not shifted.
        return unitActor.getPosition().x > ArenaConstants.ARENA_BOUNDS.x + 50f && unitActor.getPosition().x < ArenaConstants.ARENA_BOUNDS.width / 2f + 50f ? true : false;
    }

    protected void pushEnemies() {
        Array<Entity> array = TargetFinder.findInArea(this.caster, this.getStatJ());
        for(Entity entity : array) {
            UnitActor unitActor = (UnitActor)entity;
            // Each unit's current actions are cleared before it is moved and made to play the hit
            // animation.
            entity.removeAllActions(false);
            // The push direction follows the caster's facing: +100 when it faces right, otherwise
            // -100, and in both cases only for units in range.
            if(AiDispatcher.getFacing((Entity)this.caster) == Side.RIGHT && this.isInRange(unitActor)) {
                unitActor.getPosition().x += 100f;
            } else if(this.isInRange(unitActor)) {
                unitActor.getPosition().x -= 100f;
            }
            // Clamping after the shift keeps a pushed unit inside the battlefield.
            AiDispatcher.clampToBattlefield(unitActor.getPosition());
            this.addTask(EffectFactory.createLoopingLabeledEffect(unitActor, AnimationName.hit.name(), 0, false));
        }
        // Mana is added once per trigger, not once per enemy, even when no enemy is found.
        this.caster.setMana(this.caster.getMana() + 50f);
        Pools2.freeUnitArray(array);
        AiDispatcher.faceTowards(this.caster, this.target);
    }

    protected void pullEnemies() {
        // A fresh search is made after the push, so only units still in range are hit. This list
        // is returned through releaseList, while pushEnemies uses Pools2.freeUnitArray.
        Array array = TargetFinder.findInArea(this.caster, this.getStatJ());
        ActionConfig actionConfig = ActionConfig.forTypeNoStop(this.getDamageType(), this.getScaledA());
        DamageUtil.attackAll(this.caster, array, actionConfig, this);
        ActionConfig.freeChain(actionConfig);
        TargetFinder.releaseList(array);
    }
}
