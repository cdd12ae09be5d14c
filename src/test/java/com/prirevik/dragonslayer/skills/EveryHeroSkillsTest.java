/*
 * Runs every unit type through auto battles in groups of ten, collecting the skills cast from
 * activation events on the event bus. All units are built first with every skill learnt, thirty
 * times their life and campaign energy. They then fight five against five at twenty times speed
 * until each fight's result dialog shows. The unit types that cast nothing are reported by name.
 * The same logged-in game then hosts a single Centaur fight, in which a skill's three cycles are
 * run by hand and the spawns they add are counted.
 */
package com.prirevik.dragonslayer.skills;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.action.AbilityEventAction;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;

import java.util.EnumSet;
import java.util.Set;
import java.util.TreeSet;

import org.junit.Test;

/**
 * Every unit of UnitType fights, five against five on auto, with all its skills learnt, full energy
 * and life enough to last the fight's time: the fights run to their end without an error, and every
 * unit casts skills of its own; the Centaur of Attention's skill strikes ten times over its cycles.
 */
public class EveryHeroSkillsTest extends LoggedInTest {
    @Test
    public void everyUnitFightsWithAllItsSkills() throws Exception {
        GameContext game = loginToMainMenu();
        runUntilArtDownloaded(game);
        // Filled by the bus listener below, through every fight of the test.
        Set<SkillType> cast = EnumSet.noneOf(SkillType.class);
        // Only ACTIVATED events count, so a skill counts as cast only once it has been set off.
        EventBus.register(AbilityEventAction.class, event -> {
            if (event.getEventType() == AbilityEventType.ACTIVATED) cast.add(event.getAbility().getSkillType());
        });
        Array<UnitStatBlock> units = new Array<>();
        for (UnitType type : UnitType.values()) {
            // DEFAULT is no unit of its own and is left out.
            if (type == UnitType.DEFAULT) continue;
            UnitStatBlock unit = DamageUtil.createEntity(type, Rarity.PURPLE_3, 5, 30, true); // every skill learnt
            unit.setHpMultiplier(30);
            unit.setSlotLevel(BattleMode.CAMPAIGN, 1000); // the energy for its active skill
            units.add(unit);
        }
        // Units go in batches of ten in UnitType order: in the batch starting at 10, units 10 to
        // 14 are the heroes and 15 to 19 the enemies.
        for (int i = 0; i < units.size; i += 10) {
            Array<UnitStatBlock> heroes = new Array<>(), enemies = new Array<>();
            for (int k = i; k < Math.min(i + 10, units.size); k++) (k < i + 5 ? heroes : enemies).add(units.get(k));
            // The fixed seed 42 makes each fight play out the same on every run; the enemies go in
            // as the single entry of the outer array.
            AttackScreen fight = new AttackScreen(BattleMode.CAMPAIGN, heroes, Array.with(enemies), new GameRandom(42L), false);
            fight.setAutoBattle(true);
            game.getScreenManager().showScreen(fight);
            // The speed is raised only once the fight's model holds its enemies.
            runUntil("the fight's start", () -> fight.getModel().getEnemies().size > 0);
            fight.setSpeedScale(20);
            // The fight's end is known by a MessageDialog on the stage.
            runUntil("the fight's end", () -> last(game.getStage().getRoot(), MessageDialog.class) != null);
            // Closing the result dialog clears the stage before the next batch's fight.
            last(game.getStage().getRoot(), MessageDialog.class).close();
        }
        // A TreeSet keeps the names sorted, so the failure message lists the idle units in a fixed
        // order.
        Set<UnitType> idle = new TreeSet<>();
        for (UnitStatBlock unit : units) idle.add(unit.getKind());
        // Each cast skill clears the unit type that owns it.
        for (SkillType skill : cast) idle.remove(SkillStats.getUnitType(skill));
        // Comparing against "[]" makes a failure print the idle unit names.
        assertEquals("units that cast no skill", "[]", idle.toString());
        centaursSkillStrikesTenTimesOverItsCycles(game);
    }

    /** The Centaur of Attention's skill, its three cycles run in a fight against one enemy: ten strikes in all. */
    private static void centaursSkillStrikesTenTimesOverItsCycles(GameContext game) throws Exception {
        Array<UnitStatBlock> heroes = Array.with(DamageUtil.createEntity(UnitType.CENTAUR_OF_ATTENTION, Rarity.WHITE, 2, 30));
        Array<UnitStatBlock> enemies = Array.with(DamageUtil.createEntity(UnitType.MEDUSA, Rarity.WHITE, 2, 30));
        AttackScreen fight = new AttackScreen(BattleMode.CAMPAIGN, heroes, Array.with(enemies), new GameRandom(42L), false);
        game.getScreenManager().showScreen(fight);
        // The skill is built only once the Centaur is in the model and has an enemy to pick as its
        // target.
        runUntil("the enemy in reach", () -> fight.getModel().getAllies().size > 0
                && TargetFinder.pickRandomTarget(fight.getModel().getAllies().get(0)) != null);
        // A fresh skill is made for the Centaur and driven by hand, outside the fight's own
        // casting.
        AnimatedSkill3 skill = (AnimatedSkill3) CombatSkillRegistry.createSkill(fight.getModel().getAllies().get(0), SkillType.CENTAUR_OF_ATTENTION_1, 5);
        // Counting from the spawns already there keeps the check to the ones this skill adds.
        int before = fight.getModel().getSpawns().size;
        // Each freezeAllies call runs one cycle of the skill.
        for (int cycle = 0; cycle < 3; cycle++) skill.freezeAllies();
        assertEquals(10, fight.getModel().getSpawns().size - before);
    }
}
