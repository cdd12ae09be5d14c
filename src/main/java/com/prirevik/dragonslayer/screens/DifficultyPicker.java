/*
 * Builds a horizontally scrolling strip with one difficulty card per tier that GameModes reports
 * unlocked, along with play buttons, arrows and an attempts and cooldown header. Every frame, act
 * scales and fades each card by its distance from the pane's centre, and the most opaque card
 * counts as the selection. The play, locked, arrow and card listeners read or change that
 * selection through getSelected, stepSelection or direct scrolls. When a drag ends the strip snaps
 * to the selected card, and after the first layout it scrolls to the card saved in the dialog's
 * preferences.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.SummaryStyle;
import com.prirevik.dragonslayer.ui.dialog2.TitledPanel;

import java.util.ArrayList;
import java.util.List;

class DifficultyPicker
  extends TitledPanel
{
  final DifficultyDialog dialog;
  /**
   * Holds cards in tier order, only for tiers unlocked when the picker was built; positions in
   * this list serve as the preference value and decide which arrows show.
   */
  private List<DifficultyCard> cards = new ArrayList();
  ScrollPane scrollPane2;
  /**
   * Side length of each square card, and the unit for the distance ratio computed in act.
   */
  float cardSize = com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(23.0F);
  
  /**
   * These are the lowest scale and alpha act gives to cards far from the centre, so distant cards
   * stay visible.
   */
  private float minScale = 0.6F;
  private float minAlpha = 0.3F;
  /**
   * Set once the first scroll to the saved preference has run.
   */
  private boolean initialScrollDone;
  /**
   * The last tier passed to updateButtons; it is null until the first act, so the buttons are set
   * on the first frame.
   */
  private Tier selected = null;
  private Label timerLabel = UiFactory.createColoredLabel(TextKeys.chooseDifficultyCooldown.format(""), FontFace.Klepto_Shadow, 16, CommonColors.getWhite());
  private Label countLabel = UiFactory.createColoredLabel(TextKeys.chooseDifficultyAttemptsLeft.format(Integer.valueOf(0)), FontFace.Klepto_Shadow, 16, CommonColors.getWhite());
  private Label readyLabel;
  private Button playButton;
  private Button lockedButton;
  private Button leftButton;
  private Button rightButton;
  /**
   * True while the user pans, drags or flings; act clears it when that stops, which triggers the
   * snap.
   */
  private boolean wasScrolling;
  
  public DifficultyPicker(DifficultyDialog dialog, AtlasSkin skin, BattleMode level)
  {
    super(skin, TextKeys.chooseDifficultySubheading.toString(), com.prirevik.dragonslayer.enummap.UiUtils.getZoneColor(level), SummaryStyle.NORMAL);
    this.dialog = dialog;
    countLabel.setAlignment(16);
    

    readyLabel = UiFactory.createColoredLabel(TextKeys.chooseDifficultyNoAttempts, FontFace.Klepto_Shadow, 16, CommonColors.getWhite());
    readyLabel.setAlignment(16);
    
    playButton = UiFactory.createLabeledButtonSized(skin, TextKeys.play, 16, ButtonStyle.BLUE);
    playButton.addListener(new DifficultySelectListener(this, dialog));
    
    lockedButton = UiFactory.createLabeledButtonSized(skin, TextKeys.play, 16, ButtonStyle.GRAY);
    lockedButton.addListener(new LockedClickListener(this, dialog));
    
    Table cardTable = new Table();
    // Spacer cells 1.5 card widths wide at both ends let the first and last cards be scrolled
    // toward the middle of the pane.
    cardTable.add().width(cardSize * 1.5F);
    
    // Tiers that GameModes does not report unlocked get no card, so list positions and tier
    // ordinals may not line up.
    for (Tier diff : Tier.values())
    {
      if (GameModes.isUnlocked(level, diff))
      {
        DifficultyCard card = new DifficultyCard(dialog, cardSize, diff);
        cards.add(card);
        cardTable.add(card).size(cardSize);
        card.setTouchable(Touchable.enabled);
        card.addListener(new CardClickListener(this, dialog, card));
      }
    }
    
    cardTable.add().width(cardSize * 1.5F);
    // The strip starts fully transparent, and the tween started on the app's tween manager has
    // target 1.
    cardTable.getColor().a = 0.0F;
    
    Tween.to(cardTable, 3, 0.2F).target(1.0F).start(AppHolder.app.getTweenManager());
    
    scrollPane2 = new ScrollPane(cardTable);
    scrollPane2.setScrollingDisabled(false, true);
    // A zero fling time stops momentum, so motion ends when the finger lifts and the snap in act
    // follows.
    scrollPane2.setFlingTime(0.0F);
    
    Image darkOverlay = UiFactory.createColoredBox(skin, 0.0F, 0.0F, 0.0F, 0.5F, false);
    Table overlay = new Table();
    overlay.add(darkOverlay).expandX().fillX().height(com.prirevik.dragonslayer.enummap.UiUtils.heightPercent(10.0F));
    

    leftButton = UiFactory.createButtonFromPaths(skin, "base/button_mapNav_left", "base/button_mapNav_left_on");
    leftButton.addListener(new PreviousPageListener(this, dialog));
    
    rightButton = UiFactory.createButtonFromPaths(skin, "base/button_mapNav_right", "base/button_mapNav_right_on");
    rightButton.addListener(new NextPageListener(this, dialog));
    
    Table navTable = new Table();
    navTable.add(leftButton).expand().left().size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(50.0F), com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(75.0F)).padLeft(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-15.0F));
    navTable.add(rightButton).expand().right().size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(50.0F), com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(75.0F)).padRight(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-15.0F));
    
    Stack mid = new Stack();
    mid.add(overlay);
    mid.add(scrollPane2);
    mid.add(navTable);
    
    Stack headerStack = new Stack();
    headerStack.add(countLabel);
    headerStack.add(readyLabel);
    
    leftFrame.add(timerLabel).expandX().uniformX().left();
    leftFrame.add(countLabel).expandX().uniformX().right();
    leftFrame.row();
    leftFrame.add().colspan(3).expand().fill();
    
    rightFrame.add(mid).expand().fill();
    
    Stack buttons = new Stack();
    buttons.add(lockedButton);
    buttons.add(playButton);
    // The play button starts visible, and updateButtons swaps the two once act sees the first
    // selection.
    lockedButton.setVisible(false);
    
    Stack bottom = new Stack();
    Table buttonsCentered = new Table();
    buttonsCentered.add(buttons).minWidth(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(20.0F)).expand().bottom().padBottom(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(-20.0F));
    
    bottom.add(buttonsCentered);
    bottom.add(navTable);
    
    innerFrame.add(bottom).expand().fill();
    
    // Fills the header from the current stats before the first frame.
    rebuildHeader();
  }
  




  @Override
  public void act(float delta)
  {
    super.act(delta);
    
    // One pooled vector is reused for every card and returned after the loop.
    Vector2 scratchVector = Pools2.obtainVector2();
    for (DifficultyCard card : cards)
    {
      // Takes the card's horizontal centre in pane coordinates and subtracts half the pane width,
      // which gives the card's offset from the pane centre.
      scratchVector.x = (cardSize / 2.0F);
      scratchVector.y = 0.0F;
      scratchVector = card.localToAscendantCoordinates(scrollPane2, scratchVector);
      scratchVector.x -= scrollPane2.getWidth() / 2.0F;
      
      // For example, a card one width off centre has a ratio of 1, giving alpha 0.5 and scale
      // 0.75; at two widths it would get alpha 0 and scale 0.5, clamped to 0.3 and 0.6.
      float diffRatio = Math.abs(0.0F - scratchVector.x) / cardSize;
      float fade = diffRatio * 0.5F;
      float scale = diffRatio * 0.25F;
      card.getColor().a = MathUtils.clamp(1.0F - fade, minAlpha, 1.0F);
      card.setScale(MathUtils.clamp(1.0F - scale, minScale, 1.0F));
    }
    Pools2.freeVector2(scratchVector);
    
    // Waits until layout has given the pane a scroll width, since scrolling to a card needs its
    // laid-out position.
    if ((!initialScrollDone) && (scrollPane2.getScrollWidth() > 0.0F))
    {
      initialScrollDone = true;
      scrollToPreference();
    }
    
    // The selection comes from the alphas set above, so this must follow the fade loop.
    Tier newSelected = getSelected();
    if (newSelected != selected)
    {
      selected = newSelected;
      updateButtons(newSelected);
    }
    
    // Once a drag, pan or fling seen on an earlier frame has stopped, the strip snaps to the card
    // that ended up most opaque.
    if ((wasScrolling) && (!scrollPane2.isPanning()) && (!scrollPane2.isDragging()) && (!scrollPane2.isFlinging()))
    {
      wasScrolling = false;
      scrollToSelected();
    }
    else if ((scrollPane2.isPanning()) || (scrollPane2.isDragging()) || (scrollPane2.isFlinging()))
    {
      wasScrolling = true;
    }
    
    // The arrows show by default and are hidden at the ends: the left one on the first card, the
    // right one on the last, and both when there is only one card.
    leftButton.setVisible(true);
    rightButton.setVisible(true);
    
    int i = 0;
    for (DifficultyCard card : cards)
    {
      if (card.getDifficulty() == selected)
      {
        if (cards.size() == 1)
        {
          leftButton.setVisible(false);
          rightButton.setVisible(false);
        }
        else if (i == 0)
        {
          leftButton.setVisible(false);
        }
        else if (i == cards.size() - 1)
        {
          rightButton.setVisible(false);
        }
      }
      i++;
    }
  }
  
  private void scrollToSelected()
  {
    // Centres the pane on the card of the current selection; with no cards, nothing scrolls.
    Tier sel = getSelected();
    for (DifficultyCard card : cards)
    {
      if (card.getDifficulty() == sel)
      {
        scrollPane2.scrollTo(card.getX(), card.getY(), cardSize, cardSize, true, true);
      }
    }
  }
  
  private void updateButtons(Tier diff)
  {
    // Shows the gray locked button in place of play when the player has not unlocked this tier, so
    // the two are never visible together.
    if (!UnlockStats.isUnlockedInDungeon(AppHolder.app.getPlayerState(), dialog.level, diff))
    {
      lockedButton.setVisible(true);
      playButton.setVisible(false);
    }
    else
    {
      lockedButton.setVisible(false);
      playButton.setVisible(true);
    }
  }
  
  private void scrollToPreference()
  {
    // The preference is read as a 1-based card position; libGDX returns 0 for a missing key, and
    // both 0 and values above the card count fall back to the first card. For example, a
    // preference of 2 with three cards centres cards.get(1).
    if (dialog.prefs.getInteger("difficultyPreference") > cards.size())
    {
      DifficultyCard card = cards.get(0);
      scrollPane2.scrollTo(card.getX(), card.getY(), cardSize, cardSize, true, true);
    }
    else if (dialog.prefs.getInteger("difficultyPreference") != 0)
    {
      DifficultyCard card = cards.get(dialog.prefs.getInteger("difficultyPreference") - 1);
      scrollPane2.scrollTo(card.getX(), card.getY(), cardSize, cardSize, true, true);
    }
    else
    {
      DifficultyCard card = cards.get(0);
      scrollPane2.scrollTo(card.getX(), card.getY(), cardSize, cardSize, true, true);
    }
  }
  
  void stepSelection(int step)
  {
    // Centres the card whose tier ordinal equals the selection's ordinal plus step. For example,
    // with cards for ordinals 0, 1 and 3, a selection at ordinal 1 and a step of 1, there is no
    // ordinal 2, so nothing moves.
    Tier sel = getSelected();
    int selNum = sel.ordinal();
    DifficultyCard selCard = null;
    
    for (DifficultyCard card : cards)
    {
      if (card.getDifficulty().ordinal() == selNum + step)
      {
        selCard = card;
      }
    }
    
    if (selCard != null)
    {
      scrollPane2.scrollTo(selCard.getX(), selCard.getY(), cardSize, cardSize, true, true);
    }
  }
  
  // The most opaque card is the one closest to the center of the scroll pane.
  final Tier getSelected()
  {
    // The strict greater-than keeps the earliest card when alphas tie; with no cards the result
    // falls back to Tier.ONE.
    DifficultyCard bestCard = null;
    for (DifficultyCard card : cards)
    {
      if ((bestCard == null) || (card.getColor().a > bestCard.getColor().a))
      {
        bestCard = card;
      }
    }
    return bestCard != null ? bestCard.getDifficulty() : Tier.ONE;
  }
  
  public void rebuildHeader()
  {
    // A mode without a count key counts as 0 attempts, so only the no-attempts label shows.
    int count = dialog.countKey == null ? 0 : AppHolder.app.getPlayerState().getStatDefault(dialog.countKey);
    if (count > 0)
    {
      if (readyLabel != null)
      {
        readyLabel.setVisible(false);
      }
      if (countLabel != null)
      {
        countLabel.setText(TextKeys.chooseDifficultyAttemptsLeft.format(Integer.valueOf(count)));
        countLabel.setVisible(true);
      }
      
      // The remaining cooldown is the stored stat minus server time; for example, a stat 5000
      // above serverNow gives 5000, which is formatted for the timer label. A missing key means no
      // cooldown.
      long cdTime = dialog.timeKey == null ? 0L : AppHolder.app.getPlayerState().getLongStat(dialog.timeKey) - GameTime.serverNow();
      if (cdTime > 0L)
      {
        if (timerLabel != null)
        {
          timerLabel.setVisible(true);
          timerLabel.setText(TextKeys.chooseDifficultyCooldown.format(LocalizedStrings.formatDuration(cdTime, 2)));
        }
        
      }
      else if (timerLabel != null)
      {
        timerLabel.setVisible(false);
      }
    }
    else
    {
      if (readyLabel != null)
      {
        readyLabel.setVisible(true);
      }
      if (countLabel != null)
      {
        countLabel.setVisible(false);
      }
      if (timerLabel != null)
      {
        timerLabel.setVisible(false);
      }
    }
  }
}
