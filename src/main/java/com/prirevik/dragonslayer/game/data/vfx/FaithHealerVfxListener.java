/*
 * Maps two Spine animation events of the faith healer's skeleton to combat effects, both anchored
 * at its "microphone" bone and posted on the EventBus. event matches the names without regard to
 * case and ignores any other event.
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

final class FaithHealerVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor target;
    final Skeleton skeleton;

    FaithHealerVfxListener(UnitActor a, Skeleton s) {
        this.target = a;
        this.skeleton = s;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Facing is sampled on each event: flipX is true only for Side.LEFT, so the effects mirror
        // the actor's current direction.
        boolean flipX = AiDispatcher.getFacing((Entity) this.target) == Side.LEFT;
        String event_name = event.getData().getName();
        Object b;
        if (event_name.equalsIgnoreCase("vfx_skill1_cycle")) {
            b = this.skeleton.findBone("microphone");
            // If the skeleton has no "microphone" bone, findBone gives null and that event posts
            // nothing.
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroFaithHealer_msmoke, flipX, 2000L));
            }
        } else if (event_name.equalsIgnoreCase("vfx_skill3_ground_twirl")) {
            b = this.skeleton.findBone("microphone");
            if (b != null) {
                com.prirevik.dragonslayer.game.action.EventBus.post(EventFactory.create(this.target, (Bone) b, CombatEffect.HeroFaithHealer_dusttwirl, flipX, 100));
            }
        }
    }
}
