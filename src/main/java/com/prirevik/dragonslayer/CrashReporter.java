/*
 * Lets shared game code tag crash reports without depending on a platform's reporting library.
 */
package com.prirevik.dragonslayer;

/**
 * Tags the platform's crash reports with the logged-in user and the server's label for it.
 */
public interface CrashReporter {

    void setUserId(long userId);

    void setFlags(String flags);
}
