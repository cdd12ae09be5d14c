/*
 * Each time the row's queued progress bar reports completion, this shows the floating level-up
 * text on the row's effect card.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.herocard.CompletionCallback;

class ProgressBarListener implements CompletionCallback {
    final ExperienceRowWidget owner;

    ProgressBarListener(ExperienceRowWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        this.owner.expBar.showFloatingText();
    }
}
