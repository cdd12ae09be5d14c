/*
 * Forwards each Facebook session status change unchanged to FacebookSocial.onSessionStateChange;
 * one instance serves the lifecycle helper and both open paths.
 */
package com.prirevik.dragonslayer.android.social;

import com.facebook.Session;
import com.facebook.SessionState;

class SessionStatusListener
    implements Session.StatusCallback
{
    final FacebookSocial outer;

    SessionStatusListener(FacebookSocial paramFacebookSocial)
    {
        this.outer = paramFacebookSocial;
    }

    @Override
    public void call(Session session, SessionState state, Exception ex)
    {
        this.outer.onSessionStateChange(session, state, ex);
    }
}
