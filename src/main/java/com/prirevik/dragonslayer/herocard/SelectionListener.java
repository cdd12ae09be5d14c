/*
 * Callbacks for picking an ArenaRow or dismissing without a pick.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.ArenaRow;

public interface SelectionListener {

	public void onDismiss();    
    
	public void onSelect(ArenaRow row);
}
