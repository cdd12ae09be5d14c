/*
 * Attached when every hero in the opponent's chosen lineup has zero health or none exist; a press
 * shows the defeated player error on the panel's screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.text.TextKeys;

class ReviveUnitsListener extends ChangeListener
{
    final CryptRankPanel panel;

    ReviveUnitsListener(CryptRankPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        panel.screen.showError(TextKeys.cryptPlayerDefeatedError);
    }
}
