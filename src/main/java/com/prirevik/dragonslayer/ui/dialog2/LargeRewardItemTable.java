package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.ui.AtlasSkin;

/**
 * This is used to show rewards for items that is in a table format (a popup)
 * 
 *
 */
public class LargeRewardItemTable extends RewardItemTable {

	/**
	 * Same layout as RewardItemTable with a larger quantity font.
	 */
	public LargeRewardItemTable(AtlasSkin assets, Reward item) {
		super(assets, item);
	}

	@Override
	protected int getFontSize() {
		return 18;
	}
}
