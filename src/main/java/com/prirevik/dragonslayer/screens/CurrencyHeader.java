/*
 * Extends the currency HUD for the main menu by placing a player info panel (name, team level, VIP
 * level, hero avatar) beside the inherited level display. It also removes the info button and pads
 * the currency bar away from the XP bar. The four setters only forward to that panel, so they work
 * any time after construction.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.mainmenu.PlayerInfoPanel;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.CurrencyHud;

public class CurrencyHeader extends CurrencyHud {

    private PlayerInfoPanel valueDisplay;
    final MainMenuScreen screen;

    public CurrencyHeader(MainMenuScreen owner, AtlasSkin s, float height) {
        super(s, true, height);
        this.screen = owner;
        // The info panel is 1.4 times the header height. For example, a 50 px header gives a 70 px
        // panel, and the wrapping Container is held to that same height.
        float valueHeight = height * 1.4F;
        this.valueDisplay = new PlayerInfoPanel(s);
        this.valueDisplay.setHeight(valueHeight);
        Table valueTable = new Table();
        valueTable.add(this.valueDisplay).expandY().fillY();
        valueTable.add(this.levelDisplay).top().padTop(UiUtils.scaleDp(3.0F));
        this.add(new Container<>(valueTable).top().left().fillY().height(valueHeight));
        this.infoButton.remove();
        // The right padding equals the XP bar's current width plus 18 scaled dp, so the XP bar's
        // width must already be set when this constructor runs.
        this.currencyBar.right().padRight(this.xpBar.getWidth() + UiUtils.scaleDp(18.0F));
    }

    public void setPlayerName(String text) {
        this.valueDisplay.setPlayerName(text);
    }

    public void setTeamLevel(int value) {
        this.valueDisplay.setLevel(value);
    }

    public void setVipLevel(int maxValue) {
        this.valueDisplay.setVipLevel(maxValue);
    }

    public void setAvatar(UnitType type) {
        this.valueDisplay.setHero(type);
    }
}
