/*
 * Screen for picking a difficulty tier of one battle mode. It puts the mode name in the currency
 * bar, hosts a DifficultyPicker, and decides whether a chosen tier may start. The constructor
 * takes the mode's attempt-count and cooldown stat keys from GameModes, and the picker reads them
 * to build its header. A TimestampedTask listener refreshes that header. attemptStart is the entry
 * used by both play buttons, and it opens DifficultyBattleInfoScreen only when the tier is
 * unlocked, attempts remain and no cooldown is running.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.game.data.Tier;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;

public class DifficultyDialog
  extends BaseScreen
{
  BattleMode level;
  /**
   * These are the stat key for remaining attempts and the key for the cooldown end time; either
   * may be null, which attemptStart treats as zero attempts or as no cooldown.
   */
  String countKey;
  TimerType timeKey;
  DifficultyPicker picker;
  /**
   * Holds the saved difficulty position that the picker reads and its play listener writes.
   */
  Preferences prefs;
  
  public DifficultyDialog(BattleMode level)
  {
    super("DifficultyChooser");
    this.level = level;
    countKey = GameModes.getResetKey(level);
    timeKey = GameModes.getCooldownKey(level);
    prefs = Gdx.app.getPreferences("rpgPrefs");
    // Registered before createUI assigns the picker, which is why the listener checks the picker
    // for null.
    registerListener(TimestampedTask.class, new EventRefreshListener2(this));
  }
  
  @Override
  public void createUI()
  {
    super.createUI();
    StyledLabel label = UiFactory.createLabel(LocalizedStrings.getGameModeName(level), FontFace.Klepto_Shadow, 30, "white");
    Table wrapper = new Table();
    
    wrapper.setBackground(assets.getDrawable("base/hud_texture"));
    wrapper.add(label);
    
    currencyBar.getContainer().setActor(wrapper);
    
    picker = new DifficultyPicker(this, assets, level);
    contentTable.add(picker).expand().fill().pad(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(10.0F)).padTop(UiUtils.scaleDp(20.0F));
  }
  

  /**
   * The checks run in a fixed order: unlock, then attempts, then cooldown; each failure shows its
   * own toast on the current screen and stops there.
   */
  void attemptStart(Tier diff)
  {
    if (UnlockStats.isUnlockedInDungeon(AppHolder.app.getPlayerState(), level, diff))
    {
      // A mode without a count key gets 0 attempts and always takes the no-attempts branch.
      int count = countKey == null ? 0 : AppHolder.app.getPlayerState().getStatDefault(countKey);
      if (count <= 0)
      {
        AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.chooseDifficultyNoAttempts);
      }
      else
      {
        // This is positive while the stored cooldown end lies after server time; for example, an
        // end 1000 past now gives 1000 and blocks the start.
        long cdTime = timeKey == null ? 0L : AppHolder.app.getPlayerState().getLongStat(timeKey) - GameTime.serverNow();
        if (cdTime > 0L)
        {
          AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.chooseDifficultyWaitCooldown);
        }
        else
        {
          DifficultyBattleInfoScreen infoScreen = new DifficultyBattleInfoScreen(level, diff);
          AppHolder.app.getScreenManager().showScreen(infoScreen);
        }
      }
    }
    else
    {
      // The toast names the unlockable for this mode and tier and the team level it requires.
      Unlockable required = Unlockable.fromDungeon(level, diff);
      AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.teamLevelLocked.format(LocalizedStrings.getUnlockableName(required), Integer.valueOf(UnlockStats.getTeamLevelReq(required))).toString());
    }
  }
  

  @Override
  protected void addBackground()
  {
    // A grayscale copy of the image at half alpha, filling the root stack, forms the screen's
    // background.
    ShadedImage image = new ShadedImage(assets.getDrawable("base/chests_background"));
    image.getColor().a = 0.5F;
    image.setGrayscale(true);
    image.setFillParent(true);
    rootStack.add(image);
  }
}
