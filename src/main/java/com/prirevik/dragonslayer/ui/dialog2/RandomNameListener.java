/*
 * Tap handler for the dice button; it replaces whatever the name field holds with
 * LocalizedStrings.randomName(true), overwriting typed text without asking.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;

class RandomNameListener extends TapClickListener {
	final NameChangeDialog owner;
	final StyledTextField nameField;

	RandomNameListener(NameChangeDialog owner, StyledTextField nameField) {
		this.owner = owner;
		this.nameField = nameField;
	}

	@Override
	public void onClick(InputEvent event) {
		this.nameField.setText(LocalizedStrings.randomName(true));
	}
}
