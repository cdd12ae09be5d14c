/*
 * Drives a crafting walkthrough as a state machine on the shared Counter, with values 0 to 7.
 * handleEvent moves the counter forward when a matching window, screen, tap or button event
 * arrives. collectMessages and addHighlights read the same counter to choose the prompt text and
 * the on-screen target. The first two advances, and the slot and craft-button prompts, happen only
 * while findCraftableSlot finds an empty hero slot whose item can be built now from gold and parts
 * already held. Steps must be reached in order, because every transition checks the exact current
 * step.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.crafting.CraftingUtil;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemChainPanel;

import java.util.List;
import java.util.Map;

@SuppressWarnings("javadoc")
class CraftingTutorial extends TutorialStep {

    /**
     * Message keys passed to addMessage; each is used at exactly one step, e.g. TAP_SLOT at
     * OPEN_CRAFTING_WINDOW and FINAL_MSG at SHOW_INTRO.
     */
    private static final String FINAL_MSG = "FINAL_MSG";
    private static final String TAP_INGREDIENT = "TAP_INGREDIENT";
    private static final String TAP_EQUIP = "TAP_EQUIP";
    private static final String TAP_CRAFT = "TAP_CRAFT";
    private static final String TAP_SLOT = "TAP_SLOT";

    /**
     * Counter values in the order the walkthrough visits them; CLOSE_CRAFTING has no message or
     * highlight and only waits for the crafting panel to be hidden.
     */
    private static final int VIEW_HERO_WINDOW = 0;
    private static final int OPEN_CRAFTING_WINDOW = 1;
    private static final int TAP_CRAFT_BUTTON = 2;
    private static final int SHOW_CRAFTING = 3;
    private static final int CLOSE_CRAFTING = 4;
    private static final int TAP_INSUFFICIENT_INGREDIENT = 5;
    private static final int SHOW_INTRO = 6;
    private static final int COMPLETE = 7;

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter counter, TutorialEvent e, Map<TutorialParamKey, Object> params) {
        // The step is read once, so one event can make at most one transition: showing a
        // HeroSummaryWindow at step 0 moves to 1, and the ItemChainPanel check below still
        // compares against 0.
        int step = counter.getCurrent();
        switch (e) {
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
                // Starts only when a craftable slot exists; otherwise the tutorial stays at step 0
                // and is checked again on the next window shown.
                if (step == VIEW_HERO_WINDOW && window instanceof HeroSummaryWindow && findCraftableSlot(dataStore) >= 0) {
                    updateProgress(dataStore, counter, OPEN_CRAFTING_WINDOW);
                }
                if (step == OPEN_CRAFTING_WINDOW && window instanceof ItemChainPanel && findCraftableSlot(dataStore) >= 0) {
                    updateProgress(dataStore, counter, TAP_CRAFT_BUTTON);
                }
                break;
            case MODAL_WINDOW_HIDDEN:
                window = (BaseModalWindow) params.get(TutorialParamKey.WINDOW);
                if (step == CLOSE_CRAFTING && window instanceof ItemChainPanel) {
                    // Closing the crafting panel after equipping leads to the
                    // insufficient-ingredient step.
                    updateProgress(dataStore, counter, TAP_INSUFFICIENT_INGREDIENT);
                }
                // At SHOW_INTRO, hiding the crafting panel, any screen view or a tap on the final
                // message each finish the tutorial.
                if (step == SHOW_INTRO && window instanceof ItemChainPanel) {
                    updateProgress(dataStore, counter, COMPLETE);
                }
                break;
            case VIEW_SCREEN:
                if (step == SHOW_INTRO) {
                    updateProgress(dataStore, counter, COMPLETE);
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                if (step == SHOW_INTRO) {
                    updateProgress(dataStore, counter, COMPLETE);
                }
                break;
            case BUTTON_PRESSED:
                // The button type arrives as the name of a TutorialTarget constant, so it is
                // compared as a string.
                String type = (String) params.get(TutorialParamKey.TYPE);
                if (step == TAP_CRAFT_BUTTON && TutorialTarget.CRAFT_BUTTON.name().equals(type)) {
                    updateProgress(dataStore, counter, SHOW_CRAFTING);
                }
                if (step == SHOW_CRAFTING && TutorialTarget.CRAFTING_WINDOW_EQUIP_BUTTON.name().equals(type)) {
                    updateProgress(dataStore, counter, CLOSE_CRAFTING);
                }
                if (step == TAP_INSUFFICIENT_INGREDIENT && TutorialTarget.CRAFTING_INSUFFICENT_INGREDIENT_BUTTON.name().equals(type)) {
                    updateProgress(dataStore, counter, SHOW_INTRO);
                    // Called right after moving to SHOW_INTRO, the step whose FINAL_MSG is added
                    // without conditions in collectMessages.
                    TutorialHelper.scheduleShow();
                }
                break;
            default:
                break;

        }
    }

    // Ordinal of the first empty slot of the shown hero whose item fits this tutorial, or -1
    private int findCraftableSlot(DataStore<?> dataStore) {
        HeroSummaryWindow window = findFirstActor(HeroSummaryWindow.class);
        if (window == null) {
            return -1;
        }
        UnitStatBlock unit = window.getHero();

        // Slots are tried in ItemSlot.getValues() order, and the first one that passes every check
        // is returned.
        for (ItemSlot slot : ItemSlot.getValues()) {
            // A non-null ability means the slot is already filled, so it is skipped.
            if (unit.getAbility(slot) != null) {
                continue;
            }

            // The item count is read from the global data store from AppHolder.app, while the
            // gold and missing part checks use the dataStore argument.
            ItemType item = UnitStats.getHeroGearStat(unit.getKind(), unit.getState(), slot);
            // Skipped if the player already owns this item, since there is then nothing to craft.
            if (AppHolder.app.getPlayerState().getItemCount(item) > 0) {
                continue;
            }
            // The required level is truncated to int; a level 5 hero skips an item that requires
            // level 8.
            if (unit.getLevel() < (int) ItemStats.getValue(item, ItemStat.REQUIRED_LEVEL)) {
                continue;
            }
            // Items with no parts are never returned, so only items that have a crafting recipe
            // qualify.
            if (CraftingStats.getPartCount(item) > 0) {
                int craftingGold = dataStore.getUnitCount(CurrencyType.GOLD);
                int requiredCraftingGold = CraftingStats.getCraftingGold(item);
                // Example: 100 gold against a cost of 150 skips the slot, while 150 against 150
                // passes.
                if (craftingGold < requiredCraftingGold) {
                    continue;
                }
                ItemType missingPart = CraftingUtil.findMissingPart(dataStore, item);
                // A null result from findMissingPart means every part is held, so this slot is the
                // answer.
                if (missingPart == null) {
                    return slot.ordinal();
                }
            }
        }

        return -1;
    }

    /**
     * Crafting counts as open only when isFirstActorOf reports the ItemChainPanel.
     */
    private boolean isCraftingUnlocked() {
        return isFirstActorOf(ItemChainPanel.class);
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter counter, List<TutorialMessage> messages) {
        int step = counter.getCurrent();
        switch (step) {
            case OPEN_CRAFTING_WINDOW:
                // findCraftableSlot runs again on every collection, so the prompt disappears as
                // soon as the slot fills or the materials no longer suffice.
                if (isFirstActorOf(HeroSummaryWindow.class) && findCraftableSlot(dataStore) >= 0) {
                    addMessage(messages, TAP_SLOT);
                }
                break;
            case TAP_CRAFT_BUTTON:
                if (isCraftingUnlocked() && findCraftableSlot(dataStore) >= 0) {
                    addMessage(messages, TAP_CRAFT);
                }
                break;
            case SHOW_CRAFTING:
                // The equip prompt also needs the equip button actor to exist, which the highlight
                // for this step does not check.
                if (isCraftingUnlocked() && hasTutorialActor(TutorialTarget.CRAFTING_WINDOW_EQUIP_BUTTON.name())) {
                    addMessage(messages, TAP_EQUIP);
                }
                break;
            case CLOSE_CRAFTING:
                break;
            case TAP_INSUFFICIENT_INGREDIENT:
                if (hasTutorialActor(TutorialTarget.CRAFTING_INSUFFICENT_INGREDIENT_BUTTON.name())) {
                    addMessage(messages, TAP_INGREDIENT);
                }
                break;
            case SHOW_INTRO:
                // Shown without conditions; moving past it is left to handleEvent.
                addMessage(messages, FINAL_MSG, MessageStyle.TAP_TO_CONTINUE);
                break;
        }
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter counter, List<TutorialHint> hints) {
        int step = counter.getCurrent();
        switch (step) {
            case OPEN_CRAFTING_WINDOW:
                if (isFirstActorOf(HeroSummaryWindow.class)) {
                    int slot = findCraftableSlot(dataStore);
                    if (slot >= 0) {
                        // The slot ordinal is passed as the variant, so the hint points at that
                        // particular item slot.
                        hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_ITEM_SLOT, "")
                            .withVariant(slot));
                    }
                }
                break;
            case TAP_CRAFT_BUTTON:
                if (isCraftingUnlocked() && findCraftableSlot(dataStore) >= 0) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.CRAFT_BUTTON, ""));
                }
                break;
            case SHOW_CRAFTING:
                if (isCraftingUnlocked()) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.CRAFTING_WINDOW_EQUIP_BUTTON, ""));
                }
                break;
            case TAP_INSUFFICIENT_INGREDIENT:
                // Highlighted without any window check, while the message for this step also needs
                // the button actor.
                hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.CRAFTING_INSUFFICENT_INGREDIENT_BUTTON, ""));
                break;
        }
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.CRAFTING;
    }

    @Override
    public int getStepCount() {
        return 1;
    }
       @Override
    public void reset() {

    }

    @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter counter, TutorialRestriction restriction) {
        int step = counter.getCurrent();
        switch (restriction) {
            
        }
        // The switch has no cases, so every restriction returns false.
        return false;
    }

    @Override
    public int getTargetCount() {
        // Equals COMPLETE, the last value handleEvent sets on the counter.
        return 7;
    }
}
