// Stand-in for the Facebook Android SDK 3.x: where an access token came from.
package com.facebook;

public enum AccessTokenSource {
    /**
     * Only two of the real SDK's sources exist here.
     */
    FACEBOOK_APPLICATION_WEB, WEB_VIEW
}
