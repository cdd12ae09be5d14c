/*
 * Holds one enemy table and one loot table for each battle mode, both keyed by 0-based row numbers
 * that are stored one slot higher so that Tier.getNumber() indexes them directly. Each table
 * object parses its cells into per-tier arrays through loadValue, and the getters here read those
 * arrays by mode and tier. A mode without a table makes each getter return a default value or an
 * empty collection. The two protected mode maps are only read in this class. rollLoot evaluates
 * each tier's stored expressions with a random source supplied by the caller, and
 * buildEnemyEntries turns the third stage's drop list into unit stat blocks.
 */
package com.prirevik.dragonslayer.game.data;

import com.prirevik.common.random.GameRandom;
import com.prirevik.common.stats.GeneralStats;
import com.prirevik.common.table.TableLoader;
import com.prirevik.common.util.EnumLookup;
import com.prirevik.common.util.ParseUtil;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignDrop;
import com.prirevik.dragonslayer.game.data.campaign.StageParser;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.meldevel.ExpressionParser;

/**
 * Enemy and loot data for each battle mode and tier
 */
public abstract class DifficultyModeStats {


    /**
     * Enemy table for one battle mode. Each 0-based row key k is stored in levels[k + 1], so row 0
     * is read back through Tier.ONE, whose number is 1.
     */
    public static class DifficultyModeEnemyStats extends GeneralStats<Integer, EnemyStatField> {

        private Class<? extends DifficultyModeStats> statsClass;

        public DifficultyModeEnemyStats(String filename, Class<? extends DifficultyModeStats> statsClass) {
            this.statsClass = statsClass;
            register(filename, Integer.class, EnemyStatField.class);
        }

        EnemyLevelData[] levels;

        /**
         * The prefix comes from the stats class given to the constructor, not from this nested
         * class, so tables made for different DifficultyModeStats subclasses get the package path
         * of their own subclass.
         */
        @Override
        protected String getKeyPrefix() {
            return TableLoader.packagePathOf(statsClass);
        }

        @Override
        protected void onSizeMismatch(int expected, int actual) {
            // Allocates expected + 1 slots and fills only slots 1 to expected, so index 0 stays
            // null. For expected 6, slots 1 to 6 hold objects, one for each tier number, and
            // loadValue writes into these objects.
            levels = new EnemyLevelData[expected + 1];
            for (int i = 1; i < levels.length; ++i) {
                levels[i] = new EnemyLevelData();
            }
        }

        @Override
        protected void loadValue(Integer k1, EnemyStatField k2, String value) {
            // Unparseable numbers fall back to 1 for level and stars and to 0 for the exp reward.
            // Unknown names fall back to WHITE rarity and the CH1_COMBAT_1 environment. Row key 2,
            // for example, writes into levels[3], the slot that is read for Tier.THREE.
            switch (k2) {
                case ENEMY_LEVEL:
                    levels[k1 + 1].level = ParseUtil.parseIntOr(value, 1);
                    break;
                case ENEMY_STARS:
                    levels[k1 + 1].stars = ParseUtil.parseIntOr(value, 1);
                    break;
                case ENEMY_RARITY:
                    levels[k1 + 1].rarity = EnumLookup.lookup(Rarity.class, value, Rarity.WHITE);
                    break;
                case STAGE_ONE:
                    levels[k1 + 1].stageOneEntries = StageParser.parseDrops(value);
                    break;
                case STAGE_TWO:
                    levels[k1 + 1].stageTwoEntries = StageParser.parseDrops(value);
                    break;
                case STAGE_THREE:
                    levels[k1 + 1].stageThreeEntries = StageParser.parseDrops(value);
                    break;
                case ENVIRONMENT:
                    levels[k1 + 1].environment = EnumLookup.lookup(CampaignLevelKind.class, value, CampaignLevelKind.CH1_COMBAT_1);
                    break;
                case EXP_REWARD:
                    levels[k1 + 1].expReward = ParseUtil.parseIntOr(value, 0);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Loot table for one battle mode, with item types as columns. Its rows use the same k + 1
     * shift as the enemy table.
     */
    public static class DifficultyModeLootStats extends GeneralStats<Integer, ItemType> {

        private Class<? extends DifficultyModeStats> statsClass;


        public DifficultyModeLootStats(String filename, Class<? extends DifficultyModeStats> statsClass) {
            this.statsClass = statsClass;
            register(filename, Integer.class, ItemType.class);
        }

        ArrayList<ItemType>[] rewardPools; //Item types that can drop, per tier
        Map<ItemType, ExpressionParser>[] weightMaps; //Drop amount of each item type, per tier

        @Override
        protected String getKeyPrefix() {
            return TableLoader.packagePathOf(statsClass);
        }

        @Override
        protected void onSizeMismatch(int expected, int actual) {
            // Sized like the enemy table: slot 0 of both arrays stays null, and slots 1 to
            // expected each get an empty list and an empty EnumMap.
            rewardPools = new ArrayList[expected + 1];
            weightMaps = new Map[expected + 1];
            for (int i = 1; i < rewardPools.length; ++i) {
                rewardPools[i] = new ArrayList<>();
            }

            for (int j = 1; j < weightMaps.length; ++j) {
                weightMaps[j] = new EnumMap<>(ItemType.class);
            }
        }

        @Override
        protected void loadValue(Integer k1, ItemType k2, String mean) {
            // Only a cell that is exactly the string "0" leaves the item out; any other text, such
            // as "0.0", is kept as an expression. A kept item goes into both the pool list and the
            // weight map of the same tier.
            if (!mean.equals("0")) {
                rewardPools[k1 + 1].add(k2);
                weightMaps[k1 + 1].put(k2, new ExpressionParser(mean));
            }

        }
    }

    /**
     * A mode missing from these maps makes the getters below return defaults instead of reading a
     * tier row.
     */
    protected final Map<BattleMode, DifficultyModeEnemyStats> enemyStats = new EnumMap<>(BattleMode.class);
    protected final Map<BattleMode, DifficultyModeLootStats> lootStats = new EnumMap<>(BattleMode.class);

    /**
     * Returns the live values view of the map rather than a copy, so it shows whichever tables are
     * present when it is read.
     */
    public Collection<DifficultyModeEnemyStats> getEnemyStats() {
        return enemyStats.values();
    }

    public Collection<DifficultyModeLootStats> getLootStats() {
        return lootStats.values();
    }

    /**
     * Gets the enemy level of the specified battle mode and tier
     */
    public int getEnemyLevel(BattleMode mode, Tier tier) {
        // A mode with no table gives level 1, the same value an unreadable level cell produces.
        DifficultyModeEnemyStats stats = enemyStats.get(mode);
        if (stats == null) {
            return 1;
        }
        return stats.levels[tier.getNumber()].level;
    }

    public int getEnemyStars(BattleMode mode, Tier tier) {
        DifficultyModeEnemyStats stats = enemyStats.get(mode);
        if (stats == null) {
            return 1;
        }
        return stats.levels[tier.getNumber()].stars;
    }

    public Rarity getEnemyRarity(BattleMode mode, Tier tier) {
        DifficultyModeEnemyStats stats = enemyStats.get(mode);
        if (stats == null) {
            return Rarity.WHITE;
        }
        return stats.levels[tier.getNumber()].rarity;
    }

    public CampaignLevelKind getEnvironment(BattleMode mode, Tier tier) {
        // A mode with no table gives CampaignLevelKind.DEFAULT, while an unreadable cell in a
        // loaded table gives CH1_COMBAT_1.
        DifficultyModeEnemyStats stats = enemyStats.get(mode);
        if (stats == null) {
            return CampaignLevelKind.DEFAULT;
        }
        return stats.levels[tier.getNumber()].environment;
    }

    /**
     * Gets the exp reward of the specified battle mode and tier
     */
    public int getExpReward(BattleMode mode, Tier tier) {
        // A mode with no table gives 0 exp, the same value an unreadable cell produces.
        DifficultyModeEnemyStats stats = enemyStats.get(mode);
        if (stats == null) {
            return 0;
        }
        return stats.levels[tier.getNumber()].expReward;
    }

    /**
     * Gets a list of campaign drop events for the specified battle mode, tier and stage
     *
     * The stage is 0-indexed so the first stage would be stage 0
     */
    public List<CampaignDrop> getStageEntries(BattleMode mode, Tier tier, int stage) {
        DifficultyModeEnemyStats s = enemyStats.get(mode);
        if (s == null) {
            return Collections.emptyList();
        }
        List<CampaignDrop> ret = null;
        // Stages 0, 1 and 2 map to the three stage columns. Any other stage number leaves ret
        // null.
        if (stage == 0) {
            ret = s.levels[tier.getNumber()].stageOneEntries;
        } else if (stage == 1) {
            ret = s.levels[tier.getNumber()].stageTwoEntries;
        } else if (stage == 2) {
            ret = s.levels[tier.getNumber()].stageThreeEntries;
        }

        // Covers both an out-of-range stage and a stage cell that was never loaded, so callers
        // always get a list. A non-null result is the list held in the level data itself, not a
        // copy.
        if (ret == null) {
            ret = Collections.emptyList();
        }

        return ret;
    }

    /**
     * Returns the possible Loot drops from the specified battle mode and tier
     */
    public Collection<ItemType> getLootEntries(BattleMode mode, Tier tier) {
        DifficultyModeLootStats s = lootStats.get(mode);
        if (s == null) {
            return Collections.emptyList();
        }
        // Returns the tier's stored pool list itself, with item types in the order their cells
        // were loaded.
        return s.rewardPools[tier.getNumber()];
    }

    /**
     * Gets a list of ItemSummary drop events for the specified battle mode and tier
     */
    public Collection<ItemSummary> rollLoot(BattleMode mode, Tier tier, GameRandom rand) {
        DifficultyModeLootStats s = lootStats.get(mode);
        if (s == null) {
            return Collections.emptyList();
        }

        Collection<ItemSummary> ret = new LinkedList<>();
        Map<ItemType, ExpressionParser> selectedMap = s.weightMaps[tier.getNumber()];
        // An EnumMap iterates in ItemType declaration order, so the summaries come out in that
        // order.
        for (Map.Entry<ItemType, ExpressionParser> e : selectedMap.entrySet()) {
            ExpressionParser gaussian = e.getValue();
            // Every caller for this mode and tier shares the same parser. Holding its lock keeps
            // setRandom and evaluate together, so another thread cannot swap the random source
            // between the two calls.
            synchronized (gaussian) {
                gaussian.setRandom(rand);
                // The cast truncates toward zero: 2.7 gives 2, and -0.4 gives 0, which is skipped
                // along with negative values.
                int value = (int) gaussian.evaluate();
                if (value <= 0) {
                    continue;
                }
                ItemType itemType = e.getKey();

                ItemType shardType = ItemStats.getShardForItem(itemType);

                // When the item has a shard form, meaning anything but DEFAULT, the shard is
                // dropped instead, and the multiplier is then looked up for the shard type.
                if (shardType != ItemType.DEFAULT) {
                    itemType = shardType;
                }
                // The count is the rolled value times the event multiplier; a value of 3 with a
                // multiplier of 2 gives a count of 6.
                ItemSummary summary = new ItemSummary();
                // The multiplier is looked up for the mode that was
                // passed.
                summary.count = value * EventManager.getItemMultiplier(mode, itemType);
                summary.item = itemType;
                ret.add(summary);
            }

        }
        return ret;
    }

    /**
     * Returns all possible enemy entries for the specified Battle mode and Tier
     */
    public List<UnitStatBlock> getEnemyEntries(BattleMode mode, Tier tier) {
        DifficultyModeEnemyStats s = enemyStats.get(mode);
        // A missing mode returns before any tier row is read.
        if (s == null) {
            return Collections.emptyList();
        }

        return buildEnemyEntries(tier, s);
    }


    /**
     * Helper method that returns the enemy entries for the given difficulty mode stats,
     * built from the stage three entries. Every scaled entry is kept, while unscaled
     * entries are kept only once per unit class.
     */
    List<UnitStatBlock> buildEnemyEntries(Tier tier, DifficultyModeEnemyStats s) {
        // Temporary set to filter out duplicates
        Set units = new HashSet<>();
        List<UnitStatBlock> enemies = new ArrayList<>();

        // Only the third stage's entries are read, in list order, and the returned blocks follow
        // that order.
        for (CampaignDrop enemy : s.levels[tier.getNumber()].stageThreeEntries) {

            // Boss entries are all kept, even repeats of one unit class, and get HP scaling set.
            if (enemy.isBoss()) {
                // The units set is not updated for bosses, so a boss does not stop a later plain
                // entry of the same class from getting its own block.
                UnitStatBlock proto = new UnitStatBlock();
                proto.setHpScaled(true);
                proto.setUnitClass(enemy.getUnitType());
                // Level, rarity and stars all come from the tier row, so every block of one tier
                // shares them.
                proto.setLevel(s.levels[tier.getNumber()].level);
                proto.setState(s.levels[tier.getNumber()].rarity);
                proto.setAscension(s.levels[tier.getNumber()].stars);
                enemies.add(proto);
            } else {
                // Other entries of a unit class already seen are skipped; for example two
                // such entries of one class give one block.
                if (!units.contains(enemy.getUnitType())) {
                    // For example, entries A, A, boss A, B give three blocks: A, boss A with HP
                    // scaling, and B.
                    units.add(enemy.getUnitType());
                    UnitStatBlock proto = new UnitStatBlock();
                    proto.setUnitClass(enemy.getUnitType());
                    proto.setLevel(s.levels[tier.getNumber()].level);
                    proto.setState(s.levels[tier.getNumber()].rarity);
                    proto.setAscension(s.levels[tier.getNumber()].stars);
                    enemies.add(proto);
                }
            }
        }

        return enemies;
    }
}
