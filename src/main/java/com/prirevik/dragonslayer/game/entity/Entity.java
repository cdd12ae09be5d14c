/*
 * Base for battle objects: it holds position, heading, HP, mana, status effects and two action
 * lists, and advances them in tick. Each realtime tick ticks and expires effects. Unless a casting
 * freeze is active, it then lowers the cooldown, runs the main action list from its head against
 * an accumulated time budget, runs all queued actions side by side, calls the onTick hook, and
 * lets the AI act once no main action is left. The HP and mana setters post EventBus events only
 * once initialized is true, and HP reaching zero clears non-tutorial effects, calls onDeath and
 * posts a death event. Subclasses supply getMaxHp and may override onTick and onDeath.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.action.Action2;
import com.prirevik.dragonslayer.action.ChaseAction;
import com.prirevik.dragonslayer.action.DebugLogger;
import com.prirevik.dragonslayer.action.SequenceAction2;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.clock.FixedStepClock;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.enummap.TeamChecks;
import com.prirevik.dragonslayer.effect.PooledLabel;

public abstract class Entity implements GameObject {
    /**
     * Set by the constructor or by setContext; the no-arg constructor leaves it null until
     * setContext runs.
     */
    protected BattleContext context;
    private int team;
    protected long id;
    /**
     * Gates event posting in setHp and setMana and the capture of previousPosition; until it is
     * true, those setters change values without side effects.
     */
    protected boolean initialized = false;
    /**
     * previousHeading changes only when setHeading gets a different value, so it holds the last
     * distinct heading.
     */
    protected float heading, previousHeading;
    /**
     * previousHp is overwritten on every setHp call, including the calls setHp ignores.
     */
    protected float hp = 0, previousHp = 0;
    protected float mana = 0;

    private Vector3 position = new Vector3();
    /**
     * Null until the first move after initialized becomes true; it then keeps that one snapshot,
     * because later moves don't update it.
     */
    private Vector3 previousPosition;
    private AnimationElement shape;
    /**
     * A DelayedRemovalArray, so effects can be removed while tick or the removal loops iterate
     * between begin and end.
     */
    private DelayedRemovalArray<StatusEffect> effects = new DelayedRemovalArray<StatusEffect>();
    /**
     * Time budget for the main action list: tick adds delta to it, and each action that reports
     * started after its update hands back its remainder as the new budget.
     */
    private long actionTimer;
    /**
     * Drops by delta on each unfrozen realtime tick, never below 0; resetCooldown sets it to 200.
     */
    private long cooldown;
    /**
     * Main actions run one at a time from index 0, while every eligible queued action updates on
     * each tick alongside them.
     */
    protected Array<Action2<?>> actions = new Array<Action2<?>>();
    protected Array<Action2<?>> queuedActions = new Array<Action2<?>>();
    protected Array<PooledLabel> buffs = new Array<PooledLabel>();
    /**
     * Set whenever an effect is added or removed; tick clears it at its start through the
     * overridable clearDirty.
     */
    protected boolean dirty;
    protected int sortIndex = -1;
    protected int index = -1;
    public boolean visible = true;
    public boolean enabled = true;

    public Entity() {
    }

    public Entity(BattleContext context) {
        super();

        this.context = context;
    }

    public void setContext(BattleContext context) {
        this.context = context;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setHeading(float heading) {
        if (this.heading != heading) {
            previousHeading = this.heading;
            this.heading = heading;
        }
    }

    public Array<PooledLabel> getBuffs() {
        return buffs;
    }

    public float getHeading() {
        return heading;
    }

    public float getPreviousHeading() {
        return previousHeading;
    }

    public Vector3 getPosition() {
        // Returns the live vector rather than a copy, so a caller that modifies it moves the
        // entity.
        return position;
    }

    /**
     * getFollowPosition Returns the target position of the first chase action, or the current position if there is none.
     */
    public Vector3 getFollowPosition() {
        if (actions.size > 0) {
            // Only the first ChaseAction counts, and any other actions before it are passed over.
            for (int i = 0, len = actions.size; i < len; i++) {
                Action2<?> action = actions.get(i);
                if (action instanceof ChaseAction) {
                    return ((ChaseAction) action).getTargetPosition();
                }
            }
        }
        return position;
    }

    public void setPosition(Vector3 position) {
        setPosition(position.x, position.y, position.z);
    }

    public void setPosition(float x, float y) {
        // Keeps the current z.
        setPosition(x, y, this.position.z);
    }

    public void setPosition(float x, float y, float z) {
        // The snapshot is taken before position.set, so it records where the entity stood just
        // before that first move.
        if (initialized && previousPosition == null) {
            previousPosition = new Vector3(this.position);
        }
        this.position.set(x, y, z);
    }

    public void addAction(Action2<?> action) {
        // Null actions are rejected here so that tick and the removal loops never meet a null
        // entry.
        if (action == null) {
            throw new IllegalArgumentException();
        }
        actions.add(action);
    }

    public void addQueuedAction(Action2<?> action) {
        if (action == null) {
            throw new IllegalArgumentException();
        }
        queuedActions.add(action);
    }

    public Iterable<Action2<?>> getActions() {
        return actions;
    }

    /**
     * Matches on the exact timestamp, which also serves as the id that removeActionById searches
     * by.
     */
    public boolean hasAction(long timestamp) {
        boolean result = false;

        for (int i = 0; i < actions.size; i++) {
            if (actions.get(i).getTimestamp() == timestamp) {
                result = true;
                break;
            }
        }

        return result;
    }

    /**
     * processQueuedActions Releases and removes the queued actions. If force is false, only interruptible actions are removed.
     *
     * @return True if no queued action was left in place.
     */
    public boolean processQueuedActions(boolean force) {
        boolean result = true;
        // removeIndex(i--) keeps i on the element that slid into the freed slot: with [a, b],
        // removing a at i=0 sets i to -1, the loop moves it to 0, and b is checked next.
        for (int i = 0; i < queuedActions.size; i++) {
            Action2<?> queuedAction = queuedActions.get(i);
            if (force || queuedAction.isInterruptible()) {
                queuedAction.release();
                queuedActions.removeIndex(i--);
            } else {
                // When force is false, a non-interruptible action stays queued and makes the
                // result false.
                result = false;
            }
        }
        return result;
    }

    public boolean removeActionById(long timestamp, boolean force) {
        boolean result = false;

        // Stops at the first match; the result is false if nothing matches, or if the match is not
        // interruptible and force is false.
        for (int i = 0; i < actions.size; i++) {
            Action2<?> action = actions.get(i);
            if (action.getTimestamp() == timestamp) {
                result = removeAction(action, force);
                break;
            }
        }

        return result;
    }

    public boolean removeAction(Action2<?> action, boolean force) {
        boolean result = false;

        if (force || action.isInterruptible()) {
            // Identity search, so an action that is equal but a distinct object is not found.
            int index = actions.indexOf(action, true);
            if (index != -1) {
                actions.removeIndex(index);
                // The action leaves the list before it is released.
                action.release();
                result = true;
            }
        }

        return result;
    }

    public boolean removeAllActions(boolean force) {
        return removeActions(actions, force);
    }

    /**
     * Used by removeAllActions, and called again recursively for the children of each sequence.
     */
    private boolean removeActions(Array<?> actions, boolean force) {
        boolean result = true;

        for (int i = 0; i < actions.size; i++) {
            Action2<?> action = (Action2<?>) actions.get(i);
            // A sequence's children are removed by the same force rule before the sequence itself
            // is checked, so a non-interruptible sequence that stays in place can still lose its
            // interruptible children.
            if (action instanceof SequenceAction2) {
                removeActions(((SequenceAction2) action).getChildren(), force);
            }

            if (force || action.isInterruptible()) {
                action.release();
                actions.removeIndex(i--);
            } else {
                result = false;
            }
        }

        return result;
    }

    protected void clearDirty() {
        dirty = false;
    }

    public void tick(long delta, boolean realtime) {

        if (dirty) {
            clearDirty();
        }

        // When realtime is false, tick only clears dirty and changes nothing else.
        if (realtime) {
            // While a CASTING_FREEZE effect is present, only CASTING_FREEZE effects tick, and the
            // cooldown, both action lists, onTick and the AI are all skipped.
            boolean freeze = hasEffect(StatusEffect2.CASTING_FREEZE);

            // begin and end defer the removals made by removeEffect until end, so removing an
            // effect inside the loop doesn't shift the iteration.
            effects.begin();
            for (StatusEffect effect : getEffects()) {
                if (!freeze || effect.getType() == StatusEffect2.CASTING_FREEZE) {

                    // Damage-over-time and HEALING effects pause while the entity has
                    // UNTARGETABLE; every other effect ticks regardless.
                    if ((!effect.getType().isDamageOverTime() && effect.getType() != StatusEffect2.HEALING) || !hasEffect(StatusEffect2.UNTARGETABLE)) {
                        if (FlagStore.getInstance().pending) {
                            // Per-effect trace logging runs only while FlagStore's pending flag is
                            // set.
                            DebugLogger.logInfo("TICK "+FixedStepClock.getCurrentTick()+": "+getClass().getSimpleName()+"\t"+getId()+"\t"+effect.getType());
                        }
                        effect.tick(delta);
                        // An effect leaves only when it is inactive with no delay left; an
                        // inactive effect that still has a delay stays in the list.
                        if (!effect.isActive() && effect.getDelay() == 0) {
                            removeEffect(effect);
                        }
                    }
                }
            }
            effects.end();

            if (!freeze) {
                // Cooldown 200 with delta 50 leaves 150, and delta 300 gives 0, not -100.
                cooldown = Math.max(cooldown - delta, 0);

                actionTimer += delta;
                // The head action keeps running while the budget is positive and the list is not
                // empty; a STUN from a MEDUSA_1 skill halts the list entirely, while other stuns
                // don't stop it here.
                while (actionTimer > 0 && actions.size != 0 && (!hasEffect(StatusEffect2.STUN) || findEffect(StatusEffect2.STUN).getAbility().getSkillType() != SkillType.MEDUSA_1)) {
                    Action2<?> action = actions.get(0);
                    if (!action.isFinished()) {
                        action.finish();
                    }
                    if (FlagStore.getInstance().pending) {
                        DebugLogger.logInfo("TICK "+FixedStepClock.getCurrentTick()+": "+getClass().getSimpleName()+"\t"+getId()+"\t"+action.getClass().getSimpleName());
                    }
                    action.update(delta);
                    // A started action is removed and released, and its remainder becomes the
                    // budget. If that remainder is positive, the next action runs in the same
                    // tick: delta 50 with a remainder of 20 carries 20 on to the next action, and
                    // a remainder of 0 ends the loop.
                    if (action.isStarted()) {
                        // The size check guards removeIndex in case the list was emptied during
                        // update.
                        if (this.actions.size != 0) {
                            this.actions.removeIndex(0);
                        }
                        action.release();
                        actionTimer = action.getRemainder();
                    } else {
                        // An action that has not started uses up the whole budget, which ends the
                        // loop until the next tick.
                        actionTimer = 0;
                    }

                }

                for (int i = 0; i < queuedActions.size; i++) {
                    Action2<?> queuedAction = queuedActions.get(i);
                    // Blocking queued actions wait while any hard crowd control effect is present;
                    // non-blocking ones run every tick.
                    if (!hasBlockingEffect() || !queuedAction.isBlocking())
                    {
                        if (!queuedAction.isFinished()) {
                            queuedAction.finish();
                        }
                        if (FlagStore.getInstance().pending) {
                            DebugLogger.logInfo("TICK "+FixedStepClock.getCurrentTick()+": "+getClass().getSimpleName()+"\t"+getId()+"\t"+queuedAction.getClass().getSimpleName());
                        }
                        queuedAction.update(delta);
                        if (queuedAction.isStarted()) {
                            // Removing at i and then decrementing i keeps the loop on the element
                            // that moved into that slot.
                            queuedActions.removeIndex(i);
                            queuedAction.release();
                            i--;
                        }
                    }
                }

                // onTick runs after both action lists, and only on unfrozen realtime ticks.
                onTick(delta, realtime);

                // Update AI
                if (actions.size == 0) {
                    // The AI acts only on ticks that end with an empty main list; queued actions
                    // don't hold it back.
                    AiDispatcher.updateUnit(this);
                }
            }
        }
    }

    /**
     * onTick Called after the entity status has been ticked. This function should be implemented by derived classes to execute
     * logic.
     *
     * @param delta    The time elapsed since the last tick.
     * @param realtime The realtime flag passed to tick.
     */
    protected void onTick(long delta, boolean realtime) {
    }

    /**
     * Any hard crowd control effect counts, and the result only decides whether blocking queued
     * actions may run.
     */
    private boolean hasBlockingEffect() {
        for (int i = 0, len = effects.size; i < len; i++) {
            if (effects.get(i).getType().isHardCrowdControl()) {
                return true;
            }
        }
        return false;
    }

    public float getHp() {
        return hp;
    }

    public void setHp(final float newHpi) {
        // Ignore non-positive HP values once the entity is already at zero
        previousHp = hp;
        // previousHp was already overwritten above, so even an ignored call records the current
        // HP.
        if (previousHp <= 0 && newHpi <= 0) {
            return;
        }
        // HP is capped at getMaxHp().
        final float newHp = Math.min(newHpi, getMaxHp());
        hp = newHp;
        // In developer builds with AttackScreen debugging on, HP details are printed for UnitActor
        // instances only.
        if (GameConfig.buildType == BuildType.DEVELOPER && AttackScreen.debugEnabled && this instanceof UnitActor) {
            UnitActor ua = (UnitActor) this;
            System.out.println("Entity.setHP(): " + ua.getUnitInfo().getKind() + " attacker=" + TeamChecks.isStateOne(ua) + ",ID=" + ua.getId() + ",HP=" + ua.getHp() + ",MaxHP=" + ua.getMaxHp() + ",initialized=" + initialized);
        }
        // Before initialization, HP changes post no events and never trigger death handling.
        if (initialized) {
            // A ZOMBIE_SQUIRE_REVIVE effect turns a lethal value into 0.1 HP, posts that HP
            // amount, and activates the ZOMBIE_SQUIRE_4 skill; this path requires the entity to be
            // a UnitActor.
            if (newHp <= 0 && hasEffect(StatusEffect2.ZOMBIE_SQUIRE_REVIVE)) {
                hp = 0.1f;
                EventBus.post(EventFactory.createHpEvent(this, hp));
                ((UnitActor) this).findSkill(SkillType.ZOMBIE_SQUIRE_4).tryActivate();
            } else {
                // The event carries the drop, which is positive for damage: hp 100 set to 70 posts
                // 30, and with a max of 100, hp 80 set to 130 stores 100 and posts -20.
                EventBus.post(EventFactory.createHpEvent(this, previousHp - newHp));
                if (newHp <= 0) {
                    // Effects are cleared before onDeath runs, so onDeath sees only tutorial
                    // buffs, and the death event is posted after both.
                    removeNonPersistentEffects();
                    onDeath();

                    EventBus.post(EventFactory.createDeathEvent(this));
                }
            }
        }
    }

    /*
     * Mana setter. The value is capped at getMaxMana(). When initialized and the new value differs from the current one, a mana
     * change event is fired.
     */
    public void setMana(final float newMana) {
        final float current = mana;
        mana = Math.min(newMana, getMaxMana());
        if (initialized && current != newMana)
            EventBus.post(EventFactory.createScaledEvent(this, newMana - current));
    }

    /**
     * @return The maximum allowed value for mana.
     */
    public int getMaxMana() {
        return 1000;
    }

    /**
     * @return The units current mana.
     */
    public float getMana() {
        return mana;
    }

    /**
     * onDeath Called when an entity's hp is first set to 0.
     */
    public void onDeath() {
    }

    public BattleContext getContext() {
        return context;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public long getId() {
        return id;
    }

    public void addEffect(StatusEffect effect) {
        // The effect joins the list before onApply runs, so code run from onApply finds it in
        // getEffects; the event is posted last.
        effects.add(effect);
        effect.onApply(this);
        dirty = true;
        EventBus.post(EventFactory.createAttackEvent(this, this, effect));
    }

    public boolean removeEffect(StatusEffect effect) {
        // Removal is by identity, and only a real removal zeroes the timing and calls onTrigger,
        // so removing the same effect twice triggers it once.
        boolean removed = effects.removeValue(effect, true);
        if (removed) {
            effect.setTiming(0, 0);
            effect.onTrigger(this);
            dirty = true;
        }
        return removed;
    }

    public Array<StatusEffect> getEffects() {
        return effects;
    }

    /**
     * Matches both the type and the exact skill instance, and returns the first match or null.
     */
    public StatusEffect findEffect(StatusEffect2 type, SkillBase skill) {
        for (int i = 0, len = effects.size; i < len; i++) {
            StatusEffect effect = effects.get(i);
            if (effect.getType() == type && effect.getAbility() == skill) {
                return effect;
            }
        }
        return null;
    }

    /**
     * Returns the first effect of the type or null, so callers that first check hasEffect get a
     * non-null result.
     */
    public StatusEffect findEffect(StatusEffect2 type) {
        for (int i = 0, len = effects.size; i < len; i++) {
            StatusEffect effect = effects.get(i);
            if (effect.getType() == type) {
                return effect;
            }
        }
        return null;
    }

    public void removeEffectsOfType(StatusEffect2 type) {
        // begin and end are needed because removeEffect removes from this same array inside the
        // loop.
        effects.begin();
        for (int i = 0; i < effects.size; i++) {
            StatusEffect effect = effects.get(i);
            if (effect.getType() == type) {
                removeEffect(effect);
            }
        }
        effects.end();
    }

    /**
     * removeNonPersistentEffects Removes all effects that are not tutorial buffs.
     */
    public void removeNonPersistentEffects() {
        effects.begin();
        for (int i = 0; i < effects.size; i++) {
            StatusEffect effect = effects.get(i);
            if (!EffectApplier.isTutorialBuff(effect)) {
                removeEffect(effect);
            }
        }
        effects.end();
    }

    public int getTeam() {
        return team;
    }

    public void setTeam(int team) {
        this.team = team;
    }

    public void setShape(AnimationElement shape) {
        this.shape = shape;
    }

    public AnimationElement getShape() {
        return shape;
    }

    /**
     * Resets the given box with inf(), extends it in place and returns that same object.
     */
    public BoundingBox getBounds(BoundingBox bounds) {
        bounds.inf();

        if (shape != null) {
            // Facing right grows the box along +x from the position and facing left along -x,
            // while y is always a slab 0.2 thick.
            float dir = AiDispatcher.getFacing(this) == Side.RIGHT ? 1f : -1f;
            float reachOffset = 0f;
            if (this instanceof UnitActor) {
                // SNAP_DRAGON units reach 100 further in the facing direction.
                switch(((UnitActor) this).getUnitInfo().getKind()) {
                    case SNAP_DRAGON:
                        reachOffset = 100f;
                        break;
                    default:
                        reachOffset = 0f;
                }
            }

            // With x 10, shape.bounds.x 5 and width 20 facing left, the box spans x from 10-25 =
            // -15 to 10-5 = 5, and z runs from position.z + shape.bounds.y up by the shape's
            // height.
            bounds.ext(position.x + shape.bounds.x * dir, position.y - 0.1f, position.z + shape.bounds.y);
            bounds.ext(position.x + (reachOffset + shape.bounds.x + shape.bounds.width) * dir, position.y + 0.1f, position.z + shape.bounds.y + shape.bounds.height);
        } else {
            // Without a shape, the box is a cube 0.2 wide centered on the position.
            bounds.ext(position.x - 0.1f, position.y - 0.1f, position.z - 0.1f);
            bounds.ext(position.x + 0.1f, position.y + 0.1f, position.z + 0.1f);
        }

        return bounds;
    }

    public boolean hasEffect(StatusEffect2 type) {
        for (int i = 0, len = effects.size; i < len; i++) {
            if (effects.get(i).getType() == type) {
                return true;
            }
        }
        return false;
    }

    public long getCooldown() {
        return cooldown;
    }

    public void resetCooldown() {
        // tick lowers this by delta on each unfrozen realtime tick.
        cooldown = 200L;
    }

    public float getScale() {
        return 1f;
    }

}
