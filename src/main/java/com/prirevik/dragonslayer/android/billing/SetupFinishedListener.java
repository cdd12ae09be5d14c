/*
 * Continues after helper setup. When result.b() is true, it copies the store's getProductIds into
 * a list, passes the list to helper.a with the store's inventoryListener, and marks the store
 * ready.
 */
package com.prirevik.dragonslayer.android.billing;

import com.a.a.b.l;
import com.a.a.b.n;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;

class SetupFinishedListener
    implements l
{
    final GoogleInAppPurchase outer;

    SetupFinishedListener(GoogleInAppPurchase paramGoogleInAppPurchase)
    {
        this.outer = paramGoogleInAppPurchase;
    }

    @Override
    public void a(n result)
    {
        if (result.b())
        {
            List productIdList = new ArrayList();

            for (String iter : this.outer.getProductIds())
            {
                productIdList.add(iter);
            }

            try
            {
                this.outer.helper.a(true, productIdList, this.outer.inventoryListener);
            }
            catch (NullPointerException nex)
            {
                // A NullPointerException from helper.a is only reported, and ready is still set to
                // true below; when b() is false, ready stays unchanged.
                ACRA.getErrorReporter().handleSilentException(nex);
            }
            this.outer.ready = true;
        }
    }
}
