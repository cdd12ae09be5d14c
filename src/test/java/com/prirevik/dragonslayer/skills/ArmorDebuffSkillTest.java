/*
 * Checks combat skills outside a full battle. Units are built directly on one SceneModel whose
 * random source always returns the field roll, so each test steers chance checks by setting it.
 * Skills come from CombatSkillRegistry and are driven by calling their effect application, hit
 * listeners, update or freezeAllies directly. Expected numbers are read from the skill tab files
 * (the rarity column and the STAT_X formula), so the assertions follow the data. Class setup and
 * teardown delegate to DamageUtilTest's screen handling.
 */
package com.prirevik.dragonslayer.skills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.Vector3;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.campaign.DamageUtilTest;
import com.prirevik.dragonslayer.game.data.TabFile;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.tween.PositionAccessor;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.meldevel.ExpressionParser;

/**
 * The Savage Cutie's armour debuff on a level 30 target: whether it lands, and what it takes off;
 * the Aquatic Man's water spout on a target that dies before the spouts are done; the Crimson
 * Witch's stunning wraith, the Unstable Understudy's hand and the Dark Dracul's ground smoke on an
 * enemy; the Roller Warrior's charge from the enemies' side.
 */
public class ArmorDebuffSkillTest {
    /**
     * Classpath prefix of the skill tab files read by the tests.
     */
    private static final String SKILLS = "com/prirevik/dragonslayer/game/data/unit/skill/";
    private static final SkillType DEBUFF = SkillType.SAVAGE_CUTIE_3;

    /** As in DamageUtilTest: a hit off the live servers loads a screen class sized from Gdx.graphics. */
    @BeforeClass
    public static void screenOfNoSize() {
        DamageUtilTest.screenOfNoSize();
    }

    @AfterClass
    public static void screenAsItWas() {
        DamageUtilTest.screenAsItWas();
    }

    /**
     * Every nextFloat of the battle's random source returns this value, so setting it fixes the
     * outcome of the next chance check.
     */
    private float roll;
    /**
     * Shared by every unit that one test instance builds.
     */
    private final SceneModel battle = new SceneModel(new GameRandom() {
        @Override
        public float nextFloat() {
            return roll;
        }
    });

    private UnitActor unit(UnitType type, int debuffLevel) {
        // Every test unit is white rarity, two stars and level 30; the 30 is the target level in
        // the chance formula.
        UnitStatBlock block = DamageUtil.createEntity(type, Rarity.WHITE, 2, 30);
        // A debuff level of zero leaves the skill off the unit.
        if (debuffLevel > 0) {
            block.setCount(DEBUFF, debuffLevel);
        }
        UnitActor unit = new UnitActor(battle);
        unit.setUnitInfo(block);
        // Units start at full health.
        unit.setHp(unit.getMaxHp());
        return unit;
    }

    /** A skill's level counts 20 higher for a blue skill and 40 for a purple one (skillstats.tab). */
    private static int rarityAdjusted(int level) {
        String rarity = TabFile.cell(SKILLS + "skillstats.tab", DEBUFF.name(), "RARITY");
        // For example, level 5 gives 25 for a blue skill, 45 for a purple one, and 5 for any other
        // rarity.
        return level + (rarity.equals("BLUE") ? 20 : rarity.equals("PURPLE") ? 40 : 0);
    }

    @Test
    public void theDebuffLandsThreePercentLessOftenPerLevelTheTargetHasOverTheSkill() {
        UnitActor caster = unit(UnitType.SAVAGE_CUTIE, 5), target = unit(UnitType.MEDUSA, 0);
        SkillBase skill = CombatSkillRegistry.createSkill(caster, DEBUFF, 5);
        // Chance is 1 minus 3% per level the level-30 target has over the adjusted skill level,
        // capped at 1. At 5 it is 1 − 0.03×25 = 0.25; at 25 it is 0.85; at 45 the value 1.45 is
        // capped to 1.
        float chance = Math.min(1, 1 - 0.03f * (30 - rarityAdjusted(5)));
        // A roll just above the chance must apply nothing, so the effect lands only when the roll
        // falls below the chance.
        roll = chance + 0.01f;
        assertNull(EffectApplier.tryApply(caster, target, StatusEffect2.STAT_DEBUFF, 1, 0, 3000, skill));
        roll = chance - 0.01f;
        assertNotNull(EffectApplier.tryApply(caster, target, StatusEffect2.STAT_DEBUFF, 1, 0, 3000, skill));
    }

    @Test
    public void theDebuffTakesItsStatXOffTheTargetsArmor() {
        UnitActor caster = unit(UnitType.SAVAGE_CUTIE, 5), target = unit(UnitType.MEDUSA, 0);
        SkillBase skill = CombatSkillRegistry.createSkill(caster, DEBUFF, 5);
        // The formula's P is the caster's attack damage and its L is the rarity-adjusted skill
        // level.
        ExpressionParser statX = new ExpressionParser(TabFile.cell(SKILLS + "dynamicskillstats.tab", DEBUFF.name(), "STAT_X"));
        statX.setVariable("P", caster.getStat(ItemStat.ATTACK_DAMAGE));
        statX.setVariable("L", rarityAdjusted(5));
        float armor = target.getStat(ItemStat.ARMOR);

        // A roll of 0 falls below any positive chance, so the debuff lands.
        roll = 0;
        EffectApplier.tryApply(caster, target, StatusEffect2.STAT_DEBUFF, 1, 0, 3000, skill);
        // A zero-length tick runs before the stat is read again.
        target.tick(0, false);
        // The armour must drop by the formula's value within 0.01.
        assertEquals(armor - statX.evaluate(), target.getStat(ItemStat.ARMOR), 1e-2);
    }

    @Test
    public void theWaterSpoutCastEndsWhenItsTargetDiesBetweenSpouts() {
        UnitActor caster = unit(UnitType.AQUATIC_MAN, 0), target = unit(UnitType.MEDUSA, 0);
        // Empty skeleton data gives the caster an animation shape without loading any art.
        SkeletonData none = new SkeletonData();
        caster.setShape(new AnimationElement(new Skeleton(none), new AnimationState(new AnimationStateData(none))));
        WaterSpoutSkill skill = (WaterSpoutSkill) CombatSkillRegistry.createSkill(caster, SkillType.AQUATIC_MAN_2, 5);
        skill.setTarget(target);
        skill.activate();
        skill.freezeAllies(); // the first of four spouts
        caster.removeAllActions(true); // the cast animation has played
        // The target dies after the first spout and before the next.
        target.setHp(0);
        skill.update(skill.getCastTicks()); // past the second spout's time
        assertFalse(skill.isCasting());
    }

    @Test
    public void theStunningWraithTheHandFromTheGroundAndTheGroundSmokeHurtTheEnemyTheyHit() {
        UnitActor witch = unit(UnitType.CRIMSON_WITCH, 0), understudy = unit(UnitType.UNSTABLE_UNDERSTUDY, 0);
        UnitActor target = unit(UnitType.MEDUSA, 0);
        // The target starts at half health; each check compares hp just before and just after one
        // effect.
        target.setHp(target.getMaxHp() / 2);
        float hp = target.getHp();
        ((StunSkill3) CombatSkillRegistry.createSkill(witch, SkillType.CRIMSON_WITCH_3, 5)).listener.onHit(null, target, new Vector3());
        assertTrue("hp " + target.getHp() + " after the wraith, " + hp + " before", target.getHp() < hp);
        hp = target.getHp();
        ((BustThroughGroundSkill) CombatSkillRegistry.createSkill(understudy, SkillType.UNSTABLE_UNDERSTUDY_1, 5)).handListener.onHit(null, target, new Vector3());
        assertTrue("hp " + target.getHp() + " after the hand, " + hp + " before", target.getHp() < hp);
        UnitActor dracul = unit(UnitType.DARK_DRACUL, 0);
        // Different teams make the target an enemy of the caster.
        dracul.setTeam(1);
        target.setTeam(2);
        target.setPosition(100, -400);
        battle.addAttacker(dracul);
        // Both units must be in the battle for the smoke to find and hurt the target.
        battle.addAttacker(target);
        hp = target.getHp();
        ((GroundSmokeSkill) CombatSkillRegistry.createSkill(dracul, SkillType.DARK_DRACUL_2, 5)).freezeAllies();
        assertTrue("hp " + target.getHp() + " after the smoke, " + hp + " before", target.getHp() < hp);
    }

    @Test
    public void theRollerWarriorChargesForwardFromTheEnemiesSide() {
        // Registers the position accessor for Entity globally with the tween library, so the
        // charge's movement can be tweened.
        Tween.registerAccessor(Entity.class, new PositionAccessor());
        UnitActor caster = unit(UnitType.ROLLER_WARRIOR, 0);
        SkeletonData none = new SkeletonData();
        caster.setShape(new AnimationElement(new Skeleton(none), new AnimationState(new AnimationStateData(none))));
        caster.setHeading(180); // facing left, as an enemy does
        CombatSkillRegistry.createSkill(caster, SkillType.ROLLER_WARRIOR_1, 5).activate();
        caster.removeAllActions(true); // the cast animation has played
        // Twenty ticks of 100 each advance the caster by 2000 in total.
        for (int i = 0; i < 20; i++) caster.tick(100, true);
        // The caster must end left of zero, having moved the way it faces.
        assertTrue("x " + caster.getPosition().x, caster.getPosition().x < 0);
    }
}
