/*
 * Declares a package-private class with no fields or methods.
 */
package com.prirevik.dragonslayer.enummap;

class EmptyHolder {
}
