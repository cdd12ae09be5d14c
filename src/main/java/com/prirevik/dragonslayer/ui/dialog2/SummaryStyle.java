/*
 * Two size variants, SMALL and NORMAL, that carry no fields or behavior of their own.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public enum SummaryStyle {
    SMALL,
    NORMAL
}
