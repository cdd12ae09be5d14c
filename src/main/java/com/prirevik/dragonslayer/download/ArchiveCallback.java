/*
 * Reacts to one archive download at a time for CategoryUpdater, which always downloads the head of
 * its archives list. Progress events become a listener percentage, either from byte counts when
 * the index gave sizes or from archive counts when it did not. Completion records the archive in
 * preferences, sends a DownloadTime stat, drops the head and asks the updater for the next
 * archive, so the chain runs until the list is empty. Failure sends a failed stat and stops the
 * chain. Every event is ignored once the updater is cancelled.
 */
package com.prirevik.dragonslayer.download;

import com.prirevik.dragonslayer.arena.DownloadTime;

class ArchiveCallback implements DownloadCallback2 {
    final CategoryUpdater updater;

    ArchiveCallback(CategoryUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onComplete(String url, String destPath, String filePath) {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("completed " + destPath);
            CategoryUpdater.log("adding to prefs: " + url + destPath);
            // The key is the URL joined with destPath; flush writes it to storage at once so a
            // finished archive is still recorded after a restart.
            this.updater.prefs.putBoolean(url + destPath, true);
            this.updater.prefs.flush();
            DownloadTime stat = new DownloadTime();
            if(this.updater.account.isDeviceInfoReady()) {
                stat.updateUrl = this.updater.account.getDeviceId();
                if(this.updater.account.getNetworkType() == null) {
                    stat.country = "NULL";
                } else {
                    stat.country = this.updater.account.getNetworkType();
                }
            }

            stat.kind = DownloadKind.ARCHIVE.toString();
            stat.bytes = this.updater.archiveBytes;
            stat.success = true;
            // archiveStartTime was set by downloadNextArchive just before this archive began, so
            // this is the time for this archive alone.
            stat.durationMillis = System.currentTimeMillis() - this.updater.archiveStartTime;
            stat.sessionId = this.updater.sessionId;
            if(this.updater.analytics != null) {
                this.updater.analytics.send(stat);
            }

            // Must come before downloadNextArchive, which takes index 0 and would otherwise fetch
            // this same archive again.
            this.updater.archives.remove(0);
            ++this.updater.archivesDone;
            this.updater.downloadNextArchive();
        }

    }

    @Override
    public void onProgress(String url, String destPath, int stageProgress, int overallProgress, long downloaded, long total) {
        if(!this.updater.cancelled) {
            // Remembered so the completion or failure stat can report this archive's size.
            this.updater.archiveBytes = total;
            if(this.updater.totalSize > 0L) {
                // Bytes of finished archives plus this archive's bytes so far. Example:
                // completedBytes 1000, downloaded 500 and totalSize 4000 give 1500 bytes and 37
                // percent.
                long theCompletedBytes = this.updater.completedBytes + downloaded;
                // completedBytes grows only after theCompletedBytes was computed, so the 100
                // percent event does not count this archive twice in its own report.
                if(stageProgress == 100) {
                    this.updater.completedBytes += total;
                }

                int percent = (int)((float)theCompletedBytes / (float)this.updater.totalSize * 100.0F);
                this.updater.listener.onProgress(percent, theCompletedBytes, this.updater.totalSize);
            } else {
                // Without known sizes, progress is spread evenly over the archives
                int archiveProgress = (int)((float)((int)(stageProgress * 0.5F) + (int)(overallProgress * 0.5F)) / this.updater.archiveCount);
                // Example: with 4 archives, 1 done, stage 60 and overall 40, this archive gives
                // (30 + 20) / 4 = 12, the finished one gives 25, and the total is 37 percent.
                // archiveCount is set from a non-empty list in queueArchives before any archive
                // starts.
                int totalProgress = (int)((float)this.updater.archivesDone / this.updater.archiveCount * 100.0F) + archiveProgress;
                this.updater.listener.onProgress(totalProgress, downloaded, total);
            }
        }

    }

    @Override
    public void onFailed(String url, String destPath) {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("archive download failed");
            DownloadTime stat = new DownloadTime();
            if(this.updater.account.isDeviceInfoReady()) {
                stat.updateUrl = this.updater.account.getDeviceId();
                if(this.updater.account.getNetworkType() == null) {
                    stat.country = "NULL";
                } else {
                    stat.country = this.updater.account.getNetworkType();
                }
            }

            stat.kind = DownloadKind.ARCHIVE.toString();
            stat.bytes = this.updater.archiveBytes;
            stat.success = false;
            stat.durationMillis = System.currentTimeMillis() - this.updater.archiveStartTime;
            stat.sessionId = this.updater.sessionId;
            if(this.updater.analytics != null) {
                this.updater.analytics.send(stat);
            }

            // The failed archive stays at the head of the list and no further archive is started.
            this.updater.listener.onFailed();
        }
    }
}
