/*
 * An ACRA report sender that turns each crash report into a CrashReport for the game's
 * NetworkClient. Reports that arrive before flushPending has supplied a client are queued in
 * memory. flushPending stores the client and replays the queue through send. Each outgoing report
 * carries the user set by setReportUser at send time, the Android platform and the current time.
 */
package com.prirevik.dragonslayer.android;

import android.content.Context;

import com.prirevik.dragonslayer.network.NetworkClient;
import com.prirevik.dragonslayer.arena.ConfigEnvironment;
import com.prirevik.dragonslayer.arena.CrashReport;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.acra.ReportField;
import org.acra.collector.CrashReportData;
import org.acra.sender.ReportSender;
import org.acra.sender.ReportSenderException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ErrorReportSender implements ReportSender {

    private static final Log LOG = LogFactory.getLog(ErrorReportSender.class);
    private List<CrashReportData> pendingReports = new LinkedList<CrashReportData>();
    private NetworkClient sink;
    private String reportUser = "";

    @Override
    public void send(Context pContext, CrashReportData pReport) throws ReportSenderException {
        if (sink != null) {
            CrashReport crashReport = new CrashReport();
            crashReport.user = reportUser;
            crashReport.platform = ConfigEnvironment.ANDROID;
            crashReport.time.setTime(System.currentTimeMillis());
            // Each ACRA field is keyed by its ReportField enum name, and its value is copied as
            // is.
            for (Map.Entry entry : pReport.entrySet()) {
                ((Map) crashReport.fields).put(((ReportField) entry.getKey()).name(), entry.getValue());
            }
            sink.send(crashReport);
        } else {
            pendingReports.add(pReport);
        }
    }

    /**
     * After the sink is set, send takes the network branch, so replayed reports are sent rather
     * than queued again. A failure on one report is logged and the loop moves on.
     */
    public void flushPending(NetworkClient pSink) {
        sink = pSink;
        for (CrashReportData report : pendingReports) {
            try {
                send(null, report);
            } catch (ReportSenderException e) {
                LOG.error("Failed to send pre-network crash reports", e);
            }
        }
    }

    public void setReportUser(String user) {
        reportUser = user;
    }

}
