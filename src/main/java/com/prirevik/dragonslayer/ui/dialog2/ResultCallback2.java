/*
 * Declares a single callback that receives an EquipSlot with an ItemSlot.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.ItemSlot;

public interface ResultCallback2 {

   void accept(EquipSlot slot, ItemSlot item);
}
