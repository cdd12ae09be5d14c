// Stand-in for the in-app billing sample's Purchase (obfuscated as the callers name it): b() getSku, c() getPurchaseState, e() getToken, f() getOriginalJson.
package com.a.a.b;

import org.json.JSONException;
import org.json.JSONObject;

public class p {
    private final String sku;
    private final int purchaseState;
    private final String token;
    private final String originalJson;

    /**
     * The item type and signature are ignored here, while the real Purchase keeps both.
     */
    public p(String itemType, String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        this.sku = o.optString("productId");
        this.purchaseState = o.optInt("purchaseState");
        this.token = o.optString("token", o.optString("purchaseToken"));
    }

    public String b() {
        return sku;
    }

    public int c() {
        return purchaseState;
    }

    public String e() {
        return token;
    }

    public String f() {
        return originalJson;
    }
}
