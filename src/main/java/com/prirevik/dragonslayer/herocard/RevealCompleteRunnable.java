/*
 * Final reveal step: marks the window revealed, calls applyVictory on the portrait and shows the
 * glow.
 */
package com.prirevik.dragonslayer.herocard;

class RevealCompleteRunnable implements Runnable {
    
    final HeroRevealRunnable runner;
    
    RevealCompleteRunnable(HeroRevealRunnable parent) {
        runner = parent;
    }
    
    @Override
    public void run() {
        runner.window.revealed = true;
        runner.window.heroPortrait.applyVictory();
        runner.window.glowEffect.show();
    }
}
