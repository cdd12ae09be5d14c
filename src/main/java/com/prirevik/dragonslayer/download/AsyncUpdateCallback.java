package com.prirevik.dragonslayer.download;

import com.prirevik.dragonslayer.ResourceGroup;

/**
 * Listener for the background run that forwards every event to an optional caller listener and
 * keeps AssetUpdater's state in step, setting NOT_ACTIVE after complete, failed or cancelled.
 */
class AsyncUpdateCallback implements DownloadListener {
    final AssetUpdater updater;
    final DownloadListener callback;

    AsyncUpdateCallback(AssetUpdater updater, DownloadListener callback) {
        this.updater = updater;
        this.callback = callback;
    }

    @Override
    public void onStarted(long totalBytes) {
        AssetUpdater.log("async starting downloads");
        // Archives start before the caller hears onStarted, as in DownloadCallback for the
        // foreground run.
        updater.asyncUpdate.startArchives();

        if (callback != null) {
            callback.onStarted(totalBytes);
        }
    }

    @Override
    public void onProgress(int completion, long current, long total) {
        if (callback != null) {
            callback.onProgress(completion, current, total);
        }
    }

    @Override
    public void onComplete() {
        AssetUpdater.log("async update complete");
        try {
            // A fresh file check sets the asset manager's additional-world flag true only when
            // WORLD_ADDITIONAL is present; a check error is reported and the flag is left unset
            // here.
            updater.gameContext.getAssetManager().setHasWorldAdditional((AssetUpdater.isAssetMissing(ResourceGroup.WORLD_ADDITIONAL)) ? false : true);
        } catch (Exception e) {
            updater.gameContext.getServerListener().reportError(e);
        }
        if (callback != null) {
            callback.onComplete();
        }
        // State is reset after the caller's listener returns, so the listener still sees ACTIVE.
        updater.setState(UpdateState.NOT_ACTIVE);
    }

    @Override
    public void onFailed() {
        AssetUpdater.log("async update failed");
        if (callback != null) {
            callback.onFailed();
        }
        updater.setState(UpdateState.NOT_ACTIVE);
    }

    @Override
    public void onCancelled() {
        AssetUpdater.log("async update canceled");
        if (callback != null) {
            callback.onCancelled();
        }
        updater.setState(UpdateState.NOT_ACTIVE);
    }
}
