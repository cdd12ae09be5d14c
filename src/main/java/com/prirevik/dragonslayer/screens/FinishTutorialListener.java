/*
 * Debug button handler that calls TutorialHelper.showStory on each change event. Nothing from the
 * event or the owner screen is passed along.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;

class FinishTutorialListener extends ChangeListener {

    final DebugMenuScreen owner;

    FinishTutorialListener(DebugMenuScreen owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        TutorialHelper.showStory();
    }

}
