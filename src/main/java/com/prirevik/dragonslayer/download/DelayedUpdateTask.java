package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.utils.Timer.Task;

import java.util.List;

/**
 * libGDX timer task created by scheduleUpdate that holds the category, optional listener and group
 * list, and starts the background update through startAsyncUpdate when the timer fires.
 */
class DelayedUpdateTask extends Task {

    final AssetUpdater updater;
    final String category;
    final DownloadListener callback;
    final List assets;

    DelayedUpdateTask(AssetUpdater updater, String category, DownloadListener callback, List assets) {
        this.updater = updater;
        this.category = category;
        this.callback = callback;
        this.assets = assets;
    }

    @Override
    public void run() {
        updater.startAsyncUpdate(category, callback, assets);
    }
}
