/*
 * Handles the fight button of a crypt rank row. On a change event it opens a CryptAttackRequest
 * screen for the opponent's stage and rank, taken from the summary captured at construction.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.arena.CryptRaidOpponentSummary;
import com.prirevik.dragonslayer.AppHolder;

class OpenPlayerListener extends ChangeListener
{
    final CryptRankPanel panel;
    /**
     * The summary held from when the row was built; a later populate call attaches a new listener
     * rather than updating this one.
     */
    final CryptRaidOpponentSummary crypt;
    
    OpenPlayerListener(CryptRankPanel panel, CryptRaidOpponentSummary crypt)
    {
        this.panel = panel;
        this.crypt = crypt;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor)
    {
        AppHolder.app.getScreenManager().showScreen(new CryptAttackRequest(crypt.stage, crypt.rank));
    }
}
