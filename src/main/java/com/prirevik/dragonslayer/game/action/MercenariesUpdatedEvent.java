/*
 * Holds the MercenaryList passed to its constructor. There is no setter, so once reset has run,
 * getMercenaries returns null for good.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.arena.MercenaryList;

public class MercenariesUpdatedEvent extends EffectId {

    private MercenaryList effectData;

    public MercenariesUpdatedEvent(MercenaryList data) {
        this.effectData = data;
    }

    @Override
    public void reset() {
        // Dropping the data on reset keeps pooled instances from holding onto it.
        effectData = null;
    }

    public MercenaryList getMercenaries() {
        return effectData;
    }
}
