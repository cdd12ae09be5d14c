/*
 * Each time its tween callback fires, it adds a chest pulse particle effect to the node button it
 * was built with and puts the effect beneath the node's other children. It then starts a
 * half-second-delayed tween on that effect through the screen's update handler.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;

class ChestPulseListener implements TweenCallback {
    
    final ExpeditionNodeButton node;
    
    ChestPulseListener(ExpeditionNodeButton _node) {
        this.node = _node;
    }
    
    @Override
    public void onEvent(int type, BaseTween<?> source) {
        // The event type and source are ignored, so every event delivered adds another particle
        // container to the node.
        ParticleContainer container = new ParticleContainer(CombatEffect.UI_Chest_13642_PULSE, true);
        container.setEffectScale(1.2f);
        Container<ParticleContainer> finaleEffect = new Container<>(container);
        // The effect must be added to the node's stack before toBack can reorder it among the
        // stack's children.
        this.node.add(finaleEffect);
        finaleEffect.toBack(); // Place below active border
        ((Tween) Tween.to(finaleEffect, 3, 0.5f).target(0.0f).delay(0.5f)).start(this.node.screen.updateHandler);
    }
    
}
