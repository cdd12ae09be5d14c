/*
 * Receives the update lifecycle from CategoryUpdater: start, progress, and completion, failure or
 * cancellation.
 */
package com.prirevik.dragonslayer.download;

public interface DownloadListener {
    void onStarted(long totalSize);

    void onProgress(int percent, long completed, long total);

    void onComplete();

    void onFailed();

    void onCancelled();
}
