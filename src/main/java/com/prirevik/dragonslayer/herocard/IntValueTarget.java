/*
 * Integer getter and setter that IntValueAction reads in begin and writes on each update.
 */
package com.prirevik.dragonslayer.herocard;

public interface IntValueTarget {
    
    public int getValue();
    
    public void setValue(int newValue);
}
