/*
 * Tap handler used on the arena attack screen that only shows a toast saying auto attack can't be
 * disabled in the fight pit.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.text.TextKeys;

class HudClickListener extends TapClickListener {
    final ArenaAttackScreen owner;

    HudClickListener(ArenaAttackScreen owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(InputEvent event) {
        owner.showToast(TextKeys.cantDisableAutoAttackFightPit);
    }
}
