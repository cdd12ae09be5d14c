/*
 * Overlay screen that shows one shop card for the summit mode and one for the caves mode, under a
 * title bar placed in the currency bar. The title bar holds the menu label and an info button.
 * rebuildLevelButtons clears and rebuilds the card table, then caches whether each mode is open.
 * refresh runs on every TimestampedTask event, compares those cached flags to the live player
 * state, and rebuilds only on a mismatch. The background is a half-transparent grayscale image
 * that fills the root stack.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.TimestampedTask;
import com.prirevik.dragonslayer.game.campaign.GameModes;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.ui.dialog2.ShopItemCard;
import com.prirevik.dragonslayer.ui.dialog2.SummaryStyle;

/** Allows user to choose between mountain summit and mountain caves */
public class MountainChooserScreen extends BaseScreen {

    /**
     * Value of GameModes.isOpen for the summit mode at the last rebuild; refresh compares against
     * it.
     */
    boolean summitCompleted = false;
    /**
     * Value of GameModes.isOpen for the caves mode at the last rebuild; refresh compares against
     * it.
     */
    boolean cavesCompleted = false;

    public MountainChooserScreen() {
        super("TheMountainChooserScreen");

        // Every TimestampedTask event leads to refresh, which does nothing unless a mode's open
        // state moved.
        registerListener(TimestampedTask.class, new MountainChooserRefreshListener(this));
    }

    @Override
    public void createUI() {
        super.createUI();
        ShadedButton helpButton = new ShadedButton(assets.getDrawable("base/info"));
        helpButton.addListener(new HelpInfoListener(this));


        StyledLabel labelTitle = UiFactory.createLabel(TextKeys.menuMountain, FontFace.Klepto_Shadow, 30, "white");
        
        Table titleTable = new Table();
        titleTable.setBackground(assets.getDrawable("base/hud_texture"));
        titleTable.add(labelTitle);
        // The right padding of -35dp is larger than the 30dp button, so the cell claims less width
        // than the button draws and the button hangs past the title's right edge.
        titleTable.add(helpButton).size(UiUtils.scaleDp(30f)).padRight(UiUtils.scaleDp(-35f));
        currencyBar.getContainer().setActor(titleTable);
        // Builds the cards and records the open flags that later refresh calls compare against.
        rebuildLevelButtons();
    }

    final void refresh() {
        // Either flag differing triggers a rebuild. The else-if means a single rebuild when both
        // changed, since the rebuild re-reads both flags anyway.
        if (GameModes.isOpen(BattleMode.THE_MOUNTAIN_SUMMIT, AppHolder.app.getPlayerState()) != summitCompleted) {
            rebuildLevelButtons();
        } else if (GameModes.isOpen(BattleMode.THE_MOUNTAIN_CAVES, AppHolder.app.getPlayerState()) != cavesCompleted) {
            rebuildLevelButtons();
        }
    }

    private void rebuildLevelButtons() {
        // Old cards are cleared first, so repeated rebuilds never stack duplicate cards.
        contentTable.clearChildren();
        ShopItemCard mountainSummitCard = new ShopItemCard(assets, BattleMode.THE_MOUNTAIN_SUMMIT, SummaryStyle.NORMAL);
        ShopItemCard mountainCavesCard = new ShopItemCard(assets, BattleMode.THE_MOUNTAIN_CAVES, SummaryStyle.NORMAL);

        // uniform() gives both cards equal size. The -3dp paddings on their facing sides (right on
        // the summit card, left on the caves card) pull the two cards toward each other.
        contentTable.add(mountainSummitCard).expand().fill().uniform().pad(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(25f)).padBottom(UiUtils.scaleDp(15f)).padRight(UiUtils.scaleDp(-3f));
        contentTable.add(mountainCavesCard).expand().fill().uniform().pad(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(25f)).padBottom(UiUtils.scaleDp(15f)).padLeft(UiUtils.scaleDp(-3f));

        // Recorded after the cards are built. refresh rebuilds once the live values stop matching
        // these.
        summitCompleted = GameModes.isOpen(BattleMode.THE_MOUNTAIN_SUMMIT, AppHolder.app.getPlayerState());
        cavesCompleted = GameModes.isOpen(BattleMode.THE_MOUNTAIN_CAVES, AppHolder.app.getPlayerState());
    }

    @Override
    protected void addBackground() {
        ShadedImage background = new ShadedImage(assets.getDrawable("base/chests_background"));
        // Half alpha plus grayscale dims the background artwork behind the cards.
        background.getColor().a = 0.5f;
        background.setGrayscale(true);
        background.setFillParent(true);
        rootStack.add(background);
    }


    @Override
    public boolean isOverlay() {
        return true;
    }
}
