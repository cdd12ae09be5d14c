/*
 * Change listener on the signed-in account button that logs the captured profile out on any change
 * event. If that flips isLoggedIn, the widget's next act rebuilds the button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.profile.Profile;

class ConnectListener extends ChangeListener {
    final GameCenterWidget widget;
    final Profile session;

    ConnectListener(GameCenterWidget widget, Profile session) {
        this.widget = widget;
        this.session = session;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        this.session.logout();
    }
}
