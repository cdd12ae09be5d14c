/*
 * Watches the active-skill tap particle effect of a FairyHeroButton and hides that effect each
 * time it reports the end of a loop; loop start and finish events are ignored.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.ParticleListener;

class ActiveSkillListener implements ParticleListener {
    final FairyHeroButton owner;

    ActiveSkillListener(FairyHeroButton fairyHeroButton) {
        this.owner = fairyHeroButton;
    }

    @Override
    public void onLoopStart(ParticleEffectWidget particleEffectWidget) {
    }

    @Override
    public void onLoopEnd(ParticleEffectWidget particleEffectWidget) {
        this.owner.activeButton.hide();
    }

    @Override
    public void onFinished() {
    }
}
