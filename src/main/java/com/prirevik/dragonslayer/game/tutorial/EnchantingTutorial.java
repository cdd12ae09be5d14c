/*
 * Walks the player through a first enchant, keeping progress from 0 to 7 in the Counter passed in.
 * handleEvent moves it: viewing the main menu resets it and restarts at 1 when canEnchant holds,
 * each enchanting state change re-derives steps 2 to 5 from the enchanting screen's selection, a
 * successful enchant moves 5 to 6, and a tap or screen view moves 6 to 7. collectMessages and
 * addHighlights read the same value, plus the live screen from GameContext's screen manager, to
 * choose the prompt and the control to highlight. Steps 1 to 5 show guidance only while canEnchant
 * holds.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.EquippedItem;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.EnchantingScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;

import java.util.List;
import java.util.Map;

class EnchantingTutorial extends TutorialStep {
    @Override
    public TutorialType getScreenType() {
        return TutorialType.ENCHANTING;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public int getTargetCount() {
        // Matches the last value handleEvent ever sets, 7, reached after the closing message.
        return 7;
    }

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter progress, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        // Read once before any update, so every check in this switch sees the value progress had
        // when the event arrived.
        int currentProgress = progress.getCurrent();
        switch(event) {
            case ENCHANTING_SUCCESSFUL:
                // Only a success at step 5 counts; an enchant made from an earlier step, e.g.
                // progress 3, leaves progress alone.
                if(currentProgress == 5) {
                    updateProgress(dataStore, progress, 6);
                }
                break;
            case ENCHANTING_STATE_CHANGE:
                // Re-derived only inside 1 to 5, so a state change cannot move progress once the
                // success has set 6, nor before the flow has started at 0. The derived step can be
                // lower than the current one, e.g. deselecting the gear at step 4 yields 3, and a
                // result of -1 leaves progress unchanged.
                if(currentProgress >= 1 && currentProgress <= 5) {
                    int step = findEnchantingStep(dataStore);
                    if(step >= 0) {
                        updateProgress(dataStore, progress, step);
                    }
                }
                break;
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
                // Every return to the main menu resets progress to 0, even mid-flow. The check
                // below still sees the old value, so the step is moved back to 1 whenever progress
                // was at 0 to 5.
                if(screen instanceof MainMenuScreen) {
                    setProgress(dataStore, progress, 0);
                }
                // If canEnchant fails here, progress stays at the 0 just written. Worked case:
                // arriving on the main menu with progress 6 first writes 0, the first test fails
                // because 6 > 5, and the else branch still moves progress to 7.
                if(currentProgress <= 5 && screen instanceof MainMenuScreen && canEnchant(dataStore)) {
                    updateProgress(dataStore, progress, 1);
                } else if(currentProgress == 6) {
                    updateProgress(dataStore, progress, 7);
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                // Tapping through the closing message at step 6 finishes the flow; a tap at any
                // other step is ignored.
                if(currentProgress == 6) {
                    updateProgress(dataStore, progress, 7);
                }
                break;
        }
    }

    // Picks the step that matches what is selected on the enchanting screen, or -1 when not on it.
    private int findEnchantingStep(DataStore<?> dataStore) {
        // Starts at -1 so that being off the enchanting screen, or failing canEnchant, makes
        // handleEvent leave progress as it is.
        int result = -1;
        if(canEnchant(dataStore)) {
            BaseScreen2 currentScreen = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
            // The screen comes from the running application rather than from the event, so the
            // answer reflects whatever is displayed at the moment of the call.
            if(currentScreen != null && currentScreen instanceof EnchantingScreen) {
                EnchantingScreen screen = ((EnchantingScreen) currentScreen);
                Inventory<?> inventory = screen.getSelectedHero();
                // A selected hero with no eligible gear falls back to step 2, the same result as
                // no hero selected at all.
                if(inventory != null) {
                    if(hasEnchantableSlot(inventory)) {
                        if(isEnchantableGear(screen.getSelectedItem())) {
                            // Twenty selected points is the bar for the enchant step; e.g. 19
                            // points keeps the player at 4, where ADD_ITEMS is shown, and 20 moves
                            // to 5.
                            if(screen.getSelectedPoints() >= 20) {
                                return 5;
                            } else {
                                return 4;
                            }
                        } else {
                            return 3;
                        }
                    } else {
                        return 2;
                    }
                } else {
                    result = 2;
                }
            }
        }
        return result;
    }

    /**
     * True only when enchanting is unlocked, at least 2 void dust and 2400 gold are held, and at
     * least one profile owns eligible gear; each check runs only if the previous one passed, and
     * an empty profile list gives false.
     */
    private boolean canEnchant(DataStore<?> dataStore) {
        boolean result = false;
        if(UnlockStats.isUnlocked(Unlockable.ENCHANTING, dataStore)) {
            if(dataStore.getItemCount(ItemType.VOID_DUST) >= 2) {
                if(dataStore.getUnitCount(CurrencyType.GOLD) >= 2400) {
                    for(Inventory<?> inventory : dataStore.getProfiles()) {
                        if(hasEnchantableSlot(inventory)) {
                            result = true;
                            break;
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Scans the slots in ItemSlot.getValues() order and stops at the first eligible item; empty
     * slots fail isEnchantableGear's null check.
     */
    private boolean hasEnchantableSlot(Inventory<?> inventory) {
        boolean result = false;
        ItemSlot[] values = ItemSlot.getValues();
        for(ItemSlot slot : values) {
            if(isEnchantableGear(inventory.getSlot(slot))) {
                result = true;
                break;
            }
        }
        return result;
    }

    // Index of the first slot holding enchantable gear on the selected hero, or -1.
    private int getGearSlotIndex() {
        BaseScreen2 currentScreen = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if(currentScreen != null && currentScreen instanceof EnchantingScreen) {
            Inventory<?> inventory = ((EnchantingScreen) currentScreen).getSelectedHero();
            int index = 0;
            int result = -1;
            ItemSlot[] values = ItemSlot.getValues();
            int length = values.length;
            // index rises in step with i, so the result is a position within ItemSlot.getValues();
            // e.g. eligible gear only in the third slot gives 2. This value becomes the variant of
            // the gear-slot hint at step 3.
            for(int i = 0; i < length; i++) {
                if(isEnchantableGear(inventory.getSlot(values[i]))) {
                    result = index;
                    break;
                }
                index++;
            }
            return result;
        } else {
            return -1;
        }
    }

    // Green gear that has not been levelled or starred yet.
    private boolean isEnchantableGear(EquippedItem slot) {
        // Rarity is looked up through ItemStats from the item type, and both level and experience
        // must be exactly 0; a null slot is never eligible.
        return (slot != null && ItemStats.getRarity(slot.getItemType()) == Rarity.GREEN && slot.getLevel() == 0 && slot.getExperience() == 0);
    }

    @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter progress, TutorialRestriction control) {
        int currentProgress = progress.getCurrent();
        // Only the enchant-material selling block is reported, and it holds at every progress
        // value, 0 and 7 included; every other restriction returns false.
        switch(control) {
            case PREVENT_SELLING_OF_ENCHANT_MATERIALS:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter progress, List<TutorialMessage> messages) {
        // Each prompt needs its screen current, isScreenReady() false and no drop-down open; steps
        // 1 to 5 also need canEnchant while step 6 does not, so the closing message never depends
        // on the player's unlock, dust, gold or gear. Progress 0 and 7 add nothing.
        switch(progress.getCurrent()) {
            case 1:
                if(isCurrentScreen(MainMenuScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    addMessage(messages, "OPEN_ENCHANTING");
                }
                break;
            case 2:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    addMessage(messages, "SELECT_HERO");
                }
                break;
            case 3:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    addMessage(messages, "SELECT_GEAR");
                }
                break;
            case 4:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    addMessage(messages, "ADD_ITEMS");
                }
                break;
            case 5:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    addMessage(messages, "ENCHANT");
                }
                break;
            case 6:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen()) {
                    // Shown in the tap-to-continue style; handleEvent moves 6 to 7 on
                    // GENERIC_TAP_TO_CONTINUE.
                    addMessage(messages, "FINAL_MSG", MessageStyle.TAP_TO_CONTINUE);
                }
                break;
        }
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter progress, List<TutorialHint> targets) {
        // Uses the same gates as the messages for steps 1 to 5, so each prompt and its highlight
        // appear together; step 6 has a message but no highlight.
        switch(progress.getCurrent()) {
            case 1:
                if(isCurrentScreen(MainMenuScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_ENCHANTING_BUTTON, ""));
                }
                break;
            case 2:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.ENCHANTING_SCREEN_HERO_RIGHT_ARROW, ""));
                }
                break;
            case 3:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    // The variant is the slot position from getGearSlotIndex, which is -1 when the
                    // selected hero holds no eligible gear.
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.ENCHANTING_SCREEN_GEAR_SLOT, "").withVariant(getGearSlotIndex()));
                }
                break;
            case 4:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.ENCHANTING_SCREEN_VOID_DUST_BUTTON, ""));
                }
                break;
            case 5:
                if(isCurrentScreen(EnchantingScreen.class) && !isScreenReady() && !isDropDownOpen() && canEnchant(dataStore)) {
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.ENCHANTING_SCREEN_ENCHANT_BUTTON, ""));
                }
                break;
        }
    }

    @Override
    public void reset() {
    }
}
