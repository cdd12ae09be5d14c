/*
 * Watches the full-charge particle effect of a FairyHeroButton and hides that effect each time it
 * reports the end of a loop, so stopCharge shows it only until a loop completes; other events are
 * ignored.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.ParticleListener;

class FullChargeListener implements ParticleListener {
    final FairyHeroButton owner;

    FullChargeListener(FairyHeroButton fairyHeroButton) {
        this.owner = fairyHeroButton;
    }

    @Override
    public void onLoopStart(ParticleEffectWidget particleEffectWidget) {
    }

    @Override
    public void onLoopEnd(ParticleEffectWidget particleEffectWidget) {
        this.owner.fullChargeButton.hide();
    }

    @Override
    public void onFinished() {
    }
}
