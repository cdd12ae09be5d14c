/*
 * Exercises chest rolls and purchases on a PlayerProfile at team level 40, with fresh ChestDrops
 * tables and a seed of 5 for the CHEST track. One test replaces the random source to walk the
 * weighted category pick through every possible draw. The others open chests through
 * ChestRewards.openChest and check the keys, currency, items and chest_any counter the call leaves
 * behind.
 */
package com.prirevik.dragonslayer.game.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.ChestDrops;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.TabFile;
import com.prirevik.dragonslayer.game.data.chest.ChestCategory;
import com.prirevik.dragonslayer.game.data.chest.ChestStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

/**
 * Chest rolls and purchases for a team level 40 player.
 */
public class ChestRewardsTest {
    /**
     * Content update type passed to every openChest call here.
     */
    private static final ActiveContentUpdateType ALL_CONTENT = ActiveContentUpdateType.R2;

    private final PlayerProfile store = new PlayerProfile();

    /**
     * JUnit builds a new instance per test, so each test starts from this same profile and seed.
     */
    public ChestRewardsTest() {
        store.setTeamLevel(40);
        store.setRewardTables(new ChestDrops());
        store.getRewards().setSeed(AudioTrack.CHEST, 5);
    }

    @Test
    public void eachCategoryComesUpAsOftenAsItsWeightInTheTable() {
        Map<ChestCategory, Integer> weights = new EnumMap<ChestCategory, Integer>(ChestCategory.class);
        int total = 0;
        // Reads the SILVER column of the weight table, taking the category name from row.get("").
        // Rows of weight 0 are left out because no draw can land on them.
        for (Map<String, String> row : TabFile.rows("com/prirevik/dragonslayer/game/data/chest/categoryWeights.tab")) {
            int weight = Integer.parseInt(row.get("SILVER"));
            if (weight > 0) {
                weights.put(ChestCategory.valueOf(row.get("")), weight);
                total += weight;
            }
        }
        // every possible draw of the weighted pick, once each
        Map<ChestCategory, Integer> picked = new EnumMap<ChestCategory, Integer>(ChestCategory.class);
        // The stub answers nextInt(total) with each value from 0 to total − 1 once, so each
        // category must come up exactly as often as its weight. For example, with weights 3 and 1
        // over a total of 4, one category is picked three times and the other once.
        for (int i = 0; i < total; i++) {
            final int draw = i, bound = total;
            picked.merge(ChestStats.rollCategory(ChestTier.SILVER, new GameRandom() {
                @Override
                public int nextInt(int n) {
                    // Checks that rollCategory draws below the summed weight, so the table and the
                    // code agree on the total.
                    assertEquals(bound, n);
                    return draw;
                }
            }), 1, Integer::sum);
        }
        // EnumMap equality compares every entry, so a missing, extra or miscounted category fails.
        assertEquals(weights, picked);
    }

    @Test
    public void aFreeKeyOpensOneChestAndTenGoldChestsCostDiamondsAndHoldAHero() {
        // The count of silver chest keys the new profile holds, before one free key is spent on a
        // single chest.
        int keys = store.getUnitCount(CurrencyType.SILVER_CHEST);
        ChestResult one = ChestRewards.openChest(store, ChestTier.SILVER, 1, ALL_CONTENT);
        assertTrue(one.usedFreeChest);
        assertEquals(keys - 1, store.getUnitCount(CurrencyType.SILVER_CHEST));
        assertEquals(1, one.items.size());
        DropEntry drop = one.items.get(0);
        // A hero drop need not appear in the item counts, but any other drop must be held in at
        // least its quantity.
        assertTrue(drop.heroDrop || store.getItemCount(drop.item) >= drop.quantity);

        CurrencyUtil.grantCurrency(store, CurrencyType.DIAMONDS, 3000, false, "test");
        ChestResult ten = ChestRewards.openChest(store, ChestTier.GOLD, 10, ALL_CONTENT);
        // Ten gold chests are paid from the 3000 diamonds just granted, and the test expects 2590
        // of them taken.
        assertEquals(3000 - 2590, store.getUnitCount(CurrencyType.DIAMONDS));
        assertEquals(10, ten.items.size());
        boolean hero = false;
        for (DropEntry each : ten.items) {
            hero |= each.heroDrop;
        }
        assertTrue(hero);
        // chest_any counts chests, not calls: 1 + 10 = 11.
        assertEquals(11, store.getCounter("chest_any"));
    }

    @Test
    public void aChestThatCannotBePaidForGivesNothing() {
        try {
            // Ten silver chests go past the free key, and the profile was given no gold.
            ChestRewards.openChest(store, ChestTier.SILVER, 10, ALL_CONTENT);
            fail("ten silver chests without gold");
        } catch (ClientErrorException e) {
            assertEquals(ErrorCode.NOT_ENOUGH_GOLD, e.getErrorCode());
        }
        // The counter stays 0, so a refused purchase records nothing.
        assertEquals(0, store.getCounter("chest_any"));
    }
}
