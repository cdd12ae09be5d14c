/*
 * Opens an ItemDetailWindow for the owning row's stats and selected skill, read when clicked
 * rather than when the listener was made.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.dialog.ItemDetailWindow;

class ShowStoreListener extends TapClickListener {
    final SkillUpgradeRow owner;

    ShowStoreListener(SkillUpgradeRow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        new ItemDetailWindow(this.owner.currentStats, this.owner.selectedSkill).show();
    }
}
