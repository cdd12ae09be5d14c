/*
 * The id is fixed at construction. There is no setter, and reset leaves it unchanged.
 */
package com.prirevik.dragonslayer.game.action;

/**
 * Names a unit by the id of its action queue.
 */
public class UnitActionEvent extends EffectId {

    private int id;

    public UnitActionEvent(int id) {
        this.id = id;
    }

    @Override
    public void reset() {
    }

    public int getId() {
        return id;
    }
}
