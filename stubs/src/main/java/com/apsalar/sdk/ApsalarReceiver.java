// Stand-in for the Apsalar SDK: its install-referrer receiver; nothing is tracked here.
package com.apsalar.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ApsalarReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
