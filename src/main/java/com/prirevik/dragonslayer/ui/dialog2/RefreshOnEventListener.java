/*
 * Event listener held by DailyQuestsScreen that rebuilds the quest list when a RepeatActionTask
 * reports a monthly card, team level or VIP level action; it ignores any other action.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;

class RefreshOnEventListener implements EventListener2<RepeatActionTask> {

		final DailyQuestsScreen screen;

		RefreshOnEventListener(DailyQuestsScreen screen) {
			this.screen = screen;
		}

		@Override
		public void onEvent(RepeatActionTask event) {
			switch (event.getAction()) {
				case MONTHLY_CARD:
				case TEAM_LEVEL:
				case VIP_LEVEL:
					this.screen.refresh();
				default:
					break;
			}
		}
	}
