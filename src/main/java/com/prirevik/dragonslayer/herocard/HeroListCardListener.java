/*
 * Forwards a card selection from HeroListWindow's cards to that window's HeroSelectListener, and
 * does nothing when no listener is set.
 */
package com.prirevik.dragonslayer.herocard;

class HeroListCardListener implements HeroCardListener {
	final HeroListWindow outer;

	HeroListCardListener(HeroListWindow outer) {
		this.outer = outer;
	}

	@Override
	public void onSelected(HeroCard card) {
		if (outer.selectListener != null) {
			outer.selectListener.onHeroSelected(card, card.getHero());
		}
	}
}
