/*
 * Receives the Throwable behind a failure, such as one raised while FileDownloader2 downloads or
 * unzips.
 */
package com.prirevik.dragonslayer.download;

public interface ErrorCallback {
    public void onError(Throwable error);
}
