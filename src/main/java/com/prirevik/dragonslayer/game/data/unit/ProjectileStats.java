/*
 * Holds per-effect projectile tuning: launch speed and angle ranges, gravity and homing, read as
 * text cells from a table named in the constructor, plus hard-coded radius, speed, rotation and
 * special-case values chosen by switch. A single eagerly built instance owns six enum-keyed maps,
 * which the callbacks fill and the static getters read. A getter for a loaded stat unboxes a map
 * entry, so a type with no entry throws NullPointerException rather than returning zero.
 */
package com.prirevik.dragonslayer.game.data.unit;

import com.prirevik.common.stats.GeneralStats;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.entity.EffectType;

import java.util.EnumMap;

/**
 * Stat cells go through loadValue, and types absent from the table get a full default row through
 * reportMissingRow.
 */
public class ProjectileStats extends GeneralStats<EffectType, ProjectileStat> {
	
	private static final ProjectileStats instance = new ProjectileStats();
	
	private final EnumMap<EffectType, Float> maxLaunchSpeeds;
	private final EnumMap<EffectType, Float> minLaunchSpeeds;
	private final EnumMap<EffectType, Float> maxLaunchAngles;
	private final EnumMap<EffectType, Float> minLaunchAngles;
	private final EnumMap<EffectType, Float> gravities;
	private final EnumMap<EffectType, Boolean> homingFlags;
	
	/**
	 * The maps are allocated before register so that any loadValue or reportMissingRow callback
	 * made while registering finds them non-null.
	 */
	private ProjectileStats() {
		maxLaunchSpeeds = new EnumMap<EffectType, Float>(EffectType.class);
		minLaunchSpeeds = new EnumMap<EffectType, Float>(EffectType.class);
		maxLaunchAngles = new EnumMap<EffectType, Float>(EffectType.class);
		minLaunchAngles = new EnumMap<EffectType, Float>(EffectType.class);
		gravities = new EnumMap<EffectType, Float>(EffectType.class);
		homingFlags = new EnumMap<EffectType, Boolean>(EffectType.class);
		this.register("projectilestats.tab", EffectType.class, ProjectileStat.class);
	}
	
	public static ProjectileStats getInstance() {
		return instance;
	}
	
	@Override
	protected void loadValue(EffectType type, ProjectileStat stat, String value) {
		// Speed and angle cells fall back to a default when empty; angles are stored in degrees
		// and converted on read.
		switch (stat) {
			case MAX_LAUNCH_SPEED:
				maxLaunchSpeeds.put(type, parseOrDefault(value, 1000.0f));
				break;
			case MIN_LAUNCH_SPEED:
				minLaunchSpeeds.put(type, parseOrDefault(value, 100.0f));
				break;
			case MAX_LAUNCH_ANGLE:
				maxLaunchAngles.put(type, parseOrDefault(value, 90.0f));
				break;
			case MIN_LAUNCH_ANGLE:
				minLaunchAngles.put(type, parseOrDefault(value, 0.0f));
				break;
			case GRAVITY:
				// Gravity has no default: an empty cell makes Float.parseFloat throw
				// NumberFormatException.
				gravities.put(type, Float.parseFloat(value));
				break;
			case HOMING:
				// Only "true", ignoring case, yields true; an empty or other cell stores false.
				homingFlags.put(type, Boolean.parseBoolean(value));
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void reportMissingRow(String key, EffectType type) {
		// A missing row gets a fixed 750 speed (minimum equals maximum), a 0 to 90 degree angle
		// range, zero gravity and homing on, unlike the per-cell defaults of 100 to 1000 speed and
		// homing off for an empty cell.
		minLaunchAngles.put(type, 0.0f);
		maxLaunchAngles.put(type, 90.0f);
		minLaunchSpeeds.put(type, 750.0f);
		maxLaunchSpeeds.put(type, 750.0f);
		gravities.put(type, 0.0f);
		homingFlags.put(type, true);
	}
	
	/** Parses the value, falling back to the default when it is empty. */
	private static Float parseOrDefault(String value, float defaultValue) {
		// Non-empty text that is not a number throws NumberFormatException, and a null value
		// throws NullPointerException from length().
		return value.length() == 0 ? Float.valueOf(defaultValue) : Float.valueOf(Float.parseFloat(value));
	}
	
	/** Fails fast on a null key. */
	private static EffectType checkKey(EffectType key) {
		// Calling ordinal() on a null key throws NullPointerException before the map lookup.
		key.ordinal();
		return key;
	}
	
	public static float getMaxLaunchSpeed(EffectType type) {
		return instance.maxLaunchSpeeds.get(checkKey(type)) * 1.0f;
	}
	
	public static float getMinLaunchSpeed(EffectType type) {
		return instance.minLaunchSpeeds.get(checkKey(type)) * 1.0f;
	}
	
	public static float getMaxLaunchAngle(EffectType type) {
		// 0.017453292 is pi/180, so a stored 90 degrees comes back as about 1.5708 radians.
		return instance.maxLaunchAngles.get(checkKey(type)) * 0.017453292f;
	}
	
	public static float getMinLaunchAngle(EffectType type) {
		return instance.minLaunchAngles.get(checkKey(type)) * 0.017453292f;
	}
	
	public static float getGravity(EffectType type) {
		// Returns the value as parsed, with no scaling.
		return instance.gravities.get(checkKey(type));
	}
	
	public static boolean isHoming(EffectType type) {
		return instance.homingFlags.get(checkKey(type));
	}
	
	public static float getSpinRate(EffectType type) {
		// Only the null check has an effect; the rate is 0 for every type.
		type.ordinal();
		return 0f;
	}
	
	public static float getRadius(EffectType type) {
		// Switching on a null type throws NullPointerException. Several radii scale with a unit's
		// display scale: with a golem scale of 2, both crystal effects get 2 * 500 = 1000.
		switch (type) {
		case NPC_AOE_PHYS_CRYSTAL:
		case NPC_AOE_MAGIC_CRYSTAL:
			return DisplayDataRegistry.getUnitScale(UnitType.NPC_CRYSTAL_GOLEM) * 500.0f;
		case BRUTE_DRAGON_1:
			return 100.0f;
		case CENTAUR_OF_ATTENTION_1:
		case CENTAUR_OF_ATTENTION_3:
			return DisplayDataRegistry.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * 500.0f;
		case CENTAUR_OF_ATTENTION_0:
		case CENTAUR_OF_ATTENTION_2:
			return DisplayDataRegistry.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * 250.0f;
		case CATAPULT_KNIGHT_0:
			return 60.0f;
		case WILDLING_ARCHER_0:
		case WILDLING_SNIPER_0:
		case MYSTIC_WILDLING_0:
			return DisplayDataRegistry.getUnitScale(UnitType.NPC_WILDLING_ARCHER) * 250.0f;
		case UNDERSTUDY_2:
			return 20.0f;
		case BARDBARIAN_0:
			return 400.0f;
		default:
			// Any effect not listed gets a radius of 132.
			return 132.0f;
		}
	}
	
	public static float getSpeedScale(EffectType type) {
		// Multiplies the owning unit's display scale by a per-effect factor; a few types get a
		// fixed value, and all others get 1.
		switch (type) {
		case CENTAUR_OF_ATTENTION_0:
		case CENTAUR_OF_ATTENTION_2:
			return DisplayDataRegistry.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * 2.5f;
		case CENTAUR_OF_ATTENTION_1:
			return DisplayDataRegistry.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * 3.5f;
		case CENTAUR_OF_ATTENTION_3:
			return DisplayDataRegistry.getUnitScale(UnitType.CENTAUR_OF_ATTENTION) * 3.5f;
		case CATAPULT_KNIGHT_0:
			return DisplayDataRegistry.getUnitScale(UnitType.CATAPULT_KNIGHT) * 2.5f;
		case CATAPULT_KNIGHT_1:
			return DisplayDataRegistry.getUnitScale(UnitType.CATAPULT_KNIGHT) * 0.75f;
		case CATAPULT_KNIGHT_2:
			return DisplayDataRegistry.getUnitScale(UnitType.CATAPULT_KNIGHT) * 2.25f;
		case CATAPULT_KNIGHT_3:
			return DisplayDataRegistry.getUnitScale(UnitType.CATAPULT_KNIGHT) * 1.75f;
		case BRUTE_DRAGON_1:
			return DisplayDataRegistry.getUnitScale(UnitType.SNAP_DRAGON) * 2f;
		case FAITH_HEALER_BOOK_1:
			return DisplayDataRegistry.getUnitScale(UnitType.FAITH_HEALER) * 1f;
		case FAITH_HEALER_BOOK_2:
			return DisplayDataRegistry.getUnitScale(UnitType.FAITH_HEALER) * 1.5f;
		case DRAGON_LADY_DRAGON:
			return DisplayDataRegistry.getUnitScale(UnitType.DRAGON_LADY) * 5f;
		case MOON_DRAKE_LIGHT_BEAM:
			return DisplayDataRegistry.getUnitScale(UnitType.MOON_DRAKE) * 4f;
		case NPC_FIREBALL:
			return DisplayDataRegistry.getUnitScale(UnitType.NPC_FIRE_IMP) * 2.5f;
		case UNDERSTUDY_0:
			return 2.25f;
		case UNDERSTUDY_1_HAND:
			return 1.1f;
		case WILDLING_ARCHER_0:
		case WILDLING_SNIPER_0:
		case MYSTIC_WILDLING_0:
			return 3f;
		case DUST_DEVIL_0:
			return DisplayDataRegistry.getUnitScale(UnitType.DUST_DEVIL) * 2.5f;
		default:
			return 1.0f;
		}
	}
	
	public static float getRotationScale(EffectType type) {
		// Only DRAGON_LADY_DRAGON is halved; every other type returns 1.
		switch (type) {
			case DRAGON_LADY_DRAGON:
				return 0.5f;
		default:
			return 1f;
		}
	}
	
	public static boolean isSpecial(EffectType type) {
		// True for the four catapult knight effects and for UNDERSTUDY_1 and UNDERSTUDY_2;
		// UNDERSTUDY_0 and UNDERSTUDY_1_HAND are not included.
		switch (type) {
		case CATAPULT_KNIGHT_0:
		case CATAPULT_KNIGHT_1:
		case CATAPULT_KNIGHT_2:
		case CATAPULT_KNIGHT_3:
		case UNDERSTUDY_1:
		case UNDERSTUDY_2:
			return true;
		default:
			return false;
		}
	}
	
	
}
