package com.prirevik.dragonslayer.game.entity;

/**
 * Entity tagged with a CreatureType. Its level is always 0.
 */
public class TypedEntity extends Entity {

    protected CreatureType creatureType;

    public TypedEntity(CreatureType creatureType) {
        this.creatureType = creatureType;
    }

    @Override
    public int getMaxHp() {
        // Always 0. Because setHp caps HP at getMaxHp(), positive HP set on this entity ends up as
        // 0.
        return 0;
    }

    public CreatureType getCreatureType() {
        return creatureType;
    }
}
