/*
 * Result handler for a SearchClickListener: it writes the entered text into the panel's name label
 * unless input was aborted, then always calls onCancel on the listener's nameInputListener.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.prirevik.dragonslayer.herocard.TextInputListener;

class TextFieldCallback implements TextInputListener {

    final SearchClickListener panel;

    TextFieldCallback(SearchClickListener panel) {
        this.panel = panel;
    }

    @Override
    public void onChanged(boolean aborted, String message) {
        if (!aborted) {
            this.panel.panel.nameLabel.setText(message);
        }
        // Reached whether or not the input was aborted, so the input listener is closed either
        // way.
        this.panel.nameInputListener.onCancel();
    }
}
