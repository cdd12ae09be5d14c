/*
 * Returns the data store's count for a quest id, chosen through the index field, for
 * TimedCondition to compare.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

class ItemCountCondition extends TimedCondition {

    private int index;
    
    protected ItemCountCondition(Operation operation, String timeParam, int index, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.index = index;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        // Index -1 uses the previous quest's id, and -2 parses the current quest's key (0 for an
        // unknown quest). Any other negative index keeps the given questId, and a non-negative
        // index is the id itself.
        if (this.index < 0) {
            if (this.index == -1) {
                questId = QuestStats.getPreviousQuestId(questId);
            } else if (this.index == -2) {
                QuestData quest = QuestStats.instance.quests.get(questId);
                questId = quest == null ? 0 : QuestStats.parseIntValue(quest.key);
            }
        } else {
            questId = this.index;
        }
        return dataStore.getCountById(questId);
    }
}
