/*
 * On tap, opens a UnitComparisonPanel over the defeat dialog, comparing its rewards against the
 * group at selectedIndex using the dialog's scores.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ShowRewardsListener extends TapClickListener {

	final DefeatDialog dialog;
	
	ShowRewardsListener(DefeatDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(InputEvent event) {
		new UnitComparisonPanel(dialog.assets, dialog.rewards, dialog.rewardGroups.get(dialog.selectedIndex), dialog.scores).show();
	}
}
