/*
 * Runnable posted by VerifyHandler. It calls queueVerification on the store, reached through the
 * handler's outer field, with the one response it carries.
 */
package com.prirevik.dragonslayer.android.billing;

import com.prirevik.dragonslayer.arena.IAPVerificationResponse;

class VerifyTask
    implements Runnable
{
    final VerifyHandler handler;
    final IAPVerificationResponse message;

    VerifyTask(VerifyHandler paramVerifyHandler, IAPVerificationResponse paramIAPVerificationResponse)
    {
        this.handler = paramVerifyHandler;
        this.message = paramIAPVerificationResponse;
    }

    @Override
    public void run()
    {
        this.handler.outer.queueVerification(this.message);
    }
}
