/*
 * Timed status applied by a skill from a source entity to a target. Time is kept in elapsed, which
 * starts at minus the delay, so isActive turns true only after the delay. The effect then runs
 * until elapsed reaches duration, or without end when duration is negative. tick advances that
 * clock and, for damage-over-time and healing types, applies the skill's action sequence once per
 * tick interval while summing the amounts dealt. onApply and onTrigger add type-specific
 * reactions, and subclasses override these hooks and share the protected fields.
 */
package com.prirevik.dragonslayer.game.effect;

import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.skills.VampireDragonSkill;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.entity.Entity;

public class StatusEffect {

    private boolean finished;

    /**
     * Milliseconds between periodic applications, chosen from the skill by tickIntervalFor.
     */
    public int tickInterval;
    protected Entity source;
    protected Entity target;
    protected StatusEffect2 type;
    protected int intensity;
    protected int potency;
    protected long duration;
    /**
     * Milliseconds since the delay ended; the value is negative while the delay is still running.
     */
    protected long elapsed;
    /**
     * The value of elapsed at which the next periodic application is due; it is advanced by
     * tickInterval each time.
     */
    protected long nextTickTime;
    protected SkillBase ability;
    /**
     * Running total from every periodic application, later handed to the drain strikes of
     * DRACUL_DOT.
     */
    private float accumulatedDamage;

    protected ActionConfig effectSpec;

    protected StatusEffect(Entity source, Entity target, StatusEffect2 type, int intensity, int potency, long delay, long duration, SkillBase ability) {
        this.tickInterval = tickIntervalFor(ability);
        this.source = source;
        this.target = target;
        this.type = type;
        this.intensity = intensity;
        this.potency = potency;
        this.elapsed = -delay;
        this.duration = duration;
        // The first periodic application falls one interval after the delay ends, because elapsed
        // starts negative and nextTickTime starts at the interval.
        this.nextTickTime = this.tickInterval;
        this.ability = ability;
        this.accumulatedDamage = 0;
        // Without a skill no action sequence is kept, so periodic ticks apply nothing.
        if (ability != null) {
            this.effectSpec = ability.getSequence();
        }
    }

    public Entity getSource() {
        return source;
    }

    public Entity getTarget() {
        return target;
    }

    public StatusEffect2 getType() {
        return type;
    }

    public int getPotency() {
        return potency;
    }

    public void setPotency(int potency) {
        this.potency = potency;
    }

    public long getDuration() {
        return this.duration;
    }

    /**
     * Called when the effect is applied to the target
     */
    public void onApply(Entity target) {
        // Hard crowd control (except casting freeze) resets the target to idle
        if (type.isHardCrowdControl() && type != StatusEffect2.CASTING_FREEZE) {
            // The reset runs later through the target's context rather than inside onApply itself.
            target.getContext().runLater(new IdleResetTask(this, target));
        }
    }

    public void onTrigger(Entity target) {
        switch (type) {
            case BROZERKER_EXPLODING_SHIELD:
                EventBus.post(EventFactory.createEffectEvent(target.getPosition(), CombatEffect.HeroBrozerker_Magicexplode_ring, false));
                EventBus.post(EventFactory.createEffectEvent(target.getPosition(), CombatEffect.HeroBrozerker_Magicexplode_break, false));
                break;
            case DRACUL_DOT:
                // The cast requires the ability of a DRACUL_DOT effect to be a VampireDragonSkill,
                // which receives the damage summed by tick.
                VampireDragonSkill skill = (VampireDragonSkill)ability;
                skill.launchDrainStrikes(target, accumulatedDamage);
                break;
            default:
                break;
        }

        // Every type, including the special cases above, ends by posting an impact event that
        // carries the remaining time.
        EventBus.post(EventFactory.createImpactEvent(target, source, this, getRemainingTime(), true));
    }

    public boolean isActive() {
        // Example: with delay 500 and duration 3000, elapsed starts at -500, becomes active at 0
        // and stops at 3000; a negative duration never stops.
        return (0 <= elapsed) && (duration < 0 || elapsed < duration);
    }

    public long getRemainingTime() {
        // Example: with duration 3000 this gives 3000 during the delay, 1800 at elapsed 1200 and 0
        // once past the end.
        return Math.max(0, duration - Math.max(0, elapsed));
    }

    public long getDelay() {
        // Example: elapsed -500 gives a delay of 500, and any elapsed of 0 or more gives 0.
        return Math.max(0, -elapsed);
    }

    public void setTiming(long delay, long duration) {
        // Restarts the clock with a fresh delay, while nextTickTime keeps its current value.
        this.elapsed = -delay;
        this.duration = duration;
    }

    public void tick(long millis) {
        elapsed += millis;

        // Damage over time and healing effects apply their spec once per tick interval
        if (type.isDamageOverTime() || type == StatusEffect2.HEALING) {
            // A loop lets one long tick catch up on every interval it crossed: at interval 1000,
            // tick(2500) from elapsed 0 applies at 1000 and 2000 and leaves nextTickTime at 3000.
            // During the delay elapsed is negative, so nothing fires.
            while (elapsed >= nextTickTime) {
                nextTickTime += this.tickInterval;
                // The due time is advanced before the null check, so a missing sequence still lets
                // the loop end.
                if (effectSpec == null) {
                    continue;
                }

                // Each application works on a pooled copy, so the stored sequence stays unchanged;
                // the copy is freed after its total is added.
                ActionConfig damageContext = ActionConfig.obtain().copyFrom(effectSpec);
                if (type == StatusEffect2.HEALING) {
                    DamageUtil.heal(getSource(), getTarget(), damageContext, getAbility());
                } else {
                    DamageUtil.attackUnit(getSource(), getTarget(), damageContext, getAbility());
                }
                accumulatedDamage += damageContext.getTotal();
                ActionConfig.freeChain(damageContext);
            }
        }

        if (finished) {
            return;
        }
    }

    public SkillBase getAbility() {
        return ability;
    }

    public boolean isHarmful() {
        return type.isDebuff();
    }

    /**
     * Gives the same answer as isHarmful, as both come from the type.
     */
    public boolean isDebuff() {
        return type.isDebuff();
    }

    public String getDisplayName() {
        return LocalizedStrings.getStatusEffectName(type);
    }

    public static int tickIntervalFor(SkillBase ability) {
        // The default is one application per 1000 ms; DARK_DRACUL_1 skills tick every 500 ms, and
        // a null skill keeps the default.
        int tickRate = 1000;
        if (ability != null) {
            switch (ability.getSkillType()) {
                case DARK_DRACUL_1:
                    tickRate = 500;
                    break;
                default:
            }
        }

        return tickRate;
    }
}
