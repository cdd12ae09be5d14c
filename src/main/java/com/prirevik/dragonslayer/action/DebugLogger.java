/*
 * Static logging helper whose Commons Logging backend is chosen once: a SimpleLog named DebugLog
 * when FlagStore's pending flag is set, otherwise a NoOpLog that discards every message.
 */
package com.prirevik.dragonslayer.action;

import com.prirevik.dragonslayer.FlagStore;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.impl.NoOpLog;
import org.apache.commons.logging.impl.SimpleLog;

public class DebugLogger {
    
    /**
     * Evaluated once at class initialisation, so later changes to the flag do not switch the
     * backend.
     */
    private static Log log = FlagStore.getInstance().pending ? new SimpleLog("DebugLog") : new NoOpLog();
    
    public static void logInfo(String msg) {
        log.info(msg);
    }
    
    public static void logInfoWithThrowable(String msg, Throwable t) {
        log.info(msg, t);
    }


}
