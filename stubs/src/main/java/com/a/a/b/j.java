// Stand-in for the in-app billing sample's IabHelper.OnConsumeMultiFinishedListener (obfuscated as the callers name it): a(purchases, results).
package com.a.a.b;

import java.util.List;

public interface j {
    void a(List<p> purchases, List<n> results);
}
