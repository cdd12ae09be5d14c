/*
 * Forwards errors from FileDownloader to the app's NetworkSession through reportError; when there
 * is no app or no session, the error is dropped without logging.
 */
package com.prirevik.dragonslayer.download;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.NetworkSession;

class ErrorReporter2 implements ErrorCallback {
    final CategoryUpdater updater;

    ErrorReporter2(CategoryUpdater updater) {
        this.updater = updater;
    }

    @Override
    public void onError(Throwable e) {
        GameContext app = AppHolder.app;
        if(app != null) {
            NetworkSession session = app.getServerListener();
            if(session != null) {
                session.reportError(e);
            }
        }
    }
}
