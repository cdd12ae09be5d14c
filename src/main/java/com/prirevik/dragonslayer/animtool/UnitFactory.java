package com.prirevik.dragonslayer.animtool;

import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;

import java.util.Map;

/**
 * A factory of unit stat blocks.
 *
 */
public class UnitFactory {

    /** Creates a UnitStatBlock for a unit with the given class, star, and level levels */
    public static UnitStatBlock createUnit(UnitType unitClass, Rarity star, int level, int xp) {
        // Base stat block first, then default items for the class and star, then skill levels,
        // which read the block's own state.
        UnitStatBlock unitInfo = DamageUtil.createEntity(unitClass, star, level, xp);
        for (Map.Entry<ItemSlot, ItemType> entry : UnitStats.getHeroGearEntries(unitClass, star)) {
            unitInfo.setSlot(entry.getKey(), entry.getValue());
        }
        applySkillLevels(unitInfo);
        return unitInfo;
    }

    /** Sets skill levels based on star and level levels */
    public static void applySkillLevels(Inventory<?> inventory) {
        UnitType unitType = inventory.getKind();
        Rarity state = inventory.getState();

        for (SkillType skill : SkillType.getCachedValues()) {
            // Skills whose required rarity is DEFAULT are never leveled here.
            if (SkillStats.getRarity(skill) == Rarity.DEFAULT) {
                continue;
            }

            // Only skills of this unit's type whose required rarity is at or below the unit's
            // current rarity get a level.
            if (SkillStats.getUnitType(skill) != unitType || SkillStats.getRarity(skill).ordinal() > state.ordinal()) {
                continue;
            }

            // Level is getLevel minus the skill offset, never below 1; for example 10 minus 3 gives
            // 7, and 2 minus 5 gives 1.
            inventory.setCount(skill, Math.max(1, inventory.getLevel() - SkillStats.addRarityBonus(skill, 0)));
        }
    }
}
