package com.prirevik.dragonslayer.game.data.misc;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import org.meldevel.ExpressionParser;

/**
 * Reward data
 */
class QuestReward {

    public CurrencyType rewardType = CurrencyType.DEFAULT;

    public ItemType rewardCategory = ItemType.DEFAULT;

    /**
     * Typed by a class named by one letter; nothing shown reads or writes it.
     */
    public ExpressionParser timeZone;


}
