/*
 * Hands out a commons-logging Log named after the class that called getCallerLog, found in the
 * current thread's stack trace, and falls back to rootLog when no caller frame is available.
 */
package com.prirevik.common.logging;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class LogHelper {
	
	private static LogFactory logFactory = LogFactory.getFactory();
	private static Log classLog = logFactory.getInstance(LogHelper.class);
	private static Log rootLog = logFactory.getInstance("");

        public static Log getCallerLog() {
                StackTraceElement[] stacks = Thread.currentThread().getStackTrace();
                // Index 2 is the caller, because index 0 is getStackTrace and index 1 is
                // getCallerLog itself.
                if (stacks.length < 3) {
                        classLog.error("Problem geting log");
                        return rootLog;
                }
                
                // Return the logger for whatever class is calling for one.
                String callerName = stacks[2].getClassName();
                return logFactory.getInstance(callerName);
        }
}
