/*
 * Base for a Store whose constructor indexes the game's IAP products by productId, where a later
 * duplicate id replaces an earlier one. init stores the listener and runs the subclass's doInit. A
 * NetworkException from doInit goes to the server listener rather than propagating. Prices come
 * from the fixed ProductSku table, not from the product map.
 */
package com.prirevik.dragonslayer.store;

import com.prirevik.net.core.NetworkException;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.network.NetworkClient;
import com.prirevik.dragonslayer.arena.IAPProduct;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public abstract class AbstractStore implements Store {

    protected Map<String, IAPProduct> products = new HashMap<>();

    public GameContext game;
    public NetworkClient listener;
    public Set<String> purchasedSkus = new HashSet<>();
    public boolean ready = false;


    public AbstractStore(GameContext game) {
        this.game = game;
        for (IAPProduct product : game.getIAPProducts().products) {
            this.products.put(product.productId, product);
        }
    }

    public Collection<String> getProductIds() {
        return this.products.keySet();
    }

    @Override
    public final void init(NetworkClient listener) {
        this.listener = listener;

        try {
            this.doInit();
        } catch (NetworkException e) {
            this.game.getServerListener().reportError(e);
        }

        // Runs whether or not doInit threw, so onReady implementations cannot assume
        // initialization succeeded.
        this.onReady();
    }

    public abstract void doInit() throws NetworkException;

    public abstract void onReady();

    @Override
    public Set<String> getPurchasedSkus() {
        return this.purchasedSkus;
    }

    @Override
    public boolean isReady() {
        return this.ready;
    }

    public String lookupPrice(String skuId) {
        ProductSku sku = ProductSku.findBySku(skuId);
        // An unknown SKU yields an empty string rather than null.
        return sku == null ? "" : sku.getPrice();
    }
}
