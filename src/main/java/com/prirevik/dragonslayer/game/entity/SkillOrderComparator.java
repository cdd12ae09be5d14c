package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

import java.util.Comparator;

/**
 * Compares two {@link SkillBase} and determines in what order they are
 * sorted
 *
 */
final class SkillOrderComparator implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator casts, so anything that is not a SkillBase throws ClassCastException.
        return compareSkillOrder((SkillBase) o1, (SkillBase) o2);
    }

    /**
     * Compare two skills by their skill order; skills without an order (-1) sort last.
     */
    public int compareSkillOrder(SkillBase skill1, SkillBase skill2) {
        // An order of -1 means no order and sorts after every ordered skill. Two unordered skills
        // compare as equal. Ordered skills sort in ascending order by subtraction.
        int order = -1;
        int skillOrder1 = SkillStats.getSkillOrder(skill1.getSkillType());
        int skillOrder2 = SkillStats.getSkillOrder(skill2.getSkillType());
        if (skillOrder1 == skillOrder2) {
            order = 0;
        } else if (skillOrder1 == -1) {
            order = 1;
        } else if (skillOrder2 == -1) {
            order = -1;
        } else {
            order = skillOrder1 - skillOrder2;
        }
        return order;
    }
}
