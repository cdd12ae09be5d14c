/*
 * Shows the items a promotion requires. A centred orange note comes first, then one
 * RewardEntryStack per requirement, each on its own row in list order. An empty requirement list
 * shows only the note.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.PromotionResult;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ItemSummary;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.text.TextKeys;

public class RewardListWindow extends DialogWindow {

    public RewardListWindow(PromotionResult<UnitStatBlock> data) {
        super(TextKeys.requiredItemsTitle.toString());

        StyledLabel text = UiFactory.createWrappedLabel(TextKeys.requiredItemsInfo, FontFace.Klepto_Shadow, 14, "soft_orange", Align.center);
        this.backgroundContent.add(text).expandX().fillX();
        this.backgroundContent.row();

        for (ItemSummary item : data.requirements) {
            // Padding scales with height: 1% plus 5dp on every side, widened to 2% plus 10dp at
            // left and right. This leaves room for each card's 2% overflow inside the row.
            this.backgroundContent.add(new RewardEntryStack(this, item))
                    .expandX()
                    .fillX()
                    .pad(UiUtils.heightPercent(1) + UiUtils.scaleDp(5))
                    .padLeft(UiUtils.heightPercent(2) + UiUtils.scaleDp(10))
                    .padRight(UiUtils.heightPercent(2) + UiUtils.scaleDp(10));
            this.backgroundContent.row();
        }
    }

}
