/*
 * Keeps a stack of screens and drives the one on top. showScreen creates the new screen if needed
 * and either switches to it at once or, while it is still CREATING, leaves it pending for render
 * to switch to once it reports CREATED. A switch hides the old screen, drops it when it cannot go
 * back, removes same-class duplicates, pushes the new screen, rebuilds the input multiplexer and
 * posts tutorial leave and view events. Popping disposes the top screen and re-shows the one below
 * in the same way. Modal overlays sit in a separate stage group, and the back key closes the first
 * closable overlay or window.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectIntMap;
import com.prirevik.dragonslayer.arena.LoadTime;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialParamKey;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.LoadingScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.screens.ScreenLoadState;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScreenManager implements ApplicationListener, InputProcessor {

    private static Log log = LogFactory.getLog(ScreenManager.class);
    
    /**
     * Screen stack; the last element is the current screen, the only one rendered, resized and
     * given input here.
     */
    private Array<BaseScreen2> screens;
    /**
     * Screen whose switch is under way; render switches to it once its state is CREATED, and
     * switchToScreen clears it afterwards.
     */
    private BaseScreen2 pendingScreen;
    /**
     * Time of the showScreen call that starts a switch, used as the load-time start; reset to -1
     * after each switch.
     */
    private long screenStartTime = -1;
    Stage stage;
    private List<BaseModalWindow> overlays;
    /**
     * Set from showScreen's cutHistory argument and consumed by the next removeOtherScreens call,
     * which resets it to false.
     */
    private boolean clearOnNextShow = false;
    /**
     * Per screen name, the number of load-time reports already sent, which becomes the next
     * report's load count.
     */
    private ObjectIntMap<String> loadCounts;

    private ActivityInputAdapter inputAdapter;
    
    /**
     * While true, showScreen drops every request instead of queuing it; set only through
     * setTransitioning.
     */
    private boolean transitioning;
    GameContext game;

    private Group overlayGroup;
    /**
     * Written by ActivityInputAdapter on every touch and key press.
     */
    long lastTouchTime;

    private EventListener2<RepeatActionTask> levelListener;

    /**
     * The input adapter and level listener both need this instance. The overlay group is sized to
     * the display and added to the stage last, and screens are later inserted at index 0, so
     * overlays stay drawn above them.
     */
    public ScreenManager(Stage s) {
        screens = new Array<BaseScreen2>();
        overlays = new ArrayList<BaseModalWindow>();
        loadCounts = new ObjectIntMap<String>();
        levelListener = new LevelEventListener(this);

        stage = s;
        game = AppHolder.app;
        inputAdapter = new ActivityInputAdapter(this);

        registerListeners();
        
        overlayGroup = new Group();
        // childrenOnly lets the group's empty area pass touches through, so only the overlay
        // windows themselves catch input.
        overlayGroup.setTouchable(Touchable.childrenOnly);
        overlayGroup.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        
        stage.addActor(overlayGroup);
    }
    
    /**
     * Subscribes the level listener to RepeatActionTask events so level-ups open their popups; the
     * constructor already calls this once.
     */
    public void registerListeners() {
        EventBus.register(RepeatActionTask.class, levelListener);
    }

    public void showScreen(BaseScreen2 newScreen, boolean cutHistory) {
        if (transitioning) {
            return;
        }
        
        screenStartTime = System.currentTimeMillis();
        
        pendingScreen = newScreen;
        clearOnNextShow = cutHistory;
        // Runs create only when the screen is not already CREATED. If create finishes at once, the
        // switch happens now; if the state is left as CREATING, render finishes the switch later.
        if (pendingScreen.getState() != ScreenLoadState.CREATED) {
            pendingScreen.create();
        }
        game.removeMessagesFor(pendingScreen);
        if (pendingScreen.getState() == ScreenLoadState.CREATING)
            return;
        
        switchToScreen(pendingScreen);
    }

    public void showScreen(BaseScreen2 newScreen) {
        showScreen(newScreen, false);
    }

    /**
     * Counts stacked screens that are not loading screens; for example, main menu, loading and
     * shop give 2, so it returns true.
     */
    public boolean hasMultipleScreens() {
        int screenCount = 0;
        for (Screen screen : screens) {
            if (screen instanceof LoadingScreen)
                continue;
            screenCount++;
        }
        return screenCount > 1;
    }

    /**
     * Pops only when a main menu screen is somewhere on the stack, and stops at the main menu or
     * when one non-loading screen remains. The result reports whether the main menu ends up on
     * top.
     */
    public boolean popToMainScreen() {
        boolean hasMain = false;
        for (Screen screen : screens) {
            hasMain = hasMain || screen instanceof MainMenuScreen;
        }
        if (hasMain) {
            while (hasMultipleScreens() && !(getCurrentScreen() instanceof MainMenuScreen)) {
                popScreen();
            }
        }
        return getCurrentScreen() instanceof MainMenuScreen;
    }

    /**
     * With more than two non-loading screens, it pops exactly two. popScreen removes whatever is
     * on top, so a loading screen on top counts as one of the two pops.
     */
    public boolean popExtraScreens() {
        int screenCount = 0;
        for (Screen screen : screens) {
            if (screen instanceof LoadingScreen)
                continue;
            screenCount++;
        }

        boolean popped = false;
        if (screenCount > 2) {
            popped = true;
            popScreen();
            popScreen();
        }
        return popped;
    }

    /**
     * Pops trimLevel screens, but only when more than trimLevel non-loading screens are stacked.
     * For example, trimLevel 2 with 3 such screens pops 2 and leaves 1, while 2 screens pop
     * nothing and return false.
     */
    public boolean trimScreens(int trimLevel) {
        int screenCount = 0;
        for (Screen screen : screens) {
            if (screen instanceof LoadingScreen)
                continue;
            screenCount++;
        }

        boolean popped = false;
        if (screenCount > trimLevel) {
            popped = true;
            for (int i = 0; i < trimLevel; i++)
                popScreen();
        }
        return popped;
    }

    public void popScreen() {
        // Removes the top screen and re-shows the one below it; refreshUI then runs on whichever
        // screen is now on top.
        removeTopScreen(true);
        BaseScreen2 screen = getCurrentScreen();
        if (screen != null) {
            screen.refreshUI();
        }
    }

    /**
     * Hides, unstacks, detaches and disposes the top screen and posts LEAVE_SCREEN. When resume is
     * true, it then re-shows the new top screen. clearScreens passes false so nothing is shown
     * while the stack is being emptied.
     */
    private void removeTopScreen(boolean resume) {
        BaseScreen2 screen = getCurrentScreen();
        if (screen != null) {
            screen.hide();
            screens.pop();

            stage.getRoot().removeActor(screen.getRootGroup());
            screen.dispose();
            EventBus.post(EventFactory.create(game.getPlayerState(), TutorialEvent.LEAVE_SCREEN).withParam(TutorialParamKey.SCREEN, screen));
        }

        if (screens.size == 0 || !resume) {
            return;
        }

        screen = screens.peek();
        if (screen == null)
            return;
        
        // The server listener's enabled and offline states follow the resumed screen's modal and
        // transparent flags, the same way switchToScreen sets them for a new screen.
        game.getServerListener().setEnabled(screen.isModal());
        game.getServerListener().setOffline(screen.isTransparent());

        if (screen.getState() != ScreenLoadState.CREATED) {
            screen.create();
        }
        // A screen that is still CREATING becomes pending; render switches to it later, so it is
        // not added to the stage or given input here.
        if (screen.getState() == ScreenLoadState.CREATING) {
            pendingScreen = screen;
            return;
        }

        // Index 0 puts the screen beneath the overlay group and any other stage actors.
        stage.getRoot().addActorAt(0, screen.getRootGroup());

        screen.show();
        // Passes the larger display dimension as width and the smaller as height, so a resumed
        // screen is always laid out landscape; switchToScreen passes the sizes unchanged.
        screen.resize(Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()), Math.min(Gdx.graphics.getWidth(),
                Gdx.graphics.getHeight()));
        screen.setBlockingInput(true);

        // Order of input processors: the activity adapter first, then the stage, the screen's own
        // processors, and this manager last. The multiplexer stops at the first processor that
        // returns true, so keyUp here only sees keys nobody earlier consumed.
        InputMultiplexer multiplexer = new InputMultiplexer(inputAdapter, game.getStage());
        for (InputProcessor proc : screen.screenInterested()) {
            multiplexer.addProcessor(proc);
        }
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        EventBus.post(EventFactory.create(game.getPlayerState(), TutorialEvent.VIEW_SCREEN).withParam(TutorialParamKey.SCREEN, screen));
        game.removeMessagesFor(screen);
    }

    /**
     * Finishes a switch: puts the new screen on top of the stack, attaches it to the stage, routes
     * input to it and reports its load time. showScreen reaches it directly, and render reaches it
     * for a pending screen.
     */
    private void switchToScreen(BaseScreen2 screen) {
        BaseScreen2 nextScreen = screen;
        BaseScreen2 oldScreen = getCurrentScreen();

        if (oldScreen != null) {
            oldScreen.hide();
            stage.getRoot().removeActor(oldScreen.getRootGroup());

            // A screen that cannot be returned to is popped and disposed. Any other screen stays
            // in the stack beneath the new one, detached from the stage until it is popped back
            // to.
            if (!oldScreen.canGoBack()) {
                screens.pop();
                oldScreen.dispose();
            }
            EventBus.post(EventFactory.create(game.getPlayerState(), TutorialEvent.LEAVE_SCREEN).withParam(TutorialParamKey.SCREEN, oldScreen));
        }

        game.trackScreen(nextScreen.getScreenName());

        game.getServerListener().setEnabled(nextScreen.isModal());
        game.getServerListener().setOffline(nextScreen.isTransparent());

        // Drops the rest of the history only when cutHistory was requested, and always resets the
        // flag.
        removeOtherScreens(nextScreen);
        // Remove existing instances of the new screen from the stack (avoid duplicates)

        List<BaseScreen2> sameScreens = new ArrayList<BaseScreen2>();

        // Matches only screens that report shouldRender and have exactly the new screen's class.
        // The new screen itself is removed too but not disposed, because the step below pushes it
        // back on top.
        for (BaseScreen2 item : screens) {
            if (item.shouldRender() && item.getClass().equals(nextScreen.getClass())) {
                sameScreens.add(item);
            }
        }
        for (BaseScreen2 item : sameScreens) {
            screens.removeValue(item, true);
            if (item != nextScreen) {
                item.dispose();
            }
        }

        // Pushes the screen unless it is already on top. That can happen when it was skipped above
        // because shouldRender returned false.
        if (screens.size == 0 || screens.peek() != nextScreen) {
            screens.add(nextScreen);
        }
        InputMultiplexer multiplexer = new InputMultiplexer(inputAdapter, game.getStage());
        for (InputProcessor proc : nextScreen.screenInterested()) {
            multiplexer.addProcessor(proc);
        }
        multiplexer.addProcessor(this);
        Gdx.input.setInputProcessor(multiplexer);

        stage.getRoot().addActorAt(0, nextScreen.getRootGroup());

        nextScreen.show();

        nextScreen.resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        nextScreen.setBlockingInput(true);
        
        // Load time runs from the showScreen call that set screenStartTime to the end of this
        // switch; both fields are reset right after.
        trackLoadTime(pendingScreen, screenStartTime, System.currentTimeMillis());
        
        screenStartTime = -1;
        pendingScreen = null;
        
        EventBus.post(EventFactory.create(game.getPlayerState(), TutorialEvent.VIEW_SCREEN).withParam(TutorialParamKey.SCREEN, nextScreen));
    }
    
    /**
     * Builds a LoadTime report with the client version, build time, screen name, duration, start
     * and end, and the number of earlier reports for that name. It then increments the count and
     * sends the report over the server connection. For example, the third load of a screen sends
     * loadCount 2. A null screen or name only logs a warning.
     */
    private void trackLoadTime(BaseScreen2 screen, long start, long end) {
        if (screen == null) {
            log.warn("Screen null when trying to track load time");
            return;
        }
        if (screen.getScreenName() == null) {
            log.warn("Screen name null when trying to track load time");
            return;
        }
        int count = loadCounts.get(screen.getScreenName(), 0);
        
        LoadTime loadTime = new LoadTime();
        loadTime.version = game.getClientConfig().getVersionName();
        loadTime.buildId = game.getClientConfig().getBuildTime();
        loadTime.screenName = screen.getScreenName();
        loadTime.durationMillis = end - start;
        loadTime.startTime.setTime(start);
        loadTime.endTime.setTime(end);
        loadTime.loadCount = count;
        loadCounts.put(screen.getScreenName(), count + 1);
        
        game.getServerConnection().send(loadTime);
    }
    
    private void removeOtherScreens(BaseScreen2 nextScreen) {
        // When clearOnNextShow is set, removes every stacked screen except nextScreen, walking
        // backwards so a removal does not shift indices still to be visited. When the flag is not
        // set, nothing is removed. Removed screens are not hidden or disposed here.
        for (int i = screens.size - 1; i >= 0; i--) {
            BaseScreen2 item = screens.get(i);
            if (item == nextScreen) {
                continue;
            }
            if (!clearOnNextShow && item == screens.first()) {
                continue;
            }
            if (clearOnNextShow) {
                screens.removeIndex(i);
            }
        }
        clearOnNextShow = false;
    }

    public BaseScreen2 getCurrentScreen() {
        return screens.size > 0 ? screens.peek() : null;
    }

    @Override
    public void create() {
    }

    @Override
    public void resize(int width, int height) {
        // true recenters the camera on the updated viewport before the current screen resizes and
        // relays out.
        game.getStage().getViewport().update(width, height, true);
        BaseScreen2 currentScreen = getCurrentScreen();
        if (currentScreen != null) {
            currentScreen.resize(width, height);
            currentScreen.relayoutAll();
        }
    }

    @Override
    public void render() {

        // Load the next screen
        if (pendingScreen != null) {
            // Each frame, a pending screen has its messages cleared and receives getAlpha(33).
            // Only once its state reaches CREATED does the switch happen.
            game.removeMessagesFor(pendingScreen);
            pendingScreen.getAlpha(33);
            switch (pendingScreen.getState()) {
            case CREATED:
                switchToScreen(pendingScreen);
                break;
            default:
            }
        }
        
        BaseScreen2 currentScreen = getCurrentScreen();

        if (currentScreen != null) {
            // Caps the frame delta at 0.075 s so a stall does not advance the screen by one huge
            // step; a 0.5 s hitch updates as 0.075 s.
            float delta = Math.min(Gdx.graphics.getDeltaTime(), 0.075f);
            currentScreen.updateStage(delta);
            currentScreen.render(delta);
        }
        
    }

    @Override
    public void pause() {
        BaseScreen2 currentScreen = getCurrentScreen();

        if (currentScreen != null) {
            currentScreen.pause();
        }
    }

    @Override
    public void resume() {
        BaseScreen2 currentScreen = getCurrentScreen();

        if (currentScreen != null) {
            currentScreen.resume();
        }
    }

    @Override
    public void dispose() {
        BaseScreen2 currentScreen = getCurrentScreen();
        if (currentScreen != null) {
            currentScreen.hide();
        }

        for (BaseScreen2 screen : screens) {
            if (screen.getState() != ScreenLoadState.CREATED)
                continue;
        }
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        // Handles the back key, and backspace only while no actor has keyboard focus, so typing in
        // a text field is not taken as back.
        if (keycode == Keys.BACK || (keycode == Keys.BACKSPACE && game.getStage().getKeyboardFocus() == null)) {
            // Overlays are checked first. The first closable overlay in insertion order handles
            // back, and the key is consumed.
            for (BaseModalWindow window : overlays) {
                if (window.isClosable()) {
                    window.onBackPressed();
                    return true;
                }
            }
            
            BaseScreen2 currentScreen = getCurrentScreen();
            if (currentScreen != null && currentScreen instanceof BaseScreen2) {
                BaseScreen2 dungeonScreen = (BaseScreen2) currentScreen;
                for (BaseModalWindow window : dungeonScreen.getWindows()) {
                    if (window.isClosable()) {
                        window.onBackPressed();
                        return true;
                    }
                }
                // With no closable window on the screen, back only tries to release keyboard
                // focus, and that result tells the multiplexer whether the key was consumed.
                return dungeonScreen.tryReleaseKeyboardFocus();
            }
            // No screen left, quit
            else if (currentScreen == null) {
                Gdx.app.exit();
            }
        }
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return false;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    @Override
    public boolean scrolled(float amountX, float amountY) {
        return false;
    }

    public void setTransitioning(boolean transitioning) {
        this.transitioning = transitioning;
    }

    public boolean isTransitioning() {
        return transitioning;
    }

    /**
     * Empties the stack without re-showing any screen, then removes all overlays from the group
     * and the list.
     */
    public void clearScreens() {
        while (screens.size > 0) {
            removeTopScreen(false);
        }
        overlayGroup.clear();
        overlays.clear();
    }

    /**
     * True when a switch is waiting for its screen to finish creating or a transition is flagged.
     */
    public boolean isTransitionPending() {
        return pendingScreen != null || isTransitioning();
    }

    private Group getOverlayGroup() {
        return overlayGroup;
    }

    public Array<BaseScreen2> getScreens() {
        return screens;
    }
    
    /**
     * Refuses the new window and returns false while any current overlay is dismissed by touch.
     * Otherwise it packs the window, adds it to the overlay group above the screens, and gives it
     * scroll focus.
     */
    public boolean addOverlay(BaseModalWindow window) {
        for (BaseModalWindow otherWindow : overlays) {
            if (otherWindow.isDismissedByTouch())
                return false;
        }

        overlays.add(window);
        window.pack();
        getOverlayGroup().addActor(window);
        window.setSize(window.getWidth(), window.getHeight());
        AppHolder.app.getStage().setScrollFocus(window);

        return true;
    }
    
    /**
     * Matches by identity through the iterator, so each matching entry leaves the list and the
     * stage without a concurrent modification error.
     */
    public void removeOverlay(BaseModalWindow window) {
        ListIterator<BaseModalWindow> iter = overlays.listIterator();
        while (iter.hasNext()) {
            BaseModalWindow item = iter.next();
            if (item == window) {
                iter.remove();
                window.remove();
            }
        }
    }

    /**
     * Adding an actor that already has a parent moves it to the end of the stage's children, so
     * this brings the overlay group back on top.
     */
    public void attachOverlayGroup() {
        stage.addActor(overlayGroup);
    }
    
    public List<BaseModalWindow> getOverlays() {
        return overlays;
    }
    
    /**
     * Iterates a copy so windows can be taken out of overlays during the loop.
     */
    private void removeAllOverlays() {
        List<BaseModalWindow> remainingOverlays = new ArrayList<BaseModalWindow>();
        for (BaseModalWindow window : overlays) {
            remainingOverlays.add(window);
        }
        for (BaseModalWindow window : remainingOverlays) {
            window.remove();
            overlays.remove(window);
        }
    }

    /**
     * Clears the current screen's own windows as well as the manager-level overlays.
     */
    public void closeAllOverlays() {
        if (getCurrentScreen() != null) {
        	getCurrentScreen().clearWindows();
        }
        removeAllOverlays();
    }

    /**
     * Refreshes the current screen's UI, or marks tutorial state dirty when no screen is shown. It
     * then refreshes tutorial highlights on every overlay.
     */
    public void refresh() {
        BaseScreen2 currentScreen = getCurrentScreen();
        if (currentScreen != null) {
            currentScreen.refreshUI();
        } else {
            TutorialHelper.markDirty();
        }
        for (BaseModalWindow window : overlays) {
            window.refreshTutorialHighlights();
        }
    }
}
