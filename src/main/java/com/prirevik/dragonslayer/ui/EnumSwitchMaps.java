/*
 * An empty class with only a package-private no-argument constructor and no fields or methods.
 */
package com.prirevik.dragonslayer.ui;

class EnumSwitchMaps {
    EnumSwitchMaps() {
    }
}
