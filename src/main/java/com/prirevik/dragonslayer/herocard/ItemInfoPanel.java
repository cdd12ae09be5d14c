/*
 * Builds the info popup for one item: a header row, then a list of places to get more of the item,
 * plus an owned/required count for soul stones. The list is an ItemListPanel kept in itemPanel,
 * and RefreshListener rebuilds it on each InventoryChangedEvent.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.InventoryChangedEvent;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.ItemInfoPopup;

public class ItemInfoPanel extends ItemInfoPopup {

    protected ItemListPanel itemPanel;
    protected Table statsTable = new Table();

    public ItemInfoPanel(final ItemType item) {
        super(item);

        Stack stack = new Stack();
        stack.add(statsTable);

        final boolean isStone = ItemStats.getCategory(item) == ItemCategory.STONE;
        if (isStone) {
            UnitType hero = ItemStats.getHeroType(item);
            UnitStatBlock stats = AppHolder.app.getPlayerState().findHero(hero);
            // An unowned hero (findHero returned null) needs the stone count that unlocks it; an
            // owned hero needs the count for its next ascension.
            int required = stats == null ? UnitStats.getUnlockStones(ItemStats.getHeroType(item)) : UnitStats.getNextStoneCount(
                stats.getAscension());
            int current = AppHolder.app.getPlayerState().getItemCount(item);
            Label countLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 14, "white");
            // Shown as the current count over the required count in two colours, such as 7 over
            // 10.
            countLabel.setText(TextKeys.customFractionTwoTone.format(current, required, "pink", "white"));

            Table temp = new Table();
            temp.add(countLabel).expand().top().right();
            stack.add(temp);

            // Padding both sides by the count's width keeps the centred title clear of the count
            // stacked at the top right.
            statsTable.padLeft(countLabel.getPrefWidth()).padRight(countLabel.getPrefWidth());
            final StyledLabel soulStoneLabel = UiFactory.createLabel(TextKeys.soulStone, FontFace.Klepto_Shadow, 16, "pink");
            statsTable.add(soulStoneLabel);
        } else {
            // Items that are not stones get a blank 12 dp header instead of the title.
            statsTable.add().height(UiUtils.scaleDp(12));
            statsTable.padLeft(UiUtils.scaleDp(8)).padRight(UiUtils.scaleDp(8));
        }

        detailTable.add(stack).expandX().fillX();
        detailTable.row();

        itemPanel = new ItemListPanel(assets, item);
        detailTable.add(itemPanel).top().padTop(UiUtils.scaleDp(5)).expand().fill();

        registerListener(InventoryChangedEvent.class, new RefreshListener(this));
    }
}
