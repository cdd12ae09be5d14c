/*
 * Left column of the enchanting screen: a half-transparent black box with the selected hero's
 * name, card, arrows and a grid of gear slots. Heroes come from the player's profiles sorted by
 * name on every call. selectedIndex is an index into that sorted list, so select, getCurrentHero
 * and findIndex all rebuild it. Slot taps go through tryEquip, which validates the gear and, when
 * a selection would be lost, asks for confirmation before opening it in the gear panel.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.ProfileStatus;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.ui.dialog.HeroSelectPanel;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class HeroCarousel extends Stack {
    
    final EnchantingScreen screen;
    private Table heroDetails;
    private Table slotGrid;
    /**
     * Position in the name-sorted hero list, kept in range by select.
     */
    int selectedIndex;
    
    public HeroCarousel(EnchantingScreen screen) {
        super();
        this.screen = screen;
        this.add(UiFactory.createColoredBox(screen.assets, 0.0F, 0.0F, 0.0F, 0.5F, false));
        this.heroDetails = new Table();
        this.add(this.heroDetails);
    }
    
    /**
     * Wraps the index into range and rebuilds the details. With 5 heroes, -1 becomes 4, 5 becomes
     * 0 and 7 becomes 2. Each selection also posts a tutorial state change.
     */
    public void select(int index) {
        List<UnitStatBlock> heroes = this.getHeroes();
        
        // Wrap the index around so the arrows cycle through the hero list
        for (index = index; index < 0; index += heroes.size()) {
        }
        
        for (index = index; index >= heroes.size(); index -= heroes.size()) {
        }
        
        this.selectedIndex = index;
        this.buildDetails(heroes.get(index));
        EventBus.post(EventFactory.create(this.screen.game.getPlayerState(), TutorialEvent.ENCHANTING_STATE_CHANGE));
    }
    
    /**
     * Matches by hero kind rather than object identity. If no hero matches it falls back to 0, the
     * first hero by name.
     */
    int findIndex(UnitStatBlock hero) {
        List<UnitStatBlock> heroes = this.getHeroes();
        
        for (int i = 0; i < heroes.size(); ++i) {
            if (heroes.get(i).getKind() == hero.getKind()) {
                return i;
            }
        }
        
        return 0;
    }
    
    /**
     * A fresh sorted copy each call, so the order stays the same across calls even if the profile
     * collection's own order differs.
     */
    private List<UnitStatBlock> getHeroes() {
        List<UnitStatBlock> heroes = new ArrayList<>();
        
        for (UnitStatBlock hero : AppHolder.app.getPlayerState().getProfiles()) {
            heroes.add(hero);
        }
        
        Collections.sort(heroes, SortOrders.unitNameOrder);
        return heroes;
    }
    
    /**
     * Re-selecting the same index picks up changes to the profiles while keeping the position. If
     * heroes were added or removed, the index may now point at a different hero.
     */
    public void reload() {
        this.select(this.selectedIndex);
    }
    
    final void showHeroPicker() {
        new HeroSelectPanel(new HeroSelectCallback(this)).show();
    }
    
    /**
     * Clears the selection and resets the gear panel before switching, so no counts or stars carry
     * over to the new hero.
     */
    void resetAndSelect(int index) {
        this.screen.clearSelection();
        this.screen.gearPanel.reset();
        this.select(index);
    }
    
    /**
     * Refuses empty slots and white-rarity gear with an error. Tapping the slot already shown for
     * the same hero kind does nothing. Otherwise the gear opens in the panel at once, unless a
     * slot is already open with items selected; in that case the player must confirm dropping them
     * first.
     */
    final void tryEquip(ItemSlot slot, UnitStatBlock hero) {
        ProfileStatus profileStatus = hero.getAbility(slot);
        if (profileStatus == null) {
            this.screen.showError(TextKeys.enchantNoGearInSlot);
        } else if (ItemStats.getRarity(profileStatus.getItemType()) == Rarity.WHITE) {
            this.screen.showError(TextKeys.enchantWhiteItemError);
        } else if (this.screen.gearPanel.getSlot() != slot || this.screen.gearPanel.getState() != hero.getKind()) {
            // The confirmation is needed only when a slot is already open and something is
            // selected, since only then would switching lose choices.
            if (this.screen.gearPanel.getSlot() != null && !this.screen.selectionCounts.isEmpty()) {
                TwoButtonDialog dialog = new TwoButtonDialog();
                dialog.setButton1Text(TextKeys.cancel);
                dialog.setButton2Text(TextKeys.enchantConfirmItemChangeButton);
                dialog.setMessage(TextKeys.enchantConfirmItemInfo);
                dialog.setCallback(new ReplaceGearConfirmListener(this, hero, slot));
                dialog.show();
            } else {
                this.screen.gearPanel.show(hero, slot, 0.0F);
            }
        }
    }
    
    private void buildDetails(UnitStatBlock hero) {
        // Clearing first means repeated selects replace the details instead of stacking them.
        this.heroDetails.clearChildren();
        StyledLabel heroName = UiFactory.createLabel(LocalizedStrings.getUnitName(hero.getKind()), FontFace.Klepto_Shadow, this.screen.fontSize, "white");
        HeroCard heroCard = new HeroCard(this.screen.assets, PurchaseTier.STANDARD);
        heroCard.setHero(hero, null);
        heroCard.setSelectable(true);
        // Tapping the card opens the hero picker, after a confirmation if a selection exists.
        heroCard.addListener(new ArrowClickListener(this));
        Stack leftArrowStack = new PressZoomStack();
        leftArrowStack.add(new Image(this.screen.assets.getDrawable("common/single_arrow_left"), Scaling.fit));
        leftArrowStack.addListener(new DecreaseClickListener(this));
        Stack rightArrowStack = new PressZoomStack();
        rightArrowStack.add(new Image(this.screen.assets.getDrawable("common/single_arrow_right"), Scaling.fit));
        // The name lets the tutorial find the right arrow as a target.
        rightArrowStack.setName(TutorialTarget.ENCHANTING_SCREEN_HERO_RIGHT_ARROW.name());
        rightArrowStack.addListener(new IncreaseClickListener(this));
        this.slotGrid = new Table();

        int slotIndex = 0;
        for (final ItemSlot slot : ItemSlot.getValues()) {
            SlotClickListener onClick = new SlotClickListener(this, slot, hero);
            ItemSlotView slotButton = new ItemSlotView(this.screen, hero, slot, onClick);
            slotGrid.add(slotButton).uniform().expand().fill().pad(UiUtils.scaleDp(2.0F));
            // Each slot gets the tutorial target name followed by its position, e.g.
            // ENCHANTING_SCREEN_GEAR_SLOT0 for the first slot, so the tutorial can point at a
            // specific slot.
            slotButton.setName(TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT.name() + slotIndex);
            
            // The grid starts a second row after slot THREE.
            if (slot == ItemSlot.THREE) {
                slotGrid.row();
            }
            ++slotIndex;
        }
        
        Table centerSide = new Table();
        centerSide.add(leftArrowStack).size(UiUtils.scaleDp(40.0F)).padLeft(UiUtils.scaleDp(-5.0F)).padRight(UiUtils.scaleDp(-12.0F));
        centerSide.add(heroCard).size(UiUtils.widthPercent(18.0F));
        centerSide.add(rightArrowStack).size(UiUtils.scaleDp(40.0F)).padLeft(UiUtils.scaleDp(-12.0F)).padRight(UiUtils.scaleDp(-5.0F));
        this.heroDetails.add(heroName).expandX().padTop(this.screen.topPadding);
        this.heroDetails.row();
        this.heroDetails.add(centerSide).expand().fillX().height(UiUtils.heightPercent(30.0F));
        this.heroDetails.row();
        this.heroDetails.add(this.slotGrid).expand().fill().minHeight(UiUtils.heightPercent(25.0F)).padLeft(UiUtils.scaleDp(5.0F)).padRight(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(10.0F));
    }
    
    /**
     * Looks up the selected hero in a newly sorted list, matching the order that selectedIndex was
     * set against.
     */
    public Inventory<?> getCurrentHero() {
        return this.getHeroes().get(this.selectedIndex);
    }
}
