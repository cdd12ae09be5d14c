/*
 * Receives the outcome of the open-chest command. On success it shows a loot dialog holding a
 * single expedition-token drop, plays the chest sound and asks the screen to reload expeditions;
 * on failure it does nothing.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.campaign.ChestResult;
import com.prirevik.dragonslayer.game.campaign.ExpeditionLogic;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.herocard.LootDialog;

class ChestOpenResultCallback implements CommandCallback {

	final ChestClickListener listener;

	ChestOpenResultCallback(ChestClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onResult(boolean success, Object data) {
		if (success) {
			// Integer division maps defeated nodes to a zero-based round index: 6 defeated gives 6
			// / 3 - 1 = 1, 3 gives 0, and fewer than 3 gives -1.
			int expeditionRound = AppHolder.app.getPlayerState().getData().expedition.nodesDefeated.intValue() / 3 - 1;
			ChestResult chestResult = new ChestResult();
			DropEntry rewardDrop = new DropEntry();
			rewardDrop.currencyType = CurrencyType.EXPEDITION_TOKENS;
			// The token amount is looked up from ExpeditionLogic for that round index.
			rewardDrop.quantity = ExpeditionLogic.getExpeditionChestReward(expeditionRound);
			chestResult.items.add(rewardDrop);
			this.listener.pathView.screen.expedition = new LootDialog(ChestTier.EXPEDITION, chestResult);
			this.listener.pathView.screen.expedition.show();
			AppHolder.app.getSoundManager().playSound(SoundEvent.expeditions_wave_end_chest_open.getAssetPath());
			// The new dialog is stored in screen.expedition, so act() holds back any pending wave
			// reveal until the dialog is hidden.
			this.listener.pathView.screen.requestExpeditions();
		}
	}
}
