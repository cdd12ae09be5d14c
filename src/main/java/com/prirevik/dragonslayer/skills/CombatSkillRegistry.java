/*
 * Maps each SkillType to the SkillBase subclass that implements it, plus an optional config
 * object, and builds live skill instances from that table. The single eager instance fills its
 * EnumMap once in the private constructor, so every later lookup reads a fixed table. applySkills
 * rebuilds a unit's whole skill list from its unit info: it clears the old skills, creates one
 * skill per positive count, and then appends the unit kind's base skill. createSkill instantiates
 * by reflection, hands over the config, then initializes the skill, while getStatBonus reads the
 * same table to report passive stat boosts for an inventory without building a skill.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.common.logging.LogHelper;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.UnitActor;

import java.util.EnumMap;
import java.util.Map;

import org.apache.commons.logging.Log;

public class CombatSkillRegistry {
    /**
     * Logger used only by createSkill to report instantiation or initialization failures.
     */
    private static final Log LOG = LogHelper.getCallerLog();
    /**
     * Created during class initialization, so the table is filled before any static method runs;
     * all static methods read this one instance.
     */
    private static CombatSkillRegistry instance = new CombatSkillRegistry();
    
    /**
     * Holds one entry per SkillType. A second register call for the same type would replace the
     * first, and a type never registered yields null from get.
     */
    protected EnumMap<SkillType, SkillEntry> skillClasses = new EnumMap<>(SkillType.class);
    
    /**
     * Each hero's slots 0 to 4 are listed together. The same class serves many types (DamageSkill
     * alone covers many slot-0 entries), and the SkillType passed to init is what tells those
     * instances apart.
     */
    private CombatSkillRegistry() {
        this.register(SkillType.ELECTROYETI_0, LightningSkill.class);
        this.register(SkillType.ELECTROYETI_1, Skill1LightningStrike.class);
        this.register(SkillType.ELECTROYETI_2, Skill2Action.class);
        this.register(SkillType.ELECTROYETI_3, Skill3Lightning.class);
        // Config objects such as this StatBoostData are built once here, and createSkill passes
        // the same reference to every skill created for that type.
        this.register(SkillType.ELECTROYETI_4, StatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_POWER));
        this.register(SkillType.MEDUSA_0, EmptySkill.class);
        this.register(SkillType.MEDUSA_1, VolleySkill.class);
        this.register(SkillType.MEDUSA_2, MissileVolleySkill.class);
        this.register(SkillType.MEDUSA_3, SweepSkill.class);
        this.register(SkillType.MEDUSA_4, StatBoostSkill.class, new StatBoostData(ItemStat.MAX_HP));
        this.register(SkillType.FAITH_HEALER_0, DamageSkill.class);
        this.register(SkillType.FAITH_HEALER_1, AnimationDrivenSkill.class);
        this.register(SkillType.FAITH_HEALER_2, Skill2DamageSkill.class);
        this.register(SkillType.FAITH_HEALER_3, Skill3CharmSkill.class);
        // BuffBoostData carries a StatusEffect2 rather than an ItemStat, but it reaches the skill
        // the same way, through onComplete.
        this.register(SkillType.FAITH_HEALER_4, GlobalStatBoostSkill.class, new BuffBoostData(StatusEffect2.FAITH_HEALER_REDUCED_PHYSICAL_DAMAGE));
        this.register(SkillType.DARK_DRACUL_0, DamageSkill.class);
        this.register(SkillType.DARK_DRACUL_1, VampireDragonSkill.class);
        this.register(SkillType.DARK_DRACUL_2, GroundSmokeSkill.class);
        this.register(SkillType.DARK_DRACUL_3, SilenceSkill.class);
        this.register(SkillType.DARK_DRACUL_4, StatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_POWER));
        this.register(SkillType.COSMIC_ELF_0, DamageProjectileSkill.class);
        this.register(SkillType.COSMIC_ELF_1, SilenceBurstSkill.class);
        this.register(SkillType.COSMIC_ELF_2, SilenceTargetSkill.class);
        this.register(SkillType.COSMIC_ELF_3, RingHitSkill.class);
        this.register(SkillType.COSMIC_ELF_4, ChainedDamageProjectileSkill.class);
        this.register(SkillType.ROLLER_WARRIOR_0, DamageSkill.class);
        this.register(SkillType.ROLLER_WARRIOR_1, ChargeSkill2.class);
        this.register(SkillType.ROLLER_WARRIOR_2, SweepSkill2.class);
        this.register(SkillType.ROLLER_WARRIOR_3, StatBoostSkill.class, new StatBoostData(ItemStat.PHYSICAL_CRIT));
        this.register(SkillType.ROLLER_WARRIOR_4, StatBoostSkill.class, new StatBoostData(ItemStat.ATTACK_DAMAGE));
        this.register(SkillType.DRAGON_LADY_0, DamageSkill.class);
        this.register(SkillType.DRAGON_LADY_1, DragonLadyFireSkill.class);
        this.register(SkillType.DRAGON_LADY_2, StunTargetSkill.class);
        this.register(SkillType.DRAGON_LADY_3, AreaDamageSkill.class);
        this.register(SkillType.DRAGON_LADY_4, StatBoostSkill.class, new StatBoostData(ItemStat.STRENGTH));
        this.register(SkillType.CENTAUR_OF_ATTENTION_0, DamageSkill.class);
        this.register(SkillType.CENTAUR_OF_ATTENTION_1, RepeatingStrikeSkill.class);
        this.register(SkillType.CENTAUR_OF_ATTENTION_2, SpeedBuffSkill.class);
        this.register(SkillType.CENTAUR_OF_ATTENTION_3, SilenceAreaSkill.class);
        this.register(SkillType.CENTAUR_OF_ATTENTION_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.ATTACK_DAMAGE));
        this.register(SkillType.UNSTABLE_UNDERSTUDY_0, ApprenticeAttackSkill.class);
        this.register(SkillType.UNSTABLE_UNDERSTUDY_1, BustThroughGroundSkill.class);
        this.register(SkillType.UNSTABLE_UNDERSTUDY_2, ApprenticeSkill2.class);
        this.register(SkillType.UNSTABLE_UNDERSTUDY_3, ApprenticeSkill3.class);
        this.register(SkillType.UNSTABLE_UNDERSTUDY_4, EnergyBoost.class);
        this.register(SkillType.MOON_DRAKE_0, DamageSkill.class);
        this.register(SkillType.MOON_DRAKE_1, ChargeSkill.class);
        this.register(SkillType.MOON_DRAKE_2, RippleSkill.class);
        this.register(SkillType.MOON_DRAKE_3, BlindSkill.class);
        this.register(SkillType.MOON_DRAKE_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_POWER));
        this.register(SkillType.POLEMASTER_0, DamageSkill.class);
        this.register(SkillType.POLEMASTER_1, PushPullSkill.class);
        // DrainSkill gets a StatBoostData whose first argument is null. getStatBonus still returns
        // 0.0F for this type, because DrainSkill is not StatBoostSkill.
        this.register(SkillType.POLEMASTER_2, DrainSkill.class,new StatBoostData(null,ItemStat.ATTACK_DAMAGE,ItemStat.DODGE));
        this.register(SkillType.POLEMASTER_3, StunSkill.class);
        this.register(SkillType.POLEMASTER_4, StatBoostSkill.class, new StatBoostData(ItemStat.STRENGTH));
        this.register(SkillType.CATAPULT_KNIGHT_0, DamageSkill.class);
        this.register(SkillType.CATAPULT_KNIGHT_1, ProjectileVolleySkill.class);
        this.register(SkillType.CATAPULT_KNIGHT_2, TriggerSkill.class);
        this.register(SkillType.CATAPULT_KNIGHT_3, ChargeBeamSkill.class);
        this.register(SkillType.CATAPULT_KNIGHT_4, StatBoostSkill.class, new StatBoostData(ItemStat.SKILLS_SPEED_MODIFIER));
        this.register(SkillType.BARDBARIAN_0, DamageSkill.class);
        this.register(SkillType.BARDBARIAN_1, BuffSkill2.class);
        this.register(SkillType.BARDBARIAN_2, BardbarianSkill2.class);
        this.register(SkillType.BARDBARIAN_3, BardbarianSkill3.class);
        this.register(SkillType.BARDBARIAN_4, SpeedBuffSkill2.class);
        this.register(SkillType.SHADOW_ASSASSIN_0, DamageSkill.class);
        this.register(SkillType.SHADOW_ASSASSIN_1, DamageSkill.class);
        this.register(SkillType.SHADOW_ASSASSIN_2, DamageSkill.class);
        this.register(SkillType.SHADOW_ASSASSIN_3, DamageSkill.class);
        this.register(SkillType.SHADOW_ASSASSIN_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_POWER));
        this.register(SkillType.DUST_DEVIL_0, DamageSkill.class);
        this.register(SkillType.DUST_DEVIL_1, StunSkill3.class);
        this.register(SkillType.DUST_DEVIL_2, DualEffectSkill.class);
        this.register(SkillType.DUST_DEVIL_3, DamageOverTimeSkill.class);
        this.register(SkillType.DUST_DEVIL_4, Skill3ProjectileSkill.class);
        this.register(SkillType.SNAP_DRAGON_0, DamageSkill.class);
        this.register(SkillType.SNAP_DRAGON_1, DualEffectSkill.class);
        this.register(SkillType.SNAP_DRAGON_2, DamageOverTimeSkill.class);
        this.register(SkillType.SNAP_DRAGON_3, TriggerAnimSkill.class);
        this.register(SkillType.SNAP_DRAGON_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_POWER));
        this.register(SkillType.HYDRA_0, DamageSkill.class);
        this.register(SkillType.HYDRA_1, MinionAttackSkill.class);
        this.register(SkillType.HYDRA_2, SnakeAttackSkill.class);
        this.register(SkillType.HYDRA_3, BasicAttackSkill.class);
        this.register(SkillType.HYDRA_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.ATTACK_DAMAGE));
        this.register(SkillType.SAVAGE_CUTIE_0, DamageSkill.class);
        this.register(SkillType.SAVAGE_CUTIE_1, WaveSkill.class);
        this.register(SkillType.SAVAGE_CUTIE_2, PreTargetedSkill.class);
        this.register(SkillType.SAVAGE_CUTIE_3, ArmorDebuffSkill.class);
        this.register(SkillType.SAVAGE_CUTIE_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.STRENGTH));
        this.register(SkillType.ZOMBIE_SQUIRE_0, DamageSkill.class);
        this.register(SkillType.ZOMBIE_SQUIRE_1, AnimatedSkill2.class);
        this.register(SkillType.ZOMBIE_SQUIRE_2, SkillTwoSweep.class);
        this.register(SkillType.ZOMBIE_SQUIRE_3, TeamStatBoostSkill.class, new StatBoostData(ItemStat.LIFE_STEAL_RATING));
        this.register(SkillType.ZOMBIE_SQUIRE_4, ZombieSquireRevive.class);
        this.register(SkillType.MAGIC_DRAGON_0, DamageSkill.class);
        this.register(SkillType.MAGIC_DRAGON_1, Skill1ChargeSkill.class);
        this.register(SkillType.MAGIC_DRAGON_2, Skill2StunSkill.class);
        this.register(SkillType.MAGIC_DRAGON_3, Skill3ProjectileSkill.class);
        this.register(SkillType.MAGIC_DRAGON_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.DODGE));
        this.register(SkillType.AQUATIC_MAN_0, DamageSkill.class);
        this.register(SkillType.AQUATIC_MAN_1, GatherEnemiesSkill.class);
        this.register(SkillType.AQUATIC_MAN_2, WaterSpoutSkill.class);
        this.register(SkillType.AQUATIC_MAN_3, AquaticManSkill.class);
        this.register(SkillType.AQUATIC_MAN_4, StatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_RESISTANCE));
        this.register(SkillType.CRIMSON_WITCH_0, WraithProjectileSkill.class);
        this.register(SkillType.CRIMSON_WITCH_1, ProjectileSkill1.class);
        this.register(SkillType.CRIMSON_WITCH_2, StatBuffPassive.class);
        this.register(SkillType.CRIMSON_WITCH_3, StunSkill3.class);
        this.register(SkillType.CRIMSON_WITCH_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.AGILITY));
        this.register(SkillType.NINJA_DWARF_0, DamageSkill.class);
        this.register(SkillType.NINJA_DWARF_1, SkillOneBehavior.class);
        this.register(SkillType.NINJA_DWARF_2, SkillTwoBehavior.class);
        this.register(SkillType.NINJA_DWARF_3, StatBoostSkill.class, new StatBoostData(ItemStat.AGILITY));
        this.register(SkillType.NINJA_DWARF_4, StatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_RESISTANCE));
        this.register(SkillType.BROZERKER_0, DamageSkill.class);
        this.register(SkillType.BROZERKER_1, SteadfastSkill.class);
        this.register(SkillType.BROZERKER_2, LowestHealthAttackSkill.class);
        this.register(SkillType.BROZERKER_3, ExplodingShieldSkill.class);
        this.register(SkillType.BROZERKER_4, GlobalStatBoostSkill.class, new BuffBoostData(StatusEffect2.BROZERKER_REDUCED_MAGIC_DAMAGE));
        this.register(SkillType.GROOVY_DRUID_0, DamageSkill.class);
        this.register(SkillType.GROOVY_DRUID_1, DamageSkill.class);
        this.register(SkillType.GROOVY_DRUID_2, DamageSkill.class);
        this.register(SkillType.GROOVY_DRUID_3, DamageSkill.class);
        this.register(SkillType.GROOVY_DRUID_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_POWER));
        this.register(SkillType.BONE_DRAGON_0, DamageSkill.class);
        this.register(SkillType.BONE_DRAGON_1, BoneDragonSkill1.class);
        this.register(SkillType.BONE_DRAGON_2, DotBreathSkill.class);
        this.register(SkillType.BONE_DRAGON_3, HealingSkill.class);
        this.register(SkillType.BONE_DRAGON_4, TeamStatBoostSkill.class, new StatBoostData(ItemStat.MAGIC_RESISTANCE));
        // NPC kinds register only the slots they use, some of them just slot 0. Any slot left out
        // has no entry in the table.
        this.register(SkillType.NPC_GOBLIN_0, DamageSkill.class);
        this.register(SkillType.NPC_WILDLING_ARCHER_0, DamageSkill.class);
        this.register(SkillType.NPC_CRYSTAL_GOLEM_0, CrystalSkill.class);
        this.register(SkillType.NPC_ICE_GOLEM_0, CrystalSkill.class);
        this.register(SkillType.NPC_FIRE_IMP_0, DamageSkill.class);
        this.register(SkillType.NPC_FIRE_IMP_1, BuffBoostSkill.class, new BuffBoostData(StatusEffect2.MAGIC_IMMUNITY));
        this.register(SkillType.NPC_STONE_IMP_0, DamageSkill.class);
        this.register(SkillType.NPC_STONE_IMP_1, BuffBoostSkill.class, new BuffBoostData(StatusEffect2.PHYSICAL_IMMUNITY));
        this.register(SkillType.NPC_MYSTIC_WILDLING_0, DamageSkill.class);
        this.register(SkillType.NPC_WILDLING_SNIPER_0, DamageSkill.class);
        this.register(SkillType.NPC_HEALER_SPRITE_0, HealSkill.class);
        this.register(SkillType.NPC_BUFF_SPRITE_0, BuffSkill.class);
        this.register(SkillType.NPC_TROLL_BLOB_0, DamageSkill.class);
        this.register(SkillType.NPC_INFERNO_SPIDER_0, ShockwaveSkill.class);
    }
    
    /**
     * Wraps the class and config in an immutable SkillEntry keyed by type.
     */
    private void register(SkillType type, Class<? extends SkillBase> skillClass, Object config) {
        this.skillClasses.put(type, new SkillEntry(skillClass,config));
    }
    
    /**
     * Shorthand for skills that take no config; createSkill will then call onComplete with null.
     */
    private void register(SkillType type, Class<? extends SkillBase> skillClass) {
        this.register(type, skillClass, null);
    }
    
    /**
     * Because clearAllSkills runs first, calling this again replaces the unit's skill list instead
     * of appending to it.
     */
    public static void applySkills(UnitActor unit) {
        // keep the Zombie Squire's revive state across the rebuild of its skills
        boolean revived = false;
        // The revive flag must be read from the old skill before clearAllSkills drops it. Without
        // this, the new ZombieSquireRevive would always start with revived set to false.
        if(unit.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
            SkillBase skill = unit.findSkill(SkillType.ZOMBIE_SQUIRE_4);
            if(skill instanceof ZombieSquireRevive) {
                revived = ((ZombieSquireRevive)skill).revived;
            }
        }
        unit.clearAllSkills();
        // Each count becomes the level of the skill created for that type. For example, a count of
        // 3 builds that skill at level 3, while a count of 0 or less skips the type entirely.
        for(Map.Entry<SkillType, Integer> entry : unit.getUnitInfo().getCounts()) {
            if(entry.getValue() <= 0) {
                continue; // not available
            }
            SkillBase skill = createSkill(unit,entry.getKey(),entry.getValue());
            // The rebuilt revive skill inherits the saved flag. When the squire had already
            // revived, every ZOMBIE_SQUIRE_REVIVE effect is also removed from the unit.
            if(skill instanceof ZombieSquireRevive) {
                ((ZombieSquireRevive)skill).revived = revived;
                if(revived) {
                    unit.removeEffectsOfType(StatusEffect2.ZOMBIE_SQUIRE_REVIVE);
                }
            }
            // Skills are added in the iteration order of the counts, ahead of the base skill added
            // below.
            unit.addSkill(skill);
        }
        // Every unit also gets the skill that SkillStats picks for its kind, always at level 1 and
        // regardless of counts. A unit with no positive counts therefore ends up with just this
        // one skill.
        unit.addSkill(createSkill(unit,SkillStats.getSkillByUnitType(unit.getUnitInfo().getKind()),1));
    }
    
    /**
     * Returns a new skill for the type at the given level, or null when instantiation, onComplete
     * or init throws; the exception is logged, not rethrown.
     */
    public static SkillBase createSkill(UnitActor unit, SkillType type, int level) {
        SkillBase object = null;
        SkillEntry entry = instance.skillClasses.get(type);
        try {
            // Uses the class's no-argument constructor, so every registered skill class needs one.
            object = entry.skillClass.newInstance();
            // The registered config is delivered before init, so init runs with the config already
            // set.
            object.onComplete(entry.config);
            object.init(unit, type, level);
        }
        catch(Exception e) {
            LOG.error("Error instantiating CombatSkill from class",e);
        }
        
        return object;
    }
    
    /**
     * Returns the passive bonus that a skill type gives to one stat of an inventory, or 0 when the
     * type is not registered as StatBoostSkill.
     */
    public static float getStatBonus(SkillType skill,Inventory<?> inventory,ItemStat stat) {
        SkillEntry entry = instance.skillClasses.get(skill);
        // The check is exact class equality, not instanceof, so types registered to
        // TeamStatBoostSkill or GlobalStatBoostSkill return 0.0F here. For example, ELECTROYETI_4
        // delegates to StatBoostSkill.getBoostValue with its MAGIC_POWER config, while
        // CENTAUR_OF_ATTENTION_4 gives 0.0F.
        return entry.skillClass == StatBoostSkill.class ? StatBoostSkill.getBoostValue(skill,inventory,stat,entry.config) : 0.0F;
    }
}
