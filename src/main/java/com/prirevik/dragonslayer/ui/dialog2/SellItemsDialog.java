/*
 * Builds a popup that lists items to sell in two columns, each with its card, name, unit gold
 * value and quantity, and then a sell-all block with the total value. The constructor does all the
 * work in one pass over the collection: it places each item cell and adds up the total. The button
 * gets a SellAllListener holding the same collection, so a tap sells exactly the listed entries
 * and closes the dialog.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.DropEntry;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;

import java.util.Collection;

public class SellItemsDialog extends DialogWindow {

    private Table itemsTable;
    private LabeledButton sellButton;
    
	public SellItemsDialog(Collection<DropEntry> itemsToSell) {
		super(PopupStyle.TAN_BACKGROUND, TextKeys.merchantAutosellTitle.toString());
        SmoothLabelStyle smoothLabelStyle = new SmoothLabelStyle("Klepto", 22, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
        
     // Initialize elements of UI itemsTable
        itemsTable 	                                                 = new Table();
        
        // value adds up quantity times unit vend value over all entries; i is the 1-based position
        // of the current entry, and after the loop i - 1 equals the number of entries.
        int value = 0;
        int i = 1;
        for (DropEntry entry : itemsToSell) {
        	Table innerContainer = new Table();
        	Table itemContainer = new Table();
        	Table labelTable = new Table();
        	Stack overlayStack = new Stack();
        	Stack itemStack = new Stack();
        	// Each item sits on a dark 35 dp square overlay stacked under its content.
        	innerContainer.add(createOverlay(0.45f)).size(UiUtils.scaleDp(35), UiUtils.scaleDp(35)).padTop(UiUtils.scaleDp(15));
        	overlayStack.add(innerContainer);
            StyledLabel nameLabel = new StyledLabel(LocalizedStrings.getItemName(entry.item), smoothLabelStyle, AppHolder.app.getFontProvider());
            ItemCard newItemCard	                                                = new ItemCard(assets, entry.item, 1);
            Table goldContainer = new Table();
            goldContainer.padLeft(UiUtils.scaleDp(55)).padTop(UiUtils.scaleDp(30));
            goldContainer.add(new Image(assets.getDrawable("base/gold"))).size(UiUtils.scaleDp(20)).padRight(UiUtils.scaleDp(2)).padLeft(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(-5));
            goldContainer.add(new StyledLabel("" + UiUtils.formatAmount(ItemStats.getValue(entry.item, ItemStat.VEND_VALUE)), new SmoothLabelStyle("Swanse", 16, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).expandX().fillX().left().padTop(UiUtils.scaleDp(-5)).padRight(UiUtils.scaleDp(10));
            Table quantityContainer = new Table();
            quantityContainer.padLeft(UiUtils.scaleDp(145)).padTop(UiUtils.scaleDp(30));
            quantityContainer.add(new StyledLabel(TextKeys.quantity, new SmoothLabelStyle("Swanse", 16, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(-5)).padRight(UiUtils.scaleDp(0));
            quantityContainer.add(new StyledLabel("" + entry.quantity, new SmoothLabelStyle("Swanse", 16, Colors.get("soft_blue"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(-5)).padRight(UiUtils.scaleDp(10));
            itemContainer.add(newItemCard).size(UiUtils.heightPercent(16)).padLeft(UiUtils.scaleDp(-28));
        	labelTable.add(nameLabel).expand().left().padLeft(UiUtils.scaleDp(80)).padTop(UiUtils.scaleDp(-30)).left();
        	itemStack.addActor(itemContainer);
        	itemStack.addActor(labelTable);
        	itemStack.addActor(goldContainer);
        	itemStack.add(quantityContainer);
        	overlayStack.add(itemStack);
            // Even positions close a two-column row and get a wider right pad. An odd last item at
            // a position divisible by 3 spans both columns and is centred: with 3 items the third
            // is centred. With 5 items the fifth fails the %3 test and stays in the left column.
            if(i % 2 == 0) {
                itemsTable.add(overlayStack).pad(UiUtils.scaleDp(2), UiUtils.scaleDp(2), UiUtils.scaleDp(2), UiUtils.scaleDp(35));            	
            }else if(i == itemsToSell.size() && i % 3 == 0) {
                itemsTable.add(overlayStack).pad(UiUtils.scaleDp(2), UiUtils.scaleDp(2), UiUtils.scaleDp(2), UiUtils.scaleDp(20)).colspan(2).center();            	
            }else {
                itemsTable.add(overlayStack).pad(UiUtils.scaleDp(2), UiUtils.scaleDp(2), UiUtils.scaleDp(2), UiUtils.scaleDp(20));
            }
            
            if(i % 2 == 0) {
            	itemsTable.row();
            }
            i++;
            // Example: 3 items worth 10 plus 2 worth 25 give 80. This total is shown with
            // formatCount, while each cell's unit value uses formatAmount.
            value += entry.quantity * ItemStats.getValue(entry.item, ItemStat.VEND_VALUE);
        }
        
    	Stack sellAllTopLabelStack = new Stack();
    	Stack buttonStack = new Stack();
        Table middleStack = new Table();
        Table labelTable = new Table();
        labelTable.add(createOverlay(0.45f)).size(UiUtils.scaleDp(250), UiUtils.scaleDp(45)).padTop(UiUtils.scaleDp(30));
        middleStack.add(labelTable);
        buttonStack.add(middleStack);
        
        Table totalSellLabelTable = new Table();
        totalSellLabelTable.add(new StyledLabel(TextKeys.totalSellValue + ":", smoothLabelStyle, AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(-75));
        Stack goldStack = new Stack();
        Table goldContainer = new Table();
        // The button is created with empty text; the sell-all caption is a separate label stacked
        // over it in goldStack.
        sellButton =	UiFactory.createLabeledButtonWithFont(assets, "", FontFace.Klepto_Shadow, 20, ButtonStyle.ORANGE);
        sellButton.addListener(new SellAllListener(this, itemsToSell));
        Table sellLabelContainer = new Table();
        sellLabelContainer.add(new StyledLabel(TextKeys.sellAll, new SmoothLabelStyle("Klepto", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(70));
        goldContainer.add(sellButton).size(UiUtils.scaleDp(100), UiUtils.scaleDp(45)).padTop(UiUtils.scaleDp(75));
        goldStack.add(goldContainer);
        goldStack.add(sellLabelContainer);
        Table topLabelContainer = new Table();
        topLabelContainer.right().padTop(UiUtils.scaleDp(18)).padLeft(UiUtils.scaleDp(150));
        topLabelContainer.add(new Image(assets.getDrawable("base/gold"))).size(UiUtils.scaleDp(20)).padRight(UiUtils.scaleDp(2)).padLeft(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(-5));
        topLabelContainer.add(new StyledLabel(UiUtils.formatCount(value), new SmoothLabelStyle("Swanse", 20, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).expandX().fillX().left().padTop(UiUtils.scaleDp(-5)).padRight(UiUtils.scaleDp(10));
        sellAllTopLabelStack.addActor(totalSellLabelTable);
        sellAllTopLabelStack.add(topLabelContainer);
        buttonStack.addActor(sellAllTopLabelStack);
        buttonStack.add(goldStack);
        Table sellAllContainer = new Table();
        // If the item count is a multiple of 5 (0, 5, 10…), the sell-all block joins the current
        // row with no row break. With 5 items it lands beside the lone fifth item. Any other count
        // starts a new row where the block spans both columns, centred.
        if((i - 1) % 5 == 0) {
        	sellAllContainer.add(buttonStack);
        	itemsTable.add(sellAllContainer).padTop(UiUtils.scaleDp(-30));
        }else {
            itemsTable.row();
        	sellAllContainer.add(buttonStack);
            itemsTable.add(sellAllContainer).padTop(UiUtils.scaleDp(-30)).colspan(2).center();
        }
        StyledLabel autosellLabel =  new StyledLabel(TextKeys.merchantAutosellInfo, new SmoothLabelStyle("Klepto", 10, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
        Table labelChildTable = new Table();
        labelChildTable.add(autosellLabel).padTop(UiUtils.scaleDp(-10));
        // The autosell note goes above the item grid, which takes the next row of the inherited
        // content table.
        backgroundContent.add(labelChildTable).padTop(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(10));
        backgroundContent.row();
        backgroundContent.add(itemsTable);
    }
	
    /** Create a dark semi-transparent rectangle to overlay on the dialog box background. */
    protected Image createOverlay(float alpha) {
        // Black rectangle of the given alpha drawn from the inherited assets; 0.45 is used both
        // for item backgrounds and for the sell-all panel.
        return UiFactory.createColoredBox(this.assets, 0, 0, 0, alpha, true);
    }
}
