/*
 * Static target queries over the source's battle context. Each public finder pairs a team
 * predicate with optional extra predicates and passes them to findTargets. findTargets scans the
 * context's allies list and then its enemies list, keeping live, targetable units that pass every
 * non-null predicate. The result is a pooled Array owned by the caller, who must hand it back
 * through releaseList. Range finders obtain a pooled TargetFilter and release it right after the
 * scan, since the filter is used only while scanning.
 */
package com.prirevik.dragonslayer.action;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.BattleContext;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

public class TargetFinder {
   /**
    * These predicates hold no state, so one shared instance of each serves every query.
    */
   private static final TargetPredicate SAME_TEAM = new SameTeamFilter();
   private static final TargetPredicate ALLY = new AllyFilter();
   public static final TargetPredicate ENEMY = new EnemyFilter();
   private static final TargetPredicate ENEMY_IN_AREA = new EnemyInAreaFilter();
   public static final TargetPredicate IN_FRONT = new InFrontFilter();

   /**
    * Charm-aware, unlike isSameTeam.
    */
   public static boolean isAlly(Entity source, Entity candidate) {
      return ALLY.matches(source, candidate);
   }

   /**
    * Enemies inside the arena within range of the given point rather than of the source.
    */
   public static Array<Entity> findInAreaAt(Entity source, Vector3 center, float range) {
      TargetFilter filter = TargetFilter.obtain(center, range);
      Array result = findTargets(source, false, ENEMY_IN_AREA, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
      // Released before returning; the returned list holds entities only, not the filter.
      TargetFilter.release(filter);
      return result;
   }

   public static Array<Entity> findInArea(Entity source, float range) {
      TargetFilter filter = TargetFilter.obtain(range);
      Array result = findTargets(source, false, ENEMY_IN_AREA, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
      TargetFilter.release(filter);
      return result;
   }

   /**
    * Enemies within range with no arena-bounds check, unlike findInArea.
    */
   public static Array<Entity> findEnemies(Entity source, float range) {
      TargetFilter filter = TargetFilter.obtain(range);
      Array result = findTargets(source, false, ENEMY, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
      TargetFilter.release(filter);
      return result;
   }

   /**
    * Can include the source itself if it is in the context's lists, since AllyFilter accepts the
    * source.
    */
   public static Array<Entity> findAllies(Entity source) {
      return findTargets(source, false, ALLY, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
   }

   /**
    * All enemies inside the arena bounds, at any distance.
    */
   public static Array<Entity> findInArea(Entity source) {
      return findTargets(source, false, ENEMY_IN_AREA, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
   }

   public static Array<Entity> findInArea(Entity source, TargetPredicate filter) {
      return findTargets(source, false, ENEMY_IN_AREA, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
   }

   public static Array<Entity> findInArea(Entity source, TargetPredicate filter, TargetPredicate secondFilter) {
      return findTargets(source, false, ENEMY_IN_AREA, filter, secondFilter, (TargetPredicate)null, (TargetPredicate)null);
   }

   public static Array<Entity> findSameTeam(Entity source, TargetPredicate filter) {
      return findTargets(source, false, SAME_TEAM, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
   }

   public static Array<Entity> findAllies(Entity source, TargetPredicate filter) {
      return findTargets(source, false, ALLY, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
   }

   /**
    * Only the caller's predicate decides, besides the built-in HP and untargetable checks.
    */
   public static Array<Entity> findWithFilter(Entity source, TargetPredicate filter) {
      return findTargets(source, false, filter, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null, (TargetPredicate)null);
   }

   /**
    * Accepts null; every list returned by the finders should come back here once the caller is
    * done with it.
    */
   public static void releaseList(Array<Entity> list) {
      if(list != null) {
         Pools2.freeUnitArray(list);
      }

   }

   /**
    * Returns null with no context or no enemy in the arena. The list is freed on both paths, and
    * the entity reference stays usable afterwards.
    */
   public static Entity pickRandomTarget(UnitActor source) {
      Entity picked = null;
      BattleContext context = source.getContext();
      if(context != null) {
         Array candidates = findInArea((Entity)source);
         if(candidates.size == 0) {
            Pools2.freeUnitArray(candidates);
         } else {
            // Uses the context's random source, e.g. with 3 candidates nextInt(3) picks index 0, 1
            // or 2.
            picked = (Entity)candidates.get(context.getRandom().nextInt(candidates.size));
            Pools2.freeUnitArray(candidates);
         }
      }

      return picked;
   }

   /**
    * Plain team inequality that ignores charm.
    */
   public static boolean isEnemy(Entity first, Entity second) {
      return !isSameTeam(first, second);
   }

   public static boolean isSameTeam(Entity first, Entity second) {
      return first.getTeam() == second.getTeam();
   }

   /**
    * firstOnly returns as soon as one unit matches; every caller shown passes false. A pooled list
    * is obtained even with no context, so the empty result must still be released.
    */
   private static <T extends Entity> Array<Entity> findTargets(T source, boolean firstOnly, TargetPredicate filter1, TargetPredicate filter2, TargetPredicate filter3, TargetPredicate filter4, TargetPredicate filter5) {
      Array result = Pools2.obtainUnitArray();
      BattleContext context = source.getContext();
      if(context != null) {
         // Both lists are scanned whatever the source's team; the predicates alone decide which
         // side matches.
         Array units = context.getAllies();

         int i;
         UnitActor unit;
         for(i = 0; i < units.size; ++i) {
            unit = (UnitActor)units.get(i);
            // Units at zero or negative HP and untargetable units are skipped before any predicate
            // runs, so no filter can let them through.
            if(unit.getHp() > 0.0F && !unit.hasEffect(StatusEffect2.UNTARGETABLE) && matchesAll(source, unit, filter1, filter2, filter3, filter4, filter5)) {
               result.add(unit);
               if(firstOnly) {
                  return result;
               }
            }
         }

         units = context.getEnemies();

         for(i = 0; i < units.size; ++i) {
            unit = (UnitActor)units.get(i);
            if(unit.getHp() > 0.0F && !unit.hasEffect(StatusEffect2.UNTARGETABLE) && matchesAll(source, unit, filter1, filter2, filter3, filter4, filter5)) {
               result.add(unit);
               if(firstOnly) {
                  return result;
               }
            }
         }
      }

      return result;
   }

   /**
    * Null predicates count as passing, and the checks stop at the first failure. For example, in
    * findEnemies the range distance is measured only for candidates that passed ENEMY.
    */
   private static <T extends Entity> boolean matchesAll(T source, Entity candidate, TargetPredicate filter1, TargetPredicate filter2, TargetPredicate filter3, TargetPredicate filter4, TargetPredicate filter5) {
      return (filter1 == null || filter1.matches(source, candidate)) && (filter2 == null || filter2.matches(source, candidate)) && (filter3 == null || filter3.matches(source, candidate)) && (filter4 == null || filter4.matches(source, candidate)) && (filter5 == null || filter5.matches(source, candidate));
   }
}
