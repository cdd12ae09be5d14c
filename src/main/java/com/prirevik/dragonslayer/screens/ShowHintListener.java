/*
 * Attached when the crypt raid is not active; a press shows the joined late error via
 * showErrorWithStyle for 5 seconds in the default dialog style.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.DialogStyle;

class ShowHintListener extends ChangeListener
{
    final CryptRankPanel panel;

    ShowHintListener(CryptRankPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        panel.screen.showErrorWithStyle(TextKeys.cryptJoinedLateError, 5f, DialogStyle.DEFAULT);
    }
}
