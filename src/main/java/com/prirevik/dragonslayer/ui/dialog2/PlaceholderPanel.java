/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.prirevik.dragonslayer.ui.dialog2;

class PlaceholderPanel {
}
