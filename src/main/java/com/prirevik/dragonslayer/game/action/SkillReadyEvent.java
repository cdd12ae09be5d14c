/*
 * Holds the UnitType given at construction. There is no setter for it.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.arena.UnitType;

/**
 * Carries a UnitType and has a null scope, so only named listeners receive it.
 */
public class SkillReadyEvent extends Action2 {

    public SkillReadyEvent(UnitType type) {
        payload = type;
    }

    /**
     * reset clears nothing, so the payload survives a reset.
     */
    @Override
    public void reset() {
    }

    @Override
    public Object getScope() {
        return null;
    }

    private UnitType payload;


    public UnitType getPayload() {
        return payload;
    }

}
