/*
 * Maps the vulcan elf's attack, skill2 and skill3 animation events to CombatEffects at skeleton
 * bones and posts them on EventBus. Each call reads the unit's facing into a flip flag, matches
 * the event name ignoring case, finds one bone and posts one effect only if that bone exists.
 * Other event names post nothing.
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

final class VulcanElfVfxListener extends AnimationStateAdapter {

    final UnitActor unit;
    final Skeleton skeleton;

    VulcanElfVfxListener(UnitActor unit, Skeleton skeleton) {
        this.unit = unit;
        this.skeleton = skeleton;
    }

    @Override
    public void event(TrackEntry trackEntry, Event spineEvent) {
        Bone spineBone = null;
        boolean fx_FlipHorizontal = AiDispatcher.getFacing((Entity) unit) == Side.LEFT;
        String eventName = spineEvent.getData().getName();
       
        // Attack and skill3 make identical posts, HandSplash at wrist-b with 100, so a change to
        // one branch has to be repeated in the other to keep them alike.
        if (eventName.equalsIgnoreCase("vfx_attack")) {
            spineBone = this.skeleton.findBone("wrist-b");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroVulcanElf_HandSplash, fx_FlipHorizontal, 100L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill2")) {
            spineBone = this.skeleton.findBone("bone12");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroVulcanElf_TeleporterHand, fx_FlipHorizontal, 300L));
            }
        } else if (eventName.equalsIgnoreCase("vfx_skill3")) {
            spineBone = this.skeleton.findBone("wrist-b");
            if (spineBone != null) {
                 EventBus.post(EventFactory.create(this.unit, spineBone, CombatEffect.HeroVulcanElf_HandSplash, fx_FlipHorizontal, 100L));
            }
        }
    }
}
