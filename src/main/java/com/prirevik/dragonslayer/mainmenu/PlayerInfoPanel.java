/*
 * Builds a main-menu panel that shows the hero token, player name, team level and VIP level over a
 * background image, sizing everything from the background's drawn size. The constructor assembles
 * the actors and attaches tap listeners: the team-level badge and the hero token open settings,
 * and the VIP badge opens VIP benefits. Setters only change a drawable or a label's text. layout
 * then places the token at the top left, the name beside it and the info row beneath the name.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class PlayerInfoPanel extends WidgetGroup {
    private AtlasSkin skin;
    private Image token;

    private Image panelImage;
    private Label nameLabel;
    private Label levelLabel;
    private Label vipLabel;
    private Table infoTable;

    public PlayerInfoPanel(AtlasSkin skin) {
        this.skin = skin;

        this.token = new Image();
        this.panelImage = new Image(skin.getDrawable("base/player_info_panel"), Scaling.fillY);
        // In libGDX's Align, 2 is top, so the scaled background hugs the panel's top edge.
        this.panelImage.setAlign(2);


        this.nameLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 14, "white");
        this.levelLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 16, "bright_blue");
        this.vipLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 16, "yellow");
        Table table = new Table();
        Image teamLevelImage = new Image(skin.getDrawable("base/team_level"), Scaling.fillY);
        // In libGDX's Align, 16 is right, pushing the badge toward the level number next to it.
        teamLevelImage.setAlign(16);
        table.add(teamLevelImage).expandY().fillY();
        // This local table holds only the VIP icon and receives the VIP listener; the field of the
        // same name, built next, is the whole info row.
        Table infoTable = new Table();
        Image vipIcon = new Image(skin.getDrawable("base/vip_level"), Scaling.fit);
        vipIcon.setAlign(16);
        infoTable.add(vipIcon).expandY().fillY();
        this.infoTable = new Table();
        this.infoTable.add(table).expandY().fillY().padLeft(UiUtils.scaleDp(8.0f));
        this.infoTable.add(this.levelLabel).right();
        // An empty expanding cell pushes the VIP badge and count to the right end of the row.
        this.infoTable.add().expand();
        this.infoTable.add(infoTable).expandY().fillY();
        this.infoTable.add(this.vipLabel);
        this.token.setDrawable(skin.getDrawable(UiUtils.getHeroButtonIcon(UnitType.DRAGON_LADY)));
        this.addActor(this.token);
        this.addActor(this.panelImage);
        this.addActor(this.nameLabel);
        this.addActor(this.infoTable);
        // libGDX tables pass touches only to their children by default, so enabling them lets a
        // tap anywhere in a badge reach its listener.
        table.setTouchable(Touchable.enabled);
        infoTable.setTouchable(Touchable.enabled);
        this.token.setTouchable(Touchable.enabled);
        table.addListener(new TeamLevelClickListener(this));
        this.token.addListener(new HeroClickListener(this));
        infoTable.addListener(new VipClickListener(this));
    }

    public void setHero(UnitType argHero) {
        this.token.setDrawable(this.skin.getDrawable(UiUtils.getHeroButtonIcon(argHero)));
    }

    public void setLevel(int argCount) {
        this.levelLabel.setText(UiUtils.formatCount(argCount));
    }

    public void setVipLevel(int argCount) {
        this.vipLabel.setText(UiUtils.formatCount(argCount));
    }

    public void setPlayerName(String argName) {
        this.nameLabel.setText(argName);
    }

    @Override
    public float getPrefWidth() {
        // Preferred width is the background's drawn width at the current height; with
        // Scaling.fillY the aspect ratio is kept, so a 200 by 50 region at height 100 reports 400.
        this.panelImage.setHeight(this.getHeight());
        this.panelImage.layout();
        return this.panelImage.getImageWidth();
    }

    @Override
    public void layout() {
        super.layout();
        float width = this.getWidth();
        float height = this.getHeight();
        // The background's scaled image size drives the rest of the layout, so it must be laid out
        // before anything else is placed.
        this.panelImage.setBounds(0.0f, 0.0f, width, height);
        this.panelImage.layout();
        float leftOffset = this.panelImage.getImageWidth();
        float baseSize = this.panelImage.getImageHeight();
        // The token is a square as tall as the drawn background; an image height of 80 gives an 80
        // by 80 token at the panel's top left.
        this.token.setSize(baseSize * 1.0f, baseSize * 1.0f);
        this.token.layout();
        this.token.setPosition(leftOffset * 0.0f, this.getHeight() - this.token.getHeight() * 1.0f);
        // Name and info row share a width of 93% of the panel minus the token; the name starts at
        // 90% of the token width, overlapping it slightly, and sits a quarter of its height below
        // the top.
        this.nameLabel.setSize(width * 0.93f - this.token.getWidth(), this.nameLabel.getPrefHeight());
        this.nameLabel.setPosition(this.token.getWidth() * 0.9f, this.getHeight() - this.nameLabel.getHeight() * 1.25f);
        // The info row takes 55% of the panel height minus the name height and hangs directly
        // under the name; with height 100 and a name 20 tall, the name sits at 75 and the row
        // spans 40 to 75.
        this.infoTable.setSize(width * 0.93f - this.token.getWidth(), this.getHeight() * 0.55f - this.nameLabel.getHeight());
        this.infoTable.setPosition(this.token.getWidth() * 0.95f, this.nameLabel.getY() - this.infoTable.getHeight());
        this.infoTable.layout();
    }
}
