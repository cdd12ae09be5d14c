/*
 * Spine animation listener for a charging archer. On the vfx_attack_charge event, matched
 * case-insensitively, it posts a charge effect anchored at the wrist-b bone through the EventBus.
 * Facing is read per event and flips the effect when the actor faces left; other events, or a
 * skeleton without that bone, post nothing.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState;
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

final class ArcherChargeVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor actor;
    final Skeleton skeleton;

    ArcherChargeVfxListener(UnitActor unitActor, Skeleton skel) {
        this.actor = unitActor;
        this.skeleton = skel;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // The cast requires the actor to also be an Entity.
        boolean flipX = AiDispatcher.getFacing((Entity) this.actor) == Side.LEFT;
        String eventString = event.getData().getName();

        if (eventString.equalsIgnoreCase("vfx_attack_charge")) {
            Bone bone = skeleton.findBone("wrist-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.MonsterArcherMagic_ArrowCharge, flipX, 100L));
            }
        }
    }

}
