package com.prirevik.dragonslayer.herocard;

/** Holder for a float amount. */
public interface AmountHolder {
    /**
     * Stores the amount this holder reports.
     */
    void setAmount(float amount);

    /**
     * Returns the stored amount.
     */
    float getAmount();
}
