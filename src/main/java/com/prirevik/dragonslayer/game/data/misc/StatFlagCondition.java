/*
 * Reads the counter the data store keeps under a ProfileFlag, as the value TimedCondition compares
 * with its time parameter.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import org.meldevel.ExpressionParser;

class StatFlagCondition extends TimedCondition {
    private ProfileFlag flag;

    protected StatFlagCondition(Operation operation, String timeParam, ProfileFlag flag, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.flag = flag;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        long result = 0;
        // A null flag is resolved from the current quest's key through EnumLookup. An unknown
        // quest or a null lookup gives 0 without reading any counter.
        if (this.flag == null) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            ProfileFlag eventFlag = quest != null ? EnumLookup.lookup(ProfileFlag.class, quest.key) : null;
            result = eventFlag == null ? 0 : dataStore.getCounter(eventFlag);
        } else {
            result = dataStore.getCounter(this.flag);
        }
        return result;
    }
}
