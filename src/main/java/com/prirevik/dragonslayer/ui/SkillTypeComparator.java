package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.arena.SkillType;

import java.util.Comparator;

final class SkillTypeComparator implements Comparator {
    SkillTypeComparator() {
    }

    @Override // java.util.Comparator
    public int compare(Object obj0, Object obj1) {
        return compareSkillTypes((SkillType) obj0, (SkillType) obj1);
    }

    /**
     * Higher category ordinal sorts first, because the operands are subtracted in reverse.
     */
    public int compareSkillTypes(SkillType skill1, SkillType skill2) {
        return SkillStats.getCategory(skill2).ordinal() - SkillStats.getCategory(skill1).ordinal();
    }
}
