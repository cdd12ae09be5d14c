/*
 * Static holder for the platform type, set through setPlatform. Until it is set, every query
 * returns false except isClient, which returns true because null differs from SERVER.
 */
package com.prirevik.dragonslayer;

public abstract class Platform {
    private static PlatformType platform;

    public static void setPlatform(PlatformType type) {
        platform = type;
    }

    public static boolean isAndroid() {
        return platform == PlatformType.ANDROID;
    }

    public static boolean isServer() {
        return platform == PlatformType.SERVER;
    }

    public static boolean isIos() {
        return platform == PlatformType.IOS;
    }

    public static boolean isClient() {
        return platform != PlatformType.SERVER;
    }
}
