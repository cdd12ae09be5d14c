// Stand-in for the Facebook Android SDK 3.x (not served as a plain jar): an access token.
package com.facebook;

import java.util.Date;
import java.util.List;

public final class AccessToken {
    private final String token;
    private final Date expires;

    private AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken createFromExistingAccessToken(String accessToken, Date expirationTime, Date lastRefreshTime,
            AccessTokenSource accessTokenSource, List<String> permissions) {
        // Drops refresh time, source and permissions, which the real AccessToken keeps.
        return new AccessToken(accessToken, expirationTime);
    }

    String getToken() {
        return token;
    }

    Date getExpires() {
        return expires;
    }
}
