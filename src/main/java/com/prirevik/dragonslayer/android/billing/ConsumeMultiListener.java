/*
 * Callback that queueVerification passes to helper.a along with the batch of verified purchases.
 * For each index whose result reports b() true, it removes that purchase's b() from purchasedSkus
 * and sends a ConsumeRecord with its e() as purchaseToken.
 */
package com.prirevik.dragonslayer.android.billing;

import com.a.a.b.j;
import com.a.a.b.n;
import com.a.a.b.p;
import com.prirevik.dragonslayer.arena.ConsumeRecord;

import java.util.List;

class ConsumeMultiListener
    implements j
{
    final GoogleInAppPurchase outer;

    ConsumeMultiListener(GoogleInAppPurchase paramGoogleInAppPurchase)
    {
        this.outer = paramGoogleInAppPurchase;
    }

    @Override
    public void a(List<p> purchases, List<n> results)
    {
        // Pairs the two lists by index, so results must hold at least as many entries as
        // purchases.
        for (int i = 0; i < purchases.size(); i++)
        {
            final p purchase = purchases.get(i);
            if (results.get(i).b())
            {
                this.outer.purchasedSkus.remove(purchase.b());
                final ConsumeRecord record = new ConsumeRecord();
                record.purchaseToken = purchase.e();
                this.outer.listener.send(record);
            }
        }
    }
}
