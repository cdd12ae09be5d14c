package com.prirevik.dragonslayer.download;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.ui.dialog2.ChoiceCallback;
import com.prirevik.dragonslayer.ui.dialog2.DialogResult;

/**
 * Dialog callback that exits the application through Gdx.app.exit() whatever choice it receives.
 */
class ExitOnFailure implements ChoiceCallback {

    final DownloadStartTask task;

    ExitOnFailure(DownloadStartTask task) {
        this.task = task;
    }

    @Override
    public void onChoice(DialogResult choice) {
        Gdx.app.exit();
    }

}
