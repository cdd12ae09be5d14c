/*
 * Handles the backup index download that IndexCallback starts after the primary index fails. A
 * finished file is parsed by the same IndexParser, which goes on to queue archives, and a failure
 * ends the update through listener.onFailed. Events after cancellation are ignored.
 */
package com.prirevik.dragonslayer.download;

class BackupIndexCallback implements DownloadCallback2 {
    final CategoryUpdater updater;

    BackupIndexCallback(CategoryUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onComplete(String url, String destPath, String filePath) {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("have backup index file");
            this.updater.downloader.readLines(filePath, this.updater.lineParser);
        }

    }

    @Override
    public void onProgress(String url, String destPath, int stageProgress, int overallProgress, long part, long total) {
        if(this.updater.cancelled) {
            ;
        }

    }

    @Override
    public void onFailed(String url, String destPath) {
        if(!this.updater.cancelled) {
            CategoryUpdater.log("backup index file download failed");
            this.updater.listener.onFailed();
        }
    }
}
