/*
 * Handles taps on the expedition chest: it ignores taps while the path view's inputLocked is set,
 * and otherwise plays a tap sound and asks to open the chest only when all three slots are
 * finished and the round's path data is enabled.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ChestClickListener extends TapClickListener {

	final ExpeditionPathView pathView;

	ChestClickListener(ExpeditionPathView pv) {
		super();
		this.pathView = pv;
	}

	@Override
	public void onClick(InputEvent event) {
		if (this.pathView.inputLocked) {
			return;
		}
		AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());
		// An unfinished slot anywhere in the group shows the complete-earlier-battles error, and a
		// disabled round shows the first-run-coins error.
		if (this.pathView.firstSlot.finished && this.pathView.secondSlot.finished && this.pathView.thirdSlot.finished) {
			if (!this.pathView.pathData.enabled) {
				this.pathView.screen.showError(TextKeys.expeditionOnlyFirstRunCoins);
			} else {
				// The command's outcome goes to ChestOpenResultCallback, which builds the loot
				// dialog on success.
				CommandHandler.handleCommand(GameCommandType.OPEN_EXPEDITION_CHEST, null, null, this.pathView.screen.game.getPlayerState(), null, new ChestOpenResultCallback(this));
			}
		} else {
			this.pathView.screen.showError(TextKeys.completeEarlierExpeditionBattles);
		}
	}
}
