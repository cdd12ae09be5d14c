/*
 * Callback that receives the menu section a MenuButton was tapped for.
 */
package com.prirevik.dragonslayer.ui.dialog2;

interface MenuSelectionListener {
    void select(MenuSection menu);
}
