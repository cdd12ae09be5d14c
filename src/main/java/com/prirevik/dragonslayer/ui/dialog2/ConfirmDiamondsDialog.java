/*
 * Diamond-cost confirmation window opened by the name change dialog; when this window hides, it
 * also closes the name change dialog that opened it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.CurrencyType;

class ConfirmDiamondsDialog extends ConfirmWindow {
	final NameChangeDialog owner;

	ConfirmDiamondsDialog(NameChangeDialog owner, ConfirmCallback confirmCallback, CharSequence title, 
			int amount, CurrencyType currency, CharSequence itemType) {
		super(confirmCallback, title, amount, currency, itemType);
		this.owner = owner;
	}

	@Override
	protected void onHide() {
		this.owner.close();
	}
}
