/*
 * Callback for a single helper call. When result.b() is true, it removes purchase.b() from the
 * store's purchasedSkus and sends a ConsumeRecord, with purchase.e() as its purchaseToken, through
 * the store's listener; otherwise it does nothing.
 */
package com.prirevik.dragonslayer.android.billing;

import com.a.a.b.i;
import com.a.a.b.n;
import com.a.a.b.p;
import com.prirevik.dragonslayer.arena.ConsumeRecord;

class ConsumeListener
    implements i
{
    final GoogleInAppPurchase outer;

    ConsumeListener(GoogleInAppPurchase paramGoogleInAppPurchase)
    {
        this.outer = paramGoogleInAppPurchase;
    }

    @Override
    public void a(p purchase, n result)
    {
        if (result.b())
        {
            this.outer.purchasedSkus.remove(purchase.b());
            final ConsumeRecord record = new ConsumeRecord();
            record.purchaseToken = purchase.e();
            this.outer.listener.send(record);
        }
    }
}
