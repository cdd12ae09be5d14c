/*
 * Callback for the helper.a call made in SetupFinishedListener. It replaces products2 and, for
 * every item that inv.b reports true, sends an IAPVerificationRequest and adds the SKU to
 * purchasedSkus. The two passes make sure pendingCount is fully raised before any request is sent,
 * so queueVerification knows how many responses make a batch.
 */
package com.prirevik.dragonslayer.android.billing;

import com.a.a.b.m;
import com.a.a.b.n;
import com.a.a.b.o;
import com.a.a.b.p;
import com.a.a.b.q;
import com.prirevik.dragonslayer.arena.IAPVerificationRequest;

class InventoryListener
    implements m
{
    InventoryListener(GoogleInAppPurchase outerInstance)
    {
        this.outer = outerInstance;
    }

    @Override
    public void a(n result, o inv)
    {
        if (result.b())
        {
            // When result.b() is false, products2 and pendingCount keep their earlier values.
            this.outer.products2.clear();
            for (final q item : inv.a())
            {
                this.outer.products2.add(item);
                if (inv.b(item.a()))
                {
                    // Adds to the count instead of resetting it, so any count left from an
                    // unfinished round carries over.
                    ++this.outer.pendingCount;
                }
            }
            for (final q item : inv.a())
            {
                if (inv.b(item.a()))
                {
                    final IAPVerificationRequest request = new IAPVerificationRequest();
                    final p purchase = inv.a(item.a());
                    request.purchaseJson = purchase.f();
                    request.purchaseToken = purchase.e();
                    request.sku = purchase.b();
                    // Uses the literal "uncompleted" rather than the outer userId.
                    request.userId = "uncompleted";
                    final String lastPurchaseID =

                        this.outer.activity
                            .getSharedPreferences("rpgPrefs", 0).getString("lastPurchaseID", null);
                    // Falls back to "" when purchase has never saved a lastPurchaseID.
                    request.purchaseId = (lastPurchaseID != null ? lastPurchaseID : "");
                    request.success = true;

                    this.outer.purchasedSkus.add(purchase.b());

                    // Call over to verify
                    this.outer.listener.send(request);
                }
            }
        }
    }

    private final GoogleInAppPurchase outer;
}
