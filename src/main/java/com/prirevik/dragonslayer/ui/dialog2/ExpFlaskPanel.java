/*
 * Builds a bubble panel with a hint line over a row of four AddExpButtons, one per experience item
 * type (flask, philter, vial, decanter), all bound to the same ExpButtonHost. The panel is named
 * after a tutorial target so tutorial code can look it up by name.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FlippedLabelLayout;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

public class ExpFlaskPanel extends FlippedLabelLayout {

    public ExpFlaskPanel(AtlasSkin skin, ExpButtonHost heroInfo) {
        super(skin);

        this.setName(TutorialTarget.HERO_SUMMARY_WINDOW_EXP_ADD_WIDGET.name());

        content.add(UiFactory.createLabel(TextKeys.tapAndHoldToAddXp, FontFace.Swanse_Shadow, 14, "soft_blue")).colspan(4).expandX().padBottom(
            UiUtils.scaleDp(4f));
        content.row();

        // Set after the hint row is added, so this square size applies only to the four button
        // cells.
        content.defaults().size(UiUtils.heightPercent(15f));

        content.add(new AddExpButton(skin, ItemType.EXP_FLASK, heroInfo)).padLeft(UiUtils.scaleDp(8f));
        content.add(new AddExpButton(skin, ItemType.EXP_PHILTER, heroInfo)).padLeft(UiUtils.scaleDp(4f));
        content.add(new AddExpButton(skin, ItemType.EXP_VIAL, heroInfo)).padLeft(UiUtils.scaleDp(4f));
        content.add(new AddExpButton(skin, ItemType.EXP_DECANTER, heroInfo)).padLeft(UiUtils.scaleDp(4f)).padRight(UiUtils.scaleDp(8f));

    }

}
