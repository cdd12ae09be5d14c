package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.entity.DataStore;

import java.util.Collection;

/**
 * A source of bonuses that can report an amount for a store and add rewards to a list.
 */
public interface BonusListener {

    /**
     * Gets the amount of the bonus for the given store.
     * 
     * @return the amount of bonus
     */
    public int getBonusAmount(DataStore<?> store);

    /**
     * Adds any bonus rewards for the given scope and source to the list.
     */
    public void applyBonus(DataStore<?> store, EventScope scope, Collection<Reward> list, EventDetails source);
}
