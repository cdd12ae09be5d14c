/*
 * Callbacks for a task that reports integer progress, then completes with a URL, type and file, or
 * fails.
 */
package com.prirevik.dragonslayer;

public interface ProgressListener {
    void onComplete(String url, String type, String file);
    void onProgress(int progress);
    void onFailure();
}
