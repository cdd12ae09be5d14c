/*
 * Tap handler for the evolve confirm button. It sends the evolve request for the hero it was given
 * and passes an EvolveConfirmCallback built around itself.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;

class EvolveButtonListener extends TapClickListener {
	final HeroEvolveWindow outer; final UnitStatBlock hero;

	EvolveButtonListener(HeroEvolveWindow outer, UnitStatBlock hero) {
		super();
		this.outer = outer;
		this.hero = hero;
	}

	@Override
	public void onClick(InputEvent event) {
	    ServerRequests.evolveHero(hero, new EvolveConfirmCallback(this));
	}
}
