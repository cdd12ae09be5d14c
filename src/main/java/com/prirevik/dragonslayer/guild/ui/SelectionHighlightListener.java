/*
 * Press feedback for one Charm entry in a FlagPicker. The highlight Image becomes visible while a
 * press is accepted. On release, it stays visible only if this entry's Charm is the one that was
 * selected when the listener was made.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.prirevik.dragonslayer.arena.Charm;

class SelectionHighlightListener extends ClickListener {
    final Charm item;
    final Image image;
    final Charm selectedItem;
    
    final FlagPicker outer;

    SelectionHighlightListener(FlagPicker outer, Image image, Charm item, Charm selectedItem) {
        this.outer = outer;

        this.image = image;
        this.item = item;
        this.selectedItem = selectedItem;
    }

    @Override
    public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
        // The highlight appears only when ClickListener accepts the touch, and that result is
        // returned unchanged.
        boolean ret = super.touchDown(event, x, y, pointer, button);
        if (ret) {
            image.setVisible(true);
        }
        return (ret);
    }

    @Override
    public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
        // only the currently selected item stays highlighted
        image.setVisible(item == selectedItem);
    }
}
