package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.arena.CurrencyType;

/**
 * Contract for a panel stacked over a container; callers pulse its currencies and show or hide
 * its level, then call refresh to redraw.
 */
public abstract class BaseStackPanel extends Stack {
    public abstract Container<WidgetGroup> getContainer();
    public abstract void startCurrencyPulse(CurrencyType currencyType);
    public abstract void setLevelVisible(boolean visible);
    public abstract void refresh();
    public abstract void stopCurrencyPulse(CurrencyType currencyType);
}
