/*
 * Callback that receives the hero picked from a hero list entry.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

public interface ItemSelectListener {
    public void onItemSelected(UnitStatBlock hero);
}
