/*
 * Press feedback for one country flag in a RegionPanel. The flag is marked selected while a touch
 * that ClickListener accepts is down. On release, it stays selected only if its Country is the one
 * that was current when the panel was built.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

class SlotHighlightListener extends ClickListener {
    final CountryFlag slot;
    final Country item;
    final Country selectedItem;

    final RegionPanel outer;

    SlotHighlightListener(RegionPanel outer, CountryFlag symbol, Country item, Country selectedItem) {
        this.outer = outer;

        this.slot = symbol;
        this.item = item;
        this.selectedItem = selectedItem;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        boolean ret = super.touchDown(event, x, y, pointer, button);
        if (ret) {
            slot.setSelected(true);
        }
        return (ret);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // only the currently selected country stays highlighted
        slot.setSelected(item == selectedItem);
    }
}
