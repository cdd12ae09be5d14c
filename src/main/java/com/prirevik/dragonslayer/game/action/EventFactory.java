/*
 * Builds the game's events: each factory method gets an instance of one event class, fills its
 * fields from the arguments and returns it for the caller to post. Instances come from the libGDX
 * pool for their class and are given that pool, so when EventBus calls release() after dispatch
 * they go back for reuse, with each class's reset() clearing old values. Setting bypassPool makes
 * every method build a fresh instance instead, whose release() does nothing because it has no
 * pool. The particle overloads all lead to one method that chooses where the effect is placed.
 */
package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.ModeType;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.ProfileField;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;
import com.prirevik.dragonslayer.skills.SkillBase;

import java.lang.reflect.Constructor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EventFactory {

    /**
     * Used only to warn when a particle event is built with neither a position nor a follow bone.
     */
    private static Log log = LogFactory.getLog(EventFactory.class);

    /**
     * Public and static, so it switches every factory method at once; when true, obtainFromPool
     * builds a plain instance that never gets a pool, so release() on it returns nothing anywhere
     * and the event is left to the garbage collector.
     */
    public static boolean bypassPool = false;

    /**
     * Single source of instances for every factory method below; only the pooled branch calls
     * setPool, and that is what lets release() hand the event back.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    private static <T extends Action2> T obtainFromPool(Class<T> clazz) {
        // Pools.get returns the shared pool for this class, creating a reflection-based one on
        // first use, so each event class needs a no-arg constructor.
        Pool pool = Pools.get(clazz);
        T event;
        if (bypassPool) {
            event = newUnpooled(clazz);
        } else {
            // obtain returns a freed instance, which the pool reset when it was freed, or a new
            // one; setPool must follow so release() knows where to return it.
            event = (T) pool.obtain();
            event.setPool(pool);
        }
        return event;
    }

    /**
     * Creates a new instance that is not tied to a pool.
     */
    @SuppressWarnings("rawtypes")
    private static <T extends Action2> T newUnpooled(Class<T> clazz) {
        // Falls back to the no-arg constructor, making it accessible if needed
        Object instance = null;
        // Class.newInstance fails on a non-public constructor, among other cases, and any such
        // failure drops into the explicit lookups below.
        try {
            instance = clazz.newInstance();
        } catch (Exception e) {
            Constructor noArgsConstructor;
            try {
                // A null parameter list asks for the no-arg constructor; getConstructor finds only
                // public ones, so on failure getDeclaredConstructor is tried, which also finds
                // non-public ones and is made accessible.
                noArgsConstructor = clazz.getConstructor((Class[])null);
            } catch (Exception e2) {
                try {
                    noArgsConstructor = clazz.getDeclaredConstructor((Class[])null);
                    noArgsConstructor.setAccessible(true);
                } catch (NoSuchMethodException e3) {
                    // Reached only when the class declares no no-arg constructor at all.
                    throw new RuntimeException("Class cannot be created (missing no-arg constructor): " + clazz.getName());
                }
            }
            try {
                // A constructor that throws, or an abstract class, ends here as a
                // GdxRuntimeException.
                instance = noArgsConstructor.newInstance();
            } catch (Exception e2) {
                throw new GdxRuntimeException("Unable to create new instance: " + clazz.getName(), e);
            }
        }
        return (T)instance;
    }

    /**
     * stampNow is called on every instance, pooled or fresh, before it is returned.
     */
    public static TimestampedTask createResetEvent() {
        TimestampedTask task = obtainFromPool(TimestampedTask.class);
        task.stampNow();
        return task;
    }

    public static UiEvent create(DataStore<?> sim, TutorialEvent skillComponent) {
        UiEvent event = obtainFromPool(UiEvent.class);
        event.setEntity(sim);
        event.setType(skillComponent);
        return event;
    }

    public static IdleTimedAction create() {
        IdleTimedAction event = obtainFromPool(IdleTimedAction.class);
        return event;
    }

    public static RepeatActionTask create(DataStore<?> sim, ProfileField field) {
        RepeatActionTask event = obtainFromPool(RepeatActionTask.class);
        event.setOwner(sim);
        event.setAction(field);
        return event;
    }

    public static ModeEvent createModeEvent(ModeType type) {
        ModeEvent event = obtainFromPool(ModeEvent.class);
        event.setMode(type);
        return event;
    }

    public static PlainEntityAction createEntityEvent(Entity entity) {
        PlainEntityAction event = obtainFromPool(PlainEntityAction.class);
        event.setEntity(entity);
        return event;
    }

    public static EmptyEntityAction createTargetEvent(Entity target) {
        EmptyEntityAction event = obtainFromPool(EmptyEntityAction.class);
        event.setEntity(target);
        return event;
    }

    /**
     * The target argument becomes the event's entity and actor becomes its target; the same swap
     * runs through the attack, impact, heal and projectile builders below.
     */
    public static PrimaryActorAction createPairEvent(Entity target, Entity actor) {
        PrimaryActorAction event = obtainFromPool(PrimaryActorAction.class);
        event.setEntity(target);
        event.setTarget(actor);
        return event;
    }

    public static EffectHolderAction createAttackEvent(Entity target, Entity actor, StatusEffect source) {
        EffectHolderAction event = obtainFromPool(EffectHolderAction.class);
        event.setEntity(target);
        event.setTarget(actor);
        event.setEffect(source);
        return event;
    }

    /**
     * duration is passed through unchanged and apply is stored with setEnabled.
     */
    public static EffectTriggerAction createImpactEvent(Entity target, Entity actor, StatusEffect source, long duration, boolean apply) {
        EffectTriggerAction event = obtainFromPool(EffectTriggerAction.class);
        event.setEntity(target);
        event.setTarget(actor);
        event.setEffect(source);
        event.setDuration(duration);
        event.setEnabled(apply);
        return event;
    }

    /**
     * scaleFactor is stored as the event's speed and the SkillBase argument named blocking as its
     * ability.
     */
    public static MovementAction createHealEvent(Entity target, Entity actor, float scaleFactor, SkillBase blocking) {
        MovementAction event = obtainFromPool(MovementAction.class);
        event.setEntity(target);
        event.setTarget(actor);
        event.setSpeed(scaleFactor);
        event.setAbility(blocking);
        return event;
    }

    /**
     * idle goes to setCritical and blocking to setBlocked; the two booleans sit next to each other
     * in the signature, so callers that swap them still compile.
     */
    public static DamageAction createProjectileEvent(Entity target, Entity actor, float scaleFactor, DamageType type, boolean idle, boolean blocking, SkillBase skillType) {
        DamageAction event = obtainFromPool(DamageAction.class);
        event.setEntity(target);
        event.setTarget(actor);
        event.setAmount(scaleFactor);
        event.setDamageType(type);
        event.setCritical(idle);
        event.setBlocked(blocking);
        event.setAbility(skillType);
        return event;
    }

    public static AmountAbilityAction createDamageEvent(Entity target, float scaleFactor, SkillBase skillType) {
        AmountAbilityAction event = obtainFromPool(AmountAbilityAction.class);
        event.setEntity(target);
        event.setAbility(skillType);
        event.setAmount(scaleFactor);
        return event;
    }

    /**
     * This one-argument overload shares its name with the four-argument createHealEvent but builds
     * an EntityResetAction, a different class, so listeners for one do not receive the other.
     */
    public static EntityResetAction createHealEvent(Entity target) {
        EntityResetAction event = obtainFromPool(EntityResetAction.class);
        event.setEntity(target);
        return event;
    }

    /**
     * enabled is not set here, so it keeps the false it gets from the constructor or from reset.
     */
    public static ActionEvent createDeathEvent(Entity target) {
        ActionEvent event = obtainFromPool(ActionEvent.class);
        event.setEntity(target);
        return event;
    }

    /**
     * createHpEvent and createScaledEvent take the same arguments but build different classes;
     * EventBus looks listeners up by the event's exact class, so each reaches only listeners
     * registered for its own type.
     */
    public static ScaledEntityAction createHpEvent(Entity target, float scaleFactor) {
        ScaledEntityAction event = obtainFromPool(ScaledEntityAction.class);
        event.setEntity(target);
        event.setValue(scaleFactor);
        return event;
    }

    public static ValueEntityAction createScaledEvent(Entity target, float scaleFactor) {
        ValueEntityAction event = obtainFromPool(ValueEntityAction.class);
        event.setEntity(target);
        event.setValue(scaleFactor);
        return event;
    }

    public static UnitEffectEvent createPhaseEffect(Spawn target) {
        UnitEffectEvent event = obtainFromPool(UnitEffectEvent.class);
        event.setEntity(target);
        return event;
    }

    public static AbilityEventAction createAbilityEvent(Entity target, SkillBase ability, AbilityEventType type) {
        AbilityEventAction event = obtainFromPool(AbilityEventAction.class);
        event.setEntity(target);
        event.setAbility(ability);
        event.setEventType(type);
        return event;
    }

    public static InventoryChangedEvent createElementEvent(MerchantType element) {
        InventoryChangedEvent event = obtainFromPool(InventoryChangedEvent.class);
        event.setElement(element);
        return event;
    }

    /**
     * The CombatEffect is stored in the event's target field, while the affected entity is set as
     * its entity.
     */
    public static StatusAddEvent createEffectEvent(Entity target, CombatEffect source, long duration) {
        StatusAddEvent event = obtainFromPool(StatusAddEvent.class);
        event.setTarget(source);
        event.setEntity(target);
        event.setDuration(duration);
        return event;
    }

    /**
     * Uses the effect's own lifetime as the duration and a scale of 1, so source must not be null.
     */
    public static BoneAnimationAction createEffectEvent(Vector3 position, CombatEffect source, boolean apply) {
        return createParticleEvent(null, null, position, source, apply, source.getLifetime(), 1);
    }

    public static BoneAnimationAction create(Vector3 position, CombatEffect source, boolean apply, long duration) {
        return createParticleEvent(null, null, position, source, apply, duration, 1);
    }

    /**
     * forever passes -1 as the duration in place of the effect's lifetime; with forever false and
     * a lifetime of 500, 500 is passed.
     */
    public static BoneAnimationAction createParticleEvent(Vector3 position, CombatEffect source, boolean apply, boolean forever) {
        return createParticleEvent(null, null, position, source, apply, forever ? -1 : source.getLifetime(), 1);
    }

    /**
     * No position is given, so placement depends on follow; a null follow reaches the warning
     * branch of createParticleEvent.
     */
    public static BoneAnimationAction create(Entity entity, Bone follow, CombatEffect source, boolean apply, long duration) {
        return createParticleEvent(entity, follow, null, source, apply, duration, 1);
    }

    /**
     * Placement is chosen in order: a non-null position sets the offset, otherwise a follow bone
     * ties the event to entity and bone, otherwise only a warning is logged and the event is still
     * returned. The Vector3 overloads pass null entity and bone, so they take the first branch
     * unless their position is null.
     */
    public static BoneAnimationAction createParticleEvent(Entity entity, Bone follow, Vector3 position, CombatEffect source, boolean apply, long duration, float scale) {
        BoneAnimationAction event = obtainFromPool(BoneAnimationAction.class);
        event.setSource(source);
        if (position != null) {
            event.setOffset(position);
        } else if (follow != null) {
            event.setEntityAndBone(entity, follow);
        } else {
            log.warn("Trying to spawn particle without a source location or a follow bone: " + source);
        }
        event.setPosition(null);
        event.setDuration(duration);
        event.setScale(scale);
        event.setActive(apply);
        return event;
    }

    public static VisibilityEffect createVisibilityEffect(Entity target, boolean value) {
        VisibilityEffect event = obtainFromPool(VisibilityEffect.class);
        event.setEntity(target);
        event.setVisible(value);
        return event;
    }

    /**
     * Defaults to visible, the same value VisibilityEffect sets on construction and reset.
     */
    public static VisibilityEffect createVisibilityEffect(Entity target) {
        return createVisibilityEffect(target, true);
    }

    /**
     * Defaults to a scale of 1.0f, the same value TextScaleEffect gets on construction and reset.
     */
    public static TextScaleEffect create(Entity target, String value) {
        return createTextScaleEffect(target, value, 1.0f);
    }

    public static TextScaleEffect createTextScaleEffect(Entity target, String value, float scale) {
        TextScaleEffect event = obtainFromPool(TextScaleEffect.class);
        event.setEntity(target);
        event.setText(value);
        event.setScale(scale);
        return event;
    }

    public static LabeledTriggerAction createTextEvent(Entity target, String label, Callback trigger) {
        LabeledTriggerAction event = obtainFromPool(LabeledTriggerAction.class);
        event.setEntity(target);
        event.setLabel(label);
        event.setTrigger(trigger);
        return event;
    }

    public static RankingUpdatedEvent createRankingEvent(RankingType rankingType) {
        RankingUpdatedEvent event = obtainFromPool(RankingUpdatedEvent.class);
        event.setRankingType(rankingType);
        return event;
    }

    /**
     * No fields to fill, so the instance is returned just as the pool hands it out.
     */
    public static SignalEvent createSignalEvent() {
        SignalEvent event = obtainFromPool(SignalEvent.class);
        return event;
    }

    public static IdleTask createCancelEvent() {
        IdleTask event = obtainFromPool(IdleTask.class);
        return event;
    }
}
