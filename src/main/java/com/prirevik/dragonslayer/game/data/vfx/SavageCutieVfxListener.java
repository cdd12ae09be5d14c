/*
 * Maps the savage cutie's Spine animation events to CombatEffects anchored at skeleton bones and
 * posts them on EventBus. For each keyed event the unit's facing sets a flip flag, the event name,
 * matched ignoring case, selects a branch, and each effect in that branch is posted only when its
 * bone is found. Unmatched names post nothing; the constructor's unit and skeleton are the only
 * state.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

final class SavageCutieVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    SavageCutieVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
       
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            spineBone = this.skeleton.findBone("bone33");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(unit, spineBone, CombatEffect.HeroSavageCutie_AttackClaw, fx_FlipHorizontal, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_death")) {
            // Death posts DeathDust and then DeathDustFr, both at root. The second lookup repeats
            // the first, so a missing root bone suppresses both.
            spineBone = this.skeleton.findBone("root");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSavageCutie_DeathDust, fx_FlipHorizontal, -1L));
            }
            final Bone spineBoneDeath = this.skeleton.findBone("root");
            if (spineBoneDeath != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBoneDeath, CombatEffect.HeroSavageCutie_DeathDustFr, fx_FlipHorizontal, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill1")) {
            // Skill1's wave is anchored at pupil-b, and with 100 it is the only effect here not
            // posted with -1 as its last argument.
            spineBone = this.skeleton.findBone("pupil-b");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSavageCutie_Skill1Wave, fx_FlipHorizontal, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2_a")) {
            // Skill2 is split into two events: _a posts Skill2Claw at glowhand_rt and _b posts
            // Skill2ClawR at glowhand_lf, so each claw appears when the animation keys its own
            // event.
            spineBone = this.skeleton.findBone("glowhand_rt");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSavageCutie_Skill2Claw, fx_FlipHorizontal, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2_b")) {
            spineBone = this.skeleton.findBone("glowhand_lf");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSavageCutie_Skill2ClawR, fx_FlipHorizontal, -1L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            // Skill3 reuses glowhand_rt, the same bone as skill2_a, with its own Skill3Claw
            // effect.
            spineBone = this.skeleton.findBone("glowhand_rt");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroSavageCutie_Skill3Claw, fx_FlipHorizontal, -1L));
            }
        }
    }
}
