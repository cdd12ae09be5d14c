/*
 * Builds a complete mapping from each UnitType constant to a BaseHeroGearStats object when it is
 * constructed. Each unit with an explicit put gets the object that its own gear class's
 * getInstance returns. A loop over UnitType.values() then fills every key still absent with the
 * shared UnitStats.heroGearStats. Because that loop covers all constants, a lookup with any
 * UnitType finds an entry right after construction. A constant added to UnitType later needs no
 * change here to get the default.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.unit.gear.AquaticManGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.BardbarianGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.BaseHeroGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.BoneDragonGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.BrozerkerGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.CatapultKnightGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.CentaurOfAttentionGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.CosmicElfGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.CrimsonWitchGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.DarkDraculGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.DragonLadyGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.DustDevilGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.ElectroyetiGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.FaithHealerGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.GroovyDruidGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.HydraGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.MagicDragonGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.MedusaGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.MoonDrakeGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.NinjaDwarfGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.PolemasterGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.RollerWarriorGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.SavageCutieGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.ShadowAssassinGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.SnapDragonGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.UnstableUnderstudyGearStats;
import com.prirevik.dragonslayer.game.data.unit.gear.ZombieSquireGearStats;

import java.util.EnumMap;

final class UnitGearStatsMap extends EnumMap<UnitType, BaseHeroGearStats> {
    UnitGearStatsMap(Class<UnitType> keyType) {
        // Callers must pass UnitType.class, since EnumMap throws NullPointerException for a null
        // key type. The map starts empty until the puts below fill it.
        super(keyType);

        // Each put stores whatever getInstance returns and does not copy it. Naming the same unit
        // twice would leave only the later value, because put replaces an existing entry.
        put(UnitType.ELECTROYETI, ElectroyetiGearStats.getInstance());
        put(UnitType.MEDUSA, MedusaGearStats.getInstance());

        put(UnitType.FAITH_HEALER, FaithHealerGearStats.getInstance());

        put(UnitType.DARK_DRACUL, DarkDraculGearStats.getInstance());
        put(UnitType.COSMIC_ELF, CosmicElfGearStats.getInstance());

        put(UnitType.ROLLER_WARRIOR, RollerWarriorGearStats.getInstance());
        put(UnitType.DRAGON_LADY, DragonLadyGearStats.getInstance());
        put(UnitType.CENTAUR_OF_ATTENTION, CentaurOfAttentionGearStats.getInstance());

        put(UnitType.UNSTABLE_UNDERSTUDY, UnstableUnderstudyGearStats.getInstance());
        put(UnitType.MOON_DRAKE, MoonDrakeGearStats.getInstance());
        put(UnitType.POLEMASTER, PolemasterGearStats.getInstance());

        put(UnitType.CATAPULT_KNIGHT, CatapultKnightGearStats.getInstance());
        put(UnitType.BARDBARIAN, BardbarianGearStats.getInstance());

        put(UnitType.SHADOW_ASSASSIN, ShadowAssassinGearStats.getInstance());
        put(UnitType.DUST_DEVIL, DustDevilGearStats.getInstance());

        put(UnitType.SNAP_DRAGON, SnapDragonGearStats.getInstance());
        put(UnitType.HYDRA, HydraGearStats.getInstance());

        put(UnitType.SAVAGE_CUTIE, SavageCutieGearStats.getInstance());
        put(UnitType.ZOMBIE_SQUIRE, ZombieSquireGearStats.getInstance());

        put(UnitType.MAGIC_DRAGON, MagicDragonGearStats.getInstance());
        put(UnitType.AQUATIC_MAN, AquaticManGearStats.getInstance());

        put(UnitType.CRIMSON_WITCH, CrimsonWitchGearStats.getInstance());

        put(UnitType.NINJA_DWARF, NinjaDwarfGearStats.getInstance());
        put(UnitType.BROZERKER, BrozerkerGearStats.getInstance());

        put(UnitType.GROOVY_DRUID, GroovyDruidGearStats.getInstance());

        put(UnitType.BONE_DRAGON, BoneDragonGearStats.getInstance());

        // Units without their own gear stats fall back to the shared defaults
        for (UnitType unitType : UnitType.values()) {
            // containsKey is true for any key already put, even one whose value is null, so the
            // default never overwrites an explicitly listed unit. For example, ELECTROYETI keeps
            // its own gear object, while a constant with no put line here gets the fallback.
            if(!containsKey(unitType)) {
                // Every defaulted unit receives the same object reference, so they share one gear
                // stats instance rather than each holding its own.
                put(unitType, UnitStats.heroGearStats);
            }
        }
    }
}
