/*
 * Receives the unit picked in UnitPickerPanel once it meets the required level.
 */
package com.prirevik.dragonslayer.ui.dialog;

public interface UnitSelectionCallback {
	
	void onUnitChosen(com.prirevik.dragonslayer.game.entity.UnitStatBlock chosen);

}
