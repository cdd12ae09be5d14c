/*
 * Shared flow for two-animation strike skills. activate picks the highest-intellect enemy, and the
 * subclass's updateReady decides whether the opening animation plays; activate then queues one or
 * both animations and makes the caster STEADFAST for both. SkillTriggerListener answers
 * trigger_effect events by calling moveToTarget or spawnHit, and spawnHit queues one PendingHit
 * per enemy with an angle-based delay. onTimeAdvanced counts those delays down and calls
 * applyEffect as each one reaches zero. resetState removes the listener and drops any hits that
 * have not fired.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.AnimationState;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public abstract class SkillBehavior extends SkillBase {
    /**
     * Set by updateReady during activate. When false, the first animation is skipped and the first
     * trigger queues hits instead of moving the caster.
     */
    protected boolean canTrigger;
    protected int hitCount;
    protected AnimationState.AnimationStateAdapter listener;
    /**
     * Hits queued by spawnHit that are waiting for their delay. onTimeAdvanced removes them as
     * they fire, and resetState clears them.
     */
    protected Array<PendingHit> pendingHits;
    /**
     * Read in onInit from the NINJA_DWARF_0 range, whatever this skill's own type is.
     */
    protected float range;
    /**
     * SkillTriggerListener counts triggers here to tell the first one from later ones, and
     * activate resets it to 0.
     */
    protected int triggerCount;

    public SkillBehavior() {
        super();
        this.hitCount = 0;
        this.triggerCount = 0;
        this.pendingHits = new Array<>();
        this.canTrigger = true;
    }

    protected abstract Vector2 computeTargetPosition();

    protected abstract String getFirstAnimation();

    protected abstract String getSecondAnimation();

    @Override
    protected void onInit() {
        this.range = SkillStats.getRange(SkillType.NINJA_DWARF_0);
        this.listener = new SkillTriggerListener(this);
    }

    protected abstract void updateReady();

    // Targets the enemy with the highest intellect.
    protected void selectTarget() {
        // Only a unit strictly above the running best, which starts at 0, replaces the target.
        // Ties keep the first unit, and a unit with intellect 0 or less is never picked. If none
        // qualifies, target keeps its earlier value.
        Array array = TargetFinder.findInArea((Entity)this.caster);
        float f = 0f;
        for(Object element : array) {
            Entity entity = (Entity)element;
            UnitActor unitActor = (UnitActor)entity;
            if(unitActor.getStat(ItemStat.INTELLECT) > f) {
                this.target = entity;
                f = unitActor.getStat(ItemStat.INTELLECT);
            }
        }
        Pools2.freeUnitArray(array);
    }

    protected void moveToTarget() {
        if(this.target != null) {
            // The vector from computeTargetPosition is freed to the pool here, so subclasses must
            // return a freshly obtained pooled vector.
            Vector2 vector2 = this.computeTargetPosition();
            this.caster.setPosition(vector2.x, vector2.y);
            Pools2.freeVector2(vector2);
            AiDispatcher.faceTowards(this.caster, this.target);
        }
    }

    // Converts the angle to a target into the delay before its hit lands.
    public static long toDelayMillis(float f, Side facing) {
        // For a left-facing caster the angle is mirrored and then turned half round: 30 becomes
        // 330, then 150.
        if(facing == Side.LEFT) {
            f = 360f - f;
            if(f >= 180f) {
                f -= 180f;
            } else {
                f += 180f;
            }
        }
        // Dividing the angle by 1542.8572 degrees per second gives seconds, and multiplying by
        // 1000 gives milliseconds. For example, 180 degrees gives (long)116.67 = 116 ms.
        return (long)(1000f * (f / 1542.8572f));
    }

    // Queues a delayed hit for every enemy in range.
    protected void spawnHit() {
        Array array = TargetFinder.findInArea(this.caster, this.getStatJ());
        int i = 0;
        int i0 = array.size;
        while(i < i0) {
            Entity entity0 = (Entity)array.get(i);
            // Each enemy gets its own delay from its angle to the caster, so hits land one after
            // another instead of all at once.
            float f = AiDispatcher.angleBetweenUnits(this.caster, entity0);
            Side facing = AiDispatcher.getFacing((Entity)this.caster);
            long j = SkillBehavior.toDelayMillis(f, facing);
            PendingHit pendingHit = new PendingHit(this, entity0, j);
            this.pendingHits.add(pendingHit);
            i = i + 1;
        }
        // hitCount counts calls, not enemies, and it grows even when no enemy is found.
        this.hitCount = this.hitCount + 1;
        TargetFinder.releaseList(array);
    }

    @Override
    protected boolean activate() {
        // The listener is added before the target check, so it stays registered even when activate
        // returns false.
        this.caster.getShape().animationState.addListener(this.listener);
        this.selectTarget();
        if(this.target == null) {
            return false;
        }
        // updateReady reads the target, so it runs only after the null check.
        this.updateReady();
        AiDispatcher.faceTowards(this.caster, this.target);
        if(this.canTrigger) {
            this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getFirstAnimation(), 1, false));
        }
        this.addTask(EffectFactory.createLoopingLabeledEffect(this.caster, this.getSecondAnimation(), 1, false));
        // STEADFAST covers both animations even when the first is skipped. For example, 0.8 s +
        // 1.2 s gives 2000 ms.
        float f = this.caster.getShape().getAnimationDuration(this.getFirstAnimation());
        float f0 = this.caster.getShape().getAnimationDuration(this.getSecondAnimation());
        long j = (long)(1000f * (f + f0));
        EffectApplier.apply(this.caster, this.caster, StatusEffect2.STEADFAST, 1, 0L, j, this);
        this.beginCasting();
        // The counters are reset after beginCasting, ready for the listener's first trigger.
        this.hitCount = 0;
        this.triggerCount = 0;
        return true;
    }

    @Override
    protected void onTimeAdvanced(long j) {
        super.onTimeAdvanced(j);
        // Walking backwards lets removeIndex drop fired hits without skipping the next entry.
        int i = this.pendingHits.size - 1;
        while(i >= 0) {
            PendingHit pendingHit = (PendingHit)this.pendingHits.get(i);
            pendingHit.remainingTime = pendingHit.remainingTime - j;
            // A hit with a delay of 0 or less fires on the first tick after it is queued.
            if(pendingHit.remainingTime <= 0) {
                this.applyEffect(pendingHit.target);
                this.pendingHits.removeIndex(i);
            }
            i = i + -1;
        }
    }

    protected void applyEffect(Entity entity) {
        // Each hit builds and frees its own forTypeNoStop config.
        ActionConfig actionConfig = ActionConfig.forTypeNoStop(this.getDamageType(), this.getScaledA());
        DamageUtil.attackUnit(this.caster, entity, null, actionConfig, this);
        ActionConfig.freeChain(actionConfig);
    }

    @Override
    protected void resetState() {
        super.resetState();
        this.caster.getShape().animationState.removeListener(this.listener);
        // Clearing discards hits still waiting, so none of them land after the reset.
        this.pendingHits.clear();
    }
}
