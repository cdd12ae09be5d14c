package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.arena.ItemType;

import java.util.ArrayList;
import java.util.List;

/**
 * Item types shown together, with the enchant points they give.
 */
class EnchantGroup {

    /**
     * The screen this group belongs to.
     */
    final EnchantingScreen screen;


    /**
     * Signed points shown beside the group's items.
     */
    public int enchantPoints;
    public List<ItemType> items;

    EnchantGroup (EnchantingScreen enchantingScreen) {
        this.screen = enchantingScreen;
        this.items = new ArrayList<>();
    }
}
