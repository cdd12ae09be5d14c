/*
 * Posts the roller viking's combat effects when its Spine animations fire named events. event
 * matches the name, ignoring case. Some events post two effects: the punch event posts the same
 * impact on both wrists, and the landing event posts a crack at "cog" and then a shock wave at
 * "root". Each effect is built by EventFactory.create and mirrored when the actor faces Side.LEFT.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.Event;
import com.esotericsoftware.spine.Skeleton;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;

final class RollerVikingVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor target;
    final Skeleton skeleton;

    RollerVikingVfxListener(UnitActor a, Skeleton s) {
        this.target = a;
        this.skeleton = s;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        boolean flipX = AiDispatcher.getFacing((Entity) this.target) == Side.LEFT;
        String event_name = event.getData().getName();
        Object b;
        if (event_name.equalsIgnoreCase("vfx_skill1_last")) {
            b = this.skeleton.findBone("wrist-b");
            if (b != null) {
                // The final punch passes -1 as the last argument where the other effects pass
                // positive values. The value goes to EventFactory.create unchanged.
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroRollerViking_punchLast, flipX, -1));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill1_punch")) {
            b = this.skeleton.findBone("wrist-b");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroRollerViking_punchImpactMulti, flipX, 100));
            }
            // b is reused for the second lookup, and each lookup has its own null check. A missing
            // "wrist-b" still lets the "wrist-f" impact post, and the reverse also holds.
            b = this.skeleton.findBone("wrist-f");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroRollerViking_punchImpactMulti, flipX, 100));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill2_landed")) {
            b = this.skeleton.findBone("cog");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroRollerViking_CrackGroundImpact, flipX, 500));
            }
            // The shock wave is anchored at the skeleton's "root" bone and is posted after the
            // crack, so the two effects reach the bus in that order.
            b = this.skeleton.findBone("root");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroRollerViking_ShockWave, flipX, 500));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill2_rock")) {
            b = this.skeleton.findBone("root");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroRollerViking_RockImpact, flipX, 500));
            }
        }
    }
}
