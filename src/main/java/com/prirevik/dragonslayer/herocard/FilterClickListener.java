/*
 * Click listener for one filter tab of an ItemFilterGrid: a click passes the tab's text to the
 * grid's selectFilter, which looks the tab up by that same text.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class FilterClickListener extends ClickListener {

    final ItemFilterGrid owner;
    final ItemDetailHolder tab;

    FilterClickListener(final ItemFilterGrid comp, final ItemDetailHolder detail) {
        owner = comp;
        this.tab = detail;
    }

    @Override
    public void clicked(InputEvent event, float x, float y) {
        owner.selectFilter(tab.text);
    }

}
