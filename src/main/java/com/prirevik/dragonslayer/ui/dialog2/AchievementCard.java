/*
 * Shows one quest as a card row: icon on the left, then title, wrapped description and a strip of
 * rewards, then a progress label and one button on the right. The constructor creates the labels
 * and the button through helper methods before placing them, so those helpers must run first.
 * Every frame, act re-reads the progress text and restyles the button from the owner's session, so
 * the card follows session changes without being rebuilt. A tap reaches onClaimClicked through
 * AchievementClaimListener, which either claims the quest or follows the quest's button action and
 * closes the owner.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;
import java.util.Iterator;

public class AchievementCard extends Table {
   final QuestsScreen owner;
   private int questId;
   private Table iconTable;
   private Label titleLabel;
   private Label descriptionLabel;
   private Label progressLabel;
   private TextButton claimButton;
   private Table rewardsTable;

   public AchievementCard(QuestsScreen owner, AtlasSkin skin, int questId) {
      this.owner = owner;
      this.questId = questId;
      this.getAnchor();
      this.getBubble();
      this.iconTable = new Table();
      // Fills iconTable, so it relies on the table created on the line above.
      this.isDismissable();
      Table claimColumn = new Table();
      claimColumn.add(this.progressLabel);
      claimColumn.row();
      // The negative top pad pulls the button up so it partly overlaps the progress label above
      // it.
      claimColumn.add(this.claimButton).padTop(UiUtils.scaleDp(-10.0F)).width(UiUtils.scaleDp(100.0F));
      // Moving the label to the end of claimColumn's children draws it after, and so over, the
      // button where the negative pad makes them overlap.
      this.progressLabel.toFront();
      Table titleTable = new Table();
      titleTable.setBackground(skin.getDrawable("base/title_bg_small"));
      titleTable.add(this.titleLabel).left().expand();
      this.rewardsTable = new Table();
      this.rewardsTable.setBackground(skin.getDrawable("base/awards_panel_small"));
      this.rewardsTable.pad(UiUtils.scaleDp(4.0F), 0.0F, UiUtils.scaleDp(4.0F), 0.0F);
      // Needs rewardsTable to exist and be padded first, since it fills that table in place.
      this.buildRewards();
      Table infoTable = new Table();
      infoTable.pad(UiUtils.scaleDp(4.0F));
      infoTable.add(titleTable).expandX().fillX();
      infoTable.row();
      infoTable.add(this.descriptionLabel).expandX().fillX().padLeft(UiUtils.scaleDp(4.0F));
      infoTable.row();
      infoTable.add(this.rewardsTable).expandX().fillX().padLeft(UiUtils.scaleDp(4.0F));
      infoTable.row();
      // This empty expanding cell takes the spare height, so title, description and rewards stay
      // packed at the top.
      infoTable.add().expand();
      this.pad(UiUtils.scaleDp(4.0F));
      this.add(this.iconTable);
      this.add(infoTable).expand().fill();
      this.add(claimColumn).padRight(UiUtils.scaleDp(4.0F));
   }

   /**
    * Reads the name and description from QuestStats by questId. Wrapping lets a long description
    * break across lines within the width that infoTable gives it.
    */
   private void getAnchor() {
      this.setBackground(this.owner.assets.getDrawable("base/list_panel_smalll"));
      this.titleLabel = UiFactory.createLabel(QuestStats.getLocalizedName(this.questId), FontFace.Klepto, 24, "white");
      this.descriptionLabel = UiFactory.createLabel(QuestStats.getLocalizedDescription(this.questId), FontFace.Swanse, 16, "soft_orange");
      this.descriptionLabel.setWrap(true);
      this.progressLabel = UiFactory.createLabel(this.getProgressText(), FontFace.Swanse_Shadow, 16, "white");
   }

   private void getBubble() {
      // The starting text comes from show(), so it is the claim caption only if the quest is
      // already completable.
      this.claimButton = UiFactory.createLabeledButtonSized(this.owner.assets, this.show(), 16, ButtonStyle.BLUE);
      this.claimButton.setName(TutorialTarget.ACHIEVEMENT_WINDOW_CLAIM_ACHIEVEMENT.name());
      this.claimButton.addListener(new AchievementClaimListener(this));
   }

   // claims the quest when it is complete, otherwise follows the quest's button action
   final void onClaimClicked(InputEvent event) {
      if(QuestHelper.isCompletable(this.questId, this.owner.session)) {
         this.isInteractive();
      } else {
         ActionRouter.openLink(QuestStats.getButtonAction(this.questId), "achievements");
         // After following the quest's link, the owner closes at once, without the animation.
         this.owner.dismiss(0, false);
      }

   }

   /**
    * Claims the quest: it shows the reward dialog, sends the completion request, then calls
    * blockInput on the owner.
    */
   private void isInteractive() {
      (new DailyQuestDialog(this.questId)).show();
      ServerRequests.completeQuest(this.questId);
      this.owner.blockInput();
   }

   /**
    * Clears the table first, so calling this again does not stack a second icon. Stack draws later
    * children on top, so the border frame lies over the quest icon in a 75 dp square.
    */
   private void isDismissable() {
      this.iconTable.clearChildren();
      Stack iconStack = new Stack();
      iconStack.add(new Image(this.owner.assets.getDrawable(QuestStats.getIcon(this.questId)), Scaling.fit));
      iconStack.add(new Image(this.owner.assets.getDrawable("base/quest_border")));
      this.iconTable.add(iconStack).size(UiUtils.scaleDp(75.0F));
   }

   /**
    * Rebuilds the strip as a heading and then one RewardItemTable per reward. With no rewards,
    * only the heading shows. The trailing expanding cell pushes the items to the left.
    */
   private void buildRewards() {
      this.rewardsTable.clearChildren();
      this.rewardsTable.add(UiFactory.createLabel(TextKeys.questAwards, FontFace.Swanse, 16, "soft_blue")).left().padLeft(UiUtils.scaleDp(4.0F)).padRight(UiUtils.scaleDp(4.0F));
      Iterator rewardIterator = QuestStats.getRewards(this.questId, this.owner.session).iterator();

      while(rewardIterator.hasNext()) {
         Reward reward = (Reward)rewardIterator.next();
         this.rewardsTable.add(new RewardItemTable(this.owner.assets, reward)).padRight(UiUtils.scaleDp(4.0F));
      }

      this.rewardsTable.add().expandX();
   }

   private void onBackPressed() {
      this.progressLabel.setText(this.getProgressText());
   }

   /**
    * Runs every frame, so the progress text and the button state always match the session.
    */
   @Override
   public void act(float delta) {
      super.act(delta);
      this.onBackPressed();
      this.updateClaimButton();
   }

   /**
    * The button shows when the quest is completable or has a non-empty button action. For example,
    * an incomplete quest with an empty action hides it. The style drawables are swapped to green
    * when completable and to blue otherwise.
    */
   private void updateClaimButton() {
      boolean completable = QuestHelper.isCompletable(this.questId, this.owner.session);
      this.claimButton.setVisible(completable || !QuestStats.getButtonAction(this.questId).isEmpty());
      this.claimButton.setText(this.show().toString());
      if(completable) {
         this.claimButton.getStyle().up = this.owner.assets.getDrawable(ButtonStyle.GREEN.offPath);
         this.claimButton.getStyle().down = this.owner.assets.getDrawable(ButtonStyle.GREEN.onPath);
      } else {
         this.claimButton.getStyle().up = this.owner.assets.getDrawable(ButtonStyle.BLUE.offPath);
         this.claimButton.getStyle().down = this.owner.assets.getDrawable(ButtonStyle.BLUE.onPath);
      }

   }

   private CharSequence getProgressText() {
      return QuestHelper.getProgressText(this.questId, this.owner.session);
   }

   /**
    * Gives the claim caption while the quest is completable, and the quest's localized extra text
    * otherwise.
    */
   private CharSequence show() {
      return QuestHelper.isCompletable(this.questId, this.owner.session)?TextKeys.questClaimAwards:QuestStats.getLocalizedExtra(this.questId);
   }
}
