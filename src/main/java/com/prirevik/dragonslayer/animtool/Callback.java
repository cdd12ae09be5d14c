/*
 * One-method callback that receives a single value of type T.
 */
package com.prirevik.dragonslayer.animtool;

public interface Callback<T> {
    public void accept(T object);
}
