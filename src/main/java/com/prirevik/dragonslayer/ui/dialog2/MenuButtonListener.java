/*
 * Tap listener for a MenuButton that enlarges its icon while pressed and reports the button's
 * section to the selection listener, if one is set.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class MenuButtonListener extends TapClickListener {
    final MenuButton button;
    final MenuSelectionListener listener;

    MenuButtonListener(MenuButton menuButton, MenuSelectionListener listenerIn) {
        super();
        button = menuButton;
        listener = listenerIn;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button1) {
        boolean superValue = super.touchDown(event, x, y, pointer, button1);
        if (superValue) {
            // Centring the origin makes the 0.2 scale-up grow the icon around its middle, for
            // example from 1.0 to 1.2.
            button.icon.setOrigin(button.icon.getWidth() * 0.5f, button.icon.getHeight() * 0.5f);
            button.icon.scaleBy(0.2f);
        }
        return superValue;
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button1) {
        super.touchUp(event, x, y, pointer, button1);
        // scene2d sends touchUp only after touchDown returned true, so this undo pairs with the
        // scale-up above.
        button.icon.scaleBy(-0.2f);
    }

    @Override
    public void onClick(InputEvent event) {
        if (listener != null) {
            listener.select(button.menuType);
        }
    }
}
