/*
 * Supplies the ActionConfig chain and the skill behind an action; AttackAction passes it on when
 * applying damage.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.skills.SkillBase;

public interface ActionSource {
    public ActionConfig getSequence();

    public SkillBase getAction();
}
