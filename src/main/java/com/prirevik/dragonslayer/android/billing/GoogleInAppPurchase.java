/*
 * Runs the game store's purchase flow on top of helper, a b_2 built from the activity. onReady
 * starts helper setup, and SetupFinishedListener then passes the product IDs to helper.a with
 * InventoryListener as callback; that listener refreshes products2, counts owned items into
 * pendingCount and sends an IAPVerificationRequest for each. purchase starts a new flow whose
 * outcome PurchaseFinishedListener also sends for verification. Responses, registered in doInit,
 * reach queueVerification on the UI thread through VerifyHandler and VerifyTask, which waits for
 * pendingCount of them before handing the verified purchases to helper.a with
 * ConsumeMultiListener. The listeners share this object's package-private fields and
 * purchasedSkus.
 */
package com.prirevik.dragonslayer.android.billing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.a.a.b.b_2;
import com.a.a.b.i;
import com.a.a.b.j;
import com.a.a.b.k;
import com.a.a.b.m;
import com.a.a.b.p;
import com.a.a.b.q;
import com.prirevik.net.core.NetworkException;
import com.prirevik.dragonslayer.AnalyticsTracker;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.IAPVerificationResponse;
import com.prirevik.dragonslayer.store.AbstractStore;
import com.prirevik.dragonslayer.store.PurchaseResult;

import java.util.ArrayList;
import java.util.List;

import org.acra.ACRA;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleInAppPurchase extends AbstractStore
{
    private static final String TAG = GoogleInAppPurchase.class.getName();

    /**
     * Null until onReady builds it and again after dispose; purchase dereferences it without a
     * check, so it must run after onReady.
     */
    b_2 helper;

    /**
     * Set by purchase and copied into the request PurchaseFinishedListener sends; both stay empty
     * until the first purchase.
     */
    String userId = "";
    String purchaseId = "";

    /**
     * Entries from the latest successful InventoryListener callback, cleared and refilled there;
     * getPrice searches this list first.
     */
    List<q> products2 = new ArrayList();

    /**
     * Responses collected by queueVerification until their number reaches pendingCount.
     */
    private List<IAPVerificationResponse> pendingVerifications = new ArrayList();
    private k purchaseListener = new PurchaseFinishedListener(this);

    /**
     * Incremented by InventoryListener for each owned item; reset to 0 by queueVerification once a
     * batch is built.
     */
    int pendingCount = 0;

    m inventoryListener = new InventoryListener(this);

    private i consumeListener = new ConsumeListener(this);
    private j consumeMultiListener = new ConsumeMultiListener(this);

    Activity activity;

    /**
     * Receives a trackPurchase event for each verified response.
     */
    private AnalyticsTracker callback;

    public GoogleInAppPurchase(GameContext game, Activity activity, AnalyticsTracker tracker)
    {
        super(game);

        this.activity = activity;
        callback = tracker;
    }


    /**
     * Linear search on q.a() equal to sku, returning that entry's b(); with no match, for example
     * before products2 is filled, the base store's lookupPrice answers.
     */
    @Override
    public String getPrice(String sku)
    {
        for (q details : this.products2)
        {
            if (details.a().equals(sku))
            {
                return details.b();
            }
        }

        return super.lookupPrice(sku);
    }


    /**
     * Builds helper only once, so later calls do nothing until dispose clears it.
     */
    @Override
    public void onReady()
    {
        if (helper == null)
        {
            helper = new b_2(this.activity);
            helper.a(new SetupFinishedListener(this));
        }
    }

    /**
     * The argument is purchase JSON, not a bare SKU. Classifies by case-sensitive substring of
     * productId: "gold_VIP_month" or "vip_pass" gives "subs", while "Vip_pass" or "gold_100" gives
     * "inapp". A missing productId gives "" and so "inapp"; malformed JSON throws JSONException.
     */
    private String getProductType(String sku) throws JSONException
    {
        JSONObject skuData = new JSONObject(sku);

        final String productId = skuData.optString("productId");

        if (productId.contains("VIP"))
        {
            return "subs";
        }
        
        if (productId.contains("vip"))
        {
            return "subs";
        }

        return "inapp";
    }

    /**
     * Routes every IAPVerificationResponse that the listener receives into queueVerification via
     * VerifyHandler.
     */
    @Override
    public void doInit() throws NetworkException
    {
        this.listener.addHandler(IAPVerificationResponse.class, new VerifyHandler(this));
    }

    /**
     * Runs on the UI thread. Example: with pendingCount 2, the first response is only stored and
     * the second triggers the batch. Because the test is >=, a response arriving while
     * pendingCount is 0, as after a fresh purchase that never raised the count, forms a batch of
     * one at once.
     */
    void queueVerification(IAPVerificationResponse message)
    {
        this.pendingVerifications.add(message);

        // Once every pending purchase has a response, the verified ones are consumed together
        if (this.pendingVerifications.size() >= this.pendingCount)
        {
            List purchases = new ArrayList();
            try
            {
                for (IAPVerificationResponse response : this.pendingVerifications)
                {
                    if (response.verified)
                    {
                        // Rebuilds the purchase object from the response's purchaseJson, with
                        // getProductType as the first argument and "" as the third.
                        final p purchse = new p(getProductType(response.purchaseJson), response.purchaseJson, "");

                        purchases.add(purchse);

                        // Revenue uses the base store's lookupPrice, not products2, with "$"
                        // stripped: "$4.99" becomes 4.99. Any other currency text makes
                        // parseDouble throw NumberFormatException, which the JSONException catch
                        // below does not handle.
                        callback.trackPurchase("purchase", purchse.c(),
                            Double.parseDouble(lookupPrice(purchse.b()).replace("$", "")), "USD");
                    }
                    else
                    {
                        // Each unverified response reports false to the game on its own and is
                        // left out of the batch.
                        game.onPurchaseVerified(false);
                    }

                }

                // If getProductType threw earlier, these lines are skipped and the stored
                // responses and count remain for the next response.
                this.pendingVerifications.clear();
                this.pendingCount = 0;

                this.helper.a(purchases, this.consumeMultiListener);
            }
            catch (JSONException e)
            {
                Log.e(TAG, "Error in JSON", e);
            }
        }
        else
        {
            ACRA.getErrorReporter().handleSilentException(new Throwable("GoogleInAppPurchase recieved incorrect verify message type"));
        }
    }

    /**
     * Returns IAP_ERROR_ASYNC_IN_PROGRESS without touching state when helper.c() is true.
     * Otherwise it records userId and token, then saves token as lastPurchaseID so that
     * InventoryListener can attach it to an owned item found later. commit() writes synchronously,
     * so the value is stored before helper.a is called with the argument 1 and purchaseListener.
     */
    @Override
    public PurchaseResult purchase(String transactionId, String userId, String token)
    {
        if (this.helper.c())
        {
            return PurchaseResult.IAP_ERROR_ASYNC_IN_PROGRESS;
        }

        this.userId = userId;
        this.purchaseId = token;
        final SharedPreferences.Editor editor = this.activity.getSharedPreferences("rpgPrefs", 0).edit();
        editor.putString("lastPurchaseID", token);
        editor.commit();
        try
        {
            this.helper.a(this.activity, transactionId, 1, this.purchaseListener);
        }
        catch (NullPointerException nex)
        {
            // A NullPointerException from helper.a is reported silently and turned into
            // IAP_ERROR_SERVICE_DOWN.
            ACRA.getErrorReporter().handleSilentException(nex);
            return PurchaseResult.IAP_ERROR_SERVICE_DOWN;
        }
        return PurchaseResult.IAP_LAUNCH_PURCHASE_SUCCESS;
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // False when helper is null or helper.d() is false; otherwise it returns helper.a's answer
        // for the result.
        return this.helper != null ? this.helper.d() && this.helper.a(requestCode, resultCode, data) : false;
    }

    /**
     * Nulls helper after helper.a(), so a later onReady builds a new one.
     */
    public void dispose()
    {
        if (this.helper != null)
        {
            this.helper.a();
            this.helper = null;
        }
    }
}
