/*
 * Reacts to each DamageAction passed to onEvent by recording, showing and decorating the hit on
 * the AttackScreen given to the constructor. A hit whose truncated amount is not zero adds the
 * event's raw amount to a per-attacker total in the screen's unitTimers map. It may also spawn
 * floating numbers through the screen's sceneRenderer. When the hit carries an ability, it places
 * a skill-specific particle effect at the target and posts a matching sound event on the EventBus.
 * Effect and sound come from two separate switches on the skill type, so a skill can have either,
 * both or neither. A pooled Vector3 is taken before the first switch and returned after the
 * second.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.action.DamageType;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.skills.DualEffectSkill;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.Modifier;
import com.prirevik.dragonslayer.effect.Callback;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.ParticleActor;
import com.prirevik.dragonslayer.game.action.DamageAction;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Listener for DamageAction events. All work happens in onEvent, which reads the event and acts
 * through the screen held in context, the EventBus and the Pools2 vector pool.
 */
class DamageEffectHandler implements EventListener2<DamageAction> {
	/**
	 * Screen that supplies the unitTimers map for per-attacker totals and the sceneRenderer for
	 * floating text and particle effects. It is set once in the constructor.
	 */
	final AttackScreen context;

	/**
	 * Binds the handler to one screen. Nothing here checks for null, so a null screen would only
	 * surface when onEvent first reaches context.
	 */
	DamageEffectHandler(AttackScreen screen) {
		context = screen;
	}

	/**
	 * Handles one damage event in three stages, each with its own guard: bookkeeping of the
	 * attacker's total, floating text, and the ability's hit effect with sound. All three are
	 * skipped when the truncated amount is zero.
	 */
	@Override
	public void onEvent(DamageAction damage) {
		// Negates the event amount and truncates it toward zero with the int cast, so -12.7
		// becomes 12 and +3.9 becomes -3. This value only feeds the zero test and the floating
		// text.
		int damageAmount = (int) -damage.getAmount();
		// Any amount whose size is below 1 skips everything below, including the per-unit total.
		// For example, -0.4 truncates to 0 even though the raw amount was not zero.
		if (damageAmount != 0) {
			// Accumulate the damage dealt, keyed by the attacker's unit
			if (damage.getAttacker() instanceof UnitActor) {
				UnitActor attackerUnit = (UnitActor) damage.getAttacker();
				// The map key is whatever getUnitInfo() returns, and a missing key starts at
				// 0. The raw getAmount() is added, not the negated damageAmount, so the stored
				// total keeps the sign of the event. Two hits of -10 and -5 leave -15.
				float total = context.unitTimers.get(attackerUnit.getUnitInfo(), 0f) + damage.getAmount();
				// get and put use the same key, so repeated hits from one unit keep adding to one
				// entry. Attackers that are not UnitActor instances are never counted.
				context.unitTimers.put(attackerUnit.getUnitInfo(), total);
			}

			// Floating numbers appear only for blocked or critical hits, and never while
			// GameConfig.currentMode is COMBAT_RENDER. An ordinary hit that is neither adds no
			// text.
			if (((damage.isBlocked()) || damage.isCritical())
					&& (GameConfig.currentMode != ScreenMode.COMBAT_RENDER)) {
				// Picks one of four styles from two tests: MAGIC versus every other DamageType,
				// and critical versus not. A critical magic hit gives MAGIC_DAMAGE_CRIT, and a
				// blocked, non-critical hit of any other type gives PHYSICAL_DAMAGE. A hit that is
				// both blocked and critical gets the critical style.
				Callback damageCallback = ((damage.getDamageType() == DamageType.MAGIC)
						? (damage.isCritical() ? Callback.MAGIC_DAMAGE_CRIT : Callback.MAGIC_DAMAGE)
						: (damage.isCritical() ? Callback.PHYSICAL_DAMAGE_CRIT : Callback.PHYSICAL_DAMAGE));

				// The text is the negated, truncated amount from above, formatted by
				// UiUtils.formatSignedCount and anchored on the event target.
				context.sceneRenderer.spawnFloatingText(damage.getTarget(), UiUtils.formatSignedCount(damageAmount), damageCallback);
			}

			// Hit effects are skipped only for units whose HIT_ANIMATIONS setting is "false" and that are not flagged visible
			if ((!(damage.getTarget() instanceof UnitActor)) || ((UnitActor) damage.getTarget()).getUnitInfo().getSlotText(BattleMode.CAMPAIGN, Modifier.HIT_ANIMATIONS) == null
					|| !((UnitActor) damage.getTarget()).getUnitInfo().getSlotText(BattleMode.CAMPAIGN, Modifier.HIT_ANIMATIONS).equals("false")
					|| ((Entity) damage.getTarget()).visible) {
				// This point is reached when the target is not a UnitActor, has no HIT_ANIMATIONS
				// text, has any text other than "false", or is visible. The null test on
				// getSlotText runs before equals, so equals is never called on null. Past this
				// check, a hit without an ability gets no particle effect and no sound, and the
				// check also guards getCaster and getSkillType.
				if (damage.getAbility() != null) {
					// Taken from the shared pool here and given back only at the end of this
					// block, after both switches. A throw between the two points would leave it
					// unreturned.
					Vector3 attachPoint = Pools2.obtainVector3();
					// The caster is read once and passed to facingBetweenUnits in the cases that
					// mirror their effect.
					UnitActor caster = damage.getAbility().getCaster();
					// Hands the pooled vector to AiDispatcher together with the target, before any
					// case reads it. Cases that want the unit's own position pass
					// damage.getTarget().getPosition() instead and leave this vector unused.
					AiDispatcher.computeAttachPoint(damage.getTarget(), attachPoint);
					// Holds the effect a case creates so it can be mirrored. default leaves it
					// unassigned, which compiles only because nothing after the switch reads it.
					ParticleActor effect;
					// Maps the skill type to a visual: each handled case creates an effect, then
					// mirrors it when the caster-to-target facing matches a side. Most cases
					// mirror on Side.RIGHT, the Electroyeti and Faith Healer cases mirror on
					// Side.LEFT, and SNAP_DRAGON_1 never mirrors.
					switch (damage.getAbility().getSkillType()) {
						// This three-argument addEffect takes an effect, a position and a flag.
						// Other cases use a four-argument form with a numeric third argument such
						// as 50L, -1L, 199 or 150.
						case BARDBARIAN_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBardbarian_AWaveBImpact, attachPoint,
									true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case BARDBARIAN_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBardbarian_Skill3Impact,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Placed at the target's position instead of the pooled attach point. The
						// same holds for Bone Dragon skill 1, every Catapult Knight case and
						// Electroyeti 0, 1 and 3.
						case AQUATIC_MAN_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroAquaticMan_AttackWaterSpout,
									damage.getTarget().getPosition(), true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case BONE_DRAGON_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBoneDragon_AttackSmoke_Landed,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case BONE_DRAGON_1:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBoneDragon_Skill1Fire_Landed,
									damage.getTarget().getPosition(), true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Both Brozerker cases create an effect but have no entry in the sound
						// switch, so these hits post no sound event.
						case BROZERKER_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBrozerker_Impact,
									attachPoint, 50L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case BROZERKER_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBrozerker_Damage,
									attachPoint, 50L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case CATAPULT_KNIGHT_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroCatapultKnight_Hit,
									damage.getTarget().getPosition(), true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Two layered effects, ground and top, start at the same position and get
						// the same mirroring, so the layers stay aligned.
						case CATAPULT_KNIGHT_1:
							effect = context.sceneRenderer.addEffect(
									CombatEffect.HeroCatapultKnight_Skill1RockLand_Ground,
									damage.getTarget().getPosition(), true);
							// top is declared in this case but is in scope for the whole switch
							// block. That is why CATAPULT_KNIGHT_2 assigns it without declaring
							// it, so moving this declaration or reordering the cases breaks that
							// case.
							ParticleActor top = context.sceneRenderer.addEffect(
									CombatEffect.HeroCatapultKnight_Skill1RockLand_Top, damage.getTarget()
											.getPosition(), true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
								top.setMirrored(true);
							}
		
							break;
						case CATAPULT_KNIGHT_2:
							effect = context.sceneRenderer.addEffect(
									CombatEffect.HeroCatapultKnight_Skill2SmokeLand_Ground,
									damage.getTarget().getPosition(), true);
							top = context.sceneRenderer.addEffect(CombatEffect.HeroCatapultKnight_Skill2SmokeLand_Top,
									damage.getTarget().getPosition(), true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
								top.setMirrored(true);
							}
		
							break;
						case CATAPULT_KNIGHT_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroCatapultKnight_Skill3RockLand,
									damage.getTarget().getPosition(), true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Three skill types share one effect. The sound switch treats them
						// separately and gives CENTAUR_OF_ATTENTION_0 a random pick of two sounds.
						case CENTAUR_OF_ATTENTION_0:
						case CENTAUR_OF_ATTENTION_1:
						case CENTAUR_OF_ATTENTION_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroCentaur_HitImpact, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
							break;
						// Both types share the laser point effect. Of the Cosmic Elf types, only
						// COSMIC_ELF_3, with its separate Hit effect below, has a sound entry.
						case COSMIC_ELF_0:
						case COSMIC_ELF_4:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroVulcanElf_LaserPoint,
									attachPoint, 199, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case COSMIC_ELF_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroVulcanElf_Hit, attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case DARK_DRACUL_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroVampireDragon_hit, attachPoint,
									true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
							break;
						// Four skill types share one impact, but only DRAGON_LADY_1 posts a sound
						// in the second switch.
						case DRAGON_LADY_0:
						case DRAGON_LADY_1:
						case DRAGON_LADY_2:
						case DRAGON_LADY_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroDragonLady_impact, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case DUST_DEVIL_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroSandDragon_sandball_impact,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Uses a second pooled vector set to the target's position, leaving
						// attachPoint untouched. This vector is freed inside the case, while
						// attachPoint is still freed after the sound switch.
						case DUST_DEVIL_2:
							Vector3 lowerAttachPoint = Pools2.obtainVector3().set(damage.getTarget()
									.getPosition());
		
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroSandDragon_FirePlumeLanded,
									lowerAttachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							// Must stay after addEffect and before break, since the vector was
							// obtained inside this case and nothing later frees it.
							Pools2.freeVector3(lowerAttachPoint);
							break;
						case DUST_DEVIL_4:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroSandDragon_FireBallHit,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case ELECTROYETI_0:
						case ELECTROYETI_1:
						case ELECTROYETI_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroElectroYeti_impact, damage
									.getTarget().getPosition(), -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.LEFT) {
								effect.setMirrored(true);
							}
		
							break;
						// Same effect as the other Electroyeti cases but at the pooled attach
						// point. Of the Electroyeti types, only this one has a sound entry below.
						case ELECTROYETI_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroElectroYeti_impact, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.LEFT) {
								effect.setMirrored(true);
							}
		
							break;
						// Both types share the book impact, but only FAITH_HEALER_0 posts a sound
						// below.
						case FAITH_HEALER_0:
						case FAITH_HEALER_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroFaithHealer_impactbook,
									attachPoint, 50L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.LEFT) {
								effect.setMirrored(true);
							}
		
							break;
						// All four Hydra types share one impact. In the sound switch only HYDRA_1
						// and HYDRA_2 post a sound, and they share it.
						case HYDRA_0:
						case HYDRA_1:
						case HYDRA_2:
						case HYDRA_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroSnakeDragon_impact,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MAGIC_DRAGON_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMagicDragon_AttackExplosion,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MAGIC_DRAGON_1:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMagicDragon_SKill1Explosion,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MAGIC_DRAGON_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMagicDragon_SKill2Explosion,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MAGIC_DRAGON_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMagicDragon_SKill3Explosion,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MEDUSA_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMedusa_EyeLaserImpact, attachPoint,
									true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MEDUSA_1:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMedusa_Skill1Impact,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MEDUSA_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroMedusa_Skill2Impact,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case MOON_DRAKE_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroFairyDragon_BlueBallExplode,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NINJA_DWARF_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroNinjaDwarf_Impact, attachPoint,
									true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NINJA_DWARF_1:
						case NINJA_DWARF_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroNinjaDwarf_ImpactNew,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Each NPC attack type below has its own impact. Every one of them except
						// NPC_GOBLIN_0 also has a sound entry in the second switch.
						case NPC_CRYSTAL_GOLEM_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterPhysGolem_hit, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_FIRE_IMP_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterMagicImp_EnergyExplosion,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_GOBLIN_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterGoblin_impact, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_ICE_GOLEM_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterMagicGolem_hit, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_MYSTIC_WILDLING_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterArcherMagic_ArrowImpact,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_STONE_IMP_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterPhysImp_EnergyExplosion,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_WILDLING_ARCHER_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterArcherGrunt_ArrowImpact,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case NPC_WILDLING_SNIPER_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.MonsterArcherPhys_ArrowImpact,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// POLEMASTER_0 and POLEMASTER_3 share the single splash, while
						// POLEMASTER_1 uses the multi splash. Only POLEMASTER_1 posts a sound.
						case POLEMASTER_0:
						case POLEMASTER_3:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroPolemaster_SplashyGreen,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case POLEMASTER_1:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroPolemaster_SplashyGreenMulti,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case ROLLER_WARRIOR_0:
						case ROLLER_WARRIOR_1:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroRollerViking_punchImpact,
									attachPoint, -1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Casts the ability to DualEffectSkill, so this skill type must arrive
						// with an ability of that class or the cast throws. A low-health hit draws
						// the fire hit at the attach point; any other hit lands the plume at the
						// target's position. Neither branch mirrors.
						case SNAP_DRAGON_1:
							if (((DualEffectSkill) damage.getAbility()).isLowHealthHit()) {
								effect = context.sceneRenderer.addEffect(CombatEffect.HeroBruteDragon_FireHitDamage,
										attachPoint, true);
							} else {
								effect = context.sceneRenderer.addEffect(CombatEffect.HeroBruteDragon_FirePlumeLanded,
										damage.getTarget().getPosition(), true);
							}
							break;
						case SNAP_DRAGON_3:
							// Shift the head drop sideways depending on facing
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								// With attachPoint.x at 400, the effect lands at about 633.33 when
								// facing is RIGHT and about 166.67 otherwise. The shift edits the
								// pooled vector itself, so it must come after computeAttachPoint
								// and before addEffect.
								attachPoint.x += 233.33333333333334;
							} else {
								attachPoint.x -= 233.33333333333334;
							}
		
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroBruteDragon_HeadDrop, attachPoint,
									150, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case UNSTABLE_UNDERSTUDY_0:
						case UNSTABLE_UNDERSTUDY_1:
						case UNSTABLE_UNDERSTUDY_4:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroApprentice_Whack, attachPoint,
									-1L, false);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// The three Zombie Squire cases each pick their own splash, and none of
						// them has a sound entry below.
						case ZOMBIE_SQUIRE_0:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroZombieSquire_BloodSplash,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case ZOMBIE_SQUIRE_1:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroZombieSquire_BloodSplashLeg,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						case ZOMBIE_SQUIRE_2:
							effect = context.sceneRenderer.addEffect(CombatEffect.HeroZombieSquire_BloodSplashSk2,
									attachPoint, true);
							if (AiDispatcher.facingBetweenUnits(caster, damage.getTarget()) == Side.RIGHT) {
								effect.setMirrored(true);
							}
		
							break;
						// Any skill type not listed gets no visual and leaves attachPoint unused.
						// This includes types that appear only in the sound switch, such as
						// AQUATIC_MAN_1 or BONE_DRAGON_2.
						default:
							break;
					}
		
					// Play the hit sound for the skill
					switch (damage.getAbility().getSkillType()) {
						case AQUATIC_MAN_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_aquatic_man_attack_hit.getAssetPath()));
							break;
						}
						case AQUATIC_MAN_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_aquatic_man_skill1_hit.getAssetPath()));
							break;
						}
						case AQUATIC_MAN_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_aquatic_man_skill3_hit.getAssetPath()));
							break;
						}
						case BARDBARIAN_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_bardbarian_attack_hit.getAssetPath()));
							break;
						}
						case BARDBARIAN_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_bardbarian_skill3_hit.getAssetPath()));
							break;
						}
						case BONE_DRAGON_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_bone_dragon_attack_hit.getAssetPath()));
							break;
						}
						case BONE_DRAGON_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_bone_dragon_skill1_hit.getAssetPath()));
							break;
						}
						case BONE_DRAGON_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_bone_dragon_skill2_hit.getAssetPath()));
							break;
						}
						case CATAPULT_KNIGHT_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_catapult_knight_attack_hit.getAssetPath()));
							break;
						}
						case CATAPULT_KNIGHT_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_catapult_knight_skill1_hit.getAssetPath()));
							break;
						}
						case CATAPULT_KNIGHT_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_catapult_knight_skill2_hit.getAssetPath()));
							break;
						}
						// MathUtils.randomBoolean gives each of the two centaur hit sounds an even
						// chance on every event.
						case CENTAUR_OF_ATTENTION_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									MathUtils.randomBoolean() ? SoundEvent.hero_centaur_attack_hit_1
											.getAssetPath() : SoundEvent.hero_centaur_attack_hit_2.getAssetPath()));
							break;
						}
						case CENTAUR_OF_ATTENTION_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_centaur_skill1_hit.getAssetPath()));
							break;
						}
						case CENTAUR_OF_ATTENTION_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_centaur_skill2_hit.getAssetPath()));
							break;
						}
						case CENTAUR_OF_ATTENTION_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_centaur_skill3_hit.getAssetPath()));
							break;
						}
						case COSMIC_ELF_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_vulcan_elf_skill3_hit.getAssetPath()));
							break;
						}
						case DARK_DRACUL_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_vampire_dragon_attack_hit.getAssetPath()));
							break;
						}
						// DARK_DRACUL_1 and DARK_DRACUL_2 post a sound here but have no visual
						// case in the effect switch.
						case DARK_DRACUL_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_vampire_dragon_skill1_suck.getAssetPath()));
							break;
						}
						case DARK_DRACUL_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_vampire_dragon_skill2_hit.getAssetPath()));
							break;
						}
						case DRAGON_LADY_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_dragon_lady_skill1_hit.getAssetPath()));
							break;
						}
						case DUST_DEVIL_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_sand_dragon_attack_hit.getAssetPath()));
							break;
						}
						// Picks sound A or B with even odds, and this type has no visual case
						// above.
						case DUST_DEVIL_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									MathUtils.randomBoolean() ? SoundEvent.hero_sand_dragon_skill1_hit_A
											.getAssetPath() : SoundEvent.hero_sand_dragon_skill1_hit_B.getAssetPath()));
							break;
						}
						case DUST_DEVIL_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_sand_dragon_skill2_hit.getAssetPath()));
							break;
						}
						case DUST_DEVIL_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_sand_dragon_skill3_hit.getAssetPath()));
							break;
						}
						case ELECTROYETI_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_electroyeti_skill2_hit.getAssetPath()));
							break;
						}
						case FAITH_HEALER_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_faith_healer_attack_hit.getAssetPath()));
							break;
						}
						// HYDRA_1 has no block of its own and falls into HYDRA_2's, so both post
						// the same skill1 sound.
						case HYDRA_1: // fall-through
						case HYDRA_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_snake_dragon_skill1_hit.getAssetPath()));
							break;
						}
						case MAGIC_DRAGON_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_magic_dragon_attack_hit.getAssetPath()));
							break;
						}
						case MAGIC_DRAGON_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_magic_dragon_skill1_hit.getAssetPath()));
							break;
						}
						case MAGIC_DRAGON_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_magic_dragon_skill2_hit.getAssetPath()));
							break;
						}
						case MAGIC_DRAGON_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_magic_dragon_skill3_hit.getAssetPath()));
							break;
						}
						case MEDUSA_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_medusa_attack_hit.getAssetPath()));
							break;
						}
						case MEDUSA_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_medusa_skill1_hit.getAssetPath()));
							break;
						}
						case MEDUSA_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_medusa_skill2_hit.getAssetPath()));
							break;
						}
						case MOON_DRAKE_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_fairy_dragon_attack_hit.getAssetPath()));
							break;
						}
						// MOON_DRAKE_2 and MOON_DRAKE_3 post sounds here, while MOON_DRAKE_0 is
						// the only Moon Drake type with a visual.
						case MOON_DRAKE_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_fairy_dragon_skill2_buff.getAssetPath()));
							break;
						}
						case MOON_DRAKE_3: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_fairy_dragon_skill3_hit.getAssetPath()));
							break;
						}
						case NINJA_DWARF_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_ninja_dwarf_skill1_hit.getAssetPath()));
							break;
						}
						case NINJA_DWARF_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_ninja_dwarf_skill2_hit.getAssetPath()));
							break;
						}
						case NPC_CRYSTAL_GOLEM_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_phys_golem_attack_hit.getAssetPath()));
							break;
						}
						case NPC_FIRE_IMP_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_magic_imp_attack_hit.getAssetPath()));
							break;
						}
						case NPC_ICE_GOLEM_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_magic_golem_attack_hit.getAssetPath()));
							break;
						}
						case NPC_MYSTIC_WILDLING_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_archer_magic_attack_hit.getAssetPath()));
							break;
						}
						case NPC_STONE_IMP_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_phys_imp_attack_hit.getAssetPath()));
							break;
						}
						case NPC_WILDLING_ARCHER_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_archer_grunt_attack_hit.getAssetPath()));
							break;
						}
						case NPC_WILDLING_SNIPER_0: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.monster_archer_phys_attack_hit.getAssetPath()));
							break;
						}
						case POLEMASTER_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_polemaster_skill1_hit.getAssetPath()));
							break;
						}
						// Posts the same sound whichever of the two effects was drawn above.
						// SNAP_DRAGON_3 has a visual but no sound here, and SNAP_DRAGON_2 has a
						// sound but no visual.
						case SNAP_DRAGON_1: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_brute_dragon_skill1_hit.getAssetPath()));
							break;
						}
						case SNAP_DRAGON_2: {
							EventBus.post(EventFactory.create(damage.getTarget(),
									SoundEvent.hero_brute_dragon_skill2_bubbling.getAssetPath()));
							break;
						}
						// Unlisted skill types post no sound event.
						default:
							break;
					}
		
					// Returns the vector obtained at the start of this block, whichever case ran,
					// including default. The second vector used by DUST_DEVIL_2 is freed in its
					// own case, so the two frees are not interchangeable.
					Pools2.freeVector3(attachPoint);
				}
			}
		}
	}
}
