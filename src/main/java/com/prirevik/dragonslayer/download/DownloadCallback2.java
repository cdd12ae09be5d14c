/*
 * Events for one file download; IndexCallback, BackupIndexCallback and ArchiveCallback implement
 * it.
 */
package com.prirevik.dragonslayer.download;

public interface DownloadCallback2 {
    void onProgress(String url, String destPath, int stageProgress, int overallProgress, long downloaded, long total);

    void onFailed(String url, String destPath);

    void onComplete(String url, String destPath, String filePath);
}
