/*
 * Turns repeat-action events into level-up windows. A VIP level event opens the VIP level-up
 * window, and a team level event opens a level-up popup built from the event's count. Each window
 * blocks input. Any other action is ignored.
 */
package com.prirevik.dragonslayer;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.ui.dialog2.LevelUpPopup;
import com.prirevik.dragonslayer.ui.dialog2.VipLevelUpWindow;

class LevelEventListener implements EventListener2<RepeatActionTask> {
    final ScreenManager screenManager;

    LevelEventListener(ScreenManager screenManager) {
        this.screenManager = screenManager;
    }

    @Override
    public void onEvent(RepeatActionTask event) {
        switch(event.getAction()) {
            case VIP_LEVEL:
                new VipLevelUpWindow().blockInput();
                break;
            case TEAM_LEVEL:
                new LevelUpPopup(event.getCount()).blockInput();
                break;
            default:
                break;
        }
    }
}
