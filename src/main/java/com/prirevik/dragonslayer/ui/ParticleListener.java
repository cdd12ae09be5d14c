/*
 * Callbacks for a particle widget's finish and for each loop restart.
 */
package com.prirevik.dragonslayer.ui;

public interface ParticleListener {

    public void onFinished();

    public void onLoopStart(ParticleEffectWidget widget);

    public void onLoopEnd(ParticleEffectWidget widget);
}
