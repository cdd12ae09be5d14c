package com.prirevik.dragonslayer.ai;

import com.prirevik.dragonslayer.game.entity.UnitActor;

/**
 * Receives the start and end of a unit's victory animation.
 */
public interface VictoryCallback {

	/** Called when victory animation starts. */
	void onVictoryStart(UnitActor forActor);

	/** Called when victory animation ends. */
	void onVictoryEnd(UnitActor forActor);
}
