/*
 * Animation listener shared by all minions of one SnakeAttackSkill. On trigger_effect it damages
 * whatever owner.target holds at that moment, if that unit is alive. The damage uses a pooled copy
 * of the skill's stat-scaled area, which is freed right after the hit.
 */
package com.prirevik.dragonslayer.skills;

import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;

class SnakeAttackListener extends AnimationStateAdapter {
    final SnakeAttackSkill owner;

    SnakeAttackListener(SnakeAttackSkill skill) {
        this.owner = skill;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        if (event.getData().getName().equals("trigger_effect")) {
            if (owner.target != null && owner.target.getHp() > 0) {
                ActionConfig action = ActionConfig.obtain().copyFrom(owner.statArea.getSequence());
                DamageUtil.attackUnit(owner.caster, owner.target, action, owner);
                ActionConfig.freeChain(action);
            }
        }
    }
}
