/*
 * Closes the detail dialog when a touch on it ends, unless a listener deeper in the tree, such as
 * a button's, has already handled that touch.
 */
package com.prirevik.dragonslayer.herocard;

class TouchDismissListener extends com.badlogic.gdx.scenes.scene2d.InputListener {

    final FightPitDetailDialog dialog;

    TouchDismissListener(FightPitDetailDialog fightPitDetailDialog) {
        this.dialog = fightPitDetailDialog;
    }

    @Override
    public boolean touchDown(com.badlogic.gdx.scenes.scene2d.InputEvent inputEvent, float x, float y, int pointer, int button) {
        // Returning true claims the touch, so scene2d delivers the matching touchUp to this
        // listener; a touch already handled below is not claimed.
        return !inputEvent.isHandled();
    }

    @Override
    public void touchUp(com.badlogic.gdx.scenes.scene2d.InputEvent inputEvent, float x, float y, int pointer, int button) {
        // In scene2d, a listener that receives touchUp marks the event handled, so releases on
        // child widgets stop here instead of closing the dialog.
        if (inputEvent.isHandled()) {
            return;
        }
        this.dialog.close();
    }
}
