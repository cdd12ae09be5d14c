package com.prirevik.dragonslayer.ui;

import com.prirevik.common.logging.LogHelper;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.data.misc.QuestCategory;
import com.prirevik.dragonslayer.game.data.misc.QuestStat;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.data.misc.QuestStats.RequirementStats;
import com.prirevik.dragonslayer.game.data.misc.TimeOffsetCost;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.logging.Log;

/**
 * A helper class to facilitate tracking quest reward requirements
 */
public class QuestHelper
{
    private final static Log log = LogHelper.getCallerLog();
    
    /**
     * Shared by getActiveQuests and getInactiveQuests on the client, so a call to either clears
     * the list the other last returned.
     */
    private static final List<Integer> cachedList = new ArrayList<>();
    
    /**
     * A comparator for sorting quests, ordering by display category. Also
     * orders consistently (by id) for quests within the same category.
     */
    public static final Comparator<Integer> questOrder = new QuestOrderComparator();
    
    /**
     * Sorts the given list of quest identifiers so that completable quests are
     * listed first, relative order among completables and non-completables is
     * otherwise consistent.
     */
    public static List<Integer> sortAvailableFirst( List<Integer> quests, DataStore<?> readOnlyData ) {
        // Sorting by display order first means the moves below keep completables in a consistent
        // relative order.
        Collections.sort( quests, questOrder );
        for ( int i = 0; i < quests.size(); ++i ) {
            if ( isCompletable( quests.get( i ), readOnlyData ) ) {
                // Moving the quest at i to index 0 shifts quests 0..i-1 up by one, so the next
                // unvisited quest stays at i+1 and none is visited twice. Completables end up in
                // reverse of their sorted order; for example, sorted [A,B,C] with A and C
                // completable becomes [C,A,B].
                quests.add( 0, quests.remove( i ) );
            }
        }
        // The list is sorted in place and the same instance is returned, so the caller's list must
        // be mutable.
        return quests;
    }
        
    /**
     * Records the completion of a reward quest and issues it's rewards to the
     * user's profile.
     */
    public static void completeQuest( int questId, DataStore<?> userData ) throws ClientErrorException {
        // The requirements are checked before any reward is granted, so a rejected request changes
        // nothing.
        if ( !isCompletable( questId, userData ) ) {
            throw new ClientErrorException( ErrorCode.QUEST_REQUIREMENTS_NOT_SATISFIED );
        }
                
        // A monthly-card claim also needs a day left on the card, checked before any reward too.
        if ( QuestStats.getQuestType( questId ) == QuestCategory.MONTHLY_CARD ) {
        
            int diamondDaysLeft = userData.getCounter( ProfileFlag.MONTHLY_DIAMOND_DAYS );
        
            // Didn't have some days remaining on the monthly card
            if ( diamondDaysLeft <= 0 ) {
                throw new ClientErrorException( ErrorCode.QUEST_REQUIREMENTS_NOT_SATISFIED );
            }
            else {
                // Each monthly-card claim uses up one day.
                userData.setFlag( ProfileFlag.MONTHLY_DIAMOND_DAYS, diamondDaysLeft - 1 );
            }
        }
        
        // Grant quest rewards.
        for ( Reward reward : QuestStats.getRewards( questId, userData ) ) {
            if ( reward.itemType == ItemType.DEFAULT ) {
                CurrencyUtil.grantCurrency( userData, reward.currency, reward.amount.intValue(), false, "quest reward" );
            }
            else {
                CurrencyUtil.grantItem( userData, reward.itemType, reward.amount.intValue(), "quest reward" );
            }
        }

        // Record the quest completion.
        userData.setCountById( questId, userData.getCountById( questId ) + 1 );
        
        // Profiles with the BETA_0_2 flag get the plain server clock; profiles without it get the
        // per-user server time.
        if( !userData.hasFlag( ProfileFlag.BETA_0_2 ) ) {
            // Older profiles record the completion time from the user's server time.
            userData.setTimestampById( questId, GameTime.serverTimeFor( userData ) );
        }
        else {
            userData.setTimestampById( questId, GameTime.serverNow() );
        }
        
        
        // Notifies only on the client.
        if ( Platform.isClient() ) {
            AppHolder.app.updateQuestField(questId);
        }       
    }
    
    /**
     * Gets all unlocked non-achievement quests. On the client, the returned
     * collection is shared and reused between calls.
     */
    public static Collection<Integer> getActiveQuests( DataStore<?> readOnlyData ) {
        Collection<Integer> activeList;
        if ( Platform.isClient() ) {
            // Returned to the caller without copying, so it must be read before the next active or
            // inactive query.
            activeList = cachedList;
            activeList.clear();
        }
        else {
            activeList = new LinkedList<>();
        }
        for ( Integer quest : QuestStats.getNonAchievementQuestIds() ) {
            if ( isUnlocked( quest, readOnlyData ) ) {
                activeList.add( quest );
            }
        }
        return activeList;
    }
            
    /**
     * Gets all unlocked achievement quests. On the client, the returned
     * collection is shared and reused between calls.
     */
    public static Collection<Integer> getInactiveQuests( DataStore<?> readOnlyData ) {
        Collection<Integer> inactiveList;
        if ( Platform.isClient() ) {
            // Shares the buffer with getActiveQuests, so a call here clears the list it last
            // returned.
            inactiveList = cachedList;
            inactiveList.clear();
        }
        else {
            inactiveList = new LinkedList<>();
        }
        for ( Integer quest : QuestStats.getAchievementQuestIds() ) {
            if ( isUnlocked( quest, readOnlyData ) ) {
                inactiveList.add( quest );
            }
        }
        return inactiveList;
    }
    
    /**
     * Determines whether a reward is found to be currently unlocked
     */
    public static boolean isUnlocked( int questId, DataStore<?> readOnlyData ) {
        
        RequirementStats stats = QuestStats.getRequirementStats();
        
        for ( String q : QuestStats.getUnlockRequirements(questId) ) {        
            QuestStat req = stats.getRequirement( q );
            // A requirement name with no definition locks the quest instead of being ignored.
            if ( req == null ) {
                log.warn( "Quest requirement not found: " + q );
                return false;
            }
            
            if ( !req.isSatisfied( readOnlyData, questId ) ) {
                return false;
            }                   
        }
        
        return true;
    }
    
    /**
     * Determines whether a reward is found to be currently completable.
     */
    public static boolean isCompletable( int questId, DataStore<?> readOnlyData ) {
        
        // A locked quest is never completable, whatever its completion requirements are.
        if ( !isUnlocked( questId, readOnlyData ) ) {
            return false;
        }

        RequirementStats stats = QuestStats.getRequirementStats();
        
        for ( String q : QuestStats.getCompleteRequirements(questId) ) {        
            QuestStat req = stats.getRequirement( q );
            // An unknown requirement name blocks completion rather than being treated as met.
            if ( req == null ) {
                log.warn( "Quest requirement not found: " + q );
                return false;
            }
            
            if ( !req.isSatisfied( readOnlyData, questId ) ) {
                return false;
            }                   
        }
                
        return true;
    }

    /**
     * Retrieves the current progress towards completing a given quest, as a
     * formatted user-friendly string, or an empty string if the quest has no
     * measurable progress.
     */
    public static String getProgressText( int questId, DataStore<?> readOnlyData ) {
        String rewardText = "";

        int total = getTotalProgress( questId, readOnlyData );
        
        // A total of zero means no measurable progress, so the result is the empty string.
        if ( total > 0 ) {
            int current = getCurrentProgress( questId, readOnlyData );
            // The count is clamped so a completable quest always reads as full, and overshoot
            // never shows; for example, 12/10 shows as 10/10.
            if ( current > total || isCompletable( questId, readOnlyData ) ) {
                current = total;
            }
    
            rewardText = TextKeys.questProgressFraction.format( current, total );
        }

        return rewardText;
    }
    
    /**
     * Returns the current “progress” towards a given quest, as per the current
     * controlling data store.
     */
    public static int getCurrentProgress( int questId, DataStore<?> readOnlyData ) {

        int current = 0;

        RequirementStats stats = QuestStats.getRequirementStats();

        for ( String q : QuestStats.getCompleteRequirements(questId) ) {
            
            // Names starting with an underscore are left out of both progress and target, so
            // getCurrentProgress and getTotalProgress must skip the same names.
            if (q.startsWith("_")) {
                continue;
            }
                
            QuestStat req = stats.getRequirement( q );
            // Unlike the unlock and completion checks, an unknown name here only logs and adds
            // nothing.
            if ( req == null ) {
                log.warn( "Quest requirement not found: " + q );
            }
            else {
                current += req.getPrimary( readOnlyData, questId );
            }           
        }
        
        return current;
    }
    
    /**
     * Returns the total progress required to fulfill a given quest, as per the
     * current controlling data store.
     */
    public static int getTotalProgress( int questId, DataStore<?> readOnlyData ) {

        int total = 0;

        RequirementStats stats = QuestStats.getRequirementStats();

        for ( String q : QuestStats.getCompleteRequirements(questId) ) {
            
            // This must match the skip rule in getCurrentProgress, or the displayed fraction would
            // mix different requirement sets.
            if (q.startsWith("_")) {
                continue;
            }
                
            QuestStat req = stats.getRequirement( q );
            if ( req == null ) {
                log.warn( "Quest requirement not found: " + q );
            }
            else {
                total += req.getSecondary( readOnlyData, questId );
            }           
        }
        
        return total;
    }
    
    /**
     * Returns the refresh time of the quest's timer-based requirement, or 0 if
     * it has none.
     */
    public static long getRefreshTime( int questId, DataStore<?> readOnlyData ) {

        RequirementStats stats = QuestStats.getRequirementStats();

        for ( String q : QuestStats.getCompleteRequirements(questId) ) {
                
            QuestStat req = stats.getRequirement( q );
            // Only the first TimeOffsetCost requirement is used. A null lookup fails instanceof
            // and is skipped.
            if ( req instanceof TimeOffsetCost ) {
                return req.getLongValue( readOnlyData, questId );
            }
        }
        
        return 0;
    }
    
    /**
     * Gets the refresh times of all free stamina quests.
     */
    public static List<Long> getFreeStaminaTimes(DataStore<?> readOnlyData) {
        List<Long> freeTimes = new LinkedList<Long>();
        for ( Integer qid : QuestStats.getNonAchievementQuestIds() ) {
            if ( QuestStats.getQuestType(qid) == QuestCategory.FREE_STAMINA ) {
                // A quest with no timer requirement adds 0 to the list.
                freeTimes.add(getRefreshTime(qid, readOnlyData));
            }
        }
        return freeTimes;
    }

    public static boolean hasCompletableActive( DataStore<?> dataStore ) {
        // On the client this iterates the shared cached list, so nothing called inside the loop
        // may fetch the active or inactive quests again.
        for ( int quest : getActiveQuests( dataStore ) ) {
            if ( isCompletable( quest, dataStore ) ) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasCompletableInactive( DataStore<?> dataStore ) {
        // Iterates the same shared client buffer that getActiveQuests uses.
        for ( int quest : getInactiveQuests( dataStore ) ) {
            if ( isCompletable( quest, dataStore ) ) {
                return true;
            }
        }
        return false;
    }
}
