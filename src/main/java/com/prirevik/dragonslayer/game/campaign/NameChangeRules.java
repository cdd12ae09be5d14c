package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;

/**
 * Provides static rules for name changes
 */
public class NameChangeRules {

    public static int MAX_NAME_LENGTH = 16;
    public static int MIN_NAME_LENGTH = 3;
    public static int NAME_CHANGE_COST = 100;

    /**
     * Get the cost for a player to change their name with the provided data store
     */
    public static int getNameChangeCost(DataStore<?> dataStore) {
        // A positive FREE_NAME_CHANGE counter makes the change cost NAME_CHANGE_COST, otherwise it
        // costs 0.
        return dataStore.getCounter(ProfileFlag.FREE_NAME_CHANGE) > 0 ? NAME_CHANGE_COST : 0;
    }

}
