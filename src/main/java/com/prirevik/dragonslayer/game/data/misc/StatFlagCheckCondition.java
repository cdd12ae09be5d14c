/*
 * Turns whether the data store has a ProfileFlag into 1 or 0 for TimedCondition to compare.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import org.meldevel.ExpressionParser;

class StatFlagCheckCondition extends TimedCondition {
    private ProfileFlag flag;

    protected StatFlagCheckCondition(Operation operation, String timeParam, ProfileFlag flag, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.flag = flag;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        long result = 0;
        // With no fixed flag, the flag is looked up from the current quest's key. An unknown quest
        // or a null lookup yields 0 without calling hasFlag.
        if (this.flag == null) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            ProfileFlag eventFlag = quest != null ? EnumLookup.lookup(ProfileFlag.class, quest.key) : null;
            result = eventFlag == null ? 0 : dataStore.hasFlag(eventFlag) ? 1 : 0;
        } else {
            // The result is only ever 0 or 1, so a ZERO or NOT_ZERO operation reads it as a yes or
            // no test.
            result = dataStore.hasFlag(this.flag) ? 1 : 0;
        }
        return result;
    }
}
