/*
 * Shows one skill of a unit in a sub-window: an icon framed in the rarity colour, the skill name
 * and level, and a formatted description. An OK button closes the window. The header and the
 * description each sit on a translucent black box stacked beneath them. The button goes on the
 * border table rather than in the background content.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.SkillTextFormatter;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.unit.skill.SkillStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.SkillType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;
import com.prirevik.dragonslayer.text.TextKeys;

public class ItemDetailWindow extends DialogWindow {

    public ItemDetailWindow(UnitStatBlock unit, SkillType type) {
        super(PopupStyle.SUB_WINDOW, null);

        Image icon = new Image(assets.getDrawable(UiUtils.getSkillIcon(type)), Scaling.fit);
        Image frame = new Image(assets.getDrawable("base/item_frame"));
        // The tint depends only on the skill type's rarity, not on the unit.
        frame.setColor(Colors.get(UiUtils.getRarityColorName(SkillStats.getRarity(type))));

        Table table1 = new Table();
        // Negative 3dp padding lets the frame extend past the icon's edges, so it surrounds the
        // icon rather than covering it.
        table1.add(frame).expand().fill().pad(UiUtils.scaleDp(-3));

        Stack stack = new Stack();
        // The icon is added before the frame table, so the frame draws on top of it.
        stack.add(icon);
        stack.add(table1);

        StyledLabel itemName = UiFactory.createLabel( LocalizedStrings.getSkillName(type), FontFace.Klepto_Shadow, 18, "white");
        Label itemLevel = UiFactory.createLabel(TextKeys.skillLevel.format(unit.getCount(type)), FontFace.Klepto_Shadow, 14, "white");
        // A count of zero or less means the unit lacks the skill. In that case the level text is
        // replaced with the rarity at which the skill unlocks, shown in soft red. For example, a
        // count of 3 keeps the skill-level text, while a count of 0 switches it.
        if (unit.getCount(type) <= 0) {
            itemLevel.setText(TextKeys.powerUnlockedAtRarity.format(UiUtils.getRarityLabel(SkillStats.getRarity(type))));
            itemLevel.setColor(Colors.get("soft_red"));
        }

        Table table2 = new Table();
        table2.add(itemName).expandX().left();
        table2.row();
        table2.add(itemLevel).expand().top().left();

        Table topTable = new Table();
        // The icon stack is a fixed 50dp square, and the name column takes the rest of the width
        // with 10dp on each side.
        topTable.add(stack).size(UiUtils.scaleDp(50));
        topTable.add(table2).expand().fill().padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10));

        Stack topStack = new Stack();
        // A 30% opaque black box lies under the header content.
        topStack.add(UiFactory.createColoredBox(assets, 0.0f, 0.0f, 0.0f, 0.3f, true));
        topStack.add(topTable);

        // The description template is filled in using both the unit and the skill type, so its
        // text can differ from one unit to another.
        Label description = UiFactory.createLabel(SkillTextFormatter.formatSkillDescription(LocalizedStrings.getSkillDescription(type), unit, type), FontFace.Swanse_Shadow, 14, "white");
        description.setWrap(true);

        Table table3 = new Table();
        table3.add(description).expand().fill().pad(UiUtils.scaleDp(5));

        Stack bottomStack = new Stack();
        bottomStack.add(UiFactory.createColoredBox(assets, 0.0f, 0.0f, 0.0f, 0.3f, true));
        bottomStack.add(table3);

        Button button = UiFactory.createLabeledButtonWithFont(assets, TextKeys.ok, FontFace.Klepto_Shadow, 14, ButtonStyle.BLUE);
        button.addListener(new CloseWindowListener(this));

        // The header's minimum width, widthPercent(30), also sets the window's minimum width.
        this.backgroundContent.add(topStack).minWidth(UiUtils.widthPercent(30));
        this.backgroundContent.row();
        this.backgroundContent.add(bottomStack).expandX().fillX().padTop(UiUtils.scaleDp(10));

        // Negative bottom padding of half the button's preferred height pushes it down, so it
        // straddles the window's lower border.
        borderContent.add(button).expand().bottom().padBottom(button.getPrefHeight() * -0.5f);
    }

}
