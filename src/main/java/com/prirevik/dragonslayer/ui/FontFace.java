/*
 * Names a font family plus whether to draw it with a drop shadow. Two constants share each family,
 * and UiFactory maps the flag to FontStyle.SHADOW or NORMAL.
 */
package com.prirevik.dragonslayer.ui;

public enum FontFace {
    Klepto("Klepto", false),
    Klepto_Shadow("Klepto", true),
    Swanse("Swanse", false),
    Swanse_Shadow("Swanse", true);
    
    private boolean shadow;
    private String fontName;
    
    private FontFace(String fontName, boolean shadow) {
        this.shadow = shadow;
        this.fontName = fontName;
    }
    
    public boolean isShadow() {
        return shadow;
    }
    
    public String getFontName() {
        return fontName;
    }
}
