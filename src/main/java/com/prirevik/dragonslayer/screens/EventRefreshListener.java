/*
 * Listens for RepeatActionTask events and refreshes the owning item filter screen's filter bar
 * when the event's action is the ITEMS profile field.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.ProfileField;

class EventRefreshListener implements EventListener2<RepeatActionTask> {
    final ItemFilterScreen parent;

    EventRefreshListener(ItemFilterScreen parent1) {
        parent = parent1;
    }

    @Override
    public void onEvent(RepeatActionTask event) {
        // Any other action is ignored, so the bar is not rebuilt for unrelated updates.
        if (event.getAction() == ProfileField.ITEMS) {
            parent.filterBar.refresh();
        }
    }
}
