/*
 * Skill whose area hit is timed by an animation event. activate registers TriggerEventListener on
 * the caster's animation state, plays skill3 and begins casting. The listener calls triggerEffect
 * when the animation fires its event, and resetState unregisters it.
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
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Back;

public class TriggerAnimSkill extends SkillBase {

    protected AnimationState.AnimationStateAdapter animationListener;

    @Override
    protected void onInit() {
        this.animationListener = new TriggerEventListener(this);
    }

    /**
     * Hits every entity found within getStatK with one config, freed right after attackAll. It
     * then interrupts each entity, plays its hit animation and knocks it back.
     */
    protected void triggerEffect() {
        Array<Entity> findInArea = TargetFinder.findInArea(this.caster, getStatK());
        ActionConfig config = ActionConfig.forTypeAlt(getDamageType(), getScaledA());
        DamageUtil.attackAll(this.caster, findInArea, config, this);
        ActionConfig.freeChain(config);
        for (Entity entity : findInArea) {
            UnitActor actor = (UnitActor) entity;
            // Clears the actor's existing actions so the hit animation and knockback are not
            // combined with what it was doing.
            actor.removeAllActions(false);
            addTask(EffectFactory.createLoopingLabeledEffect(actor, AnimationName.hit.name(), 0, false));
            // Knock the hit unit back 350 units in the direction the caster faces.
            if (AiDispatcher.getFacing(this.caster) == Side.RIGHT) {
                // Back.OUT overshoots and settles over 0.1 s. The end x is fixed when the tween is
                // built, so an actor at x 200 ends at 550.
                queueTask(EffectFactory.createTargetedAttack(actor, Tween.to(actor.getPosition(), 1, 0.1f).target(actor.getPosition().x + 350.0f).ease(Back.OUT)));
            } else {
                queueTask(EffectFactory.createTargetedAttack(actor, Tween.to(actor.getPosition(), 1, 0.1f).target(actor.getPosition().x - 350.0f).ease(Back.OUT)));
            }
        }
        TargetFinder.releaseList(findInArea);
        // After resolving the hit, the caster turns to face its target.
        AiDispatcher.faceTowards(this.caster, this.target);
    }

    @Override
    protected boolean activate() {
        // The listener is registered before the animation is queued so its event is not missed;
        // returning true reports that casting started.
        this.caster.getShape().animationState.addListener(this.animationListener);
        addTask(EffectFactory.createLoopingLabeledEffect(this.caster, AnimationName.skill3.name(), 1, false));
        beginCasting();
        return true;
    }

    @Override
    protected void resetState() {
        super.resetState();
        // Unregistering stops later events on this shape from calling triggerEffect after the
        // skill has ended.
        this.caster.getShape().animationState.removeListener(this.animationListener);
    }
}
