/*
 * Supplies the hero for experience items and receives the gold and experience result.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

public interface ExpButtonHost {
    UnitStatBlock getPlayerInfo();
    void onExpGained(int gold, int exp);
}
