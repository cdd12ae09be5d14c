/*
 * Handles a tap on one card of UnitPickerPanel. A unit below the required level triggers an error
 * message on the current screen and leaves the panel open; otherwise the unit is passed to the
 * callback and the panel closes.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

class UnitPickListener extends TapClickListener {

	final UnitPickerPanel owner;
	final UnitStatBlock unit;
	final int requiredLevel;
	final UnitSelectionCallback callback;

	UnitPickListener(UnitPickerPanel owner, com.prirevik.dragonslayer.game.entity.UnitStatBlock unit, int requiredLevel, UnitSelectionCallback callback) {
		this.owner = owner;
		this.unit = unit;
		this.requiredLevel = requiredLevel;
		this.callback = callback;
	}
	
	@Override
	public void onClick(InputEvent event) {
		if (unit.getLevel() < requiredLevel) {
			String heroName = com.prirevik.dragonslayer.enummap.LocalizedStrings.getUnitName(unit.getKind());
			String errorMessage = TextKeys.genericHeroPickerMinLevelError.format(heroName, requiredLevel);
			com.prirevik.dragonslayer.AppHolder.app.getScreenManager().getCurrentScreen().showError(errorMessage);
		} else {
	        // The callback runs before close, so it receives the choice while the picker is still
	        // open.
	        callback.onUnitChosen(unit);
	        owner.close();
		}
	}
}
