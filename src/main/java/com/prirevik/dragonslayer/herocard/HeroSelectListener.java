/*
 * Callback that receives the card and hero when a hero is picked in HeroListWindow.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

public interface HeroSelectListener {

	void onHeroSelected(HeroCard card, UnitStatBlock hero);
	
}
