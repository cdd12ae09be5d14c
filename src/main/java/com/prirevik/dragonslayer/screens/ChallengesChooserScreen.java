/*
 * Overlay screen listing the three challenge modes (physical immune, magic immune, only dragons)
 * as equal-sized ShopItemCards. An info button next to the title opens a help window through
 * ChallengesInfoClickListener. The background is a faded grayscale chests image.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import com.prirevik.dragonslayer.ui.dialog2.ShopItemCard;
import com.prirevik.dragonslayer.ui.dialog2.SummaryStyle;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class ChallengesChooserScreen extends BaseScreen {
    
    public ChallengesChooserScreen() {
        super("ChallengesChooserScreen");
    }

    @Override
    public void createUI() {
        super.createUI();
        
        ShadedButton infoButton = new ShadedButton(assets.getDrawable("base/info"));
        infoButton.addListener(new ChallengesInfoClickListener(this));
        
        StyledLabel titleLabel = UiFactory.createLabel(TextKeys.menuChallenges, FontFace.Klepto_Shadow, 30, "white");
        Table titleTable = new Table();
        titleTable.setBackground(assets.getDrawable("base/hud_texture"));
        titleTable.add(titleLabel);
        // The negative right pad of 35 scaled dp lets the 30 dp info button sit past the title
        // table's right edge.
        titleTable.add(infoButton).size(UiUtils.scaleDp(30.0f)).padRight(UiUtils.scaleDp(-35.0f));
        
        // The title table takes the place of whatever the currency bar's container held.
        currencyBar.getContainer().setActor(titleTable);
        
        ShopItemCard physicalImmune = new ShopItemCard(assets, BattleMode.CHALLENGES_PHYSICAL_IMMUNE, SummaryStyle.SMALL);
        ShopItemCard magicImmune = new ShopItemCard(assets, BattleMode.CHALLENGES_MAGIC_IMMUNE, SummaryStyle.SMALL);
        ShopItemCard onlyDragons = new ShopItemCard(assets, BattleMode.CHALLENGES_ONLY_DRAGONS, SummaryStyle.SMALL);
        
        // All three cards use uniform cells with a base pad of 5. Each inner edge is overridden to
        // -3, so a neighbouring pair is pulled together by 6 scaled dp in total. The outer left
        // and right edges keep 5, the top gets 25 and the bottom 15.
        contentTable.add(physicalImmune).uniform().expand().fill().pad(UiUtils.scaleDp(5.0f)).padTop(UiUtils.scaleDp(25.0f))
                .padRight(UiUtils.scaleDp(-3.0f)).padBottom(UiUtils.scaleDp(15.0f));
        contentTable.add(magicImmune).uniform().expand().fill().pad(UiUtils.scaleDp(5.0f)).padTop(UiUtils.scaleDp(25.0f))
                .padLeft(UiUtils.scaleDp(-3.0f)).padRight(UiUtils.scaleDp(-3.0f)).padBottom(UiUtils.scaleDp(15.0f));
        contentTable.add(onlyDragons).uniform().expand().fill().pad(UiUtils.scaleDp(5.0f)).padTop(UiUtils.scaleDp(25.0f))
                .padLeft(UiUtils.scaleDp(-3.0f)).padBottom(UiUtils.scaleDp(15.0f));
    }

    @Override
    protected void addBackground() {
        ShadedImage bg = new ShadedImage(assets.getDrawable("base/chests_background"));
        // Half alpha combined with grayscale dims the background so the cards stand out.
        bg.getColor().a = 0.5f;
        bg.setGrayscale(true);
        bg.setFillParent(true);
        rootStack.add(bg);
    }

    @Override
    public boolean isOverlay() {
        return true;
    }
}
