/*
 * Builds and drives the visual side of a battle scene, reacting to entity events from a scene
 * model. Loading methods queue asset groups and particle pools, then turn units, projectiles,
 * pickups, environment tiles and particle effects into renderables filed into seven render groups
 * whose list order fixes both update and draw order. Each frame, update advances the shared tween
 * manager, updates every group and repositions overlay actors that follow entities, while render
 * draws the groups and switches the batch projection for world-space groups. Floating combat text
 * uses statically pooled labels per style, animated by timelines on the same tween manager.
 * dispose unloads whatever the loading methods recorded.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.Affine2;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectSet;
import com.esotericsoftware.spine.Bone;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.common.collect.Pair;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.LabelRegistry;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.actor.ActorContainer;
import com.prirevik.dragonslayer.actor.ActorContainerImpl;
import com.prirevik.dragonslayer.effect.actor.Region;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.ProjectileStats;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.data.vfx.AnimationSpec;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.vfx.NameSource;
import com.prirevik.dragonslayer.game.data.vfx.NamedPairEntry;
import com.prirevik.dragonslayer.game.data.vfx.PairedDataEntry;
import com.prirevik.dragonslayer.game.data.vfx.ShadowData;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;
import com.prirevik.dragonslayer.game.data.vfx.StageModifiers;
import com.prirevik.dragonslayer.game.data.vfx.TypedDataEntry;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.EffectType;
import com.prirevik.dragonslayer.game.entity.Entity;
import com.prirevik.dragonslayer.game.entity.EntityListener;
import com.prirevik.dragonslayer.game.entity.GameObject;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.ai.Side;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

import java.util.Iterator;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;

public class RepresentationManager implements EntityListener {
    /**
     * Label styles are static and shared by every instance; getStyle creates each one on first
     * request, and nothing here resets them.
     */
    private static SmoothLabelStyle orangeStyle;
    private static SmoothLabelStyle orangeCritStyle;
    private static SmoothLabelStyle redStyle;
    private static SmoothLabelStyle redCritStyle;
    private static SmoothLabelStyle healStyle;
    private static SmoothLabelStyle energyStyle;
    private static SmoothLabelStyle physicalImmuneStyle;
    private static SmoothLabelStyle magicImmuneStyle;
    private static SmoothLabelStyle buffStyle;
    private static SmoothLabelStyle missStyle;
    private static SmoothLabelStyle debugStyle;
    private static Log log = LogFactory.getLog(RepresentationManager.class);
    /**
     * Static pool of idle labels keyed by style: obtainLabel pops from the list for a style and
     * releaseLabel pushes back into it, so all instances share the same pools.
     */
    private static ObjectMap<SmoothLabelStyle, Array<PooledLabel>> labelPool = new ObjectMap();

    /**
     * Set by loadBattle; dispose uses it to unregister this listener and then clears it.
     */
    private SceneModel battleState;
    private RpgAssetManager assetManager;
    private SceneRenderer camera;
    private WidgetGroup overlay;
    private AtlasSkin skin;
    /**
     * Asset groups queued by loadSkill; entries are added without a duplicate check, and dispose
     * calls unloadAssetGroup once per entry before clearing the list.
     */
    private Array<SourceGroup> loadedDataKeys = new Array();
    /**
     * Particle effects already queued for loading; being a set, it makes loadEffect queue each
     * effect at most once until dispose clears it.
     */
    private ObjectSet<CombatEffect> loadedEffects = new ObjectSet();
    /**
     * The position of a group in this list is its update and draw order, since update, render and
     * onTick all walk the list by index.
     */
    private Array<ActorContainer> renderGroups = new Array();

    /**
     * Drives floating text and screen fades; advanced in update, its tweens on an entity are
     * killed in onEntityRemoved, and all are killed in dispose.
     */
    private TweenManager tweenManager = new TweenManager();

    /**
     * Pairs of an entity and the overlay actor that tracks it; the delayed-removal array lets
     * removeFollowingActor remove entries by index between begin and end.
     */
    private DelayedRemovalArray<Pair<Entity, Actor>> followingActors = new DelayedRemovalArray();

    /**
     * Starts as identity and becomes a shear once loadEnvironmentTiles succeeds; it is applied to
     * world-space groups in render and to the projection of following actors in update.
     */
    private Matrix4 modelMatrix = new Matrix4();
    private Matrix4 combinedMatrix = new Matrix4();
    /**
     * Copy of the batch projection taken at the start of render, used to undo the shear after
     * world-space groups.
     */
    private Matrix4 savedProjection = new Matrix4();

    /**
     * The overlay is a fill-parent widget group that holds floating labels and other following
     * actors; when the group already has children, it is inserted before the first one so it is
     * drawn behind them. A null skin is only reported with a stack trace, and construction goes
     * on.
     */
    public RepresentationManager(RpgAssetManager assetManager, SceneRenderer camera, Group group, AtlasSkin skin) {
        this.assetManager = assetManager;
        this.camera = camera;
        if (skin == null) {
            Gdx.app.error("RepresentationManager", "skin is null", new Exception());
        }

        this.overlay = new WidgetGroup();
        this.overlay.setFillParent(true);
        this.skin = skin;
        // first() cannot be called on an empty child list, so an empty group gets a plain addActor
        // instead.
        if (group.getChildren().size > 0) {
            group.addActorBefore(group.getChildren().first(), this.overlay);
        } else {
            group.addActor(this.overlay);
        }

        // Queued once per manager for the shadow and fade sprites, and unloaded first in dispose.
        assetManager.load("world/misc/misc.atlas", TextureAtlas.class);
        // Sets a global limit on the number of waypoints in the tween engine, so it also affects
        // tweens outside this class.
        Tween.setWaypointsLimit(5);


        // Background is drawn first and the fade layer last, so a screen fade covers every other
        // group.
        renderGroups.add(new ActorContainerImpl(Region.BACKGROUND, assetManager));
        renderGroups.add(new ActorContainerImpl(Region.SHADOWS, assetManager));
        renderGroups.add(new ActorContainerImpl(Region.PARTICLES_GROUND, assetManager));
        renderGroups.add(new ActorContainerImpl(Region.ENTITY, assetManager));
        renderGroups.add(new ActorContainerImpl(Region.PARTICLES_FOREGROUND, assetManager));
        renderGroups.add(new ActorContainerImpl(Region.FOREGROUND, assetManager));
        renderGroups.add(new ActorContainerImpl(Region.FADE_LAYER, assetManager));
    }

    /**
     * Units are loaded first; outside ANIMATION mode, skill assets are then loaded for each unit
     * kind and for every slot in the grid rows, followed by the shared status effects. The
     * environment is loaded in every mode. A kind present both as a unit and as a grid slot goes
     * through loadSkill twice.
     */
    public void loadBattle(SceneModel battle, LoadMode loadMode) {
        this.battleState = battle;

        for (UnitActor unit : battle.getUnits()) {
            this.loadUnit(unit, loadMode);
        }

        if (GameConfig.currentMode != ScreenMode.ANIMATION) {
            for (UnitActor unit : battle.getUnits()) {
                this.loadSkill(unit.getUnitInfo().getKind(), loadMode);
            }

            Iterator<Array<UnitStatBlock>> rows = battle.getGridRows().iterator();
            while (rows.hasNext()) {
                for (UnitStatBlock slot : rows.next()) {
                    this.loadSkill(slot.getKind(), loadMode);
                }
            }

            this.loadCommonEffects(loadMode);
        }

        this.loadEnvironmentTiles(battle.getCombatChapter(), battle.getScore(), loadMode);
    }

    /**
     * LOAD_ONLY only queues the pool, NO_LOAD skips queuing and only obtains and frees one
     * instance, and FULL queues, blocks in finishLoading and then obtains and frees one instance.
     * For example, FULL on a new effect adds it to loadedEffects, waits for the asset manager and
     * cycles one pooled instance, while NO_LOAD relies on the effect having been loaded earlier.
     */
    private void loadEffect(CombatEffect effect, LoadMode loadMode) {
        if (loadMode != LoadMode.NO_LOAD && !this.loadedEffects.contains(effect)) {
            this.assetManager.loadParticlePool(effect, LoadMode.LOAD_ONLY);
            this.loadedEffects.add(effect);
        }

        if (loadMode != LoadMode.LOAD_ONLY) {
            if (loadMode == LoadMode.FULL) {
                this.assetManager.finishLoading();
            }

            // Obtaining and freeing one instance at once exercises the pool and returns the
            // instance to it.
            this.assetManager.loadParticlePool(effect, LoadMode.NO_LOAD).obtain().free();
        }
    }

    private void loadCommonEffects(LoadMode loadMode) {
        this.loadEffect(CombatEffect.Common_Silence, loadMode);
        this.loadEffect(CombatEffect.Common_stunned, loadMode);
    }

    /**
     * The first phase queues the unit's display group, the display group of each skill that has a
     * projectile type, and each combat effect of the unit, all with LOAD_ONLY so nothing blocks
     * per item. The second phase, for NO_LOAD and FULL, waits once in FULL mode and then cycles
     * each effect's pool through loadEffect with NO_LOAD.
     */
    private void loadSkill(UnitType unit, LoadMode loadMode) {
        SourceGroup group = DisplayDataRegistry.getUnitDisplay(unit);
        Set<CombatEffect> combatEffects = CombatEffect.getEffectsFor(unit);
        if (loadMode != LoadMode.NO_LOAD) {
            this.assetManager.loadAssetGroup(group, LoadMode.LOAD_ONLY);
            this.loadedDataKeys.add(group);

            for (SkillType skillSet : SkillStats.getSkillsForUnitType(unit)) {
                EffectType kind = SkillStats.getProjectileType(skillSet);
                // Skills without a projectile type have no projectile display to queue.
                if (kind != null) {
                    SourceGroup abilityDisplay = DisplayDataRegistry.getAbilityDisplay(kind);
                    this.assetManager.loadAssetGroup(abilityDisplay, LoadMode.LOAD_ONLY);
                    this.loadedDataKeys.add(abilityDisplay);
                }
            }

            for (CombatEffect abilityEffect : combatEffects) {
                this.loadEffect(abilityEffect, LoadMode.LOAD_ONLY);
            }
        }

        if (loadMode != LoadMode.LOAD_ONLY) {
            if (loadMode == LoadMode.FULL) {
                this.assetManager.finishLoading();
            }

            for (CombatEffect effect : combatEffects) {
                this.loadEffect(effect, LoadMode.NO_LOAD);
            }
        }

    }

    /**
     * Nothing is built unless loadAssetGroup returns true for the unit's display group. The unit
     * then gets a shadow in the SHADOWS group and an ability controller built from the Spine
     * skeleton named by the entry's secondaryName in the ENTITY group; missing Spine data is only
     * logged.
     */
    private void loadUnit(UnitActor unit, LoadMode loadMode) {
        SourceGroup group = DisplayDataRegistry.getUnitDisplay(unit.getUnitInfo().getKind());
        if (this.assetManager.loadAssetGroup(group, loadMode)) {
            PairedDataEntry typedEntry = DisplayDataRegistry.getUnitSpineData(unit.getUnitInfo().getKind());
            if (typedEntry == null)  {
                log.warn(unit.getUnitInfo().getKind() + " has invalid display data - no display is being loaded");
            } else {

                ShadowRenderable shadow = this.createShadow(unit);
                this.addRenderable(shadow, Region.SHADOWS);
                AbilityController controller = new AbilityController(unit, this.assetManager.<SkeletonData>get(typedEntry.secondaryName, SkeletonData.class), this, true);
                // refreshAll runs before the controller joins its group, so the group receives an
                // already refreshed renderable.
                controller.refreshAll();
                this.addRenderable(controller, Region.ENTITY);
            }
        }
    }

    /**
     * The shadow sprite comes from the misc atlas with NO_LOAD, is scaled per unit kind, drawn at
     * half alpha and given offset and radius from the same shadow data.
     */
    private ShadowRenderable createShadow(UnitActor unit) {
        ManagedAtlasSprite sprite = this.assetManager.loadAtlasSprite("world/misc/misc.atlas", "shadow", RotationMode.MIRROR_ONLY, LoadMode.NO_LOAD);
        ShadowData shadowData = DisplayDataRegistry.getShadow(unit.getUnitInfo().getKind());
        sprite.setScale(shadowData.scaleX, shadowData.scaleY);
        sprite.setAlpha(0.5F);
        sprite.setAtlas((TextureAtlas)null);
        ShadowRenderable shadow = new ShadowRenderable(this, unit, sprite);
        shadow.setOffset(shadowData.offsetX, shadowData.offsetY);
        shadow.setRadius(shadowData.radius);
        return shadow;
    }

    /**
     * After the display group loads, the projectile model gets its skeletons and sprites from that
     * group and then a particle effect chosen by the card; cards not listed get no effect. Four of
     * the effects are mirrored when the spawn faces left of its target. The model is refreshed,
     * added to the ENTITY group and then scaled by the card's speed scale.
     */
    private void loadProjectile(Spawn spawn, LoadMode loadMode) {
        SourceGroup group = DisplayDataRegistry.getAbilityDisplay(spawn.getCard());
        if (this.assetManager.loadAssetGroup(group, loadMode)) {
            SkillEffect model = new SkillEffect(this, spawn);
            this.attachSkeletons(model, group);
            ParticleActor eff;
            switch(spawn.getCard()) {
                case UNDERSTUDY_1:
                    model.addEffect(CombatEffect.HeroApprentice_ThrustUpTrail, false);
                    break;
                case UNDERSTUDY_2:
                    eff = model.addEffect(CombatEffect.HeroApprentice_Meteor, false);
                    // Facing is computed from spawn point to target point, so a projectile thrown
                    // leftward gets a mirrored effect.
                    if (AiDispatcher.facingBetweenPoints(spawn.getSpawnPoint(), spawn.getTargetPoint()) == Side.LEFT) {
                        eff.setMirrored(true);
                    }
                    break;
                default:
                    break;
                case DARK_DRACUL_0:
                    model.addEffect(CombatEffect.HeroVampireDragon_PurpleWave, false);
                    break;
                case DARK_DRACUL_1:
                    model.addEffect(CombatEffect.HeroVampireDragon_SoulEnergy, false);
                    break;
                case MEDUSA_1:
                    model.addEffect(CombatEffect.HeroMedusa_SnakeLaser, false);
                    break;
                case COSMIC_ELF_3:
                    model.addEffect(CombatEffect.HeroVulcanElf_Torpedo, false);
                    break;
                case BRUTE_DRAGON_1:
                    eff = model.addEffect(CombatEffect.HeroBruteDragon_FirePlume, false);
                    if (AiDispatcher.facingBetweenPoints(spawn.getSpawnPoint(), spawn.getTargetPoint()) == Side.LEFT) {
                        eff.setMirrored(true);
                    }
                    break;
                case BRUTE_DRAGON_2:
                    model.addEffect(CombatEffect.HeroBruteDragon_GreenGas, false);
                    break;
                case CATAPULT_KNIGHT_2:
                    model.addEffect(CombatEffect.HeroCatapultKnight_FireBall2Trail, false);
                    break;
                case CATAPULT_KNIGHT_0:
                    model.addEffect(CombatEffect.HeroCatapultKnight_FireBallTrail, false);
                    break;
                case AQUATIC_1:
                    eff = model.addEffect(CombatEffect.HeroAquaticMan_Skill1Wave_Proj, false);
                    if (AiDispatcher.facingBetweenPoints(spawn.getSpawnPoint(), spawn.getTargetPoint()) == Side.LEFT) {
                        eff.setMirrored(true);
                    }
                    break;
                case BARDBARIAN_0:
                    model.addEffect(CombatEffect.HeroBardbarian_AWaveB, false);
                    break;
                case BONE_DRAGON_0:
                    model.addEffect(CombatEffect.HeroBoneDragon_AttackSmoke_Proj, false);
                    break;
                case BONE_DRAGON_1:
                    model.addEffect(CombatEffect.HeroBoneDragon_Skill1Smoke_Proj, false);
                    break;
                case BONE_DRAGON_2:
                    model.addEffect(CombatEffect.HeroBoneDragon_Skill2Smoke_Proj, false);
                    break;
                case NPC_INFERNO_SPIDER_0:
                    model.addEffect(CombatEffect.MonsterInfernoSpider_AttackFire_Proj, false);
                    break;
                case MAGIC_DRAGON_0:
                    model.addEffect(CombatEffect.HeroMagicDragon_AttackBall_Proj, false);
                    break;
                case MAGIC_DRAGON_1:
                    model.addEffect(CombatEffect.HeroMagicDragon_SKill1Ball_Proj, false);
                    break;
                case MAGIC_DRAGON_2:
                    model.addEffect(CombatEffect.HeroMagicDragon_Skill2Ball_Proj, false);
                    break;
                case MAGIC_DRAGON_3:
                    model.addEffect(CombatEffect.HeroMagicDragon_SKill3Ball_Proj, false);
                    break;
                case MAGIC_DRAGON_VICTORY:
                    model.addEffect(CombatEffect.HeroMagicDragon_Victory_Proj, false);
                    break;
                case BOUNCING_LIGHTNING:
                    model.addEffect(CombatEffect.HeroElectroYeti_lightning_hit_projectile2, false);
                    break;
                case SNAKE_DRAGON_SONIC_WAVE:
                    model.addEffect(CombatEffect.HeroSnakeDragon_concentric_ring_loop, false);
                    break;
                case FAITH_HEALER_BOOK_2:
                    model.addEffect(CombatEffect.HeroFaithHealer_ProjectileBook_glow, false);
                    break;
                case DRAGON_LADY_DRAGON:
                    model.addEffect(CombatEffect.HeroDragonLady_dragontrail, false);
                    break;
                case DUST_DEVIL_0:
                    model.addEffect(CombatEffect.HeroSandDragon_sandball_onlyfront, false);
                    break;
                case DUST_DEVIL_1:
                    eff = model.addEffect(CombatEffect.HeroSandDragon_wind_blast, false);
                    if (AiDispatcher.facingBetweenPoints(spawn.getSpawnPoint(), spawn.getTargetPoint()) == Side.LEFT) {
                        eff.setMirrored(true);
                    }
                    break;
                case DUST_DEVIL_2:
                    model.addEffect(CombatEffect.HeroSandDragon_FirePlume, false);
                    break;
                case DUST_DEVIL_3:
                    model.addEffect(CombatEffect.HeroSandDragon_FirePlumeL, false);
                    break;
                case DUST_DEVIL_4:
                    model.addEffect(CombatEffect.HeroSandDragon_BigFireBall, false);
                    break;
                case MOON_DRAKE_LIGHT_BEAM:
                    model.addEffect(CombatEffect.HeroFairyDragon_LightBeamOnly, false);
                    break;
                case MOON_DRAKE_ENERGY_BLUE:
                    model.addEffect(CombatEffect.HeroFairyDragon_BlueBallEnergy, false);
                    break;
                case MOON_DRAKE_ENERGY_RED:
                    model.addEffect(CombatEffect.HeroFairyDragon_RedBallEnergy, false);
            }

            model.refreshAll();
            this.addRenderable(model, Region.ENTITY);
            // These six cards keep the scale they have after refreshAll; every other card is
            // scaled by its speed scale.
            switch(spawn.getCard()) {
                case UNDERSTUDY_0_BEAM:
                case UNDERSTUDY_1:
                case COSMIC_ELF_0:
                case MEDUSA_0:
                case MEDUSA_2:
                case LIGHTNING:
                    break;
                default:
                    model.setUniformScale(ProjectileStats.getSpeedScale(spawn.getCard()));
            }
        }

    }

    /**
     * Pickups are built from the pickup display group of their creature type, and the two smoke
     * test types gain a crawl effect in the matching direction.
     */
    private void loadSmokeEffect(TypedEntity smoke, LoadMode loadMode) {
        SourceGroup group = DisplayDataRegistry.getPickupDisplay(smoke.getCreatureType());
        if (this.assetManager.loadAssetGroup(group, loadMode)) {
            FoodEntityRenderable delivery = new FoodEntityRenderable(this, smoke, false);
            this.attachSkeletons(delivery, group);
            switch(smoke.getCreatureType()) {
                case SMOKE_TEST_LR:
                    delivery.addEffect(CombatEffect.tutorial_smokeCrawl_LR, false);
                    break;
                case SMOKE_TEST_RL:
                    delivery.addEffect(CombatEffect.tutorial_smokeCrawl_RL, false);
            }

            delivery.refreshAll();
            // The scaled food types fall through into the default branch, so they are scaled to
            // 0.65 and still added; every type reaches the ENTITY group.
            switch(smoke.getCreatureType()) {
                case PIE:
                case FISH:
                case JELLO:
                case CHICKEN:
                    delivery.setUniformScale(0.65F);
                default:
                    this.addRenderable(delivery, Region.ENTITY);
            }
        }

    }

    /**
     * Fills a renderable from a display group by entry type: paired entries give a skeleton looked
     * up by secondaryName, named pairs an atlas sprite, and animation specs an animated overlay;
     * other entry types are skipped. Assets are fetched with NO_LOAD because callers have already
     * loaded the group.
     */
    private void attachSkeletons(RenderableEntity renderable, SourceGroup group) {
        for(int i = 0; i < group.sources.size; ++i) {
            NameSource source = group.sources.get(i);
            if (source instanceof PairedDataEntry) {
                PairedDataEntry typedEntry = (PairedDataEntry)source;
                renderable.addSkeleton((SkeletonData)this.assetManager.get(typedEntry.secondaryName, SkeletonData.class));
            } else if (source instanceof NamedPairEntry) {
                NamedPairEntry pairEntry = (NamedPairEntry)source;
                renderable.addSprite(this.assetManager.loadAtlasSprite(pairEntry.name, pairEntry.label, pairEntry.renderMode, LoadMode.NO_LOAD));
            } else if (source instanceof AnimationSpec) {
                AnimationSpec spec = (AnimationSpec)source;
                renderable.addOverlay(this.assetManager.loadAnimatedSprite(spec.animationName, spec.skinName, spec.renderMode, spec.speed, spec.playMode, LoadMode.NO_LOAD));
            }
        }

    }

    /**
     * A looping effect gets a duration of -1, while any other effect runs for its type's lifetime;
     * the mirror factor is fixed at 1.
     */
    public ParticleActor addEffect(CombatEffect effect, Vector3 target, boolean loop) {
        return this.spawnEffectScaled(effect, target, loop ? -1L : effect.getLifetime(), false, 1F);
    }

    /**
     * Binding to an entity and bone makes the effect follow that attachment point rather than a
     * fixed position.
     */
    public ParticleActor spawnEffect(CombatEffect effectType, Entity target, Bone bone, long duration, boolean synchronizeFx, float mirror) {
        ParticleActor particleActor = this.createEffect(effectType, duration, synchronizeFx, mirror);
        particleActor.bind(target, bone);
        return particleActor;
    }

    public ParticleActor addEffect(CombatEffect effect, Vector3 target, long duration, boolean synchronizeFx) {
        return this.spawnEffectScaled(effect, target, duration, synchronizeFx, 1F);
    }

    public ParticleActor spawnEffectScaled(CombatEffect effect, Vector3 target, long duration, boolean synchronizeFx, float mirror) {
        ParticleActor particle = this.createEffect(effect, duration, synchronizeFx, mirror);
        particle.setPosition(target);
        return particle;
    }

    /**
     * The pooled effect comes from the asset manager, and its scale is the mirror factor times the
     * type's damage multiplier evaluated with null and zeros. For example, a mirror of -1 and a
     * multiplier of 2 give a scale of -2. The zero vector passed in comes from a pool and is freed
     * as soon as the actor is built.
     */
    private ParticleActor createEffect(CombatEffect effectType, long duration, boolean synchronizeFx, float mirror) {
        PooledEffect eff = this.assetManager.obtainParticleEffect(effectType);
        Vector2 pos = Pools2.obtainVector2().set(0.0F, 0.0F);
        float multiplier = effectType.getDamageMultiplier(null, 0.0F, 0.0F);
        float scale = mirror * multiplier;
        ParticleActor particle = new ParticleActor(effectType, eff, pos, scale, 0.0F, duration, synchronizeFx);
        this.layerEffect(particle);
        Pools2.freeVector2(pos);
        return particle;
    }

    /**
     * Routes an effect by its layer: both entity layers go into the ENTITY group, with priority 1
     * for the background one and -1 for the foreground one; foreground particles go to
     * PARTICLES_FOREGROUND and background particles to PARTICLES_GROUND. Any other layer leaves
     * the effect in no group.
     */
    private void layerEffect(ParticleActor effect) {
        switch(effect.target.getLayer()) {
            case ENTITY_BACKGROUND:
                effect.setParent(Region.ENTITY);
                effect.setPriority(1);
                this.addRenderable(effect, Region.ENTITY);
                break;
            default:
                break;
            case FOREGROUND:
                effect.setParent(Region.PARTICLES_FOREGROUND);
                this.addRenderable(effect, Region.PARTICLES_FOREGROUND);
                break;
            case ENTITY_FOREGROUND:
                effect.setParent(Region.ENTITY);
                effect.setPriority(-1);
                this.addRenderable(effect, Region.ENTITY);
                break;
            case BACKGROUND:
                effect.setParent(Region.PARTICLES_GROUND);
                this.addRenderable(effect, Region.PARTICLES_GROUND);
        }

    }

    /**
     * Each source of the chapter's environment group is tiled into a 4000 by 3000 area whose
     * top-left corner is at (-2000, 1500), in the render group named by the entry's type.
     * Afterwards the model matrix becomes a vertical shear of the chapter's modifier: with a
     * modifier of 0.1, a point at x = 1000 is raised by 100. The matrix stays as it was when the
     * group fails to load.
     */
    private void loadEnvironmentTiles(CampaignLevelKind chapter, int level, LoadMode loadMode) {
        SourceGroup group = DisplayDataRegistry.getEnvironmentDisplay(chapter);
        if (this.assetManager.loadAssetGroup(group, loadMode)) {
            TextureAtlas atlas;
            for(int i = 0; i < group.sources.size; ++i) {
                // The cast requires every source in an environment group to be a typed entry.
                TypedDataEntry typedEntry = (TypedDataEntry)group.sources.get(i);
                atlas = (TextureAtlas)this.assetManager.get(typedEntry.name, TextureAtlas.class);
                this.addTileRegions(atlas, typedEntry.label, 4000.0F, 3000.0F, -2000.0F, 1500.0F, typedEntry.type);
            }

            Affine2 skew = new Affine2();
            float scaleModifier = StageModifiers.getModifier(chapter);
            skew.setToShearing(0.0F, scaleModifier);
            this.modelMatrix.set(skew);
        }

    }

    /**
     * The grid cell size is the largest original width and height among all regions in the atlas,
     * including regions that do not match the prefix.
     */
    private void addTileRegions(TextureAtlas atlas, String prefix, float width, float height, float x, float y, Region type) {
        int maxWidth = 0;
        int maxHeight = 0;

        for (AtlasRegion region : atlas.getRegions()) {
            maxWidth = Math.max(maxWidth, region.originalWidth);
            maxHeight = Math.max(maxHeight, region.originalHeight);
        }

        this.addTiles(atlas, prefix, width, height, x, y, type, maxWidth, maxHeight);
    }

    /**
     * One scale factor, the area width divided by the cell width, applies to both axes, so tiles
     * keep their aspect ratio. Columns run right from x and rows run down from y. For example,
     * with a 500 pixel cell the scale is 8, and a 500 by 500 tile named "-1,0" is placed at x =
     * 1*500*8 - 2000 = 2000 and y = 1500 - 0 - 500*8 = -2500 with size 4000 by 4000.
     */
    private void addTiles(TextureAtlas atlas, String prefix, float width, float height, float x, float y, Region type, int regionWidth, int regionHeight) {
        float scale = width / (float)regionWidth;
        boolean first = true;

        for (AtlasRegion region : atlas.getRegions()) {
            if (region.name.contains(prefix)) {
                // Tile names end in "-<column>,<row>"
                String suffix = region.name.substring(region.name.lastIndexOf("-") + 1, region.name.length());

                int numX;
                int numY;
                try {
                    // 44 is the comma character. A suffix without a comma gives index -1, which
                    // makes substring throw, so the tile is reported and skipped like any
                    // unparsable number.
                    int index = suffix.indexOf(44);
                    numX = Integer.parseInt(suffix.substring(0, index));
                    numY = Integer.parseInt(suffix.substring(index + 1, suffix.length()));
                } catch (Exception e) {
                    System.out.println("Poorly formed environment tile name: " + e);
                    continue;
                }

                ManagedAtlasSprite sprite = new ManagedAtlasSprite(region);
                sprite.setPosition((float)numX * (float)regionWidth * scale + x, y - (float)numY * (float)regionHeight * scale - (float)region.originalHeight * scale);
                sprite.setSize((float)region.originalWidth * scale, (float)region.originalHeight * scale);
                Actor2 actor = new Actor2(sprite);
                // Only the first matching sprite is given the atlas reference; the other tiles
                // from the same atlas are added without it.
                if (first) {
                    sprite.setAtlas(atlas);
                    first = false;
                }

                this.addRenderable(actor, type);
            }
        }

    }

    /**
     * Tweens advance first, then every render group updates with the same arguments, and last
     * every following actor is moved, so label positions use this frame's tween values. The value
     * passed as heightFrac is the step given to the tween manager.
     */
    public void update(SceneRenderer camera, float heightFrac, float fps) {
        PerfStats.begin("RepresentationManager.update");
        PerfStats.begin("RepresentationManager.update1");
        this.tweenManager.update(heightFrac);
        PerfStats.end("RepresentationManager.update1");
        PerfStats.begin("RepresentationManager.update2");

        int size;
        int i;
        ActorContainer group;
        size = this.renderGroups.size;
        for(i = 0; i < size; ++i) {
            group = this.renderGroups.get(i);
            PerfStats.begin(LabelRegistry.lookupLabel("RepresentationManager.update ", group.getOwner()));
            group.update(camera, heightFrac, fps);
            PerfStats.end(LabelRegistry.lookupLabel("RepresentationManager.update ", group.getOwner()));
        }

        Vector3 last = Pools2.obtainVector3();
        Vector3 projected = Pools2.obtainVector3();
        PerfStats.end("RepresentationManager.update2");
        PerfStats.begin("RepresentationManager.update3");
        // Combining the camera matrix with the model matrix puts following actors under the same
        // shear as world-space groups.
        this.combinedMatrix.set(camera.getCamera().combined).mul(this.modelMatrix);
        size = this.followingActors.size;

        for(i = 0; i < size; ++i) {
            Pair<Entity, Actor> pair = this.followingActors.get(i);
            Entity source = pair.getFirst();
            Actor label = pair.getSecond();
            last.set(source.getPosition());
            // The entity position is projected, transformed by the combined matrix, scaled (x by
            // 2000, y by a factor built from the screen size) and finally projected to screen
            // coordinates by the camera.
            camera.projectToVector3(source.getPosition(), projected);
            projected.mul(this.combinedMatrix);
            projected.x *= 2000.0F;
            projected.y *= 4000.0F * ((float)Gdx.graphics.getHeight()/Gdx.graphics.getWidth())*0.5F;
            camera.getCamera().project(projected);
            float xOffset = 0.0F;
            float yOffset = 0.0F;
            // For pooled labels, the value named yOffset is the label scale, which is set to minus
            // half the label width and shifts the label left so it is centred. The value named
            // xOffset, the sum of the X and Y offsets, lifts it. For example, a 60 pixel wide
            // label moves 30 pixels left, and the third stacked label rises scaleDp(20) + 2 *
            // scaleDp(17).
            if (label instanceof PooledLabel) {
                xOffset = ((PooledLabel)label).getXOffset() + ((PooledLabel)label).getYOffset();
                yOffset = ((PooledLabel)label).getLabelScale();
            }

            // Labels attached to an animated shape also rise by the shape's top divided by the
            // camera zoom, so zooming in keeps them near the top of the shape.
            if (label.getUserObject() instanceof AnimationElement) {
                xOffset += ((AnimationElement)label.getUserObject()).getTopY()/camera.getCamera().zoom;
            }

            label.setX(projected.x + yOffset);
            label.setY(projected.y + xOffset);
        }

        Pools2.freeVector3(last);
        Pools2.freeVector3(projected);
        PerfStats.end("RepresentationManager.update3");
        PerfStats.end("RepresentationManager.update");
    }

    /**
     * Depth testing and depth writes are switched off around the pass. Walking the groups in
     * order, the batch projection changes only when a group's worldSpace flag differs from the
     * current state: entering world space flushes the batch and multiplies its projection by the
     * model matrix in place, and leaving restores the saved copy. A run of consecutive world-space
     * groups therefore shares one switch.
     */
    public void render(SceneRenderer renderer) {
        PerfStats.begin("RepresentationManager.render");
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthMask(false);
        this.savedProjection.set(renderer.getBatch().getProjectionMatrix());
        int size = this.renderGroups.size;
        boolean currentWorldSpace = false;

        for(int i = 0; i < size; ++i) {
            ActorContainer group = this.renderGroups.get(i);
            PerfStats.begin(LabelRegistry.lookupLabel("RepresentationManager.render ", group.getOwner()));
            if (group.getOwner().worldSpace != currentWorldSpace) {
                if (currentWorldSpace) {
                    renderer.getBatch().setProjectionMatrix(this.savedProjection);
                } else {
                    // Flushing first means sprites already batched are drawn before the projection
                    // matrix is changed.
                    renderer.getBatch().flush();
                    renderer.getBatch().getProjectionMatrix().mul(this.modelMatrix);
                }

                if (!currentWorldSpace) {
                    currentWorldSpace = true;
                } else {
                    currentWorldSpace = false;
                }
            }

            group.render(renderer);
            PerfStats.end(LabelRegistry.lookupLabel("RepresentationManager.render ", group.getOwner()));
        }

        // The projection is restored when the last group drawn was in world space, so later users
        // of the batch get the original matrix.
        if (currentWorldSpace) {
            renderer.getBatch().setProjectionMatrix(this.savedProjection);
        }

        PerfStats.end("RepresentationManager.render");
        Gdx.gl.glDisable(GL20.GL_DEPTH_TEST);
        Gdx.gl.glDepthMask(false);
    }

    /**
     * Linear search for the first group owned by the region; if there is none, the renderable is
     * only logged and is not added anywhere.
     */
    public void addRenderable(Renderable renderable, Region region) {
        int size = this.renderGroups.size;

        for(int i = 0; i < size; ++i) {
            ActorContainer group = this.renderGroups.get(i);
            if (group.getOwner() == region) {
                group.add(renderable);
                return;
            }
        }

        log.error("Failed to find a render group [" + region + "] to add this renderable to [" + renderable + "]");
    }

    /**
     * Returns true whenever a group for the region exists, whether or not the renderable was in
     * it; the result of group.remove is not used.
     */
    final boolean removeRenderable(Renderable renderable, Region region) {
        int size = this.renderGroups.size;

        for(int i = 0; i < size; ++i) {
            ActorContainer group = this.renderGroups.get(i);
            if (group.getOwner() == region) {
                group.remove(renderable);
                return true;
            }
        }

        log.error("Failed to find a render group [" + region + "] to remove this renderable from [" + renderable + "]");
        return false;
    }

    @Override
    public void onEntityAdded(GameObject entity) {
        if (entity instanceof UnitActor) {
            this.loadUnit((UnitActor)entity, LoadMode.FULL);
        } else if (entity instanceof Spawn) {
            this.loadProjectile((Spawn)entity, LoadMode.FULL);
        } else if (entity instanceof TypedEntity) {
            this.loadSmokeEffect((TypedEntity)entity, LoadMode.FULL);
        }

    }

    @Override
    public void onEntityRemoved(GameObject entity) {
        this.tweenManager.killTarget(entity);
    }

    /**
     * Releases the misc atlas, each render group, every recorded asset group and every recorded
     * particle effect, then kills all tweens and detaches from the battle. The static label pools
     * and styles survive, so another manager can reuse them.
     */
    public void dispose() {
        this.assetManager.unload("world/misc/misc.atlas");
        int size = this.renderGroups.size;

        int i;
        for(i = 0; i < size; ++i) {
            this.renderGroups.get(i).dispose(this.assetManager);
        }

        for(SourceGroup group : this.loadedDataKeys) {
            this.assetManager.unloadAssetGroup(group);
        }

        this.loadedDataKeys.clear();

        for(CombatEffect effectData : this.loadedEffects) {
            this.assetManager.unloadParticleEffect(effectData);
        }

        this.loadedEffects.clear();
        this.tweenManager.killAll();
        this.skin = null;
        if (this.battleState != null) {

            this.battleState.removeListener(this);
            this.battleState = null;
        }
    }

    public TweenManager getTweenManager() {
        return this.tweenManager;
    }

    public SceneRenderer getCamera() {
        return this.camera;
    }

    public AtlasSkin getSkin() {
        return this.skin;
    }

    public void hide() {
        this.overlay.setVisible(false);
    }

    public void show() {
        this.overlay.setVisible(true);
    }

    /**
     * The actor is added to the overlay and given an initial screen position right away, provided
     * the camera exists. This first projection omits the model matrix, scaling and offsets that
     * update applies on later frames.
     */
    public void addFollowingActor(Entity target, Actor actor) {
        this.followingActors.add(new Pair<Entity, Actor>(target, actor));
        this.overlay.addActor(actor);
        if (this.camera.getCamera() != null) {
            Vector3 vec = Pools2.obtainVector3();
            this.camera.projectToVector3(target.getPosition(), vec);
            this.camera.getCamera().project(vec);
            actor.setX(vec.x);
            actor.setY(vec.y);
            Pools2.freeVector3(vec);
        }

    }

    public void removeFollowingActor(Actor actor) {
        // begin defers the removals until end, so indices stay valid during the loop and every
        // pair holding the actor is removed. Each match also gets a removeActor action, which
        // detaches it from the overlay when it next acts.
        this.followingActors.begin();

        for(int i = 0; i < this.followingActors.size; ++i) {
            Pair pair = this.followingActors.get(i);
            if (pair.getSecond() == actor) {
                this.followingActors.removeIndex(i);
                ((Actor)pair.getSecond()).addAction(Actions.removeActor());
            }
        }

        this.followingActors.end();
    }

    /**
     * Only the two critical damage messages count as crits, which makes floating text shake.
     */
    private static boolean isCrit(Callback message) {
        switch(message) {
            case PHYSICAL_DAMAGE_CRIT:
            case MAGIC_DAMAGE_CRIT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Each style is created once and cached in a static field. Damage messages fall to the default
     * branch and are split by isHero, orange for heroes and red otherwise, at size 24 for crits
     * and 20 for other hits. For example, PHYSICAL_DAMAGE_CRIT with isHero true returns the orange
     * 24 style.
     */
    private static SmoothLabelStyle getStyle(Callback message, boolean isHero) {
        switch(message) {
            case HEAL:
                if (healStyle == null) {
                    healStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 20, "attack_health_green");
                }

                return healStyle;
            case ENERGY:
                if (energyStyle == null) {
                    energyStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 20, "yellow");
                }

                return energyStyle;
            case PHYSICAL_IMMUNE:
                if (physicalImmuneStyle == null) {
                    physicalImmuneStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 16, "red");
                }

                return physicalImmuneStyle;
            case MAGIC_IMMUNE:
                if (magicImmuneStyle == null) {
                    magicImmuneStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 16, "yellow");
                }

                return magicImmuneStyle;
            case MISS:
                if (missStyle == null) {
                    missStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 20, "bright_blue");
                }

                return missStyle;
            case BUFF:
            case DEBUFF:
            case DODGE:
                if (buffStyle == null) {
                    buffStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 20, "white");
                }

                return buffStyle;
            case DEBUG:
                if(debugStyle==null) {
                    debugStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 30, "white");
                }

                return debugStyle;
            default:
                if (isHero) {
                    switch(message) {
                        case PHYSICAL_DAMAGE_CRIT:
                        case MAGIC_DAMAGE_CRIT:
                            if (orangeCritStyle == null) {
                                orangeCritStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 24, "orange");
                            }

                            return orangeCritStyle;
                        default:
                            if (orangeStyle == null) {
                                orangeStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 20, "orange");
                            }

                            return orangeStyle;
                    }
                } else {
                    switch(message) {
                        case PHYSICAL_DAMAGE_CRIT:
                        case MAGIC_DAMAGE_CRIT:
                            if (redCritStyle == null) {
                                redCritStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 24, "attack_health_red");
                            }

                            return redCritStyle;
                        default:
                            if (redStyle == null) {
                                redStyle = UiFactory.createFont(FontFace.Klepto_Shadow, 20, "attack_health_red");
                            }

                            return redStyle;
                    }
                }
        }
    }

    /**
     * A label is reused from the style's pool with new text when one is free; otherwise a new
     * label is created. The pool list is created on first use as an unordered array with room for
     * 32.
     */
    private static PooledLabel obtainLabel(String text, SmoothLabelStyle style) {
        Array<PooledLabel> pool = labelPool.get(style);
        if (pool == null) {
            pool = new Array(false, 32);
            labelPool.put(style, pool);
        }

        if (pool.size > 0) {
            PooledLabel numbers = pool.pop();
            numbers.setText(text);
            return numbers;
        } else {
            return new PooledLabel(text, style);
        }
    }

    /**
     * The label returns to the pool of the style it currently has. Its user object is cleared so a
     * pooled label keeps no reference to a target shape, which update would otherwise use.
     */
    static void releaseLabel(PooledLabel label) {
        SmoothLabelStyle style = (SmoothLabelStyle) label.getStyle();
        Array<PooledLabel> pool = labelPool.get(style);
        if (pool == null) {
            pool = new Array(false, 32);
            labelPool.put(style, pool);
        }

        label.setUserObject(null);
        pool.add(label);
    }

    public void spawnFloatingText(Entity target, String text, Callback message) {
        // Targets on team 1 get the hero colour scheme.
        this.showFloatingText(target, text, message, getStyle(message, target.getTeam() == 1), isCrit(message));
    }

    /**
     * Shows a pooled label that follows the target, grows in, drifts and fades out, and is removed
     * by a callback at the end of the sequence.
     */
    public void showFloatingText(Entity target, String text, Callback message, SmoothLabelStyle style, boolean shake) {
        PooledLabel numbers = obtainLabel(text, style);
        // 1 is the centre alignment value.
        numbers.setAlignment(1);
        // Text other than DEBUG starts at scale 0 and alpha 0 and becomes visible through the
        // first timeline; DEBUG text is visible at once.
        if (message != Callback.DEBUG) {
            numbers.setScale(0.0F);
            numbers.getColor().a = 0.0F;
        }

        numbers.setLabelScale(-numbers.getWidth() / 2.0F);
        // With a shape, the label lifts from scaleDp(20) and is inserted at the front of the
        // target's buff list, and the loop restacks every label by index. The newest sits at
        // offset 0 and older ones climb in steps of scaleDp(17). Without a shape, the label sits
        // at scaleDp(100) and is not stacked.
        if (target.getShape() != null) {
            numbers.setUserObject(target.getShape());
            numbers.setXOffset(UiUtils.scaleDp(20.0F));
            target.getBuffs().insert(0, numbers);

            // Stack the labels already attached to this target
            for(int sequence = 0; sequence < target.getBuffs().size; ++sequence) {
                PooledLabel bounce = (PooledLabel) target.getBuffs().get(sequence);
                bounce.setYOffset((float)sequence * UiUtils.scaleDp(17.0F));
            }
        } else {
            numbers.setXOffset(UiUtils.scaleDp(100.0F));
        }

        // After a 0.2 second delay, three tweens run in parallel for 1.1 seconds: type 1 moves by
        // scaleDp(100) relative to its start, type 2 goes to 0 and type 3 to 0.5.
        Timeline fadeOut = Timeline.createParallel();
        fadeOut.push(Tween.to(numbers, 1, 1.1F).targetRelative(UiUtils.scaleDp(100.0F)));
        fadeOut.push(Tween.to(numbers, 2, 1.1F).target(0.0F));
        fadeOut.push(Tween.to(numbers, 3, 1.1F).target(0.5F));
        fadeOut.delay(0.2F);
        Timeline bounce1 = Timeline.createParallel();
        // With shake, type 3 rises to 1.2 in 0.2 seconds and returns to 1.0 over a further 0.2
        // seconds, so the intro lasts 0.4 seconds instead of 0.3.
        if (shake) {
            bounce1.push(Tween.to(numbers, 2, 0.3F).target(1.0F));
            bounce1.push(Tween.to(numbers, 3, 0.2F).target(1.2F));
            bounce1.push(((Tween) Tween.to(numbers, 3, 0.2F).delay(0.2F)).target(1.0F));
        } else {
            bounce1.push(Tween.to(numbers, 2, 0.3F).target(1.0F));
            bounce1.push(Tween.to(numbers, 3, 0.3F).target(1.0F));
        }

        // The intro, the fade and the removal call play in sequence. Without shake the total is
        // 0.3 + 1.3 + 0.5 = 2.1 seconds, and with shake 2.2 seconds.
        Timeline timeline = Timeline.createSequence();
        timeline.push(bounce1);
        timeline.push(fadeOut);
        timeline.push((Tween) Tween.call(new LayerRemovalHandler(this, target, numbers)).delay(0.5F));
        timeline.start(this.tweenManager);
        // The label joins the overlay and the following list only after its timeline has started,
        // so it is first shown with the starting values set above.
        this.addFollowingActor(target, numbers);
    }

    /**
     * A fully transparent black sprite from the misc atlas, loaded with FULL, covers a 4000 by
     * 5000 area. Tween type 1 takes it to 1.0 over half of fadeTimePerSide and yoyos back once, so
     * with fadeTimePerSide = 1 the sprite goes up for 0.5 seconds and back down for 0.5 seconds.
     * The fade layer handler is then called with the actor.
     */
    public void fadeScreen(float fadeTimePerSide) {
        ManagedAtlasSprite sprite = this.assetManager.loadAtlasSprite("world/misc/misc.atlas", "white", RotationMode.NONE, LoadMode.FULL);
        sprite.setBounds(-2000.0F, -2500.0F, 4000.0F, 5000.0F);
        sprite.setColor(0.0F, 0.0F, 0.0F, 0.0F);
        Actor2 actor = new Actor2(sprite);
        this.addRenderable(actor, Region.FADE_LAYER);
        Timeline timeline = Timeline.createSequence();
        timeline.push((Tween) Tween.to(sprite, 1, fadeTimePerSide / 2.0F).target(1.0F).repeatYoyo(1, 0.0F));
        timeline.push(Tween.call(new FadeLayerHandler(this, actor)));
        timeline.start(this.tweenManager);
    }

    /**
     * Walks the render groups from last to first and calls onTick on every status effect view held
     * by an ActorContainerImpl; groups of other container types are skipped.
     */
    public void onTick() {

        for (int i=renderGroups.size-1;i>=0;i--) {
            ActorContainer renderGroup = renderGroups.get(i);
            if (renderGroup instanceof  ActorContainerImpl) {
                ActorContainerImpl impl = (ActorContainerImpl) renderGroup;
                for (Renderable renderable : impl.getActors()) {
                    if (renderable instanceof AbstractStatusEffectView) {
                        ((AbstractStatusEffectView)renderable).onTick();
                    }
                }
            }
        }
    }

}
