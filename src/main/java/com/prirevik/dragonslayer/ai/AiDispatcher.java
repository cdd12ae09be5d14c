/*
 * Static hub for unit AI. It picks a per-unit-type VictoryCallback, forwards start and per-update
 * calls to it, and offers the spatial helpers that behaviours use for targeting, facing and
 * positioning. The type table is filled once in the static initializer, and getAi reads the global
 * mode on each call. The distance and angle helpers reuse static scratch boxes and a vector, so
 * each result must be read before another helper runs, and calls from several threads would share
 * the same objects.
 */
package com.prirevik.dragonslayer.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.math.collision.BoundingBox;
import com.badlogic.gdx.utils.Array;
import com.esotericsoftware.spine.Bone;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.GameObject;
import com.prirevik.dragonslayer.game.entity.UnitActor;

import java.util.EnumMap;
import java.util.Map;

public abstract class AiDispatcher {

    /**
     * Read on every getAi call, so changing it switches the behaviour of all units from their next
     * update on.
     */
    public static AiMode mode = AiMode.COMBAT;
    
    private static final VictoryCallback noOpAi;
    private static final Map<UnitType, VictoryCallback> aiByType;
    
    /**
     * Scratch boxes shared by gapBetweenUnits and gapToPoint; each call overwrites both.
     */
    private static BoundingBox boundsA;
    private static BoundingBox boundsB;
    
    private static Vector2 scratchVector;
    
    /**
     * In COMBAT mode this returns the table entry for the unit's kind, which the static
     * initializer sets for every cached UnitType. In any other mode every unit gets noOpAi.
     */
    public static VictoryCallback getAi(UnitActor unit) {
        switch (mode) {
            case COMBAT:

                return aiByType.get(unit.getUnitInfo().getKind());
            default:
                return noOpAi;
        }
    }
    
    /**
     * Per-update hook: non-unit objects are ignored, and units run their behaviour's onVictoryEnd,
     * which makes the next decision.
     */
    public static void updateUnit(GameObject object) {
        if (object instanceof UnitActor) {
            UnitActor unit = (UnitActor)object;
            getAi(unit).onVictoryEnd(unit);
        }
    }
    
    /**
     * Runs the behaviour's onVictoryStart once for a new unit; a null unit fails the instanceof
     * test and is skipped.
     */
    public static void initUnit(UnitActor unit) {
        if (unit instanceof UnitActor) {
            getAi(unit).onVictoryStart(unit);
        }
    }
    
    /**
     * Returns the living target from TargetFinder.findInArea whose x and y lie inside ARENA_BOUNDS
     * and whose horizontal box gap to the unit is smallest, or null when none qualifies. On equal
     * gaps the earlier entry wins because the comparison is strict.
     */
    public static UnitActor findNearestTarget(UnitActor unit) {
        Array<Entity> nearby = TargetFinder.findInArea(unit);
        Entity nearest = null;
        
        // Find the nearest living target inside the arena
        float closest = Float.MAX_VALUE;
        float temp;
        for (Entity nearby1 : nearby) {
            if (nearby1.getHp() <= 0) {
                continue;
            }
            if (!ArenaConstants.ARENA_BOUNDS.contains(nearby1.getPosition().x, nearby1.getPosition().y)) {
                continue;
            }
            temp = gapBetweenUnits(nearby1, unit);
            if (closest > temp) {
                closest = temp;
                nearest = nearby1;
            }
        }
        
        // The array is not read again once it is freed through Pools2.
        Pools2.freeUnitArray(nearby);
        return (UnitActor) nearest;
    }
    
    /**
     * Same search as findNearestTarget, but without the arena-bounds filter; it keeps only targets
     * level with or ahead of the unit's facing side.
     */
    public static UnitActor findNearestTargetInFront(UnitActor unit) {
        Array<Entity> nearby  = TargetFinder.findInArea(unit);
        Entity        nearest = null;
        
        Side facing = getFacing(unit);
        
        // Find the nearest living target on the side the unit is facing
        float closest = Float.MAX_VALUE;
        float temp;
        for (Entity nearby1 : nearby) {
            if (nearby1.getHp() <= 0) {
                continue;
            }
            
            // Check facing
            float delta = nearby1.getPosition().x - unit.getPosition().x;
            // Example: a unit facing LEFT at x 100 and a target at x 60 give delta -40 and factor
            // -1, a product of 40, so the target is kept. A target at x 140 gives -40 and is
            // skipped.
            float directionFactor = (facing == Side.LEFT ? -1 : 1);
            
            if (directionFactor * delta < 0) {
                continue;
            }
            
            temp = gapBetweenUnits(nearby1, unit);
            if (closest > temp) {
                closest = temp;
                nearest = nearby1;
            }
        }
        
        Pools2.freeUnitArray(nearby);
        return (UnitActor) nearest;
    }
    
    /**
     * Whether the target is level with or ahead of the unit's facing direction, as in
     * findNearestTargetInFront.
     */
    public static boolean isInFront(UnitActor unit, Entity target) {
        float delta = target.getPosition().x - unit.getPosition().x;
        return (getFacing(unit) == Side.LEFT ? -1 : 1) * delta >= 0;
    }

    /**
     * The list checked depends on the caller's team: team 1 checks the context's enemies, and any
     * other team checks its allies. The result is true when that list is empty or every member has
     * hp 0 or less.
     */
    public static boolean isTeamDefeated(UnitActor unit) {
        Array<? extends UnitActor> enemies = unit.getTeam() == 1 ? unit.getContext().getEnemies()
                : unit.getContext().getAllies();

        boolean defeated = true;
        for (UnitActor actor : enemies) {
            if (actor.getHp() > 0) {
                defeated = false;
                break;
            }
        }
        
        return defeated;
    }
    
    /**
     * Fills the shared boundsA and boundsB from the two entities, so the result is only the x-axis
     * gap computed by boxGap.
     */
    public static float gapBetweenUnits(Entity first, Entity second) {
        first.getBounds(boundsA);
        second.getBounds(boundsB);
        
        return boxGap(boundsA, boundsB);
    }
    
    /**
     * Horizontal gap between two boxes, ignoring y and z: 0 when the x ranges overlap or touch,
     * otherwise the space between them. Example: first x 0..10 and second 15..20 give 15 - 10 = 5;
     * first 0..18 with the same second gives 0.
     */
    private static float boxGap(BoundingBox first, BoundingBox second) {
        float distance = 0;
        
        if (first.min.x < second.min.x) {
            if (first.max.x > second.min.x) {
                distance = 0;
            } else {
                distance = second.min.x - first.max.x;
            }
        } else {
            if (second.max.x > first.min.x) {
                distance = 0;
            } else {
                distance = first.min.x - second.max.x;
            }
        }
        
        return distance;
    }
    
    /**
     * Treats the point as a zero-size box: inf() empties boundsB and ext() grows it to exactly the
     * point, then the x gap to the unit's box is measured.
     */
    public static float gapToPoint(Vector3 target, Entity unit) {
        unit.getBounds(boundsA);
        boundsB.inf();
        boundsB.ext(target);
        
        return boxGap(boundsA, boundsB);
    }
    
    /**
     * Left or right from the heading in degrees. Example: -30 % 360 is -30, which is shifted to
     * 330; that is above 270, so the result is RIGHT. A heading of 180 gives LEFT.
     */
    public static Side getFacing(Entity entity) {
        
        float currentHeading = entity.getHeading() % 360f;
        if (currentHeading < 0) {
            currentHeading += 360f;
        }
        
        // Straight up or down has no horizontal side, so the previous heading decides instead.
        if (currentHeading == 90 || currentHeading == 270) {
            currentHeading = entity.getPreviousHeading() % 360f;
        }
        
        return  currentHeading < 90 || currentHeading > 270 ? Side.RIGHT : Side.LEFT;
                
    }
    
    /**
     * Sets faceTarget's heading to the atan2 angle toward actualTarget in degrees, in the
     * -180..180 range, which getFacing normalises.
     */
    public static void faceTowards(Entity faceTarget, Entity actualTarget) {
        float deltaX = actualTarget.getPosition().x - faceTarget.getPosition().x;
        float deltaY = actualTarget.getPosition().y - faceTarget.getPosition().y;
        faceTarget.setHeading((float) Math.atan2(deltaY, deltaX) * MathUtils.radiansToDegrees);
    }
    
    /**
     * Direction from first to second in degrees from Vector2.angle(), 0 to 360 counter-clockwise
     * from +x; it uses the shared scratch vector.
     */
    public static float angleBetweenUnits(Entity first, Entity second) {
        scratchVector.set(second.getPosition().x - first.getPosition().x,
                second.getPosition().y - first.getPosition().y);
        return scratchVector.angle();
    }
    
    public static float angleBetweenPoints(Vector3 first, Vector3 second) {
        scratchVector.set(second.x - first.x, second.y - first.y);
        return scratchVector.angle();
    }
    
    public static Side facingBetweenUnits(Entity first, Entity second) {
        float angle = angleBetweenUnits(first, second);
        // Exactly 90 and 270 count as LEFT here, unlike getFacing, which falls back to the
        // previous heading.
        return angle < 90 || angle > 270 ? Side.RIGHT : Side.LEFT;
    }
    
    public static Side facingBetweenPoints(Vector3 first, Vector3 second) {
        float angle = angleBetweenPoints(first, second);
        return angle < 90 || angle > 270 ? Side.RIGHT : Side.LEFT;
    }
    
    /**
     * Writes into setTo the entity position shifted by the hit-location bone: the bone x is
     * mirrored when facing left, y is lowered by 0.1, and the bone's world y is added to z.
     * Without a shape or bone, setTo is just the position.
     */
    public static void computeAttachPoint(Entity entity, Vector3 setTo) {
        setTo.set(entity.getPosition());
        AnimationElement shape = entity.getShape();
        if (shape != null) {
            shape.updateSkeleton();
            Bone hitBone = shape.getHitLocationBone();
            if (hitBone != null) {
                boolean flip = AiDispatcher.getFacing(entity) == Side.LEFT;
                setTo.x += flip ? -hitBone.getWorldX() : hitBone.getWorldX();
                setTo.y -= .1f;
                setTo.z += hitBone.getWorldY();
            }
        }
    }
    
    /**
     * Clamps x and y into ARENA_BOUNDS in place and leaves z as is. Example: with bounds x 0 and
     * width 1000, an x of 1200 becomes 1000.
     */
    public static void clampToBattlefield(Vector3 location) {
        location.x = Math.max(location.x, ArenaConstants.ARENA_BOUNDS.x);
        location.x = Math.min(location.x, ArenaConstants.ARENA_BOUNDS.x + ArenaConstants.ARENA_BOUNDS.width);
        location.y = Math.max(location.y, ArenaConstants.ARENA_BOUNDS.y);
        location.y = Math.min(location.y, ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height);
    }
    
    /**
     * Delegates to TargetFinder's IN_FRONT filter; no geometry test is done here.
     */
    public static boolean hasLineOfSight(Entity unit1, Entity unit2) {
        return TargetFinder.IN_FRONT.matches(unit1, unit2);
    }
    
    static {
        noOpAi = new NoOpAi();
        aiByType = new EnumMap<UnitType, VictoryCallback>(UnitType.class);
        
        // DEFAULT is skipped, NINJA_DWARF gets a VictoryAnimation, and every other cached type
        // gets its own CombatUnitAi instance.
        for (UnitType type : UnitType.getCachedValues()) {
            switch (type) {
                case DEFAULT:
                    break;
                case NINJA_DWARF:
                    aiByType.put(type, new VictoryAnimation());
                    break;
                default:
                    aiByType.put(type, new CombatUnitAi());
            }
        }
        
        // Fills any type still unmapped, here DEFAULT, with the shared no-op, so COMBAT lookups
        // for cached types never return null.
        for (UnitType type : UnitType.getCachedValues()) {
            if (aiByType.get(type) == null) {
                aiByType.put(type, noOpAi);
            }
        }
        
        // The scratch objects are created here; the helpers above rely on them being non-null.
        boundsA = new BoundingBox();
        boundsB = new BoundingBox();
        
        scratchVector = new Vector2();
    }

}
