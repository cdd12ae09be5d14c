package com.prirevik.dragonslayer.android.social;

import com.facebook.FacebookException;
import com.facebook.widget.PickerFragment;
import com.facebook.widget.PickerFragment.OnErrorListener;

/**
 * Routes errors from the Facebook picker fragment to PickerActivity.showError, passing the
 * FacebookException along and ignoring which fragment reported it.
 */
class PickerErrorListener implements OnErrorListener {

    final PickerActivity activity;

    PickerErrorListener(PickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(PickerFragment<?> fragment, FacebookException error) {
        activity.showError(error);
    }

}
