/*
 * Debug button handler that calls logParticleStats on the owner's assetManager field. Each click
 * triggers a particle statistics log and takes nothing from the event.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;

class RefreshOverlayListener extends ChangeListener {

    final DebugMenuScreen owner;

    RefreshOverlayListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        owner.assetManager.logParticleStats();
    }

}
