package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.arena.CurrencyType;

/**
 * Contract for a panel stacked over a container; callers switch its currency and compact mode,
 * then call refresh to redraw.
 */
public abstract class BaseStackPanel extends Stack {
    public abstract Container<WidgetGroup> getContainer();
    public abstract void setCurrency(CurrencyType currencyType);
    public abstract void setCompact(boolean compact);
    public abstract void refresh();
    public abstract void updateCurrency(CurrencyType currencyType);
}
