/*
 * Dialog style options; DEFAULT is the only value defined.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public enum DialogStyle {
	DEFAULT;
}
