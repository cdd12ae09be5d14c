/*
 * Shows a help popup about promoting a hero. It places a blue promote button above a layered
 * panel, and the panel stacks a text-container background, a completion message, a wrapped equip
 * hint and a gear illustration. The constructor only builds the layout; no listener is attached to
 * the button here. Negative paddings and the Stack's child order make the parts overlap, and the
 * toFront and toBack calls set which part draws on top.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

public class KleptoWindow extends DialogWindow
{
    public KleptoWindow(UnitStatBlock stats)
    {
        super(PopupStyle.SUB_WINDOW, TextKeys.promoteHeroHelpTitle.toString());
        // The window is made touchable so that it receives input.
        setTouchable(Touchable.enabled);
        Button equipButton = UiFactory.createButton(this.assets, ButtonStyle.BLUE);
        Label equipLabel = UiFactory.createLabel(TextKeys.heroPromote, FontFace.Klepto_Shadow, 22, "white");
        equipButton.add(equipLabel).padLeft(UiUtils.scaleDp(4));
        Table topTable = new Table();
        // The negative bottom padding of -70 pulls the panel below up under the button, so the
        // button overlaps the panel's top edge.
        topTable.add(equipButton).padTop(UiUtils.scaleDp(50)).padBottom(UiUtils.scaleDp(-70));
        // Sending the button to the back within its table changes only its draw order there, not
        // its position.
        equipButton.toBack();
        
        Table mainTable = new Table();
        StyledLabel mainLabel = new StyledLabel(TextKeys.promoteHeroHelpComplete, new SmoothLabelStyle("Klepto", 20, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        mainTable.add(mainLabel);
        // Together, the negative top padding and the large bottom padding shift the main message
        // upward inside the panel.
        mainTable.padBottom(UiUtils.scaleDp(105)).padTop(UiUtils.scaleDp(-50));
        
        Table midTable = new Table();
        Table leftTable = new Table();
        StyledLabel leftLabel = new StyledLabel(TextKeys.promoteHeroHelpEquip, new SmoothLabelStyle("Klepto", 18, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        leftLabel.setAlignment(Align.center);
        leftTable.setWidth(UiUtils.scaleDp(50));
        leftTable.add(leftLabel).expand().fill().padLeft(UiUtils.scaleDp(5)).padTop(UiUtils.scaleDp(45)).padBottom(UiUtils.scaleDp(40)).center();
        leftLabel.setWrap(true);
        // The hint column is fixed at 120 scaled units wide, so the wrapped label breaks lines
        // within that width. The left padding of 150 pushes it right of centre.
        midTable.add(leftTable).width(UiUtils.scaleDp(120)).padRight(UiUtils.scaleDp(50)).padLeft(UiUtils.scaleDp(150));
        
        Table rightTable = new Table();
        Image gearImage = new Image(this.assets.getDrawable("base/tip_equip_gear"));
        // The gear image's right padding of 170 moves it left, beside the hint text.
        rightTable.add(gearImage).size(UiUtils.scaleDp(150)).padRight(UiUtils.scaleDp(170));

        // A Stack gives every child the full panel area and draws them in order of their child
        // index, so the container image must stay at the back for the text and image to show over
        // it.
        Stack infoContainer = new Stack();
        Image containerImage = new Image(this.assets.getDrawable("base/text_container"));
        infoContainer.add(containerImage);
        containerImage.toBack();
        infoContainer.add(mainTable);
        infoContainer.add(rightTable);
        mainTable.toFront();
        infoContainer.add(midTable);
        midTable.toFront();
        leftLabel.toFront();
        backgroundContent.add(topTable).row();
        backgroundContent.add(infoContainer);
        // The padding order is top, left, bottom, right.
        backgroundContent.pad(UiUtils.scaleDp(20), UiUtils.scaleDp(30), UiUtils.scaleDp(10), UiUtils.scaleDp(30));
    }
}
