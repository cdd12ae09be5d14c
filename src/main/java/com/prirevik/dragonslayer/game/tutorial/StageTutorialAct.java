/*
 * Drives per-level story hints on the campaign attack screen. A table maps each stage and level
 * pair to a level number, and a level's hints run only while the counter's progress is below that
 * number. Tutorial events start a PRE sequence when a combat stage begins and advance it one step
 * per tap. A POST sequence starts when the victory window is held back, and that window is shown
 * once the POST hints run out. Hints are looked up by keys built from level number, phase and
 * step, kept in a small list that collectMessages hands out, and matchesCondition uses the same
 * progress test to hide or fade attack-screen controls.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.NullResultAction;
import com.prirevik.dragonslayer.game.action.PhaseStartAction;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.BattleScreen;
import com.prirevik.dragonslayer.screens.CampaignAttackScreen;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Class that handles stage specific tutorial
 */
class StageTutorialAct extends TutorialStep {
    /**
     * Progress units a level is worth: a level's hints are pending while progress < levelId *
     * STEPS_PER_LEVEL, e.g. for level 26, progress 25 still shows them and 26 does not.
     */
    private static final int STEPS_PER_LEVEL = 1;

    /**
     * Maps "stage_level" to the level number used both in hint keys and as the progress threshold;
     * pairs not listed have no stage tutorial, because getLevelIndex returns -1 for them.
     */
    private static final Map<String, Integer> levelIds = new HashMap<String, Integer>();
    static {
        // Keys are built from the attack screen's two level indices, each starting at 1.

        levelIds.put("1_2", 2);
        levelIds.put("1_4", 4);
        levelIds.put("1_8", 8);
        levelIds.put("1_19", 19);

        levelIds.put("2_7", 26);
        levelIds.put("2_10", 29);
        levelIds.put("2_13", 32);
        levelIds.put("2_17", 36);
        levelIds.put("2_19", 38);

        levelIds.put("3_4", 42);
        levelIds.put("3_7", 45);
        levelIds.put("3_13", 51);
        levelIds.put("3_19", 57);

        levelIds.put("4_4", 61);
        levelIds.put("4_7", 64);
        levelIds.put("4_13", 70);
        levelIds.put("4_19", 76);

        levelIds.put("5_4", 80);
        levelIds.put("5_7", 83);
        levelIds.put("5_13", 90);
        levelIds.put("5_19", 95);

        levelIds.put("6_4", 99);
        levelIds.put("6_7", 105);
        levelIds.put("6_13", 108);
        levelIds.put("6_19", 114);

        levelIds.put("7_3", 117);
        levelIds.put("7_4", 118);
        levelIds.put("7_10", 124);
        levelIds.put("7_16", 130);
        levelIds.put("7_19", 133);

        levelIds.put("8_4", 137);
        levelIds.put("8_10", 143);
        levelIds.put("8_19", 152);

        levelIds.put("9_4", 158);
        levelIds.put("9_10", 162);
        levelIds.put("9_16", 168);
        levelIds.put("9_19", 171);
    }

    /**
     * Phase of the running hint sequence, "PRE" or "POST", saved by showLevelHint so that a tap
     * continues the same phase.
     */
    private String phase;
    /**
     * Number of the current hint within the phase, starting at 1; it is 0 while the first PRE hint
     * waits on its delay, which lets matchesCondition keep controls hidden before any hint is on
     * screen.
     */
    private int step;
    /**
     * Victory window held back while POST hints play; it is shown and dropped once no further POST
     * hint exists.
     */
    private VictoryScreen window;
    // For levels with multiple hints, the most recent is added to the end of the list.
    // An older hint on the same side is removed, and at most two hints are kept.
    private List<TutorialMessage> hints = new LinkedList<TutorialMessage>();

    /**
     * Version number TutorialHelper registers this act under, also passed to both localized-data
     * lookups in loadHint.
     */
    @Override
    public int getStepCount() {
        return 1;
    }

    @Override
    public TutorialType getScreenType() {
        return TutorialType.STORY;
    }

    /**
     * Largest int, so no level number in the table reaches it.
     */
    @Override
    public int getTargetCount() {
		return Integer.MAX_VALUE;
    }

    /**
     * Most branches recompute the level number from the current screen and act only while progress
     * is below it; LEAVE_SCREEN and the suppressed-victory branch skip that progress test.
     */
    @Override
    public void handleEvent(DataStore<?> store, Counter counter, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        final int progress = counter.getCurrent();
        int levelIndex;
        switch (event) {
            case NEW_COMBAT_STAGE_STARTED: {
                BaseScreen2 screen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
                int type = (Integer)params.get(TutorialParamKey.NEW_VALUE);
                // Only a NEW_VALUE of 2 starts the PRE sequence; other values are ignored.
                if (type == 2) {
                    levelIndex = getLevelIndex(screen);
                    if (levelIndex >= 0 && progress < levelIndex * STEPS_PER_LEVEL) {
                        // step must be 1 before hasLevelHint, which reads the field to build the
                        // key LEVEL_<n>_PRE_1.
                        step = 1;
                        hints.clear();

                        // If the level has no first PRE hint, no delay is started and step stays
                        // 1.
                        if (hasLevelHint(levelIndex, "PRE")) {
                            // Wait a few seconds before showing the hints.
                            step = 0;
                            TutorialHelper.showDelayed(3f);
                        }
                    }
                }
                break;
            }
            case GENERIC_TIMER_EVENT: {
                BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
                // Starts the PRE sequence at hint 1; if that hint is missing, showLevelHint posts
                // NullResultAction instead of showing anything.
                if (screen instanceof CampaignAttackScreen) {
                    levelIndex = getLevelIndex(screen);
                    if (levelIndex >= 0 && progress < levelIndex * STEPS_PER_LEVEL) {
                        EventBus.post(new PhaseStartAction());
                        step = 1;
                        hints.clear();
                        showLevelHint(levelIndex, "PRE");
                        }
                }
                break;
            }
            case LEAVE_SCREEN:
                // Hints are dropped on leaving the attack screen so stale messages are not
                // collected later.
                if ((BaseScreen2)params.get(TutorialParamKey.SCREEN) instanceof CampaignAttackScreen)
                    hints.clear();
                break;
            case MODAL_WINDOW_SHOWN:
                BaseModalWindow modal = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
                BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
                // Reaching the victory window on a mapped level raises progress to that level's
                // number, e.g. after level 26 progress becomes 26, which also ends hints for every
                // level numbered 26 or lower.
                if (modal instanceof VictoryScreen) {
                    levelIndex = getLevelIndex(screen);
                    if (levelIndex >= 0) {
                        if (progress < levelIndex * STEPS_PER_LEVEL) {
                            updateProgress(store, counter, levelIndex * STEPS_PER_LEVEL);
                        }
                    }
                }
                break;
            case GENERIC_TAP_TO_CONTINUE:
                screen = AppHolder.app.getScreenManager().getCurrentScreen();
                if (screen instanceof CampaignAttackScreen) {
                    levelIndex = getLevelIndex(screen);
                    if (levelIndex >= 0 && progress < levelIndex * STEPS_PER_LEVEL) {
                        // Each tap moves to the next hint of the saved phase, e.g. from
                        // LEVEL_26_PRE_1 to LEVEL_26_PRE_2; when that key has no text,
                        // showLevelHint ends the phase.
                        step++;
                        showLevelHint(levelIndex, phase);
                        TutorialHelper.scheduleShow();
                    }
                }
                break;
            case CAMPAIGN_VICTORY_WINDOW_SUPPRESSED:
                screen = AppHolder.app.getScreenManager().getCurrentScreen();
                // Runs with no progress check: animations are skipped on a BattleScreen and the
                // window is kept so showLevelHint can show it after the last POST hint.
                levelIndex = getLevelIndex(screen);
                if (levelIndex >= 0) {

                    if(screen instanceof BattleScreen) {
                        ((BattleScreen) screen).skipAnimations();
                    }

                    window = (VictoryScreen)params.get(TutorialParamKey.WINDOW);
                    step = 1;
                    hints.clear();
                    showLevelHint(levelIndex, "POST");
                    TutorialHelper.scheduleShow();
                }
                break;
        }
    }

    /**
     * Checks whether a hint exists for the current step without touching phase or hints; step must
     * be set before the call.
     */
    private boolean hasLevelHint(int levelIndex, String phase) {
        String key = "LEVEL_" + levelIndex + "_" + phase + "_" + step;
        return loadHint(key) != null;
    }

    /**
     * Loads the hint for phase and current step and adds it to hints. A missing hint ends the
     * phase: for PRE it posts NullResultAction and calls scheduleShow, for POST it shows the held
     * victory window once, and in both cases the list is emptied.
     */
    private void showLevelHint(int levelIndex, String phase) {
        this.phase = phase;
        String key = "LEVEL_" + levelIndex + "_" + phase + "_" + step;
        TutorialMessage hint = loadHint(key);
        if (hint == null) {
            if (phase == "PRE") {
                EventBus.post(new NullResultAction());
                TutorialHelper.scheduleShow();
            } else if (phase == "POST") {
                if (window != null) {
                    window.show();
                    window = null;
                }
            }
            hints.clear();
        } else {
            // We only ever have one clickable hint at a time.
            hint.setStyle(MessageStyle.TAP_TO_CONTINUE);
            // The old hint, if any, is deemphasised.
            Iterator<TutorialMessage> iter = hints.iterator();
            // Every hint already in the list is set to DEEMPHASISED, and those on the same upper
            // or lower half as the new hint are taken out of the list.
            while (iter.hasNext()) {
                TutorialMessage h = iter.next();
                if (sameSide(h.getPosition(), hint.getPosition()))
                    iter.remove();
                h.setStyle(MessageStyle.DEEMPHASISED);
            }
            // Trims from the end until fewer than two remain, so after the add the list holds at
            // most two hints.
            while (hints.size() >= 2)
                hints.remove(hints.size() - 1);
            hints.add(hint);
        }
    }

    /**
     * Positions match when both are upper or both are not, e.g. UPPER_LEFT and UPPER_RIGHT match,
     * while UPPER_LEFT and LOWER_RIGHT do not.
     */
    private boolean sameSide(MessagePosition p1, MessagePosition p2) {
        return isUpperSide(p1) == isUpperSide(p2);
    }

    private boolean isUpperSide(MessagePosition pos) {
        switch (pos) {
            case UPPER_LEFT:
            case UPPER_RIGHT:
                return true;
            default:
                return false;
        }
    }

    /**
     * Builds a message from two localized entries for key: layout data "POSITION,CHARACTER" and
     * the text. Missing or unparsable layout parts fall back to LOWER_RIGHT and
     * UNSTABLE_UNDERSTUDY, e.g. "UPPER_LEFT" alone keeps the default character; blank or null text
     * returns null, which callers treat as no hint.
     */
    private TutorialMessage loadHint(String key) {
        String data = LocalizedStrings.getTutorialData(getScreenType(), getStepCount(), key);
        MessagePosition position = MessagePosition.LOWER_RIGHT;
        TutorialCharacter character = TutorialCharacter.UNSTABLE_UNDERSTUDY;
        if (data.length() > 0) {
            String[] parts = data.split(",");
            try {
                if (parts.length > 0)
                    position = MessagePosition.valueOf(parts[0].trim());
            } catch ( Exception e ) {
                // In this case, an error is just ignored and the default values are used.
            }
            try {
                character = parts.length > 1 ? TutorialCharacter.valueOf(parts[1].trim()) : character;
            } catch ( Exception e ) {
                // In this case, an error is just ignored and the default values are used.
            }
        }
        data = LocalizedStrings.getTutorialText(getScreenType(), getStepCount(), key);
        if (data == null || data.trim().isEmpty())
            return null;
        TutorialMessage message = new TutorialMessage(position, data, character);
        // Each message gets the shared TutorialHelper.listener callback.
        message.setReward(TutorialHelper.listener);
        return message;
    }

    /**
     * Turns the screen's zero-based stage and level indices into a table key, e.g. indices 1 and 6
     * give "2_7" and level 26; returns -1 for unlisted pairs and for screens other than
     * CampaignAttackScreen.
     */
    private int getLevelIndex(BaseScreen2 screen) {
        if (screen instanceof CampaignAttackScreen) {
            CampaignAttackScreen attackScreen = (CampaignAttackScreen)screen;
            String idStr = (attackScreen.getStageIndex() + 1) + "_" + (attackScreen.getLevelIndex() + 1);
            Integer levelIndex = levelIds.get(idStr);
            return levelIndex == null ? -1 : levelIndex;
        }
        return -1;
    }

    @Override
    public void addHighlights(DataStore<?> store, Counter counter, List<TutorialHint> highlights) {
        // No highlighting in stage tutorials
    }

    /**
     * Returns to the start of a sequence: step 1, no hints and no held victory window; phase is
     * left as it is.
     */
    @Override
    public void reset() {
        step = 1;
        hints.clear();
        window = null;
    }

    @Override
    public void collectMessages(DataStore<?> store, Counter counter, List<TutorialMessage> messages) {
        // Contributes nothing when isScreenReady() is true or the current screen is not a
        // CampaignAttackScreen; otherwise it adds the current hints in list order.
        if (isScreenReady() || !isCurrentScreen(CampaignAttackScreen.class))
            return;
        messages.addAll(hints);
    }

    @Override
    public boolean matchesCondition(DataStore<?> store, Counter counter, TutorialRestriction restriction) {
        final int progress = counter.getCurrent();
        int levelIndex;
        // The first two restrictions hold for any mapped level whose hints are still pending.
        switch (restriction) {
            case ATTACK_SCREEN_HIDE_THOUGHT_BUBBLES:
            case SUPPRESS_CAMPAIGN_VICTORY_WINDOW:
                BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
                levelIndex = getLevelIndex(screen);
                if (levelIndex >= 0 && progress < levelIndex * STEPS_PER_LEVEL) {
                    return true;
                }
                break;
            case ATTACK_SCREEN_HIDE_HERO_BUTTONS:
                // With step above 0 and no hints there is nothing on screen, so controls stay
                // visible; at step 0 the check goes on so they stay hidden during the PRE delay.
                if (step > 0 && hints.isEmpty())
                    break;
                screen = AppHolder.app.getScreenManager().getCurrentScreen();
                levelIndex = getLevelIndex(screen);
                // The cast runs only after levelIndex >= 0, which getLevelIndex returns only for a
                // CampaignAttackScreen; hiding needs current stage index 2, and fading in the next
                // case needs 1.
                if (levelIndex >= 0 && ((CampaignAttackScreen) screen).getCurrentStageIndex() == 2 && progress < levelIndex * STEPS_PER_LEVEL) {
                    return true;
                }
                break;
            case ATTACK_SCREEN_FADE_OUT_HERO_BUTTONS:
                if (step > 0 && hints.isEmpty())
                    break;
                screen = AppHolder.app.getScreenManager().getCurrentScreen();
                levelIndex = getLevelIndex(screen);
                if (levelIndex >= 0 && ((CampaignAttackScreen) screen).getCurrentStageIndex() == 1 && progress < levelIndex * STEPS_PER_LEVEL) {
                    return true;
                }
                break;
        }
        return false;
    }

}
