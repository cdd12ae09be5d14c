/*
 * Base for unit skills that tracks the cooldown, casting state and the timestamps of actions a
 * cast is waiting on. init wires the caster, battle and random source, seeds a quarter cooldown
 * and then calls onInit. tryActivate checks isUsable, aims at the nearest target and calls the
 * subclass activate; on success it sets the cooldown, adjusts mana and posts ACTIVATED. Subclasses
 * register actions with addTask or queueTask and call beginCasting; update then drops finished
 * actions and, when none remain, resets state and posts COMPLETED, while cancel runs CancelTask
 * instead.
 */
package com.prirevik.dragonslayer.skills;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.LongArray;
import com.prirevik.common.logging.LogHelper;
import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.action.Action2;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.action.DebugLogger;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.TeamChecks;
import com.prirevik.dragonslayer.clock.FixedStepClock;
import com.prirevik.dragonslayer.game.action.AbilityEventType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.BattleContext;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

import java.util.Random;

import org.apache.commons.logging.Log;

public abstract class SkillBase {
    public static final Log LOG = LogHelper.getCallerLog();

    protected UnitActor caster;
    protected SkillType skillType;
    protected int level;
    protected BattleContext battle;
    protected Random random;
    protected Entity target;
    /**
     * Remaining cooldown; update lowers it by each delta, and any positive value makes isUsable
     * fail.
     */
    protected long cooldownTicks;
    protected Vector3 aimPoint = new Vector3();
    protected boolean enabled = true;
    /**
     * Package-private so CancelTask can clear it; set by beginCasting and cleared on completion or
     * cancel.
     */
    boolean casting;
    /**
     * Read directly by isUsable and update, which ignore the CHARMED override that canCast() adds.
     */
    private boolean canCast = true;
    private boolean interrupted = false;
    protected int chargeCount = 0;
    private boolean cancelled = false;
    private boolean animationStarted;
    /**
     * Timestamps of actions added by addTask or queueTask, oldest first; entries are dropped from
     * the front once the caster no longer has that action.
     */
    protected LongArray pendingTasks = new LongArray();
    /**
     * One instance reused for every cancel, so runLater receives the same Runnable each time.
     */
    private Runnable cancelTask = new CancelTask(this);
	

    // Initialization

    protected void init(UnitActor caster, SkillType skillType, int level) {
        this.caster = caster;
        this.skillType = skillType;
        this.level = level;
        this.battle = caster.getContext();
        this.random = battle.getRandom();
        // Starts at a quarter of the full cooldown: a 400-tick cooldown leaves the skill unusable
        // for its first 100 ticks.
        cooldownTicks = getShortCooldown();

        // Called last so subclasses can read caster, level and battle in onInit.
        onInit();
    }

   
    protected abstract void onInit();

    // Action scheduling

    protected void addTask(Action2<?> action) {
        caster.addAction(action);
        // The timestamp is the key later given to hasAction and removeActionById.
        pendingTasks.add(action.getTimestamp());
    }

    protected void queueTask(Action2<?> action) {
        // Same bookkeeping as addTask, but the action goes onto the caster's queue.
        caster.addQueuedAction(action);
        pendingTasks.add(action.getTimestamp());
    }

    // Accessors

    public UnitActor getCaster() {
        return caster;
    }

    public SkillType getSkillType() {
        return skillType;
    }

    public int getLevel() {
        return level;
    }

    public long getCooldownTicks() {
        // The configured full cooldown, not the remaining cooldownTicks field.
        return SkillStats.getCooldown(skillType);
    }

    public long getShortCooldown() {
        // Integer division by 4, so a cooldown of 10 gives 2.
        return SkillStats.getCooldown(skillType) / 4;
    }

    public void resetCooldown() {
        this.cooldownTicks = 0;
    }

    public void setTarget(Entity target) {
        this.target = target;
    }

    public boolean canCast() {
        // A CHARMED caster reports castable even when the flag was set false.
        return canCast || caster.hasEffect(StatusEffect2.CHARMED);
    }

    public void setCanCast(boolean canCast) {
        this.canCast = canCast;
    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public void setInterrupted(boolean interrupted) {
        this.interrupted = interrupted;
    }

    public boolean canUse() {
        return isUsable();
    }

 
    public boolean passesHealthGate() {
        // Only SNAP_DRAGON_1 is gated: it passes while the nearest enemy's hp over max hp is not
        // above 0.3; every other skill passes.
        switch ( skillType ) {
        case SNAP_DRAGON_1:
        	{

                UnitActor enemy = AiDispatcher.findNearestTarget(this.caster);
                boolean bHP = !(enemy.getHp()/enemy.getMaxHp() > 0.3);

               return bHP;
        	}
        default:
        	return true;
        }
   }
   
    
    

    
    /**
     * Checks run in order and the first failure returns false. For channeled skills, any enemy
     * within range standing outside ARENA_BOUNDS fails, and the pooled enemy array is freed on
     * both exits of that block.
     */
    public boolean isUsable() {
        if (caster.getHp() <= 0) return false;
        if (SkillStats.isChanneled(skillType)) {
            Array<Entity> enemies = TargetFinder.findEnemies(caster, SkillStats.getRange(skillType));
            for (Entity entity : enemies) {
                if (!ArenaConstants.ARENA_BOUNDS.contains(entity.getPosition().x, entity.getPosition().y)) {
                    Pools2.freeUnitArray(enemies);
                    return false;
                }
            }
            Pools2.freeUnitArray(enemies);
        }
        // Only the caster's x is tested against the arena bounds.
        if (caster.getPosition().x < ArenaConstants.ARENA_BOUNDS.x || caster.getPosition().x > ArenaConstants.ARENA_BOUNDS.x + ArenaConstants.ARENA_BOUNDS.width) {
            return false;
        } else if (caster.hasEffect(StatusEffect2.STUN) || caster.hasEffect(StatusEffect2.UNSTABLE_UNDERSTUDY_STUN) || (caster.hasEffect(StatusEffect2.ZOMBIE_SQUIRE_REVIVE) && caster.hasEffect(StatusEffect2.UNTARGETABLE))) {
            return false;
        } else if (getDamageType() == DamageType.MAGIC && caster.hasEffect(StatusEffect2.SILENCE)) {
            // A MAGIC skill is blocked by SILENCE, and the next branch blocks a PHYSICAL one under
            // BLIND.
            return false;
        } else if (getDamageType() == DamageType.PHYSICAL && caster.hasEffect(StatusEffect2.BLIND)) {
            return false;
        } else if (SkillStats.isChanneled(skillType) && (caster.getMana() < caster.getMaxMana() || caster.hasEffect(StatusEffect2.CHARMED))) {
            // Reached when a channeled skill is short of full mana or the caster is CHARMED.
            return false;
        } else if (cooldownTicks > 0) {
            return false;
        } else if (casting) {
            return false;
        } else if (!hasTarget()) {
            return false;
        } else if (canCast && !passesHealthGate() ) {
                // Reached only while the canCast field is true and passesHealthGate fails.
                return false; 
        } else  if (TargetFinder.findInArea(caster, getRange()).size == 0 && (getRange() != -1) ){
        	// Reached when nothing is in range, unless getRange is -1, which skips this check.
        	return false;
        	}
        return true;
    }

    // Public entry points

    public boolean tryActivate() {
        boolean result = false;
        if (isUsable()) {
            // Aims before activate so the subclass sees the fresh target and heading.
            aimAtTarget();
            result = activate();
            if (result) {
            	if ( FlagStore.getInstance().pending ) {
                    DebugLogger.logInfo("TICK " + FixedStepClock.getCurrentTick() + ": " + skillType + "\t" + caster.getId() + "\t" + caster.getTeam());
            	}

                interrupted = false;
                // The cooldown scales by 2 minus the caster's scale: at scale 1.2 with a 100-tick
                // cooldown, diff is 0.8 and cooldownTicks becomes 80, while a caster for which
                // canCast() is false gets the full 100.
                float diff = 2f - caster.getScale();
                if (canCast()) {
                    cooldownTicks = (long) (diff * getCooldownTicks());
                } else {
                    cooldownTicks = getCooldownTicks();
                }
                // Energy gain is added first; a channeled skill then keeps only a fraction of the
                // resulting mana.
                caster.setMana(caster.getMana() + SkillStats.getEnergyGain(skillType));
                if (SkillStats.isChanneled(skillType)) {
                    // The kept fraction is ENERGY_CONSUMPTION_REDUCTION percent capped at 0.5: a
                    // stat of 30 keeps 30 percent, 80 keeps 50 percent, and 0 empties the mana.
                    float temp = Math.min(caster.getStat(ItemStat.ENERGY_CONSUMPTION_REDUCTION) / 100f, 0.5f);
                    float amount = temp * caster.getMana();
                    caster.setMana(amount);
                }
                EventBus.post(EventFactory.createAbilityEvent(caster, this, AbilityEventType.ACTIVATED));
            }
        }
        return result;
    }

    protected abstract boolean activate();

    public void cancel() {
        // Does nothing unless the skill is casting.
        if (casting) {
            // While the context is updating, the cancel is deferred through runLater instead of
            // running at once.
            if (caster.getContext().isUpdating()) {
                caster.getContext().runLater(cancelTask);
            } else {
                cancelTask.run();
            }
        }
    }

    // Tick Logic

    /** Advances the cooldown and any running tasks by the given number of ticks. */
    public void update(long delta) {
        // Clamped at 0 so a delta larger than the remainder can't make it negative.
        cooldownTicks = Math.max(cooldownTicks - delta, 0L);
        if (this.casting) {
            // Finished actions at the front are dropped first, so onTimeAdvanced sees either a
            // live front entry or an empty list.
            while (pendingTasks.size > 0 && !caster.hasAction(pendingTasks.get(0))) {
                pendingTasks.removeIndex(0);
            }
            onTimeAdvanced(delta);
            // Like CancelTask, completion clears casting and calls resetState, but it calls no
            // onCancel and posts COMPLETED.
            if (!hasPendingTasks()) {
                this.casting = false;
                resetState();
                EventBus.post(EventFactory.createAbilityEvent(caster, this, AbilityEventType.COMPLETED));
            }
        } else if (SkillStats.isChanneled(skillType) && canCast && isUsable()) {
            // Channeled skills fire on their own as soon as they become usable
            caster.removeAllActions(false);
            EventBus.post(EventFactory.createVisibilityEffect(caster));
            tryActivate();
        }
    }
    
    /** Returns true while tasks remain; the skill completes when this is false. */
    protected boolean hasPendingTasks() {
        boolean result = false;
        while (pendingTasks.size > 0) {
            long timestamp = pendingTasks.get(0);
            if (caster.hasAction(timestamp)) {
                result = true;
                break;
            }
            // A dead front entry is removed and the scan continues, so the list is trimmed up to
            // the first live action.
            pendingTasks.removeIndex(0);
        }
        return result;
    }

    

    protected void beginCasting() {
        casting = true;
        if (SkillStats.isChanneled(skillType)) {
            // Clears any freeze on the caster itself before the others may be frozen.
            caster.removeEffectsOfType(StatusEffect2.CASTING_FREEZE);
            // For a channeled skill, other units are frozen only while the context is not enabled or
            // when TeamChecks.isStateOne holds for the caster.
            if (!caster.getContext().isEnabled() || TeamChecks.isStateOne(caster)) {
                freezeAllies();
            }
        }
    }

    
    
    /**
     * Applies CASTING_FREEZE for the skill duration to every other ally and enemy, skipping a
     * same-team unit whose passive skill is casting; a spawn with a renderer is frozen when its
     * renderer has no skill or that skill's caster is already frozen.
     */
    private void freezeAllies() {
        long temp = SkillStats.getSkillDuration(skillType);
        for (UnitActor hero : caster.getContext().getAllies()) {
            if (hero != caster) {
                if (caster.getTeam() == hero.getTeam()) {
                    SkillBase skill = hero.findPassiveSkill();
                    if (skill != null && skill.isCasting()) {
                        continue;
                    }
                }
                EffectApplier.apply(caster, hero, StatusEffect2.CASTING_FREEZE, 1, 0, temp, this);
            }
        }
        for (UnitActor enemy : caster.getContext().getEnemies()) {
            if (enemy != caster) {
                if (caster.getTeam() == enemy.getTeam()) {
                    SkillBase skill = enemy.findPassiveSkill();
                    if (skill != null && skill.isCasting()) {
                        continue;
                    }
                }
                EffectApplier.apply(caster, enemy, StatusEffect2.CASTING_FREEZE, 1, 0, temp, this);
            }
        }
        for (Spawn spawn : caster.getContext().getSpawns()) {
            if (spawn != null && spawn.getRenderer() != null) {
                SkillBase skill = spawn.getRenderer().getAction();
                if (skill == null) {
                    EffectApplier.apply(caster, spawn, StatusEffect2.CASTING_FREEZE, 1, 0, temp, this);
                } else if (skill.getCaster().hasEffect(StatusEffect2.CASTING_FREEZE)) {
                    EffectApplier.apply(caster, spawn, StatusEffect2.CASTING_FREEZE, 1, 0, temp, this);
                }
            }
        }
    }

    protected void onTimeAdvanced(long delta) {
    }

    protected void onComplete(Object result) {
    }
    
    
    protected void onCancel() {
    }

    public void onEnd() {
    }

   
    // Helpers

    protected boolean hasTarget() {
        // Only tests that a nearest target exists; target is not changed.
        return AiDispatcher.findNearestTarget(caster) != null;
    }

    protected void aimAtTarget() {
        // The nearest target is stored even when null, and the caster is turned only when one
        // exists.
        target = AiDispatcher.findNearestTarget(caster);
        if (target != null) {
            // Pooled vector: heading is the angle of target position minus caster position, and
            // the vector is freed after.
            Vector2 tempVector2 = Pools2.obtainVector2().set(target.getPosition().x, target.getPosition().y);
            tempVector2.sub(caster.getPosition().x, caster.getPosition().y);

            caster.setHeading(tempVector2.angle());
            Pools2.freeVector2(tempVector2);
        }
    }

    public EffectType getTargetMode() {
        return SkillStats.getProjectileType(skillType);
    }

    public float getRange() {
        return SkillStats.getRange(skillType);
    }

    public float getStatJ() {
        return SkillStats.getEffectRange(skillType);
    }

    public float getStatK() {
        return SkillStats.getCastRange(skillType);
    }

    public float getRemainingTime() {
        // The configured skill duration, not a countdown.
        return SkillStats.getSkillDuration(skillType);
    }

    public int getStatN() {
        return SkillStats.getSkillOrder(skillType);
    }

    public DamageType getDamageType() {
        return SkillStats.getDamageType(skillType);
    }

    public long getCastTicks() {
        return (long)SkillStats.getDuration(skillType, caster.getUnitInfo());
    }

    public float getScaledA() {
        return SkillStats.getX(skillType, caster.getUnitInfo());
    }

    public float getMovementSpeedModifier() {
        return SkillStats.getY(skillType, caster.getUnitInfo());
    }

    public float getSkillsSpeedModifier() {
        return SkillStats.getZ(skillType, caster.getUnitInfo());
    }

    public float getScaledD() {
        return SkillStats.getW(skillType, caster.getUnitInfo());
    }

    

    

  
    public boolean isCasting() {
        return casting;
    }
    

    
    public boolean isCancelled() {
        return cancelled;
    }

    
    protected void resetState() {
        // Shared by completion in update and by CancelTask.
        this.casting = false;
        this.cancelled = false;
        this.animationStarted = false;


    }

    public ActionConfig getSequence() {
        return null;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public Entity getTarget() {
        return target;
    }

    public boolean isAnimationStarted() {
        return animationStarted;
    }

    public void setAnimationStarted(boolean animationStarted) {
        this.animationStarted = animationStarted;
    }

    public long getAnimationDuration() {
        return SkillStats.getVisualDuration(skillType);
    }
    
   
}
