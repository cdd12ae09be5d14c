package com.prirevik.common.text.label;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.prirevik.common.text.FontProvider;

/**
 * Label style carrying the font style that selects the label's shader.
 */
public class SmoothLabelStyle extends com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle {

    /** If set and the label is highlighted, gets multiplied into the label color instead of the font color */
    public Color highlightColor;
    public FontStyle fontStyle = FontStyle.NORMAL;

    public SmoothLabelStyle(BitmapFont font, Color fontColor, FontStyle fontStyle) {
        super(font, fontColor);
        // A null fontStyle keeps NORMAL.
        if (fontStyle != null)
            this.fontStyle = fontStyle;
    }

    /**
     * Loads the font by resource name through the provider
     */
    public SmoothLabelStyle(String resourceName, int flags, Color fontColor, FontStyle fontStyle, FontProvider provider) {
        this(provider.loadFont(resourceName, flags), fontColor, fontStyle);
    }

    /**
     * Like the constructor above, with the font color looked up by name
     */
    public SmoothLabelStyle(String resourceName, int flags, String colorName, FontStyle fontStyle, FontProvider provider) {
        this(resourceName, flags, Colors.get(colorName), fontStyle, provider);
    }
}
