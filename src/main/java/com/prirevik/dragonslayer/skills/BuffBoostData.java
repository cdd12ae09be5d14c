/*
 * Carries the status effect type that BuffBoostSkill applies to its own caster.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.effect.StatusEffect2;

public class BuffBoostData {
    public final StatusEffect2 buffType;

    public BuffBoostData(StatusEffect2 buffType) {
        this.buffType = buffType;
    }
}
