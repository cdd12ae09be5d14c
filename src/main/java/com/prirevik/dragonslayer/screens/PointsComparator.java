/*
 * Orders enchant groups by their point value, ascending or descending. A difference of points is
 * the result, so for 50 and 10 descending it returns 10 - 50 = -40 and the 50-point group sorts
 * first.
 */
package com.prirevik.dragonslayer.screens;

import java.util.Comparator;

class PointsComparator implements Comparator {
    
    final EnchantingScreen screen;
    final boolean descending;
    
    PointsComparator(EnchantingScreen screen, boolean descending) {
        this.screen = screen;
        this.descending = descending;
    }
    
    @Override
    public int compare(Object o1, Object o2) {
        // The raw Comparator hands in Objects, so both are cast. Anything other than EnchantGroup
        // fails with a ClassCastException.
        return this.compareByPoints((EnchantGroup) o1, (EnchantGroup) o2);
    }
    
    public int compareByPoints(EnchantGroup g1, EnchantGroup g2) {
        return this.descending ? g2.enchantPoints - g1.enchantPoints : g1.enchantPoints - g2.enchantPoints;
    }
}
