// Stand-in for Google Play services' API client; it never connects here.
package com.google.android.gms.common.api;

public interface GoogleApiClient {
    boolean isConnected();
}
