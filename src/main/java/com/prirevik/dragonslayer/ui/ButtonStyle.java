/*
 * Pairs each button look with two atlas drawable paths that UiFactory passes to Button and
 * TypedTextButtonStyle constructors: offPath becomes the up drawable and onPath the pressed
 * drawable.
 */
package com.prirevik.dragonslayer.ui;

public enum ButtonStyle {
    BLUE("base/button_blue_off", "base/button_blue_on"),
    GREEN("base/button_green_off", "base/button_green_on"),
    ORANGE("base/button_orange_off", "base/button_orange_on"),
    YELLOW_SQUARE("base/button_square_yellow", "base/button_square_yellow_on"),
    GRAY("base/button_gray_off", "base/button_gray_on"),
    RED("base/button_red_patch_off", "base/button_red_patch_on"),
    CHAT("base/button_chat_toggle_off", "base/button_chat_toggle_on"),
    CHAT_GLOBAL("base/chat_tab_global_off", "base/chat_tab_global_on"),
    CHAT_GUILD("base/chat_tab_guild_off", "base/chat_tab_guild_on");
    
    /**
     * Public and non-final, so assigning a new path changes the look of every button built later
     * from that constant.
     */
    public String offPath;
    public String onPath;
    private ButtonStyle(String offPath, String onPath) {
        this.offPath = offPath;
        this.onPath = onPath;
    }
}
