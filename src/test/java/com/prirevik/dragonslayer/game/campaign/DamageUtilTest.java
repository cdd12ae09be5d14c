/*
 * Checks DamageUtil's hit math against formulas the test recomputes from the units' stats:
 * mitigation by armor or magic resistance, crits, dodges, life steal, chained hits and a shield.
 * Every random draw in the shared SceneModel returns the field roll, so each test decides whether
 * a chance-based outcome happens by setting roll just under or over the chance it computed. JUnit
 * makes a fresh instance per test, so each test gets a new battle and new full-health units. A
 * Graphics proxy is installed once before all tests and the previous value is put back after them.
 */
package com.prirevik.dragonslayer.game.campaign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.TabFile;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.skills.CombatSkillRegistry;
import com.prirevik.dragonslayer.skills.SkillBase;

import java.lang.reflect.Proxy;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Hits between two level 30 heroes built from the unit tables; the battle's rolls are set by the
 * test.
 */
public class DamageUtilTest {
    /**
     * Classpath resource holding the item table; wearing() compares gear stats against its cells.
     */
    private static final String ITEMS = "com/prirevik/dragonslayer/game/data/item/itemstats.tab";
    private static Graphics graphics;

    /**
     * Off the live servers a hit also reads the combat simulator's debug switch, and loading that
     * screen class sizes its layout constants from Gdx.graphics; a screen of no size will do.
     */
    @BeforeClass
    public static void screenOfNoSize() {
        graphics = Gdx.graphics;
        if (graphics == null) {
            // Each call returns the zero or false value for a primitive return type, read from a
            // new one-element array, and null otherwise; a real Graphics, if one exists, is left
            // in place.
            Gdx.graphics = (Graphics) Proxy.newProxyInstance(Graphics.class.getClassLoader(), new Class<?>[] { Graphics.class },
                    (proxy, method, args) -> method.getReturnType().isPrimitive() ? java.lang.reflect.Array.get(
                            java.lang.reflect.Array.newInstance(method.getReturnType(), 1), 0) : null);
        }
    }

    @AfterClass
    public static void screenAsItWas() {
        // Puts back the saved value, which is null if the proxy was installed.
        Gdx.graphics = graphics;
    }

    private float roll;
    private final SceneModel battle = new SceneModel(new GameRandom() {
        @Override
        public float nextFloat() {
            // Every draw in a hit sees this same value; roll = 1 lies above any chance under one,
            // so such hits land plain.
            return roll;
        }
    });
    /**
     * Field initializers run in declaration order, so battle already exists when unit() builds
     * these two.
     */
    private final UnitActor attacker = unit(DamageUtil.createEntity(UnitType.SAVAGE_CUTIE, Rarity.WHITE, 2, 30));
    private final UnitActor target = unit(DamageUtil.createEntity(UnitType.MEDUSA, Rarity.WHITE, 2, 30));

    private UnitActor unit(UnitStatBlock block) {
        UnitActor unit = new UnitActor(battle);
        unit.setUnitInfo(block);
        // Starting at max HP lets tests measure damage as the drop from this value.
        unit.setHp(unit.getMaxHp());
        return unit;
    }

    /** A level 30 hero in one piece of gear, whose stat is the gear's cell of the item table. */
    private UnitActor wearing(UnitType type, ItemType gear, ItemStat stat) {
        UnitStatBlock block = DamageUtil.createEntity(type, Rarity.WHITE, 2, 30);
        block.setSlot(ItemSlot.ONE, gear);
        UnitActor unit = unit(block);
        // Fails early unless the hero's stat equals the one item's table cell, so later formulas
        // can treat the gear value as the whole stat.
        assertEquals(Float.parseFloat(TabFile.cell(ITEMS, gear.name(), stat.name())), unit.getStat(stat), 1e-3);
        return unit;
    }

    /** amount / (1 + 8 * resistance left after penetration / amount) */
    private static float mitigated(float amount, float resistance, float penetration) {
        // Example: amount 100, resistance 50, penetration 10 gives 100 / (1 + 8 * 40 / 100) = 100
        // / 4.2 ≈ 23.81; penetration at or above resistance leaves the full amount.
        return amount / (1 + 8 * Math.max(0, resistance - penetration) / amount);
    }

    private float physicalHit() {
        return mitigated(100, target.getStat(ItemStat.ARMOR), attacker.getStat(ItemStat.ARMOR_PENETRATION));
    }

    @Test
    public void armorSoftensPhysicalHitsResistanceMagicOnesAndTrueDamageIgnoresBoth() {
        float armor = target.getStat(ItemStat.ARMOR), resistance = target.getStat(ItemStat.MAGIC_RESISTANCE);
        // Nonzero and unequal values mean using the wrong stat would break the asserts below.
        assertTrue(armor > 0 && resistance > 0 && armor != resistance);
        assertEquals(physicalHit(), DamageUtil.calculateDamage(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), false), 1e-3);
        assertEquals(mitigated(100, resistance, attacker.getStat(ItemStat.IGNORE_MAGIC_RESISTANCE)),
                DamageUtil.calculateDamage(attacker, target, ActionConfig.forType(DamageType.MAGIC, 100), false), 1e-3);
        // Passing true forces the crit, which must double the mitigated hit.
        assertEquals(2 * physicalHit(), DamageUtil.calculateDamage(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), true), 1e-3);
        // True damage skips both resistances, so a zero tolerance is used.
        assertEquals(100, DamageUtil.calculateDamage(attacker, target, ActionConfig.trueDamage(100), false), 0);
    }

    @Test
    public void aRollUnderCritOverHundredPlusArmorDoublesTheHitAndTheTargetGainsEnergyForItsLoss() {
        // Example: crit 60 against armor 50 gives 60 / 150 = 0.4.
        float critChance = attacker.getStat(ItemStat.PHYSICAL_CRIT) / (100 + target.getStat(ItemStat.ARMOR));
        // Keeps roll within the chance plus or minus 0.01, still inside 0 to 1.
        assertTrue(critChance > 0.05f && critChance < 0.95f);
        float hp = target.getHp();
        roll = critChance - 0.01f;
        DamageUtil.attackUnit(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), null);
        assertEquals(hp - 2 * physicalHit(), target.getHp(), 1e-2);
        roll = critChance + 0.01f;
        DamageUtil.attackUnit(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), null);
        // Cumulative: one crit worth 2 hits plus one plain hit gives 3.
        assertEquals(hp - 3 * physicalHit(), target.getHp(), 1e-2);

        // Energy per HP lost is the table value scaled by max mana over max HP.
        float energyPerDamage = Float.parseFloat(TabFile.cell("com/prirevik/dragonslayer/game/data/unit/skill/combatstats.tab",
                "ENERGY_FROM_DAMAGE_RECEIVED", "VALUE")) * target.getMaxMana() / target.getMaxHp();
        // The assert treats the target's mana as starting from zero before these two hits.
        assertEquals(3 * physicalHit() * energyPerDamage, target.getMana(), 1e-2);
    }

    @Test
    public void aRollUnderOneMinusHundredOverHundredPlusDodgeMissesTheTarget() {
        UnitActor target = wearing(UnitType.MEDUSA, ItemType.RAW_EGG, ItemStat.DODGE);
        // Example: dodge 25 gives 1 - 100 / 125 = 0.2.
        float dodgeChance = 1 - 100 / (100 + target.getStat(ItemStat.DODGE));
        float hp = target.getHp();

        roll = dodgeChance - 0.01f;
        DamageUtil.attackUnit(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), null);
        assertEquals(hp, target.getHp(), 0);

        // Above both the dodge and crit chances, so this attack lands as one plain hit.
        roll = Math.max(dodgeChance, attacker.getStat(ItemStat.PHYSICAL_CRIT) / (100 + target.getStat(ItemStat.ARMOR))) + 0.01f;
        DamageUtil.attackUnit(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), null);
        assertEquals(hp - mitigated(100, target.getStat(ItemStat.ARMOR), attacker.getStat(ItemStat.ARMOR_PENETRATION)), target.getHp(), 1e-2);
    }

    @Test
    public void lifeStealHealsTheAttackerByItsRatingAgainstTheLevelOfTheTarget() {
        UnitActor attacker = wearing(UnitType.SAVAGE_CUTIE, ItemType.GOBLIN_WHACKER, ItemStat.LIFE_STEAL_RATING);
        float rating = attacker.getStat(ItemStat.LIFE_STEAL_RATING);
        // Setting HP to 100, which the expected total adds the heal to, makes the heal measurable
        // from a known value.
        attacker.setHp(100);
        roll = 1;
        DamageUtil.attackUnit(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100), null);
        float hit = mitigated(100, target.getStat(ItemStat.ARMOR), attacker.getStat(ItemStat.ARMOR_PENETRATION));
        // a level 30 target keeps (100 + 30) / (100 + 30 + rating) of the hit from the thief
        assertEquals(100 + (1 - 130 / (130 + rating)) * hit, attacker.getHp(), 1e-2);
    }

    @Test
    public void eachEntryOfAChainedHitDealsItsOwnAmount() {
        float hp = target.getHp();
        roll = 1;
        // setNext chains a second entry, and each entry is mitigated on its own amount.
        DamageUtil.attackUnit(attacker, target, ActionConfig.forType(DamageType.PHYSICAL, 100).setNext(ActionConfig.forType(DamageType.PHYSICAL, 50)), null);
        float armor = target.getStat(ItemStat.ARMOR), penetration = attacker.getStat(ItemStat.ARMOR_PENETRATION);
        assertEquals(hp - mitigated(100, armor, penetration) - mitigated(50, armor, penetration), target.getHp(), 1e-2);
    }

    @Test
    public void aShieldWhoseCasterHasFallenWearsAwayAndThenLetsHitsThrough() {
        UnitActor brozerker = unit(DamageUtil.createEntity(UnitType.BROZERKER, Rarity.WHITE, 2, 30));
        SkillBase skill = CombatSkillRegistry.createSkill(brozerker, SkillType.BROZERKER_3, 5);
        EffectApplier.apply(brozerker, target, StatusEffect2.BROZERKER_EXPLODING_SHIELD, 1, 0, 3000, skill);
        // Zero HP makes the shield's caster fallen before any hit arrives.
        brozerker.setHp(0);
        float hp = target.getHp();
        roll = 1;
        // The expected total loss of 200 means the shield soaks exactly getScaledA() of this hit
        // and nothing of the next one.
        DamageUtil.attackUnit(attacker, target, ActionConfig.trueDamage(skill.getScaledA() + 100), null);
        DamageUtil.attackUnit(attacker, target, ActionConfig.trueDamage(100), null);
        assertEquals(hp - 200, target.getHp(), 1e-2);
    }
}
