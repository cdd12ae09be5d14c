/*
 * Shows an amount of one currency as label text next to that currency's icon, taking fonts and
 * icon from a CurrencyLabelStyle. The setters call markDirty only when the value actually changes.
 * refreshLayout writes the formatted count before the parent lays out the row. resolveStyle
 * switches to the red "unaffordable" font whenever the player holds less than the count.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

/**
 * A labelled image row that shows a currency icon with an amount of that currency.
 */
public class CurrencyLabelButton extends LabelledImageRow {

    private CurrencyType currency;
    protected CurrencyLabelStyle style;
    private int count;

    public CurrencyLabelButton(AtlasSkin assets, CurrencyType currency) {
        // The default count is 1, and the style gets a white font with a red unaffordable variant.
        this(assets, currency, 1, new CurrencyLabelStyle(assets, currency));
    }

    public CurrencyLabelButton(AtlasSkin assets, CurrencyType currency, int count) {
        this(assets, currency, count, new CurrencyLabelStyle(assets, currency));
    }

    public CurrencyLabelButton(AtlasSkin assets, CurrencyType currency, int count, CurrencyLabelStyle style) {
        // The label starts empty; refreshLayout fills in the real text from count.
        super("", style);

        this.style = style;
        this.count = count;
        this.currency = currency;
        // markDirty runs after every field is assigned, so the refresh it triggers sees the final
        // count and currency.
        markDirty();
    }

    public void setCount(int val) {
        if (count != val) {
            this.count = val;
            markDirty();
        }
    }

    public void setCurrency(CurrencyType type) {
        if (this.currency != type) {
            this.currency = type;
            markDirty();
        }
    }

    /**
     * @return true if the player has at least count of the chosen currency.
     */
    public boolean canAfford() {
        // Reads the live player state on each call, so the result can change when the player's
        // balance changes, even if setCount is never called.
        return AppHolder.app.getPlayerState().hasCurrencyAtLeast(this.currency, count);
    }

    @Override
    protected SmoothLabelStyle resolveStyle() {
        // A null unaffordableStyle, which the three-argument CurrencyLabelStyle constructor
        // allows, turns the affordability check off and keeps the normal style.
        if (style.unaffordableStyle == null) {
            return style.style;
        } else {
            return this.canAfford() ? style.style : style.unaffordableStyle;
        }
    }

    @Override
    protected void refreshLayout() {
        // The text is set before the parent's layout so that sizing measures the new count.
        label.setText(UiUtils.formatCount(count));
        super.refreshLayout();
    }

    public CurrencyLabelStyle getStyle() {
        return this.style;
    }

}
