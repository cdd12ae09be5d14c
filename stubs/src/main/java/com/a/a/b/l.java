// Stand-in for the in-app billing sample's IabHelper.OnIabSetupFinishedListener (obfuscated as the callers name it): a(result).
package com.a.a.b;

public interface l {
    void a(n result);
}
