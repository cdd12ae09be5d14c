/*
 * Tooltip for shards that shows progress toward the item the shards craft into and names that
 * target. Both overrides separately look up the target with ItemStats.getShardTarget and the
 * needed count with CraftingStats.getPartQuantity(target, 0).
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

/** Item Info Panel for shards */
public class ShardItemPanel extends ItemInfoPanel {

    public ShardItemPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }

    /** Adds the number of shards you have compared to what you need */
    @Override
    protected void addRequirements() {
        // This replaces the base requirements, so there is no level line and no plain owned count;
        // the fraction is the only thing placed in middleTable.
        Label requirement = UiFactory.createLabel("", FontFace.Swanse, 12, "white");

        ItemType shardTarget = ItemStats.getShardTarget(itemType);
        int requiredShards = CraftingStats.getPartQuantity(shardTarget, 0);

        int shardsOwned = profile.getItemCount(itemType);

        // The owned part is red until the player has at least the required amount, so 3 of 10
        // shows red and 10 of 10 shows green; the required part is always green.
        requirement.setText(TextKeys.customFractionTwoTone
                .format(shardsOwned, requiredShards, (shardsOwned < requiredShards ? "red" : "green"), "green"));

        middleTable.add(requirement);
    }

    /** Add a message specific to shards telling the user what these shards are for */
    @Override
    protected void addDescription() {
        ItemType shardTarget = ItemStats.getShardTarget(itemType);
        int requiredShards = CraftingStats.getPartQuantity(shardTarget, 0);
        StyledLabel description = new StyledLabel(
                TextKeys.shardDescription.format(requiredShards, LocalizedStrings.getItemName(shardTarget)), bodyStyle, AppHolder.app.getFontProvider());
        description.setWrap(true);
        descriptionTable.add(description).expand().fill().left();
    }
}
