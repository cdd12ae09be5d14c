/*
 * Extends the battle screen with a heads-up layer and one listener per combat action type, and
 * takes part in the clock ticks. The constructors register those listeners and queue the victory
 * sound. createUI then stacks the progress label, top bar, continue row, reward row, optional
 * auto-fight button and hero buttons onto rootStack. On each step, onStep advances hero cooldowns,
 * the base battle and a tutorial countdown in that order, and startWave rewrites the wave text and
 * relocks the hero buttons. refreshUI sets layer visibility from tutorial restrictions and the run
 * mode, while the wave-transition and victory callbacks scale the continue row in and out with
 * tweens driven by updateHandler.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.random.GameRandom;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.AbilityEventAction;
import com.prirevik.dragonslayer.game.action.AmountAbilityAction;
import com.prirevik.dragonslayer.game.action.BoneAnimationAction;
import com.prirevik.dragonslayer.game.action.DamageAction;
import com.prirevik.dragonslayer.game.action.EffectHolderAction;
import com.prirevik.dragonslayer.game.action.EntityResetAction;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.LabeledTriggerAction;
import com.prirevik.dragonslayer.game.action.MovementAction;
import com.prirevik.dragonslayer.game.action.PlainEntityAction;
import com.prirevik.dragonslayer.game.action.ScaledEntityAction;
import com.prirevik.dragonslayer.game.action.UnitEffectEvent;
import com.prirevik.dragonslayer.game.action.ValueEntityAction;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.clock.ClockListener;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.TapClickListener;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ResourceBadge;
import com.prirevik.dragonslayer.ui.dialog2.StatBadge;
import com.prirevik.dragonslayer.chat.message.ChatWidget;
import com.prirevik.dragonslayer.herocard.ConvertOptionsPanel;
import com.prirevik.dragonslayer.herocard.FairyHeroButton;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.HashMap;
import java.util.Map;

/**
 * Battle screen HUD: wave progress, stopwatch, pause and debug speed buttons, reward badges, one
 * hero button per ally and the between-wave continue arrow. It also runs a countdown that fires a
 * tutorial timer event when it expires.
 */
public class AttackScreen extends BattleScreen implements ClockListener {
   /**
    * Static, so it is computed once when the class loads, as 14 percent of the screen width. It
    * serves as both the width and the height of every hero button cell.
    */
   protected static final float heroButtonSize = UiUtils.widthPercent(14.0F);
   public static boolean debugEnabled = false;
   /**
    * The pause button is built with empty text, and createUI lays an icon table over it.
    */
   private LabeledButton pauseLabel;
   /**
    * Null unless the build type is DEVELOPER, so every use outside createUI must allow for null.
    */
   private LabeledButton speedLabel;
   private Table topHudTable;
   private Table rewardTable;
   /**
    * Holds one button per ally, in ally order, along the bottom edge.
    */
   private Table heroButtonTable;
   /**
    * Null unless isAutoFightAvailable returns true or the game debug flag is set when createUI
    * runs.
    */
   private Button autoFightButton;
   /**
    * Wraps the timerLabel supplied by the base screen, next to a stopwatch icon.
    */
   protected StatBadge stopwatch;
   protected StyledLabel progressLabel;
   protected ResourceBadge goldWidget;
   protected ResourceBadge lootWidget;
   /**
    * Added as a chat listener in createUI, then removed and set to null in dispose.
    */
   protected ChatWidget meterWidget;
   /**
    * Created in every constructor, so createUI can always place the progress label into it.
    */
   protected Container<Actor> progressContainer;
   /**
    * Keyed by unit id, filled in createUI; two allies with the same id leave only the
    * last button in the map, though both stay in heroButtons.
    */
   protected Map<Long, FairyHeroButton> heroButtonsById = new HashMap();
   /**
    * Kept in ally order. startWave, onStep and getReadySkillIndex all walk it in that order.
    */
   private Array<FairyHeroButton> heroButtons = new Array();
   private Button arrowButton;
   /**
    * The between-wave continue row, made of a spacer, the optional tap label and the arrow. It
    * starts fully transparent.
    */
   protected Table contentTable;
   /**
    * Null unless the tap-to-continue restriction applied when createUI ran.
    */
   private StyledLabel tapToContinueLabel;
   /**
    * Milliseconds left on the tutorial countdown; 0 means no countdown is running.
    */
   private long timerRemaining;
   /**
    * Starts empty; nothing in this class reads or writes it.
    */
   protected ObjectFloatMap<UnitStatBlock> unitTimers = new ObjectFloatMap<>();
   boolean showDebugTriggers;

   /**
    * Delegates to the full constructor with the fixed screen name "AttackScreen".
    */
   public AttackScreen(BattleMode mode, Array<UnitStatBlock> allies, Array<Array<UnitStatBlock>> waves, GameRandom random, boolean showDebugTriggers) {
      this("AttackScreen", mode, allies, waves, random, showDebugTriggers);
   }

   /**
    * The event listeners are registered here rather than when the HUD is built, so combat events
    * are handled even before the widgets exist.
    */
   public AttackScreen(String screenName, BattleMode mode, Array<UnitStatBlock> allies, Array<Array<UnitStatBlock>> waves, GameRandom random, boolean showDebugTriggers) {
      super(screenName, mode, allies, waves, random);
      // Must exist before createUI runs, because createUI calls setActor on it without a null
      // check.
      this.progressContainer = new Container();
      this.showDebugTriggers = showDebugTriggers;
      this.registerEventHandlers();
      // Queues the victory sequence sound with the screen's assets, so it is loaded before it is
      // needed.
      this.queueAsset(SoundEvent.you_won_seq.getAssetPath(), Sound.class);
   }

   /**
    * This constructor has no allies or waves, and showDebugTriggers stays false.
    */
   public AttackScreen(String screenName, BattleMode mode) {
      super(screenName, mode);
      this.progressContainer = new Container();
      this.registerEventHandlers();
      this.queueAsset(SoundEvent.you_won_seq.getAssetPath(), Sound.class);
   }

   /**
    * Each listener holds this screen and reaches its sceneRenderer, so they must only be
    * registered once the screen is constructed.
    */
   private void registerEventHandlers() {
      // One handler per action class, and each handler receives this screen as its only argument.
      this.registerListener(BoneAnimationAction.class, new DamageEventHandler(this));
      this.registerListener(ScaledEntityAction.class, new HpChangeListener(this));
      this.registerListener(ValueEntityAction.class, new SkillReadyListener(this));
      this.registerListener(AbilityEventAction.class, new ActiveSkillListener(this));
      this.registerListener(PlainEntityAction.class, new UnitRemovedListener(this));
      this.registerListener(UnitEffectEvent.class, new ImpactEffectListener(this));
      this.registerListener(DamageAction.class, new DamageEffectHandler(this));
      this.registerListener(MovementAction.class, new HealEffectListener(this));
      this.registerListener(AmountAbilityAction.class, new EnergyEffectListener(this));
      this.registerListener(EffectHolderAction.class, new StatusEventHandler(this));
      this.registerListener(EntityResetAction.class, new DodgeEventHandler(this));
      this.registerListener(LabeledTriggerAction.class, new CombatLogListener(this));
   }

   @Override
   protected void startWave(int waveIndex) {
      // The base class switches to the new wave first, and only then do the label and the
      // cooldowns change.
      super.startWave(waveIndex);
      // Both null checks are needed: waves can be absent, and progressLabel only exists after the
      // HUD is built.
      if (this.waves != null && this.progressLabel != null) {
         // The index is zero-based, so the first of three waves shows "1/3".
         this.progressLabel.setText(waveIndex + 1 + "/" + this.waves.size);

         for (FairyHeroButton heroButton : this.heroButtons) {
            // Every hero button is locked with a 1.5 s cooldown at the start of each wave.
            heroButton.onEnabledChanged(false);
            // The same 1.5 s applies to every button, so all heroes become usable together. onStep
            // later counts this cooldown down.
            heroButton.startCooldown(1.5F);
         }
      }

   }

   @Override
   public void onStep(long delta) {
      // Cooldowns advance before super.onStep, so they are up to date when the battle step runs.
      for (FairyHeroButton heroButton : this.heroButtons) {
         // Every button is updated with the same delta, including buttons hidden by a tutorial
         // restriction.
         heroButton.updateCooldown(delta);
      }

      super.onStep(delta);
      // The countdown fires only once: it is clamped to 0, and 0 is never counted down again.
      if (this.timerRemaining > 0L) {
         // For example, after setTimerSeconds(1.5F) the value is 1500. With 16 ms steps, 93 steps
         // leave 12, and the 94th step drops it to -4, which triggers the expiry branch.
         this.timerRemaining -= delta;
         if (this.timerRemaining <= 0L) {
            // Timer expired: notify the tutorial and refresh the visible screen
            this.timerRemaining = 0L;
            // The event carries the current player state, so tutorial logic can react to the
            // timer.
            EventBus.post(EventFactory.create(this.game.getPlayerState(), TutorialEvent.GENERIC_TIMER_EVENT));
            // This refreshes whatever screen is current, which need not be this one.
            this.game.getScreenManager().getCurrentScreen().refreshUI();
         }
      }

   }

   /**
    * Converts seconds to milliseconds, truncating; 1.5 s gives 1500. A value of 0 or less leaves
    * no countdown running.
    */
   public void setTimerSeconds(float seconds) {
      // Overwrites any countdown already running, so a second call restarts it from the new value.
      this.timerRemaining = (long)(seconds * 1000.0F);
   }

   /**
    * Builds the whole HUD and adds each layer to rootStack in order, so tables added later draw
    * above earlier ones.
    */
   @Override
   public void createUI() {
      super.createUI();
      // The top-bar and auto-fight buttons all share these sizes: 55 dp wide and 31 dp high, which
      // is the 25 dp badge height plus 6 dp.
      float buttonSize = UiUtils.scaleDp(25.0F);
      float buttonHeight = buttonSize + UiUtils.scaleDp(6.0F);
      float buttonWidth = UiUtils.scaleDp(55.0F);
      this.pauseLabel = UiFactory.createLabeledButtonWithFont(this.assets, "", FontFace.Swanse_Shadow, 20, ButtonStyle.BLUE);
      this.pauseLabel.addListener(new ScreenRefreshListener(this));
      Image starIcon = new Image(this.assets.getDrawable("base/icon_pause"), Scaling.fit);
      Table starStatTable = new Table();
      // Filling the parent and expanding the single cell centres the 10 dp icon over the pause
      // button. The 2 dp bottom pad nudges it up.
      starStatTable.setFillParent(true);
      starStatTable.add(starIcon).expand().size(UiUtils.scaleDp(10.0F)).padBottom(UiUtils.scaleDp(2.0F));
      this.pauseLabel.addActor(starStatTable);
      // Shows "1/0" when there are no waves.
      this.progressLabel = new StyledLabel(this.model.getWaveIndex() + 1 + "/" + (this.waves == null ? 0 : this.waves.size), new SmoothLabelStyle("Klepto", 22, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
      this.progressContainer.setActor(this.progressLabel);
      Table progressTable = new Table();
      // Expanding the cell and aligning it to the top keeps the label centred at the top edge, 10
      // dp down.
      progressTable.add(this.progressContainer).expand().top().padTop(UiUtils.scaleDp(10.0F));
      this.rootStack.add(progressTable);
      this.topHudTable = new Table();
      this.stopwatch = new StatBadge(this.assets, "base/stopwatch", buttonSize, UiUtils.scaleDp(8.0F), this.timerLabel);
      // expandX takes the spare width of the row, so the stopwatch and the buttons after it are
      // pushed to the right edge, with the stopwatch 83 dp wide.
      this.topHudTable.add(this.stopwatch).expandX().top().right().height(buttonSize).width(UiUtils.scaleDp(83.0F)).padTop(UiUtils.scaleDp(10.0F)).padRight(UiUtils.scaleDp(20.0F));
      // The speed button exists only on developer builds. Everywhere else speedLabel stays null.
      if (GameConfig.buildType == BuildType.DEVELOPER) {
         this.speedLabel = UiFactory.createLabeledButtonWithFont(this.assets, this.getSpeedMultiplier() + "x", FontFace.Swanse_Shadow, 20, ButtonStyle.BLUE);
         this.speedLabel.addListener(new ScreenUpdateListener(this));
         this.topHudTable.add(this.speedLabel).expandY().top().right().width(buttonWidth).height(buttonHeight).padTop(UiUtils.scaleDp(7.0F)).padRight(UiUtils.scaleDp(10.0F));
      }

      // Added last, so the pause button is always the rightmost item in the top bar, whether or
      // not the speed button exists.
      this.topHudTable.add(this.pauseLabel).expandY().top().right().width(buttonWidth).height(buttonHeight).padTop(UiUtils.scaleDp(7.0F)).padRight(UiUtils.scaleDp(10.0F));
      this.rootStack.add(this.topHudTable);
      // Both states use the same image, so pressing the arrow gives no visual change.
      this.arrowButton = UiFactory.createButtonFromPaths(this.assets, "common/double_arrow_right_glow", "common/double_arrow_right_glow");
      // Moves 10 dp right and back, 0.5 s each way, forever. showPostBattleWindow restarts this
      // after showPreBattleWindow clears it.
      this.arrowButton.addAction(Actions.forever(Actions.sequence(Actions.moveBy(UiUtils.scaleDp(10.0F), 0.0F, 0.5F), Actions.moveBy(UiUtils.scaleDp(-10.0F), 0.0F, 0.5F))));
      // A single listener instance is shared by the arrow and the tap-to-continue label, so both
      // do the same thing.
      ScreenClickListener nextTableCallbackListener = new ScreenClickListener(this);
      this.arrowButton.addListener(nextTableCallbackListener);
      this.contentTable = new Table();
      // This empty expanding cell takes the free width, which pushes the tap label and the arrow
      // to the right edge.
      this.contentTable.add().expand();
      if (TutorialHelper.isRestricted(TutorialRestriction.ATTACK_SCREEN_SHOW_TAP_TO_CONTINUE_TEXT)) {
         this.tapToContinueLabel = new StyledLabel(TextKeys.tapToContinue, new SmoothLabelStyle("Klepto", 22, "bright_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
         this.tapToContinueLabel.setTouchable(Touchable.enabled);
         // The label gets the same listener instance as the arrow, so tapping either one
         // continues.
         this.tapToContinueLabel.addListener(nextTableCallbackListener);
         this.contentTable.add(this.tapToContinueLabel).right().padRight(UiUtils.scaleDp(5.0F));
         // Starts fully transparent; showNextWaveTransition fades it in after a delay.
         this.tapToContinueLabel.getColor().a = 0.0F;
      }

      // The arrow's size comes from screen percentages, 15 of the width and 20 of the height, not
      // from dp.
      this.contentTable.add(this.arrowButton).right().padRight(UiUtils.scaleDp(5.0F)).size(UiUtils.widthPercent(15.0F), UiUtils.heightPercent(20.0F));
      this.rootStack.add(this.contentTable);
      // The continue row is hidden until the wave transition scales it in.
      this.contentTable.getColor().a = 0.0F;
      this.meterWidget = new ChatWidget(this.assets, UiUtils.scaleDp(35.0F));
      // Registered with the chat service here; dispose unregisters it.
      AppHolder.app.getChatManager().addChatListener(this.meterWidget);
      this.goldWidget = new ResourceBadge(this.assets, UiUtils.getCurrencyIcon(CurrencyType.GOLD), buttonSize, UiUtils.scaleDp(10.0F));
      this.lootWidget = new ResourceBadge(this.assets, "common/icon_loot", buttonSize, UiUtils.scaleDp(14.0F));
      this.rewardTable = new Table();
      // The reward row is aligned top-left, with 10 dp padding around it and 10 dp space between
      // the meter, the gold badge and the loot badge.
      this.rewardTable.left().top().pad(UiUtils.scaleDp(10.0F)).defaults().space(UiUtils.scaleDp(10.0F)).padLeft(UiUtils.scaleDp(10.0F));
      // The negative top pad raises the meter 5 dp above the badges next to it.
      this.rewardTable.add(this.meterWidget).left().top().padTop(UiUtils.scaleDp(-5.0F));
      // Gold and loot badges are each 75 dp wide and as tall as the top-bar badge.
      this.rewardTable.add(this.goldWidget).left().top().size(UiUtils.scaleDp(75.0F), buttonSize);
      this.rewardTable.add(this.lootWidget).left().top().size(UiUtils.scaleDp(75.0F), buttonSize);
      this.rootStack.add(this.rewardTable);
      Table table;
      // The cheat flag forces the auto-fight button even where the subclass hook returns false.
      if (this.isAutoFightAvailable() || this.game.debug) {
         this.autoFightButton = this.createAutoFightButton();
         // The button starts checked when auto battle is already on, so its state matches the
         // battle.
         this.autoFightButton.setChecked(this.autoBattle);
         // The name lets the tutorial find this button by its target name.
         this.autoFightButton.setName(TutorialTarget.AUTO_FIGHT_BUTTON.name());
         this.autoFightButton.addListener(this.createHudListener());
         table = new Table();
         // Placed in its own table at the bottom-right corner, sized like the top-bar buttons.
         table.add(this.autoFightButton).expand().bottom().width(buttonWidth).height(buttonHeight).right().padRight(UiUtils.scaleDp(10.0F)).padBottom(UiUtils.scaleDp(10.0F));
         this.rootStack.add(table);
      }

      this.heroButtonTable = new Table();
      this.heroButtonTable.pad(UiUtils.scaleDp(10.0F)).bottom();
      // uniform gives every cell the same size, and fill stretches each button into its cell.
      this.heroButtonTable.defaults().fill().uniform().bottom();
      // One handler instance is shared by all hero buttons.
      SkillActivationListener clickHandler = new SkillActivationListener(this);

      // The loop index is used both for the tutorial names and for the order in heroButtons, so
      // both follow the ally order.
      for(int i = 0; i < this.allies.size; ++i) {
         UnitActor unit = this.allies.get(i);
         FairyHeroButton heroButton = new FairyHeroButton(this.assets, unit, clickHandler);
         // The tutorial name ends with the ally's index, for example ATTACK_SCREEN_HERO_BUTTON0
         // for the first ally.
         heroButton.setName(TutorialTarget.ATTACK_SCREEN_HERO_BUTTON.name() + i);
         heroButton.setUnit(unit);
         this.heroButtonsById.put(unit.getId(), heroButton);
         this.heroButtonTable.add(heroButton).size(heroButtonSize);
         this.heroButtons.add(heroButton);
      }

      // Added to rootStack last, so the hero buttons draw above every other HUD layer.
      this.rootStack.add(this.heroButtonTable);
   }

   @Override
   public void refreshUI() {
      super.refreshUI();
      // In these simulator and automator modes the HUD visibility is left unchanged.
      switch(GameConfig.currentMode) {
      case COMBAT_SIMULATOR:
      case COMBAT_RENDER:
      case COMBAT_AUTOMATOR:
         break;
      default:
         PlayerProfile profile = AppHolder.app.getPlayerState();
         // A tutorial restriction can hide the top HUD, and another can hide the hero buttons.
         boolean showTopHud = !TutorialHelper.isRestrictedFor(profile, TutorialRestriction.ATTACK_SCREEN_HIDE_TOP_HUD);
         // The stopwatch and the optional speed button sit inside topHudTable. They are still set
         // one by one, so each matches the flag even if the table is shown again later.
         this.topHudTable.setVisible(showTopHud);
         this.stopwatch.setVisible(showTopHud);
         if (this.speedLabel != null) {
            this.speedLabel.setVisible(showTopHud);
         }

         this.progressLabel.setVisible(showTopHud);
         this.rewardTable.setVisible(showTopHud);
         this.meterWidget.setVisible(showTopHud);
         boolean showHeroButtons = !TutorialHelper.isRestrictedFor(profile, TutorialRestriction.ATTACK_SCREEN_HIDE_HERO_BUTTONS);
         // The auto-fight button follows the hero-button restriction, not the top-HUD one.
         this.heroButtonTable.setVisible(showHeroButtons);
         if (this.autoFightButton != null) {
            this.autoFightButton.setVisible(showHeroButtons);
         }

         // Render mode overrides the tutorial choices and leaves only the pause button in the top
         // bar. speedLabel is dereferenced here without a null check, unlike above.
         if (GameConfig.currentMode.equals(ScreenMode.COMBAT_RENDER)) {
            this.heroButtonTable.setVisible(false);
            this.topHudTable.setVisible(true);
            this.stopwatch.setVisible(false);
            this.speedLabel.setVisible(false);
            this.progressLabel.setVisible(false);
            this.rewardTable.setVisible(false);
            this.meterWidget.setVisible(false);
            this.pauseLabel.setVisible(true);
         }
         break;
      }

   }

   /**
    * Pauses the battle with speedScale set to 0 and shows the panel. The panel's callback is what
    * continues the battle afterwards.
    */
   protected void clearAllyFlags() {
      // The panel is built from the current levelData.
      ConvertOptionsPanel flagsReminder = new ConvertOptionsPanel(this.levelData);
      // The close listener holds both this screen and the panel it must close.
      flagsReminder.setCloseListener(new TurnAdvanceCallback(this, flagsReminder));
      // speedScale is assigned directly rather than through setSpeedScale, and it is zeroed before
      // pauseBattle is called.
      this.speedScale = 0.0F;
      this.pauseBattle();
      // show is followed by toFront, so the panel draws above every HUD layer.
      flagsReminder.show();
      flagsReminder.toFront();
   }

   /**
    * Also updates the speed button label, so it needs speedLabel, which exists only on developer
    * builds.
    */
   protected void endEnemyTurns() {
      // The new multiplier is read after cycling, once to apply it and once for the label, so the
      // speed and the text agree.
      this.cycleSpeedMultiplier();
      this.setSpeedScale(this.getSpeedMultiplier());
      this.speedLabel.setText(this.getSpeedMultiplier() + "x");
   }

   @Override
   protected void showNextWaveTransition() {
      // With auto battle on, the base transition is used. Without it, the continue prompt appears
      // only if more waves remain.
      if (this.autoBattle) {
         super.showNextWaveTransition();
      } else if (this.hasMoreWaves()) {
         // The row starts at zero scale. The two tweens below grow it back to full size over 0.2
         // s.
         this.contentTable.setScale(0.0F);
         this.contentTable.setTransform(true);
         // The origin is set at the right edge, halfway up, so the row grows out from the right
         // side.
         this.contentTable.setOrigin(Gdx.graphics.getWidth(), Gdx.graphics.getHeight() / 2);
         Tween.to(this.contentTable, 3, 0.2F).target(1.0F).start(this.updateHandler);
         Tween.to(this.contentTable, 2, 0.2F).target(1.0F).start(this.updateHandler);
         // Runs when the 0.2 s scale tween ends, to reset the transform state.
         Tween.call(new TransformResetListenerA(this)).delay(0.2F).start(this.updateHandler);
         if (this.tapToContinueLabel != null) {
            // The tap hint fades in only after 5 s of waiting.
            Tween.to(this.tapToContinueLabel, 4, 0.2F).delay(5.0F).target(1.0F).start(this.updateHandler);
         }
      }

   }

   @Override
   protected void showPreBattleWindow() {
      super.showPreBattleWindow();
      // arrowButton is null until createUI has run, hence this check.
      if (this.arrowButton != null) {
         this.arrowButton.clearActions();
      }

   }

   @Override
   protected void showPostBattleWindow() {
      super.showPostBattleWindow();
      // Invalidating makes the row lay out again before it is next shown.
      this.contentTable.invalidate();
      this.arrowButton.clearActions();
      // This restarts the same loop that createUI sets up: a 10 dp move right and back, with one
      // full cycle taking 1 s.
      this.arrowButton.addAction(Actions.forever(Actions.sequence(Actions.moveBy(UiUtils.scaleDp(10.0F), 0.0F, 0.5F), Actions.moveBy(UiUtils.scaleDp(-10.0F), 0.0F, 0.5F))));
   }

   @Override
   protected void onVictoryTransition() {
      // Transform must be on for the scale tweens to take visual effect; the callback after 0.2 s
      // resets it.
      this.contentTable.setTransform(true);
      // The reverse of showNextWaveTransition: the row shrinks to zero over 0.2 s, around whatever
      // origin was set last.
      Tween.to(this.contentTable, 2, 0.2F).target(0.0F).start(this.updateHandler);
      Tween.to(this.contentTable, 3, 0.2F).target(0.0F).start(this.updateHandler);
      Tween.call(new TransformResetListenerB(this)).delay(0.2F).start(this.updateHandler);
   }

   /**
    * Subclasses can override this to supply a different button. createUI adds the tutorial name
    * and listener to whatever is returned.
    */
   protected Button createAutoFightButton() {
      return UiFactory.createShadowLabeledButton(this.assets, TextKeys.autoFight, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
   }

   /**
    * Always false here. Subclasses override it to offer auto fight.
    */
   public boolean isAutoFightAvailable() {
      return false;
   }

   protected TapClickListener createHudListener() {
      // createUI attaches the returned listener to the auto-fight button, so overriding this
      // changes what a tap on it does.
      return new AutoToggleListener(this);
   }

   /**
    * An empty hook that does nothing in this class.
    */
   protected void onHeroSelected(UnitActor hero) {
   }

   @Override
   public InputProcessor[] screenInterested() {
      // The scene input handler comes first, then the adapter that ignores touches.
      return new InputProcessor[]{createGestureDetector(this.camera), new TouchIgnoreInputAdapter(this)};
   }

   @Override
   public boolean tryReleaseKeyboardFocus() {
      // The back action normally opens the pause panel, but under this restriction it offers
      // logout instead. It always reports the key as handled.
      if (TutorialHelper.isRestrictedFor(this.game.getPlayerState(), TutorialRestriction.BACK_BUTTON_EXITS_APP_FROM_ATTACK_SCREEN)) {
         this.showLogoutPrompt();
      } else {
         this.clearAllyFlags();
      }

      return true;
   }

   @Override
   public boolean canGoBack() {
      // Always false, whatever the state of the battle.
      return false;
   }

   // Index of the first active hero button, or -1 when there is none or the buttons are hidden
   public int getReadySkillIndex() {
      // When the tutorial hides the hero buttons, this reports none.
      if (!TutorialHelper.isRestrictedFor(AppHolder.app.getPlayerState(), TutorialRestriction.ATTACK_SCREEN_HIDE_HERO_BUTTONS)) {
         int count = 0;

         // For example, with buttons inactive, inactive, active, the count reaches 2 and 2 is
         // returned. If every button is inactive, or the list is empty, the loop ends and -1 is
         // returned.
         for (FairyHeroButton heroButton : this.heroButtons) {
            if (!heroButton.isActive()) {
               ++count;
               // Counts inactive buttons that come before the first active one.
               continue;
            }

            return count;
         }

         return -1;
      } else {
         return -1;
      }
   }

   @Override
   public void dispose() {
      super.dispose();
      // Setting the field to null after removal means a second dispose call skips the removal.
      if (this.meterWidget != null) {
         AppHolder.app.getChatManager().removeChatListener(this.meterWidget);
         this.meterWidget = null;
      }

   }

   @Override
   protected void startNextWave() {
      super.startNextWave();
      // The base class starts the wave first, and only then does the tutorial fade run.
      if (TutorialHelper.isRestrictedFor(AppHolder.app.getPlayerState(), TutorialRestriction.ATTACK_SCREEN_FADE_OUT_HERO_BUTTONS)) {
         // Fades out over 1.25 s, then snaps back within 0.1 s. This assumes autoFightButton
         // exists, and it is null when auto fight was not created.
         Timeline.createSequence().push(Tween.to(this.heroButtonTable, 3, 1.25F).target(0.0F)).push(Tween.to(this.heroButtonTable, 3, 0.1F).target(1.0F)).start(this.getUpdateHandler());
         Timeline.createSequence().push(Tween.to(this.autoFightButton, 3, 1.25F).target(0.0F)).push(Tween.to(this.autoFightButton, 3, 0.1F).target(1.0F)).start(this.getUpdateHandler());
      }

   }
}
