/*
 * Layers particle containers in one scene2d Stack and records each in a map keyed by its effect.
 * addEffect builds the container, stores it and adds it as a child. The scale, show, hide and
 * pause methods then walk the map's values, so only containers that are still in the map receive
 * these bulk calls.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.ParticleListener;

public class EffectStack extends Stack {
    
    /**
     * A second addEffect with the same effect replaces the map entry, but the older container
     * stays a child of the stack and no longer gets the bulk calls.
     */
    public ObjectMap<CombatEffect, ParticleContainer> effectsByType = new ObjectMap<>();
    
    public ParticleContainer addEffect(CombatEffect effect, boolean loop) {
        return addEffect(effect, loop, null);
    }
    
    public ParticleContainer addEffect(CombatEffect effect, boolean loop, ParticleListener listener) {
        ParticleContainer container = new ParticleContainer(effect, loop, listener);
        effectsByType.put(effect, container);
        add(container);
        return container;
    }
    
    public void scaleEffects(float scale) {
        for (ParticleContainer container : effectsByType.values()) {
            container.setEffectScale(scale);
        }        
    }
    
    public void hideEffects() {
        for (ParticleContainer container : effectsByType.values()) {
            container.hide();
        }
        // Containers are hidden before the stack itself; showEffects uses the reverse order,
        // making the stack visible before its containers.
        setVisible(false);
    }
    
    public void showEffects() {
        setVisible(true);
        for (ParticleContainer container : effectsByType.values()) {
            container.show();
        }
    }
    
    public void pauseEffects() {
        for (ParticleContainer container : effectsByType.values()) {
            container.playAndHide();
        }
    }
}
