// Stand-in for an unnamed attribution SDK's obfuscated install-referrer receiver (com.b.c); nothing is tracked here.
package com.b;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class c_2 extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
