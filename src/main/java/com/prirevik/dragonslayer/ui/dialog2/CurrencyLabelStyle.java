/*
 * Bundles a currency icon drawable with a normal label style and an "unaffordable" label style for
 * CurrencyLabelButton. The currency-based constructors look up the currency's icon and build
 * 14-point shadowed "Swanse" fonts, with red for the unaffordable variant. The third constructor
 * takes ready-made styles and an icon.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

/**
 * Style used in labeled image rows representing currency images. Note that this does not
 * handle populating the label field - CurrencyLabelButton does that.
 */
public class CurrencyLabelStyle extends ImageSpec {

    /**
     * When null, CurrencyLabelButton skips the affordability check and uses the normal style.
     */
    public SmoothLabelStyle unaffordableStyle;

    public CurrencyLabelStyle(AtlasSkin assets, CurrencyType currency, String fontColor) {
        super(new SmoothLabelStyle("Swanse", 14, fontColor, FontStyle.SHADOW, AppHolder.app.getFontProvider()), assets.getDrawable(UiUtils.getCurrencyIcon(currency)));
        this.unaffordableStyle = new SmoothLabelStyle("Swanse", 14, "red", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    }

    public CurrencyLabelStyle(AtlasSkin assets, CurrencyType currency) {
        // Defaults the normal font colour to white.
        this(assets, currency, "white");
    }

    public CurrencyLabelStyle(SmoothLabelStyle labelStyle, SmoothLabelStyle unaffordableStyle, Drawable icon) {
        super(labelStyle, icon);
        this.unaffordableStyle = unaffordableStyle;
    }

}
