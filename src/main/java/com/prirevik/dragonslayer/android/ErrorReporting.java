/*
 * Application class that sets up ACRA crash reporting in silent mode with the listed report
 * fields. It routes reports through a shared ErrorReportSender and installs its own default
 * uncaught-exception handler. A static flag is switched on and off by the launcher's onResume and
 * onPause.
 */
package com.prirevik.dragonslayer.android;

import android.app.Application;

import org.acra.ACRA;
import org.acra.ErrorReporter;
import org.acra.ReportField;
import org.acra.ReportingInteractionMode;
import org.acra.annotation.ReportsCrashes;

@ReportsCrashes(customReportContent = {
        ReportField.USER_COMMENT,
        ReportField.APP_VERSION_CODE,
        ReportField.CUSTOM_DATA,
        ReportField.ANDROID_VERSION,
        ReportField.PHONE_MODEL,
        ReportField.BRAND,
        ReportField.PRODUCT,
        ReportField.TOTAL_MEM_SIZE,
        ReportField.AVAILABLE_MEM_SIZE,
        ReportField.STACK_TRACE,
        ReportField.DISPLAY,
        ReportField.USER_APP_START_DATE,
        ReportField.USER_CRASH_DATE,
        ReportField.PACKAGE_NAME
}, mode = ReportingInteractionMode.SILENT)
public class ErrorReporting extends Application {
    
    // The fully qualified name of ACRA's ErrorReporter class, kept for code that needs to identify
    // it by name.
    final static String ERROR_REPORTER_CLASS = ErrorReporter.class.getName();
    private static boolean reportingSilenced = false;
    
    // Public so the launcher can set the report user and flush pending reports once the server
    // connection exists.
    public ErrorReportSender reportSender;
    
    @Override
    public void onCreate() {
        // ACRA must be initialized before its error reporter is fetched to attach the sender.
        ACRA.init(this);
        this.reportSender = new ErrorReportSender();
        ACRA.getErrorReporter().setReportSender(this.reportSender);
        // Installed after ACRA.init, so this handler replaces whatever default handler was set at
        // that point.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtHandler(this));
        super.onCreate();
    }
    
    public static void enableSilentMode() {
        reportingSilenced = true;
    }
    
    public static void disableSilentMode() {
        reportingSilenced = false;
    }
    
}
