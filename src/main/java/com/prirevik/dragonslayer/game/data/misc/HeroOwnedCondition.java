/*
 * Yields 1 when the data store holds a hero of a given UnitType and 0 otherwise, for
 * TimedCondition to compare.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

/**
 * QuestStat that converts a condition value to a 1 or 0 based on whether a
 * hero is owned by a player.
 * 
 * @see TimedCondition
 */
class HeroOwnedCondition extends TimedCondition {
    private UnitType heroType;

    protected HeroOwnedCondition(Operation operation, String timeParam, UnitType heroType, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.heroType = heroType;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        long result = 0;
        // Without a fixed hero type, the type is looked up from the current quest's key. A missing
        // quest, or a lookup that returns null, yields 0 without calling getHero.
        if (heroType == null) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            UnitType conditionType = quest != null ? EnumLookup.lookup(UnitType.class, quest.key) : null;
            result = conditionType == null ? 0 : dataStore.getHero(conditionType) == null ? 0 : 1;
        } else {
            // Any non-null result from getHero counts as owned.
            result = dataStore.getHero(heroType) != null ? 1 : 0;
        }
        return result;
    }
}
