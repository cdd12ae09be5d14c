/*
 * Inventory screen: a filter grid lists the player's item types, and selecting one shows its
 * detail panel in a container to its left. createUI builds the grid with six category filters,
 * seeds it with the inventory's item keys and registers ItemsChangedListener2 to re-feed it on
 * item changes. show lays out the stage and selects the All filter. selectedItemType,
 * itemContainer, itemDetail and inventory are shared with ItemSelectListener and
 * ItemsChangedListener2.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.ui.Filters;
import com.prirevik.dragonslayer.herocard.ItemDetailPanel;
import com.prirevik.dragonslayer.herocard.ItemFilterGrid;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Map;

public class ItemMgmtScreen extends BaseScreen
{
    public ItemMgmtScreen()
    {
        super("ItemMgmtScreen");
        this.selectedItemType = null;
        // The profile is captured once at construction; both listeners read item counts and
        // entries from this same object.
        this.inventory = this.game.getPlayerState();
    }
    
    @Override
    public void createUI(){
        super.createUI();
        this.header = new Table();
        final StyledLabel noItemsLabel = new StyledLabel(TextKeys.noItemsHint, new SmoothLabelStyle("Klepto", 22, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        this.header.add(noItemsLabel);
        (this.itemFilter = new ItemFilterGrid(this.assets)).addFilter(TextKeys.all, Filters.VISIBLE_ITEMS);
        this.itemFilter.addFilter(TextKeys.misc, Filters.MISC_ITEMS);
        this.itemFilter.addFilter(TextKeys.stones, Filters.STONE_ITEMS);
        this.itemFilter.addFilter(TextKeys.heroGear, Filters.GEAR_ITEMS);
        this.itemFilter.addFilter(TextKeys.shard, Filters.SHARD_ITEMS);
        this.itemFilter.addFilter(TextKeys.scrolls, Filters.REEL_ITEMS);
        this.itemFilter.setSelectionListener(new ItemSelectListener(this));
        
        this.itemContainer = new Container<Actor>();
        this.itemContainer.fill();
        final Iterable<Map.Entry<ItemType, Integer>> inventoryCopy = this.inventory.getItemEntries();
        // When the profile has no entry list, the grid starts without items until an item-change
        // event supplies them.
        if (inventoryCopy != null)
        {
            final ItemKeyIterable keySet = new ItemKeyIterable(inventoryCopy);
            this.itemFilter.setItems(keySet);
        }
        this.registerListener(RepeatActionTask.class, new ItemsChangedListener2(this));
        // The detail container and the filter grid each take half the screen width.
        this.contentTable.add(this.itemContainer).width(UiUtils.widthPercent(50.0f)).expandY().fillY().padLeft(UiUtils.scaleDp(16));
        this.contentTable.add(this.itemFilter).width(UiUtils.widthPercent(50.0f)).expandY().fillY();
    }

    @Override
    public void show()
    {
        super.show();
        // Forces a layout pass before the All filter is selected.
        this.rootStack.layout();
        this.itemFilter.selectFilter(TextKeys.all);
    }
   
    
    
    ItemFilterGrid itemFilter;
    Container<Actor> itemContainer;
    ItemDetailPanel itemDetail;
    private Table header;
    /**
     * Null while no item is selected.
     */
    ItemType selectedItemType;
    PlayerProfile inventory;
}
