/*
 * Lays out the ingredients of one craftable item as rows, each an ingredient card with owned and
 * needed counts, beside a dimmed arrow and tree graphic. build merges recipe parts of the same
 * type and fills indexesByItem and countLabels in the same key order. It picks the tree and grid
 * heights from the recipe's part count. validate refreshes the counts from the player profile only
 * on its first call, iterating the HashMap in the same order build did. Clicks on a card reach the
 * listener through IngredientClickListener, and checkIngredients checks currency, then parts,
 * before crafting.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.crafting.CraftingUtil;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog2.ItemCard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * view to represent crafting ingredients.
 */
public class CraftingView extends Table{

	private SmoothLabelStyle whiteFont = new SmoothLabelStyle("Klepto", 15, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle redFont = new SmoothLabelStyle("Klepto", 15, "red", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private SmoothLabelStyle greenFont = new SmoothLabelStyle("Klepto", 15, "green", FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private Table grid;
	/**
	 * One pair per row, in build's key order: first the owned count, last the count against the
	 * need.
	 */
	private Array<Array<StyledLabel>> countLabels;
	private Map<ItemType, Actor> ingredientIcons = new HashMap<ItemType, Actor>();
	/**
	 * For each part type, a two-element list: the last recipe index with that type, then the
	 * summed quantity.
	 */
	private Map<ItemType, ArrayList<Integer>> indexesByItem;
	private AtlasSkin screen;
	private ItemType craftedItem;
	/**
	 * True until the first validate, which refreshes the count labels.
	 */
	private boolean needsLayout;
	private ItemType selectedItem;
	/**
	 * Package-private so IngredientClickListener can read it; it may be null, which the listener
	 * checks.
	 */
	ItemEquipCallback listener;
	
	public CraftingView(AtlasSkin screen, ItemType crafted, ItemType selectedItem) {
		super();
		this.screen = screen;
		this.craftedItem = crafted;
		this.needsLayout = true;
		this.selectedItem = selectedItem;
		build();
	}
	
	public void setListener(ItemEquipCallback listener){
		this.listener = listener;
	}
	
	private void build(){
		this.grid = new Table();
		final int ingredients = CraftingStats.getPartCount(craftedItem);
		countLabels = new Array<Array<StyledLabel>>();
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        // card is created and discarded
        new ItemCard(screen, craftedItem, 1);

        float ingredientHeight = UiUtils.scaleDp(45f);

		//sometimes there are actually two of the same item in ingredients. So we might have to combine those into one item
		indexesByItem = new HashMap<ItemType, ArrayList<Integer>>();
		// Merges duplicate parts. For parts A×2, B×1, A×3 the map ends with A [2, 5] and B [1, 1].
		for (int i = 0; i < ingredients; i++){
			ArrayList<Integer> indexes = new ArrayList<Integer>();
			ItemType ingredientType = CraftingStats.getPartType(craftedItem, i);
			int amount = CraftingStats.getPartQuantity(craftedItem, i);
			// if we already have one of these ingredients
			if (indexesByItem.containsKey(ingredientType)){
				int currentAmount = indexesByItem.get(ingredientType).get(1);
				indexes.add(i);
				indexes.add(amount + currentAmount);
				// Replaces the entry, so the stored index is the latest one for this type.
				indexesByItem.remove(ingredientType);
				indexesByItem.put(ingredientType, indexes);
			} else {
				indexes.add(i);
				indexes.add(amount);
				indexesByItem.put(ingredientType, indexes);
			}
		}
		Set<ItemType> set = indexesByItem.keySet();
		int count = 0;
		//go through the index map now and assemble the grid.
		for (Iterator<ItemType> i = set.iterator(); i.hasNext();) {
			// The stored index maps back to the key's own type, so this resolves to the key.
			ItemType ingredientType = CraftingStats.getPartType(craftedItem, indexesByItem.get(i.next()).get(0));
			Image rowIcon = new Image(screen.getDrawable("base/icon_BLUR"), Scaling.fit);
			// The rarity-tinted glow behind the card shows only for the selected ingredient.
			rowIcon.setVisible(ingredientType == selectedItem);
			rowIcon.setColor(Colors.get(UiUtils.getRarityColorName(ItemStats.getRarity(ingredientType))));
            ItemCard itemCard = new ItemCard(screen, ingredientType, 1);
            itemCard.setEnabledFlag(true);
			itemCard.addListener(new IngredientClickListener(this, ingredientType));
            ingredientIcons.put(ingredientType, itemCard);

			int needed = indexesByItem.get(ingredientType).get(1);
			int have = playerProfile.getItemCount(ingredientType);
			StyledLabel item = new StyledLabel(""+have, greenFont, AppHolder.app.getFontProvider());
			item.setAlignment(Align.center);
			// Starts as have/need. validate later sets it to /need, so the pair then reads as the
			// owned count followed by /need.
			StyledLabel item2 = new StyledLabel(have+"/"+needed, whiteFont, AppHolder.app.getFontProvider());
			item2.setAlignment(Align.center);
			if (have < needed) {
				item2.setStyle(redFont);
				// Names the card of a short ingredient so the tutorial can find it by this name;
				// several short ingredients share the name.
				itemCard.setName(TutorialTarget.CRAFTING_INSUFFICENT_INGREDIENT_BUTTON.name());
            }
			Array<StyledLabel> labelGroup = new Array<StyledLabel>();
			labelGroup.add(item);
			labelGroup.add(item2);
			countLabels.add(labelGroup);
			
			Table little = new Table();
			// Negative top padding lifts the labels onto the tree image beneath them in
			// countStack.
			little.add(item).height(UiUtils.scaleDp(5f)).padTop(UiUtils.scaleDp(-13f));
			little.add(item2).height(UiUtils.scaleDp(5f)).padTop(UiUtils.scaleDp(-13f)).padLeft(UiUtils.scaleDp(-2f)).padRight(UiUtils.scaleDp(7f)).expandX().left();

			Stack countStack = new Stack();
			countStack.add(dimImage(new Image(screen.getDrawable("base/crafting_tree"))));
			countStack.add(little);
			Table iconTable = new Table();
            iconTable.add(rowIcon).expand().fill().pad(UiUtils.scaleDp(UiUtils.scaleDp(-2f)));;
			Stack icon = new Stack();
            icon.add(iconTable);
            icon.add(itemCard);
			// uniformX keeps the count column the same width on every row.
			grid.add(countStack).prefHeight(UiUtils.scaleDp(15f)).minWidth(UiUtils.widthPercent(5f)).fillX().uniformX();
			grid.add(icon).size(ingredientHeight).padLeft(UiUtils.scaleDp(-3f));
            grid.row();
			
			//normal cases
			if (count < indexesByItem.size()-1){
				grid.add().expand();
				grid.row();
			}
			
			count++;
		}
		
		float treeHeight = 0f;
		float gridHeight = UiUtils.heightPercent(50f);
		float arrowHeight = UiUtils.scaleDp(32f);
		// Keyed on the recipe's part count, not the merged count. Any other count leaves the tree
		// at 0 and the grid at 50% height. Two parts, for example, give a 35% grid and a tree 30dp
		// shorter than that.
		switch(ingredients){
		case 1:
			//odd case
			treeHeight = UiUtils.scaleDp(15f);
			break;
		case 2:
			//odd case
			treeHeight = UiUtils.heightPercent(35f)-UiUtils.scaleDp(30f);
			gridHeight = UiUtils.heightPercent(35f);
			break;
		case 3:
			//normal
			treeHeight = UiUtils.heightPercent(50f)-UiUtils.scaleDp(30f);
			break;
		case 4:
			//odd case
			treeHeight = UiUtils.heightPercent(55f)-UiUtils.scaleDp(30f);
			gridHeight = UiUtils.heightPercent(55f);
			break;
		}

		Table totalGroup = new Table();
		// Left to right: dimmed arrow, dimmed tree bar, then the ingredient grid.
		totalGroup.add(dimImage(new Image(screen.getDrawable("base/crafting_arrow")))).prefHeight(arrowHeight).prefWidth(UiUtils.scaleDp(25f));
		totalGroup.add(dimImage(new Image(screen.getDrawable("base/crafting_tree")))).prefWidth(UiUtils.scaleDp(15f)).height(treeHeight);
        totalGroup.add(grid).height(gridHeight);
		add(totalGroup);
	}

	public Vector2 getIconStagePosition(ItemType type){
        // Stage position of the card's bottom-left, or (0, 0) for a type that is not an
        // ingredient.
        return ingredientIcons.get(type) != null ? ingredientIcons.get(type).localToStageCoordinates(new Vector2()) : new Vector2();
    }
	
	/**
	 * Changes the image's own Color in place to half alpha and returns the same image for
	 * chaining.
	 */
	private Image dimImage(Image image){
		Color color = image.getColor();
		color.a = 0.5f;
		image.setColor(color);
		return image;
	}
	
	@Override
	public void validate(){
		// Rewrites the labels made in build with current counts. A label turns red when the
		// ingredient is short; otherwise the owned count is green and the need is white.
		if (needsLayout){
			PlayerProfile playerProfile = AppHolder.app.getPlayerState();
			Set<ItemType> set = indexesByItem.keySet();
			int count = 0;
			for (Iterator<ItemType> i = set.iterator(); i.hasNext();) {
				ItemType ingredientType = CraftingStats.getPartType(craftedItem, indexesByItem.get(i.next()).get(0));
				int needed = indexesByItem.get(ingredientType).get(1);
				int have = playerProfile.getItemCount(ingredientType);
				// first and peek give the two labels of the pair built for this row.
				StyledLabel item = countLabels.get(count).first();
				StyledLabel item2 = countLabels.get(count).peek();
				if (item2 != null) {
					item2.setText("/"+needed);
					if (have < needed) {
						item2.setStyle(redFont);
	                } else{
	                	item2.setStyle(whiteFont);
	                }
				}
				if (item != null){
					item.setText(""+have);
					if (have < needed){
						item.setStyle(redFont);
					}else {
						item.setStyle(greenFont);
					}
				}
				++count;
			}
		}
		// Cleared outside the if, so later validate calls only lay out.
		needsLayout = false;
		super.validate();
	}
	
	/**
	 * ensures a player has enough materials. Can notify the player of the error if they don't
	 * @param playerError - whether to show a message when something is missing
	 * @return - whether or not the player has enough materials
	 */
	public boolean checkIngredients(boolean playerError){
        boolean canCraft = false;
		PlayerProfile playerProfile = AppHolder.app.getPlayerState();
		int goldCost = CraftingStats.getCraftingGold(craftedItem);
		CurrencyType currencyCost = CraftingStats.getCraftingCurrency(craftedItem);
		if (!playerProfile.hasCurrencyAtLeast(currencyCost, goldCost)){
			if (playerError){
				AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.craftingMissingResource.format(LocalizedStrings.getResourceName(currencyCost)));
			}
		}else {
            // A null result means no part is missing.
            ItemType missingItem = CraftingUtil.findMissingPart(playerProfile, craftedItem);
			if (missingItem != null){
				if (playerError){
                    AppHolder.app.getScreenManager().getCurrentScreen().showToast(TextKeys.craftingMissingResource.format(LocalizedStrings.getItemName(missingItem)));
				}
			} else {
				canCraft = true;
			}
		}
		return canCraft;
	}
	
	public ItemType getCraftedItem() {
		return craftedItem;
	}
}
