/*
 * Callback handed to each main menu button, receiving a MainMenuSection.
 */
package com.prirevik.dragonslayer.mainmenu;

public interface MainMenuSectionListener {
	
	void onSectionSelected(MainMenuSection mainMenuSection);

}
