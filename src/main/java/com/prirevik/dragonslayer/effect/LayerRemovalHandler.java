/*
 * Tween callback that tears down a pooled buff label on any event: it drops the label from the
 * entity's buffs, detaches it from the manager's following actors, and only then returns it to the
 * label pool, after both references are gone.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.Entity;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class LayerRemovalHandler implements TweenCallback {

    final RepresentationManager manager;
    final Entity entity;
    final PooledLabel label;

    LayerRemovalHandler(final RepresentationManager manager, final Entity entity, final PooledLabel label) {
        this.manager = manager;
        this.entity = entity;
        this.label = label;
    }

    @Override
    public void onEvent(int eventType, BaseTween<?> source) {
        // true compares by identity, so only this label instance is removed.
        this.entity.getBuffs().removeValue(label, true);
        this.manager.removeFollowingActor(label);
        RepresentationManager.releaseLabel(label);
    }
}
