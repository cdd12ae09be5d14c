/*
 * Applies a country chosen in the RegionPanel to the edit panel, updating both its flag display
 * and its stored country.
 */
package com.prirevik.dragonslayer.guild.ui;

class RequestResultCallback implements RegionCallback {
	final RequestClickListener outer;

	RequestResultCallback(RequestClickListener clickListener) {
		this.outer = clickListener;
	}

	@Override
	public void select(Country newCountry) {
		this.outer.owner.countryFlag.setCountry(newCountry);
		this.outer.owner.country = newCountry;
	}
}
