/*
 * Gives every game screen a shared lifecycle. Assets are queued by path and type, submitted to the
 * asset manager and waited on in create, and each loaded texture atlas is merged into the skin
 * before the subclass builds its UI in createUI. The root group holds a content stack and, above
 * it, an overlay stack for modal windows. show and hide pair up the event-bus listeners, an
 * optional action freeze and a stage input listener, while refreshUI rebuilds tutorial narrator
 * panels and arrows from the player state. dispose unloads every queued asset and resets the state
 * to UNINITIALIZED.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Layout;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.common.collect.Pair;
import com.prirevik.common.text.label.ThresholdShader;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.ScreenManager;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.game.action.Action2;
import com.prirevik.dragonslayer.game.action.ActionFreezeManager;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.tutorial.EntityEvent;
import com.prirevik.dragonslayer.game.tutorial.MessagePosition;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialHint;
import com.prirevik.dragonslayer.game.tutorial.TutorialMessage;
import com.prirevik.dragonslayer.arena.InGameNotification;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.DailyQuestsScreen;
import com.prirevik.dragonslayer.ui.dialog2.DialogStyle;
import com.prirevik.dragonslayer.ui.dialog2.NarratorView;
import com.prirevik.dragonslayer.ui.dialog2.TimedMessageWindow;
import com.prirevik.dragonslayer.ui.dialog2.TutorialArrow;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.enummap.SoundManager;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.grunt.core.GruntMessage;

import aurelienribon.tweenengine.TweenManager;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Base class for all the game screens. This class provides a way to control the lifecycle
 * of a screen, and includes support for asset loading, the logic/render update loop,
 * modal windows, tutorial hints and error messages.
 */
public abstract class BaseScreen2 implements Screen {
    private static Log log = LogFactory.getLog(BaseScreen2.class);
    public static final float MARGIN = UiUtils.scaleDp(45f);
    /**
     * Three seconds: a repeated error or toast is held back while its window is still shown and no
     * more than this has passed since lastErrorTime.
     */
    private static final long ERROR_REPEAT_MILLIS = TimeUnit.SECONDS.toMillis(3);

    public GameContext game;
    protected RpgAssetManager assetManager;
    /**
     * Set from the game's distance-field shader; secondaryViewport gets its drop-shadow shader.
     */
    protected ThresholdShader primaryViewport;
    protected ThresholdShader secondaryViewport;
    private CharSequence lastErrorMessage;
    private CharSequence lastToastMessage;
    /**
     * Time in milliseconds when the last toast was spawned, read by both repeat checks.
     */
    private long lastErrorTime;

    /**
     * Screen name is for debugging.
     */
    private String screenName;

    protected Group rootGroup;
    protected Stack rootStack;
    /**
     * Added to rootGroup after rootStack, so modal windows placed here draw above the screen
     * content.
     */
    private Stack overlayStack;
    private InputListener inputListener;
    protected ScreenManager gameStateManager;
    protected SoundManager settingsManager;
    protected AtlasSkin assets;
    protected SpeechBubble sceneOverlay;
    private Image whiteOverlay;
    /**
     * True while this screen holds one ActionFreezeManager freeze, so each push is matched by
     * exactly one pop.
     */
    private boolean lifecycleActive;

    /**
     * Every asset this screen owns, by path and type; dispose unloads each entry, including sounds
     * added later by loadPendingSounds.
     */
    protected final Array<Pair<String, Class<?>>> assetsToLoad = new Array<>();
    /**
     * Assets queued after loadQueuedAssets has run; they wait here until loadDeferredAssets
     * submits them.
     */
    protected final Array<Pair<String, Class<?>>> deferredAssets = new Array<>();
    /**
     * Sound paths held back while sound is off, loaded later by loadPendingSounds.
     */
    protected final Array<String> pendingSounds = new Array<>();

    /**
     * Open modal windows, newest first, since pushWindow inserts at the head.
     */
    private LinkedList<BaseModalWindow> windows = new LinkedList<>();
    protected ScreenLoadState state = ScreenLoadState.UNINITIALIZED;
    protected Map<MessagePosition, NarratorView> uiPanels = new EnumMap<>(MessagePosition.class);
    protected Array<TutorialArrow> tutorialHints = new Array<>();
    /**
     * Scratch list used only inside refreshUI to match old arrows for reuse; it is empty between
     * calls.
     */
    private Array<TutorialArrow> staleTutorialHints = new Array<>();
    protected TweenManager updateHandler;

    /**
     * Listeners are kept across show and hide; listenerClasses and listenerNames give each one its
     * event type and bus name.
     */
    private final List<EventListener2> managedListeners = new ArrayList<>();
    private final Map<EventListener2, Class> listenerClasses = new HashMap<>();
    private final Map<EventListener2, String> listenerNames = new HashMap<>();
    /**
     * Shared by all screens, so listener names are unique across the process, starting at
     * BaseScreenManagedListener#1.
     */
    private static final AtomicLong managedListenerIds = new AtomicLong(1);
    /**
     * True while the managed listeners are on the event bus, that is between registerListeners and
     * unregisterListeners.
     */
    private boolean listenersRegistered = false;

    /**
     * Set once loadQueuedAssets has submitted the queue and cleared again by dispose; while it is
     * set, queueAsset also records new assets as deferred.
     */
    protected boolean assetsLoaded = false;

    protected Array<BaseScreen2> childScreens = new Array<>();

    protected boolean blockingInput = false;
    /**
     * Read in create; when false no white overlay image is built and getWhiteOverlay returns null.
     */
    protected boolean showWhiteOverlay = true;

    public BaseScreen2(String screenName) {
        this(AppHolder.app, screenName, true);
    }

    public BaseScreen2(GameContext game, String screenName, boolean loadCommonAssets) {
        this.game = game;
        this.screenName = screenName;

        this.assetManager = game.getAssetManager();
        this.gameStateManager = game.getScreenManager();
        this.settingsManager = game.getSoundManager();
        this.primaryViewport = game.getDistanceFieldShader();
        this.secondaryViewport = game.getDropShadowShader();

        updateHandler = new TweenManager();

        this.rootGroup = new Group();
        // Sized to the current screen; resize and relayoutAll keep it in step.
        this.rootGroup.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        this.rootStack = new Stack();
        this.rootStack.setFillParent(true);
        rootGroup.addActor(rootStack);

        this.overlayStack = new Stack();
        this.overlayStack.setFillParent(true);
        rootGroup.addActor(overlayStack);

        // Both atlases go into assetsToLoad, so create loads them and adds their regions to the
        // skin.
        if (loadCommonAssets) {
            this.queueAsset("ui/common.atlas", TextureAtlas.class);
            this.queueAsset("ui/base.atlas", TextureAtlas.class);
        }

        // Only recorded here; it reaches the event bus when show calls registerListeners, and from
        // then on every EntityEvent refreshes this screen's UI.
        registerListener(EntityEvent.class, new BaseScreenEventListener(this));
    }

    public void queueAsset(String assetName, Class<?> assetClass) {
        // Disabled sound is held back for later, while disabled music is dropped and not retried.
        if (assetClass == Sound.class && !this.settingsManager.isSoundEnabled()) {
            this.pendingSounds.add(assetName);
        } else if (assetClass == Music.class && !this.settingsManager.isMusicEnabled()) {
            // ignore
        } else {
            if (assetName == null || assetName.isEmpty()) {
                // The new Throwable is passed only so the log carries the caller's stack trace;
                // the asset is not queued.
                log.error("Trying to require an empty file name!", new Throwable());
            } else {
                this.assetsToLoad.add(new Pair<>(assetName, assetClass));
                // After the first submit the path also goes to deferredAssets, because
                // loadQueuedAssets does nothing again until dispose clears the flag.
                if (this.assetsLoaded) {
                    this.deferredAssets.add(new Pair<>(assetName, assetClass));
                }
            }
        }
    }

    /**
     * Submits each queued asset to the manager without waiting for it; create blocks on
     * finishLoading afterwards. Runs at most once until dispose clears assetsLoaded.
     */
    public void loadQueuedAssets() {
        // Queue the assets
        if (!assetsLoaded) {
            for (Pair<String, Class<?>> assetAndClass : assetsToLoad) {
                if (assetAndClass.getSecond() == Texture.class) {
                    // Textures get linear min and mag filters; all other types use the manager's
                    // default parameters.
                    TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
                    param.minFilter = Texture.TextureFilter.Linear;
                    param.magFilter = Texture.TextureFilter.Linear;
                    assetManager.load(assetAndClass.getFirst(), Texture.class, param);
                } else {
                    assetManager.load(assetAndClass.getFirst(), assetAndClass.getSecond());
                }
            }
            assetsLoaded = true;
        }
    }

    /**
     * Submits the late-queued assets without waiting and empties the list, so each is submitted
     * once; textures here get default parameters.
     */
    public void loadDeferredAssets() {
        for (Pair<String, Class<?>> assetAndClass : deferredAssets) {
            assetManager.load(assetAndClass.getFirst(), assetAndClass.getSecond());
        }
        this.deferredAssets.clear();
    }

    // Load the sounds that were held back while sound was disabled
    public void loadPendingSounds() {
        for (String soundName : pendingSounds) {
            assetManager.load(soundName, Sound.class);
            // Recording the sound in assetsToLoad makes dispose unload it with the rest.
            assetsToLoad.add(new Pair<String, Class<?>>(soundName, Sound.class));
        }
        // Blocks until every submitted asset, not only these sounds, has finished loading.
        assetManager.finishLoading();
        pendingSounds.clear();
    }

    public abstract void createUI();

    /**
     * Order matters: the skin must exist and every atlas must be loaded and merged into it before
     * createUI looks up drawables.
     */
    public void create() {
        PerfStats.begin("BaseScreen create");

        // Init skin
        assets = new AtlasSkin(assetManager);

        // Setup the loader
        PerfStats.begin("BaseScreen create loadAssets");
            loadQueuedAssets();
        PerfStats.end("BaseScreen create loadAssets");

        PerfStats.begin("BaseScreen create finishLoading");
            // Blocks the calling thread until the whole queue has loaded, so the get calls below
            // find their atlases.
            assetManager.finishLoading();
        PerfStats.end("BaseScreen create finishLoading");

        PerfStats.begin("BaseScreen create addRegions");
            // Every TextureAtlas in assetsToLoad, including ones the subclass queued before
            // create, has its regions merged into the skin; other types are skipped.
            for (Pair<String, Class<?>> assetAndClass : assetsToLoad) {
                if (assetAndClass.getSecond() == TextureAtlas.class) {
                    TextureAtlas atlas = assetManager.get(assetAndClass.getFirst(), TextureAtlas.class);
                    assets.addRegions(atlas);
                }
            }
        PerfStats.end("BaseScreen create addRegions");

        PerfStats.begin("BaseScreen create createUI");
            createUI();

            // Add a hidden, transparent white image that is the size of the screen
            if (showWhiteOverlay) {
                // Added last to rootStack so it sits above the content built in createUI; it
                // starts transparent and invisible, and getWhiteOverlay exposes it.
                whiteOverlay = new Image(assets.getDrawable("common/white_square"));
                whiteOverlay.setColor(1, 1, 1, 0);
                whiteOverlay.setFillParent(true);
                whiteOverlay.setVisible(false);
                rootStack.add(whiteOverlay);
            }

            // Screens that finish creation asynchronously keep their own state here
            if (!createsAsynchronously()) {
                // Asynchronous screens such as BaseSceneScreen leave the state to the subclass.
                this.state = ScreenLoadState.CREATED;
            }
        PerfStats.end("BaseScreen create createUI");

        PerfStats.end("BaseScreen create");
        PerfStats.flush();
    }

    public Image getWhiteOverlay() {
        return this.whiteOverlay;
    }

    protected boolean createsAsynchronously() {
        return false;
    }

    public float getAlpha(int transitionState) {
        return 0;
    }

    public ScreenLoadState getState() {
        return state;
    }

    public InputProcessor[] screenInterested() {
        return new InputProcessor[0];
    }

    public String getScreenName() {
        return this.screenName;
    }

    public Group getRootGroup() {
        return this.rootGroup;
    }

    @Override
    public void resize(int width, int height) {
        // Only the root group is resized; relayoutAll also invalidates the layouts below it.
        this.rootGroup.setSize(width, height);
    }

    public void setOverlay(SpeechBubble overlay) {
        this.sceneOverlay = overlay;
    }

    public void clearOverlay() {
        if (sceneOverlay != null) {
            sceneOverlay.remove();
            sceneOverlay = null;
        }
    }

    @Override
    public void show() {

        // Create the listeners
        this.registerListeners();

        // Engage action freeze, as appropriate
        this.enableLifecycle();

        // The listener is kept in a field so hide can remove this exact instance from the stage.
        game.getStage().addListener(inputListener = new DragDropListener(this));
        // Among the open modals, only DailyQuestsScreen windows get a refresh call.
        for (BaseModalWindow window : getWindows()) {
            if (window instanceof DailyQuestsScreen) {
                ((DailyQuestsScreen) window).refresh();
            }
        }

        // The render throttle is optional; when present it is marked active.
        if (AppHolder.app.getRenderThrottle() != null) {
            AppHolder.app.getRenderThrottle().markActive();
        }

        // Rebuilds narrator panels and tutorial arrows, re-attaching any that hide took off the
        // stage.
        refreshUI();
    }

    @Override
    public void resume() {
        // Engage action freeze, as appropriate
        this.enableLifecycle();
    }

    @Override
    public void hide() {

        // Disable action freeze, as appropriate
        this.disableLifecycle();

        // Listeners come off the bus while hidden, so EntityEvents no longer trigger refreshUI for
        // this screen.
        this.unregisterListeners();

        // Panels are dismissed but kept in uiPanels; refreshUI re-adds a detached panel to the
        // stage and shows it if a message still applies.
        for (MessagePosition position : MessagePosition.values()) {
            NarratorView panel = uiPanels.get(position);
            if (panel != null) {
                panel.dismiss();
            }
        }

        // Remove the tutorial hints
        for (TutorialArrow hint : tutorialHints) {
            // Arrows leave the stage but stay in tutorialHints; with no parent they are not reused
            // by the next refreshUI and are removed there.
            hint.remove();
        }

        // Dismissable windows are copied out first, so dismissing them does not happen while the
        // live list is being iterated; the other windows stay open.
        List<BaseModalWindow> toClear = new ArrayList<>();
        for (BaseModalWindow window : getWindows()) {
            if (window.isDismissable()) {
                toClear.add(window);
            }
        }
        for (BaseModalWindow window : toClear) {
            window.dismiss(0, false);
        }

        game.getStage().removeListener(inputListener);
    }

    @Override
    public void pause() {

        // Disable action freeze, as appropriate
        this.disableLifecycle();
    }

    @Override
    public void dispose() {

        // Disable action freeze, as appropriate
        this.disableLifecycle();

        // Dropping the skin also stops onScreenChanged from showing toasts after disposal.
        assets = null;

        if (assetsLoaded) {
            // Every asset submitted for this screen, pending sounds included, is unloaded by path.
            for (Pair<String, Class<?>> assetAndClass : assetsToLoad) {
                assetManager.unload(assetAndClass.getFirst());
            }
            // Cleared so a later create submits the queue again.
            assetsLoaded = false;
        }

        getRootGroup().clear();

        this.unregisterListeners();

        // Stops all running tweens so none act on the cleared actors.
        updateHandler.killAll();

        AppHolder.app.getAssetManager().cleanCache();
        // Windows are taken off the stage but stay in the windows list.
        for (BaseModalWindow window : windows) {
            window.remove();
        }
        state = ScreenLoadState.UNINITIALIZED;
    }

    public boolean canGoBack() {
        return true;
    }

    public Group getRootActor() {
        return rootGroup;
    }

    public AtlasSkin getAssets() {
        return this.assets;
    }

    public boolean isModal() {
        return false;
    }

    public boolean isTransparent() {
        return false;
    }

    public boolean isIdle() {
        return true;
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean shouldRender() {
        return true;
    }

    public boolean isOverlay() {
        return false;
    }

    public boolean isOpaque() {
        return true;
    }

    public void relayoutAll() {
        this.rootGroup.setSize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        relayoutGroup(getRootGroup());
    }

    /**
     * Walks the actor tree depth first; SnapshotArray begin and end let children change during the
     * walk without disturbing the iteration.
     */
    private void relayoutGroup(Group group) {
        if (group.hasChildren()) {
            SnapshotArray<Actor> children = group.getChildren();
            for (Actor actor : children.begin()) {
                // A group with children is not invalidated directly; in scene2d,
                // invalidateHierarchy on a leaf widget propagates up through its Layout parents.
                if (actor instanceof Group) {
                    // Keep going down
                    relayoutGroup((Group) actor);
                } else if (actor instanceof Layout) {
                    ((Layout) actor).invalidateHierarchy();
                }
            }
            children.end();
        } else if (group instanceof Layout) {
            ((Layout) group).invalidateHierarchy();
        }
    }

    /**
     * Pops the current screen when no actor has keyboard focus and there is a previous
     * screen to return to.
     * @return true if a screen was popped, false otherwise
     */
    public boolean tryReleaseKeyboardFocus() {
        boolean keyboardFocus = false;
        if (game.getStage().getKeyboardFocus() == null && game.getScreenManager().hasMultipleScreens()) {
            game.getScreenManager().popScreen();
            keyboardFocus = true;
        }
        return keyboardFocus;
    }

    /**
     * Register an EventListener2 to be notified while the screen is shown; it is
     * unregistered when the screen is hidden or disposed.
     *
     * @param eventType the event class to which the listener should be subscribed
     * @param listener the listener to subscribe
     * @param <E> the event type
     */
    protected <E extends Action2> void registerListener(Class<E> eventType, EventListener2<E> listener) {
        // Names come from the shared counter; for example, the first managed listener in the
        // process is BaseScreenManagedListener#1.
        String id = "BaseScreenManagedListener#" + managedListenerIds.getAndIncrement();
        managedListeners.add(listener);
        listenerClasses.put(listener, eventType);
        listenerNames.put(listener, id);

        // If the screen is already shown, the listener goes on the bus now; otherwise
        // registerListeners adds it on the next show.
        if (listenersRegistered) {
            EventBus.addNamedListener(id, eventType, listener);
        }
    }

    /**
     * Register this screen's event listeners.
     */
    public void registerListeners() {
        // The flag stops a second show from adding every listener twice.
        if (!listenersRegistered) {
            for (EventListener2 listener : managedListeners) {
                EventBus.addNamedListener(listenerNames.get(listener), listenerClasses.get(listener), listener);
            }
            listenersRegistered = true;
        }
    }

    /**
     * Unregister this screen's event listeners.
     */
    public void unregisterListeners() {
        // Removes every listener by name and type even when they are not registered, then clears
        // the flag so the next show registers them again.
        for (EventListener2 listener : managedListeners) {
            EventBus.removeNamedListener(listenerNames.get(listener), listenerClasses.get(listener));
        }
        listenersRegistered = false;
    }

    public boolean pushWindow(BaseModalWindow window) {
        // Any open window that is dismissed by touch blocks all pushes; the call returns false and
        // nothing is added.
        for (BaseModalWindow win : windows) {
            if (win.isDismissedByTouch()) {
                // No new window while a window that is dismissed by touch is open
                return false;
            }
        }
        // Newest first at the head of the list; it is also added last to the overlay stack, so it
        // draws on top.
        windows.addFirst(window);
        overlayStack.add(window);
        // Scroll input on the app stage goes to the new window.
        AppHolder.app.getStage().setScrollFocus(window);
        return true;
    }

    public void removeWindow(BaseModalWindow window) {
        // Compares by reference and removes every matching entry, detaching the window from the
        // stage for each match.
        ListIterator<BaseModalWindow> iter = windows.listIterator();
        while (iter.hasNext()) {
            BaseModalWindow win = iter.next();
            if (win == window) {
                iter.remove();
                window.remove();
            }
        }
    }

    public List<BaseModalWindow> getWindows() {
        return windows;
    }

    public void clearWindows() {
        // Copied first so removing from windows does not break the loop's iterator.
        List<BaseModalWindow> toClear = new ArrayList<>();
        for (BaseModalWindow window : windows) {
            toClear.add(window);
        }
        for (BaseModalWindow window : toClear) {
            window.remove();
            windows.remove(window);
        }
    }

    public void onScreenChanged(InGameNotification notification) {
        // assets is null before create and after dispose, so notifications are ignored at those
        // times.
        if (assets != null) {
            showToast(notification.displayText);
        }
    }

    /**
     * Close all error windows.
     */
    public void closeErrorWindows() {
        TimedMessageWindow errorWindow;
        // Searches the whole stage by actor name; the loop ends only once no actor named
        // ErrorWindow remains, so each dismiss must detach its window.
        while ((errorWindow = AppHolder.app.getStage().getRoot().findActor("ErrorWindow")) != null) {
            errorWindow.dismiss(0, false);
        }
    }

    public boolean isLoadingBlocked() {
        return false;
    }

    /**
     * Shows the quit confirmation dialog.
     */
    public static void showLogoutPrompt() {
        // Button 2 quits and button 1 cancels; ExitButtonListener receives the choice.
        new TwoButtonDialog(TextKeys.quit + "?", false)
                .setMessage(TextKeys.quitPromptText).setButton2Text(TextKeys.quit)
                .setButton1Text(TextKeys.cancel).setCallback(new ExitButtonListener()).show();
    }

    public void showErrorCode(ErrorCode errorCode) {
        // The message text is looked up in the player's language.
        showError(ErrorMessages.getErrorMessage(game.getPlayerState().getLanguage(), errorCode));
    }

    public void showError(CharSequence error) {
        // Errors stay up for 2 seconds with the default style.
        showErrorWithStyle(error, 2.0f, DialogStyle.DEFAULT);
    }

    public void showErrorWithStyle(CharSequence error, float delay, DialogStyle style) {
        TimedMessageWindow errorWindow = getRootActor().findActor("ErrorWindow");
        // A new or different message always spawns a window. The same message again is skipped
        // only while an ErrorWindow is under this screen's root group and at most 3000 ms have
        // passed since lastErrorTime; for example, it returns after 2500 ms with the window up and
        // spawns again after 3500 ms.
        if (lastErrorMessage == null || !lastErrorMessage.equals(error)) {
            spawnErrorWindow(error, delay, style);
        } else {
            // Repeat the same error only once the old window is gone or the repeat interval has passed
            if (errorWindow != null && System.currentTimeMillis() - lastErrorTime <= ERROR_REPEAT_MILLIS) {
                return;
            }
            spawnErrorWindow(error, delay, style);
        }
    }

    protected void spawnErrorWindow(CharSequence error, float delay, DialogStyle style) {
        if (AppHolder.app.getRenderThrottle() != null) {
            AppHolder.app.getRenderThrottle().markActive();
        }
        new TimedMessageWindow(error, true, delay).show(true);
        this.lastErrorMessage = error;
    }

    public void showToast(CharSequence toast) {
        showToastWithDuration(toast, 2f);
    }

    public void showToastWithDuration(CharSequence toast, float duration) {
        TimedMessageWindow toastWindow = getRootActor().findActor("ErrorWindow");
        // Same rule as for errors: a repeated toast is skipped while an ErrorWindow is under the
        // root group and no more than 3000 ms have passed since the last toast.
        if (lastToastMessage == null || !lastToastMessage.equals(toast)) {
            spawnToast(toast, duration);
        } else {
            // Repeat the same toast only once the old window is gone or the repeat interval has passed
            if (toastWindow != null && System.currentTimeMillis() - lastErrorTime <= ERROR_REPEAT_MILLIS) {
                return;
            }
            spawnToast(toast, duration);
        }
    }

    public void spawnToast(CharSequence toast, float duration) {
        new TimedMessageWindow(toast, false, duration).show(true);
        // Records the spawn time in milliseconds for the repeat checks.
        lastErrorTime = System.currentTimeMillis();
        this.lastToastMessage = toast;
    }

    public void updateStage(float delta) {
        PerfStats.begin("BaseScreen.render");

        // Advances this screen's tweens by the frame time; they are killed in dispose.
        updateHandler.update(delta);

        PerfStats.end("BaseScreen.render");
    }

    @Override
    public void render(float delta) {
        // Check the tutorial arrows
        int len = this.tutorialHints.size;
        boolean needsRefresh = true;
        for (int i = 0; i < len; i++) {
            // Each arrow is repositioned every frame; refreshUI runs when the value left in
            // needsRefresh is false.
            needsRefresh = this.tutorialHints.get(i).updatePosition();
        }
        if (!needsRefresh) {
            refreshUI();
        }
    }

    public void setBlockingInput(boolean blockingInput) {
        this.blockingInput = blockingInput;
    }

    public boolean handleKeyEvent(GruntMessage keyEvent) {
        return false;
    }

    protected boolean usesBackgroundMusic() {
        return false;
    }

    private void enableLifecycle() {
        // Freezes only screens that opt in through usesBackgroundMusic, and at most once while the
        // freeze is active.
        if (!lifecycleActive && usesBackgroundMusic()) {
            lifecycleActive = true;
            ActionFreezeManager.pushFreeze();
        }
    }

    private void disableLifecycle() {
        if (lifecycleActive) {
            lifecycleActive = false;
            // Pops only the freeze this screen pushed, so pause after hide, or dispose after
            // pause, pops nothing extra.
            ActionFreezeManager.popFreeze();
        }
    }

    public TweenManager getUpdateHandler() {
        return this.updateHandler;
    }

    /**
     * Syncs the tutorial narrator panels, arrows and modal highlights with the player's current
     * hints; runs on show, on each EntityEvent while shown, and from render.
     */
    public void refreshUI() {
        // Find all the UI messages we need
        TutorialHelper.markDirty();
        List<TutorialMessage> messages = TutorialHelper.getHints(game.getPlayerState());

        // Update the ones we have already
        for (MessagePosition position : MessagePosition.values()) {
            NarratorView panel = uiPanels.get(position);
            TutorialMessage message = TutorialHelper.findHint(messages, position);
            boolean existing = false;
            if (panel != null) {
                existing = true;
                if (message != null) {
                    // A panel detached by hide is re-attached to the stage root before it is shown
                    // again.
                    if (panel.getParent() == null) {
                        game.getStage().getRoot().addActor(panel);
                    }
                    if (!panel.isVisible()) {
                        panel.show();
                    }
                    panel.update(message.getStyle(), message.getText(), message.getCharacter());
                } else {
                    panel.dismiss();
                    existing = false;
                }
            }

            if (!existing && message != null) {
                // New panels go on the stage root, not under this screen's root group.
                panel = new NarratorView(assets, message);
                game.getStage().getRoot().addActor(panel);
                panel.show();
            }
            if (panel == null) {
                uiPanels.remove(position);
            } else {
                uiPanels.put(position, panel);
            }

            if (message == null && panel != null) {
                panel.dismiss();
                uiPanels.remove(position);
            }
        }

        // Update the tutorial
        staleTutorialHints.addAll(tutorialHints);
        tutorialHints.clear();
        for (TutorialHint tutorialHint : TutorialHelper.getActors(game.getPlayerState())) {
            // Find the actor in the UI that the hint points at
            String key = tutorialHint.buildKey();
            // The target is found by its key name, first in the content stack, then in the scene
            // overlay if one is set.
            Actor actor = rootStack.findActor(key);
            if (actor == null && this.sceneOverlay != null) {
                actor = this.sceneOverlay.findActor(key);
            }
            
            // A hint whose target is missing or hidden gets no arrow on this pass.
            if (actor == null || !actor.isVisible()) {
                // Couldn't find an actor...
                continue;
            }

            // Reuse an arrow that already points at this actor
            boolean shouldBreak = false;
            for (TutorialArrow hint : staleTutorialHints) {
                // Only an arrow that is still on the stage, visible and aimed at the same actor is
                // kept, so no duplicate arrow is created.
                if (hint.getParent() != null && hint.isVisible() && hint.getTarget() == actor) {
                    tutorialHints.add(hint);
                    staleTutorialHints.removeValue(hint, true);
                    shouldBreak = true;
                    break;
                }
            }
            if (shouldBreak) {
                continue;
            }

            // Create the arrow
            TutorialArrow hintActor = new TutorialArrow(assets);
            hintActor.setDirection(tutorialHint.getDirection());
            hintActor.attachTo(actor);
            tutorialHints.add(hintActor);
        }

        // Dispose old highlights
        for (TutorialArrow staleHint : staleTutorialHints) {
            staleHint.remove();
        }
        staleTutorialHints.clear();

        // Update all the modals
        for (BaseModalWindow window : windows) {
            // Modal windows refresh their own highlights after the screen's arrows are rebuilt.
            window.refreshTutorialHighlights();
        }
    }

    public Stack getRootStack() {
        return this.rootStack;
    }
}
