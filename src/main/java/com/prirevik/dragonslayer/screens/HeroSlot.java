/*
 * Builds one of the job board's four tiles as a Stack of background, hero card with caption, and
 * optional VIP badge. The tile has one of three looks: an occupied slot shows the posted hero and
 * a countdown to unlockTime, a locked slot shows a lock and the VIP level needed, and an open slot
 * shows a plus icon inviting a pick. Clicks go to a HeroSlotListener that gets the same state.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.CountdownLabel;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

class HeroSlot extends Stack {
    final JobBoardScreen owner;
    public HeroSlot(JobBoardScreen newOwner, AtlasSkin skin, UnitStatBlock block, int unlockRequirement, long unlockTime) {
        this.owner = newOwner;
        
        // A slot is locked when its VIP requirement is above the player's current VIP level, so
        // with requirement 2 a VIP 1 player sees a lock and a VIP 2 player does not.
        boolean locked = unlockRequirement > AppHolder.app.getPlayerState().getVipLevel();
        
        Image bg = new Image(skin.getDrawable("base/list_panel_smalll"));
        HeroCard card = new HeroCard(skin, PurchaseTier.STANDARD);
        if (block != null) {
            card.setHero(block, null);
        }
        // Open slots show the card's selection frame, sent behind the card's other layers, to mark
        // them as ready to receive a hero.
        if (!locked && block == null) {
            card.setSelectedVisible(true);
            card.getSelectedIcon().toBack();
        }
            
        card.setSelectable(true);
        card.setTouchable(Touchable.enabled);
        
        card.addListener(new HeroSlotListener(this, owner, locked, unlockRequirement, block, unlockTime));
        
        // The lock overlay is added to the card's own stack so it draws above the card art.
        if (locked) {
            Image lockIcon = new Image(skin.getDrawable("base/lock"), Scaling.fit);
            Table lockTable = new Table();
            lockTable.add(lockIcon).expand().fill().pad(UiUtils.heightPercent(7));
            card.getStack().add(lockTable);
        }
        
        if (!locked && block == null) {
            Image questionMark = new Image(skin.getDrawable("base/icon_plus"), Scaling.fit);
            questionMark.setColor(Colors.get("bright_blue"));
            Table questionMarkTable = new Table();
            questionMarkTable.add(questionMark).expand().fill().pad(UiUtils.heightPercent(10));
            card.getStack().add(questionMarkTable);
        }
        
        Table mainTable = new Table();
        // The negative top pad pulls the card slightly upward inside the tile.
        mainTable.add(card).expand().fill().padTop(UiUtils.scaleDp(-5));
        mainTable.row();
        
        // The caption checks block before locked, so an occupied slot shows its countdown even if
        // its requirement is above the player's level.
        if (block != null) {
            Table subTable = new Table();
            StyledLabel label = UiFactory.createColoredLabel(TextKeys.jobBoardRewardIn, FontFace.Klepto_Shadow, 16, CommonColors.getWhite());
            CountdownLabel hmm = UiFactory.createCountLabel(unlockTime, FontFace.Klepto_Shadow, 16, "green");
            hmm.setDecimals(2);
            subTable.add(label).uniformX().expandX().right().padRight(UiUtils.scaleDp(2));
            subTable.add(hmm).uniformX().expandX().left().padLeft(UiUtils.scaleDp(2));
            mainTable.add(subTable).expandX().fillX().padBottom(UiUtils.scaleDp(3));
        } else if (locked) {
            mainTable.add(UiFactory.createColoredLabel(TextKeys.jobBoardRequiresVip.format(unlockRequirement), FontFace.Klepto_Shadow, 16, CommonColors.getWhite())).expandX().padBottom(UiUtils.scaleDp(3));
        } else {
            mainTable.add(UiFactory.createLabel(TextKeys.jobBoardPickHero, FontFace.Klepto_Shadow, 16, "bright_blue")).expandX().padBottom(UiUtils.scaleDp(3));
        }
        
        // Stack order sets drawing order: background first, then card and caption, then the VIP
        // badge on top.
        this.add(bg);
        this.add(mainTable);
        
        // The badge appears for any requirement above zero, including slots the player has already
        // unlocked.
        if (unlockRequirement > 0) {
            Image vipIcon = new Image(skin.getDrawable(UiUtils.getVipIcon(unlockRequirement)));
            Table vipTable = new Table();
            vipTable.add(vipIcon).expand().fill().padTop(UiUtils.scaleDp(2)).padLeft(UiUtils.scaleDp(2)).padRight(UiUtils.scaleDp(2));
            this.add(vipTable);
        }
    }
}
