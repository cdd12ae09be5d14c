/*
 * Callback for a task that either finishes or fails, naming the file that failed.
 */
package com.prirevik.dragonslayer.download;

public interface DownloadTaskCallback3 {
    public void onFinish();

    public void onFail(String failedFileName);
}
