/*
 * Passive skill: it can never be activated or used, and onInit applies the stored buff to the
 * caster at the skill's level with a Long.MAX_VALUE duration. onInit reads buffData, so it depends
 * on onComplete having stored a BuffBoostData first.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.game.effect.EffectApplier;

public class BuffBoostSkill extends SkillBase {
    protected BuffBoostData buffData;

    @Override
    protected void onInit() {
        EffectApplier.apply(this.caster, this.caster, this.buffData.buffType, this.level, 0L, 9223372036854775807L, this);
    }

    @Override
    protected void onComplete(Object data) {
        super.onComplete(data);
        // null fails instanceof too, so missing data is rejected here rather than failing later in
        // onInit.
        if (!(data instanceof BuffBoostData)) {
            throw new IllegalArgumentException("BuffBoostSkill requires BuffBoostData");
        } else {
            this.buffData = (BuffBoostData)data;
        }
    }

    @Override
    protected boolean activate() {
        return false;
    }

    @Override
    public boolean isUsable() {
        return false;
    }
}
