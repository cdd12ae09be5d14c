/*
 * On the client only, watches team-level changes and tracks a milestone event for each of levels
 * 5, 7 and 10 that the change crosses.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.arena.FlagKey;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.ProfileField;

final class LevelUpHandler implements EventListener2<RepeatActionTask> {
	@Override
	public void onEvent(RepeatActionTask event) {
		if (!Platform.isClient()) return;
		if (event.getAction() == ProfileField.TEAM_LEVEL) {
			// getCount is taken as the level before the change, so each milestone fires once per
			// crossing; a jump from 4 to 8 tracks TL5 and TL7 in the same call.
			int old = event.getCount();
			int curr = AppHolder.app.getPlayerState().getTeamLevel();
			if (old < 5 && curr >= 5) {
				AppHolder.app.trackEvent(FlagKey.TL5.name());
			}
			if (old < 7 && curr >= 7) {
				AppHolder.app.trackEvent(FlagKey.TL7.name());
			}
			if (old < 10 && curr >= 10) {
				AppHolder.app.trackEvent(FlagKey.TL10.name());
			}
		}
	}
}
