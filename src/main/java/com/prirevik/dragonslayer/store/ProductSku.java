/*
 * Fixed table pairing each SKU id with a display price string. findBySku scans values() in
 * declaration order, compares each id with equals, and returns the first match or null when none
 * matches. Prices are plain text, so nothing here parses or sums them.
 */
package com.prirevik.dragonslayer.store;

public enum ProductSku {

    DAILY_30("com.prirevik.rpg.daily_30", "$2.99"),
    FIRST_DIAMONDS_1("com.prirevik.rpg.first_diamonds1", "$4.99"),
    FIRST_DIAMONDS_2("com.prirevik.rpg.first_diamonds2", "$9.99"),
    FIRST_DIAMONDS_3("com.prirevik.rpg.first_diamonds3", "$19.99"),
    FIRST_DIAMONDS_4("com.prirevik.rpg.first_diamonds4", "$49.99"),
    FIRST_DIAMONDS_5("com.prirevik.rpg.first_diamonds5", "$99.99"),
    DIAMONDS_1("com.prirevik.rpg.diamonds1", "$4.99"),
    DIAMONDS_2("com.prirevik.rpg.diamonds2", "$9.99"),
    DIAMONDS_3("com.prirevik.rpg.diamonds3", "$19.99"),
    DIAMONDS_4("com.prirevik.rpg.diamonds4", "$49.99"),
    DIAMONDS_5("com.prirevik.rpg.diamonds5", "$99.99");

    
    private final String skuId;
    private final String priceText;


    private ProductSku(String skuId, String priceText) {
        this.skuId = skuId;
        this.priceText = priceText;
    }

    public String getSkuId() {
        return this.skuId;
    }

    public String getPrice() {
        return this.priceText;
    }

    public static ProductSku findBySku(String skuId) {
        ProductSku[] values = values();
        int length = values.length;

        for(int i = 0; i < length; ++i) {
            ProductSku sku = values[i];
            // A null skuId makes equals return false for every entry, so findBySku returns null
            // instead of throwing.
            if(sku.getSkuId().equals(skuId)) {
                return sku;
            }
        }

        return null;
    }
}
