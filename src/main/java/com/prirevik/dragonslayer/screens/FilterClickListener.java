/*
 * Click listener attached to each hero filter button. A click hands the button's predicate to the
 * screen's virtual list, which then shows only heroes that match it.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.common.TypedPredicate;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

class FilterClickListener extends ClickListener
{
    FilterClickListener(final HeroMgmtScreen screen, final TypedPredicate<UnitStatBlock> filter)
    {
        this.screen = screen;
        this.filter = filter;
    }
    
    @Override
    public void clicked(final InputEvent event, final float x, final float y)
    {
        // The same predicate is also stored as the button's user object, where setupListSections
        // and HeroTapListener read it back.
        this.screen.itemList.setFilter(this.filter);
    }
    
    final HeroMgmtScreen                          screen;
    final TypedPredicate<UnitStatBlock> filter;
}
