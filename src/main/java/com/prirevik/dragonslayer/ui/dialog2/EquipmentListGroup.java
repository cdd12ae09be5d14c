/*
 * Shows a row of up to five hero cards chosen for one battle mode, kept sorted by
 * SortOrders.unitLevelOrder. Five empty HeroCards act as fixed slot positions. Each chosen hero
 * gets its own card, laid over the slot that matches its sorted index, and entries and entryMap
 * are kept in step. addHero animates a new card flying in from another actor while the cards after
 * it shift one slot up. Tapping a card goes through ItemRemoveListener to removeHero, which fades
 * the card out, slides the rest back and notifies the HeroChangeListener.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.HeroCardListener;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.screens.HeroChangeListener;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.effects.TransformActions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EquipmentListGroup extends WidgetGroup {
    // The background graphic
    private BackgroundImage background;
    
    // The card slots for the heroes
    private Array<HeroCard> slots;
    
    // The actual hero cards
    private Array<HeroCard> entries;
    
    // A list for sorting
    private List<UnitStatBlock> heroList;
    
    /**
     * Maps each shown hero to its card; getHeroes and the lookup methods read its keys.
     */
    private Map<UnitStatBlock, HeroCard> entryMap;
    
    // Graphical assets
    private AtlasSkin assets;
    
    /**
     * Passed to PurchaseTier.forType for every card, and to setHero for hero cards only.
     */
    private BattleMode equipType;
    
    private HeroChangeListener callback;
    
    /**
     * One listener shared by every hero card; it is attached when a card is created and detached
     * in removeHero.
     */
    private HeroCardListener removeListener;
    
    /**
     * Sorts equippedHeroes in place, so the caller's list is reordered.
     */
    public EquipmentListGroup(AtlasSkin assets, List<UnitStatBlock> equippedHeroes, HeroChangeListener callback, BattleMode equipType) {
        this.assets = assets;
        this.callback = callback;
        this.equipType = equipType;
        
        background = new BackgroundImage(assets.getDrawable("base/list_panel_smalll"));
        addActor(background);
        
        slots = new Array<HeroCard>();
        entries = new Array<HeroCard>();
        heroList = new ArrayList<UnitStatBlock>();
        entryMap = new HashMap<UnitStatBlock, HeroCard>();
        removeListener = new ItemRemoveListener(this);
        
        // Placeholders are added before hero cards, so the hero cards draw above them.
        for (int i = 0; i < 5; i++) {
            HeroCard newCard = new HeroCard(assets, PurchaseTier.forType(equipType));
            newCard.setHero(null, null);
            slots.add(newCard);
            addActor(newCard);
        }
        
        // Sort the heroes by level
        Collections.sort(equippedHeroes, SortOrders.unitLevelOrder);
        
        for (UnitStatBlock block : equippedHeroes) {
            HeroCard newCard = new HeroCard(assets, PurchaseTier.forType(equipType));
            newCard.setSelectable(true);
            newCard.setHero(block, equipType);
            newCard.setSelectionListener(removeListener);
            addActor(newCard);
            entries.add(newCard);
            entryMap.put(block, newCard);
        }
    }
    
    /**
     * Copies the map keys, so the order follows the HashMap and not the slot order; the list
     * cannot be modified, but it holds the same block objects.
     */
    public List<UnitStatBlock> getHeroes() {
        List<UnitStatBlock> toReturn = new ArrayList<UnitStatBlock>();
        toReturn.addAll(entryMap.keySet());
        return Collections.unmodifiableList(toReturn);
    }
    
    private int entryCount() {
        return entries.size;
    }
    
    public boolean isEmpty() {
        return entryCount() == 0;
    }
    
    public boolean isFull() {
        return entryCount() == slots.size;
    }
    
    /**
     * Matches by kind, so a different block of the same kind counts as present; the loop runs over
     * every key without stopping early.
     */
    public boolean containsHero(UnitStatBlock block) {
        boolean toReturn = false;
        for (UnitStatBlock heroBlock : entryMap.keySet()) {
            toReturn = (heroBlock.getKind() == block.getKind() ? true : toReturn);
        }
        return toReturn;
    }
    
    public void removeHero(UnitStatBlock block) {
        HeroCard toActOn = null;
        UnitStatBlock toRemove = null;
        // Looks the hero up by equals; if no key matches, the method returns and changes nothing.
        for (Map.Entry<UnitStatBlock, HeroCard> entry : entryMap.entrySet()) {
            if (entry.getKey().equals(block)) {
                toActOn = entry.getValue();
                toRemove = entry.getKey();
            }
        }
        
        if (toActOn == null || toRemove == null) {
            return;
        }
        
        // Detaching the listener first means further taps on the fading card cannot call
        // removeHero again.
        toActOn.setSelectionListener((HeroCardListener)null);
        // heroList is rebuilt from entries before the card is removed, so it still holds the
        // removed hero and indexOf gives that hero's old slot.
        heroList.clear();
        for (HeroCard card : entries) {
            heroList.add(card.getHero());
        }
        Collections.sort(heroList, SortOrders.unitLevelOrder);
        
        HeroCard removedCard = entryMap.remove(toRemove);
        entries.removeValue(removedCard, true);
        
        // The card drops 50 dp over 0.4 s while it fades over 0.2 s, and removeActor detaches it
        // only after both finish.
        removedCard.addAction(Actions.sequence(
            Actions.parallel(Actions.moveBy(0, UiUtils.scaleDp(50), 0.4f), Actions.fadeOut(0.2f)),
            Actions.removeActor()));
        
        // Only the cards after the removed one move. With heroes in slots 0 to 3 and slot 1
        // removed, the cards that were in slots 2 and 3 slide to slots 1 and 2.
        int index = heroList.indexOf(toRemove);
        for (int i = index; i < entries.size; i++) {
            entries.get(i).addAction(Actions.moveTo(slots.get(i).getX(), slots.get(i).getY(), 0.1f));
        }
        
        // Reports the removed hero, read from its detached card.
        if (callback != null) {
            callback.onHeroChanged(toActOn.getHero());
        }
    }
    
    /**
     * heroList is rebuilt from entries plus the new block and then sorted, so index is where the
     * new hero belongs. Each card from that index on moves one slot higher to open a gap. For
     * example, with cards in slots 0 to 2 and a new hero that sorts to index 1, the cards in slots
     * 1 and 2 move to slots 2 and 3.
     */
    public void addHero(Actor origin, UnitStatBlock block) {
        // Rebuild the sorted hero list including the new hero
        heroList.clear();
        for (HeroCard card : entries) {
            heroList.add(card.getHero());
        }
        
        heroList.add(block);
        Collections.sort(heroList, SortOrders.unitLevelOrder);
        
        int index = heroList.indexOf(block);
        HeroCard targetSlot = slots.get(index);
        float targetX = targetSlot.getX();
        float targetY = targetSlot.getY();
        
        // Move the heroes out of the way
        for (int i = index; i < entries.size; i++) {
            HeroCard toMove = entries.get(i);
            HeroCard moveTo = slots.get(i + 1);
            toMove.addAction(Actions.moveTo(moveTo.getX(), moveTo.getY(), 0.1f));
        }
        
        // Add the new card
        HeroCard newCard = new HeroCard(assets, PurchaseTier.forType(equipType));
        newCard.setSelectable(true);
        newCard.setSelectionListener(removeListener);
        newCard.setHero(block, equipType);
        entryMap.put(block, newCard);

        // Figure out coordinates to pull from
        Vector2 coords = stageToLocalCoordinates(origin.localToStageCoordinates(new Vector2()));
        
        // Calculate the speed/distance of movement
        float distance = Math.max(Math.abs(coords.x - targetX), Math.abs(coords.y - targetY));
        // Travel time is 1 ms per unit of the larger axis distance, capped at 0.1 s: 60 units
        // gives 0.06 s and 300 units gives 0.1 s. The start point is the origin actor's (0,0),
        // converted through stage coordinates into this group's space.
        float time = Math.min(distance * 0.001f, 0.1f);
        
        // Actually pull the card out of the selected hero UI in the proper place and do some glowy stuff
        addActor(newCard);
        // The size is set before layout, and the origin is centred so that the 1.4 and 0.85 scale
        // steps pulse around the card's middle.
        newCard.setSize(targetSlot.getWidth(), targetSlot.getHeight());
        newCard.setOrigin(newCard.getWidth() / 2.0f, newCard.getHeight() / 2.0f);
        newCard.layout();
        // The card appears over the origin actor. It then grows, moves to its slot while resizing,
        // settles back to full scale, and ends with ItemPulseTask.
        newCard.setPosition(coords.x, coords.y);
        
        newCard.addAction(Actions.sequence(
            TransformActions.transform(true), Actions.scaleTo(1.4f, 1.4f, 0.1f),
            Actions.parallel(Actions.sizeTo(targetSlot.getWidth(), targetSlot.getHeight(), 0.1f), 
                    Actions.moveTo(targetX, targetY, time)), Actions.scaleTo(0.85f, 0.85f, 0.1f),
            Actions.scaleTo(1.0f, 1.0f, 0.1f), Actions.run(new ItemPulseTask(this, newCard))));
        
        // entries is rebuilt from the sorted heroList through entryMap, so it is in slot order at
        // once, even while the cards are still moving.
        entries.clear();
        for (UnitStatBlock inBlock : heroList) {
            entries.add(entryMap.get(inBlock));
        }
    }
    
    /**
     * Left empty so that adding or removing cards does not invalidate the hierarchy; otherwise a
     * following layout would snap every entry onto its slot and cut the move actions short.
     */
    @Override
    public void childrenChanged() {
        
    }
    
    /**
     * Slots are placed from right to left: with width 500, slotWidth is 100, so slot 0 sits at x
     * 400 and slot 4 at x 0. Each entry is then set on the slot of its index.
     */
    @Override
    public void layout() {
        // The background covers the lower 85% of the height, while the cards use the full height.
        background.setBounds(0, 0, getWidth(), getHeight() * 0.85f);
        
        float slotWidth = getWidth() / slots.size;
        
        int index = 1;
        for (HeroCard card : slots) {
            card.setBounds((slots.size - index) * slotWidth, 0, slotWidth, getHeight());
            index++;
        }
        
        index = 0;
        for (HeroCard card : entries) {
            HeroCard slotCard = slots.get(index);
            card.setBounds(slotCard.getX(), slotCard.getY(), slotCard.getWidth(), slotCard.getHeight());
            index++;
        }
    }
    
    @Override
    public float getPrefHeight() {
        return UiUtils.scaleDp(100);
    }
    
    /**
     * Unlike containsHero, this matches by equals and returns as soon as it finds a match.
     */
    public boolean hasHeroKey(UnitStatBlock key) {
        for (UnitStatBlock keyIter : entryMap.keySet()) {
            if (keyIter.equals(key)) {
                return true;
            }
        }
        return false;
    }
    
    public boolean hasHeroType(UnitType unitType) {
        for (UnitStatBlock keyIter : entryMap.keySet()) {
            if (keyIter.getKind() == unitType) {
                return true;
            }
        } 
        return false;
    }
}
