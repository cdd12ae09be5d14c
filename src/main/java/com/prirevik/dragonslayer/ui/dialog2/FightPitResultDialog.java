/*
 * Victory modal shown after a fight pit win. The left pane lists each hero with an animated
 * experience row; the right pane holds an exit button. The constructor stores the battle data in
 * package-private fields before building, because FightPitRow reads xpGain and the listeners read
 * units, groups, groupIndex and xpMap. show() plays the win sound after the superclass show.
 * close() switches to main screen music, and both back press and onClose pop to the main screen
 * before closing.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

public class FightPitResultDialog extends VictoryDialog {
  private LabeledButton exitButton;
  /**
   * Style for the "your heroes" title over the unit list.
   */
  private SmoothLabelStyle titleStyle = new SmoothLabelStyle("Klepto", 18, Colors.get("soft_orange"), FontStyle.SHADOW, AppHolder.app.getFontProvider());
  /**
   * One FightPitRow is built per entry, in array order.
   */
  Array<UnitActor> units;
  /**
   * Experience gained, applied equally to every hero row.
   */
  int xpGain;
  /**
   * groupIndex selects the group of stat blocks passed to the comparison panel.
   */
  Array<Array<UnitStatBlock>> groups;
  ObjectFloatMap<UnitStatBlock> xpMap;
  int groupIndex;
  
  @Override
  protected CharSequence getTitle() {
    return this.getRightConfetti();
  }
  
  /**
   * The fields must be assigned before blockInput, since the rows built inside it read xpGain.
   */
  public FightPitResultDialog(int unused, Array<UnitActor> units, int xpGain, Array<Array<UnitStatBlock>> groups, int groupIndex, ObjectFloatMap<UnitStatBlock> xpMap) {
    this.units = units;
    this.xpGain = xpGain;
    this.groups = groups;
    this.xpMap = xpMap;
    this.groupIndex = groupIndex;
    this.blockInput();
  }
  
  /**
   * Builds the content: the left pane frame, then the exit bar in a Stack filling the right pane.
   */
  protected void blockInput() {
    this.buildWindowFrame();
    Stack exitStack = new Stack();
    exitStack.add(this.buildExitBar());
    this.rightContent.add(exitStack).expand().fill();
  }
  
  @Override
  public BaseModalWindow show() {
    BaseModalWindow window = super.show();
    // The sound starts after the superclass show returns, and the same window is returned.
    AppHolder.app.getSoundManager().playSound(SoundEvent.you_won_seq.getAssetPath());
    return window;
  }
  
  protected String getRightConfetti() {
    return TextKeys.youWon.toString();
  }
  
  @Override
  public void onBackPressed() {
    // The screen is popped before the dialog closes; close then switches the music.
    AppHolder.app.getScreenManager().popToMainScreen();
    this.close();
  }
  
  @Override
  protected void onClose() {
    this.onBackPressed();
  }
  
  @Override
  public void close() {
    AppHolder.app.getSoundManager().playMusic(SoundEvent.main_screen_music.getAssetPath());
    super.close();
  }
  
  /**
   * Left pane rows: an empty header table, the reward panel, then a padded empty spacer cell.
   */
  private void buildWindowFrame() {
    Table headerTable = new Table();
    this.leftContent.add(headerTable).pad(UiUtils.scaleDp(5.0F));
    this.leftContent.row();
    this.leftContent.add(this.buildRewardPanel()).padBottom(UiUtils.scaleDp(15.0F)).padTop(UiUtils.scaleDp(20.0F));
    this.leftContent.row();
    this.leftContent.add().pad(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(30.0F));
  }
  
  private Stack buildRewardPanel() {
    Stack panel = new Stack();
    Table unitTable = new Table();
    // Table.pad takes top, left, bottom, right, here 15, 20, 10 and 19 scaled dp.
    unitTable.pad(UiUtils.scaleDp(15.0F), UiUtils.scaleDp(20.0F), UiUtils.scaleDp(10.0F), UiUtils.scaleDp(19.0F));
    unitTable.center().defaults();
    // No row() inside the loop, so all heroes share one row of 65 dp cells.
    for(int index = 0; index < this.units.size; ++index) {
      UnitActor unit = this.units.get(index);
      FightPitRow row = new FightPitRow(this, unit.getUnitInfo());
      row.defaults().size(UiUtils.scaleDp(20.0F));
      unitTable.add(row).center().padLeft(UiUtils.scaleDp(4.0F)).padRight(UiUtils.scaleDp(4.0F)).size(UiUtils.scaleDp(65.0F));
    }
    Button infoButton = UiFactory.createButtonFromPaths(this.assets, "base/info", "base/info");
    infoButton.addListener(new FightPitInfoListener(this));
    Table infoTable = new Table();
    infoTable.right().padLeft(UiUtils.scaleDp(15.0F));
    // The -30 right pad matches the 30 dp button width, letting the button overhang the title's
    // right edge.
    infoTable.add(infoButton).width(UiUtils.scaleDp(30.0F)).height(UiUtils.scaleDp(30.0F)).padRight(UiUtils.scaleDp(-30.0F)).top().right();
    Stack titleStack = new Stack();
    titleStack.add(new StyledLabel(TextKeys.yourHeroes, this.titleStyle, AppHolder.app.getFontProvider()));
    titleStack.add(infoTable);
    Table contentTable = new Table();
    contentTable.add(titleStack).top();
    contentTable.row();
    contentTable.add(unitTable).top();
    // A black box at 0.5 alpha, added first so it draws behind the content.
    panel.add(UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.5F, true));
    panel.add(contentTable);
    return panel;
  }
  
  private Table buildExitBar() {
    Table bar = new Table();
    this.exitButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.exitButtonText, 14, ButtonStyle.BLUE);
    this.exitButton.addListener(new FightPitExitListener(this));
    // Pads 48 dp from the bottom and 35 dp on each side, with no top pad.
    bar.bottom().pad(0.0F, UiUtils.scaleDp(35.0F), UiUtils.scaleDp(48.0F), UiUtils.scaleDp(35.0F));
    bar.add(this.exitButton).center().expand().bottom();
    return bar;
  }
}
