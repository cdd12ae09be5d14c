package com.prirevik.dragonslayer.game.effect;

public enum StatusEffect2 {
    /** This effect prevents a unit from casting spells for some amount of time */
    CASTING_FREEZE,
    /** This effect will prevent a unit from doing basic attacks or using any skills for some amount of time */
    STUN,
    /** This effect will prevent a unit from doing basic attacks or using skills at run time, but will allow them to use ultimates */
    SILENCE,
    /** This effect will cause a unit to basic attack its allies instead of its enemies for some amount of time */
    CHARMED,
    /** This effect protects a unit from physical damage for some amount of time */
    PHYSICAL_IMMUNITY,
    /** This effect protects a unit from magic damage */
    MAGIC_IMMUNITY,
    /** This effect will let a unit boost all their teammates stats for some amount of time */
    TEAM_STAT_BOOST,
    /**
     * Polemaster's drain effect
     */
    POLEMASTER_DRAIN,
    /**
     * This effect will reduce a targets speed by some amount
     */
    SLOW_25,
    /**
     * This effect will increase a targets speed by some amount
     */
    SPEED_UP_25,
    /**
     * This effect blinds a target
     */
    BLIND,
    /**
     * This effect will make a unit immune to displacement
     */
    STEADFAST,
    /**
     * This effect will make a unit immune to targeting by enemy units
     */
    UNTARGETABLE,
    /**
     * Zombie Squire's revive effect
     */
    ZOMBIE_SQUIRE_REVIVE,
    /** Brozerker's healing shield */
    BROZERKER_HEALING_SHIELD,
    /** Brozerker's exploding shield */
    BROZERKER_EXPLODING_SHIELD,
    /** Brozerker effect that reduces magic damage */
    BROZERKER_REDUCED_MAGIC_DAMAGE,
    /** Faith Healer effect that reduces physical damage */
    FAITH_HEALER_REDUCED_PHYSICAL_DAMAGE,
    /** Generic unit floating DOT */
    DOT,
    /** Dracul's damage over time effect */
    DRACUL_DOT,
    /** Generic unit floating HEALING */
    HEALING,
    /** Moon drake charging effect */
    MOON_DRAKE_CHARGING,
    /** Unstable Understudy's stun effect */
    UNSTABLE_UNDERSTUDY_STUN,
    /** Thought bubble effect */
    THOUGHT_BUBBLE,
    /** Generic stat buffs */
    STAT_BUFF,
    /** Generic stat debuffs */
    STAT_DEBUFF,
    TUTORIAL_BUFF;

    /**
     * Every type is refreshable, so the additive branch in EffectApplier.apply is never taken.
     */
    public boolean isRefreshable() {
    					return true;
                    }

    /**
     * Checks if the effect is an enemy debuff
     *
     * @return true if the effect is harmful to the unit it is applied to
     */
    public boolean isDebuff() {
                        // These are the types treated as harmful to their holder. Add any new
                        // harmful type here.
                        switch(this) {
                        case UNSTABLE_UNDERSTUDY_STUN:
                        case STUN:
                        case SILENCE:
                        case CHARMED:
                        case SLOW_25:
                        case BLIND:
                        case DOT:
                        case DRACUL_DOT:
                        case POLEMASTER_DRAIN:
                        case STAT_DEBUFF:
                            return true;
                        default:
                            return false;
                        }
                    }

    public boolean preventsActions() {
                        // Only CHARMED and SILENCE count here. STUN does not, even though it
                        // blocks more.
                        return this == CHARMED || this == SILENCE;
                    }
    
    
    /**
     * Returns true if this effect is a damage over time effect
     */
    public boolean isDamageOverTime() {
                    // Only these two types are damage over time. DRACUL_DOT is also the only type
                    // that carries over its remaining time when it is reapplied.
                    switch(this) {
                    case DOT:
                    case DRACUL_DOT:
                        return true;
                    default:
                        return false;
                    }
                }
    
    
    /**
     * Returns true if this effect is a stun or casting freeze
     */
    public boolean isHardCrowdControl() {
        // Both stun types and CASTING_FREEZE count, while SILENCE and CHARMED do not.
        switch(this) {
        case UNSTABLE_UNDERSTUDY_STUN:
        case STUN:
        case CASTING_FREEZE:
            return true;
        default:
            return false;
        }
    }
}
