package com.prirevik.dragonslayer.android.social;

import com.facebook.widget.PickerFragment;
import com.facebook.widget.PickerFragment.OnDoneButtonClickedListener;

/**
 * Routes the Facebook picker fragment's done-button click to PickerActivity.finishWithResult(),
 * ignoring which fragment sent it.
 */
class PickerDoneListener implements OnDoneButtonClickedListener {

    final PickerActivity activity;

    PickerDoneListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDoneButtonClicked(PickerFragment<?> fragment) {
        activity.finishWithResult();
    }

}
