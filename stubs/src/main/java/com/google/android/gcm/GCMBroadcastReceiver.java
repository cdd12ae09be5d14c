// Stand-in for the GCM client library's GCMBroadcastReceiver (gcm.jar): hands GCM's intents to the app's GCMIntentService.
package com.google.android.gcm;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
        // No wake lock is held, unlike the real receiver.
        context.startService(intent);
        setResult(Activity.RESULT_OK, null, null);
    }
}
