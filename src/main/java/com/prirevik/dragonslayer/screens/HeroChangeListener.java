/*
 * Single-method callback for a changed hero, passed to the lineup group as its deselect listener.
 */
package com.prirevik.dragonslayer.screens;

import com.prirevik.dragonslayer.game.entity.UnitStatBlock;

public interface HeroChangeListener {
    void onHeroChanged(UnitStatBlock unit);
}
