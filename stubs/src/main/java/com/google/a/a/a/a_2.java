// Stand-in for Play Games' BaseGameUtils GameHelper (sample code, obfuscated as the callers name it); with no Play services here every sign-in fails.
package com.google.a.a.a;

import android.app.Activity;
import android.content.Intent;
import com.google.android.gms.common.api.GoogleApiClient;

public class a_2 {
    private final GoogleApiClient apiClient = new GoogleApiClient() {
        @Override
        public boolean isConnected() {
            // Never connects, unlike a real client, so isSignedIn is always false here.
            return false;
        }
    };
    private c_2 listener;
    private boolean connectOnStart = true;

    /** GameHelper(Activity, clientsToUse). */
    public a_2(Activity activity, int clientsToUse) {
    }

    /** setup(listener). */
    public void a(c_2 listener) {
        this.listener = listener;
    }

    /** getApiClient(). */
    public GoogleApiClient b() {
        return apiClient;
    }

    /** isSignedIn(). */
    public boolean c() {
        return apiClient.isConnected();
    }

    /** onStop(). */
    public void d() {
    }

    /** signOut(). */
    public void e() {
    }

    /** beginUserInitiatedSignIn(). */
    public void f() {
        // Reports sign-in failure at once, where the real GameHelper tries to connect its API
        // client first.
        listener.b_();
    }

    /** disconnect(). */
    public void m() {
    }

    /** onStart(activity): connects when asked to, which fails here. */
    public void a(Activity activity) {
        if (connectOnStart) {
            listener.b_();
        }
    }

    /** onActivityResult(requestCode, responseCode, intent). */
    public void a(int requestCode, int responseCode, Intent intent) {
    }

    /** setConnectOnStart(connect). */
    public void b(boolean connect) {
        connectOnStart = connect;
    }
}
