/*
 * Builds a loot popup with a caller-supplied message, a loot title, and a grid of highlighted item
 * cards. The grid shows every item type listed as an objective of the given battle mode in any
 * tier that mode has unlocked. Item types are first gathered into a de-duplicated list, then laid
 * out six per row.
 */
package com.prirevik.dragonslayer.ui.dialog;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog that displays the items that can be gained in the given
 * <code>BattleMode</code> across all unlocked tiers.
 */
public class ItemSourcePanel extends DialogWindow {

    public ItemSourcePanel(BattleMode gameMode, String messageText) {

        super(PopupStyle.SUB_WINDOW, null);

        Label messageLabel = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(messageText, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 16, com.prirevik.dragonslayer.ui.CommonColors.getWhite());
        messageLabel.setWrap(true);
        // 1 is libGDX's Align.center value, so the wrapped message lines are centred.
        messageLabel.setAlignment(1);

        StyledLabel titleLabel = com.prirevik.dragonslayer.ui.UiFactory.createColoredLabel(com.prirevik.dragonslayer.text.TextKeys.loot, com.prirevik.dragonslayer.ui.FontFace.Klepto_Shadow, 18, Colors.get("soft_orange"));

        this.backgroundContent.add(messageLabel).expandX().fillX().minWidth(com.prirevik.dragonslayer.enummap.UiUtils.widthPercent(35));

        this.backgroundContent.row();

        this.backgroundContent.add(titleLabel).expandX()
                .padTop(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(5));

        // Tiers are walked in Tier.values() order and each item type is kept at its first
        // appearance. An item that is an objective in several tiers therefore shows once, at the
        // position of the earliest such tier. With no unlocked tier the list stays empty, and an
        // empty table is still added under the title.
        List<ItemType> items = new ArrayList<>();

        for (com.prirevik.dragonslayer.game.data.Tier tier : com.prirevik.dragonslayer.game.data.Tier.values()) {

            if (com.prirevik.dragonslayer.game.campaign.GameModes.isUnlocked(gameMode, tier)) {

                for (ItemType itemType : com.prirevik.dragonslayer.game.campaign.GameModes.getObjectives(gameMode, tier)) {

                    if (!items.contains(itemType)) {

                        items.add(itemType);

                    }

                }

            }

        }

        Table itemTable = new Table();

        int itemColumn = 0;

        // The row check runs before each add. The first six items take columns 0 to 5, leaving
        // itemColumn at 6, so the seventh item starts a new row at column 0.
        for (ItemType itemType : items) {

            // Once six items have been added to the current row,
            // the next item is added to the next row.
            if (itemColumn > 5) {

                itemTable.row();

                // The item column is set back to 0.
                itemColumn = 0;

            }

            ItemCard card = new ItemCard(this.assets, itemType);
            card.setHighlighted(true);

            itemTable.add(card).size(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(40)).pad(com.prirevik.dragonslayer.enummap.UiUtils.scaleDp(2));

            itemColumn++;

        }

        this.backgroundContent.row();

        this.backgroundContent.add(itemTable);

    }

}
