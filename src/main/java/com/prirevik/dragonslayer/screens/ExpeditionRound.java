/*
 * Holds one map state: the ordered groups built by ExpeditionMainScreen, plus an enabled flag that
 * stays true unless buildWaveState overwrites it.
 */
package com.prirevik.dragonslayer.screens;

import java.util.ArrayList;
import java.util.List;

class ExpeditionRound {
    
    final ExpeditionMainScreen screen;
    
    public List<ExpeditionGroup> nodes;
    
    public boolean enabled;
    
    ExpeditionRound(ExpeditionMainScreen _screen) {
        this.screen = _screen;
        nodes = new ArrayList<ExpeditionGroup>();
        enabled = true;
    }
}
