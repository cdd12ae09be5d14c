/*
 * Gives typed shortcuts to four of the named colors in the libGDX Colors registry. Each getter
 * looks its key up on every call, so it returns whatever ColorRegistry last stored.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;

public final class CommonColors {
    
    public static final Color getWhite() {
        return Colors.get("white");
    }
    
    public static final Color getBlack() {
        return Colors.get("black");
    }
    
    public static final Color getBrightBlue() {
        return Colors.get("bright_blue");
    }
    
    public static final Color getVip() {
        return Colors.get("vip");
    }
}
