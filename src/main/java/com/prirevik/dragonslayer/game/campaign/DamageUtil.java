/*
 * Static combat math for damage, healing, energy, area effects and stat-block setup. attackAll is
 * the core of the damage path. For each live target it checks dodge, then walks the ActionConfig
 * chain through getNext, rolling crit and applying mitigation, shields and immunity. It then
 * changes HP and mana, may schedule a stagger and posts events. Finally it credits the attacker
 * with mana per kill and with life steal. healAll follows the same chain walk, using negated
 * amounts. The single-target and area wrappers borrow pooled arrays, vectors or config copies and
 * release them after the call.
 */
package com.prirevik.dragonslayer.game.campaign;

import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.FloatArray;
import com.prirevik.dragonslayer.FlagStore;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.ServerEnvironment;
import com.prirevik.dragonslayer.animtool.CombatSimScreen;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.action.ActionConfig;
import com.prirevik.dragonslayer.action.ActionSource;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.action.DebugLogger;
import com.prirevik.dragonslayer.action.TargetFinder;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.clock.FixedStepClock;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.effect.ExplodingShieldEffect;
import com.prirevik.dragonslayer.game.effect.HealingShieldEffect;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.concurrent.TimeUnit;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class DamageUtil {

	public static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(90);

	private static Log log = LogFactory.getLog(DamageUtil.class);

	public static boolean attackUnit(Entity attacker, Entity target, ActionConfig config, SkillBase skill) {
		return attackUnit(attacker, target, null, config, skill);
	}

	/**
	 * Returns true when this attack kills the target. A target already at or below 0 HP is skipped
	 * and gives false. The target is wrapped in a pooled one-element array so the shared attackAll
	 * path can be reused, and the array goes back to the pool afterwards.
	 */
	public static boolean attackUnit(Entity attacker, Entity target, Vector3 targetPos, ActionConfig config, SkillBase skill) {
		boolean expired = false;

		if (target.getHp() <= 0) {
			return expired;
		}

		Array<Entity> targets = Pools2.obtainUnitArray();
		targets.add(target);

		if (attackAll(attacker, targets, null, config, skill) > 0) {
			expired = true;
		}

		Pools2.freeUnitArray(targets);

		return expired;
	}

	/**
	 * Attack a list of targets, using the given config. Returns the number of
	 * deaths caused.
	 */
	public static int attackAll(Entity attacker, Array<Entity> targets, ActionConfig config, SkillBase skill) {
		return attackAll(attacker, targets, null, config, skill);
	}

	public static int attackAll(Entity attacker, Array<Entity> targets, Vector3 targetPos, ActionConfig config, SkillBase skill) {
		// Per-target damage is inserted at index i, so it stays aligned with targets. The array is
		// borrowed from the pool and freed before returning.
		FloatArray damage = Pools2.obtainFloatArray();
		int expiredCount = 0;

		float totalDamage = 0;
		float energyGained = 0;
		float lifeStealHeal = 0;

		for (int i = 0; i < targets.size; i++) {
			Entity target = targets.get(i);

			// Dead targets get no damage, energy, events or kill credit.
			if (target.getHp() <= 0) {
				// Target is already dead; record no damage for it.
				damage.insert(i, 0);
			} else {
				// Dodge is rolled once per target, so a dodge cancels every entry in the chain.
				boolean dodged = tryDodge(target);
				if (dodged) {
					damage.insert(i, 0);
				} else {
					boolean wasCrit = false;
					float attemptDamage = 0;
					float energyForTarget = 0;

					ActionConfig subConfig = config;
					while (subConfig != null) {
						final DamageType damageType = subConfig.getType();
						boolean isCrit = rollCrit(attacker, target, subConfig);
						// Crit is sticky down the chain. If the second entry crits, the third
						// deals double damage whatever its own roll.
						if (wasCrit || isCrit) {
							wasCrit = true;
						}
						// Each entry deals its own damage, computed from subConfig.
						float interm = calculateDamage(attacker, target, subConfig, wasCrit);
						if (interm > 0) {
							// Shields see only positive damage. The healing shield absorbs first,
							// and the exploding shield receives only what is left.
							if (target.hasEffect(StatusEffect2.BROZERKER_HEALING_SHIELD)) {
								HealingShieldEffect healingShieldEffect = (HealingShieldEffect) target.findEffect(StatusEffect2.BROZERKER_HEALING_SHIELD);
								interm = healingShieldEffect.absorb(interm);
							}
							if (target.hasEffect(StatusEffect2.BROZERKER_EXPLODING_SHIELD)) {
								ExplodingShieldEffect explodingShieldEffect = (ExplodingShieldEffect) target.findEffect(StatusEffect2.BROZERKER_EXPLODING_SHIELD);
								interm = explodingShieldEffect.absorb(interm);
							}
						}
						// HP is not reduced until the whole chain is summed. Each entry is
						// therefore capped against the pre-hit HP: a target at 100 HP hit for 300
						// counts as 100.
						float cappedForEnergy = Math.min(target.getHp(), interm);

						// Energy gain is scaled by the damage dealt relative to the target's max HP.
						float lvDiv = cappedForEnergy / target.getMaxHp();
						if (subConfig.isInterruptible()) {
							// With max HP 1000 and 200 counted damage, lvDiv is 0.2, so the target
							// gains 0.2 times the configured fraction of its max mana. This runs
							// before immunity, so an immune target can still gain energy.
							energyForTarget += lvDiv * (SkillStats.getEnergyFromDamageReceived() * target.getMaxMana());
						}

						float immunityScale = 1;

						// True-type entries bypass both immunities. Immunity zeroes the entry's
						// damage but still posts a text event and a shield-bubble effect.
						if (!subConfig.isTrueType()) {
							if (damageType == DamageType.PHYSICAL && target.hasEffect(StatusEffect2.PHYSICAL_IMMUNITY)) {
								immunityScale = 0;

								EventBus.post(EventFactory.createTextEvent(target, TextKeys.physicalImmune.toString(), Callback.PHYSICAL_IMMUNE));
								EventBus.post(EventFactory.createEffectEvent(target, CombatEffect.MonsterPhysImp_ShieldBubble, 350));
							}

							if (damageType == DamageType.MAGIC && target.hasEffect(StatusEffect2.MAGIC_IMMUNITY)) {
								immunityScale = 0;

								EventBus.post(EventFactory.createTextEvent(target, TextKeys.magicImmune.toString(), Callback.MAGIC_IMMUNE));
								EventBus.post(EventFactory.createEffectEvent(target, CombatEffect.MonsterMagicImp_ShieldBubble, 350));
							}
						}

						float thisAttemptDamage = immunityScale * interm;
						attemptDamage += thisAttemptDamage;

						// Life steal uses the damage left after immunity, so an immune target
						// yields no heal.
						lifeStealHeal += lifeStealAmount(attacker, target, subConfig, thisAttemptDamage);
						subConfig = subConfig.getNext();
					}

					damage.insert(i, attemptDamage);
					totalDamage += attemptDamage;
					if (FlagStore.getInstance().pending) {
						DebugLogger.logInfo(String.format("TICK %d: Entity %s attacked Target %s for %.0f damage", FixedStepClock.getCurrentTick(), attacker, target, attemptDamage));
					}

					if (attemptDamage > 0) {
						// Tutorial targets cannot be killed by a single hit
						if (target.hasEffect(StatusEffect2.TUTORIAL_BUFF)) {
							// A tutorial target hit for more than its HP is halved instead,
							// floored at 1. At 10 HP a 50-damage hit leaves 5, and at 1.5 HP it
							// leaves 1. Damage exactly equal to HP takes the else branch and can
							// reach 0.
							if (attemptDamage > target.getHp()) {
								target.setHp(Math.max(1f, target.getHp() / 2f));
							} else {
								target.setHp(target.getHp() - attemptDamage);
							}
						} else {
							target.setHp(target.getHp() - attemptDamage);
						}

						if (!target.hasEffect(StatusEffect2.TUTORIAL_BUFF)) {
							target.setMana(target.getMana() + energyForTarget);
						}

						// Heavy hits may stagger the target unit
						if (target instanceof UnitActor && canStagger(attacker, (UnitActor)target, config, attemptDamage)) {
							final UnitActor unit = ((UnitActor)target);
							unit.getContext().runLater(new CastFreezeReleaser(unit));
						}

						// The hit event reports the head config's type and stoppable flag,
						// together with the sticky crit flag.
						EventBus.post(EventFactory.createProjectileEvent(attacker, target, attemptDamage, config.getType(), wasCrit, config.isStoppable(), skill));

						if (target.getHp() <= 0) {
							expiredCount++;

							EventBus.post(EventFactory.createPairEvent(attacker, target));
						}

					}
				}
			}
		}

		config.addTotal(totalDamage);
		// Each kill grants 0.4 × 750 = 300 mana, so two kills give 600.
		float manaToAdd = ((expiredCount) * (0.4f * 750)) + energyGained;
		if (!attacker.hasEffect(StatusEffect2.TUTORIAL_BUFF)) {
			attacker.setMana(manaToAdd + attacker.getMana());
		}
		// Life steal is pooled across all targets and entries. It heals only an attacker that is
		// still alive.
		if (lifeStealHeal > 0 && attacker.getHp() > 0) {
			attacker.setHp(attacker.getHp() + lifeStealHeal);
			EventBus.post(EventFactory.createHealEvent(attacker, attacker, lifeStealHeal, skill));
		}

		Pools2.freeFloatArray(damage);

		return expiredCount;
	}

	private static boolean canStagger(Entity attacker, UnitActor targetUnit, ActionConfig config, float targetDamageDealt) {
		// The damage threshold is eight times the effective resistance of the head config's type.
		// With resistance 25 a hit must exceed 200. With 0 resistance, any positive damage
		// staggers.
		return  (config.isActive()
				// must be used by a unit
				&& attacker instanceof UnitActor
				// must not have a steadfast effect
				&& !targetUnit.hasEffect(StatusEffect2.STEADFAST) 
				// must not have a stun effect
				&& !targetUnit.hasEffect(StatusEffect2.STUN) 
				// must deal a reasonable amount of damage
				&& targetDamageDealt > 8.0f * Math.max(0.0f, getEffectiveResistance(((UnitActor)attacker), targetUnit, config.getType())));
	}

	private static boolean rollCrit(Entity attacker, Entity target, ActionConfig config) {
		boolean rollCrit = false;
		// Crits are possible only on blockable configs between two UnitActors. Damage types other
		// than magic and physical have a crit stat of 0.
		if (config.isBlockable() && attacker instanceof UnitActor && target instanceof UnitActor) {
			UnitActor atk = (UnitActor) attacker;
			float critStat = 0;
			switch (config.getType()) {
				case MAGIC:
					// Magic attacks use MAGIC_CRIT only when the attacker's kind has INTELLECT as
					// its core stat; otherwise they use PHYSICAL_CRIT.
					critStat = UnitStats.getCoreStat(atk.getUnitInfo().getKind()) == ItemStat.INTELLECT ? atk.getStat(ItemStat.MAGIC_CRIT) : atk.getStat(ItemStat.PHYSICAL_CRIT);
					break;
				case PHYSICAL:
					critStat = atk.getStat(ItemStat.PHYSICAL_CRIT);
					break;
				default:
					critStat = 0;
					break;
			}
			// Crit chance is the crit stat divided by 100 plus resistance. A stat of 50 against
			// resistance 150 gives 0.2.
			float effectiveRating = critStat / (100f + getEffectiveResistance(atk, (UnitActor) target, config.getType()));
			rollCrit = attacker.getContext().getRandom().nextFloat() < effectiveRating;
		}
		return rollCrit;
	}

	private static float lifeStealAmount(Entity attacker, Entity target, ActionConfig config, float attemptDamage) {
		float lifeStealHeal = 0;
		if (target instanceof UnitActor && attacker instanceof UnitActor) {
			UnitActor unit = (UnitActor) target;
			// Only physical entries steal life. The stolen fraction rises with the attacker's
			// LIFE_STEAL_RATING and falls as the target's level grows.
			if (config.getType() == DamageType.PHYSICAL) {
				lifeStealHeal += (1f - ((100 + unit.getUnitInfo().getLevel()) / (100 + unit.getUnitInfo().getLevel() + ((UnitActor) attacker).getStat(ItemStat.LIFE_STEAL_RATING)))) * attemptDamage;
			}
		}
		return lifeStealHeal;
	}

	public static void heal(Entity attacker, Entity target, ActionConfig config, SkillBase skill) {
		heal(attacker, target, null, config, skill);
	}

	public static void heal(Entity attacker, Entity target, Vector3 targetPos, ActionConfig config, SkillBase skill) {
		// Written as !(hp > 0) so that NaN HP is also skipped. targetPos is not passed on to
		// healAll.
		if (!(target.getHp() > 0)) {
			return;
		}

		Array<Entity> targets = Pools2.obtainUnitArray();
		targets.add(target);

		healAll(attacker, targets, null, config, skill);

		Pools2.freeUnitArray(targets);
	}

	public static void healAll(Entity attacker, Array<Entity> targets, ActionConfig config, SkillBase skill) {
		healAll(attacker, targets, null, config, skill);
	}

	public static void healAll(Entity attacker, Array<Entity> targets, Vector3 targetPos, ActionConfig config, SkillBase skill) {
		float healedTotal = 0;
		float energyGenerated = 0;

		for (int i = 0; i < targets.size; i++) {
			Entity target = targets.get(i);

			if (target.getHp() <= 0) {
				// Target is already dead; nothing to heal.
			} else {
				float amountForTarget = 0;
				ActionConfig subConfig = config;
				while (subConfig != null) {
					// Every chain entry heals its own amount.
					float healAmount = getHealAmount(attacker, target, subConfig);
					amountForTarget += healAmount;

					// Divides by the target's max HP; a max HP of 0 would make this infinite or NaN.
					float lvDiv = healAmount / target.getMaxHp();

					if (subConfig.isVisible()) {
						// Energy from healing scales by the heal's share of the target's max HP.
						// Healing 100 on 1000 max HP, with an attacker whose max mana is 1000,
						// gives 0.1 × 0.9 × 1000 = 90.
						energyGenerated += lvDiv * (0.9f * attacker.getMaxMana());
					}

					subConfig = subConfig.getNext();
				}
				healedTotal += amountForTarget;
				if (FlagStore.getInstance().pending) {
					DebugLogger.logInfo(String.format("TICK %d: Entity %s healed Target %s for %.0f damage", FixedStepClock.getCurrentTick(), attacker, target, amountForTarget));
				}

				if (amountForTarget > 0) {
					// The heal event is posted only when the head config is stoppable. HP is still
					// raised either way.
					target.setHp(target.getHp() + amountForTarget);

					if (config.isStoppable()) {
						EventBus.post(EventFactory.createHealEvent(attacker, target, amountForTarget, skill));
					}
				}
			}
		}

		// Heals are recorded as a negative total, matching the sign convention in which damage
		// totals are positive.
		config.addTotal(-healedTotal);
		if (!attacker.hasEffect(StatusEffect2.TUTORIAL_BUFF)) {
			attacker.setMana(attacker.getMana() + energyGenerated);
		}
	}

	public static float calculateDamage(Entity attacker, Entity target, ActionConfig config, boolean wasCrit) {
		float damage = 0;

		float baseDamage = config.getAmount() * 1f + 0f;
		// Non-positive amounts, which is how heals are stored, deal no damage.
		if (baseDamage <= 0) {
			return damage;
		}

		if (target instanceof UnitActor && attacker instanceof UnitActor) {
			UnitActor targetUnit = (UnitActor) target;

			if (!config.isTrueType()) {
				// The formula reduces to base² / (base + 8 × resistance). Base 100 against
				// resistance 25 gives denom 2 and damage 33.3. Zero resistance leaves the base
				// unchanged.
				float denom = getEffectiveResistance((UnitActor) attacker, targetUnit, config.getType()) * 8f / baseDamage;
				damage = baseDamage / ((float) Math.pow(1f + denom, 1f));
			} else {
				damage = baseDamage;
			}

			if (wasCrit) {
				damage = applyCritMultiplier(attacker, target, damage);
			}

			// Both damage-reduction effects scale damage by (1 − scaledA) after the crit doubling.
			// The physical reduction does not apply to reflectable configs.
			if (target.hasEffect(StatusEffect2.BROZERKER_REDUCED_MAGIC_DAMAGE) && config.getType() == DamageType.MAGIC) {
				damage *= (1f - target.findEffect(StatusEffect2.BROZERKER_REDUCED_MAGIC_DAMAGE).getAbility().getScaledA());
			}

			if (target.hasEffect(StatusEffect2.FAITH_HEALER_REDUCED_PHYSICAL_DAMAGE) && config.getType() == DamageType.PHYSICAL && !config.isReflectable()) {
				damage *= (1f - target.findEffect(StatusEffect2.FAITH_HEALER_REDUCED_PHYSICAL_DAMAGE).getAbility().getScaledA());
			}

			// Outside the LIVE channel, a queued attack forces lethal damage. Reduced-damage sim
			// mode or combat-render mode forces damage to 1.
			if (GameConfig.channel != ServerEnvironment.LIVE && attacker instanceof UnitActor && ((UnitActor) attacker).isAttackQueued()) {
				damage = Float.MAX_VALUE;
			} else if (GameConfig.channel != ServerEnvironment.LIVE && (CombatSimScreen.reducedDamage || GameConfig.currentMode == ScreenMode.COMBAT_RENDER)) {
				damage = 1f;
			}
		} else {
			// If either side is not a UnitActor, the base amount is dealt unmitigated and a
			// warning is logged.
			log.warn("Can't fully calculate damage for entities that aren't Units.");
			damage = baseDamage;
		}

		return damage;
	}

	private static float getEffectiveResistance(UnitActor attacker, UnitActor target, DamageType type) {
		// Magic uses magic resistance minus the attacker's ignore stat. Every other type uses
		// armor minus penetration. Both results are floored at 0.
		return type == DamageType.MAGIC ? Math.max(0,target.getStat(ItemStat.MAGIC_RESISTANCE) - attacker.getStat(ItemStat.IGNORE_MAGIC_RESISTANCE)) :
			Math.max(0,target.getStat(ItemStat.ARMOR) - attacker.getStat(ItemStat.ARMOR_PENETRATION));
	}

	public static float applyCritMultiplier(Entity attacker, Entity target, float damage) {
		// The multiplier is always 2, regardless of attacker or target.
		return 2 * damage;
	}

	public static float getHealAmount(Entity attacker, Entity target, ActionConfig config) {
		// Healing amounts are stored as negative values.
		return Math.max(0, -config.getAmount());
	}

	/**
	 * Calculates the location for the ability's area effect to be applied and then
	 * loops through all the targets, damaging them if that flag is set.
	 */
	public static void applyAreaEffect(Entity attacker, Spawn spawn, Entity target, Vector3 targetPos, boolean applyToTarget, ActionSource source) {
		// A non-positive scale means no area. Only the given target is attacked, and only when it
		// is non-null and applyToTarget is set.
		if (source.getSequence().getScale() <= 0) {
			if (target != null && applyToTarget) {
				// attackAll adds to the config's running total, so each attack gets its own pooled
				// copy of the chain, freed right after use.
				ActionConfig copy = ActionConfig.obtain().copyFrom(source.getSequence());
				attackUnit(attacker, target, targetPos, copy, source.getAction());
				ActionConfig.freeChain(copy);
			}
			return;
		}

		Vector3 atPos = Pools2.obtainVector3();
		// The area centre is chosen in order: explicit position, then spawn position, then the
		// target's position.
		if (targetPos != null) {
			atPos.set(targetPos);
		} else if (spawn != null) {
			atPos.set(spawn.getPosition());
		} else {
			atPos.set(target.getPosition());
		}

		// find all units within the scale area at the target position
		Array<Entity> targets = TargetFinder.findInAreaAt(attacker, atPos, source.getSequence().getScale());

		for (int i = 0; i < targets.size; i++) {
			// When applyToTarget is false, the targets are found and released but none is
			// attacked.
			if (applyToTarget) {
				ActionConfig copy = ActionConfig.obtain().copyFrom(source.getSequence());
				DamageUtil.attackUnit(attacker, targets.get(i), copy, source.getAction());
				ActionConfig.freeChain(copy);
			}
		}

		TargetFinder.releaseList(targets);
		Pools2.freeVector3(atPos);
	}

	/**
	 * Try to dodge an attack (see {@link ItemStat#DODGE}). Returns true if the
	 * attack was dodged.
	 */
	public static boolean tryDodge(Entity entity) {
		// Combat-render mode never dodges.
		if (GameConfig.currentMode == ScreenMode.COMBAT_RENDER) {
			return false;
		}

		float chance = 0;
		if (entity instanceof UnitActor) {
			// Reduction = (100/(Dodge + 100))
			chance = 1f - (100f / (((UnitActor) entity).getStat(ItemStat.DODGE) + 100f));
		}

		if (chance > 0 && entity.getContext().getRandom().nextFloat() < chance) {
			showDodge(entity);
			return true;
		}
		return false;
	}

	public static void showDodge(Entity entity) {
		EventBus.post(EventFactory.createHealEvent(entity));
	}

	public static void addEnergy(Entity attacker, Entity target, float amount, boolean postEvent, SkillBase skill) {
		float startEnergy = target.getMana();
		if (!target.hasEffect(StatusEffect2.TUTORIAL_BUFF)) {
			target.setMana(target.getMana() + amount);
		}

		if (postEvent) {
			// The delta is measured after the change, so a tutorial-buffed target posts an event
			// with a delta of 0.
			float deltaEnergy = target.getMana() - startEnergy;
			EventBus.post(EventFactory.createDamageEvent(target, deltaEnergy, skill));
		}
	}

	public static void addEnergy(Entity attacker, Entity target, float amount, boolean postEvent) {
		addEnergy(attacker, target, amount, postEvent, null);
	}

	public static UnitStatBlock createEntity(UnitType key, Rarity state, int level, int capacity, boolean scaleHP) {
		UnitStatBlock entity = createEntity(key, state, level, capacity);
		for (SkillType skill : entity.attributeKeys()) {
			// Every attribute key is set to capacity before HP scaling is flagged.
			entity.setCount(skill, capacity);
		}
		entity.setHpScaled(scaleHP);
		return entity;
	}

	public static UnitStatBlock createEntity(UnitType key, Rarity state, int level, int capacity) {
		UnitStatBlock entity = new UnitStatBlock();
		// The capacity argument is passed to setLevel, and the level argument is passed to
		// setAscension.
		entity.setLevel(capacity);
		entity.setState(state);
		entity.setAscension(level);
		entity.setUnitClass(key);
		// Skills are unlocked from the rarity just set, before auto-recalculation is enabled.
		EquipmentRules.unlockSkillsForRarity(entity);
		entity.setAutoRecalc(true);
		return entity;
	}
}
