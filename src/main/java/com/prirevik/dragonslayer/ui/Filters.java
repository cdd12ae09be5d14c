/*
 * Shared predicate instances that narrow lists of units and items. Unit predicates test the row
 * (getBaseStats), ownership by level, unlock status by stone count, or the role from UnitStats.
 * Item predicates test the category from ItemStats. Each field holds one instance that every
 * caller shares, and none of the predicate classes keeps state.
 */
package com.prirevik.dragonslayer.ui;

import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

public abstract class Filters {

    /**
     * OWNED_UNITS and UNOWNED_UNITS are exact complements, as are AVAILABLE_UNITS and
     * LOCKED_UNITS.
     */
    public static TypedPredicate<UnitStatBlock> ALL_UNITS = new AcceptAllFilter();
    public static TypedPredicate<UnitStatBlock> FRONT_ROW = new UnitFrontFilter();
    public static TypedPredicate<UnitStatBlock> CENTRAL_ROW = new UnitCentralFilter();
    public static TypedPredicate<UnitStatBlock> BACK_ROW = new UnitBackFilter();
    public static TypedPredicate<UnitStatBlock> OWNED_UNITS = new OwnedUnitFilter();
    public static TypedPredicate<UnitStatBlock> UNOWNED_UNITS = new UnownedUnitFilter();
    public static TypedPredicate<UnitStatBlock> AVAILABLE_UNITS = new UnlockableUnitFilter();
    public static TypedPredicate<UnitStatBlock> LOCKED_UNITS = new LockedUnitFilter();
    /**
     * VISIBLE_ITEMS passes any category except HIDDEN, and MISC_ITEMS also takes TRASH.
     */
    public static TypedPredicate<ItemType> VISIBLE_ITEMS = new VisibleItemFilter();
    public static TypedPredicate<ItemType> GEAR_ITEMS = new ItemGearFilter();
    public static TypedPredicate<ItemType> MISC_ITEMS = new ItemMiscFilter();
    public static TypedPredicate<ItemType> SHARD_ITEMS = new ItemShardFilter();
    public static TypedPredicate<ItemType> STONE_ITEMS = new ItemStoneFilter();
    public static TypedPredicate<ItemType> REEL_ITEMS = new ItemReelFilter();
    public static TypedPredicate<UnitStatBlock> TANK_UNITS = new UnitTankFilter();
    public static TypedPredicate<UnitStatBlock> DPS_UNITS = new UnitDpsFilter();
    public static TypedPredicate<UnitStatBlock> SUPPORT_UNITS = new UnitSupportFilter();
    public static TypedPredicate<UnitStatBlock> CONTROL_UNITS = new UnitControlFilter();
    
}
