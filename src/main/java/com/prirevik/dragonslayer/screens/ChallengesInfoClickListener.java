/*
 * Tap handler for the challenges info button, which builds and shows a new BulletHelpWindow on
 * each tap.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.BulletHelpWindow;

class ChallengesInfoClickListener extends TapClickListener {
    final ChallengesChooserScreen owner;

    ChallengesInfoClickListener(ChallengesChooserScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        BulletHelpWindow msg = new BulletHelpWindow();
        msg.show();
    }
}
