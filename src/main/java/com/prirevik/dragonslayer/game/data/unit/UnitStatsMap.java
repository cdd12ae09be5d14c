/*
 * Builds a mapping from every UnitType constant to a BaseUnitStats object in the same way as the
 * gear map. Listed units get the object that their stats class's getInstance returns. A loop
 * afterwards gives every other constant the shared UnitStats.baseStats. The stats classes are
 * named without imports, so they resolve in this package.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.dragonslayer.arena.UnitType;

import java.util.EnumMap;

final class UnitStatsMap extends EnumMap<UnitType, BaseUnitStats> {
    UnitStatsMap(Class<UnitType> keyType) {
        // keyType must be UnitType.class, because EnumMap throws NullPointerException for null.
        super(keyType);

        put(UnitType.ELECTROYETI, ElectroyetiStats.getInstance());
        put(UnitType.MEDUSA, MedusaStats.getInstance());

        put(UnitType.FAITH_HEALER, FaithHealerStats.getInstance());

        put(UnitType.DARK_DRACUL, DarkDraculStats.getInstance());
        put(UnitType.COSMIC_ELF, CosmicElfStats.getInstance());

        put(UnitType.ROLLER_WARRIOR, RollerWarriorStats.getInstance());
        put(UnitType.DRAGON_LADY, DragonLadyStats.getInstance());
        put(UnitType.CENTAUR_OF_ATTENTION, CentaurOfAttentionStats.getInstance());

        put(UnitType.UNSTABLE_UNDERSTUDY, UnstableUnderstudyStats.getInstance());
        put(UnitType.MOON_DRAKE, MoonDrakeStats.getInstance());
        put(UnitType.POLEMASTER, PolemasterStats.getInstance());

        put(UnitType.CATAPULT_KNIGHT, CatapultKnightStats.getInstance());
        put(UnitType.BARDBARIAN, BardbarianStats.getInstance());

        put(UnitType.SHADOW_ASSASSIN, ShadowAssassinStats.getInstance());
        put(UnitType.DUST_DEVIL, DustDevilStats.getInstance());


        put(UnitType.SNAP_DRAGON, SnapDragonStats.getInstance());
        put(UnitType.HYDRA, HydraStats.getInstance());

        put(UnitType.SAVAGE_CUTIE, SavageCutieStats.getInstance());
        put(UnitType.ZOMBIE_SQUIRE, ZombieSquireStats.getInstance());

        put(UnitType.MAGIC_DRAGON, MagicDragonStats.getInstance());
        put(UnitType.AQUATIC_MAN, AquaticManStats.getInstance());

        put(UnitType.CRIMSON_WITCH, CrimsonWitchStats.getInstance());

        put(UnitType.NINJA_DWARF, NinjaDwarfStats.getInstance());
        put(UnitType.BROZERKER, BrozerkerStats.getInstance());

        put(UnitType.GROOVY_DRUID, GroovyDruidStats.getInstance());

        put(UnitType.BONE_DRAGON, BoneDragonStats.getInstance());

        // Units without their own stats fall back to the shared defaults
        for (UnitType unitType : UnitType.values()) {
            // Keys already put stay untouched even if their value is null. Only constants without
            // a put line above fall back, and each of them gets the same baseStats reference.
            if (!containsKey(unitType)) {
                put(unitType,UnitStats.baseStats);
            }
        }
    }
}
