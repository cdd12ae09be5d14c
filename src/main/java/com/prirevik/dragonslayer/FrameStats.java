/*
 * Gathers frame-timing counters for one screen over a reporting window and turns them into a
 * FrameReport. Callers accumulate frameCount, totalTime, stutterCount, droppedFrames and per-frame
 * deltas into the public fields. reset starts a new window with a timestamp and session id.
 * buildReport derives fps, ratios and a spike ratio from those counters at the end of the window.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.utils.FloatArray;
import com.prirevik.dragonslayer.enummap.ClientConfig;
import com.prirevik.dragonslayer.arena.FrameReport;

import java.util.concurrent.TimeUnit;

public class FrameStats {
    /**
     * The window is 120 seconds on the LIVE channel and 30 seconds elsewhere.
     */
    private static final int WINDOW_SECONDS = GameConfig.channel == ServerEnvironment.LIVE ? 120 : 30;
    public static final long WINDOW_MILLIS = TimeUnit.SECONDS.toMillis(WINDOW_SECONDS);
    public int droppedFrames;
    public int frameBudget;
    public int frameCount;
    /**
     * Initial capacity is WINDOW_SECONDS * 30, so 3600 entries on LIVE and 900 otherwise.
     */
    public FloatArray frameDeltas = new FloatArray(WINDOW_SECONDS * 30);
    public int lowFrameCount;
    public String screenName;
    public int sessionId;
    public long startTime;
    public int stutterCount;
    public int spikeCount;
    public float totalTime;

    /**
     * A null name is only logged, and screenName stays null. The counters start from a reset with
     * sessionId -1.
     */
    public FrameStats(String str) {
        reset(System.currentTimeMillis(), -1);
        if (str == null) {
            System.out.println("Screen name is null");
        } else {
            this.screenName = str;
        }
    }

    /**
     * Clears the accumulated counters and deltas for a new window. The other public fields keep
     * their values.
     */
    public void reset(long currentTimeMillis, int newSessionId) {
        this.startTime = currentTimeMillis;
        this.sessionId = newSessionId;
        this.frameCount = 0;
        this.totalTime = 0.0f;
        this.stutterCount = 0;
        this.droppedFrames = 0;
        this.frameDeltas.clear();
    }

    /**
     * Returns an unfilled FrameReport when no frames or no time were recorded, which also keeps
     * the divisions below away from zero. The newSessionId argument is written into the report,
     * and the stored sessionId is not used.
     */
    public FrameReport buildReport(ClientConfig clientConfig, int newSessionId) {
        FrameReport fpsStatsRequest = new FrameReport();
        if (!(this.frameCount == 0 || this.totalTime == 0.0f)) {
            // Example: 300 frames over 5.0 s gives 60.0.
            fpsStatsRequest.fps = (float) Math.round(((float) this.frameCount) / this.totalTime);
            fpsStatsRequest.sessionId = newSessionId;
            fpsStatsRequest.screenName = this.screenName;
            fpsStatsRequest.droppedFrameRatio = this.droppedFrames / this.frameCount;
            fpsStatsRequest.details = "none";
            // Only the last three digits of the version code are kept, e.g. 123456 becomes 456.
            fpsStatsRequest.buildVersion = clientConfig.getVersionCode() % 1000;
            fpsStatsRequest.deviceModel = clientConfig.getDeviceModel() != null ? clientConfig.getDeviceModel() : "none";
            fpsStatsRequest.stutterRatio = this.stutterCount / this.frameCount;

            // a frame taking more than twice the average frame time counts as a spike
            float spikeThreshold = 2 * (1.0f / ((float)fpsStatsRequest.fps));
            int numSpikes = 0;
            for (int i = 0; i < frameDeltas.size; i++) {
                if (frameDeltas.get(i) > spikeThreshold) {
                    numSpikes += 1;
                }
            }
            // Math.max keeps an empty delta list from dividing by zero, which gives a ratio of 0.
            fpsStatsRequest.spikeRatio = ((float) numSpikes) / Math.max(1, frameDeltas.size);
        }
        return fpsStatsRequest;
    }

}
