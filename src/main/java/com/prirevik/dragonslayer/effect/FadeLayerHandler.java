/*
 * Tween callback that removes its actor from the manager's FADE_LAYER region; it ignores the event
 * type, so it acts on whichever event the tween delivers.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.effect.actor.Region;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class FadeLayerHandler implements TweenCallback {
    final RepresentationManager manager;
    final Actor2 actor;

    FadeLayerHandler(final RepresentationManager manager, final Actor2 actor) {
        this.manager = manager;
        this.actor = actor;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        this.manager.removeRenderable(this.actor, Region.FADE_LAYER);
    }
}
