/*
 * When the spend particle completes, this rewinds it, jumps it to its finished state and hides it.
 * Because it is hidden, ExpSpendEffect.animateSelection can start it again on the next spend.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ui.effects.CompletionListener;

class ParticleFinishListener implements CompletionListener {
    final ExpSpendEffect owner;

    ParticleFinishListener(ExpSpendEffect owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        this.owner.particle.restartAnimation();
        this.owner.particle.finishInstantly();
        this.owner.particle.setVisible(false);
    }
}
