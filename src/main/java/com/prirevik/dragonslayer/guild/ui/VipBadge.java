/*
 * Stacks a hero card under an overlay that shows a VIP level image above a level number. setHero
 * always draws the hero in CAMPAIGN mode, setLevel formats the number, and setBadgeVisible shows
 * or hides only the overlay, leaving the card in place.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;

class VipBadge extends Stack {

    private HeroCard heroIcon;
    private Label levelLabel;
    private Table container;

    public VipBadge(AtlasSkin skin) {
        heroIcon = new HeroCard(skin, PurchaseTier.EMPTY);
        // Starts empty, so no number shows until setLevel is called.
        levelLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "vip");
        Image levelImage = new Image(skin.getDrawable("base/vip_level"), Scaling.fit);
        levelImage.setAlign(Align.bottom);

        container = new Table();
        // expand with fillX lets the image take the free height, and bottom alignment keeps it
        // resting on the label row.
        container.add(levelImage).expand().fillX().padLeft(UiUtils.scaleDp(2)).padRight(UiUtils.scaleDp(2));
        container.row();
        // The -4dp top pad pulls the number up so it slightly overlaps the image.
        container.add(levelLabel).padTop(UiUtils.scaleDp(-4)).padBottom(UiUtils.scaleDp(0));

        add(heroIcon);
        add(container);
    }

    public void setHero(UnitStatBlock hero) {
        heroIcon.setHero(hero, BattleMode.CAMPAIGN);
    }

    public void setLevel(int level) {
        levelLabel.setText(UiUtils.formatCount(level));
    }

    public void setBadgeVisible(boolean visible) {
        container.setVisible(visible);
    }

}
