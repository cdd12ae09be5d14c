/*
 * Drives a combat unit one decision at a time. onVictoryEnd reads the unit's state, nearest target
 * and skills, then queues the next step: casting, moving into range, spreading into a lane,
 * waiting, idling, or the victory routine once the opposing team is gone. onVictoryStart queues
 * the first auto-attack and makes the first decision at once. moveTowardNearest and moveIntoRange
 * queue 100-unit hops, so a unit closes distance over many decisions. Lane choice reads same-team
 * neighbours sorted by yComparator, and two kinds' victory routines hand a spawn to an animation
 * listener that launches it later.
 */
package com.prirevik.dragonslayer.ai;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.action.RangeCheck;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.skills.AnimationSkill;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.skills.SkillCategory;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.BattleContext;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;

import java.util.Comparator;

public class CombatUnitAi implements VictoryCallback {
    
    private static final float laneSpacing = ArenaConstants.ARENA_BOUNDS.height / 6f;
    private static final float laneSpacingSquared = laneSpacing * laneSpacing;
    
    // When a unit is no longer in attack range but within this tolerance it will reposition
    private static final float rangeTolerance = ArenaConstants.ARENA_BOUNDS.width / 16f;
    
    /**
     * Shared by every findLaneY call on this instance; it sorts by follow-position y.
     */
    private Comparator<Entity> yComparator;
    
    public CombatUnitAi() {
        yComparator = new YPositionComparator(this);
    }


    @Override
    public void onVictoryStart(UnitActor unit) {
        // Queues the first auto-attack skill only when nothing is already queued; the loop stops
        // at the first auto-attack either way.
        Array<SkillBase> skills = unit.getSkills();
        for (int i = 0; i < skills.size; ++i) {
            SkillBase skill = skills.get(i);
            if (SkillStats.getCategory(skill.getSkillType()) == SkillCategory.AUTO_ATTACK
                    && unit.getNextAction() == null) {
                unit.queueAction(skill.getSkillType());
                break;
            }
        }
        
        // Keeps x and y but replaces z with the display physics scale for the unit's kind.
        unit.setPosition(unit.getPosition().x, unit.getPosition().y, 
                DisplayDataRegistry.getUnitPhysicsScale(unit.getUnitInfo().getKind()));

        // Makes the first decision immediately instead of waiting for the next update.
        onVictoryEnd(unit);
    }

    @Override
    public void onVictoryEnd(UnitActor unit) {
        BattleContext context = unit.getContext();

        // Bringing a unit back inside the arena takes priority over everything else.
        if (clampToScreenEdges(unit)) {
            return;
        }
        
        // While both the revive and untargetable effects are on, the unit only waits, in delays of
        // 200.
        if (unit.hasEffect(StatusEffect2.ZOMBIE_SQUIRE_REVIVE)
                && unit.hasEffect(StatusEffect2.UNTARGETABLE)) {
            unit.addAction(EffectFactory.createDelayedEffect(unit, 200));
            return;
        }
        
        UnitActor nearest = AiDispatcher.findNearestTarget(unit);
        if (nearest == null) {
            // Victory needs the checked team list to be empty or dead and score + 1 to reach the
            // wave index. Example: score 2 at wave 3 plays victory; score 1 at wave 3 does not.
            if (AiDispatcher.isTeamDefeated(unit) && context.getScore() + 1 >= context.getWaveIndex()) {
                playVictory(unit);
            } else {
                // If no step toward an enemy was queued, the unit idles for 200.
                if (!moveTowardNearest(unit)) {
                    unit.addAction(EffectFactory.createFxEffect(unit, AnimationName.idle, 200));
                }
            }
            return;
        }

        SkillBase skill = null;
        
        // Skills are considered only once the remaining delay has run out. The queued action wins;
        // otherwise the first listed skill that can cast or was interrupted, and is usable, is
        // chosen.
        if (unit.getRemainingDelay() <= 0) {
            skill = unit.getNextAction();
            if (skill == null) {
                for (SkillBase cooldownSkill : unit.getSkills()) {
                    if ((cooldownSkill.canCast() || cooldownSkill.isInterrupted())&& cooldownSkill.isUsable()) {
                        skill = cooldownSkill;
                        break;
                    }
                }
            }
        }
        
        float distance = AiDispatcher.gapBetweenUnits(unit, nearest);
        if (skill != null) {
            // In COMBAT_RENDER mode, a skill with range -1 reaches any target closer than 1000.
            if (distance <= skill.getRange() 
                    || (GameConfig.currentMode == ScreenMode.COMBAT_RENDER && distance < 1000f && skill.getRange() == -1f)) {
                // Lane spreading runs before casting, so a cast waits while moveToLane queues a
                // lane move.
                if (moveToLane(unit)) {
                    return;
                }
                if (handleSkillState(unit, skill)) {
                    return;
                }
                // The link action carries the cast, and the queue is then cleared with null.
                unit.addAction(EffectFactory.createLink(unit, skill, nearest));
                unit.queueAction((SkillType)null);
            } else {
                moveIntoRange(unit, nearest, skill, distance);
            }
        } else {            
            // With nothing castable, the auto-attack only drives positioning. In range the unit
            // spreads into a lane or waits 100, out of range it steps closer, and with no
            // auto-attack it waits 200.
            SkillBase basicAttack = findAutoAttack(unit);
            if (basicAttack != null) {
                if (distance <= basicAttack.getRange()) {
                    if (moveToLane(unit)) {
                        return;
                    }
                    unit.addAction(EffectFactory.createDelayedEffect(unit, 100));
                } else {
                    moveIntoRange(unit, nearest, basicAttack, distance);
                }
            } else {
                unit.addAction(EffectFactory.createDelayedEffect(unit, 200));
            }
        }
    }
    
    /**
     * Returns false when there are no enemies or the nearest is already within auto-attack range;
     * also returns false when the unit has no auto-attack skill.
     */
    private boolean moveTowardNearest(UnitActor unit) {
        Entity    nearest   = null;
        float     closest   = Float.MAX_VALUE;
        float     temp      = 0;
        // Unlike AiDispatcher.findNearestTarget, this uses the ENEMY filter and does not check hp
        // or arena bounds.
        Array<Entity> enemies = TargetFinder.findWithFilter(unit, TargetFinder.ENEMY);
        
        boolean movedToward = false;
        if (enemies.size == 0) {
            // The array is freed on this early exit too.
            Pools2.freeUnitArray(enemies);
            return movedToward;
        }
        
        for (int i = 0; i < enemies.size; i++) {
            Entity entity = enemies.get(i);
            temp = AiDispatcher.gapBetweenUnits(unit, entity);
            if (temp < closest) {
                closest = temp;
                nearest = entity;
            }
        }
        
        SkillBase autoAttack = findAutoAttack(unit);
        if (autoAttack != null && closest > autoAttack.getRange()) {
            Vector2 offset = Pools2.obtainVector2().set(nearest.getPosition().x, nearest.getPosition().y);
            offset.sub(unit.getPosition().x, unit.getPosition().y);
            // Example: offset (300, 400) keeps its y and becomes (60, 80) after nor().scl(100);
            // offset (500, 200) has its y zeroed and becomes (100, 0).
            if (Math.abs(offset.x) > 400f) {
                offset.y = 0;
            }
            offset.nor().scl(100);
            unit.addAction(EffectFactory.createProjectile(unit, unit.getPosition().x + offset.x,
                    unit.getPosition().y + offset.y, unit.getPosition().z));
            Pools2.freeVector2(offset);
            movedToward = true;
        }
        
        return movedToward;
    }
    
    /**
     * Returns the first skill of the AUTO_ATTACK category in list order, or null.
     */
    private SkillBase findAutoAttack(UnitActor actor) {
        for (SkillBase skill : actor.getSkills()) {
            if (SkillStats.getCategory(skill.getSkillType()) == SkillCategory.AUTO_ATTACK) {
                return skill;
            }
        }
        return null;
    }
    
    /**
     * Queues one 100-unit step toward the nearest enemy. When the unit is within range plus
     * rangeTolerance and its desired lane differs, the step aims instead at a point on that lane
     * exactly skill range away horizontally from the enemy.
     */
    private void moveIntoRange(UnitActor unit, UnitActor nearest, SkillBase skill, float distance) {
        Vector2 enemyPosition  = Pools2.obtainVector2().set(nearest.getPosition().x, nearest.getPosition().y);
        
        if (distance <= skill.getRange() + rangeTolerance) {
            float desiredLane = findLaneY(unit);
            if (desiredLane != unit.getPosition().y) {
                float absX = Math.abs(nearest.getPosition().x - unit.getPosition().x);
                // Example: unit x 0, enemy x 500 and range 300 give absX 500, deltaX 200 and an
                // aim point at x 200; an enemy at x -500 gives -200. When the enemy is
                // horizontally closer than the range, deltaX is negative and the aim point lies
                // away from it.
                float deltaX = absX - skill.getRange();
                float directionX = nearest.getPosition().x - unit.getPosition().x < 0 ? -1 * deltaX : deltaX;
                enemyPosition.set(directionX + unit.getPosition().x, desiredLane);
            }
        }
        
        // The aim point becomes an offset from the unit, then the same 400 rule and 100-unit step
        // as in moveTowardNearest apply.
        enemyPosition.sub(unit.getPosition().x, unit.getPosition().y);
        if (Math.abs(enemyPosition.x) > 400f) {
            enemyPosition.y = 0;
        }
        enemyPosition.nor().scl(100);
        unit.addAction(EffectFactory.createProjectile(unit, unit.getPosition().x + enemyPosition.x,
                unit.getPosition().y + enemyPosition.y, unit.getPosition().z));
        
        Pools2.freeVector2(enemyPosition);
    }
    
    /**
     * Only x is checked. Past either side, the unit is sent to a point one threshold (1/40 of the
     * arena width) inside that edge; returns true when such an action was queued.
     */
    private boolean clampToScreenEdges(UnitActor unit) {
        
        boolean edged = true;
        float threshold = ArenaConstants.ARENA_BOUNDS.width / 40f;
        
        if (unit.getPosition().x > ArenaConstants.ARENA_BOUNDS.x + ArenaConstants.ARENA_BOUNDS.width) {
            unit.addAction(EffectFactory.createProjectile(unit, ArenaConstants.ARENA_BOUNDS.x + ArenaConstants.ARENA_BOUNDS.width - threshold, unit.getPosition().y, unit.getPosition().z));
        } else if (unit.getPosition().x < ArenaConstants.ARENA_BOUNDS.x) {
            unit.addAction(EffectFactory.createProjectile(unit, ArenaConstants.ARENA_BOUNDS.x + threshold, unit.getPosition().y, unit.getPosition().z));
        } else {
            edged = false;
        }
        
        return edged;
    }
    
    /**
     * Clears current actions, then queues a staggered delay, the kind's victory animation and a
     * longer closing delay. Example: id 7 gives (7 % 5) * 750 + 1000 = 2500, and 3750 for the
     * closing delay.
     */
    protected void playVictory(UnitActor unit) {
        unit.removeAllActions(false);

        long delay = (unit.getId() % 5) * 750 + 1000;
        unit.addAction(EffectFactory.createDelayedEffect(unit, delay));
        switch (unit.getUnitInfo().getKind()) {
            case CATAPULT_KNIGHT:
                playCatapultVictory(unit);
                break;
            case MAGIC_DRAGON:
                playMagicDragonVictory(unit);
                break;
            case NPC_TROLL_BLOB:
                // The troll blob repeats the victory animation 3 times; other default kinds play
                // it once.
                unit.addAction(EffectFactory.createRepeatingEffect(unit, AnimationName.victory, 3));
                break;
            default:
                unit.addAction(EffectFactory.createRepeatingEffect(unit, AnimationName.victory, 1));
        }
        unit.addAction(EffectFactory.createDelayedEffect(unit, delay + 1250));
    }
    
    /**
     * The spawn is created and given its team and card now, but is launched only when the victory
     * animation raises its event in VictoryEventListener; facing is captured before the animation
     * starts.
     */
    private void playCatapultVictory(UnitActor unit) {
        BattleContext context = unit.getContext();
        boolean faceLeft = AiDispatcher.getFacing(unit) == Side.LEFT;

        Spawn spawn = (Spawn) context.getSpawnFactory().create(context);
        spawn.setTeam(unit.getTeam());
        spawn.setCard(EffectType.CATAPULT_KNIGHT_VICTORY);
        
        VictoryEventListener projectileListener = new VictoryEventListener(this, spawn, unit, faceLeft);
        
        unit.addAction(EffectFactory.createRepeatingEffect(unit, AnimationName.victory, 1)
                .setListener(projectileListener));
    }

    /**
     * Same pattern with VictoryEventListener2, which can also launch a second spawn of its own.
     */
    private void playMagicDragonVictory(UnitActor unit) {
        BattleContext context = unit.getContext();
        boolean faceLeft = AiDispatcher.getFacing(unit) == Side.LEFT;

        Spawn spawn = (Spawn) context.getSpawnFactory().create(context);
        spawn.setTeam(unit.getTeam());
        spawn.setCard(EffectType.MAGIC_DRAGON_VICTORY);
        
        VictoryEventListener2 projectileListener = new VictoryEventListener2(this, spawn, unit, faceLeft);
        
        unit.addAction(EffectFactory.createRepeatingEffect(unit, AnimationName.victory, 1)
                .setListener(projectileListener));
    }
    
    /**
     * Runs only when the cooldown has expired and resets it even if no move follows, so lane
     * checks happen at most once per cooldown. Returns true when a move to the lane was queued.
     */
    private boolean moveToLane(UnitActor unit) {
        boolean movedLanes = false;
        if (unit.getCooldown() <= 0l) {
            unit.resetCooldown();
            float desiredLane = findLaneY(unit);
            if (desiredLane != unit.getPosition().y) {
                unit.addAction(EffectFactory.createProjectile(unit, unit.getPosition().x, desiredLane, 
                        unit.getPosition().z));
                movedLanes = true;
            }
        }
        
        return movedLanes;
    }
    
    // Picks a y coordinate that keeps the unit apart from its nearest same-team neighbours
    private float findLaneY(UnitActor unit) {
        // Neighbours are same-team entities within rangeTolerance; the check object is released
        // right after the search.
        RangeCheck check = RangeCheck.obtainWithoutOrigin(rangeTolerance, true, true);
        Array<Entity> neighbors = TargetFinder.findSameTeam(unit, check);
        RangeCheck.release(check);
        
        float lane;
        // Example: an arena height of 600 with 2 neighbours gives a laneWidth of 200 and a
        // minLaneGap of 180.
        float laneWidth = ArenaConstants.ARENA_BOUNDS.height / (neighbors.size + 1);
        float minLaneGap = laneWidth * .9f;
        
        neighbors.sort(yComparator);
        // If the unit is not in the list, indexOf gives -1, so next becomes the first neighbour
        // and prev is null.
        int unitIndex = neighbors.indexOf(unit, true);
        Entity nextUnit = unitIndex + 1 < neighbors.size ? neighbors.get(unitIndex + 1) : null;
        Entity prevUnit = unitIndex - 1 >= 0 ? neighbors.get(unitIndex - 1) : null;
        
       // The first flag tests the next neighbour, whose y is greater or equal after the ascending
       // sort; the second tests the previous one. Each is true when that neighbour is within
       // minLaneGap of the unit's follow y.
       boolean nextUnitToCloseAfterOwnChange = nextUnit != null 
                && Math.abs(nextUnit.getFollowPosition().y - unit.getFollowPosition().y) < minLaneGap;
       boolean nextUnitToCloseNow = prevUnit != null 
                && Math.abs(prevUnit.getFollowPosition().y - unit.getFollowPosition().y) < minLaneGap;
        
        // When only the upper neighbour is too close, the lane goes one laneWidth below it, or
        // above when they share a y and the space comparison flips direction. Example: laneWidth
        // 200, unit y 100 and next y 150 give 150 - 200 = -50 before clamping.
        if(nextUnitToCloseAfterOwnChange && !nextUnitToCloseNow) {
            float direction = 1;
            if (nextUnit.getFollowPosition().y == unit.getFollowPosition().y) {
                if ((ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height) - neighbors.get(neighbors.size - 1).getPosition().y 
                        > ArenaConstants.ARENA_BOUNDS.y - neighbors.get(0).getPosition().y) {
                    direction *= -1;
                }
            }
            lane = nextUnit.getFollowPosition().y - direction * laneWidth;
            lane = MathUtils.clamp(lane, ArenaConstants.ARENA_BOUNDS.y, ArenaConstants.ARENA_BOUNDS.y 
                                                                        + ArenaConstants.ARENA_BOUNDS.height);
            // If that lane crowds the lower neighbour, the midpoint between the two neighbours is
            // used instead.
            if (prevUnit != null && Math.abs(prevUnit.getPosition().y - lane) < minLaneGap) {
                lane = (prevUnit.getPosition().y + nextUnit.getPosition().y) / 2f;
                lane = MathUtils.clamp(lane, ArenaConstants.ARENA_BOUNDS.y, ArenaConstants.ARENA_BOUNDS.y 
                                                                            + ArenaConstants.ARENA_BOUNDS.height);
            }
        } else if(!nextUnitToCloseAfterOwnChange && nextUnitToCloseNow) {
            float direction = 1;
            if (prevUnit.getFollowPosition().y == unit.getFollowPosition().y) {
                if ((ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height) - neighbors.get(neighbors.size - 1).getPosition().y 
                        < ArenaConstants.ARENA_BOUNDS.y - neighbors.get(0).getPosition().y) {
                    direction *= -1;
                }
            }
            lane = prevUnit.getFollowPosition().y + direction * laneWidth;
            lane = MathUtils.clamp(lane, ArenaConstants.ARENA_BOUNDS.y, ArenaConstants.ARENA_BOUNDS.y 
                                                                        + ArenaConstants.ARENA_BOUNDS.height);
            if (nextUnit != null && Math.abs(nextUnit.getPosition().y - lane) < minLaneGap) {
                lane = (prevUnit.getPosition().y + nextUnit.getPosition().y) / 2f;
                lane = MathUtils.clamp(lane, ArenaConstants.ARENA_BOUNDS.y, ArenaConstants.ARENA_BOUNDS.y 
                                                                            + ArenaConstants.ARENA_BOUNDS.height);
            }
        } else {
            // When both or neither neighbour is too close, the unit keeps its current y, so
            // moveToLane queues nothing.
            lane = unit.getPosition().y;
        }
        
        return lane;
    }
    
    /**
     * Returns true when the skill is handled here instead of cast. A disabled unit idles for 200
     * and its queue is left in place. AnimationSkills with idle, death or victory animations
     * respectively idle for their duration, zero the unit's own hp, or zero the hp of every entity
     * findInArea returns, and each then clears the queue.
     */
    private boolean handleSkillState(UnitActor unit, SkillBase skill) {
        
        boolean handled = false;
        
        if (!unit.enabled) {
                unit.addAction(EffectFactory.createFxEffect(unit, AnimationName.idle, 200));
                handled = true;
        } else if (skill instanceof AnimationSkill) {
            AnimationSkill animSkill = (AnimationSkill) skill;
            if (animSkill.getAnimation() == AnimationName.idle) {
                unit.addAction(EffectFactory.createFxEffect(unit, AnimationName.idle, animSkill.getDuration()));
                unit.queueAction((SkillType)null);
                handled = true;
            } else if (animSkill.getAnimation() == AnimationName.death) {
                unit.setHp(0);
                unit.queueAction((SkillType)null);
                handled = true;
            } else if (animSkill.getAnimation() == AnimationName.victory) {
                Array<Entity> entities = TargetFinder.findInArea(unit);
                for (Entity target : entities) {
                    target.setHp(0);
                }
                unit.queueAction((SkillType)null);
                handled = true;
            }
        }
        return handled;
    }

}
