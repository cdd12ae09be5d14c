// Stand-in for the in-app billing sample's IabResult (obfuscated as the callers name it): b() is isSuccess().
package com.a.a.b;

public class n {
    private final int response;
    private final String message;

    public n(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean b() {
        return response == 0;
    }

    @Override
    public String toString() {
        return "IabResult: " + message + " (response: " + response + ")";
    }
}
