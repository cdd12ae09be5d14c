/*
 * Calls the arena league screen's refreshStatus on every TimestampedTask event, without checking
 * the event's contents.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.TimestampedTask;

class ScreenRefreshListener3 implements EventListener2<TimestampedTask>
{
    ScreenRefreshListener3(final ArenaLeagueScreen screen)
    {
        this.screen = screen;
    }
    
    @Override
    public void onEvent(final TimestampedTask event)
    {
        this.screen.refreshStatus();
    }
    
    final ArenaLeagueScreen screen;
}
