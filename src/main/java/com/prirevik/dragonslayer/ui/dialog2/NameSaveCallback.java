/*
 * Runs when the player confirms paying diamonds for a rename. It applies the owner's name to the
 * local profile, marks it saved, sends SetPlayerName to the server and then recomputes the owner's
 * rename cost.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.campaign.CurrencyUtil;
import com.prirevik.dragonslayer.game.campaign.NameChangeRules;
import com.prirevik.dragonslayer.arena.SetPlayerName;
import com.prirevik.dragonslayer.AppHolder;

class NameSaveCallback implements ConfirmCallback {
	final NameChangeDialog owner;

	NameSaveCallback(NameChangeDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onConfirm() {
		try {
			// If changeName throws, the request is skipped, nameSaved stays false and the error is
			// shown; the cost is recomputed in either case.
			CurrencyUtil.changeName(AppHolder.app.getPlayerState(), this.owner.name);
			this.owner.nameSaved = true;
			// Now we can actually tell the server the name...
			SetPlayerName request = new SetPlayerName();
			request.name = this.owner.name;
			AppHolder.app.getServerConnection().send(request);
		} catch (ClientErrorException e) {
			CommandHandler.showCommandError(e, null);
		}

		this.owner.nameChangeCost = NameChangeRules.getNameChangeCost(AppHolder.app.getPlayerState());       
	}
}
