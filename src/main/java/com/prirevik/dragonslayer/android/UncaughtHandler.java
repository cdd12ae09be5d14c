/*
 * An uncaught-exception handler that logs the throwable under the ErrorReporting tag, then hands
 * the thread and exception to ACRA's error reporter.
 */
package com.prirevik.dragonslayer.android;

import android.util.Log;

import org.acra.ACRA;

class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    final ErrorReporting reporting;

    UncaughtHandler(ErrorReporting reporting) {
        this.reporting = reporting;
    }

    @Override
    public void uncaughtException(Thread pThread, Throwable pEx) {
        Log.e(ErrorReporting.ERROR_REPORTER_CLASS, "UncaughtExcpetion", pEx);
        ACRA.getErrorReporter().uncaughtException(pThread, pEx);
    }

}
