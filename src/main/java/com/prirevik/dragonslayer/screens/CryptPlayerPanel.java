/*
 * Builds one row of a crypt raid member list as a Stack of layers: a background, a highlight when
 * the member is the current player, and a table with hero card, name, rank, heroes left, token
 * rows and defeated power. Everything is built once in the constructor, and nothing updates it
 * later. A null member yields only a faint background, which serves as an empty row.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.CryptRaidMemberSummary;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.herocard.HeroCard;

import java.util.Locale;

class CryptPlayerPanel extends Stack
{
    final CryptScreen           screen;

    public CryptPlayerPanel(CryptScreen screen, AtlasSkin skin, final CryptRaidMemberSummary opp, int rank)
    {
        this.screen = screen;
        Image panelBG = new Image(skin.getDrawable("base/crypt_player_panel"));
        // Odd ranks get 0.6 alpha, so rows alternate in shade: ranks 0 and 2 are full, ranks 1 and
        // 3 are dimmed.
        if ( (rank % 2) == 1)
        {
            panelBG.getColor().a = 0.6f;
        }
        add(panelBG);

        // A null member overrides the odd-row alpha with 0.3 and returns before any other layer is
        // added, leaving a blank placeholder row.
        if (opp == null)
        {
            panelBG.getColor().a = 0.3f;
            return;
        }


        // "me" indicator
        if (opp.user.userID == AppHolder.app.getPlayerState().getId())
        {
            // Added after the background, so Stack draws it on top of the panel image.
            Image hilite = new Image(skin.getDrawable("base/panel_selected"));
            add(hilite);
        }

        Table playerTable = new Table();
        // hero field
        // Table 1
        HeroCard heroCard = new HeroCard(skin);
        heroCard.setFaction(opp.user.avatar);

        // Table2
        Table statusTable = new Table();
        // gold/complete token field

        Table statusCol = new Table();
        float tokenSize = UiUtils.widthPercent(4);

        // Counts tokens in the current row for both loops and is not reset between them, so gold
        // and complete tokens share rows. A new row starts only once the count exceeds 10 before a
        // token is added, so each full row holds 11. For example, 15 gold and 3 complete give a
        // first row of 11 gold and a second of 4 gold plus 3 complete.
        int gold = 0;
        // golds
        for (int i = 0; i < opp.goldCount; ++i)
        {
            if (gold > 10)
            {
                // The negative bottom pad overlaps stacked rows by 15% of a token's size.
                statusTable.add(statusCol).expandX().right().padBottom(-0.15f * tokenSize);
                statusTable.row();
                statusCol = new Table();
                gold = 0;
            }
            Image goldToken = new Image(skin.getDrawable("base/crypt_status_gold"), Scaling.fit);
            // Negative side pads make neighbouring tokens overlap by 15% on each side.
            statusCol.add(goldToken).size(tokenSize).padLeft(-0.15f * tokenSize).padRight(-0.15f * tokenSize);
            ++gold;
        }
        for (int i = 0; i < opp.completeCount; ++i)
        {
            if (gold > 10)
            {
                statusTable.add(statusCol).expandX().right().padBottom(-0.15f * tokenSize);
                statusTable.row();
                statusCol = new Table();
                gold = 0;
            }
            Image complete = new Image(skin.getDrawable("base/crypt_status_complete"), Scaling.fit);
            statusCol.add(complete).size(tokenSize).padLeft(-0.15f * tokenSize).padRight(-0.15f * tokenSize);
            ++gold;
        }
        // Adds the final, partial row. It is empty only when both counts are zero, because a reset
        // row always gets a token straight after.
        if (statusCol.getChildren().size > 0)
        {
            statusTable.add(statusCol).expandX().right().padBottom(-0.15f * tokenSize);
            statusTable.row();
        }

        // This trailing empty cell, 0.15 token tall, makes up for the negative bottom pad of the
        // last token row.
        statusTable.add().height(0.15f * tokenSize);
        // Table3
        // name
        StyledLabel playerNameLabel = UiFactory.createLabel(opp.user.name, FontFace.Klepto_Shadow, 24, "white");

        // rank
        Label rankLabel = UiFactory.createLabel(LocalizedStrings.getOrdinal(rank + 1), FontFace.Klepto_Shadow, 16, "white");
        Image rankIcon = new Image(skin.getDrawable("base/icon_rank_star"), Scaling.fit);

        // remaining heroes
        StyledLabel heroesLabel = UiFactory.createLabel(TextKeys.cryptHeroesLeftOneline.toString().toUpperCase(Locale.US),
            FontFace.Klepto_Shadow, 12, "soft_orange");

        // 2/7
        StyledLabel heroCount = UiFactory.createLabel((opp.currentCount + "/" + opp.maxCount), FontFace.Klepto_Shadow, 16,
        "white");
        Table heroesTable = new Table();
        
        // power of defeated players
        StyledLabel powerLabel = UiFactory.createLabel(TextKeys.cryptPowerDefeated.toString().toUpperCase(Locale.US),
            FontFace.Klepto_Shadow, 12, "soft_orange");
        // number
        StyledLabel powerNumber = UiFactory.createLabel(UiUtils.formatCount(opp.power), FontFace.Klepto_Shadow, 16, "white");

        // Rank is zero-based, so the label shows the ordinal of rank + 1; rank 0 is shown as the
        // first place.
        heroesTable.add(rankLabel);        
        // The star is sized to the label's height and pulled left by 30% of it so it sits under
        // the text. toFront then moves the label above the star in draw order.
        heroesTable.add(rankIcon).size(rankLabel.getPrefHeight()).padLeft(-0.3f * rankLabel.getPrefHeight());
        heroesTable.add(heroesLabel).padLeft(UiUtils.scaleDp(10));
        heroesTable.add(heroCount).expandX().left().padLeft(UiUtils.scaleDp(3));
        rankLabel.toFront();

        Table nameAndHeroesTable = new Table();
        nameAndHeroesTable.add(playerNameLabel).expandX().left().padTop(UiUtils.scaleDp(5));
        nameAndHeroesTable.row();
        nameAndHeroesTable.add(heroesTable).expand().fillX().top();

        // Table4
        // collate table2,3,
        Table statsTable = new Table();
        statsTable.add(statusTable).colspan(2).padTop(UiUtils.scaleDp(10)).right();
        statsTable.row();
        statsTable.add(powerLabel).expandX().right().padRight(UiUtils.scaleDp(3)).padBottom(UiUtils.scaleDp(10));
        statsTable.add(powerNumber).padBottom(UiUtils.scaleDp(10));

        // add it all together
        playerTable.add(heroCard).size(UiUtils.widthPercent(12)).top();
        // The middle column expands and fills, taking the spare width so the stats column is
        // pushed to the right edge.
        playerTable.add(nameAndHeroesTable).expand().fill().padRight(UiUtils.scaleDp(10));
        playerTable.add(statsTable).padRight(UiUtils.scaleDp(10));
        add(playerTable);

    }
}
