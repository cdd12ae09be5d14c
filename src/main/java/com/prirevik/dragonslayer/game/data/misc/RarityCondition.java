/*
 * Returns the data store's item count for an ItemType, the value TimedCondition tests against its
 * time parameter.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.entity.DataStore;
import org.meldevel.ExpressionParser;

class RarityCondition extends TimedCondition {
    private ItemType rarity;

    protected RarityCondition(Operation operation, String timeParam, ItemType rarity, ExpressionParser primaryValueCompute, ExpressionParser secondaryValueCompute) {
        super(operation, timeParam, primaryValueCompute, secondaryValueCompute);
        this.rarity = rarity;
    }

    @Override
    protected long computeLong(DataStore<?> dataStore, int questId) {
        ItemType rarity = this.rarity;
        // A null type is resolved from the current quest's key through EnumLookup.
        // ItemType.DEFAULT is used when the quest is unknown and is also given as the lookup's
        // fallback.
        if (rarity == null) {
            QuestData quest = QuestStats.instance.quests.get(questId);
            rarity = quest != null ? EnumLookup.lookup(ItemType.class, quest.key, ItemType.DEFAULT) : ItemType.DEFAULT;
        }
        return dataStore.getItemCount(rarity);
    }
}
