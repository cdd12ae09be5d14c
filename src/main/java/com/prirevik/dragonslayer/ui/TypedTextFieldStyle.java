/*
 * InputFieldStyle whose font is loaded from the asset manager by type and size, and whose colour
 * is looked up by name in the libGDX Colors registry. The variant is taken from the argument.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.InputField.InputFieldStyle;
import com.prirevik.dragonslayer.AppHolder;

public class TypedTextFieldStyle extends InputFieldStyle {
    
    public FontStyle variant = FontStyle.NORMAL;
    
    public TypedTextFieldStyle(String fontType, int fontSize, String fontColor, FontStyle variant, Drawable cursor, Drawable background) {
        super(AppHolder.app.getAssetManager().loadFont(fontType, fontSize), Colors.get(fontColor), cursor, null, background);
        this.variant = variant;
    }
}
