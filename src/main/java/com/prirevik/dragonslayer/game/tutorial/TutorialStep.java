package com.prirevik.dragonslayer.game.tutorial;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ScreenManager;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.arena.ChangeTutorialStep;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.Checkable;
import com.prirevik.dragonslayer.screens.BaseScreen;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.MainMenuScreen;

import java.util.List;
import java.util.Map;

/**
 * Base for one step of a screen's tutorial; progress is held in a Counter that the step reads and
 * moves, while the step itself supplies target, messages, hints and restrictions.
 */
abstract class TutorialStep {

    /**
     * Returns whether or not the tutorial step is satisfied. That is to say if the user
     * has met all of the requirements for a step to be completed.
     */
    public boolean isSatisfied(DataStore<?> data, Counter accumulator) {
        // A step stays satisfied once progress passes the target, so jumping past it still counts.
        return accumulator.getCurrent() >= getTargetCount();
    }

    /**
     * Delegate for handling when events come in from the user
     */
    public abstract void handleEvent(DataStore<?> data, Counter accumulator, TutorialEvent event, Map<TutorialParamKey, Object> params);
    
    /**
     * Clears any state the step keeps between events.
     */
    public abstract void reset();

    /**
     * Collects all of the messages for this step and places them into a provided container.
     */
    public abstract void collectMessages(DataStore<?> data, Counter accumulator, List<TutorialMessage> messages);

    /**
     * Returns true if the given restriction is active for this step.
     */
    public abstract boolean matchesCondition(DataStore<?> data, Counter accumulator, TutorialRestriction condition);

    /** Returns the step number used to look up this step's localized data */
    public abstract int getStepCount();

    /**
     * Add any relevant hints to the provided container for our highlighter
     */
    public abstract void addHighlights(DataStore<?> data, Counter accumulator, List<TutorialHint> hints);

    /**
     * Returns the progress value at which this step is satisfied.
     */
    public abstract int getTargetCount();

    /**
     * For a given step to enforce a new progress state on the user. This will result in a tutorial progress action and an
     * update event being fired
     */
    protected void setProgress(DataStore<?> data, Counter accumulator, int newProgress) {
        // The max only grows, so moving progress backwards keeps the highest value reached.
        accumulator.setCount(newProgress);
        if (newProgress > accumulator.getMax()) {
            accumulator.setMax(newProgress);
        }
        // The server is told of every change, including a backwards one, before listeners see the
        // update event.
        ChangeTutorialStep action = new ChangeTutorialStep();
        action.step = newProgress;
        action.type = getScreenType();
        ((GameContext) Gdx.app.getApplicationListener()).getServerConnection().send(action);
        EventBus.post(new EntityEvent(data));
    }

    /**
     * Sets the progress only when it differs from the current value.
     */
    protected void updateProgress(DataStore<?> data, Counter accumulator, int proposedProgress) {
        // do not update the actual progress unless we actually need to
        if (accumulator.getCurrent() != proposedProgress) {
            // Skipping equal values avoids sending a server action and posting an event for a
            // no-op.
            setProgress(data, accumulator, proposedProgress);
        }
    }

    /**
     * Returns the screen type for this step. This is used with the locale info to pull in messages per screen.
     */
    public abstract TutorialType getScreenType();

    /**
     * Returns true if overlays or windows are showing, or if the current screen reports itself blocked.
     * Returns false when there is no current screen.
     */
    protected boolean isScreenReady() {
        // Overlays block before the current screen is even looked at, so a null screen with an
        // overlay still counts as blocked.
        ScreenManager screenManager = AppHolder.app.getScreenManager();
        if (!screenManager.getOverlays().isEmpty()) {
            return true;
        } else {
            BaseScreen2 currentScreen = screenManager.getCurrentScreen();
            if (currentScreen == null) {
                return false;
            } else if (currentScreen.getWindows().isEmpty()) {
                // With no windows open, blocking depends only on whether the screen reports
                // loading as blocked.
                return currentScreen.isLoadingBlocked();
            } else {
                return true;
            }
        }
    }
    
    /**
     * Returns true if the first window present on a screen is of a specific class type.
     */
    protected boolean isFirstActorOf(Class<? extends BaseModalWindow> actorClazz) {
        BaseScreen2 top = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if (top == null) {
            return false;
        } else {
            List<BaseModalWindow> windows = top.getWindows();
            // Only the first window is checked; a matching window further back returns false.
            return windows.isEmpty() ? false : actorClazz.isInstance(windows.get(0));
        }
    }

    /**
     * Returns the first window on the current screen of a known class type, or null if there is none.
     */
    @SuppressWarnings("unchecked")
    protected <T extends BaseModalWindow> T findFirstActor(Class<T> actorClazz) {
        BaseScreen2 top = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if (top == null) {
            return null;
        } else {
            List<BaseModalWindow> windows = top.getWindows();
            if (!windows.isEmpty()) {
                // Unlike isFirstActorOf, this searches every window in list order and returns the
                // first match.
                for (Actor actor : windows) {
                    if (actorClazz.isInstance(actor)) {
                        return (T) actor;
                    }
                }
            }
            return null;
        }
    }

    /**
     * Returns if the current screen has a tutorial actor.
     */
    public static boolean hasTutorialActor(String id) {
        return AppHolder.app.getStage().getRoot().findActor(id) != null;
    }

    /**
     * Returns if the provided screen type is what the user is sitting on.
     */
    protected boolean isCurrentScreen(Class<? extends BaseScreen2> screenClazz) {
        BaseScreen2 top = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        return (top != null && screenClazz.isInstance(top));
    }

    /**
     * Returns true if the user is currently on the main menu screen or base screen
     */
    protected boolean isOnSpecialScreen() {
        return isCurrentScreen(BaseScreen.class) || isCurrentScreen(MainMenuScreen.class);
    }

    /**
     * Returns if the user has the drop down menu open
     */
    public static boolean isDropDownOpen() {
        BaseScreen2 currentScreen = ((GameContext) Gdx.app.getApplicationListener()).getScreenManager().getCurrentScreen();
        if (currentScreen == null) {
            return false;
        } else if (currentScreen instanceof BaseScreen) {
            return ((BaseScreen) currentScreen).isDropDownOpen();
        } else if (currentScreen instanceof MainMenuScreen) {
            // Assumes the main menu root holds an actor named "DropDownMenu" that is Checkable;
            // otherwise the cast or lookup fails.
            return ((Checkable)currentScreen.getRootActor().findActor("DropDownMenu")).isChecked();
        } else {
            return false;
        }
    }
    
    /**
     * Adds the localized message with the given id in the normal style.
     */
    protected void addMessage(List<TutorialMessage> messages, String guid) {
        addMessage(messages, guid, MessageStyle.NORMAL);
    }
    
    /**
     * Adds the localized message with the given id, reading its position and character from the
     * comma separated tutorial data. Messages with blank text are skipped.
     */
    protected void addMessage(List<TutorialMessage> messages, String guid, MessageStyle style) {
        String data = LocalizedStrings.getTutorialData(getScreenType(), getStepCount(), guid);
        // Defaults used when the data is empty, has too few fields, or names an unknown constant.
        MessagePosition position = MessagePosition.LOWER_RIGHT;
        TutorialCharacter character = TutorialCharacter.UNSTABLE_UNDERSTUDY;
        // Data has the form "POSITION,CHARACTER", e.g. "UPPER_LEFT, GOBLIN"; each field is trimmed
        // and parsed on its own, so a bad position still lets a good character through.
        if (data.length() > 0) {
            String[] split = data.split(",");
            try {
                if (split.length > 0) {
                    position = MessagePosition.valueOf(split[0].trim());
                }
            } catch (Exception e) {
                // do nothing
            }
            try {
                if (split.length > 1) {
                    character = TutorialCharacter.valueOf(split[1].trim());
                }
            } catch (Exception e) {
                // do nothing
            }
        }
        String text = LocalizedStrings.getTutorialStep(getScreenType(), getStepCount(), guid);
        // Whitespace-only text means no message for this id, so nothing is added.
        if (!text.trim().isEmpty()) {
            TutorialMessage msg = new TutorialMessage(position, text, character);
            // Only tap-to-continue messages get the shared helper listener as their callback.
            if (style == MessageStyle.TAP_TO_CONTINUE) {
                msg.setReward(TutorialHelper.listener);
            }
            msg.setStyle(style);
            messages.add(msg);
        }
    }
}
