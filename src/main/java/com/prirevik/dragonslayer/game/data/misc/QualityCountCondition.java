/*
 * Counts profiles in the data store whose state is at or above a Rarity, for TimedCondition to
 * compare with its time parameter.
 */
package com.prirevik.dragonslayer.game.data.misc;

import java.util.Iterator;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Inventory;
import org.meldevel.ExpressionParser;

class QualityCountCondition extends TimedCondition {
    private Rarity quality;

    protected QualityCountCondition(Operation operation, String timeParam, Rarity quality, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.quality = quality;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        Rarity thisQuality = this.quality;
        // Without a fixed rarity, the current quest's key is looked up as a Rarity. Rarity.DEFAULT
        // is used when the quest is unknown and is also passed as the lookup's fallback.
        if (thisQuality == null) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            thisQuality = quest != null ? EnumLookup.lookup(Rarity.class, quest.key, Rarity.DEFAULT) : Rarity.DEFAULT;
        }
        long result = 0;
        for (Iterator<?> iter = dataStore.getProfiles().iterator(); iter.hasNext(); ) {
            Inventory tracker = (Inventory) iter.next();
            // The comparison uses ordinals, so enum declaration order defines "at or above".
            if (tracker.getState().ordinal() >= thisQuality.ordinal()) {
                result++;
            }
        }
        return result;
    }
}
