/*
 * Per-hero cell in the fight pit result. It stacks a hidden level-up label over an experience bar,
 * then an XP line showing the gain. The constructor checks whether the gain crosses the current
 * level's threshold while the hero is below the team's max hero level. If so, it shows level-up,
 * increments the stat block's level, rebinds the bar at zero and adds the leftover fraction.
 * Otherwise it sets the bar to the current fraction and adds the post-gain fraction.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.herocard.ExperienceBar;
import com.prirevik.dragonslayer.text.TextKeys;

class FightPitRow extends Table {
  final FightPitResultDialog owner;
  private StyledLabel gainLabel;
  private StyledLabel titleLabel;
  private Label levelUpLabel;
  private ExperienceBar progressBar;
  
  FightPitRow(FightPitResultDialog dialog, UnitStatBlock stats) {
    this.gainLabel = new StyledLabel("", new SmoothLabelStyle("Swanse", 12, Colors.get("bright_green"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
    this.titleLabel = new StyledLabel(TextKeys.xp, new SmoothLabelStyle("Swanse", 12, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
    this.levelUpLabel = new StyledLabel(TextKeys.levelUp, new SmoothLabelStyle("Swanse", 14, Colors.get("bright_green"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
    this.owner = dialog;
    this.progressBar = new ExperienceBar(dialog.assets);
    this.progressBar.setHero(stats, BattleMode.FIGHT_PIT);
    Table gainTable = new Table();
    gainTable.add(this.titleLabel);
    gainTable.add(this.gainLabel);
    // The negative bottom pad overlaps the label onto the bar; toFront below keeps it drawn on
    // top.
    this.add(this.levelUpLabel).padBottom(UiUtils.scaleDp(-15.0F));
    this.row();
    this.add(this.progressBar).size(UiUtils.scaleDp(60.0F), UiUtils.scaleDp(75.0F));
    this.row();
    this.add(gainTable);
    this.levelUpLabel.setVisible(false);
    this.setGainText(dialog.xpGain);
    this.levelUpLabel.toFront();
    int xp = stats.getXp();
    int level = stats.getLevel();
    // The level cap comes from the player's team level.
    int maxLevel = TeamLevelStats.getMaxHeroLevel(AppHolder.app.getPlayerState().getTeamLevel());
    // A strict > means reaching the threshold exactly does not level up. Example: xp 80, gain 50,
    // threshold 100, below max: 130 > 100, so the remainder is 30 and the bar adds 30 over the
    // next level's threshold.
    if(dialog.xpGain + xp > UnitStats.getExpToLevel(stats.getLevel()) && level < maxLevel) {
      this.showLevelUp();
      // Experience beyond the threshold carries over into the next level
      int remainder = xp + dialog.xpGain - UnitStats.getExpToLevel(stats.getLevel());
      // This changes the caller's stat block; the rebind on the next line reads the new level.
      stats.setLevel(stats.getLevel() + 1);
      this.progressBar.setHero(stats, BattleMode.FIGHT_PIT);
      this.progressBar.setProgress(0.0F);
      this.setProgress((float)remainder / UnitStats.getExpToLevel(stats.getLevel()));
    } else {
      // The float cast avoids integer division, so 40/100 gives 0.4, not 0.
      this.progressBar.setProgress((float)xp / UnitStats.getExpToLevel(stats.getLevel()));
      this.setProgress((float)(stats.getXp() + dialog.xpGain) / UnitStats.getExpToLevel(stats.getLevel()));
    }
    
  }
  
  /**
   * Formats, for example, 50 as "+ 50".
   */
  public void setGainText(int amount) {
    this.gainLabel.setText(String.format("+ %d", Integer.valueOf(amount)));
  }
  
  public void showLevelUp() {
    this.levelUpLabel.setVisible(true);
  }
  
  /**
   * Forwards the target fraction to the bar's addProgress.
   */
  public void setProgress(float progress) {
    this.progressBar.addProgress(progress);
  }
}
