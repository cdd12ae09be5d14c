/*
 * TextButtonStyle whose font is loaded from the app's asset manager by type name and size, plus a
 * FontStyle variant. Each constructor replaces the NORMAL default with its argument, even if that
 * argument is null. The shorter constructor passes no checked drawable.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.ui.TextButton.TextButtonStyle;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.dragonslayer.AppHolder;

public class TypedTextButtonStyle extends TextButtonStyle {

    public FontStyle variant = FontStyle.NORMAL;

    public TypedTextButtonStyle(Drawable up, Drawable down, Drawable checked, String fontType, int fontSize, FontStyle variant) {
        super(up, down, checked, AppHolder.app.getAssetManager().loadFont(fontType, fontSize));
        this.variant = variant;
    }

    public TypedTextButtonStyle(Drawable up, Drawable down, String fontType, int fontSize, FontStyle variant) {
        super(up, down, null, AppHolder.app.getAssetManager().loadFont(fontType, fontSize));
        this.variant = variant;
    }
}
