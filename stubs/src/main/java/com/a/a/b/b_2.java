// Stand-in for the in-app billing sample's IabHelper (obfuscated as the callers name it); there is no billing service here, so nothing is owned and every purchase is refused.
package com.a.a.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import java.util.ArrayList;
import java.util.List;

public class b_2 {
    /** BILLING_RESPONSE_RESULT_OK and the sample's "user cancelled" and "item not owned" codes. */
    static final int OK = 0;
    static final int ITEM_NOT_OWNED = 8;
    static final int USER_CANCELLED = -1005;

    private boolean setupDone;

    /** IabHelper(context). */
    public b_2(Context context) {
    }

    /** startSetup(listener). */
    public void a(l listener) {
        setupDone = true;
        // Reports success at once without binding any billing service, unlike the real IabHelper.
        listener.a(new n(OK, "Setup successful."));
    }

    /** dispose(). */
    public void a() {
        setupDone = false;
    }

    /** Whether an asynchronous operation is in progress. */
    public boolean c() {
        return false;
    }

    /** Whether setup is done. */
    public boolean d() {
        return setupDone;
    }

    /** launchPurchaseFlow(activity, sku, requestCode, listener). */
    public void a(Activity activity, String sku, int requestCode, k listener) {
        listener.a(new n(USER_CANCELLED, "Purchase of " + sku + " not available"), null);
    }

    /** handleActivityResult(requestCode, resultCode, data): no purchase flow is ever waiting. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** queryInventoryAsync(querySkuDetails, moreSkus, listener). */
    public void a(boolean querySkuDetails, List<String> moreSkus, m listener) {
        // Always an empty inventory, delivered synchronously rather than from a background thread
        // as the real helper does.
        listener.a(new n(OK, "Inventory refresh successful."), new o());
    }

    /** consumeAsync(purchases, listener). */
    public void a(List<p> purchases, j listener) {
        List<n> results = new ArrayList<n>();
        for (p purchase : purchases) {
            results.add(new n(ITEM_NOT_OWNED, "Item not owned: " + purchase.b()));
        }
        listener.a(purchases, results);
    }
}
