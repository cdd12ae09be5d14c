/*
 * Handles the result of a download. On success it reads the downloaded file line by line through a
 * LogLineListener, which gathers the lines into messages. On failure it posts a reload dialog to
 * the render thread.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.download.DownloadCallback2;
import com.prirevik.dragonslayer.download.FileDownloader;

class ConnectionHandler implements DownloadCallback2 {
    
    /**
     * Text gathered by LogLineListener, with a newline before each line, so once anything is added
     * the text begins with a newline.
     */
    String messages;
    final GameContext game;
    final FileDownloader client;

    ConnectionHandler(GameContext game, FileDownloader client) {
        this.game = game;
        this.client = client;
        this.messages = "";
    }

    @Override
    public void onComplete(String url, String name, String path) {
        this.client.readLines(path, new LogLineListener(this));
    }

    @Override
    public void onFailed(String url, String name) {
        Gdx.app.postRunnable(new ConnectFailedRunnable(this));
    }

    /**
     * Progress reports are ignored.
     */
    @Override
    public void onProgress(String url, String name, int current, int total, long bytesRead, long bytesTotal) {
    }
}
