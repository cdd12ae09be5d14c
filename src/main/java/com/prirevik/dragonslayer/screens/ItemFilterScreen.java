/*
 * Shows every item type in a filterable grid with six tabs: all, gear, misc, shards, stones and
 * scrolls. createUI builds the grid and sends item clicks to ItemClickHandler and RepeatActionTask
 * events to EventRefreshListener. It then places the grid over the background and adds a back
 * button. show() queues a RefreshRunnable on the root stack.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.ui.Filters;
import com.prirevik.dragonslayer.herocard.ItemFilterGrid;

import java.util.EnumSet;

public class ItemFilterScreen extends BaseScreen {
    ItemFilterGrid filterBar;

    ItemFilterScreen() {
        super(ItemFilterScreen.class.toString());
    }

    @Override
    public void createUI() {
        this.addBackground();
        // setShowUnowned(true) makes the grid list item types the player does not hold as well.
        this.filterBar = new ItemSortedAdapter(this, this.assets);
        this.filterBar.setShowUnowned(true);
        this.filterBar.addFilter("All", Filters.VISIBLE_ITEMS);
        this.filterBar.addFilter("Gear", Filters.GEAR_ITEMS);
        this.filterBar.addFilter("Misc", Filters.MISC_ITEMS);
        this.filterBar.addFilter("Shards", Filters.SHARD_ITEMS);
        this.filterBar.addFilter("Stones", Filters.STONE_ITEMS);
        this.filterBar.addFilter("Scrolls", Filters.REEL_ITEMS);
        this.filterBar.setSelectionListener(new ItemClickHandler(this));

        EnumSet<ItemType> allItems = EnumSet.allOf(ItemType.class);
        for (ItemType itemType : ItemType.getCachedValues()) {
            switch( ItemStats.getCategory(itemType)) {
                case HERO:
                    allItems.remove(itemType);
                    break;
                default:
                    break;
            }
        }

        // The grid receives the full cached list of item types.
        this.filterBar.setItems(ItemType.getCachedValues());
        registerListener(RepeatActionTask.class, new EventRefreshListener(this));
        Table gridTable = new Table();
        gridTable.add(filterBar).expand().fill();
        this.rootStack.add(new Container<>(gridTable).fill());
        this.addBackButton();
    }

    @Override
    public void show() {
        super.show();
        // The zero delay inside a sequence defers the refresh to the next act of the stage, which
        // comes after show() has returned.
        this.rootStack.addAction(Actions.sequence(Actions.delay(0), Actions.run(new RefreshRunnable(this))));
    }
}
