package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.screens.LoadingScreen;

/**
 * Listener for the foreground run: it starts archive downloads, forwards progress to a
 * LoadingScreen when one is showing, and records the outcome in AssetUpdater's state, downloading
 * flag and prefs.
 */
class DownloadCallback implements DownloadListener {

    final AssetUpdater updater;

    DownloadCallback(AssetUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onStarted(long totalBytes) {
        if (updater.gameContext.getScreenManager().getCurrentScreen() instanceof LoadingScreen) {
            ((LoadingScreen) updater.gameContext.getScreenManager().getCurrentScreen()).getAccelerationStep();
        }

        // The downloading flag is set before startArchives(), so isDownloading is already true
        // while it runs.
        updater.downloading = true;
        updater.foregroundUpdate.startArchives();

    }

    @Override
    public void onProgress(int completion, long current, long total) {

        // Progress is dropped when any other screen is showing.
        if (updater.gameContext.getScreenManager().getCurrentScreen() instanceof LoadingScreen) {
            ((LoadingScreen) updater.gameContext.getScreenManager().getCurrentScreen()).updateLoadProgress(completion, current, total);
        }

    }

    @Override
    public void onComplete() {
        updater.setState(UpdateState.FINISHED);

        updater.downloading = false;

        // Clearing the missing flag means the next startUpdate neither forces a reload nor
        // downloads the additional world in the foreground by that flag.
        updater.prefs.putBoolean("missingAdditionalWorld", false);
        updater.prefs.flush();
        try {
            // A fresh file check sets the asset manager's additional-world flag; errors are
            // reported instead.
            updater.gameContext.getAssetManager().setHasWorldAdditional(!AssetUpdater.isAssetMissing(ResourceGroup.WORLD_ADDITIONAL));
        } catch (Exception e) {
            updater.gameContext.getServerListener().reportError(e);
        }

    }

    @Override
    public void onFailed() {
        updater.downloading = false;
        /*
         * With a download marker or missing content pending, the failure dialog is shown.
         */
        if (!(updater.prefs.getString("shouldDownloadAdditionalWorld", null) == null && !updater.prefs.getBoolean("missingAdditionalWorld"))) {
            Gdx.app.postRunnable(new DownloadStartTask(this));
        } else {
            // Without a marker or missing flag the failure ends as FINISHED; the dialog path
            // leaves the state ACTIVE.
            updater.setState(UpdateState.FINISHED);
        }
    }

    /**
     * Left empty: cancelUpdate sets NOT_ACTIVE itself, and downloading is not touched.
     */
    @Override
    public void onCancelled() {
    }

}
