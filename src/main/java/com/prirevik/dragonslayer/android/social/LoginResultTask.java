/*
 * Follow-up run once friends load. It calls the pending login callback with true and clears it, so
 * a second run, or one after refresh, does nothing.
 */
package com.prirevik.dragonslayer.android.social;

class LoginResultTask
    implements Runnable
{
    final FacebookSocial outer;

    LoginResultTask(FacebookSocial paramFacebookSocial)
    {
        this.outer = paramFacebookSocial;
    }

    @Override
    public void run()
    {
        if (this.outer.loginCallback != null)
        {
            this.outer.loginCallback.onResult(true);
            this.outer.loginCallback = null;
        }
    }
}
