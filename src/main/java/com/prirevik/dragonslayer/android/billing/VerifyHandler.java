/*
 * Receives each IAPVerificationResponse from the connection and posts it, wrapped in a VerifyTask,
 * to the activity's UI thread, so queueVerification runs there rather than on the delivering
 * thread.
 */
package com.prirevik.dragonslayer.android.billing;

import com.prirevik.net.core.MessageListener;
import com.prirevik.net.core.Connection;
import com.prirevik.dragonslayer.arena.IAPVerificationResponse;

class VerifyHandler
    implements MessageListener<IAPVerificationResponse>
{
    final GoogleInAppPurchase outer;

    VerifyHandler(GoogleInAppPurchase paramGoogleInAppPurchase)
    {
        this.outer = paramGoogleInAppPurchase;
    }

    @Override
    public void onMessage(Connection info, IAPVerificationResponse response)
    {
        this.outer.activity.runOnUiThread(new VerifyTask(this, response));
    }
}
