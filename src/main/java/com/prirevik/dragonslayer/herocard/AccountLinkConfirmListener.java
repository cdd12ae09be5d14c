/*
 * Handles a tap on the new-account button. If the player's current account appears in the list
 * with blank links, it shows a warning toast and stops there. Otherwise it opens a confirmation
 * priced in diamonds at the dialog's cost, and AccountLinkConfirmCallback starts the link when it
 * is accepted.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.AccountEntry;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog2.ConfirmWindow;
import com.prirevik.dragonslayer.ui.dialog2.PlayerListRow;

class AccountLinkConfirmListener extends TapClickListener {
	final AccountLinkDialog dialog;
	
	AccountLinkConfirmListener(AccountLinkDialog dialog) {
		this.dialog = dialog;
	}
	
	 @Override
     public void onClick(InputEvent event) {
         //If the user has a blank account entry, throw a warning.
         boolean accountAtRisk = false;
         for (AccountEntry entry : dialog.data.accounts) {
             // The ternary can only switch the flag to true, so one matching blank entry anywhere
             // in the list is enough and later entries cannot clear it.
             accountAtRisk = AppHolder.app.getPlayerState().getId() == entry.account.userID.longValue() && PlayerListRow.isBlank(entry.links) ? true : accountAtRisk;
         }

         if (accountAtRisk) {
             AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.accountAtRisk);
         } else {
             new ConfirmWindow(new AccountLinkConfirmCallback(this),
                     TextKeys.create, dialog.costFor(dialog.data), CurrencyType.DIAMONDS, TextKeys.createNewAccount).show(true);
         }
	 }
}
