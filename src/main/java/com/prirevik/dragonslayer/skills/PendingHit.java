/*
 * Holds one delayed hit: the entity to strike and the milliseconds left, which
 * SkillBehavior.onTimeAdvanced counts down.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.entity.Entity;

class PendingHit {
    final SkillBehavior skill;
    public long remainingTime;
    public Entity target;

    public PendingHit(SkillBehavior skill, Entity entity, long j) {
        super();
        this.skill = skill;
        this.target = entity;
        this.remainingTime = j;
    }
}
