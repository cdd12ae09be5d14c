/*
 * Gathers every game data table into one ordered registry when the class is first initialized.
 * loadAll then passes the same table-name map to each table's own loadAll, in that order. The
 * tables come from singletons, static fields and grouped collections of the other stats classes,
 * so initializing this class also initializes each of those classes. A table that is left out of
 * the static block is never loaded through this class.
 */
package com.prirevik.dragonslayer.game.data;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.game.data.arena.ArenaStats;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.challenges.ChallengesStats;
import com.prirevik.dragonslayer.game.data.chest.ChestStats;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.item.enchanting.EnchantingStats;
import com.prirevik.dragonslayer.game.data.misc.MerchantStats;
import com.prirevik.dragonslayer.game.data.misc.MidasStats;
import com.prirevik.dragonslayer.game.data.misc.MiscMultipliers;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.data.misc.StaminaStats;
import com.prirevik.dragonslayer.game.data.misc.SupportLinkStats;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.misc.UserValueStats;
import com.prirevik.dragonslayer.game.data.misc.VIPStats;
import com.prirevik.dragonslayer.game.data.mountain.MountainStats;
import com.prirevik.dragonslayer.game.data.unit.GeneralUnitStats;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.GeneralSkillStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public abstract class GameStats {

    /**
     * Registration order is load order, because the list keeps insertion order and loadAll walks
     * it from front to back.
     */
    private static final List<GeneralStats<?, ?>> statsRegistry = new LinkedList<>();

    static {
        // Runs once, when the class is initialized, before the first loadAll call can proceed.
        statsRegistry.add(ItemStats.getInstance());
        statsRegistry.add(GeneralUnitStats.getInstance());
        // addAll copies the elements the collection holds at this moment, so tables the collection
        // gains later are not registered.
        statsRegistry.addAll(UnitStats.getAllUnitStats());
        statsRegistry.add(UnitStats.promotionStats);
        statsRegistry.add(UnitStats.coreStats);
        statsRegistry.add(SkillStats.dynamicStats);
        statsRegistry.add(ProjectileStats.getInstance());
        statsRegistry.add(GeneralSkillStats.getInstance());
        statsRegistry.add(UnitStats.powerStats);
        statsRegistry.add(SkillStats.powerStats);
        statsRegistry.addAll(UnitStats.getAllHeroGearStats());
        statsRegistry.add(UnitStats.heroStoneStats);
        statsRegistry.add(TeamLevelStats.getInstance());
        statsRegistry.add(UnitStats.heroExpStats);
        statsRegistry.add(VIPStats.getInstance());
        statsRegistry.add(StaminaStats.getInstance());
        statsRegistry.add(MidasStats.critStats);
        statsRegistry.add(MidasStats.valueStats);
        statsRegistry.add(SkillStats.purchaseCostStats);
        statsRegistry.add(CraftingStats.getInstance());
        statsRegistry.add(MerchantStats.costStats);
        statsRegistry.add(MerchantStats.typeStats);
        statsRegistry.add(UserValueStats.getInstance());
        statsRegistry.add(MiscMultipliers.descriptions);
        statsRegistry.add(MiscMultipliers.multipliers);
        statsRegistry.addAll(CampaignStats.getTables());
        statsRegistry.add(QuestStats.getInstance());
        statsRegistry.add(QuestStats.getRequirementStats());
        statsRegistry.addAll(ArenaStats.getStats());
        statsRegistry.add(ChestStats.gearRarityWeights);
        statsRegistry.add(ChestStats.gearQuantityWeights);
        statsRegistry.add(ChestStats.goldItemWeights);
        statsRegistry.add(ChestStats.goldQuantityWeights);
        statsRegistry.add(ChestStats.soulStoneQuantityWeights);
        statsRegistry.add(ChestStats.expQuantityWeights);
        statsRegistry.add(ChestStats.categoryWeights);
        statsRegistry.add(ChestStats.expItemWeights);
        statsRegistry.add(SupportLinkStats.getInstance());
        statsRegistry.add(SkillStats.combatStats);
        statsRegistry.add(CampaignStats.eliteResetStats);
        // Mountain and challenge tables are added as their enemy and loot collections stand now;
        // tables added to those collections after this point are not loaded by loadAll.
        statsRegistry.addAll(MountainStats.getInstance().getEnemyStats());
        statsRegistry.addAll(MountainStats.getInstance().getLootStats());
        statsRegistry.addAll(ChallengesStats.getInstance().getEnemyStats());
        statsRegistry.addAll(ChallengesStats.getInstance().getLootStats());
        statsRegistry.addAll(EnchantingStats.getStatTables());
        // Added last, so it loads after every table above.
        statsRegistry.add(ChestStats.heroTypeWeights);
    }

    @SuppressWarnings("unchecked")
    public static void loadAll(Map<String, String> tableNames) {
        // Every table receives the same map. If one table's loadAll throws, the loop stops and the
        // tables after it stay unloaded.
        for (@SuppressWarnings("rawtypes") GeneralStats gs : statsRegistry) {
            gs.loadAll(tableNames);
        }
    }

}
