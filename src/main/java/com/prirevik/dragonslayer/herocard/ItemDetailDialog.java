/*
 * Builds a purchase-confirmation sub-window for one item. The panel holds the item card, the
 * localized name, the quantity and owned counts, a prompt label, and a green button. The button
 * shows the formatted item level beside the item's currency icon. Soul stones also get a progress
 * row that compares owned stones with those needed to unlock or promote their hero. Tapping the
 * button runs ItemClickListener, which notifies the callback and closes the window. The card lives
 * in itemSlot, and ItemSlotLayout places it during layout instead of through a table cell.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;
import com.prirevik.dragonslayer.ui.dialog2.PopupStyle;

public class ItemDetailDialog extends DialogWindow {
    
    
    /**
     * ItemSlotLayout reads this package-private field in its layout, so it must be assigned before
     * the panel is first laid out.
     */
    ItemCard itemSlot;

    public ItemDetailDialog(final Equippable item, final ItemSelectListener2 callback) {
        super(PopupStyle.SUB_WINDOW, TextKeys.confirmMerchantPurchase.toString());

        Button button = UiFactory.createButton(assets, ButtonStyle.GREEN);
        button.addListener(new ItemClickListener(this, callback, item));
        Label cost = UiFactory.createLabel(UiUtils.formatCount(item.getLevel()), FontFace.Klepto_Shadow, 16, "white");
        // The currency icon is sized to the cost label's preferred height, so the icon and number
        // line up at the same height inside the button.
        button.add(new Image(assets, UiUtils.getCurrencyIcon(item.getUnit()))).size(cost.getPrefHeight());
        button.add(cost).padLeft(UiUtils.scaleDp(4));
        
        itemSlot = new ItemCard(assets, item.getItem(), item.getSlot());
        
        ItemSlotLayout hb = new ItemSlotLayout(this, item);
        hb.setBackground(assets.getDrawable("base/text_container"));
        
        // Soul stone progress bar
        Table sl2 = new Table();
        
        Stack sl = new Stack();
        
        // Only STONE items get the progress row; the same check further down decides whether the
        // row is added to the panel.
        if (ItemStats.getCategory(item.getItem()) == ItemCategory.STONE) {
            ProgressBar pb = new ProgressBar(assets, "progress_soul_stones");
        
            UnitType type = ItemStats.getHeroType(item.getItem());
            // findHero returns a stats block, and its nullness picks both the "needed" value and
            // the "until unlock" or "until promotion" caption below.
            UnitStatBlock stats = session.findHero(type);
            // get the stats block of the soul stone's hero. If the block is null, that means we need more than one stone to unlock the hero
            // so we get the amount needed for that via UnitStat class. If stats isn't null, the hero is already unlocked, which means
            // we need more to promote the hero. So we get the promotion amount the hero requires via UnitStat class
            float needed = stats == null
            ? UnitStats.getUnlockStones(type)
            : UnitStats.getNextStoneCount(stats.getAscension());
            
            // Figure out how close we are to unlocking the hero/promoting it
            pb.setAmount(session.getItemCount(item.getItem())/(float)needed);
            
            // The negative right pad pulls the shard icon over the left end of the progress bar.
            sl2.add(new Image(assets.getDrawable("common/icon_hero_shard"), Scaling.fit)).size(UiUtils.heightPercent(5f)).padRight(UiUtils.scaleDp(-8));
            sl2.add(pb).expand().fill().width(UiUtils.scaleDp(100));
            sl2.add(UiFactory.createLabel( stats == null ? TextKeys.untilUnlock
                    :TextKeys.untilPromotion
                    , FontFace.Swanse_Shadow, 14, "white")).padLeft(UiUtils.scaleDp(4));
            // This moves the bar behind the icon and caption within sl2, so the overlapping icon
            // draws on top of it.
            pb.toBack();
            
            Table left = new Table();
            
            // The comparison uses whole numbers, so "needed" is truncated. For example, owning 3
            // of 10 shows a red "3/10" with the bar at 0.3, while owning 10 or more shows the
            // count in green.
            if (session.getItemCount(item.getItem()) < (int)needed)
                left.add(UiFactory.createLabel("" + session.getItemCount(item.getItem()), FontFace.Klepto_Shadow, 16, "red"));
            else
                left.add(UiFactory.createLabel("" + session.getItemCount(item.getItem()), FontFace.Klepto_Shadow, 16, "green"));
            left.add(UiFactory.createLabel("/", FontFace.Klepto_Shadow, 16, "white"));
            left.add(UiFactory.createLabel("" + (int)needed, FontFace.Klepto_Shadow, 16, "white"));
            
            // The negative pads shift the count text left and up so that it sits over the bar, not
            // in its own column.
            left.padLeft(UiUtils.scaleDp(-75)).padTop(UiUtils.scaleDp(-2));
            
            sl.add(sl2);
            // The Stack overlays the count on the bar row. The container pins the count to the top
            // and lifts it by 45% of its own height, so it straddles the bar's upper edge.
            sl.add(new Container<Table>(left).top().padTop(-left.getPrefHeight()*(0.45f)));
        }
    
        // Quantity and owned count
        Table vb2 = new Table();
        // Quantity comes from the item's slot value; the owned count is the session's stock of the
        // same item type.
        vb2.add(UiFactory.createLabel(TextKeys.traderQuantity.format(item.getSlot()), FontFace.Klepto_Shadow, 16, "white")).uniformX().expandX();
        vb2.add(UiFactory.createLabel(TextKeys.traderOwned.format(session.getItemCount(item.getItem())), FontFace.Klepto_Shadow, 16, "white")).uniformX().expandX();
        
        
        // The card is added as a free actor, not as a cell, so the table's rows ignore it and
        // ItemSlotLayout sets its bounds.
        hb.addActor(itemSlot);
        hb.setHeightScale(0.90f);
        hb.add(UiFactory.createLabel(LocalizedStrings.getItemName(item.getItem()), FontFace.Klepto_Shadow, 20, "soft_orange"));
        hb.row();
        
        // Soul stones also show the progress bar
        if (ItemStats.getCategory(item.getItem()) == ItemCategory.STONE) {
            // The progress row gets a fixed height of 5% of the screen height, with 12dp of
            // padding above and below.
            hb.add(sl).padTop(UiUtils.scaleDp(12)).padBottom(UiUtils.scaleDp(12)).height(UiUtils.heightPercent(5));
            hb.row();
        }
        
        hb.add(vb2).expand().padBottom(UiUtils.scaleDp(8));
        hb.row();
        
        hb.add(UiFactory.createLabel(TextKeys.traderBuyIt, FontFace.Klepto_Shadow, 20, "white"));
        hb.row();
        // The negative top pad pulls the button up under the "buy it" label.
        hb.add(button).padTop(UiUtils.scaleDp(-10)).minWidth(UiUtils.scaleDp(100));
        // Sending the button to the back keeps the overlapping label drawn above it.
        button.toBack();

        backgroundContent.add(hb).minWidth(UiUtils.scaleDp(200)).minHeight(UiUtils.scaleDp(100));
    }

}
