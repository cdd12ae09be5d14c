package com.prirevik.dragonslayer.mainmenu;

/**
 * Possible states for a main menu button
 */
public enum ButtonState {
	
	/** The default state */
    DEFAULT,
    
    /** Enabled */
    ENABLED,
    
    /** Disabled */
    DISABLED,
    
    /** Active state */
    ACTIVE,
    
    /** Hidden from view */
    HIDDEN,
    
    /** The section is not yet unlocked for the player */
    LEVEL_TOO_LOW;;

}
