package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;

/**
 * QuestStat that gets a condition value from the count of a stat on the user.
 * 
 * @see TimedCondition
 */
class StringCountCondition extends TimedCondition {
    private String statName;

    protected StringCountCondition(Operation operation, String timeParam, String statName, org.a.a.g primaryValueCompute, org.a.a.g secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.statName = statName;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        long result;
        // QUEST_EXTRA takes the stat name from the quest's key; an unknown quest gives 0. This
        // counts the stat, where StringStatCondition reads its value.
        if (this.statName.equals("QUEST_EXTRA")) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            result = quest == null ? 0 : dataStore.getStatCount(quest.key);
        } else {
            result = dataStore.getStatCount(statName);
        }
        return result;
    }
}
