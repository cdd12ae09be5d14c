/*
 * Builds the list of how-to-get sources for an item by checking, in a fixed order, campaign
 * stages, merchants, daily sign-in, dungeon challenges, gold and silver chests, and soul chest
 * drops. For a shard, getItemSources runs the same checks again for the shard's target and appends
 * to the same list. Checking a merchant can send a trader refresh request as a side effect.
 */
package com.prirevik.dragonslayer.game.data.item;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.campaign.TraderService;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.dialog2.HowToGetSource;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ItemSources {
    static UnitType heroType;

    /**
     * Stores the hero type in the shared static field, which each call overwrites, and then
     * returns exactly what getItemSources returns.
     */
    public static Collection<HowToGetSource> getItemSourcesForHero(ItemType itemType, DataStore<?> dataStore, UnitType type) {
        heroType = type;
        List<HowToGetSource> sources = new ArrayList<>();
        return getItemSources(itemType, dataStore);
    }

    public static Collection<HowToGetSource> getItemSources(ItemType itemType, DataStore<?> dataStore) {
        List<HowToGetSource> sources = new ArrayList<>();
        addItemSources(itemType, dataStore, sources);
        if (ItemStats.getCategory(itemType) == ItemCategory.SHARD) {
            ItemType item2 = ItemStats.getShardTarget(itemType);
            if (item2 != ItemType.DEFAULT) {
                addItemSources(item2, dataStore, sources);
            }
        }
        return sources;
    }

    public static void addItemSources(ItemType itemType, DataStore<?> dataStore, List<HowToGetSource> sources) {
        // Each stage that lists the item adds one entry: a locked entry when the store reports the
        // stage locked, and a playable one otherwise. With a null store, every stage counts as
        // unlocked.
        for (CampaignLevel stage : CampaignStats.getCampaignLevels(itemType)) {
            boolean campaignUnlocked = true;
            if (dataStore != null) {
                campaignUnlocked = CampaignManager.isUnlocked(dataStore, stage.getDifficulty(), stage.getChapter(), stage.getLevel());
            }
            if (!campaignUnlocked) {
                sources.add(new CampaignLockSource(stage));
            } else {
                sources.add(new CampaignItemAction(stage));
            }
        }
        // DEFAULT is filtered out before isItemRequired runs, so it never triggers a refresh.
        for (MerchantType merchant : MerchantType.getCachedValues()) {
            if (merchant != MerchantType.DEFAULT && isItemRequired(merchant, itemType, dataStore)) {
                sources.add(new GatedItemAction(merchant));
            }
        }
        if (ItemStats.getCategory(itemType) == ItemCategory.STONE && UnitStats.getStoneType(DailySignIn.getSignInConfig()) == itemType) {
            sources.add(new SignInItemAction());
        }
        // For each mode unlocked at tier one, tiers are walked in getAll order up to the first
        // locked tier. The first unlocked tier whose objectives contain the item adds one entry
        // and ends the walk. For example, if tiers one and two are unlocked, tier three is locked,
        // and the item is in the objectives of tiers two and three, only tier two is added.
        for (BattleMode mode : BattleMode.getValues()) {
            if (UnlockStats.isUnlockedInDungeon(dataStore, mode, Tier.ONE)) {
                Tier[] tiers = Tier.getAll();
                int count = tiers.length;
                int index = 0;
                while (true) {
                    if (index >= count) {
                        break;
                    }
                    Tier tier = tiers[index];
                    if (!UnlockStats.isUnlockedInDungeon(dataStore, mode, tier)) {
                        break;
                    }
                    if (GameModes.getObjectives(mode, tier).contains(itemType)) {
                        sources.add(new ChallengeItemAction(mode, tier));
                        break;
                    }
                    index++;
                }
            }
        }
        // Stones whose hero is not the sign-in configuration come from gold chests. Stones of
        // one-star heroes also come from silver chests.
        if (ItemStats.getCategory(itemType) == ItemCategory.STONE) {
            UnitType type = ItemStats.getHeroType(itemType);
            if (type != DailySignIn.getSignInConfig()) {
                sources.add(new GoldChestItemAction());
                if (UnitStats.getStars(type) == 1) {
                    sources.add(new SilverChestItemAction());
                }
            }
        }
        if (isSameHeroType(AppHolder.app.getChestDrops().soulFeaturedDrop, itemType)) {
            sources.add(new SoulChestItemAction());
        }
        // One entry is added per matching drop, so repeated heroes in the list add repeated
        // entries.
        for (DropEntry heroDrop : AppHolder.app.getChestDrops().soulDrops) {
            if (isSameHeroType(heroDrop, itemType)) {
                sources.add(new LockedSoulChestItemAction());
            }
        }
    }

    /**
     * Compares hero types, so a hero and its stone match. Any two items outside the hero and stone
     * categories both give DEFAULT and also match.
     */
    public static boolean isSameHeroType(DropEntry heroDrop, ItemType item) {
        return ItemStats.getHeroType(heroDrop.item) == ItemStats.getHeroType(item);
    }

    /**
     * If the merchant needs a refresh, a refresh is requested with false as its flag, and the item
     * counts as not required for now. Otherwise the item is required when the merchant's queue
     * holds it unequipped, or holds it equipped while it is a stone sold by a special trader.
     */
    public static boolean isItemRequired(MerchantType merchant, ItemType itemType, DataStore<?> dataStore) {
        if (TraderService.needsRefresh(merchant, dataStore)) {
            ServerRequests.refreshTrader(merchant, false);
            return false;
        }
        for (Equippable e : dataStore.getQueue(merchant)) {
            if (e.getItem() == itemType) {
                if (!e.isEquipped()) {
                    return true;
                }
                if (ItemStats.getCategory(itemType) == ItemCategory.STONE && TraderService.isSpecialTrader(merchant)) {
                    return true;
                }
            }
        }
        return false;
    }
}
