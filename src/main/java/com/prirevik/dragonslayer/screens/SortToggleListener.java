/*
 * Flips the panel's sort direction, shows the matching arrow, and rebuilds the panel so the point
 * groups are listed again in the new order.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;

class SortToggleListener extends ChangeListener {

    final EnchantPanel2 panel;
    final EnchantingScreen screen;
    final Image upArrow;
    final Image downArrow;

    SortToggleListener(EnchantPanel2 o, EnchantingScreen enchantingScreen, Image u, Image d) {
        panel = o;
        screen = enchantingScreen;
        upArrow = u;
        downArrow = d;
    }

    @Override
    public void changed(ChangeEvent event, Actor actor) {
        panel.sortReversed = !panel.sortReversed;
        upArrow.setVisible(!panel.sortReversed);
        downArrow.setVisible(panel.sortReversed);
        // A rebuild is needed because the panel reads sortReversed only when it creates its
        // groups.
        panel.rebuild();
    }
}
