/*
 * Builds and shows the post-battle victory dialog: optional star rating, a top bar with gold and
 * team XP rewards, team level and an info button, a row of dropped item cards, a row of per-unit
 * level banners, and Re Run / Continue buttons. show() first assembles the layout through
 * buildWindowFrame, then stops the music and plays the win sound. Leaving goes through
 * onBackPressed, which closes the dialog and may show the prompt depending on battle mode and
 * prompt manager state. Re Run instead pops the screen and shows the prompt unconditionally.
 * Several fields are package-visible so InfoListener can read them.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;

import java.util.Collection;
import java.util.Iterator;

import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.LevelUpBanner;
import com.prirevik.dragonslayer.text.TextKeys;
import com.badlogic.gdx.scenes.scene2d.Touchable;

public class VictoryScreen extends VictoryDialog {

   private LabeledButton replayButton;
   private LabeledButton continueButton;
   /**
    * Both label styles are built during field initialization, before the constructor body runs,
    * and dereference AppHolder.app, so the app must be set before construction.
    */
   private SmoothLabelStyle kleptoFont = new SmoothLabelStyle("Klepto", 16, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider());
   private SmoothLabelStyle swanseFont = new SmoothLabelStyle("Swanse", 16, Colors.get("soft_orange"), FontStyle.SHADOW, AppHolder.app.getFontProvider());
   private BattleMode challenge;
   private Collection<ItemSummary> rewards;
   protected int goldAmount;
   private int teamXpAmount;
   /**
    * Read by InfoListener together with unitGroups, groupIndex and xpGains to build the comparison
    * panel, hence package visibility.
    */
   Array<UnitActor> units;
   private int unitLevel;
   Array<Array<UnitStatBlock>> unitGroups;
   /**
    * Selects the group from unitGroups that is handed to the comparison panel; it must be in range
    * when the info button is tapped, or Array.get throws.
    */
   int groupIndex;
   ObjectFloatMap<UnitStatBlock> xpGains;
   private int starCount;
   private boolean showStars;
   private boolean showReplay;
   /**
    * Created once in the constructor and filled by addReward; makeTopBar centres it in the top
    * bar.
    */
   protected Table rewardTable;
   protected Table teamInfoTable;


   /**
    * Delegates so subclasses can change the title by overriding getTitle2 alone.
    */
   @Override
   protected CharSequence getTitle() {
      return this.getTitle2();
   }

   public VictoryScreen(BattleMode challenge, Collection<ItemSummary> rewards, int goldAmount, int teamXpAmount, Array<UnitActor> units, int unitLevel, Array<Array<UnitStatBlock>> unitGroups, int groupIndex, ObjectFloatMap<UnitStatBlock> xpGains, int starCount, boolean showStars, boolean showReplay) {
      this.challenge = challenge;
      this.rewards = rewards;
      this.goldAmount = goldAmount;
      this.teamXpAmount = teamXpAmount;
      this.units = units;
      this.unitLevel = unitLevel;
      this.unitGroups = unitGroups;
      this.groupIndex = groupIndex;
      this.xpGains = xpGains;
      this.starCount = starCount;
      this.showStars = showStars;
      this.showReplay = showReplay;
      // Only rewardTable is made here; teamInfoTable stays null until makeTopBar runs during
      // layout building.
      this.rewardTable = new Table();
   }

   /**
    * The row content and the button table share one Stack, so the buttons overlay the content's
    * bottom padding instead of taking their own row; the Stack then fills rightContent.
    */
   protected void buildWindowFrame() {
      Table content = new Table();
      content.pad(UiUtils.scaleDp(70.0F), UiUtils.scaleDp(40.0F), UiUtils.scaleDp(85.0F), UiUtils.scaleDp(40.0F));
      // The star row is optional; the remaining rows are always added in order: top bar, item
      // drops, unit banners.
      if (this.showStars) {
         content.add(this.makeStars(this.starCount)).padTop(UiUtils.scaleDp(-10.0F)).padBottom(UiUtils.scaleDp(0.0F));
      }

      content.row();
      content.add(this.makeTopBar()).padBottom(UiUtils.scaleDp(-3.0F));
      content.row();
      content.add(this.makeDropRow()).expandX();
      content.row();
      content.add(this.makeUnitRow()).expandX().padBottom(UiUtils.scaleDp(0.0F)).padTop(UiUtils.scaleDp(-3.0F));
      content.row();
      Stack buttonContainer = new Stack();
      buttonContainer.add(content);
      buttonContainer.add(this.makeButtons());
      this.rightContent.add(buttonContainer).expand().fill();
   }

   @Override
   public BaseModalWindow show() {
      // The layout must exist before super.show() displays the window; each call adds another
      // frame to rightContent and more reward cells.
      this.buildWindowFrame();
      BaseModalWindow tmp = super.show();
      // Battle music is stopped so the win sound plays alone; close() later starts the main screen
      // music.
      AppHolder.app.getSoundManager().stopMusic();
      AppHolder.app.getSoundManager().playSound(SoundEvent.you_won_seq.getAssetPath());
      return tmp;
   }

   protected String getTitle2() {
      return TextKeys.youWon.toString();
   }

   /**
    * Each of the three slots is a Stack with a dim placeholder (alpha 0.7) under a hidden gold
    * star, and count lights stars left to right. Example: count 2 shows gold in slots 1 and 2 and
    * leaves slot 3 as a placeholder; 0, a negative value or anything above 3 lights none.
    */
   protected Stack makeStars(int count) {
      Image star1 = new Image(this.assets.getDrawable("base/star_big"));
      Image star2 = new Image(this.assets.getDrawable("base/star_big"));
      Image star3 = new Image(this.assets.getDrawable("base/star_big"));
      Image blackstar1 = new Image(this.assets.getDrawable("base/star_placeholder"));
      blackstar1.getColor().a = 0.7F;
      Image blackstar2 = new Image(this.assets.getDrawable("base/star_placeholder"));
      blackstar2.getColor().a = 0.7F;
      Image blackstar3 = new Image(this.assets.getDrawable("base/star_placeholder"));
      blackstar3.getColor().a = 0.7F;
      Stack stack1 = new Stack();
      Stack stack2 = new Stack();
      Stack stack3 = new Stack();
      stack1.add(blackstar1);
      stack1.add(star1);
      stack2.add(blackstar2);
      stack2.add(star2);
      stack3.add(blackstar3);
      stack3.add(star3);
      star1.setVisible(false);
      star2.setVisible(false);
      star3.setVisible(false);
      Table starTable = new Table();
      // The outer stars get 5dp top padding and the middle one none, so the middle star sits
      // higher.
      starTable.add(stack1).top().expandY().padTop(UiUtils.scaleDp(5.0F)).size(UiUtils.scaleDp(35.0F)).padRight(UiUtils.scaleDp(0.0F));
      starTable.add(stack2).top().expandY().padTop(0.0F).size(UiUtils.scaleDp(35.0F));
      starTable.add(stack3).top().expandY().padTop(UiUtils.scaleDp(5.0F)).size(UiUtils.scaleDp(35.0F)).padLeft(UiUtils.scaleDp(0.0F));
      switch(count) {
      case 0:
      default:
         break;
      case 1:
         star1.setVisible(true);
         break;
      case 2:
         star1.setVisible(true);
         star2.setVisible(true);
         break;
      case 3:
         star1.setVisible(true);
         star2.setVisible(true);
         star3.setVisible(true);
      }

      // The ray flare is layered behind the star table; its negative padding lets it spread past
      // the table's bounds by 100dp sideways, 40dp above and 10dp below.
      Image starRays = new Image(this.assets.getDrawable("base/flare_Stars_3X_BG_C"));
      starRays.setColor(Colors.get("yellow_pow"));
      Table rayTable = new Table();
      rayTable.add(starRays).expand().fill().pad(UiUtils.scaleDp(-100.0F)).padTop(UiUtils.scaleDp(-40.0F)).padBottom(UiUtils.scaleDp(-10.0F));
      Stack starStack = new Stack();
      starStack.add(rayTable);
      starStack.add(starTable);
      return starStack;
   }

   /**
    * Wraps the amount and currency in a fresh Reward and appends one cell to rewardTable; nothing
    * here clears that table, so each call adds another cell.
    */
   protected void addReward(int amount, CurrencyType rewardType) {
      Reward reward = new Reward();
      reward.currency = rewardType;
      reward.amount = amount;
      this.rewardTable.add(new RewardItemTable(this.assets, reward)).pad(UiUtils.scaleDp(5.0F)).prefHeight(UiUtils.scaleDp(10.0F));
   }

   protected Stack makeTopBar() {
      Stack topBar = new Stack();
      // Gold is added before team XP, so the cells read left to right in that order.
      this.addReward(this.goldAmount, CurrencyType.GOLD);
      this.addReward(this.teamXpAmount, CurrencyType.TEAM_XP);
      this.teamInfoTable = new Table();
      this.teamInfoTable.right().padRight(UiUtils.scaleDp(12.0F));
      this.teamInfoTable.add(new Image(this.assets.getDrawable("base/team_level"))).size(UiUtils.widthPercent(3.5F));
      this.teamInfoTable.add(new StyledLabel(TextKeys.level, this.swanseFont, AppHolder.app.getFontProvider()));
      // The team level is read from the current player state when the bar is built, not derived
      // from teamXpAmount.
      StyledLabel teamLevel = new StyledLabel(String.format("%d", Integer.valueOf(AppHolder.app.getPlayerState().getTeamLevel())), this.kleptoFont, AppHolder.app.getFontProvider());
      this.teamInfoTable.add(teamLevel).padLeft(UiUtils.scaleDp(5.0F));
      Button infoButton = UiFactory.createButtonFromPaths(this.assets, "base/info", "base/info");
      // The listener reads this screen's fields only when tapped, so they must still hold valid
      // data at that point.
      infoButton.addListener(new InfoListener(this));
      Table infoTable = new Table();
      infoTable.left().padLeft(UiUtils.scaleDp(15.0F));
      infoTable.add(infoButton).width(UiUtils.scaleDp(30.0F)).height(UiUtils.scaleDp(30.0F)).padLeft(UiUtils.scaleDp(5.0F));
      Table center = new Table();
      center.top();
      center.add(this.rewardTable).center().height(UiUtils.scaleDp(30.0F));
      Stack r = new Stack();
      r.add(center);
      // Three columns: team info right-aligned toward the centre (50dp preferred width), rewards
      // in the middle, and the info button left-aligned toward the centre (50dp).
      Table topTable = new Table();
      topTable.add(this.teamInfoTable).prefWidth(UiUtils.scaleDp(50.0F)).padRight(UiUtils.scaleDp(-0.5F));
      topTable.add(r);
      topTable.add(infoTable).prefWidth(UiUtils.scaleDp(50.0F));
      topBar.add(topTable);
      return topBar;
   }

   private Stack makeUnitRow() {
      Stack retVal = new Stack();
      // The TextBanner built with the heroProgression text serves as the row table itself; unit
      // banners are appended to it as cells.
      Table rowTable = new TextBanner(this.assets, TextKeys.heroProgression, FontFace.Klepto_Shadow, 16, "soft_orange");
      float cardWidth = UiUtils.scaleDp(55.0F);
      float cardHeight = UiUtils.scaleDp(60.0F);

      // One LevelUpBanner per unit, each 55 by 60 dp with 4dp side gaps and all given the same
      // unitLevel; an empty units array leaves the banner with no cards.
      for(int i = 0; i < this.units.size; ++i) {
         UnitActor unit = this.units.get(i);
         rowTable.add(new LevelUpBanner(this.assets, unit.getUnitInfo(), this.unitLevel, cardWidth, cardHeight)).center().padLeft(UiUtils.scaleDp(4.0F)).padRight(UiUtils.scaleDp(4.0F)).size(cardWidth, cardHeight).padTop(UiUtils.scaleDp(13.0F)).padBottom(UiUtils.scaleDp(UiUtils.scaleDp(5.0F)));
      }

      retVal.add(rowTable);
      return retVal;
   }

   private Stack makeDropRow() {
      Stack retVal = new Stack();
      Table rowTable = new Table();
      // Cards go between two 5dp spacer cells, and items whose count is zero or less are skipped,
      // so if every count is zero only the spacers remain. With no rewards, a single spacer 5.2
      // percent wide keeps the row taking space.
      if(this.rewards.size() > 0) {
         rowTable.add().size(UiUtils.scaleDp(5.0F));
         Iterator<ItemSummary> itemSumIt = this.rewards.iterator();

         while(itemSumIt.hasNext()) {
            ItemSummary indvdlItemSum = itemSumIt.next();
            if(indvdlItemSum.count.intValue() > 0) {
               ItemCard indvdlItemCard = new ItemCard(this.assets, indvdlItemSum.item, indvdlItemSum.count.intValue());
               // Cards are display-only here: with touch disabled, neither the card nor its
               // children react to taps.
               indvdlItemCard.setTouchable(Touchable.disabled);
               rowTable.add(indvdlItemCard).size(UiUtils.widthPercent(9.0F)).padLeft(UiUtils.scaleDp(2.0F)).padRight(UiUtils.scaleDp(2.0F)).padTop(UiUtils.scaleDp(2.0F)).padBottom(UiUtils.scaleDp(0.0F));
            }
         }

         rowTable.add().size(UiUtils.scaleDp(5.0F));
      } else {
         rowTable.add().size(UiUtils.widthPercent(5.2F));
      }

      retVal.add(rowTable);
      return retVal;
   }

   private Table makeButtons() {
      Table buttonTable = new Table();
      // Both buttons are always created, but Re Run is placed only when showReplay is set. Each
      // cell expands, so two buttons sit at opposite corners, and with one the continue button
      // stays on the right.
      this.replayButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.reRun, 14, ButtonStyle.BLUE);
      this.replayButton.addListener(new ReplayListener(this));
      this.continueButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.continueLabel, 14, ButtonStyle.BLUE);
      // Naming the button after the tutorial target lets it be found by actor name.
      this.continueButton.setName(TutorialTarget.VICTORY_CONTINUE_BUTTON.name());
      this.continueButton.addListener(new VictoryContinueListener(this));
      // The 48dp bottom padding lifts the buttons inside the 85dp bottom padding of the content
      // they overlay.
      buttonTable.bottom().pad(0.0F, UiUtils.scaleDp(35.0F), UiUtils.scaleDp(48.0F), UiUtils.scaleDp(35.0F));
      if(this.showReplay) {
         buttonTable.add(this.replayButton).left().expand().bottom();
      }

      buttonTable.add(this.continueButton).right().expand().bottom();
      return buttonTable;
   }

   /**
    * Closes the screen, leaves the fight for the level's panel to run it again, and then shows the
    * prompt directly, without the mode, stage or eligibility checks used by onBackPressed.
    */
   protected void blockInput() {
      // As in onBackPressed, the dialog closes (restarting the main music) before the screen is
      // popped and the prompt appears.
      this.close();
      AppHolder.app.getScreenManager().popScreen();
      AppHolder.app.getPromptManager().showPrompt();
   }

   /**
    * The Continue path shares onBackPressed, so both ways out apply the same prompt rules.
    */
   protected void proceed() {
      this.onBackPressed();
   }

   /**
    * Calls super.onClose rather than this.onClose, because this class's onClose calls back into
    * this method and would recurse.
    */
   @Override
   public void onBackPressed() {
      // Closing first restarts the main screen music and leaves the fight before any prompt can
      // appear.
      super.onClose();
      // Challenge and mountain battles skip the prompt once stage 3 is reached
      if((this.challenge != BattleMode.CHALLENGES_MAGIC_IMMUNE && this.challenge != BattleMode.CHALLENGES_ONLY_DRAGONS && this.challenge != BattleMode.CHALLENGES_PHYSICAL_IMMUNE && this.challenge != BattleMode.THE_MOUNTAIN_CAVES && this.challenge != BattleMode.THE_MOUNTAIN_SUMMIT || !AppHolder.app.getPromptManager().isPastStage(3)) && !AppHolder.app.getPromptManager().isBlocked() && !AppHolder.app.getPromptManager().isShowing() && AppHolder.app.getPromptManager().isEligible()) {
         // Example: in THE_MOUNTAIN_SUMMIT past stage 3 the mode test fails and no prompt shows.
         // In any other mode, or before stage 3, the prompt shows only if it is not blocked, not
         // already showing and eligible.
         AppHolder.app.getPromptManager().showPrompt();
      }

   }

   /**
    * Routes the dialog's own close hook to onBackPressed, so closing through onClose runs the same
    * prompt logic.
    */
   @Override
   protected void onClose() {
      this.onBackPressed();
   }

   /**
    * Starts the main screen music again, undoing the stopMusic in show, before the superclass
    * closes the window.
    */
   @Override
   public void close() {
      AppHolder.app.getSoundManager().playMusic(SoundEvent.main_screen_music.getAssetPath());
      super.close();
   }

}
