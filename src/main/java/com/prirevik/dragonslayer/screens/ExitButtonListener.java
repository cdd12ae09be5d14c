/*
 * A dialog callback that exits the application on the second button and ignores every other
 * choice.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

final class ExitButtonListener implements ChoiceCallback {

	@Override
	public void onChoice(DialogResult choice) {
		switch (choice) {
		case BUTTON_2:
			Gdx.app.exit();
			break;
		default:
			break;
		}
	}

}
