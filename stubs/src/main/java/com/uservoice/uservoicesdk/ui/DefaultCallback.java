// Stand-in for the UserVoice Android SDK: a callback that logs errors.
package com.uservoice.uservoicesdk.ui;

import android.content.Context;
import android.util.Log;
import com.uservoice.uservoicesdk.rest.Callback;

public abstract class DefaultCallback<T> extends Callback<T> {
    public DefaultCallback(Context context) {
    }

    @Override
    public void onError(String error) {
        Log.e("UserVoice", error);
    }
}
