package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.ParticleListener;

/**
 * Hides the front whirl at the end of each particle loop; start and finish are ignored.
 */
class GearPanelListener implements ParticleListener {
   final HeroSummaryWindow owner;

   GearPanelListener(HeroSummaryWindow owner) {
      this.owner = owner;
   }

   @Override
   public void onLoopEnd(ParticleEffectWidget effect) {
      this.owner.whirlFront.hide();
   }

   @Override
   public void onFinished() {
   }

   @Override
   public void onLoopStart(ParticleEffectWidget effect) {
   }
}
