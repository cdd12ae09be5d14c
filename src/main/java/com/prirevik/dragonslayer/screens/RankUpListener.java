/*
 * When the fight button is pressed after the crypt cooldown end has passed, shows the crypt time
 * complete error on the panel's screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.text.TextKeys;

class RankUpListener extends ChangeListener
{
    final CryptRankPanel panel;

    RankUpListener(CryptRankPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        panel.screen.showError(TextKeys.cryptTimeCompleteError);
    }
}
