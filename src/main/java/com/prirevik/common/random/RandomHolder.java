/*
 * Holds random instances created once at class load; getSharedInstance returns the same GameRandom
 * to every caller.
 */
package com.prirevik.common.random;

import java.security.SecureRandom;
import java.util.Random;

public class RandomHolder {

    private static final GameRandom sharedInstance = new GameRandom();
    private static final Random secureRandom = new SecureRandom();

    // Shared, non-secure random instance
    public static GameRandom getSharedInstance() {
        return sharedInstance;
    }

}
