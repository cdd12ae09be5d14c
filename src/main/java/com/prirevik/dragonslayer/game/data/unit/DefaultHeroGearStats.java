/*
 * A final subtype of BaseHeroGearStats that adds no members of its own.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.dragonslayer.game.data.unit.gear.BaseHeroGearStats;

final class DefaultHeroGearStats extends BaseHeroGearStats {

}
