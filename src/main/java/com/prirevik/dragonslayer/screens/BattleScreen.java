/*
 * Runs a multi-wave battle between a team of heroes (team 1) and successive enemy waves (team 2).
 * A constructor queues the sound assets and registers listeners, and setupBattle builds the hero
 * actors. getAlpha then polls asset loading and starts wave 0 once loading is done. Each startWave
 * spawns that wave's enemies, lays out both sides and appends a fresh ClockContext, which
 * currentStageView looks up by the model's score. The clock drives onStep, which counts down the
 * stage timer, and onFinish, which either schedules the next wave (startNextWave) or plays the
 * result sounds and schedules the exit. pauseBattle and resumeBattle share a nesting counter that
 * stops and restarts the current clock.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.action.EffectFactory;
import com.prirevik.dragonslayer.ai.AiDispatcher;
import com.prirevik.dragonslayer.skills.CombatSkillRegistry;
import com.prirevik.dragonslayer.skills.SkillBase;
import com.prirevik.dragonslayer.skills.ZombieSquireRevive;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.clock.ClockContext;
import com.prirevik.dragonslayer.clock.ClockListener;
import com.prirevik.dragonslayer.effect.PanZoomCamera;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.NullResultAction;
import com.prirevik.dragonslayer.game.action.PhaseStartAction;
import com.prirevik.dragonslayer.game.action.PlainEntityAction;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.sound.AnimationSounds;
import com.prirevik.dragonslayer.game.effect.EffectApplier;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.entity.AnimationElement;
import com.prirevik.dragonslayer.game.entity.ArenaConstants;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.campaign.DamageUtil;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialParamKey;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.Modifier;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.MessageDialog;

import java.util.Comparator;
import java.util.Iterator;
import aurelienribon.tweenengine.Tween;

public class BattleScreen extends BaseSceneScreen implements ClockListener {

   /**
    * Static, so every battle screen shares it; it indexes speedSteps and starts at 1, the 1.0
    * step. It only takes effect in developer builds.
    */
   protected static int speedIndex = 1;
   /**
    * Speed multipliers stepped through by cycleSpeedMultiplier and returned by getSpeedMultiplier.
    */
   protected static float[] speedSteps = new float[]{0.5F, 1.0F, 2.0F, 5.0F, 50.0F};
   protected PanZoomCamera camera;
   /**
    * One clock context is appended per started wave, and currentStageView indexes this list by the
    * model's score. The list therefore needs an entry for every score value the model reaches.
    */
   protected Array<ClockContext> stageViews = new Array();
   /**
    * The enemy waves, each sorted by unit level in setupBattle; startWave(n) reads entry n.
    */
   protected Array<Array<UnitStatBlock>> waves;
   /**
    * Every hero actor created in setupBattle. The list keeps heroes that the model later drops,
    * which is how getStarRating counts losses.
    */
   protected Array<UnitActor> allies = new Array();
   protected Array<UnitActor> enemies = new Array();
   protected BattleMode levelData;
   /**
    * Multiplies the frame delta in updateStage; it is set from getSpeedMultiplier during setup.
    */
   protected float speedScale = 1.0F;
   protected boolean transitionsEnabled = true;
   protected boolean battleEnded = false;
   /**
    * Set by startNextWave and cleared by startWave; while it is set, isWaveWon returns false, so a
    * second call cannot queue the same wave twice.
    */
   protected boolean nextWaveQueued = false;
   /**
    * Milliseconds left in the current stage. -1 means the value has already been logged and the
    * countdown is stopped.
    */
   protected long stageTimer = DamageUtil.TIMEOUT_MILLIS;
   /**
    * Seconds to wait before the end-of-battle listener runs in onFinish; a timeout sets it to 0.
    */
   protected float countdownDelay = 6.0F;
   /**
    * Remaining-time values recorded as each stage ends, whether through a timeout, one side being
    * wiped out, or the next wave starting.
    */
   protected Array<Long> timeLog;
   protected boolean allyBardSwapped;
   protected boolean enemyBardSwapped;
   protected boolean autoBattle;
   protected boolean autoBattleEverUsed;
   protected boolean showThoughtBubbles;
   protected StatusEffect2 commandAura;
   protected StyledLabel timerLabel;
   /**
    * Orders units inside each lane before layout, which decides their vertical slot.
    */
   private static Comparator<UnitActor> depthComparator = new UnitStatComparator();
   /**
    * Nesting depth of pauseBattle calls; only the transitions 0→1 and 1→0 act.
    */
   private int pauseCount;
   /**
    * Clock context of the most recently started wave, used by pause and resume.
    */
   private ClockContext stageView;
   /**
    * Starts at -1, so the first countdown step differs from it by at least a second and refreshes
    * the label straight away.
    */
   private long lastDisplayedTime;


    /**
     * Marks the revive skill as already used when the level's slot text for this unit parses as
     * true (Boolean.parseBoolean accepts only "true", in any case). A null or absent value leaves
     * the skill untouched.
     */
    protected void handleZombieRevive(UnitActor unit) {
        if (unit.getUnitInfo().getKind() == UnitType.ZOMBIE_SQUIRE) {
            String revived = unit.getUnitInfo().getSlotText(levelData, Modifier.ZOMBIE_REVIVED);
            if (revived != null && Boolean.parseBoolean(revived)) {
                SkillBase slot3Skill = unit.findSkill(SkillType.ZOMBIE_SQUIRE_4);
                if (slot3Skill instanceof ZombieSquireRevive) {
                    ((ZombieSquireRevive) slot3Skill).revived = true;
                }
            }
        }
    }


    /**
     * Non-developer builds always run at 1.0 regardless of speedIndex.
     */
    public static float getSpeedMultiplier() {
        return GameConfig.buildType == BuildType.DEVELOPER ? speedSteps[speedIndex] : 1.0F;
    }

    public static void cycleSpeedMultiplier() {
        // Wraps around: from index 4 (50x) the next call goes to index 0 (0.5x).
        speedIndex = (speedIndex + 1) % speedSteps.length;
    }

    /**
     * Only queues assets and registers listeners; no units exist until setupBattle runs, which
     * create and getAlpha both rely on through this.model.
     */
    public BattleScreen(String assetToLoad, BattleMode battleMode) {
        super(assetToLoad);
        this.timeLog = new Array();
        this.allyBardSwapped = false;
        this.enemyBardSwapped = false;
        this.showThoughtBubbles = false;
        this.lastDisplayedTime = -1L;
        this.levelData = battleMode;
        this.queueAsset(SoundEvent.battle_music.getAssetPath(), Music.class);
        this.queueAsset(SoundEvent.combat_hero_skill.getAssetPath(), Sound.class);
        this.queueAsset(SoundEvent.loss_music.getAssetPath(), Sound.class);
        this.queueAsset(SoundEvent.victory_fanfare.getAssetPath(), Sound.class);
        this.queueAsset(SoundEvent.combat_stun.getAssetPath(), Sound.class);
        // Despite its name, this registers the phase-start, phase-end and roster-swap listeners
        // against this screen.
        this.getAccelerationStep();
    }

    private void getAccelerationStep() {
        this.registerListener(PhaseStartAction.class, new PhaseStartListener(this));
        this.registerListener(NullResultAction.class, new PhaseEndListener(this));
        this.registerListener(PlainEntityAction.class, new RosterSwapListener(this));
    }

    public BattleScreen(String assetToLoad, BattleMode battleMode, Array<UnitStatBlock> heroes, Array<Array<UnitStatBlock>> enemyWaves, GameRandom random) {
        this(assetToLoad, battleMode);
        this.setupBattle(heroes, enemyWaves, random);
    }

    @Override
    public void create() {
        super.create();
        // Taking the larger screen side as the width keeps the camera landscape whichever way the
        // device is held.
        float width = (float)Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        float height = (float)Math.min(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        this.camera = new PanZoomCamera(width, height);
        this.camera.setWorldSize(4000.0F, 3000.0F);
        // Uses the model built in setupBattle, so setup has to come before create.
        this.sceneRenderer.loadBattle(this.model, LoadMode.LOAD_ONLY);
        // The renderer and the app's sound manager are added as model listeners so they receive
        // its events.
        this.model.addListener(this.sceneRenderer);
        AnimationSounds.preloadSounds(this.model, this);
        this.model.addListener(AppHolder.app.getSoundManager());
    }

    protected void setupBattle(Array<UnitStatBlock> heroes, Array<Array<UnitStatBlock>> enemyWaves, GameRandom random) {
        // Heroes and every wave are sorted in place by unit level; the caller's arrays are changed
        // and the waves array is kept as is.
        heroes.sort(SortOrders.unitLevelOrder);
        Iterator waveIterator = enemyWaves.iterator();

        while(waveIterator.hasNext()) {
            Array wave = (Array)waveIterator.next();
            wave.sort(SortOrders.unitLevelOrder);
        }

        this.waves = enemyWaves;
        this.setSpeedScale(getSpeedMultiplier());
        this.model = new SceneModel(random);
        // The model is given the number of waves here and the wave arrays just below.
        this.model.setTeamId(enemyWaves.size);
        this.model.setGridRows(enemyWaves);

        // Walks backwards, so heroes reach the model and the allies list in reverse of the sorted
        // order.
        for(int i = heroes.size - 1; i >= 0; --i) {
            UnitStatBlock info = (UnitStatBlock)heroes.get(i);
            UnitActor unit = new UnitActor(this.model);
            unit.setUnitInfo(info);
            // A stored slot value of -1 means "no saved state", so the hero starts at max HP;
            // otherwise it carries over the saved HP. Mana falls back to 0 in the same way.
            unit.setHp(info.getSlotValue(this.levelData) != -1 ? (float)info.getSlotValue(this.levelData) : unit.getMaxHp());
            unit.setMana(info.getSlotLevel(this.levelData) != -1 ? info.getSlotLevel(this.levelData) : 0.0F);
            // Team 1 is the heroes; getWinningSide() == 1 elsewhere means the heroes won.
            unit.setTeam(1);
            unit.setInitialized(true);
            this.model.addAttacker(unit);
            this.allies.add(unit);
        }

    }

    // Places units in front, central and back lanes; mirrored units stand on the negative x side.
    protected void layoutUnits(Array<UnitActor> units, boolean mirrored) {
        // Units are first split by their lane; a unit whose lane matches none of the three cases
        // is never positioned.
        Array front = new Array();
        Array central = new Array();
        Array back = new Array();
        int count = units.size;

        int i;
        for(i = 0; i < count; ++i) {
            UnitActor unit = (UnitActor)units.get(i);
            switch(unit.getUnitStats()) {
            case BACK:
                back.add(unit);
                break;
            case CENTRAL:
                central.add(unit);
                break;
            case FRONT:
                front.add(unit);
                break;
            default:
                break;
            }
        }

        // Sorting changes only the vertical order within a lane; x comes from each unit's index in
        // the full units array.
        front.sort(depthComparator);
        central.sort(depthComparator);
        back.sort(depthComparator);

        for(i = 0; i < front.size; ++i) {
            UnitActor unit = (UnitActor)front.get(i);
            int slot = units.indexOf(unit, true);
            if(mirrored) {
                // Mirroring reverses the slot, so the last unit gets slot 0 and stands closest to
                // the centre.
                slot = units.size - slot - 1;
            }

            // Horizontal spacing is 400 with a 2200 offset: slot 2 gives 2×400+2200 = 3000, or
            // -3000 when mirrored.
            float x = (float)slot * 400.0F + 2000.0F + 200.0F;
            if(mirrored) {
                x *= -1.0F;
            }

            float y;
            // A lone front unit goes to 3/4 height when the central lane also has one unit;
            // otherwise it is centred.
            if(front.size == 1 && central.size == 1) {
                y = ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height / 4.0F * 3.0F;
            } else if(front.size == 1) {
                y = ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height / 2.0F;
            } else if(front.size == 2) {
                // Two units sit at 1/4 and 3/4 of the height (index 0 → H/4, index 1 → 3H/4).
                y = ArenaConstants.ARENA_BOUNDS.height / 4.0F * ((float)front.indexOf(unit, true) * 2.0F + 1.0F) + ArenaConstants.ARENA_BOUNDS.y;
            } else {
                // Three or more units are spread evenly from the bottom edge to the top edge
                // inclusive: with 3 units and height H they get 0, H/2 and H.
                y = ArenaConstants.ARENA_BOUNDS.height / (float)(front.size - 1) * (float)front.indexOf(unit, true) + ArenaConstants.ARENA_BOUNDS.y;
            }

            unit.setPosition(x, y);
        }

        for(i = 0; i < central.size; ++i) {
            UnitActor unit = (UnitActor)central.get(i);
            int slot = units.indexOf(unit, true);
            if(mirrored) {
                slot = units.size - slot - 1;
            }

            float x = (float)slot * 400.0F + 2000.0F + 200.0F;
            if(mirrored) {
                x *= -1.0F;
            }

            float y;
            // The central unit drops to 1/4 height only when all three lanes have exactly one unit
            // each, leaving room for the front unit at 3/4.
            if(front.size == 1 && central.size == 1 && back.size == 1) {
                y = ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height / 4.0F;
            } else if(central.size == 1) {
                y = ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height / 2.0F;
            } else if(central.size == 2) {
                y = ArenaConstants.ARENA_BOUNDS.height / 4.0F * ((float)central.indexOf(unit, true) * 2.0F + 1.0F) + ArenaConstants.ARENA_BOUNDS.y;
            } else {
                y = ArenaConstants.ARENA_BOUNDS.height / (float)(central.size - 1) * (float)central.indexOf(unit, true) + ArenaConstants.ARENA_BOUNDS.y;
            }

            unit.setPosition(x, y);
        }

        for(i = 0; i < back.size; ++i) {
            UnitActor unit = (UnitActor)back.get(i);
            int slot = units.indexOf(unit, true);
            if(mirrored) {
                slot = units.size - slot - 1;
            }

            float x = (float)slot * 400.0F + 2000.0F + 200.0F;
            if(mirrored) {
                x *= -1.0F;
            }

            float y;
            // A lone back unit beside a lone central unit goes to 3/4 height; otherwise a lone
            // back unit is centred.
            if(back.size == 1 && central.size == 1) {
                y = ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height / 4.0F * 3.0F;
            } else if(back.size == 1) {
                y = ArenaConstants.ARENA_BOUNDS.y + ArenaConstants.ARENA_BOUNDS.height / 2.0F;
            } else if(back.size == 2) {
                y = ArenaConstants.ARENA_BOUNDS.height / 4.0F * ((float)back.indexOf(unit, true) * 2.0F + 1.0F) + ArenaConstants.ARENA_BOUNDS.y;
            } else {
                y = ArenaConstants.ARENA_BOUNDS.height / (float)(back.size - 1) * (float)back.indexOf(unit, true) + ArenaConstants.ARENA_BOUNDS.y;
            }

            unit.setPosition(x, y);
        }

    }

    /**
     * Resets the per-wave flags and spawns wave `stage`, which must be a valid index into waves.
     */
    protected void startWave(int stage) {
        this.battleEnded = false;
        this.nextWaveQueued = false;
        this.enemyBardSwapped = false;
        Array wave = (Array)this.waves.get(stage);

        int i;
        for(i = 0; i < wave.size; ++i) {
            UnitStatBlock info = (UnitStatBlock)wave.get(i);
            UnitActor unit = new UnitActor(this.model);
            unit.setUnitInfo(info);
            // Same saved-state rule as for heroes: -1 means full HP and zero mana.
            unit.setHp(info.getSlotValue(this.levelData) != -1 ? (float)info.getSlotValue(this.levelData) : unit.getMaxHp());
            unit.setMana(info.getSlotLevel(this.levelData) != -1 ? info.getSlotLevel(this.levelData) : 0.0F);
            Iterator usageIterator = info.getUsages().iterator();

            while(usageIterator.hasNext()) {
                ItemSummary usage = (ItemSummary)usageIterator.next();
                // Each item usage of the unit is registered as a listener on its actor.
                unit.addListener(usage);
            }

            // Heading 180 turns enemies to face the heroes on the mirrored side.
            unit.setHeading(180.0F);
            unit.setTeam(2);
            unit.setInitialized(true);
            this.model.addAttacker(unit);
            this.enemies.add(unit);
        }

        // Layout uses the model's enemy list for this wave rather than this.enemies, which keeps
        // adding units across waves.
        this.layoutUnits(this.model.getEnemies(), false);

        // Runs backwards so that removing a dead hero does not shift the indices still to be
        // visited; survivors lose their pending actions and have their animation reset.
        for(i = this.model.getAllies().size - 1; i >= 0; --i) {
            UnitActor unit = (UnitActor)this.model.getAllies().get(i);
            if(unit.getHp() <= 0.0F) {
                this.model.removeAttacker(unit);
            } else {
                unit.removeAllActions(true);
                AnimationElement animation = unit.getShape();
                if(animation != null) {
                    animation.reset();
                }
            }
        }

        // Heroes are laid out mirrored, onto the negative x side.
        this.layoutUnits(this.model.getAllies(), true);
        // A new clock context per wave, appended so its index matches the score used by
        // currentStageView.
        this.stageView = new ClockContext(this, this.model);
        this.stageView.sync.begin();
        this.stageView.ticker.resume();
        this.stageViews.add(this.stageView);
        // If the model reports no front attacker, any Bardbarian hero with more than three skills
        // gets skills 2 and 3 swapped. The enemy loop below does the same based on the
        // front-defender check.
        boolean hasFrontAttacker = this.model.hasFrontAttacker();
        Iterator allyIterator = this.model.getAllies().iterator();

        while(allyIterator.hasNext()) {
            UnitActor ally = (UnitActor)allyIterator.next();
            CombatSkillRegistry.applySkills(ally);
            SkillBase passive = ally.findPassiveSkill();
            if(passive != null) {
                // Passive skills may only cast while auto battle is on.
                passive.setCanCast(this.autoBattle);
            }

            AiDispatcher.initUnit(ally);
            Array skills = ally.getSkills();
            if(ally.getUnitInfo().getKind() == UnitType.BARDBARIAN && skills.size > 3 && !hasFrontAttacker) {
                this.allyBardSwapped = true;
                skills.swap(2, 3);
            }
        }

        boolean hasFrontDefender = this.model.hasFrontDefender();
        Iterator enemyIterator = this.model.getEnemies().iterator();

        while(enemyIterator.hasNext()) {
            UnitActor enemy = (UnitActor)enemyIterator.next();
            CombatSkillRegistry.applySkills(enemy);
            // The command aura is given to each enemy that lacks it, with a Long.MAX_VALUE
            // duration so it lasts the whole wave.
            if(this.commandAura != null && enemy.findEffect(this.commandAura) == null) {
                EffectApplier.apply(enemy, enemy, this.commandAura, 0, 0L, Long.MAX_VALUE, null);
            }

            AiDispatcher.initUnit(enemy);
            Array skills = enemy.getSkills();
            if(enemy.getUnitInfo().getKind() == UnitType.BARDBARIAN && skills.size > 3 && !hasFrontDefender) {
                this.enemyBardSwapped = true;
                skills.swap(2, 3);
            }
        }

        // Logs the time left in the previous stage, unless this is the first wave or the value was
        // already logged (-1).
        if(this.stageTimer != -1L && stage != 0) {
            this.timeLog.add(Long.valueOf(this.stageTimer));
        }

        this.stageTimer = DamageUtil.TIMEOUT_MILLIS;
        // The event is built before the thought bubbles are scheduled but posted after them,
        // carrying the stage index and this screen.
        UiEvent stageEvent = EventFactory.create(this.game.getPlayerState(), TutorialEvent.NEW_COMBAT_STAGE_STARTED).withParam(TutorialParamKey.NEW_VALUE, Integer.valueOf(stage)).withParam(TutorialParamKey.SCREEN, this);
        if(this.showThoughtBubbles && !TutorialHelper.isRestricted(TutorialRestriction.ATTACK_SCREEN_HIDE_THOUGHT_BUBBLES)) {
            this.showRandomBubbles();
        }

        EventBus.post(stageEvent);
        AppHolder.app.getScreenManager().getCurrentScreen().refreshUI();
    }

    @Override
    public float getAlpha(int millis) {
        // Polled during loading. Once assetManager.update reports completion, the battle is loaded
        // without reloading assets, the state becomes CREATED and wave 0 starts. The return value
        // is the loading progress.
        this.sceneState.setCamera(this.camera);
        if(this.assetManager.update(millis)) {
            this.sceneRenderer.loadBattle(this.model, LoadMode.NO_LOAD);
            this.state = ScreenLoadState.CREATED;
            this.startWave(0);
        }

        return this.assetManager.getProgress();
    }

    @Override
    public InputProcessor[] screenInterested() {
        return new InputProcessor[]{createGestureDetector(this.camera)};
    }

    @Override
    public void updateStage(float delta) {
        // Scales the delta passed on to the stage by the current speed multiplier.
        super.updateStage(this.speedScale * delta);
    }

    @Override
    protected void updateScene(float delta) {
        // Advances the current wave's clock by delta and passes the resulting time to the
        // renderer.
        float time = this.currentStageView().ticker.advance(delta);
        this.sceneRenderer.update(this.sceneState, delta, time);
    }

    @Override
    public void render(float delta) {
        // While paused (except in the combat-render mode), the scale falls by 2.5 per second down
        // to 0.5 under the gray shader; from 1.0 it reaches 0.5 in 0.2 s. After resuming it climbs
        // back at the same rate, and the default shader returns only once the scale reaches 1.
        if(this.model.isPaused() && GameConfig.currentMode != ScreenMode.COMBAT_RENDER) {
            float dimmed = (float)Math.max((double)this.sceneState.getScale() - (double)delta * 2.5D, 0.5D);
            this.sceneState.setScale(dimmed);
            this.sceneState.getBatch().setShader(this.sceneState.getGrayShader());
        } else if(this.sceneState.getScale() < 1.0F) {
            float brightened = (float)Math.min((double)this.sceneState.getScale() + (double)delta * 2.5D, 1.0D);
            this.sceneState.setScale(brightened);
            this.sceneState.getBatch().setShader(this.sceneState.getGrayShader());
        } else {
            this.sceneState.getBatch().setShader(this.game.getDefaultShader());
        }

        super.render(delta);
    }

    @Override
    protected OrthographicCamera getCamera() {
        return this.camera;
    }

    @Override
    public void onStep(long elapsed) {
        // Once only one side remains, the clock sync ends, the remaining time is logged once, and
        // -1 stops both the countdown and any second logging.
        if(this.model.isOneSided()) {
            this.currentStageView().sync.end();
            if(this.stageTimer != -1L) {
                this.timeLog.add(Long.valueOf(this.stageTimer));
            }

            this.stageTimer = -1L;
        }

        if(this.stageTimer > 0L && !this.battleEnded) {
            // On timeout the clock is paused and countdownDelay is set to 0 so the end-of-battle
            // listener runs without waiting. The logged value may be negative by the overshoot.
            this.stageTimer -= elapsed;
            if(this.stageTimer <= 0L) {
                this.currentStageView().sync.end();
                this.currentStageView().ticker.pause();
                this.countdownDelay = 0.0F;
                this.timeLog.add(Long.valueOf(this.stageTimer));
            }

            // Refresh the timer text only when it hits zero or has moved by a full second.
            if(this.stageTimer == 0L && this.lastDisplayedTime != 0L || Math.abs(this.stageTimer - this.lastDisplayedTime) >= 1000L) {
                // For example, with 60000 shown, a timer at 59200 leaves the label unchanged,
                // while 59000 rewrites it.
                String text = LocalizedStrings.formatDuration(this.stageTimer);
                this.timerLabel.setText(text);
                this.lastDisplayedTime = this.stageTimer;
            }
        }

    }

    @Override
    public void onFinish() {
        // Strips non-persistent effects and clears and flushes the actions of both sides, then
        // decides between continuing to the next wave and ending the battle.
        this.battleEnded = true;
        this.disableLifecycle();
        this.clearAllyFlags();
        this.endEnemyTurns();
        this.clearEnemyFlags();
        if(this.isWaveWon()) {
            this.showNextWaveTransition();
        } else {
            // Final outcome: the loss music plays if the model still has a living defender,
            // otherwise the victory fanfare. The music stops either way.
            this.model.setReady(true);
            if(this.model.hasLivingDefender()) {
                this.settingsManager.playSound(SoundEvent.loss_music.getAssetPath());
            } else {
                this.settingsManager.playSound(SoundEvent.victory_fanfare.getAssetPath());
            }

            this.settingsManager.stopMusic();
            // With transitions disabled through setShowOutcome(false), nothing is scheduled after
            // the sound.
            if(this.transitionsEnabled) {
                ((Tween) Tween.call(new BarracksUpdateListener(this)).delay(this.countdownDelay)).start(this.updateHandler);
            }
        }

    }

    private void disableLifecycle() {
        Array units = this.model.getAllies();

        for(int i = 0; i < units.size; ++i) {
            ((UnitActor)units.get(i)).removeNonPersistentEffects();
        }

    }

    private void clearAllyFlags() {
        Array units = this.model.getAllies();

        for(int i = 0; i < units.size; ++i) {
            ((UnitActor)units.get(i)).removeAllActions(false);
            ((UnitActor)units.get(i)).processQueuedActions(false);
        }

    }

    private void endEnemyTurns() {
        Array units = this.model.getEnemies();

        for(int i = 0; i < units.size; ++i) {
            ((UnitActor)units.get(i)).removeNonPersistentEffects();
        }

    }

    private void clearEnemyFlags() {
        Array units = this.model.getEnemies();

        for(int i = 0; i < units.size; ++i) {
            ((UnitActor)units.get(i)).removeAllActions(false);
            ((UnitActor)units.get(i)).processQueuedActions(false);
        }

    }

    private boolean isWaveWon() {
        // True only when the heroes won this wave, another wave follows and none is queued yet.
        return this.model.getWinningSide() == 1 && this.hasMoreWaves() && !this.nextWaveQueued;
    }

    protected boolean hasMoreWaves() {
        // The score is the current wave index: with 3 waves, score 0 gives 1 < 3 (more waves) and
        // score 2 gives 3 < 3 (last wave).
        return this.model.getScore() + 1 < this.waves.size;
    }

    /**
     * RefreshListener runs 1.5 s later on the screen's update handler.
     */
    protected void showNextWaveTransition() {
        ((Tween) Tween.call(new RefreshListener(this)).delay(1.5F)).start(this.updateHandler);
    }

    /**
     * Hook called at the end of startNextWave; it does nothing here.
     */
    protected void onVictoryTransition() {
    }

    protected void slideInHeroes() {
        Iterator allyIterator = this.model.getAllies().iterator();

        while(allyIterator.hasNext()) {
            UnitActor unit = (UnitActor)allyIterator.next();
            unit.removeAllActions(false);
            // Each hero moves at 1.75 speed to x equal to the arena width, keeping its own y and
            // z.
            unit.addAction(EffectFactory.createProjectile(unit, ArenaConstants.ARENA_BOUNDS.width, unit.getPosition().y, unit.getPosition().z).setSpeedScale(1.75F));
        }

    }

    protected void startNextWave() {
        // The isWaveWon guard makes repeated calls do nothing once nextWaveQueued is set.
        if(this.isWaveWon()) {
            this.nextWaveQueued = true;
            if(this.game.getOverlay() != null) {
                this.game.getOverlay().close();
            }

            this.sceneRenderer.hide();
            // Regeneration is applied before the heroes slide off; NextRoundListener follows 1.25
            // s later, during the 2.5 s screen fade.
            this.applyRegen();
            this.slideInHeroes();
            this.sceneRenderer.fadeScreen(2.5F);
            ((Tween) Tween.call(new NextRoundListener(this)).delay(1.25F)).start(this.updateHandler);
            this.onVictoryTransition();
        }
    }

    protected void showResult(boolean won, boolean exitDirectly) {
        // Units are frozen first so nothing moves behind the dialog.
        this.skipAnimations();
        if(won) {
            // Under the tutorial restriction, the victory dialog is posted inside an event instead
            // of being shown.
            if(TutorialHelper.isRestricted(TutorialRestriction.SUPPRESS_CAMPAIGN_VICTORY_WINDOW)) {
                EventBus.post(EventFactory.create(this.game.getPlayerState(), TutorialEvent.CAMPAIGN_VICTORY_WINDOW_SUPPRESSED).withParam(TutorialParamKey.WINDOW, this.createVictoryDialog()));
            } else {
                this.createVictoryDialog().show();
            }
        } else if(exitDirectly) {
            this.exitToMap();
        } else {
            this.createDefeatDialog().show();
        }

    }

    protected void exitToMap() {
        AppHolder.app.getScreenManager().popScreen();
    }

    protected BaseModalWindow createVictoryDialog() {
        // The dialog's OK button is wired to the screen-exit listener.
        return (new MessageDialog("You Won")).setButtonText("OK").setListener(new ScreenExitListener(this));
    }

    protected void showRandomBubbles() {
        Array chosen = new Array();
        // A single hero is always chosen; otherwise two different heroes are drawn at random,
        // redrawing until the pick is not already chosen.
        if(this.model.getAllies().size == 1) {
            chosen.add(this.model.getAllies().get(0));
        } else {
            while(chosen.size < 2) {
                int index = MathUtils.random(0, this.model.getAllies().size - 1);

                while(chosen.contains(this.model.getAllies().get(index), true)) {
                    index = MathUtils.random(0, this.model.getAllies().size - 1);
                }

                chosen.add(this.model.getAllies().get(index));
            }
        }

        for(int i = 0; i < chosen.size; ++i) {
            UnitActor unit = (UnitActor)chosen.get(i);
            float xFactor = -0.01F;
            // The delay grows the further a hero stands toward negative x: at x = -3000, (30-22)/4
            // = 2, so the delay is 1 + 0.6×2 = 2.2 s.
            float delay = 1.0F + 0.6F * ((unit.getPosition().x * xFactor - 22.0F) / 4.0F);
            ((Tween) Tween.call(new ThoughtBubbleListener(this, unit)).delay(delay)).start(this.updateHandler);
        }

    }

    protected BaseModalWindow createDefeatDialog() {
        // The defeat dialog's OK button is wired to the screen-back listener.
        return (new MessageDialog("You Lost")).setButtonText("OK").setListener(new ScreenBackListener(this));
    }

    protected void applyRegen() {
        Iterator allyIterator = this.model.getAllies().iterator();

        while(allyIterator.hasNext()) {
            UnitActor unit = (UnitActor)allyIterator.next();
            // Only living heroes gain their HP_REGEN and ENERGY_REGEN item values between waves.
            if(!(unit.getHp() <= 0.0F)) {
                unit.setHp(unit.getHp() + unit.getUnitInfo().getValue(ItemStat.HP_REGEN));
                unit.setMana(unit.getMana() + unit.getUnitInfo().getValue(ItemStat.ENERGY_REGEN));
            }
        }

    }

    protected ClockContext currentStageView() {
        // Looks up the clock context at the model's score, so the lookup needs the entry added by
        // startWave for that wave.
        return (ClockContext)this.stageViews.get(this.model.getScore());
    }

    public void setSpeedScale(float scale) {
        this.speedScale = scale;
    }

    @Override
    public void createUI() {
        SmoothLabelStyle style = new SmoothLabelStyle("Klepto", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        // The label initially shows the full stage time, because stageTimer still holds its
        // starting value at this point.
        this.timerLabel = new StyledLabel(LocalizedStrings.formatDuration(this.stageTimer), style, AppHolder.app.getFontProvider());
    }

    public int getCurrentStageIndex() {
        return this.model.getScore();
    }

    public void setAutoBattle(boolean enabled) {
        this.autoBattle = enabled;
        // autoBattleEverUsed stays true once auto battle has been enabled even once.
        this.autoBattleEverUsed |= enabled;

        // Applies to every hero ever created, including ones no longer in the model.
        for(int i = 0; i < this.allies.size; ++i) {
            SkillBase passive = ((UnitActor)this.allies.get(i)).findPassiveSkill();
            if(passive != null) {
                passive.setCanCast(enabled);
            }
        }

    }

    // Three stars when no hero was lost, two for one loss, otherwise one.
    public int getStarRating() {
        int rating;
        if(this.getModel().getWinningSide() != 1) {
            rating = 0;
        } else {
            // Losses are the heroes created minus those still in the model: with 4 created and 2
            // left, 2 losses give 1 star. A side other than the heroes winning gives 0.
            switch(this.allies.size - this.getModel().getAllies().size) {
            case 0:
                rating = 3;
                break;
            case 1:
                rating = 2;
                break;
            default:
                rating = 1;
            }
        }

        return rating;
    }

    public void setShowOutcome(boolean enabled) {
        // Controls whether onFinish schedules the end-of-battle listener.
        this.transitionsEnabled = enabled;
    }

    protected void showPreBattleWindow() {
        EventBus.post(EventFactory.createSignalEvent());
    }

    protected void showPostBattleWindow() {
        EventBus.post(EventFactory.createCancelEvent());
    }

    public void pauseBattle() {
        // The counter only increases here, so only the first of nested pauses stops the clock,
        // posts the signal event and schedules the refresh one second later on the app's tween
        // manager.
        ++this.pauseCount;
        if(this.pauseCount <= 1) {
            if(this.stageView != null) {
                this.stageView.ticker.pause();
            }

            this.showPreBattleWindow();
            ((Tween) Tween.call(new ScreenRefreshListener2(this)).delay(1.0F)).start(AppHolder.app.getTweenManager());
        }

    }

    public void resumeBattle() {
        // Extra resumes at zero are ignored; the clock restarts and the cancel event is posted
        // only when the count returns to 0. For example, two pauses followed by one resume leave
        // the battle paused.
        if(this.pauseCount != 0) {
            --this.pauseCount;
            if(this.pauseCount <= 0) {
                if(this.stageView != null) {
                    this.stageView.ticker.resume();
                }

                this.showPostBattleWindow();
            }
        }

    }

    @Override
    public void show() {
        super.show();
        // Battle music starts and the server listener's debug mode is switched on; hide switches
        // it off again.
        this.settingsManager.playMusic(SoundEvent.battle_music.getAssetPath());
        this.game.getServerListener().setDebugMode(true);
    }

    @Override
    public void hide() {
        super.hide();
        this.game.getServerListener().setDebugMode(false);
    }

    public void skipAnimations() {
        Iterator unitIterator = this.model.getAllies().iterator();

        while(unitIterator.hasNext()) {
            UnitActor ally = (UnitActor)unitIterator.next();
            // Every unit's actions are replaced by a delayed effect lasting Long.MAX_VALUE, which
            // holds it in place.
            ally.removeAllActions(false);
            ally.addAction(EffectFactory.createDelayedEffect(ally, Long.MAX_VALUE));
        }

        unitIterator = this.model.getEnemies().iterator();

        while(unitIterator.hasNext()) {
            UnitActor enemy = (UnitActor)unitIterator.next();
            enemy.removeAllActions(false);
            enemy.addAction(EffectFactory.createDelayedEffect(enemy, Long.MAX_VALUE));
        }

    }

    void refreshBattleState() {
        // The overlay is hidden only while a pause is still active.
        if(this.pauseCount > 0 && this.game.getOverlay() != null) {
            this.game.getOverlay().setVisible(false);
        }

    }

    @Override
    public boolean isIdle() {
        // The screen counts as idle for as long as any pause is outstanding.
        return this.pauseCount > 0;
    }

}
