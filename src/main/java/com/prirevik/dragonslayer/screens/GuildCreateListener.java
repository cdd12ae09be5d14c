/*
 * Connects the guild edit panel to CreateGuildScreen: a confirm request opens the shared input
 * overlay with the given text, limit and listener, and a cancel hides the overlay and keyboard.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.herocard.TextInputListener;

class GuildCreateListener implements NameInputListener {

    final CreateGuildScreen screen;

    GuildCreateListener(CreateGuildScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onCancel() {
        this.screen.disableLifecycle();
    }

    @Override
    public void onConfirm(String initialText, int maxChars, TextInputListener listener) {
        this.screen.showNameInput(initialText, maxChars, listener);
    }
}
