/*
 * Walks the current thread's stack trace to name the source file of a calling frame;
 * getStackElement counts frames after its own, and each wrapper adds one to the depth to skip its
 * own frame.
 */
package com.prirevik.common.util;

public class CallerUtil {
        /**
         * Returns the file name (without ".java") of the caller of the method that calls this method.
         */
        public static String getCallerFileName() {
                // Becomes getStackElement(3), which skips getFileNameAtDepth, this method and its
                // caller, so the frame used is the caller's caller.
                return getFileNameAtDepth(2);
        }

        public static String getFileNameAtDepth(int depth) {
                StackTraceElement el = getStackElement(depth + 1);
                if (el != null) {
                        String fileName = el.getFileName();
                        // Every ".java" in the name is removed; a null frame gives null.
                        return fileName.replace(".java", "");
                }
                return null;
        }

        /**
         * Depth 0 returns the direct caller of getStackElement; null when the stack is shorter
         * than the depth asked for.
         */
        public static StackTraceElement getStackElement(int depth) {
                int i = -1;
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                for (StackTraceElement el : stackTrace) {
                        if (i >= 0) {
                                if (i >= depth) {
                                        return el;
                                } else {
                                        ++i;
                                }
                        }
                        // Start counting frames after this method's own frame
                        if (el.getMethodName().equals("getStackElement")) {
                                i = 0;
                        }
                }
                return null;
        }
}
