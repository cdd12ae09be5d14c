/*
 * Lists every particle effect the game can spawn: hero and monster combat effects, thought-bubble
 * icons, and menu, chest, button and tutorial effects. For each effect it answers how to show it:
 * render layer, attachment bone, looping, whether it can be interrupted, and a scale factor. When
 * the class initialises, the static block fills shared tables once: each UnitType gets an effect
 * set, each effect that MonsterTypeResolver maps to a unit records that unit, and the listed
 * effects get an atlas file name. getDamageMultiplier, getEffectsFor and getAtlasName read those
 * tables, and Java runs the static block before any static method or constant of the enum can be
 * used. All state is static and shared by every caller.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.assets.MonsterTypeResolver;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.UnitActor;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Constants are grouped by a prefix naming the hero, monster or screen that uses them. The query
 * methods switch on the constant and fall back to a default, so a new constant only needs a case
 * where it should differ from that default, plus an atlas entry in the static block if
 * getAtlasName should find it. EnumSet, EnumMap and all() follow declaration order, so reordering
 * constants changes the iteration order of getEffectsFor sets and of the cached array.
 */
public enum CombatEffect {
    /**
     * Common_stunned, Common_Sunglasses and Common_Silence all attach to buff_location_bone, but
     * only the first two are non-interruptible. Common_Bubble attaches to bubble_location_bone.
     * Common_Sunglasses is the only one with its own scale: a fixed 2.0.
     */
    Common_Bubble, Common_Silence, Common_Sunglasses, Common_stunned,  
    /**
     * HeroApprentice_Meteor is one of the five looping effects. RingForFood and MeteorHitGround
     * take the BACKGROUND layer. LightBeamImpact and Whack scale by a fixed 1.5 and GenericPuff by
     * 0.6, whatever the unit's size.
     */
    HeroApprentice_GenericPuff, HeroApprentice_GroundHitImpact, HeroApprentice_LightBeamImpact, HeroApprentice_Meteor, HeroApprentice_MeteorHitGround, HeroApprentice_RingForFood, 
    HeroApprentice_StuffGlow, HeroApprentice_StuffGlowBlue, HeroApprentice_StuffSparkle, HeroApprentice_StuffStun, HeroApprentice_ThrustUp, HeroApprentice_ThrustUpTrail, 
    HeroApprentice_Whack,  
    /**
     * HeroAquaticMan_Skill3Whirlpool cannot be interrupted, while Skill3WhirlpoolSelf can.
     * Skill1Wave_Proj and Skill2WaterSpoutSingle scale by 2 and 1.5 times the AQUATIC_MAN unit
     * scale. The other AquaticMan constants take the default scale.
     */
    HeroAquaticMan_AttackWaterSpout, HeroAquaticMan_AttackfromStuff, HeroAquaticMan_AttackfromStuff_Proj, HeroAquaticMan_DeathSplush, HeroAquaticMan_Skill1Wave_Proj, 
    HeroAquaticMan_Skill1fromStuff_Proj, HeroAquaticMan_Skill2WaterSpout, HeroAquaticMan_Skill2WaterSpoutBase, HeroAquaticMan_Skill2WaterSpoutSingle, 
    HeroAquaticMan_Skill2fromStuff_Proj, HeroAquaticMan_Skill3Whirlpool, HeroAquaticMan_Skill3WhirlpoolSelf, 
    HeroAquaticMan_Skill3fromStuff_Proj,  
    /**
     * HeroBardbarian_AWave is one of the two FOREGROUND effects. AttackImpact and Buff_Ring take
     * ENTITY_BACKGROUND. No Bardbarian constant has its own scale, so all of them take the default
     * branch of getDamageMultiplier.
     */
    HeroBardbarian_AWave, HeroBardbarian_AWaveB, HeroBardbarian_AWaveBImpact, HeroBardbarian_AttackImpact, HeroBardbarian_BuffBardbarian, HeroBardbarian_Buff_Notes, 
    HeroBardbarian_Buff_Ring, HeroBardbarian_Skill3Impact, HeroBardbarian_Victory,  
    /**
     * HeroBoneDragon_Skill1RibFire and Skill2TarLanded_Proj take ENTITY_BACKGROUND. RibFire scales
     * by 1.2 and AttackMouthSmoke by 0.75 of the BONE_DRAGON unit scale.
     */
    HeroBoneDragon_AttackMouthFire, HeroBoneDragon_AttackMouthSmoke, HeroBoneDragon_AttackSmoke_Landed, HeroBoneDragon_AttackSmoke_Proj, HeroBoneDragon_DeathSmoke, 
    HeroBoneDragon_Skill1Fire_Landed, HeroBoneDragon_Skill1MouthFire, HeroBoneDragon_Skill1MouthSmoke, HeroBoneDragon_Skill1RibFire, HeroBoneDragon_Skill1Smoke_Proj, 
    HeroBoneDragon_Skill2MouthFire, HeroBoneDragon_Skill2MouthSmoke, HeroBoneDragon_Skill2Smoke_Proj, HeroBoneDragon_Skill2TarLanded_Proj, HeroBoneDragon_Skill3Buff_Proj, 
    HeroBoneDragon_Skill3MouthSmoke,  
    /**
     * HeroBrozerker_MagicLoop and HealingShieldLoop cannot be interrupted, yet isLooped returns
     * false for both. The word Loop in a name has no effect; only the isLooped switch decides.
     * Magicexplode_ring takes BACKGROUND and scales by 5 times the BROZERKER unit scale, and
     * Damage and Heal scale by 0.65 times it.
     */
    HeroBrozerker_Damage, HeroBrozerker_ExplodingShieldLoop, HeroBrozerker_Heal, HeroBrozerker_HealingShieldLoop, HeroBrozerker_Impact, HeroBrozerker_MaceMblur_Swirl, 
    HeroBrozerker_MagicLoop, HeroBrozerker_MagicMace, HeroBrozerker_Magicexplode_break, HeroBrozerker_Magicexplode_ring, HeroBrozerker_Magicshield, HeroBrozerker_Stars,  
    /**
     * Every custom-scaled HeroBruteDragon case reads the SNAP_DRAGON unit scale: FirePlume 2.0,
     * FirePlumeLanded 1.5, FirePlumeBallOnly and GreenGasFeet 0.75. SmokeMouth multiplies that
     * unit scale by the secondary scale.
     */
    HeroBruteDragon_BiteFireWorks, HeroBruteDragon_BiteSplash, HeroBruteDragon_BurstFlame, HeroBruteDragon_BurstSmoke, HeroBruteDragon_BurstSmokeOnly, 
    HeroBruteDragon_BurstSmokeTextOnly, HeroBruteDragon_FireHitDamage, HeroBruteDragon_FirePlume, HeroBruteDragon_FirePlumeBallOnly, HeroBruteDragon_FirePlumeLanded, 
    HeroBruteDragon_GreenGas, HeroBruteDragon_GreenGasFeet, HeroBruteDragon_HeadDrop, HeroBruteDragon_SmokeMouth, HeroBruteDragon_SmokeMouthGreen,  
    HeroCatapultKnight_Confetti, HeroCatapultKnight_ConfettiExplosion, HeroCatapultKnight_DeathDust, HeroCatapultKnight_FireBall, HeroCatapultKnight_FireBall2, 
    HeroCatapultKnight_FireBall2Trail, HeroCatapultKnight_FireBallTrail, HeroCatapultKnight_Hit, HeroCatapultKnight_Skill1RockLand, HeroCatapultKnight_Skill1RockLand_Ground, 
    HeroCatapultKnight_Skill1RockLand_Top, HeroCatapultKnight_Skill2SmokeLand, HeroCatapultKnight_Skill2SmokeLand_Ground, HeroCatapultKnight_Skill2SmokeLand_Top, 
    HeroCatapultKnight_Skill3RockLand,  
    /**
     * HeroCentaur_Stopwatch and HeroCentaur_Silence attach to buff_location_bone. Only Stopwatch
     * is non-interruptible.
     */
    HeroCentaur_ArrowCharge, HeroCentaur_ArrowChargeGlow, HeroCentaur_ArrowRelease, HeroCentaur_HitEnergy, HeroCentaur_HitImpact, HeroCentaur_Silence, 
    HeroCentaur_Stopwatch, HeroCentaur_VictoryHorn,  
    HeroDragonLady_dragontrail, HeroDragonLady_energy_beam3, HeroDragonLady_energycharge, HeroDragonLady_fireworks_explosion, HeroDragonLady_impact, HeroDragonLady_slap,  
    /**
     * HeroElectroYeti_cloudlightning takes the FOREGROUND layer. It and two other ElectroYeti
     * effects have their own factors on the ELECTROYETI unit scale.
     */
    HeroElectroYeti_Verlightning, HeroElectroYeti_cloudlightning, HeroElectroYeti_impact, HeroElectroYeti_lightning_energyhorn, HeroElectroYeti_lightning_finger, 
    HeroElectroYeti_lightning_ground_burst, HeroElectroYeti_lightning_hit_projectile2, HeroElectroYeti_lightning_leg,  
    /**
     * HeroFairyDragon_LightBeamBallOnly is the only effect anchored at shooting_point, and it
     * cannot be interrupted. RedBallExplode and RippleGround scale against MOON_DRAKE, not against
     * a FairyDragon-named unit type.
     */
    HeroFairyDragon_BlueBallCharge, HeroFairyDragon_BlueBallEnergy, HeroFairyDragon_BlueBallExplode, HeroFairyDragon_BlueBallPuff, HeroFairyDragon_LightBeamBallOnly, 
    HeroFairyDragon_LightBeamFlashOnly, HeroFairyDragon_LightBeamOnly, HeroFairyDragon_RedBallEnergy, HeroFairyDragon_RedBallExplode, HeroFairyDragon_RedBallPuff, 
    HeroFairyDragon_Ripple, HeroFairyDragon_RippleGround, HeroFairyDragon_Sunglasses, HeroFairyDragon_ThreeBeam,  
    HeroFaithHealer_ProjectileBook_glow, HeroFaithHealer_circle_healonly, HeroFaithHealer_circle_only, HeroFaithHealer_dusttwirl, HeroFaithHealer_impactbook, 
    HeroFaithHealer_msmoke, HeroFaithHealer_pastelcharms,  
    HeroMagicDragon_AttackBall_Proj, HeroMagicDragon_AttackExplosion, HeroMagicDragon_AttackLaunching, HeroMagicDragon_DeathGlow, HeroMagicDragon_DeathGlowInside, 
    HeroMagicDragon_SKill1Ball_Proj, HeroMagicDragon_SKill1Explosion, HeroMagicDragon_SKill1Hand, HeroMagicDragon_SKill2Explosion, HeroMagicDragon_SKill3Ball_Proj, 
    HeroMagicDragon_SKill3Explosion, HeroMagicDragon_SKill3Hand, HeroMagicDragon_Skill1Launching, HeroMagicDragon_Skill2Ball_Proj, HeroMagicDragon_Skill2Launching, HeroMagicDragon_Skill3Launching, HeroMagicDragon_Victory_Proj, HeroMagicDragon_WalkMist,  
    /**
     * HeroMedusa_Skill1Impact is the only Medusa effect with its own scale, twice the MEDUSA unit
     * scale. The rest use the default lookup.
     */
    HeroMedusa_EnergyBall, HeroMedusa_EyeLaser, HeroMedusa_EyeLaserImpact, HeroMedusa_EyeLaserRed, HeroMedusa_Skill1Impact, HeroMedusa_Skill2Impact, HeroMedusa_SnakeLaser, 
    HeroMedusa_WalkDust,  
    HeroNinjaDwarf_Impact, HeroNinjaDwarf_ImpactNew, HeroNinjaDwarf_Swoosh, HeroNinjaDwarf_Swoosh2, HeroNinjaDwarf_Swoosh3, HeroNinjaDwarf_Swoosh4, 
    HeroNinjaDwarf_Victory, HeroNinjaDwarf_Victory_drink, HeroNinjaDwarf_WhirlingRing,  
    HeroPolemaster_EnergyDrain, HeroPolemaster_GroundHit, HeroPolemaster_Kick, HeroPolemaster_SplashyGreen, HeroPolemaster_SplashyGreenMulti, HeroPolemaster_SplashyGreenRing,  
    HeroRedShaman_DeathSmoke, HeroRedShaman_GlowingBuff, HeroRedShaman_ShimmerBuff, HeroRedShaman_SummonBall, HeroRedShaman_SummonBallMulti, HeroRedShaman_SummonRing,  
    HeroRollerViking_CrackGroundImpact, HeroRollerViking_RockImpact, HeroRollerViking_ShockWave, HeroRollerViking_punchImpact, HeroRollerViking_punchImpactMulti, 
    HeroRollerViking_punchLast,  
    /**
     * Six HeroSandDragon cases scale against the fixed DUST_DEVIL unit type.
     * HeroSandDragon_firefeet instead asks the passed entity for its kind.
     */
    HeroSandDragon_BigFireBall, HeroSandDragon_FireBallHit, HeroSandDragon_FirePlume, HeroSandDragon_FirePlumeL, HeroSandDragon_FirePlumeLanded, HeroSandDragon_dustdeath, 
    HeroSandDragon_dustdeath_bk, HeroSandDragon_fireball, HeroSandDragon_fireballlanded, HeroSandDragon_firefeet, HeroSandDragon_sandball, HeroSandDragon_sandball_impact, 
    HeroSandDragon_sandball_onlyfront, HeroSandDragon_sandring, HeroSandDragon_wind_blast,  
    HeroSavageCutie_AttackClaw, HeroSavageCutie_AttackClawHit, HeroSavageCutie_DeathDust, HeroSavageCutie_DeathDustFr, HeroSavageCutie_Skill1Wave, HeroSavageCutie_Skill1WaveLoop, 
    HeroSavageCutie_Skill2Claw, HeroSavageCutie_Skill2ClawR, HeroSavageCutie_Skill3Claw,  
    HeroSnakeDragon_concentric_ring_loop, HeroSnakeDragon_concentric_ring_mouth, HeroSnakeDragon_death_dust, HeroSnakeDragon_impact, HeroSnakeDragon_spatter_top, 
    HeroSnakeDragon_walk_dust,  
    HeroVampireDragon_GroundSmoke, HeroVampireDragon_HandSplash, HeroVampireDragon_HandSplash2, HeroVampireDragon_PurpleDamage, HeroVampireDragon_PurpleMagicReturn, 
    HeroVampireDragon_PurpleMagicTwist, HeroVampireDragon_PurpleMouth, HeroVampireDragon_PurpleWave, HeroVampireDragon_SoulEnergy, HeroVampireDragon_hit,  
    HeroVulcanElf_HandSplash, HeroVulcanElf_Hit, HeroVulcanElf_LaserPoint, HeroVulcanElf_RingHit, HeroVulcanElf_Teleporter, HeroVulcanElf_TeleporterHand, 
    HeroVulcanElf_Torpedo,  
    HeroZombieSquire_BloodSplash, HeroZombieSquire_BloodSplashLeg, HeroZombieSquire_BloodSplashSk2, HeroZombieSquire_Dust, HeroZombieSquire_Shimmer,  
    /**
     * Monster effects have no layer, bone or interrupt cases except the two ShieldBubble
     * constants. Those loop and attach to hit_location_bone.
     */
    MonsterArcherGrunt_ArrowImpact, MonsterArcherGrunt_ArrowRelease,  
    MonsterArcherMagic_ArrowCharge, MonsterArcherMagic_ArrowImpact,  
    MonsterArcherPhys_ArrowImpact, MonsterArcherPhys_ArrowRelease,  
    MonsterGoblin_impact,  
    MonsterInfernoSpider_AttackFireStart, MonsterInfernoSpider_AttackFire_Proj, MonsterInfernoSpider_AttackLanded, MonsterInfernoSpider_AttackLaunching,  
    MonsterMagicGolem_Death, MonsterMagicGolem_DeathH, MonsterMagicGolem_MissileExplosion, MonsterMagicGolem_MissileExplosion_rt, MonsterMagicGolem_MissileImpact, 
    MonsterMagicGolem_hit, MonsterMagicGolem_victory,  
    MonsterMagicImp_EnergyExplosion, MonsterMagicImp_MeatExplosion, MonsterMagicImp_RedSmokeExplosion, MonsterMagicImp_ShieldBubble,  
    MonsterPhysGolem_Death, MonsterPhysGolem_DeathH, MonsterPhysGolem_MissileExplosion, MonsterPhysGolem_MissileExplosion_rt, MonsterPhysGolem_MissileImpact, 
    MonsterPhysGolem_hit, MonsterPhysGolem_victory,  
    MonsterPhysImp_EnergyExplosion, MonsterPhysImp_MeatExplosion, MonsterPhysImp_ShieldBubble,  
    MonsterPhyscImp_GraySmokeExplosion,  
    MonsterSpriteBuff_AttackStcik, MonsterSpriteBuff_AttackTummy,  
    MonsterSpriteHeal_EnergyHeal, MonsterSpriteHeal_EnergyStick,  
    MonsterTrollBlob_AttackSplash, MonsterTrollBlob_WalkSlime,  
    /**
     * Thought_Bubble_Icon_ constants all load from thought_bubble_icons.atlas. Each icon that
     * getBoneName lists returns the same bone as Common_Bubble.
     */
    Thought_Bubble_Icon_Bat, Thought_Bubble_Icon_Bicep, Thought_Bubble_Icon_Bloody_Axe, Thought_Bubble_Icon_Bomb, Thought_Bubble_Icon_Book, Thought_Bubble_Icon_Bra, 
    Thought_Bubble_Icon_Broken_Heart, Thought_Bubble_Icon_Cactus, Thought_Bubble_Icon_Campfire, Thought_Bubble_Icon_Can_O_Lager, Thought_Bubble_Icon_Chainsaw, 
    Thought_Bubble_Icon_Chicken, Thought_Bubble_Icon_Curse_Symbols, Thought_Bubble_Icon_Dagger, Thought_Bubble_Icon_Disco_Ball, Thought_Bubble_Icon_Fez, Thought_Bubble_Icon_Fireworks, 
    Thought_Bubble_Icon_Flower, Thought_Bubble_Icon_Giant_Turkey_Leg, Thought_Bubble_Icon_Guitar, Thought_Bubble_Icon_Kitten, Thought_Bubble_Icon_Magic_Staff, 
    Thought_Bubble_Icon_Microphone, Thought_Bubble_Icon_Moon, Thought_Bubble_Icon_Pie, Thought_Bubble_Icon_Pile_O_Gold, Thought_Bubble_Icon_Planet, 
    Thought_Bubble_Icon_Shield, Thought_Bubble_Icon_Snake, Thought_Bubble_Icon_Tombstone, Thought_Bubble_Icon_Unicorn, Thought_Bubble_Icon_Vacuum_Cleaner,  
    /**
     * From here on, no constant has a case in getLayer or getBoneName. Each therefore gets
     * ENTITY_FOREGROUND and a null bone. Among them only the tutorial effects have fixed scales.
     */
    UI_Chest_13642_FLASH, UI_Chest_13642_PULSE,  
    chests_open_AMBER_FX_BG, chests_open_AMBER_FX_MID, chests_open_AMBER_FX_TOP, chests_open_BLUE_FX_BG, chests_open_BLUE_FX_MID, chests_open_BLUE_FX_TOP, 
    chests_open_RED_FX_BG, chests_open_RED_FX_MID, chests_open_RED_FX_TOP, chests_open_RED_ORG_FX_BG, chests_open_RED_ORG_FX_MID, chests_open_RED_ORG_FX_TOP,  
    combat_HeroButton_ActiveSkill_Pulse_B, combat_HeroButton_ActiveSkill_Surge_ANIM_B, combat_HeroButton_ActiveSkill_TAP, combat_HeroButton_FairyDragon_FullCharge, 
    combat_HeroButton_FairyDragon_blueCirc_ANIM, combat_HeroButton_FairyDragon_sparkles,  
    confetti_BLOW_L, confetti_BLOW_R, confetti_FALL_L_A, confetti_FALL_L_B, confetti_FALL_L_C, confetti_FALL_L_D, confetti_FALL_R_A, confetti_FALL_R_B, 
    confetti_FALL_R_C, confetti_FALL_R_D,  
    enchanting_flashStar, enchanting_flashStar_REF, enchanting_glowStar, enchanting_glowStar_REF, enchanting_shimmer, enchanting_shimmer_REF,  
    heroProgression_whirl_BG, heroProgression_whirl_FR,  
    newHero_starCircle, newHero_whoosh,  
    promote_ready_button_bg,  
    sign_in_vip_sparkler_A,  
    tutorial_charTentacles, tutorial_smokeContinuous, tutorial_smokeCrawl_LR, tutorial_smokeCrawl_RL,  
    ui_buttonGlow_BG_A_softLoop,  
    ui_main_campFire_HI, ui_main_campFire_LO, ui_main_campFire_on_tap, ui_main_cauldron, ui_main_chestSparkles, ui_main_lightBugs_LITE_combined, 
    ui_main_summit_mist;

    /**
     * Effects that isShared reports as not shared. The set starts empty, and because the field is
     * private and nothing in this enum adds to it, isShared returns true for every constant.
     */
    private static final Set<CombatEffect> nonDefaultEffects = EnumSet.noneOf(CombatEffect.class);
    /**
     * Holds one EnumSet per UnitType, each filled in the static block. Every UnitType key exists
     * after initialisation, so a lookup for a non-null unit gives a set, empty when the resolver
     * mapped nothing to that unit, never null.
     */
    private static final Map<UnitType, Set<CombatEffect>> effectsByUnit = new EnumMap<>(UnitType.class);
    /**
     * Reverse of effectsByUnit, holding only effects the resolver mapped to a unit. An effect
     * missing here falls to exactly 1 in the default branch of getDamageMultiplier. Each constant
     * is resolved once, so it belongs to at most one unit and sits in at most one set of
     * effectsByUnit.
     */
    private static final Map<CombatEffect, UnitType> unitByEffect = new EnumMap<>(CombatEffect.class);
    /**
     * HashMap from effect to atlas file name, assigned and filled only in the static block, so it
     * is non-null once class initialisation has finished. getAtlasName reads it with no fallback.
     */
    private static Map<CombatEffect, String> atlasByEffect;
    /**
     * Enum static field initialisers run after every constant has been created, so values()
     * already sees the full list here. all() hands out this single array, so a caller that writes
     * into it changes what every later caller sees; copy it before modifying.
     */
    private static CombatEffect[] valuesCache = values(); // values() allocates a new array on each call
    
    /**
     * Gets all possible values of this enum.
     */
    public static CombatEffect[] all() {
        // Same array on every call, in declaration order, so index i holds the constant whose
        // ordinal() is i.
        return valuesCache;
    }
    
    /**
     * Returns the lifetime of this combat effect; always -1.
     */
    public long getLifetime() {
        return -1;
    }

    /**
     * Returns the RenderLayer of this effect, how it is to be rendered
     */
    public RenderLayer getLayer() {
        // Twenty-one constants get an explicit layer and every other constant falls to
        // ENTITY_FOREGROUND. Of the 21, two get FOREGROUND, seven get BACKGROUND and twelve get
        // ENTITY_BACKGROUND. The cases are in no particular order. A constant can appear only
        // once, because Java rejects duplicate case labels at compile time.
        switch (this) {
            // HeroElectroYeti_cloudlightning and HeroBardbarian_AWave are the only two constants
            // returning FOREGROUND. HeroBardbarian_AWaveB and the other ElectroYeti effects take
            // the default.
            case HeroElectroYeti_cloudlightning:
                return RenderLayer.FOREGROUND;
            case HeroBardbarian_AWave:
                return RenderLayer.FOREGROUND;
            case HeroFaithHealer_ProjectileBook_glow:
                return RenderLayer.ENTITY_BACKGROUND;
            // The _Ground parts of the two catapult landings take ENTITY_BACKGROUND, while their
            // _Top parts and plain Skill1RockLand and Skill2SmokeLand take the default. One
            // landing built from several constants is therefore split across two layers.
            case HeroCatapultKnight_Skill1RockLand_Ground:
                return RenderLayer.ENTITY_BACKGROUND;
            case HeroCatapultKnight_Skill2SmokeLand_Ground:
                return RenderLayer.ENTITY_BACKGROUND;
            // The seven BACKGROUND constants are HeroApprentice_RingForFood,
            // HeroBruteDragon_FirePlumeLanded, HeroBruteDragon_GreenGasFeet,
            // HeroSavageCutie_Skill1WaveLoop, HeroApprentice_MeteorHitGround,
            // HeroBrozerker_Magicexplode_ring and HeroFairyDragon_RippleGround.
            case HeroApprentice_RingForFood:
                return RenderLayer.BACKGROUND;
            case HeroBoneDragon_Skill1RibFire:
                return RenderLayer.ENTITY_BACKGROUND;
            case HeroBoneDragon_Skill2TarLanded_Proj:
                return RenderLayer.ENTITY_BACKGROUND;
            // FirePlumeLanded gets BACKGROUND, while FirePlume and FirePlumeBallOnly keep the
            // default layer. getDamageMultiplier also scales the three apart, by 1.5, 2.0 and 0.75
            // of the SNAP_DRAGON unit scale respectively.
            case HeroBruteDragon_FirePlumeLanded:
                return RenderLayer.BACKGROUND;
            case HeroBruteDragon_GreenGasFeet:
                return RenderLayer.BACKGROUND;
            case HeroBardbarian_AttackImpact:
                return RenderLayer.ENTITY_BACKGROUND;
            case HeroFaithHealer_pastelcharms:
                return RenderLayer.ENTITY_BACKGROUND;
            case HeroSavageCutie_Skill1WaveLoop:
                return RenderLayer.BACKGROUND;
            case HeroFaithHealer_circle_only:
                return RenderLayer.ENTITY_BACKGROUND;
            // HeroBruteDragon_SmokeMouth takes ENTITY_BACKGROUND. SmokeMouthGreen, which has no
            // case, takes ENTITY_FOREGROUND.
            case HeroBruteDragon_SmokeMouth:
                return RenderLayer.ENTITY_BACKGROUND;
            case HeroApprentice_MeteorHitGround:
                return RenderLayer.BACKGROUND;
            case HeroBardbarian_Buff_Ring:
                return RenderLayer.ENTITY_BACKGROUND;
            case HeroBrozerker_MaceMblur_Swirl:
                return RenderLayer.ENTITY_BACKGROUND;
            // The ring part of the Brozerker magic explosion is BACKGROUND, while
            // Magicexplode_break keeps the default. The ring is also the largest unit-scaled
            // Brozerker effect, at five times the BROZERKER scale.
            case HeroBrozerker_Magicexplode_ring:
                return RenderLayer.BACKGROUND;
            case HeroMagicDragon_WalkMist:
                return RenderLayer.ENTITY_BACKGROUND;
            // HeroFairyDragon_RippleGround gets BACKGROUND, but HeroFairyDragon_Ripple has no case
            // and gets ENTITY_FOREGROUND.
            case HeroFairyDragon_RippleGround:
                return RenderLayer.BACKGROUND;
            // Covers every constant not listed above, including all monster, thought-bubble, UI,
            // chest and tutorial effects.
            default:
                return RenderLayer.ENTITY_FOREGROUND;
        }
    }

    /**
     * The switch has only a default branch, so every constant returns false. A per-effect value
     * would go in as a case above that default.
     */
    public boolean isMirrored() {
        switch (this) {
            default:
                return false;
        }
    }
    
    /**
     * Returns true unless this effect is in the non-default set.
     */
    public boolean isShared() {
        // Reads nonDefaultEffects. That set stays empty in this enum, so the result is true for
        // every constant.
        return !nonDefaultEffects.contains(this);
    }
    
    /**
     * Returns whether this effect can be interrupted in combat.
     */
    public boolean isInterruptible() {
        // Eight constants return false and all others true. The false ones include the status
        // effects anchored at buff_location_bone: HeroCentaur_Stopwatch, Common_stunned and
        // Common_Sunglasses. They also include HeroFairyDragon_LightBeamBallOnly at shooting_point
        // and HeroVulcanElf_Teleporter at hit_location_bone. HeroCentaur_Silence and
        // Common_Silence share the buff bone but stay interruptible.
        switch (this) {
            case HeroCentaur_Stopwatch:
                return false;
            case HeroFairyDragon_LightBeamBallOnly:
                return false;
            case HeroAquaticMan_Skill3Whirlpool:
                return false;
            // Case labels stacked without a return fall through to the next return. A label added
            // to such a stack takes that stack's answer.
            case HeroBrozerker_MagicLoop:
            case HeroBrozerker_HealingShieldLoop:
            	return false;
            case Common_stunned:
            case Common_Sunglasses:
                return false;
            // HeroVulcanElf_Teleporter also attaches to hit_location_bone in getBoneName.
            // HeroVulcanElf_TeleporterHand has no case here and stays interruptible.
            case HeroVulcanElf_Teleporter:
                return false;
            default:
                return true;
        }
    }

    /**
     * Five constants loop and all others return false. None of the five appears in the false list
     * of isInterruptible, so every looping effect reports itself as interruptible. The name does
     * not decide the answer: HeroBrozerker_MagicLoop, HeroBrozerker_HealingShieldLoop,
     * HeroBrozerker_ExplodingShieldLoop and HeroSavageCutie_Skill1WaveLoop all return false here.
     */
    public boolean isLooped() {
        switch (this) {
            // The two ShieldBubble monster effects also return hit_location_bone from getBoneName.
            case MonsterPhysImp_ShieldBubble:
            case MonsterMagicImp_ShieldBubble:
            case HeroApprentice_Meteor:
            // HeroVampireDragon_PurpleWave scales by 0.9 and HeroSnakeDragon_concentric_ring_loop
            // by 0.4 of their unit scales. HeroApprentice_Meteor has no scale case and uses the
            // default lookup.
            case HeroVampireDragon_PurpleWave:
            case HeroSnakeDragon_concentric_ring_loop:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns the default bone name to attach this effect to, or null if there is none.
     */
    public String getBoneName() {
        // Four distinct bone names are returned, and null for every constant not listed. Each
        // group of stacked labels falls through to one return, so moving a label moves that effect
        // to the other group's bone.
        switch (this) {
            // hit bones
            case HeroPolemaster_EnergyDrain:
            // HeroVampireDragon_PurpleDamage and HeroPolemaster_EnergyDrain, both on the hit bone,
            // also get reduced scales of 0.65 and 0.75 times their unit scale in
            // getDamageMultiplier.
            case HeroVampireDragon_PurpleDamage:
            case MonsterPhysImp_ShieldBubble:
            case MonsterMagicImp_ShieldBubble:
            case HeroVulcanElf_Teleporter:
                return "hit_location_bone";
            // thought bubble bones
            case Common_Bubble:
            // Each icon listed in this stack returns the same bone as Common_Bubble. The icon and
            // the bubble therefore share one anchor on the unit's skeleton.
            case Thought_Bubble_Icon_Bat:
            case Thought_Bubble_Icon_Bicep:
            case Thought_Bubble_Icon_Bloody_Axe:
            case Thought_Bubble_Icon_Book:
            case Thought_Bubble_Icon_Bra:
            case Thought_Bubble_Icon_Broken_Heart:
            case Thought_Bubble_Icon_Cactus:
            case Thought_Bubble_Icon_Campfire:
            case Thought_Bubble_Icon_Can_O_Lager:
            case Thought_Bubble_Icon_Chainsaw:
            case Thought_Bubble_Icon_Chicken:
            case Thought_Bubble_Icon_Curse_Symbols:
            case Thought_Bubble_Icon_Dagger:
            case Thought_Bubble_Icon_Disco_Ball:
            case Thought_Bubble_Icon_Fez:
            case Thought_Bubble_Icon_Fireworks:
            case Thought_Bubble_Icon_Flower:
            case Thought_Bubble_Icon_Giant_Turkey_Leg:
            case Thought_Bubble_Icon_Guitar:
            case Thought_Bubble_Icon_Kitten:
            case Thought_Bubble_Icon_Magic_Staff:
            case Thought_Bubble_Icon_Microphone:
            case Thought_Bubble_Icon_Moon:
            case Thought_Bubble_Icon_Pie:
            case Thought_Bubble_Icon_Pile_O_Gold:
            case Thought_Bubble_Icon_Planet:
            case Thought_Bubble_Icon_Shield:
            case Thought_Bubble_Icon_Snake:
            case Thought_Bubble_Icon_Tombstone:
            case Thought_Bubble_Icon_Unicorn:
            case Thought_Bubble_Icon_Vacuum_Cleaner:
                return "bubble_location_bone";
            // Only HeroFairyDragon_LightBeamBallOnly returns shooting_point. The other light-beam
            // parts, LightBeamOnly and LightBeamFlashOnly, return null.
            case HeroFairyDragon_LightBeamBallOnly:
                return "shooting_point";
            // Five status-like constants share buff_location_bone. Three of them, Common_stunned,
            // Common_Sunglasses and HeroCentaur_Stopwatch, are also non-interruptible.
            case Common_stunned:
            case Common_Sunglasses:
            case HeroCentaur_Stopwatch:
            case HeroCentaur_Silence:
            case Common_Silence:
            	return "buff_location_bone";
            // Null is the answer for every constant above not listed in this switch, including all
            // UI, chest and tutorial effects.
            default:
                return null;
        }
    }

    /**
     * Returns the scale multiplier for this effect in combat. Defaults to the scale of the unit the effect
     * belongs to, or 1.0f if it belongs to none.
     */
    public float getDamageMultiplier(Entity entity, float unitWidth, float unitHeight) {
        // The result comes from one of three kinds of case: a fixed factor that ignores unit size,
        // a factor times DisplayDataRegistry's scale for a named UnitType, or the default that
        // looks up the unit the static block recorded for this effect. Only
        // HeroSandDragon_firefeet reads the entity. For every other constant the result depends on
        // the constant alone, so those calls may pass any entity, including null.
        switch (this) {
            // Fixed factors: 1.5 stays 1.5 however large the hero's unit scale is, unlike the
            // unit-scaled cases below, which grow or shrink with the registry value.
            case HeroApprentice_LightBeamImpact:
                return 1.5f;
            case HeroApprentice_GenericPuff:
                return .6f;
            case HeroApprentice_Whack:
                return 1.5f;
            // If getUnitScale(DARK_DRACUL) were 1.2, GroundSmoke would give 0.8 × 1.2 = 0.96,
            // PurpleWave 1.2 × 0.9 = 1.08 and PurpleDamage 1.2 × 0.65 = 0.78. Float multiplication
            // is commutative, so writing the constant first or last gives the same result.
            case HeroVampireDragon_GroundSmoke:
                return 0.8f * DisplayDataRegistry.getUnitScale(UnitType.DARK_DRACUL);
            case HeroVampireDragon_PurpleWave:
                return DisplayDataRegistry.getUnitScale(UnitType.DARK_DRACUL) * 0.9f;
            case HeroVampireDragon_PurpleDamage:
                return DisplayDataRegistry.getUnitScale(UnitType.DARK_DRACUL) * 0.65f;
            // The BruteDragon cases name UnitType.SNAP_DRAGON directly instead of reading
            // unitByEffect. Their factor follows SNAP_DRAGON's scale whatever unit the resolver
            // assigned to the effect.
            case HeroBruteDragon_FirePlume:
                return DisplayDataRegistry.getUnitScale(UnitType.SNAP_DRAGON) * 2.0f;
            case HeroBruteDragon_FirePlumeBallOnly:
                return DisplayDataRegistry.getUnitScale(UnitType.SNAP_DRAGON) * .75f;
            case HeroBruteDragon_FirePlumeLanded:
                return DisplayDataRegistry.getUnitScale(UnitType.SNAP_DRAGON) * 1.5f;
            // Product of two registry values for the same unit. With a unit scale of 1.5 and a
            // secondary scale of 0.8, the result is 1.2.
            case HeroBruteDragon_SmokeMouth:
                return DisplayDataRegistry.getUnitScale(UnitType.SNAP_DRAGON)
                        * DisplayDataRegistry.getSecondaryScale(UnitType.SNAP_DRAGON);
            case HeroBoneDragon_AttackMouthSmoke:
                return DisplayDataRegistry.getUnitScale(UnitType.BONE_DRAGON) * .75f;
            // SplashyGreen and SplashyGreenMulti return the same value. SplashyGreenRing has no
            // case and takes the default branch.
            case HeroPolemaster_SplashyGreen:
                return DisplayDataRegistry.getUnitScale(UnitType.POLEMASTER) * 1.5f;
            case HeroPolemaster_SplashyGreenMulti:
                return DisplayDataRegistry.getUnitScale(UnitType.POLEMASTER) * 1.5f;

            case HeroPolemaster_EnergyDrain:
                return DisplayDataRegistry.getUnitScale(UnitType.POLEMASTER) * 0.75f;
            // With a BROZERKER unit scale of 0.4, the ring returns 0.4 × 5 = 2.0.
            case HeroBrozerker_Magicexplode_ring:
                return DisplayDataRegistry.getUnitScale(UnitType.BROZERKER) * 5f;
            case HeroMedusa_Skill1Impact:
                return DisplayDataRegistry.getUnitScale(UnitType.MEDUSA) * 2.0f;

            // The three ElectroYeti factors are 5, 2 and 1.3 of one unit scale. At a unit scale of
            // 1.0 they return 5.0, 2.0 and 1.3, and the other ElectroYeti effects use the default
            // lookup.
            case HeroElectroYeti_lightning_hit_projectile2:
                return DisplayDataRegistry.getUnitScale(UnitType.ELECTROYETI) * 5f;
            case HeroElectroYeti_impact:
                return DisplayDataRegistry.getUnitScale(UnitType.ELECTROYETI) * 2f;
            case HeroElectroYeti_cloudlightning:
                return DisplayDataRegistry.getUnitScale(UnitType.ELECTROYETI) * 1.3f;
               
            // These FairyDragon effects read MOON_DRAKE's scale. RedBallExplode takes 1.25 times
            // it and RippleGround 1.5 times it. The blue-ball and beam parts have no case.
            case HeroFairyDragon_RedBallExplode:
                return DisplayDataRegistry.getUnitScale(UnitType.MOON_DRAKE) * 1.25f;
            case HeroFairyDragon_RippleGround:
                return DisplayDataRegistry.getUnitScale(UnitType.MOON_DRAKE) * 1.5f;
                
            // The factor is written before the registry call here, which gives the same float
            // result as writing it after.
            case HeroFaithHealer_pastelcharms:
                return 2f * DisplayDataRegistry.getUnitScale(UnitType.FAITH_HEALER);

            // Unlike the DUST_DEVIL cases that follow, this factor follows the kind reported by
            // the passed actor. Two actors of different kinds can get different sizes for the same
            // effect.
            case HeroSandDragon_firefeet:
                   // This is the only case that reads the entity argument. The entity must be a
                   // UnitActor, or the cast throws. getUnitInfo() must also return a
                   // non-null value, or getKind() throws.
                   return DisplayDataRegistry.getUnitScale(((UnitActor) entity).getUnitInfo().getKind()) * 1.25f;
            // The DUST_DEVIL factors are 1.5, 2.5, 3 and 0.75. At a unit scale of 0.8 they give
            // 1.2, 2.0, 2.4 and 0.6, and paired labels share one value.
            case HeroSandDragon_FireBallHit:
            case HeroSandDragon_sandball_impact:
                return DisplayDataRegistry.getUnitScale(UnitType.DUST_DEVIL) * 1.5f;
            case HeroSandDragon_BigFireBall:
            case HeroSandDragon_fireballlanded:
                return DisplayDataRegistry.getUnitScale(UnitType.DUST_DEVIL) * 2.5f;
            case HeroSandDragon_wind_blast:
                return DisplayDataRegistry.getUnitScale(UnitType.DUST_DEVIL) * 3f;
            case HeroSandDragon_sandring:
            case HeroSandDragon_sandball_onlyfront:
                return DisplayDataRegistry.getUnitScale(UnitType.DUST_DEVIL) * 0.75f;

            // Damage and Heal share a factor of 0.65 of the BROZERKER scale. At a scale of 2.0
            // both return 1.3.
            case HeroBrozerker_Damage:
            case HeroBrozerker_Heal:
                return DisplayDataRegistry.getUnitScale(UnitType.BROZERKER) * .65f;
                
            // Common_Sunglasses is a fixed 2.0 for every wearer. HeroFairyDragon_Sunglasses has no
            // case and takes the default lookup.
            case Common_Sunglasses:
                return 2.0f;

            case HeroVulcanElf_RingHit:
                return 1.5f;
                
            // 0.4 of the HYDRA unit scale, the smallest unit-scaled factor in this switch.
            case HeroSnakeDragon_concentric_ring_loop:
                return DisplayDataRegistry.getUnitScale(UnitType.HYDRA) * 0.4f;

            // GreenGasFeet is scaled by 0.75, while GreenGas has no case and takes the default.
            case HeroBruteDragon_GreenGasFeet:
                return DisplayDataRegistry.getUnitScale(UnitType.SNAP_DRAGON) * .75f;

            // The crystal-golem and ice-golem pairs use the same factors: 1.5 for the missile
            // impact and 2.5 for the hit. MissileExplosion and MissileExplosion_rt have no case
            // and fall to the default.
            case MonsterPhysGolem_MissileImpact:
                return DisplayDataRegistry.getUnitScale(UnitType.NPC_CRYSTAL_GOLEM) * 1.5f;
            case MonsterPhysGolem_hit:
                return DisplayDataRegistry.getUnitScale(UnitType.NPC_CRYSTAL_GOLEM) * 2.5f;
            case MonsterMagicGolem_MissileImpact:
                return DisplayDataRegistry.getUnitScale(UnitType.NPC_ICE_GOLEM) * 1.5f;
            case MonsterMagicGolem_hit:
                return DisplayDataRegistry.getUnitScale(UnitType.NPC_ICE_GOLEM) * 2.5f;
                
            // Only the landing part of the spider attack is enlarged. AttackFireStart,
            // AttackFire_Proj and AttackLaunching use the default lookup.
            case MonsterInfernoSpider_AttackLanded:
                return DisplayDataRegistry.getUnitScale(UnitType.NPC_INFERNO_SPIDER) * 2.0f;

            // Skill1 and Skill3 projectiles and Skill1Launching are enlarged by 1.5.
            // Skill2Ball_Proj, the other launchings and AttackBall_Proj have no case.
            case HeroMagicDragon_SKill3Ball_Proj:
            case HeroMagicDragon_SKill1Ball_Proj:
            case HeroMagicDragon_Skill1Launching:
                return DisplayDataRegistry.getUnitScale(UnitType.MAGIC_DRAGON) * 1.5f;
            case HeroMagicDragon_WalkMist:
                return DisplayDataRegistry.getUnitScale(UnitType.MAGIC_DRAGON) * 0.75f;

            // The tutorial smoke effects return a fixed 12, the largest fixed factor here,
            // independent of any unit.
            case tutorial_smokeCrawl_LR:
            case tutorial_smokeCrawl_RL:
            case tutorial_smokeContinuous:
                return 12f;
                    
            // A fixed 6, half of the tutorial smoke factor.
            case tutorial_charTentacles:
                return 6f;

            // The two AquaticMan cases read AQUATIC_MAN's scale. At 1.0 they return 1.5 for the
            // single water spout and 2.0 for the wave projectile.
            case HeroAquaticMan_Skill2WaterSpoutSingle:
                return DisplayDataRegistry.getUnitScale(UnitType.AQUATIC_MAN) * 1.5f;
              
            case HeroAquaticMan_Skill1Wave_Proj:
                return DisplayDataRegistry.getUnitScale(UnitType.AQUATIC_MAN) * 2f;
              
            // 1.2 of the BONE_DRAGON scale. This effect also takes the ENTITY_BACKGROUND layer.
            case HeroBoneDragon_Skill1RibFire:
                return DisplayDataRegistry.getUnitScale(UnitType.BONE_DRAGON) * 1.2f;
                
            // Uses the unit the static block recorded for this effect. If that unit's scale were
            // 1.3 the result is 1.3; with no recorded unit the result is exactly 1.
            default:
                UnitType unitType = unitByEffect.get(this);
                return unitType != null ? DisplayDataRegistry.getUnitScale(unitType) : 1f;
        }
    }
    
    /**
     * The switch has only a default branch, so every constant returns 1. A per-effect speed would
     * go in as a case above that default.
     */
    public float getSpeedScale() {
        switch(this) {
            default:
                return 1f;
        }

    }

    /**
     * Returns the stored set itself, not a copy, so adding to or removing from it changes what
     * every later caller sees. For any non-null UnitType it is never null, possibly empty. A null
     * argument gets null back, because EnumMap.get returns null for a null key.
     */
    public static Set<CombatEffect> getEffectsFor(UnitType unit){
        return effectsByUnit.get(unit);
    }

    /**
     * A constant not put in the static block gets null, and so does a null argument, since a
     * HashMap lookup with a null key finds nothing here. Callers that load the atlas need a name,
     * so they must handle null.
     */
    public static String getAtlasName(CombatEffect effectType) {
        return atlasByEffect.get(effectType);
    }

    static {
        // Every UnitType gets an empty set before any effect is resolved. The add in the next loop
        // therefore never meets a missing key, and getEffectsFor has a set for each unit.
        for (UnitType unit : UnitType.values()) {
             effectsByUnit.put(unit, EnumSet.noneOf(CombatEffect.class));
        }
        // Asks the resolver once per constant. A null answer leaves the effect out of every set
        // and out of unitByEffect, so its default scale becomes 1. This runs during class
        // initialisation, after all constants exist.
        for (CombatEffect th : CombatEffect.values()) {
            UnitType unit = MonsterTypeResolver.resolveFromEntity(th);
            if (unit != null) {
                // Both tables are written together, which keeps them inverse to each other.
                // EnumSet.add ignores a duplicate, and each constant is visited only once, so no
                // effect ends up under two units.
                effectsByUnit.get(unit).add(th);
                unitByEffect.put(th, unit);
            }
        }
        // Filled with one put per constant after the unit tables. A second put for the same
        // constant would replace the first name without warning, and a constant left out makes
        // getAtlasName return null.
        atlasByEffect = new HashMap<>();
        // The four Common_ constants load from common.atlas, including Common_Bubble, whose icons
        // come from a separate atlas.
        atlasByEffect.put(Common_Bubble, "common.atlas");
        atlasByEffect.put(Common_Silence, "common.atlas");
        atlasByEffect.put(Common_Sunglasses, "common.atlas");
        atlasByEffect.put(Common_stunned, "common.atlas");
        // Each hero's constants share one atlas. The file name is written out rather than derived
        // from the constant prefix, so it need not follow it exactly: HeroElectroYeti maps to
        // hero_electroyeti.atlas without an underscore, and HeroAquaticMan to
        // hero_aquatic_man.atlas with one.
        atlasByEffect.put(HeroApprentice_GenericPuff, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_GroundHitImpact, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_LightBeamImpact, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_Meteor, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_MeteorHitGround, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_RingForFood, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_StuffGlow, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_StuffGlowBlue, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_StuffSparkle, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_StuffStun, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_ThrustUp, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_ThrustUpTrail, "hero_apprentice.atlas");
        atlasByEffect.put(HeroApprentice_Whack, "hero_apprentice.atlas");
        // Every AquaticMan constant, projectiles and whirlpools alike, shares
        // hero_aquatic_man.atlas.
        atlasByEffect.put(HeroAquaticMan_AttackWaterSpout, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_AttackfromStuff, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_AttackfromStuff_Proj, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_DeathSplush, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill1Wave_Proj, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill1fromStuff_Proj, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill2WaterSpout, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill2WaterSpoutBase, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill2WaterSpoutSingle, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill2fromStuff_Proj, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill3Whirlpool, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill3WhirlpoolSelf, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroAquaticMan_Skill3fromStuff_Proj, "hero_aquatic_man.atlas");
        atlasByEffect.put(HeroBardbarian_AWave, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_AWaveB, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_AWaveBImpact, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_AttackImpact, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_BuffBardbarian, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_Buff_Notes, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_Buff_Ring, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_Skill3Impact, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBardbarian_Victory, "hero_bardbarian.atlas");
        atlasByEffect.put(HeroBoneDragon_AttackMouthFire, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_AttackMouthSmoke, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_AttackSmoke_Landed, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_AttackSmoke_Proj, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_DeathSmoke, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill1Fire_Landed, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill1MouthFire, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill1MouthSmoke, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill1RibFire, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill1Smoke_Proj, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill2MouthFire, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill2MouthSmoke, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill2Smoke_Proj, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill2TarLanded_Proj, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill3Buff_Proj, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBoneDragon_Skill3MouthSmoke, "hero_bone_dragon.atlas");
        atlasByEffect.put(HeroBrozerker_Damage, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_ExplodingShieldLoop, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_Heal, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_HealingShieldLoop, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_Impact, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_MaceMblur_Swirl, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_MagicLoop, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_MagicMace, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_Magicexplode_break, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_Magicexplode_ring, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_Magicshield, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBrozerker_Stars, "hero_brozerker.atlas");
        atlasByEffect.put(HeroBruteDragon_BiteFireWorks, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_BiteSplash, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_BurstFlame, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_BurstSmoke, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_BurstSmokeOnly, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_BurstSmokeTextOnly, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_FireHitDamage, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_FirePlume, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_FirePlumeBallOnly, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_FirePlumeLanded, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_GreenGas, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_GreenGasFeet, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_HeadDrop, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_SmokeMouth, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroBruteDragon_SmokeMouthGreen, "hero_brute_dragon.atlas");
        atlasByEffect.put(HeroCatapultKnight_Confetti, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_ConfettiExplosion, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_DeathDust, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_FireBall, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_FireBall2, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_FireBall2Trail, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_FireBallTrail, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Hit, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill1RockLand, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill1RockLand_Ground, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill1RockLand_Top, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill2SmokeLand, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill2SmokeLand_Ground, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill2SmokeLand_Top, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCatapultKnight_Skill3RockLand, "hero_catapult_knight.atlas");
        atlasByEffect.put(HeroCentaur_ArrowCharge, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_ArrowChargeGlow, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_ArrowRelease, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_HitEnergy, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_HitImpact, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_Silence, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_Stopwatch, "hero_centaur.atlas");
        atlasByEffect.put(HeroCentaur_VictoryHorn, "hero_centaur.atlas");
        atlasByEffect.put(HeroDragonLady_dragontrail, "hero_dragon_lady.atlas");
        atlasByEffect.put(HeroDragonLady_energy_beam3, "hero_dragon_lady.atlas");
        atlasByEffect.put(HeroDragonLady_energycharge, "hero_dragon_lady.atlas");
        atlasByEffect.put(HeroDragonLady_fireworks_explosion, "hero_dragon_lady.atlas");
        atlasByEffect.put(HeroDragonLady_impact, "hero_dragon_lady.atlas");
        atlasByEffect.put(HeroDragonLady_slap, "hero_dragon_lady.atlas");
        atlasByEffect.put(HeroElectroYeti_Verlightning, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_cloudlightning, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_impact, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_lightning_energyhorn, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_lightning_finger, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_lightning_ground_burst, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_lightning_hit_projectile2, "hero_electroyeti.atlas");
        atlasByEffect.put(HeroElectroYeti_lightning_leg, "hero_electroyeti.atlas");
        // The FairyDragon effects load from hero_fairy_dragon.atlas even though
        // getDamageMultiplier scales two of them against MOON_DRAKE. The atlas and the unit type
        // are chosen independently.
        atlasByEffect.put(HeroFairyDragon_BlueBallCharge, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_BlueBallEnergy, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_BlueBallExplode, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_BlueBallPuff, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_LightBeamBallOnly, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_LightBeamFlashOnly, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_LightBeamOnly, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_RedBallEnergy, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_RedBallExplode, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_RedBallPuff, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_Ripple, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_RippleGround, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_Sunglasses, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFairyDragon_ThreeBeam, "hero_fairy_dragon.atlas");
        atlasByEffect.put(HeroFaithHealer_ProjectileBook_glow, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroFaithHealer_circle_healonly, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroFaithHealer_circle_only, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroFaithHealer_dusttwirl, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroFaithHealer_impactbook, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroFaithHealer_msmoke, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroFaithHealer_pastelcharms, "hero_faith_healer.atlas");
        atlasByEffect.put(HeroMagicDragon_AttackBall_Proj, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_AttackExplosion, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_AttackLaunching, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_DeathGlow, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_DeathGlowInside, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill1Ball_Proj, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill1Explosion, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill1Hand, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill2Explosion, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill3Ball_Proj, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill3Explosion, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_SKill3Hand, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_Skill1Launching, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_Skill2Ball_Proj, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_Skill2Launching, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_Skill3Launching, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_Victory_Proj, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMagicDragon_WalkMist, "hero_magic_dragon.atlas");
        atlasByEffect.put(HeroMedusa_EnergyBall, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_EyeLaser, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_EyeLaserImpact, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_EyeLaserRed, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_Skill1Impact, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_Skill2Impact, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_SnakeLaser, "hero_medusa.atlas");
        atlasByEffect.put(HeroMedusa_WalkDust, "hero_medusa.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Impact, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_ImpactNew, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Swoosh, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Swoosh2, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Swoosh3, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Swoosh4, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Victory, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_Victory_drink, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroNinjaDwarf_WhirlingRing, "hero_ninja_dwarf.atlas");
        atlasByEffect.put(HeroPolemaster_EnergyDrain, "hero_polemaster.atlas");
        atlasByEffect.put(HeroPolemaster_GroundHit, "hero_polemaster.atlas");
        atlasByEffect.put(HeroPolemaster_Kick, "hero_polemaster.atlas");
        atlasByEffect.put(HeroPolemaster_SplashyGreen, "hero_polemaster.atlas");
        atlasByEffect.put(HeroPolemaster_SplashyGreenMulti, "hero_polemaster.atlas");
        atlasByEffect.put(HeroPolemaster_SplashyGreenRing, "hero_polemaster.atlas");
        atlasByEffect.put(HeroRedShaman_DeathSmoke, "hero_red_shaman.atlas");
        atlasByEffect.put(HeroRedShaman_GlowingBuff, "hero_red_shaman.atlas");
        atlasByEffect.put(HeroRedShaman_ShimmerBuff, "hero_red_shaman.atlas");
        atlasByEffect.put(HeroRedShaman_SummonBall, "hero_red_shaman.atlas");
        atlasByEffect.put(HeroRedShaman_SummonBallMulti, "hero_red_shaman.atlas");
        atlasByEffect.put(HeroRedShaman_SummonRing, "hero_red_shaman.atlas");
        atlasByEffect.put(HeroRollerViking_CrackGroundImpact, "hero_roller_viking.atlas");
        atlasByEffect.put(HeroRollerViking_RockImpact, "hero_roller_viking.atlas");
        atlasByEffect.put(HeroRollerViking_ShockWave, "hero_roller_viking.atlas");
        atlasByEffect.put(HeroRollerViking_punchImpact, "hero_roller_viking.atlas");
        atlasByEffect.put(HeroRollerViking_punchImpactMulti, "hero_roller_viking.atlas");
        atlasByEffect.put(HeroRollerViking_punchLast, "hero_roller_viking.atlas");
        // All fifteen SandDragon constants share hero_sand_dragon.atlas, whichever unit their
        // scale comes from.
        atlasByEffect.put(HeroSandDragon_BigFireBall, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_FireBallHit, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_FirePlume, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_FirePlumeL, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_FirePlumeLanded, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_dustdeath, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_dustdeath_bk, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_fireball, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_fireballlanded, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_firefeet, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_sandball, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_sandball_impact, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_sandball_onlyfront, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_sandring, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSandDragon_wind_blast, "hero_sand_dragon.atlas");
        atlasByEffect.put(HeroSavageCutie_AttackClaw, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_AttackClawHit, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_DeathDust, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_DeathDustFr, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_Skill1Wave, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_Skill1WaveLoop, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_Skill2Claw, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_Skill2ClawR, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSavageCutie_Skill3Claw, "hero_savage_cutie.atlas");
        atlasByEffect.put(HeroSnakeDragon_concentric_ring_loop, "hero_snake_dragon.atlas");
        atlasByEffect.put(HeroSnakeDragon_concentric_ring_mouth, "hero_snake_dragon.atlas");
        atlasByEffect.put(HeroSnakeDragon_death_dust, "hero_snake_dragon.atlas");
        atlasByEffect.put(HeroSnakeDragon_impact, "hero_snake_dragon.atlas");
        atlasByEffect.put(HeroSnakeDragon_spatter_top, "hero_snake_dragon.atlas");
        atlasByEffect.put(HeroSnakeDragon_walk_dust, "hero_snake_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_GroundSmoke, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_HandSplash, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_HandSplash2, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_PurpleDamage, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_PurpleMagicReturn, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_PurpleMagicTwist, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_PurpleMouth, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_PurpleWave, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_SoulEnergy, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVampireDragon_hit, "hero_vampire_dragon.atlas");
        atlasByEffect.put(HeroVulcanElf_HandSplash, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroVulcanElf_Hit, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroVulcanElf_LaserPoint, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroVulcanElf_RingHit, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroVulcanElf_Teleporter, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroVulcanElf_TeleporterHand, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroVulcanElf_Torpedo, "hero_vulcan_elf.atlas");
        atlasByEffect.put(HeroZombieSquire_BloodSplash, "hero_zombie_squire.atlas");
        atlasByEffect.put(HeroZombieSquire_BloodSplashLeg, "hero_zombie_squire.atlas");
        atlasByEffect.put(HeroZombieSquire_BloodSplashSk2, "hero_zombie_squire.atlas");
        atlasByEffect.put(HeroZombieSquire_Dust, "hero_zombie_squire.atlas");
        atlasByEffect.put(HeroZombieSquire_Shimmer, "hero_zombie_squire.atlas");
        // Monster constants use monster_*.atlas files, one per monster prefix. The archer, golem
        // and imp variants each get their own file rather than a shared one.
        atlasByEffect.put(MonsterArcherGrunt_ArrowImpact, "monster_archer_grunt.atlas");
        atlasByEffect.put(MonsterArcherGrunt_ArrowRelease, "monster_archer_grunt.atlas");
        atlasByEffect.put(MonsterArcherMagic_ArrowCharge, "monster_archer_magic.atlas");
        atlasByEffect.put(MonsterArcherMagic_ArrowImpact, "monster_archer_magic.atlas");
        atlasByEffect.put(MonsterArcherPhys_ArrowImpact, "monster_archer_phys.atlas");
        atlasByEffect.put(MonsterArcherPhys_ArrowRelease, "monster_archer_phys.atlas");
        atlasByEffect.put(MonsterGoblin_impact, "monster_goblin.atlas");
        atlasByEffect.put(MonsterInfernoSpider_AttackFireStart, "monster_inferno_spider.atlas");
        atlasByEffect.put(MonsterInfernoSpider_AttackFire_Proj, "monster_inferno_spider.atlas");
        atlasByEffect.put(MonsterInfernoSpider_AttackLanded, "monster_inferno_spider.atlas");
        atlasByEffect.put(MonsterInfernoSpider_AttackLaunching, "monster_inferno_spider.atlas");
        atlasByEffect.put(MonsterMagicGolem_Death, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicGolem_DeathH, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicGolem_MissileExplosion, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicGolem_MissileExplosion_rt, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicGolem_MissileImpact, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicGolem_hit, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicGolem_victory, "monster_magic_golem.atlas");
        atlasByEffect.put(MonsterMagicImp_EnergyExplosion, "monster_magic_imp.atlas");
        atlasByEffect.put(MonsterMagicImp_MeatExplosion, "monster_magic_imp.atlas");
        atlasByEffect.put(MonsterMagicImp_RedSmokeExplosion, "monster_magic_imp.atlas");
        atlasByEffect.put(MonsterMagicImp_ShieldBubble, "monster_magic_imp.atlas");
        atlasByEffect.put(MonsterPhysGolem_Death, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysGolem_DeathH, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysGolem_MissileExplosion, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysGolem_MissileExplosion_rt, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysGolem_MissileImpact, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysGolem_hit, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysGolem_victory, "monster_phys_golem.atlas");
        atlasByEffect.put(MonsterPhysImp_EnergyExplosion, "monster_phys_imp.atlas");
        atlasByEffect.put(MonsterPhysImp_MeatExplosion, "monster_phys_imp.atlas");
        atlasByEffect.put(MonsterPhysImp_ShieldBubble, "monster_phys_imp.atlas");
        // MonsterPhyscImp_GraySmokeExplosion has a different prefix from the MonsterPhysImp
        // constants but shares monster_phys_imp.atlas with them.
        atlasByEffect.put(MonsterPhyscImp_GraySmokeExplosion, "monster_phys_imp.atlas");
        atlasByEffect.put(MonsterSpriteBuff_AttackStcik, "monster_sprite_buff.atlas");
        atlasByEffect.put(MonsterSpriteBuff_AttackTummy, "monster_sprite_buff.atlas");
        atlasByEffect.put(MonsterSpriteHeal_EnergyHeal, "monster_sprite_heal.atlas");
        atlasByEffect.put(MonsterSpriteHeal_EnergyStick, "monster_sprite_heal.atlas");
        atlasByEffect.put(MonsterTrollBlob_AttackSplash, "monster_troll_blob.atlas");
        atlasByEffect.put(MonsterTrollBlob_WalkSlime, "monster_troll_blob.atlas");
        // All thought-bubble icons load from thought_bubble_icons.atlas, while Common_Bubble comes
        // from common.atlas. Showing an icon inside its bubble therefore needs both atlases.
        atlasByEffect.put(Thought_Bubble_Icon_Bat, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Bicep, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Bloody_Axe, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Bomb, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Book, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Bra, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Broken_Heart, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Cactus, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Campfire, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Can_O_Lager, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Chainsaw, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Chicken, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Curse_Symbols, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Dagger, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Disco_Ball, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Fez, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Fireworks, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Flower, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Giant_Turkey_Leg, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Guitar, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Kitten, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Magic_Staff, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Microphone, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Moon, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Pie, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Pile_O_Gold, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Planet, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Shield, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Snake, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Tombstone, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Unicorn, "thought_bubble_icons.atlas");
        atlasByEffect.put(Thought_Bubble_Icon_Vacuum_Cleaner, "thought_bubble_icons.atlas");
        // UI entries are grouped by screen atlas, not by prefix. The chest flash and pulse, the
        // chest-opening layers, confetti, newHero and ui_buttonGlow all load from ui_chests.atlas.
        atlasByEffect.put(UI_Chest_13642_FLASH, "ui_chests.atlas");
        atlasByEffect.put(UI_Chest_13642_PULSE, "ui_chests.atlas");
        atlasByEffect.put(chests_open_AMBER_FX_BG, "ui_chests.atlas");
        atlasByEffect.put(chests_open_AMBER_FX_MID, "ui_chests.atlas");
        atlasByEffect.put(chests_open_AMBER_FX_TOP, "ui_chests.atlas");
        atlasByEffect.put(chests_open_BLUE_FX_BG, "ui_chests.atlas");
        atlasByEffect.put(chests_open_BLUE_FX_MID, "ui_chests.atlas");
        atlasByEffect.put(chests_open_BLUE_FX_TOP, "ui_chests.atlas");
        atlasByEffect.put(chests_open_RED_FX_BG, "ui_chests.atlas");
        atlasByEffect.put(chests_open_RED_FX_MID, "ui_chests.atlas");
        atlasByEffect.put(chests_open_RED_FX_TOP, "ui_chests.atlas");
        atlasByEffect.put(chests_open_RED_ORG_FX_BG, "ui_chests.atlas");
        atlasByEffect.put(chests_open_RED_ORG_FX_MID, "ui_chests.atlas");
        atlasByEffect.put(chests_open_RED_ORG_FX_TOP, "ui_chests.atlas");
        // The combat hero-button effects share ui_combat.atlas with promote_ready_button_bg, which
        // is put further down.
        atlasByEffect.put(combat_HeroButton_ActiveSkill_Pulse_B, "ui_combat.atlas");
        atlasByEffect.put(combat_HeroButton_ActiveSkill_Surge_ANIM_B, "ui_combat.atlas");
        atlasByEffect.put(combat_HeroButton_ActiveSkill_TAP, "ui_combat.atlas");
        atlasByEffect.put(combat_HeroButton_FairyDragon_FullCharge, "ui_combat.atlas");
        atlasByEffect.put(combat_HeroButton_FairyDragon_blueCirc_ANIM, "ui_combat.atlas");
        atlasByEffect.put(combat_HeroButton_FairyDragon_sparkles, "ui_combat.atlas");
        // The confetti constants load from ui_chests.atlas, the same atlas as the chest-opening
        // effects above.
        atlasByEffect.put(confetti_BLOW_L, "ui_chests.atlas");
        atlasByEffect.put(confetti_BLOW_R, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_L_A, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_L_B, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_L_C, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_L_D, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_R_A, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_R_B, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_R_C, "ui_chests.atlas");
        atlasByEffect.put(confetti_FALL_R_D, "ui_chests.atlas");
        atlasByEffect.put(enchanting_flashStar, "ui_enchanting.atlas");
        atlasByEffect.put(enchanting_flashStar_REF, "ui_enchanting.atlas");
        atlasByEffect.put(enchanting_glowStar, "ui_enchanting.atlas");
        atlasByEffect.put(enchanting_glowStar_REF, "ui_enchanting.atlas");
        atlasByEffect.put(enchanting_shimmer, "ui_enchanting.atlas");
        atlasByEffect.put(enchanting_shimmer_REF, "ui_enchanting.atlas");
        // heroProgression_ constants are the only entries loading from ui_experience.atlas.
        atlasByEffect.put(heroProgression_whirl_BG, "ui_experience.atlas");
        atlasByEffect.put(heroProgression_whirl_FR, "ui_experience.atlas");
        atlasByEffect.put(newHero_starCircle, "ui_chests.atlas");
        atlasByEffect.put(newHero_whoosh, "ui_chests.atlas");
        atlasByEffect.put(promote_ready_button_bg, "ui_combat.atlas");
        // sign_in_vip_sparkler_A shares ui_main.atlas with the ui_main_ constants, despite its
        // different prefix.
        atlasByEffect.put(sign_in_vip_sparkler_A, "ui_main.atlas");
        // The four tutorial constants share ui_tutorial.atlas. They also have the fixed 12 and 6
        // factors in getDamageMultiplier.
        atlasByEffect.put(tutorial_charTentacles, "ui_tutorial.atlas");
        atlasByEffect.put(tutorial_smokeContinuous, "ui_tutorial.atlas");
        atlasByEffect.put(tutorial_smokeCrawl_LR, "ui_tutorial.atlas");
        atlasByEffect.put(tutorial_smokeCrawl_RL, "ui_tutorial.atlas");
        atlasByEffect.put(ui_buttonGlow_BG_A_softLoop, "ui_chests.atlas");
        // The ui_main_ constants go to ui_main.atlas, and this is the last put. A constant
        // appended to the enum needs its own put here, or getAtlasName returns null for it.
        atlasByEffect.put(ui_main_campFire_HI, "ui_main.atlas");
        atlasByEffect.put(ui_main_campFire_LO, "ui_main.atlas");
        atlasByEffect.put(ui_main_campFire_on_tap, "ui_main.atlas");
        atlasByEffect.put(ui_main_cauldron, "ui_main.atlas");
        atlasByEffect.put(ui_main_chestSparkles, "ui_main.atlas");
        atlasByEffect.put(ui_main_lightBugs_LITE_combined, "ui_main.atlas");
        atlasByEffect.put(ui_main_summit_mist, "ui_main.atlas");
    }
}
