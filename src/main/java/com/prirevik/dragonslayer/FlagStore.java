/*
 * Process-wide singleton holding three public boolean flags that any code can set directly; reset
 * puts all three back to false.
 */
package com.prirevik.dragonslayer;

public class FlagStore {


    private static final FlagStore INSTANCE = new FlagStore();

    public boolean active = false, pending = false, dirty = false;

    public static FlagStore getInstance() {
        return INSTANCE;
    }

    public void reset() {
        active = pending = dirty = false;
    }
}
