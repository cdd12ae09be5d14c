/*
 * Profile-change listener registered by HeroMgmtScreen. Only RepeatActionTask events whose action
 * is ProfileField.ITEMS rebuild the hero list, and refreshHeroes itself skips the rebuild while a
 * hero summary window is open.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.ProfileField;

class ItemsChangedListener implements EventListener2<RepeatActionTask>
{
    ItemsChangedListener(final HeroMgmtScreen screen)
    {
        this.screen = screen;
    }

    @Override
    public void onEvent(final RepeatActionTask event)
    {
        if (event.getAction() == ProfileField.ITEMS)
        {
            this.screen.refreshHeroes();
        }
    }

    final HeroMgmtScreen                screen;
}
