package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.Entity;

class LayerRemovalHandler implements a.a.m {

    final RepresentationManager manager;
    final Entity entity;
    final PooledLabel label;

    LayerRemovalHandler(final RepresentationManager manager, final Entity entity, final PooledLabel label) {
        this.manager = manager;
        this.entity = entity;
        this.label = label;
    }

    /**
     * Removes the label from the entity's buffs, releases it from the manager, and returns it to
     * the pool, in that order.
     */
    @Override
    public void a(int eventType, a.a.a_2<?> source) {
        this.entity.getBuffs().remove(label);
        this.manager.releaseLabel(label);
        RepresentationManager.repool(label);
    }
}
