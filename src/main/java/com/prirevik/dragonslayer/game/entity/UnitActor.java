/*
 * A combat unit that caches derived stats, keeps its skills in skill order and drives skill timers
 * each tick. updateCachedStats rebuilds cachedStats from the stat block, layers status-effect
 * bonuses on top and recomputes powerRating. getStat reads that cache, and clearDirty and
 * setUnitInfo trigger the rebuild. A FIFO of Toggle entries scripts the next action: enqueueAction
 * appends or pops entries, and getNextAction turns the head into an animation or an owned skill.
 * onDeath defers a DeathSequence through the context.
 */
package com.prirevik.dragonslayer.game.entity;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.action.AnimationName;
import com.prirevik.dragonslayer.action.DebugLogger;
import com.prirevik.dragonslayer.skills.AnimationSkill;
import com.prirevik.dragonslayer.skills.DrainSkill;
import com.prirevik.dragonslayer.skills.ItemMultiplierSource;
import com.prirevik.dragonslayer.skills.ItemStatSource;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.StatusEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.BaseStats2;
import com.prirevik.dragonslayer.clock.FixedStepClock;

import java.util.Comparator;

public class UnitActor extends Entity {
  UnitStatBlock unitInfo = new UnitStatBlock();
  
  // ------------------------------------------------------------------------
  // Recomputed ----------------------
  private ObjectFloatMap<ItemStat> cachedStats = new ObjectFloatMap<ItemStat>();
  /**
   * Stays -1 until the first updateCachedStats, then holds the power computed from the fully
   * buffed cache.
   */
  private int powerRating = -1;
  
  // ------------------------------------------------------------------------
  // Skills --------------------------
  private Array<SkillBase> skills = new Array<SkillBase>();
  private static final Comparator<SkillBase> skillOrder = new SkillOrderComparator();
  /**
   * getNextAction only reads the head; the head is removed only by enqueueAction with a null kind.
   */
  private Array<Toggle> actionQueue = new Array<Toggle>();
  private Array<ItemSummary> listeners = new Array<ItemSummary>();
  /**
   * Copied from the head entry's enabled flag when getNextAction hands out a skill in combat
   * render mode.
   */
  private boolean attackQueued = false;
  
  /**
   * Counted down by onTick and clamped at zero, so 30 left with 50 elapsed gives 0, not -20.
   */
  private long remainingDelay;
  
  public UnitActor() {
    super();
  }
  
  public UnitActor(BattleContext context) {
    super(context);
  }
  
  @Override
  public String toString() {
    return String.format("%s[ID: %d, Lvl: %d, HP:%.0f]",
        this.unitInfo.getKind(), this.id, this.unitInfo.getAscension(),
        this.getHp());
  }
  
  public UnitStatBlock getUnitInfo() {
    return this.unitInfo;
  }
  
  public void setUnitInfo(UnitStatBlock unitInfo) {
    this.unitInfo = unitInfo;
    if (unitInfo != null) {
      updateCachedStats();
    }
  }
  
  @Override
  public int getMaxHp() {
    // Truncates the cached float, so 1234.9 becomes 1234.
    return (int) getStat(ItemStat.MAX_HP);
  }
  
  public BaseStats2 getUnitStats() {
    return UnitStats.getSection(this.unitInfo.getKind());
  }
  
  public float getStat(ItemStat stat) {
    float value;
    // containsKey is used rather than a default read, so a stored 0 counts as cached and is not
    // reloaded from the stat block.
    if (cachedStats.containsKey(stat)) {
      value = cachedStats.get(stat, 0f);
    } else {
      // cache the value on first lookup
      value = this.unitInfo.getValue(stat);
      cachedStats.put(stat, value);
    }
    return value;
  }
  
  public void updateCachedStats() {
    PerfStats.begin("Unit.updateCachedStats");
    
    // Resetting from base values first keeps effect bonuses from stacking across repeated
    // rebuilds.
    for (ItemStat stat : ItemStat.EXTENDED_STATS) {
      cachedStats.put(stat, this.unitInfo.getValue(stat));
    }
    
    // Apply status effects
    for (StatusEffect effect : this.getEffects()) {
      switch (effect.getType()) {
        case STAT_BUFF:
          if (effect.getAbility() instanceof ItemStatSource) {
            ItemStatSource myAffects = (ItemStatSource) effect.getAbility();
            for (ObjectMap.Entry<ItemStat, Float> iter : myAffects.getItemBonuses().entries()) {
              ItemStat stat = iter.key; float bonus = iter.value;
              // Derived stats get the attribute's share first, then the attribute itself is
              // raised; STRENGTH +5 adds to ATTACK_DAMAGE and MAX_HP and adds 5 to STRENGTH.
              applyAttributeBonus(cachedStats, stat, bonus);
              cachedStats.put(stat, bonus + cachedStats.get(stat, 0f));
            }
          }
          break;
        case STAT_DEBUFF:
          if (effect.getAbility() instanceof ItemMultiplierSource) {
            ItemMultiplierSource myAffects = (ItemMultiplierSource) effect.getAbility();
            for (ObjectMap.Entry<ItemStat, Float> iter : myAffects.getItemMultipliers().entries()) {
              // Values from getItemMultipliers are negated and added rather than multiplied in, so
              // a value of 3 lowers the stat by 3.
              ItemStat stat = iter.key; float bonus = -iter.value;
              applyAttributeBonus(cachedStats, stat, bonus);
              cachedStats.put(stat, bonus + cachedStats.get(stat, 0f));
            }
          }
          break;
        case POLEMASTER_DRAIN:
          // Cast without a type check, so a POLEMASTER_DRAIN effect must carry a DrainSkill or
          // this throws ClassCastException.
          DrainSkill drain = (DrainSkill) effect.getAbility();
          float drainAttack = drain.getMovementSpeedModifier();
          float drainDodge = drain.getSkillsSpeedModifier();
          // Scales by one minus the modifier: 0.25 on 200 attack damage leaves 150.
          cachedStats.put(ItemStat.ATTACK_DAMAGE, (1 - drainAttack) * cachedStats.get(ItemStat.ATTACK_DAMAGE, 0f));
          cachedStats.put(ItemStat.DODGE, (1 - drainDodge) * cachedStats.get(ItemStat.DODGE, 0f));
          break;
        case TEAM_STAT_BOOST:
          // Same additive path as STAT_BUFF.
          if (effect.getAbility() instanceof ItemStatSource) {
            ItemStatSource mySource = (ItemStatSource) effect.getAbility();
            for (ObjectMap.Entry<ItemStat, Float> iter : mySource.getItemBonuses().entries()) {
              ItemStat stat = iter.key; float value = iter.value;
              applyAttributeBonus(cachedStats, stat, value);
              cachedStats.put(stat, value + cachedStats.get(stat, 0f));
            }
          }
          break;
        default:
          break;
      }
    }
    
    // Computed last so power reflects every effect applied above.
    this.powerRating = UnitStats.getPowerFromStats(this.unitInfo, cachedStats);
    PerfStats.end("Unit.updateCachedStats");
  }
  
  /**
   * Spreads an attribute bonus onto derived stats through UnitStats.getAttributeBonus, using the
   * unit kind's core stat. The bonus goes in the argument slot for that attribute: second for
   * STRENGTH, third for INTELLECT, fourth for AGILITY. Any other stat changes nothing here.
   */
  private void applyAttributeBonus(ObjectFloatMap<ItemStat> targets, ItemStat attribute, float bonus) {
    ItemStat stoneType = UnitStats.getCoreStat(this.unitInfo.getKind());
    switch (attribute) {
      case STRENGTH:
        targets.put(ItemStat.ATTACK_DAMAGE,
            (targets.get(ItemStat.ATTACK_DAMAGE, 0f) + UnitStats.getAttributeBonus(
                ItemStat.ATTACK_DAMAGE, bonus, 0f, 0f, stoneType)));
        targets.put(ItemStat.MAX_HP,
            (targets.get(ItemStat.MAX_HP, 0f) + UnitStats.getAttributeBonus(
                ItemStat.MAX_HP, bonus, 0f, 0f, stoneType)));
        
        break;
      
      case AGILITY:
        targets.put(ItemStat.ATTACK_DAMAGE,
            (targets.get(ItemStat.ATTACK_DAMAGE, 0f) + UnitStats.getAttributeBonus(
                ItemStat.ATTACK_DAMAGE, 0f, 0f, bonus, stoneType)));
        targets.put(ItemStat.ARMOR,
            (targets.get(ItemStat.ARMOR, 0f) + UnitStats.getAttributeBonus(
                ItemStat.ARMOR, 0f, 0f, bonus, stoneType)));
        targets.put(ItemStat.PHYSICAL_CRIT,
            (targets.get(ItemStat.PHYSICAL_CRIT, 0f) + UnitStats.getAttributeBonus(
                ItemStat.PHYSICAL_CRIT, 0f, 0f, bonus, stoneType)));
        
        break;
      
      case INTELLECT:
        targets.put(ItemStat.ATTACK_DAMAGE,
            (targets.get(ItemStat.ATTACK_DAMAGE, 0f) + UnitStats.getAttributeBonus(
                ItemStat.ATTACK_DAMAGE, 0f, bonus, 0f, stoneType)));
        targets.put(ItemStat.MAGIC_POWER,
            (targets.get(ItemStat.MAGIC_POWER, 0f) + UnitStats.getAttributeBonus(
                ItemStat.MAGIC_POWER, 0f, bonus, 0f, stoneType)));
        targets.put(ItemStat.MAGIC_RESISTANCE,
            (targets.get(ItemStat.MAGIC_RESISTANCE, 0f) + UnitStats.getAttributeBonus(
                ItemStat.MAGIC_RESISTANCE, 0f, bonus, 0f, stoneType)));
        
        break;
      
      default:
    } // end switch
  }
  
  @Override
  public void onDeath() {
    super.onDeath();
    // Teardown is handed to the context's runLater instead of running inside this call.
    getContext().runLater(new DeathSequence(this));
  }
  
  // ------------------------------------------------------------------------
  // Skills methods
  public void addSkill(SkillBase skill) {
    skills.add(skill);
    // Re-sorting on every add keeps skills in skill order, with unordered (-1) skills last.
    // findPassiveSkill therefore returns the first channeled skill by that order, and onTick
    // updates skills in that order.
    skills.sort(skillOrder);
  }
  
  public SkillBase findSkill(SkillType skillType) {
    // Linear scan that returns the first skill of that type, or null when none matches.
    for (int s = 0; s < skills.size; s++) {
      if (skills.get(s).getSkillType() == skillType) {
        return skills.get(s);
      }
    }
    return null;
  }
  
  public SkillBase findPassiveSkill() {
    SkillBase result;
    for (int s = 0; s < skills.size; s++) {
      result = skills.get(s);
      if (SkillStats.isChanneled(result.getSkillType())) {
        return result;
      }
    }
    return null;
  }
  
  /**
   * Returns the live array, so changes made by callers alter this unit's skills.
   */
  public Array<SkillBase> getSkills() {
    return skills;
  }
  
  public SkillBase getNextAction() {
    SkillBase nextAction = null;
    // An empty queue yields null; otherwise the head is read but left in place.
    if (actionQueue.size > 0) {
      Toggle toggle = actionQueue.first();
      // An idle head becomes an idle animation lasting the entry's timestamp; any other non-null
      // owner becomes that scripted animation.
      if (toggle.getOwner() == AnimationName.idle) {
        AnimationSkill idleTime = new AnimationSkill();
        idleTime.setAnimation(AnimationName.idle);
        idleTime.setDuration(toggle.getTimestamp());
        nextAction = idleTime;
      } else if (toggle.getOwner() != null) {
        AnimationSkill scriptedAnim = new AnimationSkill();
        scriptedAnim.setAnimation(toggle.getOwner());
        scriptedAnim.setDuration(toggle.getTimestamp());
        nextAction = scriptedAnim;
      } else {
        // Returns null if the unit lacks the queued skill, and then the step below is skipped in
        // combat render mode.
        nextAction = findSkill(toggle.getKind());
        // In combat render mode a found skill has its cooldown reset and sets attackQueued from
        // the entry; a channeled skill also fills mana to max.
        if (nextAction != null && GameConfig.currentMode == ScreenMode.COMBAT_RENDER) {
          nextAction.resetCooldown();
          attackQueued = toggle.getEnabled();
          if (SkillStats.isChanneled(toggle.getKind())) {
            this.setMana(this.getMaxMana());
          }
        }
      }
    }
    return nextAction;
  }
  
  public boolean isAttackQueued() {
    return this.attackQueued;
  }
  
  /**
   * Enqueues a skill onto the action queue.
   */
  public void queueAction(SkillType kind) {
    enqueueAction(kind, false);
  }
  
  /**
   * Enqueue a skill onto the action queue together with a flag that becomes
   * the attack-queued state when the entry is taken.
   * 
   * @param kind action to enqueue. if null, then the top action is removed
   * @param enabled flag stored with the queued entry
   */
  public void enqueueAction(SkillType kind, boolean enabled) {
    // A null kind pops the head; on an empty queue it does nothing.
    if (kind != null) {
      Toggle toggle = new Toggle(kind, enabled);
      actionQueue.add(toggle);
    } else if (actionQueue.size > 0) {
      actionQueue.removeIndex(0);
    }
  }
  
  public void removeIncomingTargets() {
    // Removes every spawn whose renderer's action was cast by this unit, matched by id; null
    // spawns, renderers or actions are skipped.
    for (Spawn spawn : this.getContext().getSpawns()) {
      if (spawn == null || spawn.getRenderer() == null) {
        continue;
      }
      SkillBase skill = spawn.getRenderer().getAction();
      if (skill != null) {
        if (skill.getCaster().getId() == this.getId()) {
          this.getContext().removeSpawn(spawn);
        }
      }
    }
  }
  
  /**
   * Cancels casting skills and removes all of the character's skills
   */
  public void clearAllSkills() {
    // Casting skills are cancelled before the list is emptied so their cancel logic still runs.
    finishActiveSkills();
    skills.clear();
  }
  
  /**
   * Registers an item summary with this unit
   */
  public void addListener(ItemSummary summary) {
    listeners.add(summary);
  }
  
  public Iterable<ItemSummary> getListeners() {
    return this.listeners;
  }
  
  @Override
  protected void onTick(long elapsed, boolean active) {
    super.onTick(elapsed, active);
    if (!active) return;
    
    // CASTING_FREEZE pauses both the delay countdown and every skill update for the tick.
    if (!hasEffect(StatusEffect2.CASTING_FREEZE)) {
      remainingDelay -= elapsed;
      remainingDelay = Math.max(remainingDelay, 0);
      
      for (int s = 0; s < skills.size; s++) {
        SkillBase skill = skills.get(s);
        
        // A per-skill trace line is written only while the store's pending flag is set.
        if (FlagStore.getInstance().pending) {
          DebugLogger.logInfo("TICK " + FixedStepClock.getCurrentTick() + ": " + this.getClass().getSimpleName() + "\t" + this
              .getId() + "\t" + skill.getSkillType());
        }
        skill.update(elapsed);
      }
    }
  }
  
  @Override
  protected void clearDirty() {
    // A dirty unit gets its stat cache rebuilt here, which picks up effect changes.
    updateCachedStats();
    dirty = false;
  }
  
  /**
   * Cancels skills that are currently casting
   */
  public void finishActiveSkills() {
    for (int s = 0; s < skills.size; s++) {
      SkillBase skill = skills.get(s);
      // Only skills still casting are cancelled; the others keep their state.
      if (skill.isCasting()) {
        skill.cancel();
      }
    }
  }
  
  public void setRemainingDelay(long remainingDelay) {
    this.remainingDelay = remainingDelay;
  }
  
  public long getRemainingDelay() {
    return remainingDelay;
  }
  
  // ---------------------------------
  // Physics stuff
  public float getMoveSpeed() {
    // Base 600 scaled by one plus the modifier: 0.25 gives 750, and -1 gives 0.
    return 600 * (1 + getStat(ItemStat.MOVEMENT_SPEED_MODIFIER));
  }
  
  @Override
  public float getScale() {
    // Adds the skills speed modifier straight onto the base scale, so 1 with 0.2 gives 1.2.
    return super.getScale() + getStat(ItemStat.SKILLS_SPEED_MODIFIER);
  }
}
