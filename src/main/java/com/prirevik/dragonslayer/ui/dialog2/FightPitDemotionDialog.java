/*
 * Modal that tells the player they dropped to a lower fight pit tier. It holds a banner with the
 * mode's trophy icon and tier label, and a close button wired through DemotionCloseListener. Every
 * close() call runs the CLEAR_FIGHT_PIT_DEMOTION command against the current player state before
 * the superclass close.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

public class FightPitDemotionDialog extends DialogWindow {

  public FightPitDemotionDialog(ArenaMode mode, int tier) {
    super(TextKeys.fightPitDemotionTitle.toString());
    TextBanner banner = new TextBanner(this.assets, TextKeys.youHaveDemoted);
    Image trophyImage = new Image(this.assets, UiUtils.getTrophyIcon(mode));
    banner.add(trophyImage).expand();
    banner.row();
    Label tierLabel = UiFactory.createColoredLabel(UiUtils.getTrophyLabel(mode, tier), FontFace.Klepto_Shadow, 28, UiUtils.getTrophyColor(mode));
    // The negative top pad pulls the tier label 16 scaled dp up onto the trophy.
    banner.add(tierLabel).padTop(UiUtils.scaleDp(-16.0F));
    TextButton closeButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.ahShucks,FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
    closeButton.addListener(new DemotionCloseListener(this));
    this.backgroundContent.add(banner).uniformX().fillX();
    this.backgroundContent.row();
    this.backgroundContent.add(closeButton);
  }
  
  @Override
  public void close() {
    // Only the command type and player state are passed; the other four arguments are null.
    CommandHandler.handleCommand(GameCommandType.CLEAR_FIGHT_PIT_DEMOTION, null, null, AppHolder.app.getPlayerState(), null, null);
    super.close();
  }
}
