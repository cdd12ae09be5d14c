package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Path;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import aurelienribon.tweenengine.BaseTween;

/**
 * Factory for all {@link Action2} creation.
 */
public class EffectFactory {

    /**
     * Shared id counter for all pooled actions; it is not synchronized, and ids start at 1.
     */
    private static long nextId = 1;

    /**
     * Obtains an action from its pool, attaches the pool, retains it
     * and assigns it the next id.
     */
    private static <A extends Action2> A obtainPooled(Class<A> classId) {
        Pool<A> pool = Pools.get(classId);
        A result = pool.obtain();
        result.setPool(pool);
        result.retain();
        result.setTimestamp(nextId++);
        return result;
    }

    /**
     * The chain group uses its own pool, and chain groups get no timestamp id.
     */
    private static Pool<AttackAction<UnitActor>> groupPool = new SequencePool();

    /**
     * Obtains a pooled chain sequence {@link AttackAction}.
     */
    private static AttackAction<UnitActor> obtainChainGroup() {
        AttackAction<UnitActor> result = groupPool.obtain();
        result.setPool(groupPool);
        result.retain();
        return result;
    }

    /**
     * Creates a new chain sequence {@link AttackAction}.
     */
    public static AttackAction<UnitActor> createChain(UnitActor start, Entity initialTarget, Vector3 finalPos, EffectType targetTypes, ActionListener callback, ActionSource strategy) {
        AttackAction<UnitActor> result = obtainChainGroup();
        result.setup(start, initialTarget, finalPos, targetTypes, callback, strategy, strategy.getAction());
        return result;
    }

    /**
     * Creates a DelayAction with an attached BaseTween.
     */
    public static DelayAction createTargetedAttack(Entity target, BaseTween<?> distance) {
        DelayAction result = obtainPooled(DelayAction.class);
        result.target = target;
        result.withTween(distance);
        return result;
    }

    /**
     * Creates a {@link MoveToAction} to the given position over duration t.
     */
    public static MoveToAction createVectorEffect(Entity target, float destinationX, float destinationY, float destinationZ, float t) {
        MoveToAction result = obtainPooled(MoveToAction.class);
        result.target = target;
        result.endPos.set(destinationX, destinationY, destinationZ);
        result.duration = t;
        return result;
    }

    /**
     * Creates a {@link ChaseAction} to the given position.
     */
    public static ChaseAction createProjectile(UnitActor target, float destinationX, float destinationY, float destinationZ) {
        // A stopDistance of -1 marks the projectile as untimed.
        return createTimedProjectile(target, destinationX, destinationY, destinationZ, -1.0f);
    }

    /**
     * Creates a timed seeking projectile effect.
     */
    public static ChaseAction createTimedProjectile(UnitActor target, float destinationX, float destinationY, float destinationZ, float timeInTicks) {
        ChaseAction result = obtainPooled(ChaseAction.class);
        result.target = target;
        result.targetPos.set(destinationX, destinationY, destinationZ);
        // The tick count is stored in stopDistance.
        result.stopDistance = timeInTicks;

        return result;
    }

    /**
     * Creates a delayed effect.
     */
    public static DelayAction2 createDelayedEffect(Entity target, long milliseconds) {
        DelayAction2 result = obtainPooled(DelayAction2.class);
        result.target = target;
        result.setRemaining(milliseconds);
        return result;
    }

    /**
     * Creates an animation effect on the target using a string label.
     */
    public static AnimationAction createLabeledEffect(Entity target, String animname, long milliseconds) {
        AnimationAction result = obtainPooled(AnimationAction.class);
        result.startAnimation(target, animname, milliseconds);
        return result;
    }

    /**
     * Creates a timed animation effect on the target.
     */
    public static AnimationAction createFxEffect(Entity target, AnimationName effect, long millis) {
        AnimationAction result = obtainPooled(AnimationAction.class);
        result.startAnimation(target, effect, millis);
        return result;
    }

    /**
     * Creates a looping animation effect, using a string label.
     */
    public static AnimationAction createLoopingLabeledEffect(Entity target, String animname, int repeats, boolean crossfade) {
        AnimationAction result = obtainPooled(AnimationAction.class);
        result.startAnimation(target, animname, repeats);
        result.setLooping(crossfade);
        return result;
    }

    /**
     * Creates a looping animation effect.
     */
    public static AnimationAction createLoopingEffect(Entity target, AnimationName effect, int repeats, boolean crossfade) {
        AnimationAction result = obtainPooled(AnimationAction.class);
        result.startAnimation(target, effect, repeats);
        result.setLooping(crossfade);
        return result;
    }

    /**
     * Creates a repeating animation effect.
     */
    public static AnimationAction createRepeatingEffect(Entity target, AnimationName effect, int repeats) {
        AnimationAction result = obtainPooled(AnimationAction.class);
        result.startAnimation(target, effect, repeats);
        return result;
    }
    /**
     * Creates a {@link ComponentTickAction} for the target.
     */
    public static ComponentTickAction createMarkerEffect(Entity target) {
        ComponentTickAction result = obtainPooled(ComponentTickAction.class);
        result.target = target;
        return result;
    }


    /**
     * Creates a projectile aimed at the destination.
     */
    public static ProjectileMover createHomingProjectile(Spawn spawn, Vector3 destination) {
        ProjectileMover result = obtainPooled(ProjectileMover.class);
        result.target = spawn;
        result.radius = ProjectileStats.getRadius(spawn.getCard());
        result.speed = ProjectileStats.getMaxLaunchSpeed(spawn.getCard());
        result.destination.set(destination);
        result.velocity.set(destination).sub(spawn.getPosition());
        result.velocity.nor();
        result.velocity.scl(result.speed);
        AttackAction.faceLocation(spawn, destination);
        return result;
    }

    /**
     * Creates a projectile going in an arc.
     */
    public static ProjectileMover createArcProjectile(Spawn spawn, float directionX, float directionY, float directionZ, float gravity, float timeToLive, Vector3 destination) {
        ProjectileMover result = obtainPooled(ProjectileMover.class);
        result.target = spawn;
        result.radius = ProjectileStats.getRadius(spawn.getCard());
        result.speed = ProjectileStats.getMaxLaunchSpeed(spawn.getCard());
        result.velocity.set(directionX, directionY, directionZ);
        // Horizontal speed from x and y only: direction (3, 4, 10) gives 5.
        result.curveRate = (float) Math.sqrt(directionX * directionX + directionY * directionY);

        result.target3 = null;
        // timeToLive is in seconds: 1.5 gives 1500 ms.
        result.lifetimeMs = (long) (1000f * timeToLive);
        result.gravity = gravity;
        result.destination.set(destination);
        return result;
    }

    /**
     * Creates a {@link SkillAction} for the caster, skill and target.
     */
    public static SkillAction createLink(UnitActor caster, SkillBase skill, UnitActor target) {
        SkillAction result = obtainPooled(SkillAction.class);
        result.start(caster, skill, target);
        return result;
    }

    /**
     * Creates an effect which will follow the specified path.
     */
    public static PathAction createPathEffect(Entity target, Path<Vector3> path, long millis) {
        PathAction result = obtainPooled(PathAction.class);
        result.target = target;
        result.path = path;
        result.duration = millis;
        return result;
    }

    /**
     * Create a {@link TargetSeeker} with specified search range
     */
    public static TargetSeeker createSpawnEffect(Spawn target, float range) {
        TargetSeeker result = obtainPooled(TargetSeeker.class);
        result.target = target;
        result.range = range;
        return result;
    }

    /**
     * Creates an attached spawn effect.
     */
    public static TargetSeeker createAttachedSpawnEffect(Spawn target, Entity attachedTo, float range, boolean negEffect){
        TargetSeeker result = obtainPooled(TargetSeeker.class);
        result.target = target;
        result.range = range;
        result.lockedTarget = attachedTo;
        result.removeOnArrive = negEffect;
        return result;
    }

    /**
     * Creates a non-expiring chain damage effect.
     */
    public static ChainEffect createChainEffect(Spawn target, float radius){
        // A remaining time of -1 keeps the effect from ever expiring.
        return createTimedChainEffect(target, radius, -1);
    }

    /**
     * Creates a chain damage effect with an expiration.
     */
    public static ChainEffect createTimedChainEffect(Spawn target, float radius, long remaining){
        ChainEffect result = obtainPooled(ChainEffect.class);
        result.target = target;
        result.radius = radius;
        result.remainingMs = remaining;
        return result;
    }
}
