// Stand-in for the Facebook Android SDK 3.x: a fragment that picks Graph objects.
package com.facebook.widget;

import android.support.v4.app.Fragment;
import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.model.GraphObject;

public abstract class PickerFragment<T extends GraphObject> extends Fragment {
    public interface OnErrorListener {
        void onError(PickerFragment<?> fragment, FacebookException error);
    }

    public interface OnDoneButtonClickedListener {
        void onDoneButtonClicked(PickerFragment<?> fragment);
    }

    private OnErrorListener onErrorListener;
    private OnDoneButtonClickedListener onDoneButtonClickedListener;

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setOnDoneButtonClickedListener(OnDoneButtonClickedListener onDoneButtonClickedListener) {
        this.onDoneButtonClickedListener = onDoneButtonClickedListener;
    }

    /** Without an open session there is nothing to load, which is reported to the error listener. */
    public void loadData(boolean forceReload) {
        // Loads nothing even with an open session and never calls the done listener; the real
        // picker queries the Graph API.
        Session session = Session.getActiveSession();
        if ((session == null || !session.isOpened()) && onErrorListener != null) {
            onErrorListener.onError(this, new FacebookException("Session is not open"));
        }
    }
}
