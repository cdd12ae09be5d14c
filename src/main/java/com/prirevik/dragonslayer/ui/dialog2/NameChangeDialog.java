/*
 * Modal dialog for choosing the player's display name. The constructor builds a text field
 * prefilled with the current name, a dice button that fills in a random name, and cancel and OK
 * buttons. These are wired to listener classes that share this dialog's package-private state:
 * name, nameChangeCost and nameSaved. NameFieldListener enables OK only for valid text, and
 * ConfirmNameListener stores the trimmed name and calls saveName. saveName saves directly when the
 * change is free, or opens a diamond confirmation whose callback does the save.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.text.label.StyledTextField;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.SetPlayerName;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

import org.apache.commons.lang.StringUtils;
import com.prirevik.dragonslayer.ui.IgnoredValue;

public class NameChangeDialog extends DialogWindow {
	/**
	 * Diamonds needed for the next rename, taken from NameChangeRules; ConfirmNameListener reads
	 * it, and it is recomputed after every save attempt.
	 */
	int nameChangeCost;
	private Table buttonTable;
	private Button cancelButton;
	/**
	 * Trimmed candidate name, set by ConfirmNameListener before saveName or NameSaveCallback reads
	 * it.
	 */
	protected String name;
	/**
	 * Set by blockInput; once it is true, back presses no longer close the dialog.
	 */
	private boolean cancelRemoved = false;
	/**
	 * Becomes true only after the local profile has accepted the new name; it stays false if
	 * changeName throws.
	 */
	public boolean nameSaved = false;
	/**
	 * isValidName rejects any name that UiUtils.matchesRegex matches against one of these entries.
	 */
	private static String[] RESERVED_NAMES = new String[] { "acmegames", "acme games" };

	public NameChangeDialog() {
		this("");
	}

	public NameChangeDialog(CharSequence announcement) {
		super("");
		setClosable(true);
		PlayerProfile profile = AppHolder.app.getPlayerState();

		// Name text field
		final StyledTextField nameField = UiFactory.createTextField(profile.getName() == null ? "" : profile.getName(), 
				UiFactory.createChatFieldStyle(assets));
		// A null profile name gives an empty field, so the placeholder text set next is shown,
		// drawn in white.
		nameField.getStyle().messageFontColor = Colors.get("white");
		// Shows the localized "your name" prompt while the field is empty.
		nameField.setMessageText(TextKeys.yourName.toString());

		// Random name generator
		final Button randomButton = UiFactory.createLabeledButtonSized(this.assets, "", 16, ButtonStyle.BLUE);
		randomButton.addListener(new RandomNameListener(this, nameField));

		// Cancel button
		cancelButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.cancel, 16, ButtonStyle.RED);
		cancelButton.addListener(new CancelListener(this));

		// Confirm name button
		final LabeledButton confirmButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.ok, 16, ButtonStyle.BLUE);

		// The cost is computed up front, but ConfirmNameListener reads it from
		// owner.nameChangeCost only on click, so later updates to the field are seen.
		this.nameChangeCost = NameChangeRules.getNameChangeCost(profile);
		confirmButton.addListener(new ConfirmNameListener(this, nameField, profile));
		// Each text change sets the confirm button's label and disabled state; see
		// NameFieldListener.
		nameField.setTextFieldListener(new NameFieldListener(this, confirmButton));

		// Random name generator table
		Drawable diceBase = this.assets.getDrawable("common/icon_name_generator");
		Table iconTable = new Table();
		// The dice icon is sized to 65% of its native size, e.g. a 40x40 drawable gets a 26x26
		// preferred cell, and the stack draws it over the random button.
		iconTable.add(new Image(diceBase)).prefSize(diceBase.getMinWidth() * 0.65f, diceBase.getMinHeight() * 0.65f);
		Stack stack = new Stack();
		stack.add(randomButton);
		stack.add(iconTable);

		// Name text field UI table
		Table text = new Table();
		text.add(nameField).width(UiUtils.scaleDp(165F)).height(UiUtils.scaleDp(25F));
		text.add(stack).padLeft(UiUtils.scaleDp(2F));

		// Cancel and confirm buttons table
		this.buttonTable = new Table();
		this.buttonTable.defaults().fill().pad(UiUtils.scaleDp(4F));
		this.buttonTable.add(cancelButton);
		// An empty expanding cell pushes cancel to the left edge and OK to the right.
		this.buttonTable.add().expandX();
		this.buttonTable.add(confirmButton);

		// Content table
		Table content = new Table();
		content.pad(UiUtils.scaleDp(2F), UiUtils.scaleDp(5F), UiUtils.scaleDp(2F), UiUtils.scaleDp(5F));
		content.add(text).padTop(UiUtils.scaleDp(15F)).padBottom(UiUtils.scaleDp(17F));

		// New name label table
		Table header = new Table();
		// A negative top pad of 48 dp lifts the title upward, out of the content area.
		header.add(new StyledLabel(TextKeys.newName, new SmoothLabelStyle("Klepto", 25, "soft_orange", FontStyle.SHADOW, 
				AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).top()
			.padTop(UiUtils.scaleDp(-48F)).padBottom(UiUtils.scaleDp(35F));

		// Front table. Holds the button row.
		Table front = new Table();
		// A negative bottom pad lets the button row hang below the lower edge of the stack.
		front.add(this.buttonTable).padTop(UiUtils.scaleDp(35F)).padBottom(UiUtils.scaleDp(-45F));

		// Stack up everything
		Stack stack2 = new Stack();
		stack2.add(getBackgroundImage());
		stack2.add(content);
		stack2.add(header);
		// toFront moves the header to the end of the stack's child order so it draws above the
		// content; front is added afterwards, so it still ends up on top.
		header.toFront();
		stack2.add(front);
		this.backgroundContent.add(stack2).padLeft(UiUtils.scaleDp(-10F)).padRight(UiUtils.scaleDp(-10F));

		// Align root cells to the top
		for (Actor actor : this.root.getChildren()) {
			this.root.getCell(actor).top();
		}
		this.root.invalidate();
	}

	/**
	 * Hides the cancel button and turns off back-press closing, so the player has to confirm a
	 * name; it returns this for chaining after construction.
	 */
	public NameChangeDialog blockInput() {
		cancelButton.setVisible(false);
		IgnoredValue.ignore(buttonTable.getCell(cancelButton));
		cancelRemoved = true;
		return this;
	}

	@Override
	public void onBackPressed() {
		if (!cancelRemoved) {
			super.onBackPressed();
		}
	}

	/**
	 * A name passes only if it matches no entry in RESERVED_NAMES and
	 * StringUtils.isAlphanumericSpace holds, which allows letters, digits and spaces only.
	 * Example: "Red Knight 7" passes, while "Red_Knight" fails on the underscore. An empty string
	 * passes this check, so the callers enforce length.
	 */
	public static boolean isValidName(String nameToCheck) {
		boolean valid = false;
		for (String reservedName : RESERVED_NAMES) {
			if (UiUtils.matchesRegex(nameToCheck, reservedName)) {
				return valid;
			}
		}

		if (StringUtils.isAlphanumericSpace(nameToCheck)) {
			valid = true;
		}
		
		return valid;
	}

	/**
	 * There are three outcomes: an unchanged name just closes the dialog; a free change (cost 0)
	 * updates the profile, sends SetPlayerName and closes; a paid change opens
	 * ConfirmDiamondsDialog, whose NameSaveCallback does the same save.
	 */
	protected void saveName() {
		if (!this.name.equals(AppHolder.app.getPlayerState().getName())) {
			if (this.nameChangeCost == 0) {
				try {
					// The profile is changed locally before the request is sent; if changeName
					// throws, the server is never told and the command error is shown instead.
					CurrencyUtil.changeName(AppHolder.app.getPlayerState(), this.name);
					nameSaved = true;
					// Now we can actually tell the server the name...
					SetPlayerName request = new SetPlayerName();
					request.name = this.name;
					AppHolder.app.getServerConnection().send(request);
				} catch (ClientErrorException e) {
					CommandHandler.showCommandError(e, null);
				}
				
				// The cost is recomputed after the attempt, so any later rename uses the updated
				// price.
				this.nameChangeCost = NameChangeRules.getNameChangeCost(AppHolder.app.getPlayerState());       
				this.close();
			} else {
				(new ConfirmDiamondsDialog(this, new NameSaveCallback(this), TextKeys.confirm, 
						nameChangeCost, CurrencyType.DIAMONDS, TextKeys.changeYourName)).show();
			}
		} else {
			this.close();
		}
	}
}
