/*
 * Click listener on each ingredient card in CraftingView. It reports the card's ingredient type to
 * the view's listener when one is set, then fires a button-pressed UI event for the clicked actor.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.game.tutorial.UiEvent;
import com.prirevik.dragonslayer.ui.TapClickListener;

class IngredientClickListener extends TapClickListener {
	
	final CraftingView owner;
	final ItemType item;
	
	IngredientClickListener(CraftingView owner, ItemType item){
		this.owner = owner;
		this.item = item;
	}
	
	@Override
    public void onClick(InputEvent event) {
		if (owner.listener != null){
			owner.listener.onEquip(item);
		}
		UiEvent.fireButtonPressed(event.getListenerActor());
	}
}
