/*
 * Wraps one ActionConfig whose amount is rewritten from the owning skill on every getSequence
 * call, according to the chosen StatSource. Callers get the same area back each time, so they copy
 * it before use, as the attack listeners do.
 */
package com.prirevik.dragonslayer.skills;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;

/**
 * Action source that holds an area with a stat amount that is filled from a stat source.
 */

public class StatScaledArea implements ActionSource {
    private SkillBase owner;
    private ActionConfig area;
    private StatSource statSource;


    /**
     * Keeps the given area as it is; with NONE its amount is never changed.
     */
    public StatScaledArea(SkillBase owner, ActionConfig area, StatSource statSource) {
        this.owner = owner;
        this.area = area;
        this.statSource = statSource;
    }

    /**
     * Channeled skills get a config from forTypeNoStop and all others from forTypeAlt. Both start
     * at amount 0, which stays unless statSource replaces it.
     */
    public StatScaledArea(SkillBase owner, DamageType type, StatSource statSource) {
        this.owner = owner;
        this.statSource = statSource;
        if (SkillStats.isChanneled(owner.getSkillType())) {
            area = ActionConfig.forTypeNoStop(type, 0);
        }
        else {
            area = ActionConfig.forTypeAlt(type, 0);
        }
    }

    @Override
    public ActionConfig getSequence() {
        // Example with X and a getScaledA of 150: the amount becomes 150 before the return, and a
        // later call made after the stat changes picks up the new value.
        switch (statSource) {
            case X:
                area.setAmount(owner.getScaledA());
                break;
            case Y:
                area.setAmount(owner.getMovementSpeedModifier());
                break;
            case Z:
                area.setAmount(owner.getSkillsSpeedModifier());
                break;
            case W:
                area.setAmount(owner.getScaledD());
                break;
            case ATTACK_DAMAGE:
                area.setAmount(owner.getCaster().getStat(ItemStat.ATTACK_DAMAGE));
                break;
            case NONE:
            default:
                // no change
                break;
        }
        return area;
    }

    @Override
    public SkillBase getAction() {
        return owner;
    }
}
