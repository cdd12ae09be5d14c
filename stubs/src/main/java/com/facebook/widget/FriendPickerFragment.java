// Stand-in for the Facebook Android SDK 3.x: the friend picker.
package com.facebook.widget;

import android.os.Bundle;
import com.facebook.model.GraphUser;

public class FriendPickerFragment extends PickerFragment<GraphUser> {
    public FriendPickerFragment() {
    }

    public FriendPickerFragment(Bundle args) {
        setArguments(args);
    }
}
