/*
 * Callback the chest widget fires in the same frame that its opened halves appear.
 */
package com.prirevik.dragonslayer.ui.effects;

public interface ChestOpenListener {
	public void onChestOpened();
}
