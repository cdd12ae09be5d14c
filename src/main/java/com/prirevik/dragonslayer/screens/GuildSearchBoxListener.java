/*
 * Starts a new search from the search screen's own input field.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.common.text.label.InputField;
import com.prirevik.dragonslayer.ui.TapClickListener;

class GuildSearchBoxListener extends TapClickListener {
    final GuildSearchScreen owner;
    final InputField input;

    GuildSearchBoxListener(GuildSearchScreen screen, InputField input) {
        this.owner = screen;
        this.input = input;
    }

    @Override
    public void onClick(InputEvent event) {
        // Clearing results first makes disableLifecycle show the loading label until the new reply
        // arrives; the query is trimmed, so "  ab " is sent as "ab".
        this.owner.results = null;
        this.owner.disableLifecycle();
        this.owner.search(this.input.getText().trim());
    }
}
