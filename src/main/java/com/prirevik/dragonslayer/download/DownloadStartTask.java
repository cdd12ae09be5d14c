package com.prirevik.dragonslayer.download;

import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Run on the libGDX thread after a foreground failure; shows a dismissable, input-blocking
 * content-update-failed dialog whose quit button is wired to ExitOnFailure.
 */
class DownloadStartTask implements Runnable {

    final DownloadCallback callback;

    DownloadStartTask(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        new MessageDialog(TextKeys.contentUpdateFailedTitle.toString(), true).setDismissable(true).setMessage(TextKeys.contentUpdateFailedInfo)
                .setButtonText(TextKeys.quit).setListener(new ExitOnFailure(this)).blockInput();
    }
}
