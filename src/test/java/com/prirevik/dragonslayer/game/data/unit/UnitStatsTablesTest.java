/*
 * Reads the unit tables directly with TabFile and checks that UnitStats' public methods give what
 * each row states.
 */
package com.prirevik.dragonslayer.game.data.unit;

import static org.junit.Assert.assertEquals;

import com.prirevik.dragonslayer.game.data.TabFile;
import com.prirevik.dragonslayer.game.data.item.ItemStat;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.meldevel.ExpressionParser;

/**
 * The tables UnitStats loads through its GeneralStats sections, seen from UnitStats' callers.
 */
public class UnitStatsTablesTest {
    private static final String DIR = "com/prirevik/dragonslayer/game/data/unit/";

    @Test
    public void eachLevelNeedsTheExpOfItsRowOfTheExpTable() {
        List<Map<String, String>> rows = TabFile.rows(DIR + "heroexpstats.tab");
        // Row n-1 belongs to level n, so the table needs exactly one row per level up to the
        // maximum.
        assertEquals(rows.size(), UnitStats.getMaxHeroLevel());
        for (int level = 1; level <= rows.size(); level++) {
            assertEquals("level " + level, Integer.parseInt(rows.get(level - 1).get("EXP")), UnitStats.getExpToLevel(level));
        }
    }

    @Test
    public void eachStatFormulaIsEvaluatedOnTheThreeAttributeTotals() {
        float strength = 11, intellect = 23, agility = 37;
        for (Map<String, String> row : TabFile.rows(DIR + "coreunitstats.tab")) {
            ExpressionParser formula = new ExpressionParser(row.get("STAT"));
            formula.setVariable("S", strength);
            formula.setVariable("I", intellect);
            formula.setVariable("A", agility);
            // C is bound to the ordinal of the stat passed as getAttributeBonus' last argument,
            // here STRENGTH.
            formula.setVariable("C", ItemStat.STRENGTH.ordinal());
            // The row's first cell names the stat, and a name that is not an ItemStat makes
            // valueOf throw.
            ItemStat stat = ItemStat.valueOf(row.get(""));
            assertEquals(stat.name(), formula.evaluate(),
                    UnitStats.getAttributeBonus(stat, strength, intellect, agility, ItemStat.STRENGTH), 1e-3);
        }
    }
}
