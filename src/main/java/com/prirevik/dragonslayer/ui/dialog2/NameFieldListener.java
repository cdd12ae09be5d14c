/*
 * Validates the name field on every text change and uses the confirm button as a status indicator.
 * The button's label shows the first rule that fails, and the button stays disabled until the text
 * passes every rule.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.InputField;
import com.prirevik.common.text.label.TextFieldListener;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.text.TextKeys;

class NameFieldListener implements TextFieldListener {
	final NameChangeDialog owner;
	final LabeledButton confirmButton;

	NameFieldListener(NameChangeDialog owner, LabeledButton confirmButton) {
		this.owner = owner;
		this.confirmButton = confirmButton;
	}

	@Override
	public void onTextChanged(String newText) {
		// Checks run in order, so any text shorter than MIN_NAME_LENGTH reports tooShort even if
		// it also has invalid characters. The text is not trimmed here, unlike in
		// ConfirmNameListener, so surrounding spaces count toward the length.
		if (newText.length() < NameChangeRules.MIN_NAME_LENGTH) {
			this.confirmButton.setLabelText(TextKeys.tooShort);
			this.confirmButton.setDisabled(true);
		} else if (newText.length() > NameChangeRules.MAX_NAME_LENGTH) {
			this.confirmButton.setLabelText(TextKeys.tooLong);
			this.confirmButton.setDisabled(true);
		} else if (!NameChangeDialog.isValidName(newText)) {
			this.confirmButton.setLabelText(TextKeys.nameInvalidCharacters);
			this.confirmButton.setDisabled(true);
		} else {
			this.confirmButton.setLabelText(TextKeys.ok);
			this.confirmButton.setDisabled(false);
		}
	}

	@Override
	public void onCharTyped(InputField field, char key) {}
}
