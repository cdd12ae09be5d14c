/*
 * Turns an entity name such as "MonsterGoblin_Attack" into a UnitType. It requires a Hero, Unit or
 * Monster prefix and removes it, then cuts the rest at the first underscore. Three matches are
 * tried in turn: the enum name directly, then a CamelCase to UPPER_SNAKE_CASE form, then a table
 * of aliases. The result is null when the prefix is not recognised or no match is found.
 */
package com.prirevik.dragonslayer.assets;

import com.prirevik.common.util.EnumLookup;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class MonsterTypeResolver {
    /**
     * Keys are lowercase forms of the names left after the prefix is stripped. They are matched in
     * snake form first, then without underscores.
     */
    public static final Map<String, UnitType> typeAliases = new HashMap();

    static {
        typeAliases.put("apprentice", UnitType.UNSTABLE_UNDERSTUDY);
        typeAliases.put("roller_viking", UnitType.ROLLER_WARRIOR);
        typeAliases.put("centaur", UnitType.CENTAUR_OF_ATTENTION);
        typeAliases.put("vulcan_elf", UnitType.COSMIC_ELF);
        typeAliases.put("red_shaman", UnitType.CRIMSON_WITCH);
        typeAliases.put("brute_dragon", UnitType.SNAP_DRAGON);
        typeAliases.put("snake_dragon", UnitType.HYDRA);
        typeAliases.put("fairy_dragon", UnitType.MOON_DRAKE);
        typeAliases.put("sand_dragon", UnitType.DUST_DEVIL);
        typeAliases.put("vampire_dragon", UnitType.DARK_DRACUL);
        typeAliases.put("goblin", UnitType.NPC_GOBLIN);
        typeAliases.put("archer_grunt", UnitType.NPC_WILDLING_ARCHER);
        typeAliases.put("archer_phys", UnitType.NPC_WILDLING_SNIPER);
        typeAliases.put("archer_magic", UnitType.NPC_MYSTIC_WILDLING);
        typeAliases.put("magic_golem", UnitType.NPC_ICE_GOLEM);
        typeAliases.put("phys_golem", UnitType.NPC_CRYSTAL_GOLEM);
        typeAliases.put("magic_imp", UnitType.NPC_FIRE_IMP);
        typeAliases.put("phys_imp", UnitType.NPC_STONE_IMP);
        typeAliases.put("sprite_heal", UnitType.NPC_HEALER_SPRITE);
        typeAliases.put("sprite_buff", UnitType.NPC_BUFF_SPRITE);
        typeAliases.put("troll_blob", UnitType.NPC_TROLL_BLOB);
        typeAliases.put("inferno_spider", UnitType.NPC_INFERNO_SPIDER);
        typeAliases.put("zombie", UnitType.ZOMBIE_SQUIRE);
    }

    public static UnitType resolveFromEntity(CombatEffect entity) {
        return resolveMonsterType(entity.name());
    }

    public static UnitType resolveMonsterType(String str) {
        String substring;
        // replace removes every occurrence and not just the leading one, e.g. "HeroFooHero"
        // becomes "Foo".
        if (str.startsWith("Hero")) {
            substring = str.replace("Hero", "");
        } else if (str.startsWith("Unit")) {
            substring = str.replace("Unit", "");
        } else if (str.startsWith("Monster")) {
            substring = str.replace("Monster", "");
        } else {
            return null;
        }
        // Cuts at the first underscore, so "Goblin_Attack" becomes "Goblin".
        int indexOf = substring.indexOf(95);
        if (indexOf != -1) {
            substring = substring.substring(0, indexOf);
        }
        // Locale.US keeps case mapping independent of the device locale, such as the Turkish
        // dotted i.
        UnitType unitType = (UnitType) EnumLookup.lookup(UnitType.class, substring.toUpperCase(Locale.US));
        if (unitType == null) {
            // turn CamelCase into UPPER_SNAKE_CASE
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(substring.charAt(0));
            // Example: "SnapDragon" is tried first as "SNAPDRAGON" and here as "SNAP_DRAGON".
            for (int i = 1; i < substring.length(); i++) {
                if (Character.isUpperCase(substring.charAt(i))) {
                    stringBuilder.append('_');
                }
                stringBuilder.append(substring.charAt(i));
            }
            unitType = (UnitType) EnumLookup.lookup(UnitType.class, stringBuilder.toString().toUpperCase(Locale.US));
            if (unitType == null) {
                // Alias keys that contain underscores can only match through this snake form, e.g.
                // "RollerViking" becomes "roller_viking" and maps to ROLLER_WARRIOR.
                unitType = typeAliases.get(stringBuilder.toString().toLowerCase(Locale.US));
                if (unitType == null) {
                    // Single-word names fall back to the plain lowercase form, e.g. "Goblin"
                    // becomes "goblin" and maps to NPC_GOBLIN when no enum constant matched.
                    unitType = typeAliases.get(substring.toLowerCase(Locale.US));
                }
            }
        }
        return unitType;
    }
}
