/*
 * Tap listener that closes its QuestRewardDialog; that dialog attaches it to its confirm button.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class DismissListener3 extends TapClickListener {

	final QuestRewardDialog dialog;

	DismissListener3(QuestRewardDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public void onClick(InputEvent event) {
		this.dialog.close();
	}
}
