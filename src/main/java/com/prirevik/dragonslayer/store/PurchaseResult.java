/*
 * Outcomes a Store purchase call can report: several errors and one successful launch.
 */
package com.prirevik.dragonslayer.store;

public enum PurchaseResult {

    IAP_ERROR_ASYNC_IN_PROGRESS,
    IAP_ERROR_SERVICE_DOWN,
    IAP_LAUNCH_PURCHASE_SUCCESS,
    AMAZON_SKU_UNAVAILABLE,
    IOS_PURCHASING_UNAVAILABLE,
    IOS_PURCHASING_NEED_UPGRADE;
}
