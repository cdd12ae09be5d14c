/*
 * Central registry and dispatcher for tutorial acts. A static block registers one act per type and
 * version, failing class initialisation on a duplicate, and getAct picks the act for a player
 * counter by its kind and its max value. Events, restriction checks and resets go to the
 * unsatisfied acts, while messages and highlights come from the first unsatisfied act in
 * orderedTypes that contributes any, cached until markDirty is called. Timer helpers start tweens
 * or attack-screen timers, and showIntro and showStory send tutorial-step changes to the server.
 */
package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.common.logging.LogHelper;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.ChangeTutorialStep;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.AttackScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.ui.dialog2.SimpleCallback;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import aurelienribon.tweenengine.Tween;

public class TutorialHelper {
    private static final Log log = LogHelper.getCallerLog();
    
    /**
     * One inner map per tutorial type, keyed by the act's step count used as a version; every type
     * gets its map before any register call, so the lookup in register always finds one.
     */
    private static final Map<TutorialType, Map<Integer, TutorialStep>> actsByType = new EnumMap<TutorialType, Map<Integer, TutorialStep>>(TutorialType.class);
    /**
     * Set by register on a duplicate and checked once after all registrations, so every duplicate
     * is logged before the exception.
     */
    private static boolean initError = false;

    static {
        for (TutorialType type : TutorialType.values())
            actsByType.put(type, new HashMap<Integer, TutorialStep>());
        register(new IntroTutorial());
        register(new IntroTutorial2());
        register(new PowerUseTutorial());
        register(new AchievementTutorial());
        register(new UnlockHeroTutorial());
        register(new PromoteHeroTutorial());
        register(new DailyQuestTutorial());
        register(new PowerPointsTutorial());
        register(new CraftingTutorial());
        register(new EquippingHeroTutorial());
        register(new EvolvingHeroTutorial());
        register(new AutoFightTutorial());
        register(new FightPitTutorial());
        register(new StageTutorialAct());
        register(new EnchantingTutorial());
        register(new CryptTutorial());
        register(new DefaultTutorial());
        if (initError)
            throw new RuntimeException("There was an error intalizing TutorialHelper. See previous log messages. Make sure getVersion and getType are correct on any new tutorial acts you've created.");
    }

    /**
     * Keys the act by getScreenType and getStepCount, e.g. StageTutorialAct takes STORY with
     * version 1; a second act with the same pair is logged and not stored.
     */
    private static void register(TutorialStep tutorial) {
        Map<Integer, TutorialStep> acts = actsByType.get(tutorial.getScreenType());
        int count = tutorial.getStepCount();
        TutorialStep existing = acts.get(count);
        if (existing != null) {
            log.fatal("There already exists a tutorial with the same type and version of " + tutorial.getClass() +
                      " it is " + existing.getClass());
            initError = true;
        } else {
            acts.put(count, tutorial);
        }
    }
    
    /**
     * Shared callback that StageTutorialAct attaches to each hint it loads.
     */
    public final static SimpleCallback listener = new TapContinueHandler();
    
    private static List<TutorialType> orderedTypes;
    
    static {
        // Order in which the tutorial types are asked for messages and highlights.
        orderedTypes = new ArrayList<TutorialType>();
        orderedTypes.add(TutorialType.DEFAULT);
        orderedTypes.add(TutorialType.STORY);
        orderedTypes.add(TutorialType.INTRO);
        orderedTypes.add(TutorialType.POWER_USE);
        orderedTypes.add(TutorialType.ACHIEVEMENTS);
        orderedTypes.add(TutorialType.UNLOCK_HERO);
        orderedTypes.add(TutorialType.PROMOTE_HERO);
        orderedTypes.add(TutorialType.DAILY_QUEST);
        orderedTypes.add(TutorialType.POWER_POINTS);
        orderedTypes.add(TutorialType.CRAFTING);
        orderedTypes.add(TutorialType.EQUIPPING_HERO);
        orderedTypes.add(TutorialType.EVOLVING_HERO);
        orderedTypes.add(TutorialType.AUTO_FIGHT);
        orderedTypes.add(TutorialType.FIGHT_PIT);
        orderedTypes.add(TutorialType.ENCHANTING);
        orderedTypes.add(TutorialType.CRYPT);

        // This is a safety plan in case we add any types and forget to add it above.
        for (TutorialType type : TutorialType.getCachedValues()) {
            if (type != TutorialType.DEFAULT && !orderedTypes.contains(type))
                orderedTypes.add(type);
        }
    }
    
    /**
     * Registers the UI event and level-up handlers on EventBus; nothing in this class calls it.
     */
    public static void init() {
        // Register listeners
        EventBus.register(UiEvent.class, new TutorialEventHandler());
        EventBus.register(RepeatActionTask.class, new LevelUpHandler());
    }

    /**
     * The counter's max serves as the version, e.g. a STORY counter with max 2 throws
     * IllegalArgumentException when only version 1 is registered.
     */
    private static TutorialStep getAct(Counter counter) {
        TutorialStep tut = actsByType.get(counter.getKind()).get(counter.getMax());
        if (tut == null)
            throw new IllegalArgumentException("No tutorial acts registered for type: " + counter.getKind() + ", version: " + counter.getMax());
        return tut;
    }

    /**
     * Every type with a counter and an unsatisfied act receives the event in getCachedValues
     * order; no act stops later ones from seeing it.
     */
    static void dispatchEvent(DataStore<?> store, TutorialEvent event, Map<TutorialParamKey, Object> params) {
        for (TutorialType type : TutorialType.getCachedValues()) {
            Counter counter = store.getCounter(type);
            if (counter == null)
                continue;
            TutorialStep act = getAct(counter);
            if (act.isSatisfied(store, counter))
                continue;
            act.handleEvent(store, counter, event, params);
        }
    }

    public static boolean isIntroActive(DataStore<?> store) {
        return isActive(store, TutorialType.INTRO);
    }

    public static boolean isActive(DataStore<?> store, TutorialType type) {
        Counter counter = store.getCounter(type);
        // Returns true when no counter exists; otherwise returns whether the act is still unfinished.
        if (counter == null)
            return true;
        return !getAct(counter).isSatisfied(store, counter);
    }

    public static boolean isRestricted(TutorialRestriction restriction) {
        return isRestrictedFor(AppHolder.app.getPlayerState(), restriction);
    }

    /**
     * Returns true at the first unsatisfied act that matches; types without a counter are skipped.
     */
    public static boolean isRestrictedFor(DataStore<?> store, TutorialRestriction restriction) {
        for (TutorialType type : TutorialType.getCachedValues()) {
            Counter counter = store.getCounter(type);
            if (counter == null)
                continue;
            TutorialStep act = getAct(counter);
            if(!act.isSatisfied(store, counter)) {
                if(act.matchesCondition(store, counter, restriction)) {
                    return true;
                }
            }
        }
        return false;
    }

    // Current messages state. This should be considered to be immutable except
    // inside refresh() and markDirty().
    private static boolean needsRefresh = true;
    /**
     * Handed straight to callers of getHints and getActors, then cleared and refilled in place on
     * the next refresh.
     */
    private static List<TutorialMessage> pendingHints = new ArrayList<TutorialMessage>();
    private static List<TutorialHint> pendingActors = new ArrayList<TutorialHint>();

    public static void markDirty() {
        needsRefresh = true;
    }

    private static void refresh(DataStore<?> store) {
        // Rebuilt only when marked dirty.
        if (!needsRefresh)
            return;
        pendingHints.clear();
        pendingActors.clear();
        // Stops after the first unsatisfied act that adds any message or highlight, so later types
        // contribute only when earlier ones add nothing; DEFAULT is asked first.
        for (TutorialType type : orderedTypes) {
            Counter counter = store.getCounter(type);
            if (counter == null)
                continue;
            TutorialStep act = getAct(counter);
            if (!act.isSatisfied(store, counter)) {
                act.collectMessages(store, counter, pendingHints);
                act.addHighlights(store, counter, pendingActors);
                if (pendingHints.size() > 0 || pendingActors.size() > 0)
                    break;
            }
        }
        // Cleared only after rebuilding, so later getHints or getActors calls reuse the lists
        // until markDirty.
        needsRefresh = false;
    }

    public static List<TutorialMessage> getHints(DataStore<?> store) {
        refresh(store);
        return pendingHints;
    }

    public static List<TutorialHint> getActors(DataStore<?> store) {
        refresh(store);
        return pendingActors;
    }
    
    
    /**
     * Resets only acts that are still unsatisfied; finished acts keep their state.
     */
    public static void resetAll(DataStore<?> store) {
        for (TutorialType type : TutorialType.getCachedValues()) {
            Counter counter = store.getCounter(type);
            if (counter == null)
                continue;
            TutorialStep act = getAct(counter);
            if (!act.isSatisfied(store, counter))
                act.reset();
        }
    }

    /**
     * Returns the first message at exactly pos, or null when none is there.
     */
    public static TutorialMessage findHint(List<TutorialMessage> messages, MessagePosition pos) {
        for (TutorialMessage message : messages) {
            if (message.getPosition() == pos)
                return message;
        }
        return null;
    }

    
    /**
     * An AttackScreen runs the delay on its own timer; any other screen gets a tween that calls
     * TimerEventHandler.
     */
    public static void showDelayed(float seconds) {
        BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
        if (screen instanceof AttackScreen) {
            ((AttackScreen)screen).setTimerSeconds(seconds);
        } else {
            scheduleTween(seconds);
        }
    }

    public static void scheduleTween(float seconds) {
        ((Tween) Tween.call(new TimerEventHandler()).delay(seconds)).start(AppHolder.app.getTweenManager());
    }
    
    /**
     * Guards scheduleShowDelayed: while true, further requests are ignored and start no tween.
     */
    static boolean scheduled = false;

    public static void scheduleShow() {
        // A tiny delay, so the show runs on a later tween update rather than inside the caller.
        scheduleShowDelayed(0.01f);
    }

    public static void scheduleShowDelayed(float seconds) {
        if (!scheduled) {
            ((Tween) Tween.call(new TimerResetHandler()).delay(seconds)).start(((GameContext)Gdx.app.getApplicationListener()).getTweenManager());
            scheduled = true;
        }
    }

    /**
     * True when any highlight actor from getActors is on the stage, found by its buildKey name;
     * the call may rebuild the cached lists.
     */
    public static boolean isHintVisible() {
        Group root = AppHolder.app.getStage().getRoot();
        for (TutorialHint hint : getActors(AppHolder.app.getPlayerState())) {
            Actor actor = root.findActor(hint.buildKey());
            if (actor != null)
                return true;
        }
        return false;
    }
    
   /**
    * Sends a step change that sets the intro counter to its act's target count, then restarts the
    * session for the same player id.
    */
   public static void showIntro() {
       Counter intro = AppHolder.app.getPlayerState().getCounter(TutorialType.INTRO);
       TutorialStep introTutorial = getAct(intro);
       ChangeTutorialStep change = new ChangeTutorialStep();
       change.step = introTutorial.getTargetCount();
       change.type = intro.getKind();
       ((GameContext)Gdx.app.getApplicationListener()).getServerConnection().send(change);
       AppHolder.app.restartSession(AppHolder.app.getPlayerState().getId(), null);
   }
   
   /**
    * Sends a step change of 0 for the STORY counter and also sets the local count to 0, without
    * restarting the session.
    */
   public static void showStory() {
       Counter story = AppHolder.app.getPlayerState().getCounter(TutorialType.STORY);
       ChangeTutorialStep change = new ChangeTutorialStep();
       change.step = 0;
       change.type = story.getKind();
       ((GameContext)Gdx.app.getApplicationListener()).getServerConnection().send(change);
       story.setCount(0);
   }
}
