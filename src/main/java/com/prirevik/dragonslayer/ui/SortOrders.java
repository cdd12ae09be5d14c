/*
 * Holds shared comparator instances, grouped by the type they sort, plus a rank for item
 * categories. The fields are public, static and not final, so replacing one changes the ordering
 * for every caller. UnlockTimeComparator breaks ties through queuedScoreOrder, so replacing that
 * field changes that order too.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.GuildMember;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.arena.SkillType;

import java.util.Comparator;

public abstract class SortOrders {
    /**
     * MISC ranks 1 through REEL at 5. Every other category gets 20, so unlisted categories land
     * after all listed ones when ranks ascend. A null category makes the switch throw
     * NullPointerException.
     */
    static int itemTypeRank(ItemCategory itemType) {
        switch (itemType) {
            case MISC:
                return 1;
            case STONE:
                return 2;
            case GEAR:
                return 3;
            case SHARD:
                return 4;
            case REEL:
                return 5;
            default:
                break;
        }
        return 20;
    }

    /**
     * UNIT SORTS
     */
    public static Comparator<UnitStatBlock> unitLevelOrder = new UnitRankComparator();
    public static Comparator<UnitStatBlock> unitTypeOrder = new AffordabilityComparator();
    public static Comparator<UnitStatBlock> unitNameOrder = new AgentPriorityComparator();
    public static Comparator<UnitStatBlock> powerRatioOrder = new PowerRatioComparator();
    /**
     * Units without hp scaling first, then the listed NPC kinds, then higher kind ordinal.
     */
    public static Comparator<UnitStatBlock> unitPriorityOrder = new NpcPriorityComparator();

    /**
     * SKILL SORTS
     */
    public static Comparator<SkillType> pickupOrder = new SkillTypeComparator();

    /**
     * ITEM SORTS
     */
    public static Comparator<ItemType> rarityOrder = new ItemTypeComparator();
    public static Comparator<ItemType> kindOrder = new ItemSortComparator();

    public static Comparator<Equippable> statOrder = new KeyOrderComparator();

    /**
     * Sorts PlayerProfile3 values and is separate from grantOrder below, which sorts Reward
     * values.
     */
    public static Comparator<PlayerProfile3> rewardGrantOrder = new EventTimeComparator();

    /**
     * TIMED OFFER SORTS
     */
    public static Comparator<EventDetails> timedOfferOrder = new TimedOfferComparator();

    /**
     * GRANT ORDER SORTS
     */
    public static Comparator<Reward> grantOrder = new RewardGrantComparator();

    /**
     * GUILD SORTS
     */
    public static Comparator<GuildMember> queuedItemOrder = new UnlockTimeComparator();
    /**
     * Highest role ordinal first.
     */
    public static Comparator<GuildMember> queuedTierOrder = new TierComparator();
    /**
     * Highest power first; also the tie-break inside queuedItemOrder.
     */
    public static Comparator<GuildMember> queuedScoreOrder = new ScoreComparator();
    public static Comparator<GuildMember> queuedUnlockOrder = new EntryOrderComparator();
}
