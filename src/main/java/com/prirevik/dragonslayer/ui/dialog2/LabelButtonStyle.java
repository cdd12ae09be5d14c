/*
 * Extends the scene2d ButtonStyle with a font, a font colour and a shadow type for LabelToggle.
 * shadowType starts as NORMAL unless a caller overwrites it. Both constructors that take drawables
 * leave the checked drawable null.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.dragonslayer.AppHolder;

public class LabelButtonStyle extends Button.ButtonStyle {
    public BitmapFont font;
    public Color fontColor;
    public FontStyle      shadowType = FontStyle.NORMAL;

    public LabelButtonStyle() {

    }

    public LabelButtonStyle(Drawable up, Drawable down, BitmapFont font) {
        // The last argument, the checked drawable, is always null here.
        super(up, down, null);
        this.font = font;
    }

    /**
     * Loads the font by face name and size through the app's font provider instead of taking a
     * BitmapFont.
     */
    public LabelButtonStyle(Drawable up, Drawable down, String fontFace, int elementSize) {
        super(up, down, null);
        this.font = AppHolder.app.getFontProvider().loadFont(fontFace, elementSize);
    }

}
