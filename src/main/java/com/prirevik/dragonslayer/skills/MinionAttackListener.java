/*
 * Animation listener bound to one minion and one fixed target. On each trigger_effect event it
 * deals the owning skill's current stat-scaled damage to that target, provided the target still
 * has hp.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

class MinionAttackListener extends AnimationStateAdapter {
    final MinionAttackSkill owner;
    final Entity target;

    MinionAttackListener(MinionAttackSkill skill, Entity target) {
        this.owner = skill;
        this.target = target;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        if (event.getData().getName().equals("trigger_effect")) {
            if (target != null && target.getHp() > 0) {
                // getSequence returns the shared area with a refreshed amount, so it is copied
                // into a pooled config and freed after the hit rather than passed on directly.
                ActionConfig action = ActionConfig.obtain().copyFrom(owner.statArea.getSequence());
                DamageUtil.attackUnit(owner.caster, target, action, owner);
                ActionConfig.freeChain(action);
            }
        }
    }
}
