/*
 * Handles taps on the guild name box: when editing is allowed it passes the current name text, 16
 * and resultCallback to nameInputListener.onConfirm; otherwise it shows a toast saying the name
 * cannot be edited. nameInputListener must be non-null whenever canEditName is true.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.herocard.TextInputListener;
import com.prirevik.dragonslayer.screens.NameInputListener;
import com.prirevik.dragonslayer.text.TextKeys;

class SearchClickListener extends TapClickListener {
	
	final GuildEditPanel panel;
	final NameInputListener nameInputListener;
	final boolean canEditName;
	
	/**
	 * Built before the constructor body runs, so panel and nameInputListener are still null when
	 * TextFieldCallback receives this.
	 */
	private TextInputListener resultCallback = new TextFieldCallback(this);

	SearchClickListener(GuildEditPanel panel, NameInputListener nameInputListener, boolean canEditName) {
		this.panel = panel;
		this.nameInputListener = nameInputListener;
		this.canEditName = canEditName;
	}
	
	@Override
	public void onClick(InputEvent event) {
		if (canEditName) {
			nameInputListener.onConfirm(panel.nameLabel.getText().toString(), 16, resultCallback);
		} else {			
			AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.guildSettingsCannotEditName);
		}
	}
}
