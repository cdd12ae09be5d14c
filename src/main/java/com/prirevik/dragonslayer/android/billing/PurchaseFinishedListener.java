/*
 * Callback for the flow started by GoogleInAppPurchase.purchase. When result.b() is true, it tells
 * the game about the SKU, records it in purchasedSkus and sends a full IAPVerificationRequest;
 * otherwise it sends one with success false carrying only the user and purchase IDs. Both paths
 * call setRestricted(false) on the listener before sending.
 */
package com.prirevik.dragonslayer.android.billing;

import com.a.a.b.k;
import com.a.a.b.n;
import com.a.a.b.p;
import com.prirevik.dragonslayer.arena.IAPVerificationRequest;

class PurchaseFinishedListener
    implements k
{
    final GoogleInAppPurchase outer;

    PurchaseFinishedListener(GoogleInAppPurchase paramGoogleInAppPurchase)
    {
        this.outer = paramGoogleInAppPurchase;
    }

    @Override
    public void a(n result, p purchase)
    {
        if (result.b())
        {
            // The game hears of the purchase before verification; queueVerification later reports
            // only failures through onPurchaseVerified(false).
            this.outer.game.handlePurchase(purchase.b());
            final IAPVerificationRequest request = new IAPVerificationRequest();
            request.purchaseJson = purchase.f();
            request.purchaseToken = purchase.e();
            request.sku = purchase.b();
            request.userId = this.outer.userId;
            request.purchaseId = this.outer.purchaseId;
            request.success = true;

            // pendingCount is not raised here, so the response meets queueVerification with
            // whatever count is pending.
            this.outer.purchasedSkus.add(purchase.b());
            this.outer.listener.setRestricted(false);
            // Send message to verify
            this.outer.listener.send(request);
        }
        else
        {
            // No purchase fields are set on this path.
            final IAPVerificationRequest request = new IAPVerificationRequest();
            request.userId = this.outer.userId;
            request.purchaseId = this.outer.purchaseId;
            request.success = false;

            this.outer.listener.setRestricted(false);
            this.outer.listener.send(request);
            // Send message to verify as an error
        }
    }
}
