package com.prirevik.dragonslayer.android.billing;

import com.prirevik.common.network.MessageHandler;
import com.prirevik.common.network.MessageInfo;
import com.prirevik.dragonslayer.arena.IAPVerificationResponse;

/**
 * Receives server verification replies off the UI thread and moves them onto it.
 */
class VerifyHandler
    implements MessageHandler<IAPVerificationResponse>
{
    final GoogleInAppPurchase outer;

    VerifyHandler(GoogleInAppPurchase paramGoogleInAppPurchase)
    {
        this.outer = paramGoogleInAppPurchase;
    }

    @Override
    public void onVerifyMessage(MessageInfo info, IAPVerificationResponse response)
    {
        // queueVerification touches unsynchronised lists, so it must run on the UI thread.
        this.outer.activity.runOnUiThread(new VerifyTask(this, response));
    }
}
