/*
 * Prompts the player to add a fourth hero to the lineup, with progress running from 0 to 2.
 * Viewing the hero chooser moves 0 to 1 when hasEnoughHeroSlots holds; while at 1 the step shows
 * EQUIP_FOURTH_HERO and highlights a hero in the list, and a lineup change that leaves at least
 * four heroes moves it to 2. Both helper checks read the live screen from GameContext's screen
 * manager instead of the DataStore passed in.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.CampaignStartAction;
import com.prirevik.dragonslayer.screens.HeroChooserScreen;

import java.util.List;
import java.util.Map;

class EquippingHeroTutorial extends TutorialStep {
    @Override
    public TutorialType getScreenType() {
        return TutorialType.EQUIPPING_HERO;
    }

    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public int getTargetCount() {
        // 2 is the final value, set once the lineup reaches four heroes.
        return 2;
    }

    @Override
    public void handleEvent(DataStore<?> dataStore, Counter progress, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        int currentProgress = progress.getCurrent();
        switch(event) {
            case HERO_LINEUP_CHANGE:
                // A lineup change at any other progress, or one leaving fewer than four heroes,
                // e.g. three, is ignored.
                if(currentProgress == 1 && isLineupFull()) {
                    updateProgress(dataStore, progress, 2);
                }
                break;
            case VIEW_SCREEN:
                BaseScreen2 screen = (BaseScreen2) params.get(TutorialParamKey.SCREEN);
                // Only progress 0 reacts to screen views; later views never move the step.
                switch(currentProgress) {
                    case 0:
                        if(screen instanceof HeroChooserScreen && hasEnoughHeroSlots()) {
                            updateProgress(dataStore, progress, 1);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    private boolean isLineupFull() {
        BaseScreen2 currentScreen = ((GameContext)Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        // Returns false with no current screen or on any screen that is not a CampaignStartAction,
        // so callers need no checks of their own.
        if(currentScreen == null) {
            return false;
        } else if(!(currentScreen instanceof CampaignStartAction)) {
            return false;
        }
        // Four heroes is the threshold; a lineup of three keeps progress at 1.
        return ((HeroChooserScreen) currentScreen).getLineup().getHeroes().size() >= 4;
    }

    private boolean hasEnoughHeroSlots() {
        BaseScreen2 currentScreen = ((GameContext)Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if(currentScreen == null) {
            return false;
        } else if(!(currentScreen instanceof CampaignStartAction)) {
            return false;
        }
        // Needs at least four entries in the rebuilt header of the hero grid; it is evaluated
        // again on every message and highlight pass, so the prompt disappears whenever that count
        // falls below four.
        return ((HeroChooserScreen) currentScreen).getHeroGrid().rebuildHeader().size >= 4;
    }

    @Override
    public boolean matchesCondition(DataStore<?> dataStore, Counter progress, TutorialRestriction control) {
        // No restriction applies at any progress.
        int currentProgress = progress.getCurrent();
        switch(control) {
            default:
                return false;
        }
    }

    @Override
    public void collectMessages(DataStore<?> dataStore, Counter progress, List<TutorialMessage> messages) {
        switch(progress.getCurrent()) {
            case 1:
                // At progress 1 the prompt needs only hasEnoughHeroSlots, which already fails when
                // the current screen is not a CampaignStartAction.
                if(hasEnoughHeroSlots()) {
                    addMessage(messages, "EQUIP_FOURTH_HERO");
                }
                break;
        }
    }

    @Override
    public void addHighlights(DataStore<?> dataStore, Counter progress, List<TutorialHint> targets) {
        switch(progress.getCurrent()) {
            case 1:
                if(hasEnoughHeroSlots()) {
                    // The highlighted hero is chosen by IntroTutorial2.getFirstUnmetHeroIndex(),
                    // passed as the hint variant.
                    targets.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_LIST_VIEW_HERO, "").withVariant(IntroTutorial2.getFirstUnmetHeroIndex()));
                }
                break;
        }
    }

    @Override
    public void reset() {
    }
}
