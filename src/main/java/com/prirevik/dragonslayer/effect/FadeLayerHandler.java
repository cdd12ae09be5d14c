package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.effect.layer.Region;

class FadeLayerHandler implements a.a.m {
    final RepresentationManager manager;
    final Actor2 actor;

    FadeLayerHandler(final RepresentationManager manager, final Actor2 actor) {
        this.manager = manager;
        this.actor = actor;
    }

    /**
     * Removes the actor from the fade layer whatever the event type.
     */
    @Override
    public void a(int eventType, a.a.a_2<?> source) {
        this.manager.removeRenderable(this.actor, Region.FADE_LAYER);
    }
}
