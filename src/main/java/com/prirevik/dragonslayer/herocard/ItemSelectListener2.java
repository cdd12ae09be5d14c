/*
 * Callback that receives the item chosen in an item detail dialog.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.entity.Equippable;

public interface ItemSelectListener2 {

    void onItemSelected(Equippable item);
}
