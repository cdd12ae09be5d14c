// Stand-in for the in-app billing sample's IabHelper.OnConsumeFinishedListener (obfuscated as the callers name it): a(purchase, result).
package com.a.a.b;

public interface i {
    void a(p purchase, n result);
}
