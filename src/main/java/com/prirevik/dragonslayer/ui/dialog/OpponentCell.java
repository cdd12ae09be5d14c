/*
 * Displays one hireable hero as a card with the owner's name above it and one of three footers
 * below. The footer shows the required level in red if the hero outranks the team, a countdown if
 * the hire cooldown is still running, or the gold cap otherwise. getAnchor builds the content in
 * the constructor. act calls it again whenever the cooldown state flips, so a cell switches from
 * countdown to price on its own once server time passes the entry's timestamp.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.MercenaryService;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.CountdownLabel;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Custom stack to display an opponent
 */
class OpponentCell extends PressZoomStack {

    final OpponentListWindow owner;
    /**
     * Its timestamp is the server time from which the hero can be hired; a value of 0 or a time
     * already passed means it is ready now.
     */
    private UnitRecord entry;
    private Table contentTable;
    /**
     * Holds the cooldown state as of the last rebuild, which act compares with the current state.
     */
    private boolean timerRunning;
    private boolean pickable;

    public OpponentCell(OpponentListWindow owner, UnitRecord entry) {
        this.owner = owner;
        this.entry = entry;

        // A 40% opaque black box is added first, so it draws beneath the content table.
        Image bg = UiFactory.createColoredBox(owner.assets, 0.0f, 0.0f, 0.0f, 0.4f, true);

        contentTable = new Table();

        add(bg);
        add(contentTable);

        getAnchor();
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Example: with a timestamp of 1500, a rebuild at 1400 sets timerRunning to true. The
        // first frame where serverNow reaches 1500 yields false, which triggers a rebuild.
        boolean shouldBeRunning = entry.timestamp > GameTime.serverNow();
        if (timerRunning != shouldBeRunning) {
            getAnchor();
        }
    }

    private void getAnchor() {
        // Clearing first stops repeated rebuilds from stacking duplicate rows.
        contentTable.clearChildren();

        StyledLabel name = UiFactory.createLabel(entry.info.ownerName, FontFace.Klepto_Shadow, 16, "white");

        HeroCard card = new HeroCard(owner.assets, PurchaseTier.STANDARD);
        card.setHero(entry.unit, null);
        contentTable.add(name).expandX();
        contentTable.row();
        contentTable.add(card).expand().fill().pad(UiUtils.scaleDp(5));
        contentTable.row();

        // The level check comes first, so a hero above the team level shows its level requirement
        // even while its cooldown runs. OpponentClickListener and OpponentComparator use the same
        // level test.
        if (entry.unit.getLevel() > AppHolder.app.getPlayerState().getTeamLevel()) {
            pickable = false;
            card.setEnabled(true);
            card.setLevelColor(Colors.get("soft_red"));
            Label lvlText = UiFactory.createLabel(TextKeys.requiresLevelFormat.format(entry.unit.getLevel()), FontFace.Klepto_Shadow, 14, "soft_red");
            lvlText.setWrap(true);
            lvlText.setAlignment(Align.center);
            contentTable.add(lvlText).expandX().fillX();
        } else if (entry.timestamp > GameTime.serverNow()) {
            pickable = false;
            card.setEnabled(true);

            StyledLabel freeLabel = UiFactory.createLabel(TextKeys.hireHeroPickerFreeIn, FontFace.Klepto_Shadow, 16, "white");
            CountdownLabel countdown = UiFactory.createCountLabel(entry.timestamp, FontFace.Klepto_Shadow, 16, "green");
            countdown.setDecimals(2);

            Table countTable = new Table();
            // uniformX gives both halves the same width, so the gap between the label and the
            // countdown stays centred.
            countTable.add(freeLabel).uniformX().expandX().right().padRight(UiUtils.scaleDp(2));
            countTable.add(countdown).uniformX().expandX().left().padLeft(UiUtils.scaleDp(2));

            contentTable.add(countTable).expandX().fillX();
        } else {
            pickable = true;
            Image icon = new Image(owner.assets.getDrawable(UiUtils.getCurrencyIcon(CurrencyType.GOLD)), Scaling.fit);
            Label num = UiFactory.createLabel(UiUtils.formatCount(MercenaryService.getMercenaryCap(entry.info, owner.mode)), FontFace.Klepto_Shadow, 16, "white");

            Table countTable = new Table();
            // The gold icon is sized at 1.5 times the price label's height, so it scales with the
            // font.
            countTable.add(icon).size(num.getPrefHeight() * 1.5f).expandX().right().padRight(UiUtils.scaleDp(2));
            countTable.add(num).expandX().left().padLeft(UiUtils.scaleDp(2));

            contentTable.add(countTable).expandX().fillX();
        }

        // This is derived from the timestamp rather than from the branch taken, so a level-locked
        // cell still rebuilds when its cooldown ends.
        timerRunning = entry.timestamp > GameTime.serverNow();
    }

}
