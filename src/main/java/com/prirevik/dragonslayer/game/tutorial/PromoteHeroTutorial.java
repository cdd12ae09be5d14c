/*
 * Walks the player through promoting a fully equipped hero from the hero summary window. Progress
 * goes from 0 to 1 when a summary window appears, or another modal closes over it, while its hero
 * is fully equipped according to EquipmentRules. Pressing the equip-gear prompt's equip button at
 * step 0 also moves it to 1. Step 1 then jumps to 3 when a GearCompareWindow opens. At step 3 a
 * tap-to-continue message shows, and tapping, viewing any screen or closing the GearCompareWindow
 * ends the tutorial at 4.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;
import com.prirevik.dragonslayer.herocard.GearCompareWindow;

import java.util.List;
import java.util.Map;

class PromoteHeroTutorial extends TutorialStep {
    
    @Override
    public TutorialType getScreenType() {
        return TutorialType.PROMOTE_HERO;
    }
    
    @Override
    public int getStepCount() {
        return 1;
    }
    
    @Override
    public int getTargetCount() {
        return 4;
    }
    
    @Override
    public void reset() {
    }
    
    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        int current = counter.getCurrent();
        switch (event) {
            case VIEW_SCREEN:
                BaseScreen2 baseScreen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
                // Any screen change at step 3 finishes the tutorial; the screen itself is not
                // checked.
                if (current == 3) {
                    updateProgress(store, counter, 4);
                }
                break;
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow modal = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
                if (current == 0 && modal instanceof HeroSummaryWindow) {
                    if (canPromoteHero()) {
                        updateProgress(store, counter, 1);
                    }
                }
                // Step 2 is skipped: opening a GearCompareWindow moves 1 directly to 3.
                if (current == 1 && modal instanceof GearCompareWindow) {
                    updateProgress(store, counter, 3);
                }
                break;
            case BUTTON_PRESSED:
                String type = (String)params.get(TutorialParamKey.TYPE);
                if (current == 0 && TutorialTarget.EQUIP_GEAR_PROMPT_EQUIP_BUTTON.name().equals(type)) {
                    updateProgress(store, counter, 1);
                }
                break;
            case MODAL_WINDOW_HIDDEN:
                BaseModalWindow modalWindow = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
                // This tests HeroSummaryWindow through isFirstActorOf instead of the window that
                // was hidden, so closing some other modal can still start the tutorial.
                if (current == 0 && isFirstActorOf(HeroSummaryWindow.class)) {
                    if (canPromoteHero()) {
                        updateProgress(store, counter, 1);
                    }
                } else if (current == 3 && modalWindow instanceof GearCompareWindow) {
                    updateProgress(store, counter, 4);
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                if (current == 3) {
                    updateProgress(store, counter, 4);
                }
                break;
    
            default: break;
        }
    }
    
    /**
     * Returns false when no HeroSummaryWindow actor is found. Otherwise it asks EquipmentRules
     * whether that hero's kind is fully equipped, given the app's player state and active content
     * update.
     */
    private boolean canPromoteHero() {
        HeroSummaryWindow window = this.findFirstActor(HeroSummaryWindow.class);
        return (window == null) ? false : EquipmentRules.isFullyEquipped(window.getHero().getKind(), AppHolder.app.getPlayerState(), AppHolder.app.getActiveContentUpdate());
    }

    @Override
    public boolean matchesCondition(DataStore<?> store, Counter counter, TutorialRestriction restrict) {
        int current = counter.getCurrent();
        // No restriction applies for this tutorial, so every value returns false.
        switch (restrict) {
            default:
                return false;
        }
    }

    @Override
    public void collectMessages(DataStore<?> store, Counter counter, List<TutorialMessage> messages) {
        switch (counter.getCurrent()) {
            case 1:
                if (canPromoteHero()) {
                    addMessage(messages, "TAP_PROMOTE");
                }
                break;
            case 3:
                // This message is shown at step 3 with no condition. It pairs with the
                // GENERIC_TAP_TO_CONTINUE handler that moves 3 to 4.
                addMessage(messages, "FINAL_MSG", MessageStyle.TAP_TO_CONTINUE);
                break;
                
            default: break;
        }
    }

    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> hints) {
        switch (counter.getCurrent()) {
            case 1:
                // The promote button is highlighted only at step 1, and only while the hero is
                // still fully equipped.
                if (canPromoteHero()) {
                    hints.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_PROMOTE_BUTTON, ""));
                }
                break;
            default: break;
        }
    }
}
