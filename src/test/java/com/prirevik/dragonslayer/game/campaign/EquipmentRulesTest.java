/*
 * Checks EquipmentRules on a profile at the top team level that holds one Medusa, created with
 * WHITE, 2 and 1 and added to its heroes. Expected costs and limits are read from the tab files
 * through exp and TabFile, so the tests follow changes to the tables. Refused actions throw
 * ClientErrorException, which assertRefused checks by error code. Each test then checks what was
 * left untaken.
 */
package com.prirevik.dragonslayer.game.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.data.TabFile;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Levelling, evolving and skill upgrades of a two-star Medusa. A hero's level is read with getLevel,
 * its stars with getAscension and its experience with getXp.
 */
public class EquipmentRulesTest {
    private static final String DIR = "com/prirevik/dragonslayer/game/data/";
    /**
     * Loaded once for the class, and indexed by level − 1.
     */
    private static final List<Map<String, String>> EXP = TabFile.rows(DIR + "unit/heroexpstats.tab");

    private final PlayerProfile store = new PlayerProfile();
    private final UnitStatBlock hero;

    public EquipmentRulesTest() {
        // The top team level keeps the team cap from stopping the hero, except where a test lowers
        // it.
        store.setTeamLevel(TeamLevelStats.getMaxLevel());
        // The tests read the rules' changes through this hero reference after it is added to the
        // profile.
        hero = store.createHeroChecked(UnitType.MEDUSA, Rarity.WHITE, 2, 1);
        store.addHeroEntry(hero);
    }

    /** Experience from level to the next: row level - 1 of the exp table. */
    private static int exp(int level) {
        // exp(1) reads row 0, the experience from level 1 to 2.
        return Integer.parseInt(EXP.get(level - 1).get("EXP"));
    }

    private static void assertRefused(ErrorCode code, Runnable rule) {
        try {
            // A rule that returns normally fails the test.
            rule.run();
            fail("expected " + code);
        } catch (ClientErrorException e) {
            assertEquals(code, e.getErrorCode());
        }
    }

    @Test
    public void experienceRaisesTheLevelOneTableRowAtATimeAndKeepsTheRest() {
        // exp(1) + exp(2) carries the hero from level 1 to 3. The extra 5 stays as xp toward level
        // 4, and the star count is unchanged.
        EquipmentRules.addHeroExp(UnitType.MEDUSA, exp(1) + exp(2) + 5, store);
        assertEquals(3, hero.getLevel());
        assertEquals(5, hero.getXp());
        assertEquals(2, hero.getAscension());
    }

    @Test
    public void theTeamLevelStopsTheHeroAtItsMaxLevelWithAFullBar() {
        store.setTeamLevel(3);
        // row n - 1 of the team level table holds team level n
        int maxLevel = Integer.parseInt(TabFile.rows(DIR + "misc/teamlevelstats.tab").get(2).get("MAX_HERO_LEVEL"));
        // Enough experience for five levels, more than team level 3 allows. The hero stops at the
        // cap holding a full bar, exp(maxLevel), and the further 100 is dropped rather than
        // banked.
        EquipmentRules.addHeroExp(UnitType.MEDUSA, exp(1) + exp(2) + exp(3) + exp(4) + exp(5), store);
        assertEquals(maxLevel, hero.getLevel());
        assertEquals(exp(maxLevel), hero.getXp());
        EquipmentRules.addHeroExp(UnitType.MEDUSA, 100, store);
        assertEquals(exp(maxLevel), hero.getXp());
    }

    @Test
    public void evolvingTakesTheStonesAndGoldOfTheRowOfTheHerosStarsAndAddsAStar() {
        String stars = Integer.toString(hero.getAscension());
        // The costs come from the herostonestats row named by the current star count, here "2".
        int stones = Integer.parseInt(TabFile.cell(DIR + "unit/herostonestats.tab", stars, "STONES"));
        int gold = Integer.parseInt(TabFile.cell(DIR + "unit/herostonestats.tab", stars, "EVOLVE_COST"));
        ItemType stone = UnitStats.getStoneType(UnitType.MEDUSA);
        // One stone short while holding all the gold. The refusal comes with NOT_ENOUGH_STONES and
        // leaves the gold untouched.
        store.addItem(stone, stones - 1, false, "test");
        CurrencyUtil.grantCurrency(store, CurrencyType.GOLD, gold, false, "test");
        assertRefused(ErrorCode.NOT_ENOUGH_STONES, () -> EquipmentRules.evolveHero(UnitType.MEDUSA, store));
        assertEquals(gold, store.getUnitCount(CurrencyType.GOLD));

        store.addItem(stone, 1, false, "test");
        // With exactly enough, evolving uses every stone and all the gold and adds a third star.
        EquipmentRules.evolveHero(UnitType.MEDUSA, store);
        assertEquals(3, hero.getAscension());
        assertEquals(0, store.getItemCount(stone));
        assertEquals(0, store.getUnitCount(CurrencyType.GOLD));
    }

    @Test
    public void aSkillUpgradeCostsGoldByTheSkillLevelAndAPowerPointUpToTheHerosLevel() {
        // MEDUSA_1 is a white skill, unlocked at level 1; level 1 costs 100 gold, then 500 per level above 1
        hero.setLevel(3);
        // Two power points, one for each upgrade.
        store.setCurrency(CurrencyType.POWER_POINTS, 2, "test");
        int powerPoints = store.getUnitCount(CurrencyType.POWER_POINTS);
        CurrencyUtil.grantCurrency(store, CurrencyType.GOLD, 100 + 500, false, "test");
        EquipmentRules.upgradeSkill(UnitType.MEDUSA, SkillType.MEDUSA_1, store);
        EquipmentRules.upgradeSkill(UnitType.MEDUSA, SkillType.MEDUSA_1, store);
        // Two upgrades from level 1 reach 3, the hero's own level.
        assertEquals(3, hero.getCount(SkillType.MEDUSA_1));
        assertEquals(0, store.getUnitCount(CurrencyType.GOLD));
        assertEquals(powerPoints - 2, store.getUnitCount(CurrencyType.POWER_POINTS));
        // Gold and power points are also spent out, yet the expected code is SKILL_AT_HERO_LEVEL,
        // so the level check wins over the cost checks.
        assertRefused(ErrorCode.SKILL_AT_HERO_LEVEL, () -> EquipmentRules.upgradeSkill(UnitType.MEDUSA, SkillType.MEDUSA_1, store));
    }
}
