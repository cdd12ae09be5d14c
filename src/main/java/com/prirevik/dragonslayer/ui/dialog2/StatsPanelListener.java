package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.ParticleListener;

/**
 * Hides the back whirl at the end of each particle loop; start and finish are ignored.
 */
class StatsPanelListener implements ParticleListener {
   final HeroSummaryWindow owner;

   StatsPanelListener(HeroSummaryWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onLoopEnd(ParticleEffectWidget effect) {
      this.owner.whirlBack.hide();
   }

   @Override
   public void onFinished() {
   }

   @Override
   public void onLoopStart(ParticleEffectWidget effect) {
   }
}
