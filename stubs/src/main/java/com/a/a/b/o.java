// Stand-in for the in-app billing sample's Inventory (obfuscated as the callers name it): a() the SKU details, b(sku) hasPurchase, a(sku) getPurchase.
package com.a.a.b;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class o {
    final Map<String, q> skuMap = new HashMap<String, q>();
    final Map<String, p> purchaseMap = new HashMap<String, p>();

    public List<q> a() {
        return new ArrayList<q>(skuMap.values());
    }

    public boolean b(String sku) {
        return purchaseMap.containsKey(sku);
    }

    public p a(String sku) {
        return purchaseMap.get(sku);
    }
}
