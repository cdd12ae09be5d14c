/*
 * Six style constants for popups, with no fields or behaviour.
 */
package com.prirevik.dragonslayer.ui.dialog2;

public enum PopupStyle {
   DEFAULT,
   TAN_BACKGROUND,
   SUB_WINDOW,
   DEFEAT,
   CONNECTION_ISSUE,
   INFO_HEADER;

}
