/*
 * Item card shown on GearStateBadge for equipped gear. It always takes the white rarity colour,
 * whatever item type it is given; the owning badge and grid widget are only stored.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

class WhiteGearTitle extends ItemCard {

    final GearStateBadge owner;
    final HeroGridWidget parent;

    WhiteGearTitle(GearStateBadge owner, AtlasSkin skin, ItemType type, HeroGridWidget parent) {
        super(skin, type);
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    protected String getColorName(ItemType type) {
        return UiUtils.getRarityColorName(Rarity.WHITE);
    }

}
