// Stand-in for the in-app billing sample's SkuDetails (obfuscated as the callers name it): a() getSku, b() getPrice.
package com.a.a.b;

public class q {
    private final String sku;
    private final String price;

    /**
     * Takes sku and price as given, where the real SkuDetails parses them from JSON.
     */
    public q(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    public String a() {
        return sku;
    }

    public String b() {
        return price;
    }
}
