/*
 * Debug toggle handler that inverts the static AttackScreen.debugEnabled flag and updates the
 * given LabelToggle's text to show the new value.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;

class ToggleBugLoggingListener extends ChangeListener {

    final DebugMenuScreen owner;
    final LabelToggle console;

    ToggleBugLoggingListener(DebugMenuScreen owner, LabelToggle console) {
        super();
        this.owner = owner;
        this.console = console;
    }

    @Override
    public void changed(ChangeEvent evt, Actor actor) {
        // The flag is static, so its value is held at class level rather than by one screen and
        // stays in place until it is toggled again.
        AttackScreen.debugEnabled = !AttackScreen.debugEnabled;
        console.setText("Bug 14708 Logging: " + AttackScreen.debugEnabled);
    }

}
