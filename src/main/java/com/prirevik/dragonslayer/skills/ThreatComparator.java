/*
 * Ranks targets for ProjectileVolleySkill: units in front of the caster sort before those behind,
 * and within either group the nearer unit sorts first.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.game.entity.Entity;

import java.util.Comparator;

class ThreatComparator implements Comparator<Entity> {
    final ProjectileVolleySkill skill;

    ThreatComparator(ProjectileVolleySkill skill) {
        this.skill = skill;
    }

    @Override
    public int compare(Entity first, Entity second) {
        return this.compareTargets(first, second);
    }

    // Targets in front of the caster come first, then nearer ones.
    public int compareTargets(Entity first, Entity second) {
        // -1 is kept when only the first unit is in front or when it is strictly nearer. 1 is
        // returned when only the second unit is in front or is strictly nearer, and 0 when the
        // gaps are equal. Example: both in front with gaps 120 and 80 gives 1, so the second unit
        // sorts first.
        int result = -1;
        boolean firstInFront = AiDispatcher.isInFront(this.skill.caster, first);
        if (firstInFront != AiDispatcher.isInFront(this.skill.caster, second)) {
            if (!firstInFront) {
                result = 1;
            }
        } else {
            float firstDistance = AiDispatcher.gapBetweenUnits(this.skill.caster, first);
            float secondDistance = AiDispatcher.gapBetweenUnits(this.skill.caster, second);
            if (!(firstDistance < secondDistance)) {
                result = secondDistance < firstDistance ? 1 : 0;
            }
        }
        return result;
    }
}
