package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

/** Item Info Panel for soul stones */
public class StoneItemPanel extends ItemInfoPanel {

    public StoneItemPanel(AtlasSkin skin, ItemType itemType, boolean isLeft) {
        super(skin, itemType, isLeft);
    }

    /** Adds the amount of stones you have compared to what you need */
    @Override
    protected void addRequirements() {
        // The label is added first and its text is set once the requirement is known.
        Label requirement = UiFactory.createLabel("", FontFace.Swanse, 12, "white");
        middleTable.add(requirement);

        UnitType heroType = ItemStats.getHeroType(itemType);

        // The starting requirement for this stone if the hero isn't owned
        int heroStartingStoneRequirement = UnitStats.getUnlockStones(heroType);

        // Get the current requirement for the stone
        int stoneRequirement = heroStartingStoneRequirement;
        int stonesOwned = profile.getItemCount(itemType);

        // Check if the hero is owned
        UnitStatBlock owned = profile.findHero(ItemStats.getHeroType(ItemStats.getHeroForStone(itemType)));
        if (owned != null) {
            stoneRequirement = UnitStats.getNextStoneCount(owned.getAscension());
        }

        // Red while stonesOwned is below the requirement, green otherwise; for example 5/20 is
        // red.
        requirement.setText(TextKeys.customFractionTwoTone.format(stonesOwned, stoneRequirement, (stonesOwned < stoneRequirement ? "red" : "green"), "green"));
    }

    /** Add a message specific to soul stones */
    @Override
    protected void addDescription() {
        // Every soul stone shows the same fixed message.
        StyledLabel label = new StyledLabel(TextKeys.soulstoneInfo, bodyStyle, AppHolder.app.getFontProvider());
        label.setWrap(true);
        descriptionTable.add(label).expand().fill().left();
    }
}
