/*
 * Behaviour with empty start and update callbacks, used for unmapped unit types and every
 * non-COMBAT mode.
 */
package com.prirevik.dragonslayer.ai;

import com.prirevik.dragonslayer.game.entity.UnitActor;

final class NoOpAi implements VictoryCallback {
    
    @Override
    public void onVictoryStart(UnitActor unit) {
        // No-op
    }

    @Override
    public void onVictoryEnd(UnitActor unit) {
        // No-op
    }

}
