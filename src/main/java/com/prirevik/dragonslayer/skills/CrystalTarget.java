/*
 * ActionSource for CrystalSkill's follow-up crystals. It reports the owning skill as its action
 * and a config with the skill's damage type and an amount of 0, built once.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

class CrystalTarget implements ActionSource {

    final CrystalSkill skill;

    private ActionConfig stats;

    CrystalTarget(CrystalSkill skill) {
        this.skill = skill;
        // skillType must already be set on the skill; CrystalSkill creates this in onInit.
        this.stats = ActionConfig.forType(SkillStats.getDamageType(this.skill.skillType), 0.0f);
    }

    @Override
    public SkillBase getAction() {
        return skill;
    }

    @Override
    public ActionConfig getSequence() {
        return stats;
    }
}
