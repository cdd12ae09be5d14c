/*
 * Padded, touchable table wrapping one HeroCard whose faction always matches the stored rarity. It
 * starts at UnitType.DEFAULT, and setRarity keeps the card and the field in step.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.enummap.UiUtils;

/** A touchable table that shows a hero card for the selected rarity */
class RarityTable extends Table {

    private AtlasSkin assets;
    private HeroCard content;
    private UnitType rarity = UnitType.DEFAULT;

    public RarityTable(AtlasSkin skin) {
        this.assets = skin;
        // Touch is enabled so the table receives input events as one unit.
        setTouchable(Touchable.enabled);
        pad(UiUtils.scaleDp(3));

        content = new HeroCard(assets);
        content.setFaction(rarity);
        add(content);
    }

    public void setRarity(UnitType r) {
        this.rarity = r;
        content.setFaction(r);
    }

    public void resetLayout(){
        content.setSelectedVisible(true);
        // Makes the selection icon visible, then sends it behind the card's other children.
        content.getSelectedIcon().toBack();
        this.pad(UiUtils.scaleDp(3));
    }

    public UnitType getRarity() {
        return this.rarity;
    }

}
