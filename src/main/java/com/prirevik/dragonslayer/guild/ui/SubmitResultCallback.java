/*
 * Result handler for SubmitClickListener's dialog: it copies the entered text into the panel's
 * description label unless input was aborted, then always calls onCancel on the dialog.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.prirevik.dragonslayer.herocard.TextInputListener;

class SubmitResultCallback implements TextInputListener {

    final SubmitClickListener owner;

    SubmitResultCallback(SubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(boolean aborted, String message) {
        if (!aborted) {
            this.owner.panel.descriptionLabel.setText(message);
        }
        // Runs for both outcomes, so the dialog is told to finish even when the text is discarded.
        this.owner.dialog.onCancel();
    }
}
