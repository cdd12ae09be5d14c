package com.prirevik.dragonslayer;

/**
 * Build constants are fixed at compile time, while currentMode can be changed at runtime.
 */
public class GameConfig {
    public static final BuildType buildType = BuildType.RELEASE;

    /** The servers to use: LIVE unless the system property dragonslayer.channel names another environment. */
    public static final ServerEnvironment channel = ServerEnvironment.valueOf(System.getProperty("dragonslayer.channel", "LIVE"));
    
    /**
     * Null means no default is set.
     */
    public static final Integer defaultId = null;
    
    public static ScreenMode currentMode = ScreenMode.NONE;
}
