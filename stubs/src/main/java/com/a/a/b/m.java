// Stand-in for the in-app billing sample's IabHelper.QueryInventoryFinishedListener (obfuscated as the callers name it): a(result, inventory).
package com.a.a.b;

public interface m {
    void a(n result, o inventory);
}
