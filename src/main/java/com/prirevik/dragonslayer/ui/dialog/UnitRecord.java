/*
 * Groups a unit with its mercenary data and a timestamp; ExpeditionDialog reads the unit and info
 * fields.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.prirevik.dragonslayer.arena.MercenaryHeroData;

public class UnitRecord {
    
    public com.prirevik.dragonslayer.game.entity.UnitStatBlock unit;
    
    public MercenaryHeroData info;

    public long timestamp;
    
}
