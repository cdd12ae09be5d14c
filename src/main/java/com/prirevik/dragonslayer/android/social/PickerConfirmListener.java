package com.prirevik.dragonslayer.android.social;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Dialog click handler for PickerActivity that calls finishWithResult() when finishOnConfirm is
 * true; with false the click has no effect here.
 */
class PickerConfirmListener implements OnClickListener {

    final PickerActivity activity;
    final boolean finishOnConfirm;

    PickerConfirmListener(PickerActivity activity, boolean finishOnConfirm) {
        this.activity = activity;
        this.finishOnConfirm = finishOnConfirm;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (finishOnConfirm) {
            activity.finishWithResult();
        }
    }

}
