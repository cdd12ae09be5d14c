/*
 * Grants a fixed amount of one currency each time the widget it is attached to fires a change
 * event, by passing the stored currency type and amount to the debug give-resource command.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.game.DebugCommands;

class CurrencyGrantListener extends ChangeListener {
    final DebugMenuScreen parent;
    final CurrencyType currency;
    final int amount;

    CurrencyGrantListener(DebugMenuScreen parent1, CurrencyType currency1, int count) {
        parent = parent1;
        currency = currency1;
        amount = count;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        // The amount is fixed at construction, so each change event adds it again; the event and
        // actor are not read.
        DebugCommands.giveResource(currency, amount);
    }
}
