/*
 * Callback receiving a tapped hero button together with the unit it shows.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.game.entity.UnitActor;

public interface HeroTapListener {
    void onHeroTap(FairyHeroButton fairyHeroButton, UnitActor unitActor);
}
