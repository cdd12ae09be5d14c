/*
 * Shows the toast first, then registers a SignInCallback on the captured profile. That callback
 * later rebuilds the widget or reports the failure.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Shows a connecting notice and waits for the profile to report the result of signing in.
 */
class SignInListener extends ChangeListener {
    final GameCenterWidget widget;
    final Profile session;

    SignInListener(GameCenterWidget widget, Profile session) {
        this.widget = widget;
        this.session = session;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.connecting);

        // The listener passes itself, so the callback can reach both the widget to rebuild and the
        // session to link.
        this.session.addBooleanCallback(new SignInCallback(this));
    }
}
