/*
 * Prints each line passed to onFail and appends it to the parent handler's messages. When reading
 * finishes, it posts a ReportLogRunnable to the render thread so the collected text gets reported.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.download.DownloadTaskCallback3;

class LogLineListener implements DownloadTaskCallback3 {
    
    final ConnectionHandler parent;

    LogLineListener(ConnectionHandler parent) {
        this.parent = parent;
    }

    @Override
    public void onFail(String line) {
        System.out.println(line);
        this.parent.messages = this.parent.messages + "\n" + line;
    }

    @Override
    public void onFinish() {
        Gdx.app.postRunnable(new ReportLogRunnable(this));
    }
}
