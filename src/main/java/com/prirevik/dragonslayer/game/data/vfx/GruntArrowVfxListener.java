/*
 * Spine animation listener that posts a grunt's arrow-release effect. It reacts only to the
 * vfx_attack_arrow event name, matched case-insensitively, and anchors the effect at the wrist-b
 * bone via EventFactory and the EventBus. Facing is checked per event, so a left-facing actor gets
 * a mirrored effect; without the bone, nothing is posted.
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

final class GruntArrowVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor actor;
    final Skeleton skeleton;

    GruntArrowVfxListener(UnitActor unitActor, Skeleton skel) {
        this.actor = unitActor;
        this.skeleton = skel;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // The cast requires the actor to also be an Entity.
        boolean flipX = AiDispatcher.getFacing((Entity) this.actor) == Side.LEFT;
        String eventString = event.getData().getName();

        if (eventString.equalsIgnoreCase("vfx_attack_arrow")) {
            Bone bone = skeleton.findBone("wrist-b");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.MonsterArcherGrunt_ArrowRelease, flipX, 100L));
            }
        }
    }

}
