/*
 * Posted by requestFields. It fetches the profile right away when openSession returns true.
 */
package com.prirevik.dragonslayer.android.social;

class OpenSessionTask
    implements Runnable
{
    final FacebookSocial outer;

    OpenSessionTask(FacebookSocial paramFacebookSocial)
    {
        this.outer = paramFacebookSocial;
    }
    @Override
    public void run()
    {
        if (this.outer.openSession())
        {
            this.outer.fetchProfile();
        }
    }
}
