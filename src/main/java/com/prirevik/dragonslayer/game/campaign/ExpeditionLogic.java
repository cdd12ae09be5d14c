package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.NodeReward;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.entity.DataStore;

public abstract class ExpeditionLogic {

    /**
     * Compute how many expedition resets are remaining
     *
     * @param dataStore The DataStore for the invoking account
     *
     * @return The resets remaining
     */
    public static int getExpeditionResetsRemaining( DataStore<?> dataStore ) {

        int resetsRemaining;
        // This subtracts the number of resets used from the value named as the reset cost. A
        // negative result is possible if more resets were recorded than that value.
        resetsRemaining = DailyResetRules.getResetCost( dataStore, "expeditionReset" ) - dataStore.getCounter( "expeditionReset" );
        return resetsRemaining;
    }

    /**
     * Check to see if the requested reward can be earned / was awarded
     *
     * @param dataStore The DataStore for the invoking account
     * @param expeditionPoints The number of expedition points currently earned
     * @param chestLevelDefeated the chest level being claimed
     * @param rewardChest whether to grant the chest reward
     *
     * @throws ClientErrorException If no chest is available at the given level
     */
    public static void claimExpeditionChest( DataStore<?> dataStore, int expeditionPoints, int chestLevelDefeated, boolean rewardChest ) throws ClientErrorException {

        int nextChest;
        // A chest opens only at multiples of 3 points, so 3 points maps to chest 0 and 6 points
        // maps to chest 1.
        if ( expeditionPoints % 3 != 0 ) {
            throw new ClientErrorException( ErrorCode.NO_AVAILABLE_EXPEDTION_CHEST );
        }
        // chest levels start at 0
        nextChest = expeditionPoints / 3 - 1;
        // Only the chest matching the current point total can be claimed, so earlier or later
        // chests are rejected.
        if ( chestLevelDefeated != nextChest ) {
            throw new ClientErrorException( ErrorCode.NO_AVAILABLE_EXPEDTION_CHEST );
        }

        // When the flag is false, the chest is only validated and nothing is granted.
        if ( rewardChest ) {
            CurrencyUtil.grantCurrency( dataStore, CurrencyType.EXPEDITION_TOKENS, getExpeditionChestReward( nextChest ), false, new String[] { BattleMode.EXPEDITION.name(), Integer.toString( nextChest ) } );
        }
    }
    
    /**
     * Compute the reward for a particular chest index
     * 
     * @param chestLevelDefeated the chest level
     * @return The reward amount
     */
    public static int getExpeditionChestReward(int chestLevelDefeated) {
        
        int reward = 0;
        // Levels outside 0 through 4 give a reward of 0. Levels 3 and 4 share the same amount.
        switch ( chestLevelDefeated ) {
            case 0:
                reward = 100;
                break;
            case 1:
                reward = 200;
                break;
            case 2:
                reward = 300;
                break;
            case 3:
                // fall through
            case 4:
                reward = 400;
                break;      
        }
        return reward;
    }

    /**
     * Utility to grant the reward applying all of the expedition specific multipliers.
     *
     * @param dataStore The DataStore for the invoking account
     * @param rewardDrops The node reward generated
     * @param nodeId The ID of the node generating the rewards
     */
    public static void grantExpeditionRewards( DataStore<?> dataStore, NodeReward rewardDrops, int nodeId ) throws ClientErrorException {

        EventDetails event;
        int currencyMultiplier, baseReward, bonusReward;

        for ( Reward reward : rewardDrops.rewardDrops ) {
            if ( reward.itemType == ItemType.DEFAULT ) {
                currencyMultiplier = EventManager.getCurrencyMultiplier( BattleMode.EXPEDITION, reward.currency );
                // A multiplier of 1 grants the full amount under the node source with no event
                // split.
                if ( currencyMultiplier == 1 ) {
                    CurrencyUtil.grantCurrency( dataStore, reward.currency, reward.amount.intValue(), false, new String[] { BattleMode.EXPEDITION.name(), Integer.toString( nodeId ) } );
                }
                else {
                    event = EventManager.getActiveEvent( BattleMode.EXPEDITION );
                    if ( event == null ) {
                        // With no active event, the full amount counts as base and no bonus is
                        // granted.
                        baseReward = reward.amount.intValue();
                    }
                    else {
                        // The amount is treated as already multiplied. Integer division recovers
                        // the base, and the remainder is logged as event bonus. For example, 250
                        // at a multiplier of 2 splits into 125 base and 125 bonus.
                        baseReward = reward.amount / currencyMultiplier;
                    }
                    bonusReward = reward.amount - baseReward;

                    CurrencyUtil.grantCurrency( dataStore, reward.currency, baseReward, false, new String[] { BattleMode.EXPEDITION.name(), Integer.toString( nodeId ) } );
                    if ( event != null ) {
                        CurrencyUtil.grantCurrency( dataStore, reward.currency, bonusReward, false, new String[] { "Event", event.mode.name(), Long.toString( event.endTime.longValue() ) } );
                    }
                }
            }
            else {
                currencyMultiplier = EventManager.getItemMultiplier( BattleMode.EXPEDITION, reward.itemType );
                if ( currencyMultiplier == 1 ) {
                    CurrencyUtil.grantItem( dataStore, reward.itemType, reward.amount.intValue(), BattleMode.EXPEDITION.name(), Integer.toString( nodeId ) );
                }
                else {
                    event = EventManager.getActiveEvent( BattleMode.EXPEDITION );
                    if ( event == null ) {
                        baseReward = reward.amount.intValue();
                    }
                    else {
                        baseReward = reward.amount / currencyMultiplier;
                    }
                    bonusReward = reward.amount - baseReward;

                    CurrencyUtil.grantItem( dataStore, reward.itemType, baseReward, BattleMode.EXPEDITION.name(), Integer.toString( nodeId ) );
                    if ( event != null ) {
                        CurrencyUtil.grantItem( dataStore, reward.itemType, bonusReward, "Event", event.mode.name(), Long.toString( event.endTime.longValue() ) );
                    }
                }
            }
        }
    }

}
