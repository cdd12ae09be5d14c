/*
 * Spine animation listener that turns named animation events of one unit into combat visual
 * effects. For each event it works out facing, matches the event name case-insensitively, finds
 * the anchoring bone and posts an effect built by EventFactory on the EventBus. A missing bone
 * silently skips that effect, and unmatched event names post nothing. The skill3 event posts two
 * effects: a projectile from one bone and a whirlpool at the root.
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

final class AquaticManVfxListener extends AnimationState.AnimationStateAdapter {
    final UnitActor actor;
    final Skeleton skeleton;

    AquaticManVfxListener(UnitActor unitActor, Skeleton skel) {
        this.actor = unitActor;
        this.skeleton = skel;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        // Facing is read on every event, so a turn between events mirrors later effects; the cast
        // requires the actor to also be an Entity.
        boolean flipX = AiDispatcher.getFacing((Entity) this.actor) == Side.LEFT;
        String eventString = event.getData().getName();
        Bone bone;

        if (eventString.equalsIgnoreCase("vfx_attack")) {
            bone = skeleton.findBone("fromStuff");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.HeroAquaticMan_AttackfromStuff, flipX, 500L));
            }
        } else if (eventString.equalsIgnoreCase("vfx_death")) {
            bone = skeleton.findBone("torso");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.HeroAquaticMan_DeathSplush, flipX, -1L));
            }
        } else if (eventString.equalsIgnoreCase("vfx_skill1")) {
            bone = skeleton.findBone("fromStuff");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.HeroAquaticMan_Skill1fromStuff_Proj, flipX, 500L));
            }
        } else if (eventString.equalsIgnoreCase("vfx_skill3")) {
            bone = skeleton.findBone("fromStuff");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.HeroAquaticMan_Skill3fromStuff_Proj, flipX, 500L));
            }

            // This bone is looked up on its own, so a missing projectile bone does not stop the
            // whirlpool from being posted.
            bone = skeleton.findBone("root");
            if (bone != null) {
                EventBus.post(EventFactory.create(actor, bone, CombatEffect.HeroAquaticMan_Skill3WhirlpoolSelf, flipX, -1L));
            }
        }

    }

}
