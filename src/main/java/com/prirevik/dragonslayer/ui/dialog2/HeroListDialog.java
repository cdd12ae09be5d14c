/*
 * A dialog for picking which unit receives experience from one item type. At construction it
 * collects the player's units whose level is above 0. It then shows them in a VirtualList sorted
 * by unit type, under a header with the item card, the item name and a count label.
 * HeroListAdapter builds an ExperienceRowWidget for each unit and binds it with this filter.
 * HeroCountRefresher rewrites countLabel after each spend.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.ui.virtuallist.VirtualList;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class HeroListDialog extends DialogWindow {
    private VirtualList<UnitStatBlock> heroList;
    /**
     * Written by HeroCountRefresher after every experience gain in any row.
     */
    Label countLabel;
    /**
     * This item type drives the header card, the name and count, and is passed to each row as the
     * item its plus button spends.
     */
    ItemType filter;
    private Array<UnitStatBlock> heroes;

    public HeroListDialog(ItemType filter) {
        super(TextKeys.selectExpPotTarget.toString());
        this.filter = filter;
        this.heroes = new Array<>();
        for (UnitStatBlock unit : AppHolder.app.getPlayerState().getProfiles()) {
            // Only units with getLevel() above 0 are listed. The list is built once, when the
            // dialog opens.
            if (unit.getLevel() > 0) {
                this.heroes.add(unit);
            }
        }

        // This must run after filter and heroes are set, because the header and list read both.
        this.blockInput();
    }

    private void blockInput() {
        HeroCountRefresher refresher = new HeroCountRefresher(this);
        this.heroList = new VirtualList<>(new HeroListAdapter(this, refresher), 2);
        // The count text uses the same format and color arguments as HeroCountRefresher, so later
        // updates look the same as the first.
        this.countLabel = UiFactory.createLabel(TextKeys.youHaveColored.format(new Object[]{this.session.getItemCount(this.filter), "soft_blue"}), FontFace.Klepto_Shadow, 16, "white");
        Table statusLabels = new Table();
        // colspan(2) lets the item name span the width of the row below it.
        statusLabels.add(UiFactory.createLabel(LocalizedStrings.getItemName(this.filter), FontFace.Klepto_Shadow, 24, "soft_orange")).colspan(2);
        statusLabels.row();
        statusLabels.add(this.countLabel);
        Table header = new Table();
        // The item card is a square 15% of the screen height on each side.
        header.add(new ItemCard(this.assets, this.filter)).size(UiUtils.heightPercent(15.0F));
        header.add(statusLabels).padLeft(UiUtils.scaleDp(4.0F));
        this.heroList.setHeader(header);
        this.heroList.setSortOrder(SortOrders.unitTypeOrder);
        // Every list cell gets a fixed height of 24% of the screen height and a width of 35% of
        // its width, with no spacing between cells.
        this.heroList.getTable().defaults().space(UiUtils.scaleDp(0.0F)).expand().uniformX().fill().bottom().height(UiUtils.heightPercent(24.0F)).width(UiUtils.widthPercent(35.0F));
        this.heroList.setItems(this.heroes);
        this.heroList.padTop(UiUtils.heightPercent(5.0F)).padBottom(UiUtils.heightPercent(10.0F));
        // The negative top padding of 60 dp pulls the list upward into the space above it.
        this.scrollContent.add(this.heroList).expand().fill().padTop(UiUtils.scaleDp(-60.0F));
    }
}
