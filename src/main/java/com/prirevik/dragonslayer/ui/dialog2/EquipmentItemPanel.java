/*
 * Builds a bubble for a unit: a small hero card sits beside the name and level text, with a
 * wrapped short description spanning both columns below. The bubble is always created with isLeft
 * set to false.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * A SpeechBubble describing a hero unit.
 */
public class EquipmentItemPanel extends SpeechBubble {
    
    
    SmoothLabelStyle titleStyle = new SmoothLabelStyle("Swanse", 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    SmoothLabelStyle bodyStyle = new SmoothLabelStyle("Swanse", 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    SmoothLabelStyle grayStyle = new SmoothLabelStyle("Swanse", 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());

    public EquipmentItemPanel(AtlasSkin skin, UnitStatBlock unit) {
        super(skin, false);
        
        // The card gets a fresh stat block that carries only the unit's kind and state, with
        // ascension and level forced to 0; the unit's real level appears only in the text column.
        UnitStatBlock stat = new UnitStatBlock();
        stat.setUnitClass(unit.getKind());
        stat.setState(unit.getState());
        stat.setAscension(0);
        stat.setLevel(0);
        
        // Hero Card
        HeroCard card = new HeroCard(skin, PurchaseTier.EMPTY);
        card.setHero(stat, null);
        
        // Text
        Table t = new Table();
        t.add(new StyledLabel(unit.getUnitClassName(), titleStyle, AppHolder.app.getFontProvider())).left();
        t.row();
        t.add(new StyledLabel(TextKeys.levelX.format(unit.getLevel()), grayStyle, AppHolder.app.getFontProvider())).left();
        String description = LocalizedStrings.getUnitShortDescription(unit.getKind());
        Label label = new StyledLabel(description, grayStyle, AppHolder.app.getFontProvider());
        // Measured before setWrap(true), so this is the width of the text as a single unwrapped
        // line.
        float prefWidth = label.getPrefWidth();
        label.setWrap(true);
        
        content.add(card).size(UiUtils.scaleDp(40));
        content.add(t).expandX().left();
        
        content.row();
        // The width is the smaller of 200dp and the natural width. A short description keeps its
        // own width, while one 320 units wide, with scaleDp(200) giving 200, is cut to 200 and
        // wraps.
        content.add(label).colspan(2).width(Math.min(UiUtils.scaleDp(200), prefWidth));
    }
}
