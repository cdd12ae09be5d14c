/*
 * Base for each slot in the chain panel: a Stack that draws parchment inset 5 dp beneath a border
 * frame. The constructor stores the slot data, makes the slot touchable and adds a
 * SlotClickListener so taps inside it never close the panel, then calls buildLayout. Subclasses
 * override buildLayout; because it runs from this constructor, overrides can rely only on fields
 * set here, and clearChildren lets it be called again to rebuild.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.UiUtils;

class ChainSlotBase extends Stack {

	final ItemChainPanel chain;
	protected ItemType item;
	protected int slotIndex;
	protected int slotCount;
	protected ItemType nextItem;

	public ChainSlotBase(ItemChainPanel chain, ItemType item, int slotIndex, int slotCount, ItemType nextItem) {
		this.chain = chain;

		this.item = item;
		this.slotIndex = slotIndex;
		this.slotCount = slotCount;
		this.nextItem = nextItem;

		setTouchable(Touchable.enabled);
		addListener(new SlotClickListener(this, chain));

		buildLayout();
	}

	protected void buildLayout() {
		clearChildren();

		// some \o/ art \o/
		Image box = new Image(chain.assets.getDrawable("base/border_submenu_big"));
		BackgroundImage bg = new BackgroundImage(chain.assets.getDrawable("base/parchment"));

		// pad the art so it goes to the edge if desired.
		Table main = new Table();
		main.add(bg).expand().fill().pad(UiUtils.scaleDp(5));

		add(main);
		add(box);
	}

}
