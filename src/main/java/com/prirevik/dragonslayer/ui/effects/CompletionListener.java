/*
 * Callback an EffectActor fires once each time its animation finishes.
 */
package com.prirevik.dragonslayer.ui.effects;

public interface CompletionListener {

	public void onComplete();
	
}
