/*
 * Builds and drives a modal window that shows one hero: a left panel with portrait, stars, rarity,
 * level, experience and soul-stone bars, and a right panel whose content swaps between gear slots,
 * a skills panel and a stats list. The constructor's build steps fill tables created by
 * buildLayout, so they must run in that order before showHero first fills the widgets.
 * showHeroDetails copies the hero's data into those widgets; act() then animates the power number
 * each frame. Promotion moves the gear slot widgets onto the stage around a vortex. clearOverlay
 * and a rebuilt gear panel put them back.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import static com.prirevik.dragonslayer.enummap.UiUtils.scaleDp;
import static com.prirevik.dragonslayer.enummap.UiUtils.heightPercent;
import static com.prirevik.dragonslayer.enummap.UiUtils.widthPercent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.CommandCallback;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.item.ItemSources;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.campaign.PromotionResult;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.HeroPortrait;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.ParticleEffectWidget;
import com.prirevik.dragonslayer.ui.TypedTextButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.GearCompareWindow;
import com.prirevik.dragonslayer.herocard.ProgressBar;
import com.prirevik.dragonslayer.herocard.QueuedProgressBar;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.equations.Cubic;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public class HeroSummaryWindow extends BaseModalWindow {
   // Stats listed on the stats tab.
   private static final EnumSet<ItemStat> statAttributes;
   private InfoButton expPlusButton;
   private Label titleLabel;
   private Table detailTable;
   private Table tabContent;
   private Label rarityLabel;
   /**
    * Holds the five star images made in buildHeader; showHeroDetails fills them by index against
    * the hero's ascension.
    */
   private Array<Image> starImages = new Array();
   /**
    * The single slot the right-hand tabs swap their panels into; gear is shown first, set in
    * buildTabs.
    */
   Container<Table> contentContainer;
   /**
    * Last power value shown in ascensionBar; -1 means no value has been shown yet, which act()
    * uses to skip the count-up animation the first time.
    */
   private int displayedLevel = -1;
   /**
    * Kind of hero whose power is on screen; act() compares it to the current hero to tell a hero
    * switch from a power change.
    */
   private UnitType displayedType;
   long lastUpdateTime;
   long lastTime;
   /**
    * Glow behind the promote button, recreated with each gear panel and shown only when the hero
    * is fully equipped.
    */
   private ParticleContainer promoteGlow;
   private ProgressBar soulStoneBar;
   private Label soulStoneLabel;
   QueuedProgressBar expBar;
   StyledLabel expLabel;
   Label expMaxLabel;
   private Button evolveButton;
   private Button promoteButton;
   private ParticleEffectWidget flashEffect;
   /**
    * Vortex created by playPromote and placed straight on the stage; null until the first
    * promotion, and removed by clearOverlay or finishPromote.
    */
   private VortexEffect orbitLayout;
   private Button shardPlusButton;
   PlayerProfile playerProfile;
   /**
    * Maps each ItemSlot to its widget in the current gear panel; buildGearPanel clears and refills
    * it, and showHeroDetails looks slots up here.
    */
   private Map<ItemSlot, EquipSlot> slotWidgets;
   /**
    * Slot widgets moved onto the stage during promotion; act() glides them and
    * clearOverlay/finishPromote remove them.
    */
   private List<Actor> flyingActors;
   /**
    * Fraction-per-second factor for the slot glide in act(); 2 normally, zeroed at the start of
    * playPromote.
    */
   float lerpSpeed;
   private Button prevHeroButton;
   private Button nextHeroButton;
   private UnitStatBlock initialHero;
   HeroPortrait heroPortrait;
   private Container<HeroPortrait> portraitContainer;
   Label levelLabel;
   private Label powerLabel;
   private StyledLabel ascensionBar;
   PowerPointsPanel heroGearView;
   /**
    * Full-window layer above the panels; any child here means the promotion sequence is on screen,
    * which onBackPressed checks.
    */
   private Stack overlayStack;
   ParticleContainer whirlBack;
   ParticleContainer whirlFront;
   HeroTabState currentTab;
   CharSequence lastTabName;
   WidgetGroup effectLayer;
   Table gearPanel;
   CharSequence gearTitleText;
   boolean gearPanelBuilt;
   UnitStatBlock hero;
   List<UnitStatBlock> heroList;

   /**
    * The build order matters: buildHeader and buildTabs add to detailTable and tabContent made in
    * buildLayout, and showHero needs the labels, bars and slot widgets those steps create.
    * displayedType is set last so act() treats the first hero as already displayed and shows its
    * power without animation.
    */
   public HeroSummaryWindow(UnitStatBlock hero, List<UnitStatBlock> heroes) {
      super(getHeroSkin());
      this.displayedType = UnitType.DEFAULT;
      this.lastUpdateTime = 0L;
      this.orbitLayout = null;
      this.slotWidgets = new HashMap();
      this.playerProfile = AppHolder.app.getPlayerState();
      this.flyingActors = new ArrayList();
      this.lerpSpeed = 2.0F;
      this.currentTab = HeroTabState.GEAR;
      this.shardPlusButton = new ShadedButton(assets.getDrawable("common/icon_grey_plus2"));
      this.initialHero = hero;
      this.buildLayout();
      this.buildHeader(hero.getKind());
      this.buildTabs();
      this.showHero(hero);
      this.heroList = heroes;
      this.displayedType = hero.getKind();
      this.registerListener(RepeatActionTask.class, new GoldChangeListener(this));
   }

   @Override
   protected boolean shouldBlockInput() {
      return true;
   }

   /**
    * Refills every widget from the current hero.
    */
   public void blockInput() {
      this.showHero(this.hero);
   }

   void showHero(UnitStatBlock hero) {
      this.showHeroDetails(hero, true);
   }

   /**
    * Pushes one hero's data into every widget; updateExp false keeps the experience bar and labels
    * as they are. Each slot returned by getHeroGearEntries must already have a widget in
    * slotWidgets, since the lookup result is used without a null check.
    */
   void showHeroDetails(UnitStatBlock hero, boolean updateExp) {
      boolean visible = true;
      this.hero = hero;
      this.heroPortrait.setData(DisplayDataRegistry.getUnitDisplay(hero.getKind()));
      this.invalidateHierarchy();
      this.titleLabel.setText(this.hero.getUnitClassName());
      Iterator slotIterator = UnitStats.getHeroGearEntries(hero.getKind(), hero.getState()).iterator();

      while(slotIterator.hasNext()) {
         Entry slotEntry = (Entry)slotIterator.next();
         ((EquipSlot)this.slotWidgets.get(slotEntry.getKey())).setItem((ItemType)slotEntry.getValue(), this.hero);
      }

      // Stars are counted from 1, so with ascension 3 stars 1 to 3 get the filled drawable and
      // stars 4 and 5 the placeholder.
      int starIndex = 1;

      for(Iterator starIterator = this.starImages.iterator(); starIterator.hasNext(); ++starIndex) {
         Image star = (Image)starIterator.next();
         star.setDrawable(starIndex <= hero.getAscension()?assets.getDrawable("base/star"):assets.getDrawable("base/star_placeholder"));
      }

      this.rarityLabel.setText(UiUtils.getRarityLabel(hero.getState()));
      this.rarityLabel.getStyle().fontColor = Colors.get(UiUtils.getRarityColorName(hero.getState()));
      this.levelLabel.setText(TextKeys.levelX.format(Integer.valueOf(hero.getLevel())));
      if(updateExp) {
         // The bar takes a 0..1 fraction of the experience needed for the current level, e.g. 150
         // xp of 600 needed gives 0.25.
         this.expBar.setAmount((float)hero.getXp() / (float)UnitStats.getExpToLevel(hero.getLevel()));
         this.expLabel.setText(UiUtils.formatCount(hero.getXp()));
         this.expMaxLabel.setText(UiUtils.formatCount(UnitStats.getExpToLevel(hero.getLevel())));
      }

      // A next-stone count of -1 marks the top ascension: the label reads the max text and the bar
      // is drawn full instead of dividing by -1.
      if(UnitStats.getNextStoneCount(hero.getAscension()) == -1) {
         this.soulStoneLabel.setText(TextKeys.max);
         this.soulStoneBar.setAmount(1.0F);
      } else {
         this.soulStoneLabel.setText(TextKeys.fraction.format(Integer.valueOf(this.playerProfile.getItemCount(UnitStats.getStoneType(hero.getKind()))), Integer.valueOf(UnitStats.getNextStoneCount(hero.getAscension()))));
         // Same count as the label above as a fraction, e.g. 30 owned of 80 needed gives 0.375.
         this.soulStoneBar.setAmount((float)this.playerProfile.getItemCount(UnitStats.getStoneType(hero.getKind())) / (float)UnitStats.getNextStoneCount(hero.getAscension()));
      }

      this.heroGearView.populate(this.hero);
      if(this.promoteButton != null) {
         // Promote is hidden once the hero has reached PURPLE_3.
         this.promoteButton.setVisible(this.hero.getState() != Rarity.PURPLE_3);
      }

      if(this.evolveButton != null) {
         // Hidden whenever the next stone count is negative, i.e. at the top ascension.
         this.evolveButton.setVisible(UnitStats.getNextStoneCount(this.hero.getAscension()) < 0?false:visible);
      }

      ButtonStyle evolveColor;
      // Blue when the owned stones cover the next ascension, gray otherwise; at the top ascension
      // the -1 requirement always passes, but the button is hidden there.
      if(this.playerProfile.getItemCount(UnitStats.getStoneType(this.hero.getKind())) >= UnitStats.getNextStoneCount(this.hero.getAscension())) {
         evolveColor = ButtonStyle.BLUE;
      } else {
         evolveColor = ButtonStyle.GRAY;
      }

      if(this.evolveButton != null) {
         this.evolveButton.setStyle(new TypedTextButtonStyle(assets.getDrawable(evolveColor.offPath), assets.getDrawable(evolveColor.onPath), "Klepto", 18, FontStyle.SHADOW));
      }

      this.updateShardButton(UnitStats.getStoneType(this.hero.getKind()), this.playerProfile, this.hero.getKind());
      // Being fully equipped decides both the promote button colour and whether its glow shows.
      boolean fullyEquipped = EquipmentRules.isFullyEquipped(this.hero.getKind(), this.playerProfile, AppHolder.app.getActiveContentUpdate());
      ButtonStyle promoteColor;
      if(fullyEquipped) {
         promoteColor = ButtonStyle.BLUE;
      } else {
         promoteColor = ButtonStyle.GRAY;
      }

      if(this.promoteButton != null) {
         this.promoteButton.setStyle(new TypedTextButtonStyle(assets.getDrawable(promoteColor.offPath), assets.getDrawable(promoteColor.onPath), "Klepto", 18, FontStyle.SHADOW));
      }

      if(this.promoteGlow != null) {
         this.promoteGlow.setVisible(fullyEquipped);
      }

      // The stats tab holds a snapshot built from the hero, so it is rebuilt here to follow the
      // new data; the gear tab updates in place through its slot widgets.
      if(this.currentTab == HeroTabState.STATS) {
         this.contentContainer.setActor(this.buildStatsPanel());
      }

   }

   private void buildHeader(UnitType type) {
      Table header = new Table();
      header.setBackground(assets.getDrawable("base/text_container"));
      header.pad(scaleDp(5.0F));
      Image heroIcon = new Image(assets.getDrawable(UiUtils.getItemIcon(UnitStats.getHeroItem(type))));
      header.add(heroIcon).size(scaleDp(40.0F));

      // Exactly five stars are created, which caps the ascension levels showEx can display.
      for(int i = 0; i < 5; ++i) {
         Image star = new Image(this.assets, "base/star");
         this.starImages.add(star);
         header.add(star).padLeft(scaleDp(1.0F)).padRight(scaleDp(-2.0F)).size(scaleDp(20.0F));
      }

      this.rarityLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 18, "white");
      header.add(this.rarityLabel).expandX().right().padLeft(scaleDp(8.0F));
      this.heroPortrait = new HeroPortrait(type, true);
      this.heroPortrait.setStopped(false);
      this.levelLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
      this.powerLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
      // Shows the power number; act() sets it with a count-up animation.
      this.ascensionBar = UiFactory.createLabel("0", FontFace.Klepto_Shadow, 20, "bright_blue");
      Table progressTable = new Table();
      this.evolveButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.heroEvolve, FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);
      this.evolveButton.setName(TutorialTarget.HERO_SUMMARY_EVOLVE_BUTTON.name());
      this.evolveButton.addListener(new UpgradeClickListener(this));
      this.expBar = new QueuedProgressBar(this.assets, "progress_experience");
      this.expLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 12, "white");
      this.expMaxLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 12, "white");
      this.expBar.setMaxDuration(0.08F);
      this.expBar.setCompletionListener(new ThrottledEffectCallback(this));
      this.soulStoneBar = new ProgressBar(this.assets, "progress_soul_stones");
      this.soulStoneLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 12, "white");
      // One listener instance is shared by whichever plus-button variant is built below.
      HeroLevelListener levelListener = new HeroLevelListener(this);
      // The plus icon is green when any of the four experience potions is owned and grey when
      // their summed count is zero.
      if(this.playerProfile.getItemCount(ItemType.EXP_DECANTER) + this.playerProfile.getItemCount(ItemType.EXP_FLASK) + this.playerProfile.getItemCount(ItemType.EXP_PHILTER) + this.playerProfile.getItemCount(ItemType.EXP_VIAL) > 0) {
         this.expPlusButton = new InfoButton(this.assets, levelListener, this.assets.getDrawable("common/icon_green_plus"));
      } else {
         this.expPlusButton = new InfoButton(this.assets, levelListener, this.assets.getDrawable("common/icon_grey_plus2"));
      }

      this.expPlusButton.setName(TutorialTarget.HERO_SUMMARY_EXP_PLUS_BUTTON.name());
      this.shardPlusButton = new ShadedButton(this.assets.getDrawable("common/icon_grey_plus2"));
      this.updateShardButton(UnitStats.getStoneType(type), this.playerProfile, type);
      this.shardPlusButton.addListener(new SlotClickHandler(this));
      Stack expStack = new Stack();
      expStack.add(this.expBar);
      Table expTextTable = new Table();
      expTextTable.add(this.expLabel);
      expTextTable.add(UiFactory.createLabel("/", FontFace.Klepto_Shadow, 12, "white"));
      expTextTable.add(this.expMaxLabel);
      expStack.add(new Container<>(expTextTable));
      Table powerTable = new Table();
      // Align value 8 is libGDX's Align.left, keeping the power caption and number flush left.
      powerTable.add(this.powerLabel).align(8).padTop(scaleDp(5.0F));
      powerTable.row();
      powerTable.add(this.ascensionBar).align(8).expand().top().padTop(scaleDp(-5.0F));
      Table expRow = new Table();
      expRow.row();
      expRow.add(new Image(this.assets.getDrawable("common/icon_xp"))).size(scaleDp(25.0F));
      expRow.add(expStack).expandY().fillY().padTop(scaleDp(8.0F)).padBottom(scaleDp(8.0F)).padLeft(scaleDp(-2.0F)).padRight(scaleDp(-2.0F)).width(widthPercent(13.0F));
      expRow.add(this.expPlusButton).size(scaleDp(30.0F));
      // Sends the bar behind the text container in the stack so the counts draw over it.
      expStack.toBack();
      Stack shardStack = new Stack();
      shardStack.add(this.soulStoneBar);
      shardStack.add(new Container<>(this.soulStoneLabel).center());
      Table shardRow = new Table();
      shardRow.add(new Image(this.assets.getDrawable("common/icon_hero_shard"))).size(scaleDp(25.0F));
      shardRow.add(shardStack).fillY().padTop(scaleDp(8.0F)).padBottom(scaleDp(8.0F)).padLeft(scaleDp(-2.0F)).padRight(scaleDp(-2.0F)).width(widthPercent(13.0F));
      shardRow.add(this.shardPlusButton).size(scaleDp(30.0F));
      shardStack.toBack();
      Stack levelStack = new Stack();
      levelStack.add(this.levelLabel);
      progressTable.add(levelStack).padBottom(scaleDp(-10.0F)).padLeft(scaleDp(7.0F)).align(8);
      progressTable.add(expRow).padLeft(scaleDp(5.0F)).padRight(scaleDp(10.0F));
      progressTable.row();
      progressTable.add(this.evolveButton).expandX().fillX().padRight(scaleDp(3.0F));
      progressTable.add(shardRow).padLeft(scaleDp(5.0F)).padRight(scaleDp(11.0F));
      // Whirl effects start hidden, one layer behind the portrait and one in front, both scaled to
      // three quarters.
      this.whirlBack = new ParticleContainer(CombatEffect.heroProgression_whirl_BG, true, new StatsPanelListener(this)).hide();
      this.whirlFront = new ParticleContainer(CombatEffect.heroProgression_whirl_FR, true, new GearPanelListener(this)).hide();
      this.whirlBack.setEffectScale(0.75F);
      this.whirlFront.setEffectScale(0.75F);
      this.effectLayer = new WidgetGroup();
      this.portraitContainer = (new Container<>(this.heroPortrait)).fill();
      Stack portraitStack = new Stack();
      portraitStack.add((new Container<>(this.whirlBack)).bottom().padBottom(scaleDp(16.0F)));
      portraitStack.add(this.portraitContainer);
      portraitStack.add((new Container<>(this.whirlFront)).bottom().padBottom(scaleDp(16.0F)));
      // effectLayer sits on top of the portrait stack, pinned to the top and stretched across it,
      // as a place to add effects over the portrait.
      portraitStack.add((new Container<>(this.effectLayer)).top().fillX());
      Table headerTable = new Table();
      headerTable.add(header).expand().fillX().top().padLeft(scaleDp(-15.0F)).padTop(scaleDp(-40.0F)).padRight(scaleDp(-15.0F));
      headerTable.row();
      Table bottomTable = new Table();
      bottomTable.row();
      bottomTable.add().expand();
      bottomTable.row();
      bottomTable.add(progressTable).padBottom(scaleDp(-40.0F)).padLeft(scaleDp(-10.0F)).padRight(scaleDp(-20.0F));
      portraitStack.toFront();
      Table portraitTable = new Table();
      portraitTable.add(portraitStack).expand().fill().minHeight(heightPercent(30.0F)).padBottom(scaleDp(5.0F));
      // Four overlaid layers share the left panel: the header row, the power text, the portrait
      // and the progress rows at the bottom. Negative pads pull the header and progress rows out
      // over the frame edges.
      Stack layers = new Stack();
      layers.add(headerTable);
      layers.add(powerTable);
      layers.add(portraitTable);
      layers.add(bottomTable);
      portraitTable.toBack();
      this.detailTable.add(layers).expand().fill();
   }

   /**
    * Builds the gear panel first and shows it in contentContainer, then adds a three-button tab
    * bar below it.
    */
   private void buildTabs() {
      this.heroGearView = new PowerPointsPanel(this.assets);
      this.gearPanel = this.buildGearPanel();
      this.gearTitleText = TextKeys.heroGear;
      this.currentTab = HeroTabState.GEAR;
      this.contentContainer = new Container<>(this.gearPanel);
      this.contentContainer.fill();
      Table tabBar = new Table();
      // uniformX with expandX gives the three tab buttons equal widths.
      tabBar.defaults().expandX().uniformX().fillX();
      ButtonGroup tabGroup = new ButtonGroup();
      tabBar.add(this.createTabButton(TextKeys.heroGear, tabGroup, HeroTab.GEAR)).width(widthPercent(13.0F));
      tabBar.add(this.createTabButton(TextKeys.heroSkills, tabGroup, HeroTab.POWERS)).width(widthPercent(13.0F));
      tabBar.add(this.createTabButton(TextKeys.heroStats, tabGroup, HeroTab.STATS)).width(widthPercent(13.0F));
      this.tabContent.add(this.contentContainer).expand().fill().padLeft(scaleDp(27.0F)).padRight(scaleDp(24.0F)).padTop(scaleDp(10.0F)).padBottom(scaleDp(5.0F));
      this.tabContent.row();
      this.tabContent.add(tabBar).expandX().fillX().padLeft(scaleDp(27.0F)).padRight(scaleDp(18.0F)).padBottom(scaleDp(7.0F));
   }

   /**
    * Copying the down drawable into checked makes the selected tab look pressed. The ButtonGroup
    * keeps one tab checked at a time, and the HeroTab stored as user object tells the listener
    * which tab was chosen.
    */
   private Button createTabButton(CharSequence text, ButtonGroup<Button> group, HeroTab tab) {
      TextButton button = UiFactory.createLabeledButtonWithFont(this.assets, text, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
      button.getStyle().checked = button.getStyle().down;
      button.setUserObject(tab);
      group.add(button);
      if(text.equals(TextKeys.heroSkills)) {
         button.setName(TutorialTarget.HERO_SUMMARY_SKILLS_TAB.name());
      }

      button.addListener(new TabChangeListener(this, text));
      return button;
   }

   /**
    * The numeric values come from the profile's stored record of the shown hero's kind. The
    * description texts come from the hero currently shown.
    */
   final Table buildStatsPanel() {
      Table panel = new Table();
      // First pass formats every listed stat into a label keyed by stat, so the rows can be placed
      // in a chosen order afterwards.
      HashMap statLabels = new HashMap();
      Iterator statIterator = statAttributes.iterator();
      // Requires the profile to own a hero of this kind; the result is used without a null check.
      UnitStatBlock ownedHero = AppHolder.app.getPlayerState().findHero(this.hero.getKind());

      while(statIterator.hasNext()) {
         ItemStat stat = (ItemStat)statIterator.next();
         Label statLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 12, "white");
         float bonus = UnitStats.getEquipmentStat(ownedHero, stat);
         // The equipment bonus is appended only when positive; otherwise an empty string fills
         // that spot in the format.
         statLabel.setText(TextKeys.baseStatDisplay.format(LocalizedStrings.getDisplayName(stat), UiUtils.formatCount(Math.round(ownedHero.getValue(stat))), bonus > 0.0F?UiUtils.formatSignedAmount(bonus):""));
         statLabels.put(stat, statLabel);
      }

      Label strengthLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 12, "white");
      Label intellectLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 12, "white");
      Label agilityLabel = UiFactory.createLabel(" ", FontFace.Swanse_Shadow, 12, "white");
      // Growth rows show per-ascension growth for the three primary attributes, rounded to whole
      // numbers.
      strengthLabel.setText(TextKeys.growthStatDisplay.format(LocalizedStrings.getDisplayName(ItemStat.STRENGTH), UiUtils.formatCount(Math.round(UnitStats.getStrengthGrowth(ownedHero.getKind(), ownedHero.getAscension())))));
      intellectLabel.setText(TextKeys.growthStatDisplay.format(LocalizedStrings.getDisplayName(ItemStat.INTELLECT), UiUtils.formatCount(Math.round(UnitStats.getIntellectGrowth(ownedHero.getKind(), ownedHero.getAscension())))));
      agilityLabel.setText(TextKeys.growthStatDisplay.format(LocalizedStrings.getDisplayName(ItemStat.AGILITY), UiUtils.formatCount(Math.round(UnitStats.getAgilityGrowth(ownedHero.getKind(), ownedHero.getAscension())))));
      Label descriptionLabel = UiFactory.createWrappedLabel(" ", FontFace.Swanse_Shadow, 14, "soft_blue", 8);
      Label shortDescriptionLabel = UiFactory.createWrappedLabel(" ", FontFace.Swanse_Shadow, 14, "white", 8);
      descriptionLabel.setText(LocalizedStrings.getUnitDescription(this.hero.getKind()));
      shortDescriptionLabel.setText(LocalizedStrings.getUnitShortDescription(this.hero.getKind()));
      Table statsTable = new Table();
      statsTable.padLeft(scaleDp(8.0F)).padRight(scaleDp(8.0F));
      statsTable.add(descriptionLabel).expandX().fillX().padBottom(scaleDp(5.0F));
      statsTable.row();
      statsTable.add(shortDescriptionLabel).expandX().fillX().padBottom(scaleDp(5.0F));
      statsTable.row();
      statsTable.add(this.buildBulletRow(strengthLabel)).expandX().left();
      statsTable.row();
      statsTable.add(this.buildBulletRow(intellectLabel)).expandX().left();
      statsTable.row();
      statsTable.add(this.buildBulletRow(agilityLabel)).expandX().left();
      statsTable.row();
      // The three primary stats are placed first in a fixed order; the loop below skips them so
      // they appear only once.
      statsTable.add(this.buildBulletRow((Label)statLabels.get(ItemStat.STRENGTH))).expandX().left();
      statsTable.row();
      statsTable.add(this.buildBulletRow((Label)statLabels.get(ItemStat.INTELLECT))).expandX().left();
      statsTable.row();
      statsTable.add(this.buildBulletRow((Label)statLabels.get(ItemStat.AGILITY))).expandX().left();
      statsTable.row();
      statIterator = statAttributes.iterator();

      // Runs the inner loop once over the remaining stats, then returns from inside, so the outer
      // loop never repeats.
      while(true) {
         while(statIterator.hasNext()) {
            ItemStat stat = (ItemStat)statIterator.next();
            switch(stat) {
            case AGILITY:
            case INTELLECT:
            case STRENGTH:
               break;
            default:
               statsTable.add(this.buildBulletRow((Label)statLabels.get(stat))).expandX().left();
               statsTable.row();
            }
         }

         // An empty expanding cell soaks up spare height so the rows stay packed at the top of the
         // scroll pane.
         statsTable.add().expand();
         Stack contentStack = new Stack();
         ScrollPane scrollPane = new ScrollPane(statsTable);
         // Horizontal scrolling is disabled and vertical left on, so long stat lists scroll up and
         // down only.
         scrollPane.setScrollingDisabled(true, false);
         contentStack.add(UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.45F, true));
         contentStack.add(scrollPane);
         panel.add(UiFactory.createLabel(TextKeys.heroStats, FontFace.Klepto_Shadow, 24, "white")).expandX();
         panel.row();
         panel.add(contentStack).expand().fill().padLeft(scaleDp(5.0F)).padRight(scaleDp(5.0F));
         return panel;
      }
   }

   private Table buildBulletRow(Label label) {
      Table row = new Table();
      Image bullet = new Image(this.assets.getDrawable("base/bullet"));
      // Align value 16 is libGDX's Align.right, keeping the bullet against its label.
      bullet.setAlign(16);
      // Bullet size follows the label's preferred height (three quarters of it), so it scales with
      // the font.
      row.add(bullet).size(label.getPrefHeight() * 0.75F).padTop(scaleDp(3.0F));
      row.add(label).padLeft(scaleDp(0.0F)).expandX().left();
      return row;
   }

   /**
    * Creates a fresh set of slot widgets and a new promote button every time, replacing the ones
    * in slotWidgets; callers must put the returned table into contentContainer themselves.
    */
   private Table buildGearPanel() {
      this.gearPanelBuilt = true;
      Table panel = new Table();
      Table slotTable = new Table();
      panel.add(UiFactory.createColoredLabel(TextKeys.heroGear, FontFace.Klepto_Shadow, 24, Colors.get("white"))).expandX();
      panel.row();
      this.promoteButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.heroPromote, FontFace.Klepto_Shadow, 18, ButtonStyle.BLUE);
      this.promoteButton.setName(TutorialTarget.HERO_SUMMARY_PROMOTE_BUTTON.name());
      this.promoteButton.addListener(new CheckAllClickHandler(this));
      EquipClickHandler equipHandler = new EquipClickHandler(this);
      this.slotWidgets.clear();
      int slotIndex = 0;
      ItemSlot[] slots = ItemSlot.getValues();
      int slotCount = slots.length;

      for(int i = 0; i < slotCount; ++i) {
         ItemSlot slot = slots[i];
         EquipSlot slotWidget = new EquipSlot(this.assets, slot, equipHandler);
         // Tutorial names get the slot's position appended, so the first slot's name ends in 0,
         // the next in 1, and so on.
         slotWidget.setName(TutorialTarget.HERO_SUMMARY_ITEM_SLOT.name() + slotIndex);
         this.slotWidgets.put(slot, slotWidget);
         slotTable.add(slotWidget).size(widthPercent(10.0F)).expandX().pad(scaleDp(3.0F));
         // Starts a new table row after the slot ItemSlot.THREE; the promote stack below spans
         // three columns to match.
         if(slot == ItemSlot.THREE) {
            slotTable.row();
         }

         ++slotIndex;
      }

      slotTable.row();
      Stack promoteStack = new Stack();
      this.promoteGlow = new ParticleContainer(CombatEffect.promote_ready_button_bg, true);
      this.promoteGlow.setEffectScale(1.25F);
      promoteStack.add(this.promoteGlow);
      promoteStack.add(this.promoteButton);
      slotTable.add(promoteStack).colspan(3).expand().top().padBottom(scaleDp(5.0F)).padTop(scaleDp(10.0F));
      Stack contentStack = new Stack();
      contentStack.add(UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.45F, true));
      contentStack.add(slotTable);
      panel.add(contentStack).expand().fill().top().padLeft(scaleDp(5.0F)).padRight(scaleDp(5.0F));
      return panel;
   }

   /**
    * While the tutorial forbids it, heroes other than CENTAUR_OF_ATTENTION cannot equip: a toast
    * is shown and the callback is never called. Otherwise the request is sent with the callback.
    */
   final void equipItem(ItemType item, UnitStatBlock hero, ItemSlot slot, CommandCallback callback) {
      if(hero.getKind() != UnitType.CENTAUR_OF_ATTENTION && TutorialHelper.isRestricted(TutorialRestriction.PREVENT_NON_CENTAUR_EQUIPPING)) {
         AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.tutorialCantDoThatYet);
      } else {
         ServerRequests.equipItem(hero, item, slot, callback);
      }

   }

   /**
    * Lays out a left detail panel and a right tab panel with frames sized from the border art,
    * plus prev/next hero arrows and the overlay layer above everything.
    */
   private void buildLayout() {
      this.prevHeroButton = new Button(this.assets.getDrawable("common/single_arrow_left"));
      this.prevHeroButton.addListener(new PreviousHeroClickListener(this));
      this.nextHeroButton = new Button(this.assets.getDrawable("common/single_arrow_right"));
      this.nextHeroButton.addListener(new NextHeroClickListener(this));
      Table frameOwner = new Table();
      Drawable border = this.assets.getDrawable("base/border_main");
      Table borderTable = new MinWidthTable(this, frameOwner);
      // Pads are fractions of the border drawable's minimum size, so the frame lines up with the
      // artwork at any atlas scale.
      borderTable.padTop(-border.getMinHeight() * 0.1F).padBottom(-border.getMinHeight() * 0.18F);
      borderTable.add(new Image(border)).expand().fill();
      Table submenuTable = new Table();
      Drawable submenuBorder = this.assets.getDrawable("base/border_submenu_big");
      submenuTable.add(new Image(submenuBorder)).expand().fill().padLeft(scaleDp(-10.0F)).padRight(0.0F);
      Table titleTable = new Table();
      Stack titleStack = new Stack();
      Drawable headerBackground = this.assets.getDrawable("base/header_small");
      titleStack.add(new Image(headerBackground));
      this.titleLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
      Table titleLabelTable = new Table();
      titleLabelTable.add(this.titleLabel).padTop(scaleDp(-16.0F)).padLeft(headerBackground.getLeftWidth()).padRight(headerBackground.getRightWidth());
      titleStack.add(titleLabelTable);
      titleTable.add(titleStack).expand().top().padTop(-border.getMinHeight() * 0.085F);
      this.detailTable = new Table();
      // Inner padding keeps detail content inside the border's painted edge: 28% of its height on
      // top, 22% on the bottom and 15% of its width at each side.
      this.detailTable.pad(border.getMinHeight() * 0.28F, border.getMinWidth() * 0.15F, border.getMinHeight() * 0.22F, border.getMinWidth() * 0.15F);
      this.tabContent = new Table();
      Stack leftStack = new Stack();
      leftStack.add(this.buildFramedPanel(this.assets.getDrawable("base/blue_slate_texture"), border.getMinHeight() * 0.02F, border.getMinWidth() * 0.07F));
      leftStack.add(borderTable);
      leftStack.add(this.detailTable);
      leftStack.add(titleTable);
      Stack rightStack = new Stack();
      rightStack.add(this.buildFramedPanel(this.assets.getDrawable("base/parchment"), 0.0F, submenuBorder.getMinWidth() * 0.04F));
      rightStack.add(submenuTable);
      rightStack.add(this.tabContent);
      rightStack.add(this.buildCloseButton());
      Table panels = new Table();
      panels.add(leftStack).expandX().fill().width(widthPercent(50.0F)).height(heightPercent(85.0F)).padLeft(scaleDp(-15.0F));
      // The right panel starts 5% of the width to the left, overlapping the left panel, and toBack
      // below draws it underneath.
      panels.add(rightStack).expandX().fill().width(widthPercent(45.0F)).padLeft(widthPercent(-5.0F)).height(heightPercent(92.0F)).padBottom(scaleDp(-15.0F));
      Stack root = new Stack();
      Table panelsTable = new Table();
      panelsTable.add(panels).expand();
      PressZoomStack prevWrapper = new PressZoomStack();
      prevWrapper.add(this.prevHeroButton);
      PressZoomStack nextWrapper = new PressZoomStack();
      nextWrapper.add(this.nextHeroButton);
      Table arrowTable = new Table();
      arrowTable.add(prevWrapper).expand().left().size(scaleDp(45.0F));
      arrowTable.add(nextWrapper).expand().right().size(scaleDp(45.0F));
      this.overlayStack = new Stack();
      // Filling the parent lets the promotion dimmer cover the whole window.
      this.overlayStack.setFillParent(true);
      root.add(panelsTable);
      root.add(arrowTable);
      root.add(this.overlayStack);
      this.add(root).expand().fill();
      rightStack.toBack();
      this.prevHeroButton.toFront();
      this.setTouchable(Touchable.enabled);
      // Makes the window itself touchable and attaches the TouchBlocker listener.
      this.addListener(new TouchBlocker(this));
   }

   private Table buildFramedPanel(Drawable background, float verticalPad, float horizontalPad) {
      Table panel = new Table();
      panel.pad(verticalPad, horizontalPad, verticalPad, horizontalPad);
      panel.add(new BackgroundImage(background)).expand().fill();
      return panel;
   }

   private Table buildCloseButton() {
      Button closeButton = UiFactory.createButtonFromPaths(this.assets, "base/button_close", "base/button_close_on");
      PBStage.disableClickSound(closeButton);
      closeButton.setName(TutorialTarget.CLOSE_WINDOW.name());
      closeButton.addListener(new CloseWindowListener(this));
      Table closeTable = new Table();
      // Negative pads of 45% of the button's size push it half outside the panel's top-right
      // corner.
      closeTable.add(closeButton).expand().top().right().padTop(-closeButton.getPrefHeight() * 0.45F).padRight(-closeButton.getPrefWidth() * 0.45F);
      return closeTable;
   }

   @Override
   public void act(float delta) {
      boolean animate = true;
      super.act(delta);
      // Only the grey icon is set here; the green one is chosen once, in buildHeader.
      if(this.playerProfile.getItemCount(ItemType.EXP_DECANTER) + this.playerProfile.getItemCount(ItemType.EXP_FLASK) + this.playerProfile.getItemCount(ItemType.EXP_PHILTER) + this.playerProfile.getItemCount(ItemType.EXP_VIAL) <= 0) {
         this.expPlusButton.setDrawable(this.assets.getDrawable("common/icon_grey_plus2"));
      }

      // Glide the detached equipment slots toward their points on the vortex.
      if(this.orbitLayout != null && this.flyingActors.size() > 0) {
         // At most the first six flying slots are moved. Each one moves the fraction
         // lerpSpeed*delta of its remaining distance to its vortex point, centred by half its
         // size; at speed 2 and a 0.016 s frame that is 3.2% per frame.
         for(int index = 0; index < 6; ++index) {
            if(index < this.flyingActors.size()) {
               Actor actor = (Actor)this.flyingActors.get(index);
               Vector2 target = this.orbitLayout.pointAt(index);
               target.x -= actor.getWidth() / 2.0F;
               target.y -= actor.getHeight() / 2.0F;
               actor.setX(MathUtils.lerp(actor.getX(), target.x, this.lerpSpeed * delta));
               actor.setY(MathUtils.lerp(actor.getY(), target.y, this.lerpSpeed * delta));
            }
         }
      }

      if(this.powerLabel != null && this.ascensionBar != null) {
         // A hero switch sets displayedLevel to the new power before the call, so the animate flag
         // is true whenever that power is non-negative, with duration 0.
         if(this.displayedType != this.hero.getKind()) {
            this.displayedLevel = this.hero.getPower();
            this.displayedType = this.hero.getKind();
            this.powerLabel.setText(TextKeys.powerLabel);
            this.ascensionBar.setNumberWithAnimation(this.hero.getPower(), this.displayedLevel > -1, 0.0F);
         } else if(this.displayedLevel != this.hero.getPower()) {
            this.powerLabel.setText(TextKeys.powerLabel);
            int power = this.hero.getPower();
            StyledLabel powerValueLabel = this.ascensionBar;
            if(this.displayedLevel <= -1) {
               animate = false;
            }

            powerValueLabel.setNumberWithAnimation(power, animate, 1.0F);
            this.displayedLevel = this.hero.getPower();
         }
      }

   }

   /**
    * Called from the constructor's super call, before any field exists, so it takes the skin from
    * the current screen's assets.
    */
   private static AtlasSkin getHeroSkin() {
      return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
   }

   public UnitStatBlock getHero() {
      return this.hero;
   }

   @Override
   public void onBackPressed() {
      // Overlay children mean the promotion sequence is showing. The slot widgets were moved out
      // and are removed by clearOverlay, so the gear panel is rebuilt and the data refilled; only
      // then is the back press consumed instead of closing.
      if(this.overlayStack != null && this.overlayStack.getChildren().size > 0) {
         this.clearOverlay();
         this.gearPanel = this.buildGearPanel();
         if(this.currentTab == HeroTabState.GEAR) {
            this.contentContainer.setActor(this.gearPanel);
         }

         this.showHero(this.hero);
      } else {
         this.close();
      }

   }

   @Override
   public void close() {
      // Stops the portrait and clears the overlay before closing, because the vortex and flying
      // slots live directly on the stage and would stay there otherwise.
      this.heroPortrait.setStopped(true);
      this.clearOverlay();
      super.close();
   }

   /**
    * Undoes playPromote's stage changes: empties the overlay, removes the vortex if one exists and
    * detaches every flying slot widget.
    */
   private void clearOverlay() {
      this.overlayStack.clearChildren();
      if(this.orbitLayout != null) {
         this.orbitLayout.remove();
      }

      Iterator actorIterator = this.flyingActors.iterator();

      while(actorIterator.hasNext()) {
         Actor actor = (Actor)actorIterator.next();
         actor.remove();
      }

      this.flyingActors.clear();
   }

   /**
    * Dims the window, spins a vortex at the screen centre and sends each gear slot widget onto the
    * stage to circle it. The ShowPanelListener passed to the vortex carries the result onward. The
    * slot widgets leave the gear panel, so it must be rebuilt after this.
    */
   void playPromote(PromotionResult<UnitStatBlock> result) {
      AppHolder.app.getSoundManager().playSound(SoundEvent.hero_promote_sequence.getAssetPath());
      Image dimmer = UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.9F, false);
      dimmer.setTouchable(Touchable.enabled);
      this.overlayStack.add(dimmer);
      Vector2 center = new Vector2(0.0F, 0.0F);
      float radius = heightPercent(40.0F);
      this.orbitLayout = new VortexEffect(this.assets, center, radius, new ShowPanelListener(this, result));
      // Zero speed holds the slots still in act() until a later callback changes lerpSpeed.
      this.lerpSpeed = 0.0F;
      ((Tween) Tween.call(new SetSpeedTwoListener(this)).delay(0.75F)).start(AppHolder.app.getTweenManager());
      // Integer halves of the screen size put the vortex at the centre in stage pixels.
      this.orbitLayout.setPosition((float)(Gdx.graphics.getWidth() / 2), (float)(Gdx.graphics.getHeight() / 2));
      this.getStage().addActor(this.orbitLayout);
      this.orbitLayout.setSpinSpeed(60.0F);
      Tween.to(this.orbitLayout, 1, 0.25F).ease(Cubic.OUT).target(220.0F).start(AppHolder.app.getTweenManager());
      ((Tween) Tween.to(this.orbitLayout, 2, 0.25F).delay(0.6F * 2.0F)).ease(Cubic.OUT).target(-1.0F).start(AppHolder.app.getTweenManager());
      ((Tween) Tween.call(new SetSpeedThreeListener(this)).delay(2.0F)).start(AppHolder.app.getTweenManager());
      float delay = 0.1F;

      // Move each equipment slot onto the stage so it can fly into the vortex.
      for(Iterator slotIterator = this.slotWidgets.entrySet().iterator(); slotIterator.hasNext(); delay = 0.07F + delay) {
         Entry slotEntry = (Entry)slotIterator.next();
         EquipSlot slotWidget = (EquipSlot)slotEntry.getValue();
         // Converting to stage coordinates before the move keeps each widget where it appeared
         // when it is reparented to the stage.
         Vector2 stagePosition = slotWidget.localToStageCoordinates(new Vector2());
         this.getStage().addActor(slotWidget);
         slotWidget.setPosition(stagePosition.x, stagePosition.y);
         this.flyingActors.add(slotWidget);
         ((Tween) Tween.to(slotWidget, 5, 0.5F).targetRelative(scaleDp(20.0F)).delay(delay)).start(AppHolder.app.getTweenManager());
      }

      // The flash is created and added now but only triggered in finishPromote.
      this.flashEffect = new ParticleEffectWidget(AppHolder.app.getAssetManager().obtainParticleEffect(CombatEffect.UI_Chest_13642_FLASH), false).hold();
      this.flashEffect.setColor(0.6666667F, 0.972549F, 1.0F, 1.0F);
      this.flashEffect.setPosition(widthPercent(50.0F), heightPercent(50.0F));
      this.flashEffect.setScale(2.0F);
      this.getStage().addActor(this.flashEffect);
   }

   /**
    * Ends the vortex part: removes the vortex and the flying slots, fires the flash and, after
    * half a second, hands the result to SwitchTabListener. Needs playPromote to have run first,
    * since flashEffect is used without a null check.
    */
   void finishPromote(PromotionResult<UnitStatBlock> result) {
      if(this.orbitLayout != null) {
         this.orbitLayout.remove();
      }

      Iterator actorIterator = this.flyingActors.iterator();

      while(actorIterator.hasNext()) {
         Actor actor = (Actor)actorIterator.next();
         actor.remove();
      }

      this.flashEffect.startAfter(0.0F);
      this.flyingActors.clear();
      ((Tween) Tween.call(new SwitchTabListener(this, result)).delay(0.5F)).start(AppHolder.app.getTweenManager());
   }

   /**
    * Starts grey and turns green if any source of the hero's stones is enabled; one enabled source
    * is enough, and further matches just set the same green style again.
    */
   private void updateShardButton(ItemType item, PlayerProfile profile, UnitType type) {
      Drawable greyPlus = this.assets.getDrawable("common/icon_grey_plus2");
      this.shardPlusButton.setStyle(new Button.ButtonStyle(greyPlus, (Drawable)null, (Drawable)null));
      Iterator sourceIterator = ItemSources.getItemSourcesForHero(item, profile, type).iterator();

      while(sourceIterator.hasNext()) {
         HowToGetSource source = (HowToGetSource)sourceIterator.next();
         if(!source.isDisabled()) {
            Drawable greenPlus = this.assets.getDrawable("common/icon_green_plus");
            this.shardPlusButton.setStyle(new Button.ButtonStyle(greenPlus, (Drawable)null, (Drawable)null));
         }
      }

   }

   /**
    * Opens a GearCompareWindow for the hero and result, then restores the normal view: removes the
    * promotion layers, rebuilds the gear panel and shows it as the current tab, and refreshes the
    * widgets.
    */
   void confirmPromote(PromotionResult<UnitStatBlock> result) {
      (new GearCompareWindow(this.hero, result)).show();
      this.clearOverlay();
      this.gearPanel = this.buildGearPanel();
      this.currentTab = HeroTabState.GEAR;
      this.contentContainer.setActor(this.gearPanel);
      this.showHero(this.hero);
   }

   @Override
   public void refreshTutorialHighlights() {
      super.refreshTutorialHighlights();
      boolean arrowsVisible;
      // Both hero arrows are hidden while the tutorial restriction is active and shown otherwise.
      if(!TutorialHelper.isRestricted(TutorialRestriction.HERO_SUMMARY_WINDOW_HIDE_LEFT_AND_RIGHT_ARROWS)) {
         arrowsVisible = true;
      } else {
         arrowsVisible = false;
      }

      this.prevHeroButton.setVisible(arrowsVisible);
      this.nextHeroButton.setVisible(arrowsVisible);
   }

   static {
      // Thirteen stats: the three primary attributes followed by ten combat stats.
      statAttributes = EnumSet.of(ItemStat.STRENGTH, new ItemStat[]{ItemStat.AGILITY, ItemStat.INTELLECT, ItemStat.MAX_HP, ItemStat.ATTACK_DAMAGE, ItemStat.MAGIC_POWER, ItemStat.ARMOR, ItemStat.MAGIC_RESISTANCE, ItemStat.PHYSICAL_CRIT, ItemStat.MAGIC_CRIT, ItemStat.HP_REGEN, ItemStat.ENERGY_REGEN, ItemStat.LIFE_STEAL_RATING});
   }
}
