/*
 * Contract for an in-app store: initialise with a network client, check readiness, look up prices,
 * purchase and list purchased SKUs.
 */
package com.prirevik.dragonslayer.store;

import com.prirevik.dragonslayer.network.NetworkClient;

import java.util.Set;

public interface Store {

    PurchaseResult purchase(String productId, String accountId, String payload);

    String getPrice(String productId);

    void init(NetworkClient listener);

    Set<String> getPurchasedSkus();

    boolean isReady();
}
