/*
 * Holds up to four stats. Each stat's slot decides which SkillStats value it receives in
 * StatBoostSkill: first X, second Y, third Z, fourth W. Unused slots are null.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.data.item.ItemStat;

public class StatBoostData {

    public final ItemStat firstStat;

    public final ItemStat secondStat;

    public final ItemStat thirdStat;

    public final ItemStat fourthStat;

    public StatBoostData(ItemStat firstStat, ItemStat secondStat, ItemStat thirdStat, ItemStat fourthStat) {
        this.firstStat = firstStat;
        this.secondStat = secondStat;
        this.thirdStat = thirdStat;
        this.fourthStat = fourthStat;
    }

    public StatBoostData(ItemStat firstStat) {
        this(firstStat, null, null, null);
    }

    public StatBoostData(ItemStat firstStat, ItemStat secondStat, ItemStat thirdStat) {
        this(firstStat, secondStat, thirdStat, null);
    }
}
