// Stand-in for the in-app billing sample's IabHelper.OnIabPurchaseFinishedListener (obfuscated as the callers name it): a(result, purchase).
package com.a.a.b;

public interface k {
    void a(n result, p purchase);
}
