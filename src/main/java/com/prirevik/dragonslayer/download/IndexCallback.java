/*
 * Handles the download of the primary index file. On success it parses the file through the
 * updater's shared IndexParser, which in turn queues archives, and then sends an INDEX
 * DownloadTime stat timed from startUpdate. On failure it sends a failed stat and falls back to
 * the backup index URL from the game context, a download handled by BackupIndexCallback. Events
 * arriving after cancellation are ignored.
 */
package com.prirevik.dragonslayer.download;

import com.prirevik.dragonslayer.arena.DownloadTime;

class IndexCallback implements DownloadCallback2 {
    final CategoryUpdater updater;

    IndexCallback(CategoryUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onComplete(String url, String destPath, String filePath) {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("have index file");
            // When the file exists, readLines runs the whole parse within this call, including
            // IndexParser.onFinish and queueArchives, so the listener's onStarted or onComplete
            // fires before the stat below is sent.
            this.updater.downloader.readLines(filePath, this.updater.lineParser);
            DownloadTime stat = new DownloadTime();
            // The device id and network type are reported only once device info is ready. A null
            // network type is sent as the text "NULL".
            if(this.updater.account.isDeviceInfoReady()) {
                stat.updateUrl = this.updater.account.getDeviceId();
                if(this.updater.account.getNetworkType() == null) {
                    stat.country = "NULL";
                } else {
                    stat.country = this.updater.account.getNetworkType();
                }
            }

            stat.kind = DownloadKind.INDEX.toString();
            stat.bytes = this.updater.indexBytes;
            stat.success = true;
            // startTime was set by startUpdate just before the index request, and parsing has
            // already run, so this duration includes parse time.
            stat.durationMillis = System.currentTimeMillis() - this.updater.startTime;
            if(this.updater.analytics != null) {
                this.updater.analytics.send(stat);
            }
        }

    }

    @Override
    public void onProgress(String url, String destPath, int stageProgress, int overallProgress, long downloaded, long total) {
        if(!this.updater.cancelled) {
            // Only the total is kept; it is the byte count the index stats report.
            this.updater.indexBytes = total;
        }

    }

    @Override
    public void onFailed(String url, String destPath) {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("index file download failed");
            DownloadTime stat = new DownloadTime();
            if(this.updater.account.isDeviceInfoReady()) {
                stat.updateUrl = this.updater.account.getDeviceId();
                if(this.updater.account.getNetworkType() == null) {
                    stat.country = "NULL";
                } else {
                    stat.country = this.updater.account.getNetworkType();
                }
            }

            stat.kind = DownloadKind.INDEX.toString();
            stat.bytes = this.updater.indexBytes;
            stat.success = false;
            stat.durationMillis = System.currentTimeMillis() - this.updater.startTime;
            if(this.updater.analytics != null) {
                this.updater.analytics.send(stat);
            }

            String indexUrlDomain = this.updater.turd.getBackupContentUrl();
            CategoryUpdater.log("getting backup index: " + indexUrlDomain);
            // A null backup URL means no fallback download starts from here.
            if(indexUrlDomain != null) {
                this.updater.downloader.download(indexUrlDomain, this.updater.backupIndexCallback);
            }

        }
    }
}
