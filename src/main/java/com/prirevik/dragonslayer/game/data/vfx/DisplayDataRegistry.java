/*
 * Builds every display entry once, inside the class initializer, and then answers lookups from
 * static maps. The static block calls the register helpers, which all end in put and one
 * string-keyed map. It then creates the shadow map and fills it. Unit entries and shadows are
 * sized through getUnitScale while the block runs, so the global scale must already hold its
 * value. Lookups turn an enum into its name and fall back to the shared EMPTY group, and
 * getSpineData pulls the spine entry from a group's first source.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.math.MathUtils;
import com.esotericsoftware.spine.AnimationStateData;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.effect.actor.Region;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.ui.MainSection;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Centralized registry of display data, keyed by name, for units, effects, environments, pickups
 * and main menu buttons.
 */
public class DisplayDataRegistry {
	/**
	 * This is declared before the static block on purpose. Static initializers run in textual
	 * order, and getUnitScale reads this value while the block registers units. If it were moved
	 * below the block, every unit scale would be computed as 0.
	 */
	private static float scale = 0.9f;
	/**
	 * This is also initialized before the static block. That matters because put logs through it
	 * when a key is registered twice during the block; if it were declared below the block, it
	 * would still be null at that point.
	 */
	private static Log log = LogFactory.getLog(DisplayDataRegistry.class);

	/**
	 * One shared group with no sources, returned for every unknown key. Anything added to it would
	 * appear for every missing key, and getSpineData on it returns null.
	 */
	public static final SourceGroup EMPTY = new SourceGroup();

	/**
	 * This is shared by all units lacking a shadow entry, so it must not be modified.
	 */
	public static final ShadowData defaultShadow = new ShadowData(null, 0, 0, 0.75f, 0.75f);

	/**
	 * Unlike the other displays, these three are not stored in the registry. They are returned
	 * only by getAbilityDisplay for the UNDERSTUDY_0 effect.
	 */
	private static SourceGroup cactusDisplay = new SourceGroup().addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "Cactus", RotationMode.FULL));
	/**
	 * These three groups differ only in their region name. They never go through put, so no key in
	 * displays reaches them.
	 */
	private static SourceGroup clubDisplay = new SourceGroup().addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "Club", RotationMode.FULL));
	private static SourceGroup fryingPanDisplay = new SourceGroup().addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "fryingpan", RotationMode.FULL));

	/**
	 * One map holds every kind of key: unit, effect, level, pickup and main-section enum names
	 * share it. Two enums with a constant of the same name would collide, and the later
	 * registration would replace the earlier one with only a warning.
	 */
	private static final Map<String, SourceGroup> displays = new HashMap<String, SourceGroup>();

	/**
	 * This is assigned near the end of the static block, after all displays are registered.
	 * registerShadow must not be called before that assignment, or the put fails because the map
	 * is still null.
	 */
	private static final Map<String, ShadowData> shadows;

	static {
		// Each unit stores its spine at the scale getUnitScale gives at this moment, and keeps its
		// button spine path on the group. For example, ELECTROYETI is stored at 0.9 * 0.75 =
		// 0.675.
		registerUnit(UnitType.ELECTROYETI, "world/units/hero_electroyeti.atlas", "world/units/hero_electroyeti.skel", "base/hero_button_electroyeti");
		registerUnit(UnitType.MEDUSA, "world/units/hero_medusa.atlas", "world/units/hero_medusa.skel", "base/hero_button_medusa");
		registerUnit(UnitType.FAITH_HEALER, "world/units/hero_faith_healer.atlas", "world/units/hero_faith_healer.skel", "base/hero_button_faith_healer");
		registerUnit(UnitType.DARK_DRACUL, "world/units/hero_vampire_dragon.atlas", "world/units/hero_vampire_dragon.skel", "base/hero_button_vampiredragon");
		registerUnit(UnitType.COSMIC_ELF, "world/units/hero_vulcan_elf.atlas", "world/units/hero_vulcan_elf.skel", "base/hero_vulcan_elf");
		registerUnit(UnitType.ROLLER_WARRIOR, "world/units/hero_roller_viking.atlas", "world/units/hero_roller_viking.skel", "base/hero_button_rollerviking");
		registerUnit(UnitType.DRAGON_LADY, "world/units/hero_dragon_lady.atlas", "world/units/hero_dragon_lady.skel", "base/hero_dragon_lady");
		registerUnit(UnitType.CENTAUR_OF_ATTENTION, "world/units/hero_centaur.atlas", "world/units/hero_centaur.skel", "base/hero_button_centaur");
		registerUnit(UnitType.UNSTABLE_UNDERSTUDY, "world/units/hero_apprentice.atlas", "world/units/hero_apprentice.skel", "base/hero_apprentice");
		registerUnit(UnitType.MOON_DRAKE, "world/units/hero_fairy_dragon.atlas", "world/units/hero_fairy_dragon.skel", "base/hero_button_fairydragon");
		registerUnit(UnitType.POLEMASTER, "world/units/hero_polemaster.atlas", "world/units/hero_polemaster.skel", "base/hero_polemaster");
		registerUnit(UnitType.CATAPULT_KNIGHT, "world/units/hero_catapult_knight.atlas", "world/units/hero_catapult_knight.skel", "base/hero_button_catapult_knight");
		registerUnit(UnitType.BARDBARIAN, "world/units/hero_bardbarian.atlas", "world/units/hero_bardbarian.skel", "base/hero_button_bardbarian");
		// SHADOW_ASSASSIN and GROOVY_DRUID both use the placeholder atlas and skeleton with the
		// slot button. Neither has a case in getUnitScale, so both are stored at 1.35.
		registerUnit(UnitType.SHADOW_ASSASSIN, "world/units/hero_placeholder.atlas", "world/units/hero_placeholder.skel", "base/hero_button_slot");
		registerUnit(UnitType.DUST_DEVIL, "world/units/hero_sand_dragon.atlas", "world/units/hero_sand_dragon.skel", "base/hero_button_sanddragon");
		registerUnit(UnitType.SNAP_DRAGON, "world/units/hero_brute_dragon.atlas", "world/units/hero_brute_dragon.skel", "base/hero_button_brutedragon");
		registerUnit(UnitType.HYDRA, "world/units/hero_snake_dragon.atlas", "world/units/hero_snake_dragon.skel", "base/hero_button_snakedragon");
		// SAVAGE_CUTIE shares the slot button but has its own atlas and skeleton, stored at 0.9 *
		// 0.70 = 0.63.
		registerUnit(UnitType.SAVAGE_CUTIE, "world/units/hero_savage_cutie.atlas", "world/units/hero_savage_cutie.skel", "base/hero_button_slot");
		registerUnit(UnitType.ZOMBIE_SQUIRE, "world/units/hero_zombie_squire.atlas", "world/units/hero_zombie_squire.skel", "base/hero_button_zombie");
		registerUnit(UnitType.MAGIC_DRAGON, "world/units/hero_magic_dragon.atlas", "world/units/hero_magic_dragon.skel", "base/hero_magic_dragon");
		registerUnit(UnitType.AQUATIC_MAN, "world/units/hero_aquatic_man.atlas", "world/units/hero_aquatic_man.skel", "base/hero_button_aquaticman");
		registerUnit(UnitType.CRIMSON_WITCH, "world/units/hero_red_shaman.atlas", "world/units/hero_red_shaman.skel", "base/hero_red_shaman");
		registerUnit(UnitType.NINJA_DWARF, "world/units/hero_ninja_dwarf.atlas", "world/units/hero_ninja_dwarf.skel", "base/hero_button_ninjadwarf");
		registerUnit(UnitType.BROZERKER, "world/units/hero_brozerker.atlas", "world/units/hero_brozerker.skel", "base/hero_button_brozerker");
		registerUnit(UnitType.GROOVY_DRUID, "world/units/hero_placeholder.atlas", "world/units/hero_placeholder.skel", "base/hero_button_slot");
		// BONE_DRAGON and MAGIC_DRAGON share the 1.15 modifier, so both are stored at 1.035.
		registerUnit(UnitType.BONE_DRAGON, "world/units/hero_bone_dragon.atlas", "world/units/hero_bone_dragon.skel", "base/hero_button_bonedragon");

		// Monsters are registered the same way as heroes. NPC_GOBLIN, for example, is stored at
		// 0.9 * 0.68 = 0.612.
		registerUnit(UnitType.NPC_GOBLIN, "world/units/monster_goblin.atlas", "world/units/monster_goblin.skel", "base/hero_button_monstergoblin");
		registerUnit(UnitType.NPC_WILDLING_ARCHER, "world/units/monster_archer_grunt.atlas", "world/units/monster_archer_grunt.skel", "base/hero_button_wildling");
		registerUnit(UnitType.NPC_CRYSTAL_GOLEM, "world/units/monster_phys_golem.atlas", "world/units/monster_phys_golem.skel", "base/hero_button_crystal_golem");
		registerUnit(UnitType.NPC_ICE_GOLEM, "world/units/monster_magic_golem.atlas", "world/units/monster_magic_golem.skel", "base/hero_button_ice_golem");
		registerUnit(UnitType.NPC_FIRE_IMP, "world/units/monster_magic_imp.atlas", "world/units/monster_magic_imp.skel", "base/hero_button_fire_imp");
		registerUnit(UnitType.NPC_STONE_IMP, "world/units/monster_phys_imp.atlas", "world/units/monster_phys_imp.skel", "base/hero_button_stone_imp");
		registerUnit(UnitType.NPC_MYSTIC_WILDLING, "world/units/monster_archer_magic.atlas", "world/units/monster_archer_magic.skel", "base/hero_button_wildling2");
		registerUnit(UnitType.NPC_WILDLING_SNIPER, "world/units/monster_archer_phys.atlas", "world/units/monster_archer_phys.skel", "base/hero_button_wildling1");
		registerUnit(UnitType.NPC_HEALER_SPRITE, "world/units/monster_sprite_heal.atlas", "world/units/monster_sprite_heal.skel", "base/hero_button_monster_sprite_heal");
		registerUnit(UnitType.NPC_BUFF_SPRITE, "world/units/monster_sprite_buff.atlas", "world/units/monster_sprite_buff.skel", "base/hero_button_monster_sprite_buff");
		registerUnit(UnitType.NPC_TROLL_BLOB, "world/units/monster_troll_blob.atlas", "world/units/monster_troll_blob.skel", "base/hero_button_trollblob");
		registerUnit(UnitType.NPC_INFERNO_SPIDER, "world/units/monster_inferno_spider.atlas", "world/units/monster_inferno_spider.skel",
				"base/hero_button_inferno_spider");

		// Effect keys are EffectType names. addParticle stores a group holding one named region
		// from the atlas, with the given rotation mode.
		addParticle(EffectType.ARCHER_ARROW.name(), "world/projectiles/GenericProjectiles.atlas", "archer_arrow", RotationMode.FULL);

		// LIGHTNING is built from an AnimationSpec rather than a named region. It uses
		// RotationMode.NONE and passes no PlayMode, unlike the looping specs further down.
		registerEmpty(EffectType.LIGHTNING.name()).addSource(new AnimationSpec("world/particles/hero_electroyeti.atlas", "strike", RotationMode.NONE, 0.04f));

		// Variants 0 and 2 point at the same region, glove_arrow, while 1 and 3 use the eye-closed
		// and eye-open regions.
		addParticle(EffectType.CENTAUR_OF_ATTENTION_0.name(), "world/particles/hero_centaur.atlas", "glove_arrow", RotationMode.FULL);
		addParticle(EffectType.CENTAUR_OF_ATTENTION_1.name(), "world/particles/hero_centaur.atlas", "glove_arrow_eyeclosed", RotationMode.FULL);
		addParticle(EffectType.CENTAUR_OF_ATTENTION_2.name(), "world/particles/hero_centaur.atlas", "glove_arrow", RotationMode.FULL);
		addParticle(EffectType.CENTAUR_OF_ATTENTION_3.name(), "world/particles/hero_centaur.atlas", "glove_arrow_eyeopen", RotationMode.FULL);
		addParticle(EffectType.FAITH_HEALER_BOOK_1.name(), "world/particles/hero_faith_healer.atlas", "book_and_blur", RotationMode.FULL);
		addParticle(EffectType.FAITH_HEALER_BOOK_2.name(), "world/particles/hero_faith_healer.atlas", "book_glow", RotationMode.FULL);
		// This registers an empty group so the key exists. A lookup then gets this group rather
		// than the shared EMPTY, though both currently render nothing.
		registerEmpty(EffectType.SNAKE_DRAGON_SONIC_WAVE.name());
		addParticle(EffectType.DRAGON_LADY_DRAGON.name(), "world/particles/hero_dragon_lady.atlas", "newdragon", RotationMode.FULL);
		addParticle(EffectType.NPC_FIREBALL.name(), "world/particles/monster_magic_imp.atlas", "yellowball", RotationMode.FULL);
		// The two crystal effects use the same region name from two different atlases, so only the
		// atlas decides which crystal is drawn.
		addParticle(EffectType.NPC_AOE_PHYS_CRYSTAL.name(), "world/particles/monster_phys_golem.atlas", "missile_crystal", RotationMode.FULL);
		addParticle(EffectType.NPC_AOE_MAGIC_CRYSTAL.name(), "world/particles/monster_magic_golem.atlas", "missile_crystal", RotationMode.FULL);
		addParticle(EffectType.NPC_MONSTER_PHYS_IMP.name(), "world/particles/monster_phys_imp.atlas", "purpleball", RotationMode.FULL);
		addParticle(EffectType.DUST_DEVIL_0.name(), "world/particles/hero_sand_dragon.atlas", "sandball_flat", RotationMode.FULL);

		// Each call creates a new group, so a source chained onto one of these later affects only
		// that key, unlike an addition to EMPTY.
		registerEmpty(EffectType.DUST_DEVIL_1.name());
		registerEmpty(EffectType.DUST_DEVIL_2.name());
		registerEmpty(EffectType.DUST_DEVIL_3.name());
		registerEmpty(EffectType.DUST_DEVIL_4.name());
		// The wraith size follows the witch's unit scale. 0.9 * 1.0 * 0.65 gives 0.585, and the
		// second wraith gets 0.9 * 0.5 = 0.45. Changing the CRIMSON_WITCH modifier resizes both
		// wraiths.
		registerEmpty(EffectType.CRIMSON_WITCH_WRAITH_0.name())
				.addSource(new PairedDataEntry("world/units/monster_wraith.atlas", "world/units/monster_wraith0.skel", getUnitScale(UnitType.CRIMSON_WITCH) * 0.65f));
		registerEmpty(EffectType.CRIMSON_WITCH_WRAITH_1.name())
				.addSource(new PairedDataEntry("world/units/monster_wraith.atlas", "world/units/monster_wraith1.skel", getUnitScale(UnitType.CRIMSON_WITCH) * 0.5f));
		registerEmpty(EffectType.MOON_DRAKE_ENERGY_BLUE.name());
		registerEmpty(EffectType.MOON_DRAKE_LIGHT_BEAM.name());
		registerEmpty(EffectType.MOON_DRAKE_ENERGY_RED.name());
		// getAbilityDisplay never reads this entry and returns one of the three static groups
		// instead. Only a direct getDisplayOrDefault call with this name gets this empty group.
		registerEmpty(EffectType.UNDERSTUDY_0.name());
		// The beam trail is an AnimationSpec in LOOP mode, so it repeats instead of playing once.
		registerEmpty(EffectType.UNDERSTUDY_0_BEAM.name()).addSource(new AnimationSpec("world/particles/hero_apprentice.atlas", "beam_trail", RotationMode.NONE, 0.05f, PlayMode.LOOP));
		registerEmpty(EffectType.UNDERSTUDY_1.name());
		addParticle(EffectType.UNDERSTUDY_1_HAND.name(), "world/particles/hero_apprentice.atlas", "earthen_fist_glow", RotationMode.NONE);
		registerEmpty(EffectType.UNDERSTUDY_2.name());
		// The three wildling arrows share the region name arrow_mblur and differ only by atlas.
		// All three turn fully with their direction.
		addParticle(EffectType.WILDLING_ARCHER_0.name(), "world/particles/monster_archer_grunt.atlas", "arrow_mblur", RotationMode.FULL);
		addParticle(EffectType.WILDLING_SNIPER_0.name(), "world/particles/monster_archer_phys.atlas", "arrow_mblur", RotationMode.FULL);
		addParticle(EffectType.MYSTIC_WILDLING_0.name(), "world/particles/monster_archer_magic.atlas", "arrow_mblur", RotationMode.FULL);
		registerEmpty(EffectType.DARK_DRACUL_0.name());
		registerEmpty(EffectType.DARK_DRACUL_1.name());

		// A looping laser with RotationMode.NONE. COSMIC_ELF_3 below is registered empty.
		registerEmpty(EffectType.COSMIC_ELF_0.name())
				.addSource(new AnimationSpec("world/particles/hero_vulcan_elf.atlas", "laser2", RotationMode.NONE, 0.02f, PlayMode.LOOP));
		registerEmpty(EffectType.COSMIC_ELF_3.name());
		registerEmpty(EffectType.BRUTE_DRAGON_1.name());
		registerEmpty(EffectType.BRUTE_DRAGON_2.name());
		// The two fireballs are looping specs with RotationMode.FULL. The rock and the boulder
		// registered after each of them are single named regions.
		registerEmpty(EffectType.CATAPULT_KNIGHT_0.name())
				.addSource(new AnimationSpec("world/particles/hero_catapult_knight.atlas", "Fire_ball", RotationMode.FULL, 0.02f, PlayMode.LOOP));
		addParticle(EffectType.CATAPULT_KNIGHT_1.name(), "world/particles/hero_catapult_knight.atlas", "rock", RotationMode.FULL);
		registerEmpty(EffectType.CATAPULT_KNIGHT_2.name())
				.addSource(new AnimationSpec("world/particles/hero_catapult_knight.atlas", "Fire_ball2", RotationMode.FULL, 0.02f, PlayMode.LOOP));
		addParticle(EffectType.CATAPULT_KNIGHT_3.name(), "world/particles/hero_catapult_knight.atlas", "Boulder", RotationMode.FULL);
		addParticle(EffectType.CATAPULT_KNIGHT_VICTORY.name(), "world/particles/hero_catapult_knight.atlas", "enexplosion", RotationMode.FULL);
		// The Medusa beams loop with RotationMode.NONE. Only MEDUSA_1 is a named region rather
		// than an animation.
		registerEmpty(EffectType.MEDUSA_0.name()).addSource(new AnimationSpec("world/particles/hero_medusa.atlas", "grbeam", RotationMode.NONE, 0.1f, PlayMode.LOOP));
		addParticle(EffectType.MEDUSA_1.name(), "world/particles/hero_medusa.atlas", "bl_beam", RotationMode.NONE);
		registerEmpty(EffectType.MEDUSA_2.name()).addSource(new AnimationSpec("world/particles/hero_medusa.atlas", "redbeam", RotationMode.NONE, 0.1f, PlayMode.LOOP));
		registerEmpty(EffectType.MEDUSA_3.name()).addSource(new AnimationSpec("world/particles/hero_medusa.atlas", "eball", RotationMode.NONE, 0.05f, PlayMode.LOOP));
		registerEmpty(EffectType.AQUATIC_1.name());
		registerEmpty(EffectType.BARDBARIAN_0.name());
		registerEmpty(EffectType.BONE_DRAGON_0.name());
		registerEmpty(EffectType.BONE_DRAGON_1.name());
		registerEmpty(EffectType.BONE_DRAGON_2.name());
		registerEmpty(EffectType.NPC_INFERNO_SPIDER_0.name());

		// The magic dragon effects are keys only, and each gets its own empty group.
		registerEmpty(EffectType.MAGIC_DRAGON_0.name());
		registerEmpty(EffectType.MAGIC_DRAGON_1.name());
		registerEmpty(EffectType.MAGIC_DRAGON_2.name());
		registerEmpty(EffectType.MAGIC_DRAGON_3.name());
		registerEmpty(EffectType.MAGIC_DRAGON_VICTORY.name());

		// Environment keys are CampaignLevelKind names. Passing true adds a foreground region read
		// from the same atlas as the background, while registerBackground gives the background
		// region only.
		registerEnvironment(CampaignLevelKind.CH1_COMBAT_SM, "world/env/Ch1_CombatSm_CastleCourtyard.atlas", true);
		registerBackground(CampaignLevelKind.CH1_COMBAT_1, "world/env/Ch1_Combat1_LargeHall.atlas");
		registerBackground(CampaignLevelKind.CH1_COMBAT_2, "world/env/Ch1_Combat2_GrandEntry.atlas");
		registerEnvironment(CampaignLevelKind.CH1_COMBAT_3, "world/env/Ch1_Combat3_StoneRamparts.atlas", true);
		registerBackground(CampaignLevelKind.CH1_COMBAT_4, "world/env/Ch1_Combat4_CastleDrawbridge.atlas");
		registerEnvironment(CampaignLevelKind.CH2_COMBAT_SM, "world/env/Ch2_CombatSm_ForestPath.atlas", true);
		registerEnvironment(CampaignLevelKind.CH2_COMBAT_1, "world/env/Ch2_Combat1_ClearingWithMeadowFlowers.atlas", true);
		registerEnvironment(CampaignLevelKind.CH2_COMBAT_2, "world/env/Ch2_Combat2_AboveTheCanopy.atlas", true);
		registerEnvironment(CampaignLevelKind.CH2_COMBAT_3, "world/env/Ch2_Combat3_Path_Stream.atlas", true);
		registerEnvironment(CampaignLevelKind.CH2_COMBAT_4, "world/env/Ch2_Combat4_AncientRuins.atlas", true);
		registerBackground(CampaignLevelKind.CH3_COMBAT_SM, "world/env/Ch3_CombatSm_TrashyCorridor.atlas");
		registerEnvironment(CampaignLevelKind.CH3_COMBAT_1, "world/env/Ch3_Combat1_FightingPit.atlas", true);
		registerEnvironment(CampaignLevelKind.CH3_COMBAT_2, "world/env/Ch3_Combat2_CandlelitDiningHall.atlas", true);
		registerEnvironment(CampaignLevelKind.CH3_COMBAT_3, "world/env/Ch3_Combat3_GoblinKitchen.atlas", true);
		registerEnvironment(CampaignLevelKind.CH3_COMBAT_4, "world/env/Ch3_Combat4_Goblin_Dragon_Hall.atlas", true);
		registerEnvironment(CampaignLevelKind.CH4_COMBAT_SM, "world/env/Ch4_CombatSm_BonePath.atlas", true);
		registerEnvironment(CampaignLevelKind.CH4_COMBAT_1, "world/env/Ch4_Combat1_Rope_Bridge.atlas", true);
		registerEnvironment(CampaignLevelKind.CH4_COMBAT_2, "world/env/Ch4_Combat2_Crumbling_Tower.atlas", true);
		registerEnvironment(CampaignLevelKind.CH4_COMBAT_3, "world/env/Ch4_Combat3_OldBattlefield.atlas", true);
		registerEnvironment(CampaignLevelKind.CH4_COMBAT_4, "world/env/Ch4_Combat4_RockyPath.atlas", true);
		registerEnvironment(CampaignLevelKind.CH6_COMBAT_SM, "world/env/Ch6_CombatSm_PathWithFantasticPlants.atlas", true);
		// CH6_COMBAT_1 reuses the chapter 1 GrandEntry atlas, the same one CH1_COMBAT_2 uses, as a
		// background only.
		registerBackground(CampaignLevelKind.CH6_COMBAT_1, "world/env/Ch1_Combat2_GrandEntry.atlas");
		registerEnvironment(CampaignLevelKind.CH6_COMBAT_2, "world/env/Ch6_Combat2_Elven_Sculpture_Garden.atlas", true);
		registerBackground(CampaignLevelKind.CH6_COMBAT_3, "world/env/Ch6_Combat3_Waterfall.atlas");
		registerBackground(CampaignLevelKind.CH6_COMBAT_4, "world/env/Ch6_Combat4_Fairy_Dragon_Lair.atlas");
		// CH7_COMBAT_SM draws from the atlas whose file name says Combat1.
		registerBackground(CampaignLevelKind.CH7_COMBAT_SM, "world/env/Ch7_Combat1_CentralCorridor.atlas");
		registerEnvironment(CampaignLevelKind.CH7_COMBAT_2, "world/env/Ch7_Combat2_Library.atlas", true);
		registerEnvironment(CampaignLevelKind.CH7_COMBAT_3, "world/env/Ch7_Combat3_Taxidermy_Room.atlas", true);
		registerBackground(CampaignLevelKind.CH7_COMBAT_4, "world/env/Ch7_Combat4_AlchemyLab.atlas");
		registerEnvironment(CampaignLevelKind.CH8_COMBAT_2, "world/env/Ch8_Combat2_BoneHall.atlas", true);
		registerEnvironment(CampaignLevelKind.CH8_COMBAT_3, "world/env/Ch8_Combat3_mosaicRoom.atlas", true);
		registerBackground(CampaignLevelKind.CH8_COMBAT_4, "world/env/Ch8_Combat4_EmeraldHall.atlas");
		registerBackground(CampaignLevelKind.CH8_COMBAT_SM, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas");
		registerEnvironment(CampaignLevelKind.CH9_COMBAT_1, "world/env/Ch9_Combat1_Molten_Scar.atlas", true);
		registerBackground(CampaignLevelKind.CH9_COMBAT_SM, "world/env/Ch9_CombatSm_Stone_Forrest.atlas");
		// Expedition levels mix atlases. EXP1_1 takes its background region from AncientRuins and
		// its foreground region from AboveTheCanopy.
		registerBackgroundForeground(CampaignLevelKind.EXP1_1, "world/env/Ch2_Combat4_AncientRuins.atlas", "world/env/Ch2_Combat2_AboveTheCanopy.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP1_2, "world/env/Ch2_Combat4_AncientRuins.atlas", "world/env/Ch2_Combat4_AncientRuins.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP1_3, "world/env/Ch2_Combat4_AncientRuins.atlas", "world/env/Ch6_Combat2_Elven_Sculpture_Garden.atlas");
		// All three EXP2 levels get identical contents, but each gets a separate group instance.
		registerBackgroundForeground(CampaignLevelKind.EXP2_1, "world/env/Expeditions_Waterfall.atlas", "world/env/Ch2_Combat3_Path_Stream.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP2_2, "world/env/Expeditions_Waterfall.atlas", "world/env/Ch2_Combat3_Path_Stream.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP2_3, "world/env/Expeditions_Waterfall.atlas", "world/env/Ch2_Combat3_Path_Stream.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP3_1, "world/env/Ch4_Combat1_Rope_Bridge.atlas", "world/env/Ch4_Combat1_Rope_Bridge.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP3_2, "world/env/Ch4_Combat1_Rope_Bridge.atlas", "world/env/Ch4_Combat1_Rope_Bridge.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP3_3, "world/env/Ch4_Combat1_Rope_Bridge.atlas", "world/env/Ch4_Combat1_Rope_Bridge.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP4_1, "world/env/Ch4_Combat3_OldBattlefield.atlas", "world/env/Ch4_CombatSm_BonePath.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP4_2, "world/env/Ch4_Combat3_OldBattlefield.atlas", "world/env/Ch4_Combat3_OldBattlefield.atlas");
		registerBackgroundForeground(CampaignLevelKind.EXP4_3, "world/env/Ch4_Combat3_OldBattlefield.atlas", "world/env/Ch4_Combat2_Crumbling_Tower.atlas");
		// Passing false here means these levels have only a background.
		registerEnvironment(CampaignLevelKind.EXP5_1, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas", false);
		registerEnvironment(CampaignLevelKind.EXP5_2, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas", false);
		registerEnvironment(CampaignLevelKind.EXP5_3, "world/env/Ch8_CombatSm_Bas_relief_ledge.atlas", false);
		registerEnvironment(CampaignLevelKind.THE_MOUNTAIN_SUMMIT, "world/env/Summit_Waterfall.atlas", true);
		registerEnvironment(CampaignLevelKind.THE_MOUNTAIN_CAVES, "world/env/Summit_GoldRoom.atlas", true);
		registerEnvironment(CampaignLevelKind.CHALLENGES_DRAGON, "world/env/Challenges_Dragon.atlas", true);
		// The two immunity challenges reuse chapter 9 atlases: the physical one as a background
		// only, and the magic one with its foreground.
		registerBackground(CampaignLevelKind.CHALLENGES_PHYS_IMMUNE, "world/env/Ch9_CombatSm_Stone_Forrest.atlas");
		registerEnvironment(CampaignLevelKind.CHALLENGES_MAGIC_IMMUNE, "world/env/Ch9_Combat1_Molten_Scar.atlas", true);
		registerEnvironment(CampaignLevelKind.CRYPT, "world/env/Crypt.atlas", true);
		// Creature keys are CreatureType names. SNAKE uses the hydra atlas with a minion skeleton
		// at a fixed 1.1, not at HYDRA's unit scale of 0.9 * 0.88 = 0.792.
		addSpineEntry(CreatureType.SNAKE.name(), "world/units/hero_snake_dragon.atlas", "world/units/hero_snake_dragon_minion.skel", 1.1f);
		// The pickups use the three-argument NamedPairEntry with no RotationMode, unlike the
		// thrown items above, which pass FULL.
		createDisplay(CreatureType.FISH.name()).addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "Fish"));
		createDisplay(CreatureType.PIE.name()).addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "Pie"));
		createDisplay(CreatureType.CHICKEN.name()).addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "Chicken"));
		createDisplay(CreatureType.JELLO.name()).addSource(new NamedPairEntry("world/particles/hero_apprentice.atlas", "Jello"));
		// The two smoke-test creatures are registered with no sources.
		createDisplay(CreatureType.SMOKE_TEST_RL.name());
		createDisplay(CreatureType.SMOKE_TEST_LR.name());
		// ZOMBIE_ORGAN reuses the zombie squire atlas and skeleton at 1.0, while the ZOMBIE_SQUIRE
		// unit itself is stored at 0.9 * 0.80 = 0.72.
		addSpineEntry(CreatureType.ZOMBIE_ORGAN.name(), "world/units/hero_zombie_squire.atlas", "world/units/hero_zombie_squire.skel", 1.0f);
		// Main menu buttons are keyed by MainSection names. They all share the ui_main atlas, and
		// each has its own skeleton.
		registerMainButton(MainSection.MAIN_FLAG, "world/ui/ui_main.atlas", "world/ui/ui_main_flag.skel");
		registerMainButton(MainSection.MAIN_CAMPAIGN, "world/ui/ui_main.atlas", "world/ui/ui_main_campaign.skel");
		registerMainButton(MainSection.MAIN_EVENTS, "world/ui/ui_main.atlas", "world/ui/ui_main_events.skel");
		registerMainButton(MainSection.MAIN_FIGHTPIT, "world/ui/ui_main.atlas", "world/ui/ui_main_fightpit.skel");
		registerMainButton(MainSection.MAIN_GUILDS, "world/ui/ui_main.atlas", "world/ui/ui_main_guilds.skel");
		registerMainButton(MainSection.MAIN_TRADER, "world/ui/ui_main.atlas", "world/ui/ui_main_trader.skel");
		registerMainButton(MainSection.MAIN_CHALLENGES, "world/ui/ui_main.atlas", "world/ui/ui_main_challenges.skel");
		registerMainButton(MainSection.MAIN_SUMMIT, "world/ui/ui_main.atlas", "world/ui/ui_main_summit.skel");
		registerMainButton(MainSection.MAIN_EXPEDITIONS, "world/ui/ui_main.atlas", "world/ui/ui_main_expedition.skel");

		// This must come before the first registerShadow call. Every registerShadow call must stay
		// below this line.
		shadows = new HashMap<String, ShadowData>();
		// Shadow values are scaled per unit. FAITH_HEALER has scale 0.9 * 0.52 = 0.468, so its y
		// of -10 becomes -4.68 and its width of 1.25 becomes 0.585.
		registerShadow(UnitType.NINJA_DWARF, "torso", 20.0f, 22.0f, 0.85f, 0.9f);
		registerShadow(UnitType.FAITH_HEALER, "torso", 10.0f, -10.0f, 1.25f, 1.45f);
		registerShadow(UnitType.BROZERKER, "body", 30.0f, -25.0f, 1.8f, 1.8f);
		registerShadow(UnitType.ELECTROYETI, "torso", 0.0f, -30.0f, 1.25f, 1.45f);
		registerShadow(UnitType.DRAGON_LADY, "body", 0.0f, -40.0f, 1.0f, 1.45f);
		registerShadow(UnitType.NPC_FIRE_IMP, "body", 0.0f, -60.0f, 0.72f, 0.8f);
		registerShadow(UnitType.CENTAUR_OF_ATTENTION, "body", -50.0f, -60.0f, 1.5f, 1.5f);
		// HYDRA is the only entry with a null anchor bone.
		registerShadow(UnitType.HYDRA, null, -40.0f, 20.0f, 0.85f, 0.85f);
		registerShadow(UnitType.NPC_GOBLIN, "torso", 40.0f, -40.0f, 1.2f, 1.45f);
		// Both golems share every shadow value and the same 0.78 modifier, so their stored shadows
		// are equal.
		registerShadow(UnitType.NPC_CRYSTAL_GOLEM, "torso", 10.0f, -20.0f, 1.15f, 1.3f);
		registerShadow(UnitType.NPC_ICE_GOLEM, "torso", 10.0f, -20.0f, 1.15f, 1.3f);
		registerShadow(UnitType.CRIMSON_WITCH, "body", 0.0f, -10.0f, 0.7f, 0.8f);
		registerShadow(UnitType.ROLLER_WARRIOR, "torso", 10.0f, -10.0f, 1.2f, 1.3f);
		registerShadow(UnitType.MOON_DRAKE, "body", 0.0f, 0.0f, 0.9f, 1.0f);
		registerShadow(UnitType.UNSTABLE_UNDERSTUDY, "torso", 0.0f, 0.0f, 0.95f, 1.05f);
		registerShadow(UnitType.DUST_DEVIL, "body", 0.0f, 0.0f, 1.7f, 1.4f);
		registerShadow(UnitType.SNAP_DRAGON, "body", 0.0f, -10.0f, 1.5f, 1.5f);
		registerShadow(UnitType.DARK_DRACUL, "body", 0.0f, -25.0f, 1.15f, 1.25f);
		registerShadow(UnitType.COSMIC_ELF, "torso", 20.0f, -35.0f, 1.15f, 1.35f);
		// The three wildlings have identical shadow values and identical 0.9 modifiers.
		registerShadow(UnitType.NPC_WILDLING_ARCHER, "body", 0.0f, -15.0f, 1.2f, 1.2f);
		registerShadow(UnitType.NPC_WILDLING_SNIPER, "body", 0.0f, -15.0f, 1.2f, 1.2f);
		registerShadow(UnitType.NPC_MYSTIC_WILDLING, "body", 0.0f, -15.0f, 1.2f, 1.2f);
		registerShadow(UnitType.CATAPULT_KNIGHT, "torso", 35.0f, 0.0f, 1.0f, 1.15f);
		// MEDUSA's x of -120 becomes -120 * 0.855 = -102.6, the largest offset in the table by
		// size.
		registerShadow(UnitType.MEDUSA, "body", -120.0f, -10.0f, 1.5f, 1.45f);
		registerShadow(UnitType.NPC_HEALER_SPRITE, "torso", 0.0f, -20.0f, 1.2f, 1.25f);
		registerShadow(UnitType.NPC_BUFF_SPRITE, "torso", 0.0f, -20.0f, 1.2f, 1.25f);
		registerShadow(UnitType.POLEMASTER, "waist", 0.0f, -20.0f, 1.0f, 1.15f);
		registerShadow(UnitType.BONE_DRAGON, "spine", 30.0f, -10.0f, 1.4f, 1.6f);
		registerShadow(UnitType.ZOMBIE_SQUIRE, "body", 0.0f, -30.0f, 1.2f, 1.2f);
		registerShadow(UnitType.BARDBARIAN, "body", 10.0f, -35.0f, 1.1f, 1.4f);
		registerShadow(UnitType.AQUATIC_MAN, "body", 10.0f, -5.0f, 1.1f, 1.4f);
		registerShadow(UnitType.NPC_TROLL_BLOB, "torso", -65.0f, 0.0f, 1.6f, 1.5f);
		registerShadow(UnitType.NPC_INFERNO_SPIDER, "torso", 10.0f, -20.0f, 1.8f, 1.9f);
		// Registered units not listed here, such as NPC_STONE_IMP and SAVAGE_CUTIE, fall back to
		// defaultShadow in getShadow.
		registerShadow(UnitType.MAGIC_DRAGON, "body", -60.0f, 0.0f, 1.4f, 1.4f);
	}

	/**
	 * All four values are multiplied by the unit's scale, so the offsets are given in unscaled
	 * skeleton units. For example, NINJA_DWARF has scale 0.9 * 0.95 = 0.855, so x 20 becomes 17.1
	 * and width 0.85 becomes about 0.727. A null anchor bone is stored as is, as for HYDRA.
	 */
	public static void registerShadow(UnitType unit, String anchorBone, float x, float y, float w, float h) {
		// This local variable hides the static scale field. It holds the full unit scale, such as
		// 0.855 for NINJA_DWARF.
		float scale = getUnitScale(unit);
		// A second call for the same unit replaces its shadow with no warning, unlike put for
		// displays.
		shadows.put(unit.name(), new ShadowData(anchorBone, x * scale, y * scale, w * scale, h * scale));
	}

	public static void registerUnit(UnitType unit, String imageAtlas, String animationSpine, String buttonSpine) {
		// The scale is computed once, here, and the entry keeps this number, so the scale must be
		// correct at registration time.
		float scale = getUnitScale(unit);
		registerSpine(unit.name(), imageAtlas, animationSpine, buttonSpine, scale);
	}

	/**
	 * The spine goes in as the only source, at index 0, so getSpineData and getUnitSpineData can
	 * find it. The button spine path is kept on the group itself rather than as a source.
	 */
	public static void registerSpine(String id, String imageAtlas, String animationSpine, String buttonSpine, float scale) {
		PairedDataEntry spine = new PairedDataEntry(imageAtlas, animationSpine, scale);
		SourceGroup display = new SourceGroup(buttonSpine);
		display.sources.add(spine);
		// The group goes through put, so registering an id twice keeps the later group and logs a
		// warning.
		put(id, display);
	}

	/**
	 * The background and foreground may come from two different atlases. Passing the same path
	 * twice gives the same result as registerEnvironment with a foreground.
	 */
	public static SourceGroup registerBackgroundForeground(
		CampaignLevelKind env,
		String atlasPath,
		String foregroundAtlasPath) {
		// Starts from an empty registered group and adds the background first and the foreground
		// second, the same order registerEnvironment uses.
		SourceGroup display = registerEmptyEnvironment(env);
		display.sources.add(new TypedDataEntry(atlasPath, "background", Region.BACKGROUND));
		display.sources.add(new TypedDataEntry(foregroundAtlasPath, "foreground", Region.FOREGROUND));
		return display;
	}

	/**
	 * The group starts with no sources. The caller is expected to add the environment regions.
	 */
	public static SourceGroup registerEmptyEnvironment(CampaignLevelKind env) {
		SourceGroup result = new SourceGroup();
		put(env.name(), result);
		return result;
	}

	/**
	 * This registers a background only, with no foreground region.
	 */
	public static SourceGroup registerBackground(CampaignLevelKind env, String atlasPath) {
		return registerEnvironment(env, atlasPath, false);
	}

	/**
	 * When hasForeground is true, the foreground region is read from the same atlas as the
	 * background. Levels whose foreground comes from a different atlas use
	 * registerBackgroundForeground instead.
	 */
	public static SourceGroup registerEnvironment(
		CampaignLevelKind env,
		String atlasPath,
		boolean hasForeground) {
		SourceGroup result = new SourceGroup();
		// The background is always added first, so it is the first source whether or not a
		// foreground follows.
		result.sources.add(new TypedDataEntry(atlasPath, "background", Region.BACKGROUND));
		if (hasForeground) {
			result.sources.add(new TypedDataEntry(atlasPath, "foreground", Region.FOREGROUND));
		}
		put(env.name(), result);
		return result;
	}

	/**
	 * The new group is returned so callers can chain addSource onto it, as the effect
	 * registrations do.
	 */
	public static SourceGroup registerEmpty(String id) {
		SourceGroup result = new SourceGroup();
		put(id, result);
		return result;
	}

	/**
	 * Duplicate ids are not rejected. The later registration replaces the earlier one, and the
	 * only sign is a warning in the log.
	 */
	private static void put(String id, SourceGroup display) {
		// The check runs before the put, so the warning names the key that is about to be
		// replaced.
		if (displays.containsKey(id)) {
			log.warn("DisplayData key is being overwritten: " + id);
		}
		displays.put(id, display);
	}

	/**
	 * The returned group already holds one named-animation source, so a caller can chain more
	 * sources onto it.
	 */
	public static SourceGroup addParticle(String id, String imageAtlas, String animationName, RotationMode type) {
		// The group is registered first and then given its source, so the stored group and the
		// returned group are the same object.
		return registerEmpty(id).addSource(new NamedPairEntry(imageAtlas, animationName, type));
	}

	/**
	 * This behaves the same as registerEmpty: it stores a new empty group under the id and returns
	 * it for chaining.
	 */
	public static SourceGroup createDisplay(String id) {
		SourceGroup particle = new SourceGroup();
		put(id, particle);
		return particle;
	}

	public static SourceGroup registerMainButton(MainSection section, String imageAtlas, String buttonSpine) {
		SourceGroup buttonSource = new SourceGroup();
		// Main buttons always use scale 1.0, not a unit scale.
		buttonSource.sources.add(new PairedDataEntry(imageAtlas, buttonSpine, 1.0f));
		put(section.name(), buttonSource);
		return buttonSource;
	}

	/**
	 * The scale is passed in directly rather than taken from getUnitScale, because these ids are
	 * creature names, not unit types.
	 */
	public static SourceGroup addSpineEntry(String id, String imageAtlas, String spineFile, float scale) {
		// In the static block the id is a CreatureType name, and it is stored through
		// createDisplay and put.
		return createDisplay(id).addSource(new PairedDataEntry(imageAtlas, spineFile, scale));
	}

	public static SourceGroup getEnvironmentDisplay(CampaignLevelKind env) {
		// An unregistered level gets EMPTY, so its group has neither a background nor a foreground
		// source.
		return getDisplayOrDefault(env.name());
	}

	public static SourceGroup getAbilityDisplay(EffectType abilityEffect) {
		// UNDERSTUDY_0 picks one of three thrown items at random
		switch (abilityEffect) {
		case UNDERSTUDY_0:
			// MathUtils.random(2) returns 0, 1 or 2 with equal chance, so each item is thrown
			// about a third of the time.
			switch (MathUtils.random(2)) {
			case 0:
				return fryingPanDisplay;
			case 1:
				return clubDisplay;
			default:
				return cactusDisplay;
			}
		default:
			// Every other effect comes from the shared map, or is EMPTY if its name was never
			// registered.
			return getDisplayOrDefault(abilityEffect.name());
		}
	}

	/**
	 * This returns null, not EMPTY, when the group is null, has no sources, or has a first source
	 * that is not a PairedDataEntry. Callers must handle null. Only the first source is inspected;
	 * any further sources are ignored.
	 */
	public static PairedDataEntry getSpineData(SourceGroup source) {
		PairedDataEntry result = null;
		// The Throwable is created only so the warning carries a marker of where the bad lookup
		// happened.
		if (source == null || source.sources.size == 0 || !(source.sources.get(0) instanceof PairedDataEntry)) {
			log.warn("Format should be a single SpineDisplayData: " + new Throwable().toString());
		} else {
			result = (PairedDataEntry) source.sources.get(0);
		}
		return result;
	}

	/**
	 * This returns null if the unit's first source is not a spine entry, and also for unregistered
	 * units, which fall back to EMPTY with no sources.
	 */
	public static PairedDataEntry getUnitSpineData(UnitType type) {
		// A null here can mean either an unregistered unit or a unit whose first source is not a
		// spine. A warning is logged in both cases.
		return getSpineData(getUnitDisplay(type));
	}

	public static SourceGroup getUnitDisplay(UnitType type) {
		// Units, main sections and pickups are all looked up by enum name in the same map. A name
		// shared across those enums returns whichever group was put last.
		return getDisplayOrDefault(type.name());
	}

	public static SourceGroup getMainDisplay(MainSection section) {
		return getDisplayOrDefault(section.name());
	}

	public static SourceGroup getPickupDisplay(CreatureType type) {
		return getDisplayOrDefault(type.name());
	}

	/** Get display data for key, use empty object container if not found */
	public static SourceGroup getDisplayOrDefault(String id) {
		SourceGroup found = displays.get(id);
		return found == null ? EMPTY : found;
	}

	/**
	 * The switch makes the result depend only on the type and the global scale. SNAP_DRAGON, for
	 * example, gives 0.9 * 1.33 = 1.197, the largest of the listed values.
	 */
	public static float getUnitScale(UnitType unitType) {
		float modifier = 1.0f;
		switch (unitType) {
		case ELECTROYETI:
			modifier = 0.75f;
			break;

		case MEDUSA:
			modifier = 0.95f;
			break;

		case ROLLER_WARRIOR:
			modifier = 0.89f;
			break;

		case BARDBARIAN:
			modifier = 0.95f;
			break;

		case DRAGON_LADY:
			modifier = 0.80f;
			break;

		case NINJA_DWARF:
			modifier = 0.95f;
			break;

		case POLEMASTER:
			modifier = 0.97f;
			break;

		case SNAP_DRAGON:
			modifier = 1.33f;
			break;

		case DUST_DEVIL:
			modifier = 0.95f;
			break;

		case ZOMBIE_SQUIRE:
			modifier = 0.80f;
			break;

		case MOON_DRAKE:
			modifier = 0.80f;
			break;

		case FAITH_HEALER:
			modifier = 0.52f;
			break;

		case CATAPULT_KNIGHT:
			modifier = 0.9f;
			break;

		case BONE_DRAGON:
			modifier = 1.15f;
			break;

		case MAGIC_DRAGON:
			modifier = 1.15f;
			break;

		case AQUATIC_MAN:
			modifier = 0.92f;
			break;

		case UNSTABLE_UNDERSTUDY:
			modifier = 0.95f;
			break;

		case BROZERKER:
			// BROZERKER gets 0.9 * 0.488 = 0.4392, the smallest unit scale, so its shadow width of
			// 1.8 becomes about 0.79.
			modifier = 0.488f;
			break;

		case NPC_GOBLIN:
			modifier = 0.68f;
			break;

		case CRIMSON_WITCH:
			// The explicit 1.0 is needed because leaving this case out would give the 1.5 default.
			modifier = 1.0f;
			break;

		case NPC_BUFF_SPRITE:
			modifier = 0.80f;
			break;

		case NPC_CRYSTAL_GOLEM:
			modifier = 0.78f;
			break;

		case NPC_FIRE_IMP:
			modifier = 0.8f;
			break;

		case NPC_HEALER_SPRITE:
			modifier = 0.8f;
			break;

		case NPC_ICE_GOLEM:
			modifier = 0.78f;
			break;

		case NPC_STONE_IMP:
			modifier = 0.8f;
			break;

		case NPC_INFERNO_SPIDER:
			modifier = 0.8f;
			break;

		case DARK_DRACUL:
			modifier = 1.26f;
			break;

		case NPC_TROLL_BLOB:
			modifier = 0.75f;
			break;

		case HYDRA:
			modifier = 0.88f;
			break;

		case COSMIC_ELF:
			modifier = 0.86f;
			break;

		case NPC_WILDLING_ARCHER:
			modifier = 0.9f;
			break;

		case NPC_WILDLING_SNIPER:
			modifier = 0.9f;
			break;

		case NPC_MYSTIC_WILDLING:
			modifier = 0.9f;
			break;

		case CENTAUR_OF_ATTENTION:
			modifier = 0.8f;
			break;

		case SAVAGE_CUTIE:
			modifier = 0.70f;
			break;

		// Adding a new unit type without a case here makes it 1.5x the base size.
		default:
			modifier = 1.5f;
			break;
		}
		// The result is the global scale times a per-unit modifier. For example, ELECTROYETI gives
		// 0.9 * 0.75 = 0.675. Any type without a case, such as GROOVY_DRUID or SHADOW_ASSASSIN,
		// falls to the default and gets 0.9 * 1.5 = 1.35, which is larger than every listed unit.
		return scale * modifier;
	}

	/**
	 * This is a separate table from getUnitScale. MOON_DRAKE draws at 0.9 * 0.80 = 0.72 but gets
	 * 337.5 here, and types without a case keep a modifier of 1.0 rather than 1.5.
	 */
	public static float getUnitPhysicsScale(UnitType unitType) {
		float modifier = 1.0f;
		switch (unitType) {
		case CRIMSON_WITCH:
			modifier = 50.0f;
			break;

		case MOON_DRAKE:
			modifier = 375.0f;
			break;

		case NPC_FIRE_IMP:
			modifier = 375.0f;
			break;

		case NPC_STONE_IMP:
			modifier = 375.0f;
			break;

		case SAVAGE_CUTIE:
			modifier = 428.57144f;
			break;
		}
		// The global scale applies here too. Types without a case get 0.9. CRIMSON_WITCH gets 45,
		// MOON_DRAKE and both imps get 337.5, and SAVAGE_CUTIE gets about 385.7.
		return scale * modifier;
	}

	public static float getSecondaryScale(UnitType unitType) {
		// The 1.2 default covers every type without a case, so adding a case that sets 1.2 would
		// change nothing.
		float modifier = 1.2f;
		switch (unitType) {
		case SNAP_DRAGON:
			modifier = 1.05f;
			break;

		case CRIMSON_WITCH:
			modifier = 1.0f;
			break;

		case FAITH_HEALER:
			modifier = 1.5f;
			break;
		case AQUATIC_MAN:
			modifier = 1.0f;
			break;

		}
		// Unlike the other two size methods, this one is not multiplied by the global scale. The
		// default is 1.2.
		return modifier;
	}

	/**
	 * A unit without a registered shadow logs a warning on every call and gets the shared
	 * defaultShadow. That default has no anchor bone, zero offsets, a 0.75 size, and no unit
	 * scaling.
	 */
	public static ShadowData getShadow(UnitType type) {
		ShadowData result = shadows.get(type.name());
		if (result == null) {
			log.warn("No shadow found for " + type + ", using the default");
			// The default is shared, not copied, so every unit without a shadow gets the same
			// object.
			result = DisplayDataRegistry.defaultShadow;
		}
		return result;
	}

	/**
	 * Every unit type currently gets the same 0.1-second mix between animations. A per-type case
	 * placed above default would override that for one type.
	 */
	public static void applyDefaultMix(UnitType type, AnimationStateData data) {
		// The switch has only a default, so every type, registered or not, reaches setDefaultMix.
		switch (type) {
		default:
			data.setDefaultMix(0.1f);
			break;
		}

	}
}
