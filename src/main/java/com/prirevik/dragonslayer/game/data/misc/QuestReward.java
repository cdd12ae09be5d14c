/*
 * Holds one quest reward: a currency type, an item category and a quantity expression.
 */
package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import org.meldevel.ExpressionParser;

/**
 * Reward data
 */
class QuestReward {

    /**
     * Both type fields start at DEFAULT, not null.
     */
    public CurrencyType rewardType = CurrencyType.DEFAULT;

    public ItemType rewardCategory = ItemType.DEFAULT;

    /**
     * The reward amount, as an expression.
     */
    public ExpressionParser quantity;


}
