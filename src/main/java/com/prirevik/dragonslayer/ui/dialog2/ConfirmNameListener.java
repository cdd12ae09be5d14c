/*
 * Handles the OK tap in the name change dialog. It trims the typed text and stores it on the
 * dialog, then silently ignores the tap if the text is out of the length range or fails the name
 * check. Otherwise it either opens the diamond reward flow or hands over to saveName.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ConfirmNameListener extends TapClickListener {
	final NameChangeDialog owner;
	final StyledTextField nameField;
	final PlayerProfile profile;

	ConfirmNameListener(NameChangeDialog owner, StyledTextField nameField, PlayerProfile profile) {
		this.owner = owner;
		this.nameField = nameField;
		this.profile = profile;
	}

	@Override
	public void onClick(InputEvent event) {
		// The name is stored on the dialog before validation because saveName and NameSaveCallback
		// read owner.name; surrounding spaces are dropped, so "  Bob " becomes "Bob".
		this.owner.name = this.nameField.getText().trim();
		if (this.owner.name.length() < NameChangeRules.MIN_NAME_LENGTH || 
				this.owner.name.length() > NameChangeRules.MAX_NAME_LENGTH || !NameChangeDialog.isValidName(this.owner.name)) {
			return;
		}

		// Enough diamonds?
		if (this.profile.getUnitCount(CurrencyType.DIAMONDS) < this.owner.nameChangeCost) {
			ActionRouter.grantReward(CurrencyType.DIAMONDS, "NameChange", null);
		} else {
			this.owner.saveName();
		}
	}
}
