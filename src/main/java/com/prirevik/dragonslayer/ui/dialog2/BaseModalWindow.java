/*
 * Full-screen modal popup built on a scene2d Table. show() pushes it onto the current screen's
 * window stack, or adds it as an overlay when the stack is ignored. It then marks itself SHOWN,
 * moves any named extra actors into itself, registers its event-bus listeners and may freeze game
 * actions. With the bubble animation on, each WidgetGroup child scales up and back, and a
 * ShowCallback posts MODAL_WINDOW_SHOWN 0.3 s later. dismiss() undoes this: it sets HIDDEN first,
 * then either shrinks the children and lets a HideCallback pop the window after 0.17 s or pops it
 * at once, and finally returns the extra actors and runs onHide and the close listener. remove()
 * posts MODAL_WINDOW_HIDDEN, drops tutorial arrows and unregisters listeners.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.delay;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.run;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.scaleTo;
import static com.badlogic.gdx.scenes.scene2d.actions.Actions.sequence;
import static com.prirevik.dragonslayer.ui.effects.TransformActions.transform;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.Action2;
import com.prirevik.dragonslayer.game.action.ActionFreezeManager;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialHint;
import com.prirevik.dragonslayer.game.tutorial.TutorialParamKey;
import com.prirevik.dragonslayer.effect.ContinuousRenderThrottle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.screens.BaseScreen2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Base class for all window popups
 */
public class BaseModalWindow extends Table {

    /**
     * Shared by all windows so every managed listener gets a distinct tag in the named-listener
     * registry; atomic so the ids stay unique across threads.
     */
    private final static AtomicLong listenerIdCounter = new AtomicLong(1);

    /** The asset repository */
    public AtlasSkin assets;

    /** The screen stack this window was pushed onto, if any. */
    private BaseScreen2 windowStack;

    protected boolean dismissedByTouch;
    protected boolean closable = true;
    /**
     * Holds the index given to the most recent dismiss; it is set before the close listener runs,
     * so onClose can read it through getCloseIndex.
     */
    private int closeIndex;

    /**
     * Becomes SHOWN only after a successful push or overlay add, and HIDDEN at the start of
     * dismiss; show and dismiss both use it to avoid running twice.
     */
    protected WindowState state = WindowState.HIDDEN;

    /**
     * The event listeners for this window.
     */
    private final List<EventListener2> listeners = new ArrayList<>();

    /**
     * The event classes for this window.
     */
    private final Map<EventListener2, Class> listenerClasses = new HashMap<>();

    /**
     * The string tag for the listeners.
     */
    private final Map<EventListener2, String> listenerTags = new HashMap<>();

    /**
     * True if the listeners are registered, false otherwise.
     */
    private boolean listenersRegistered = false;

    /**
     * At most one listener is kept; setCloseListener replaces any earlier one.
     */
    private CloseListener closeListener = null;

    /**
     * Arrows built by refreshTutorialHighlights, removed from their parents and cleared both on
     * each refresh and in remove().
     */
    protected List<TutorialArrow> tutorialHighlights = new ArrayList<>();

    /**
     * Records whether this window holds a freeze on ActionFreezeManager, so each pushFreeze is
     * matched by exactly one popFreeze.
     */
    private boolean inputBlocked;

    /**
     * Maps each actor borrowed from the stage by attachExtraActors to the parent it had, so
     * detachExtraActors can put it back.
     */
    private Map<Actor, Group> extraActorParents = new HashMap<>();

    private Image background;

    /**
     * getAnchor() is called during construction, so a subclass override runs before that
     * subclass's own fields are initialised.
     */
    public BaseModalWindow(AtlasSkin skin) {
        this.assets = skin;
        setFillParent(true);

        background = new Image(assets.getDrawable("common/popup_bg"));
        if (getAnchor()) {
            addActor(background);
        }
    }

    @Override
    public void layout() {
        super.layout();
        // Uses the raw screen size rather than this table's size, so the popup_bg image covers the
        // whole display even if the window is laid out smaller.
        background.setBounds(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
    }

    /** Notifies the window manager that this modal window should be made visible */
    public BaseModalWindow show() {
        return show(false);
    }

    /**
     * Does nothing while already SHOWN, so repeated calls neither push twice nor restart the
     * animation; if the push or overlay add is refused, the window stays HIDDEN and is returned as
     * is.
     */
    public BaseModalWindow show(boolean ignoreStack) {
        if (this.state != WindowState.SHOWN) {
            // On this path windowStack stays null, which later tells popFromStack to remove an
            // overlay instead of a stacked window.
            if (ignoreStack) {
                // Tell the window manager to add the window
                if ( !AppHolder.app.getScreenManager().addOverlay(this) ) { //if we fail return
                    return this;
                }
            } else {
                // Get the current stack
                this.windowStack = AppHolder.app.getScreenManager().getCurrentScreen();

                // Clearing windowStack on a refused push stops popFromStack from later removing
                // the window from a stack it never joined.
                if (!this.windowStack.pushWindow(this)) {
                    this.windowStack = null;
                    return this;
                }
            }

            this.state = WindowState.SHOWN;

            // Extra actors are reparented before the animation loop below, so any that are
            // WidgetGroups bounce along with the window's own children.
            attachExtraActors();
            // Register listeners
            registerListeners();
            blockInput();

            // Mark rendering as active
            ContinuousRenderThrottle tmp = AppHolder.app.getRenderThrottle();
            // The render throttle may be absent; in that case nothing is marked.
            if (tmp != null) {
                tmp.markActive();
            }

            // Pop up with an animation, or notify right away
            if (this.getBubble()) {
                if (playSounds()) {
                    AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_popup_open.getAssetPath());
                }
                // Layout runs here so each child has its final size before its origin is set to
                // its centre; otherwise the scale would pivot on a stale or zero size.
                layout();
                validate();

                Actor child;
                for (Iterator<Actor> children = this.getChildren().iterator(); children.hasNext(); ) {
                    child = children.next();
                    if (child instanceof WidgetGroup) {
                        WidgetGroup bgCrazy = (WidgetGroup) child;
                        bgCrazy.validate();
                        bgCrazy.layout();
                        // Example: a 400x300 panel gets origin (200,150), grows to 108% over 0.075
                        // s, then returns to 100% over 0.075 s, about 0.15 s in all.
                        bgCrazy.setOrigin(bgCrazy.getWidth() / 2, bgCrazy.getHeight() / 2);
                        bgCrazy.addAction(
                                sequence(
                                        transform(true),
                                        scaleTo(1.08f, 1.08f, 0.075f),
                                        scaleTo(1, 1, 0.075f),
                                        transform(false)
                                )
                        );
                    }
                }
                // The shown notification waits 0.3 s, longer than the 0.15 s bounce, so tutorial
                // handlers see the window at its final scale.
                this.addAction(sequence(delay(0.3f), run(new ShowCallback(this))));
            } else {
                // Without the bubble, the tutorial and the screen manager are told at once.
                this.notifyModalShown();
            }
        }
        return this;
    }

    /**
     * A null windowStack means the window was added as an overlay, so the overlay is removed;
     * otherwise the window leaves the stack it joined. In both cases the current screen's UI is
     * refreshed afterwards.
     */
    public void popFromStack() {
        if (windowStack == null) {
            AppHolder.app.getScreenManager().removeOverlay(this);
        } else {
            windowStack.removeWindow(this);
            this.windowStack = null;
        }

        AppHolder.app.getScreenManager().getCurrentScreen().refreshUI();
    }

    public boolean isDismissable() {
        return false;
    }

    /**
     * Any detachment, whether through dismiss or a direct remove, posts MODAL_WINDOW_HIDDEN, drops
     * the tutorial arrows and unregisters listeners before the scene2d removal.
     */
    @Override
    public boolean remove() {
        //Notify the tutorial that this modal is going away.
        GameContext dsGame = (GameContext) Gdx.app.getApplicationListener();
        EventBus.post(EventFactory.create(dsGame.getPlayerState(), TutorialEvent.MODAL_WINDOW_HIDDEN).withParam(TutorialParamKey.WINDOW, this));

        // Remove tutorial highlights
        for (TutorialArrow highlight : this.tutorialHighlights) {
            highlight.remove();
        }
        this.tutorialHighlights.clear();

        // Unregister listeners
        this.unregisterListeners();

        return super.remove();
    }

    public void close() {
        closeAt( 0 );
    }

    /** Closes this window with animation, remembering the given index. */
    public void closeAt(int index) {
        dismiss(index, true);
    }

    public void dismiss( int index, boolean animate ) {
        // A second dismiss on a hidden window returns here, so sounds, unfreezing and the close
        // listener run only once.
        if( state == WindowState.HIDDEN ) {
            return;
        }
        // Set first, so a close listener that shows or closes this window again during onClose
        // is not ignored or run twice.
        state = WindowState.HIDDEN;

        AppHolder.app.getScreenManager().getCurrentScreen().clearOverlay();
        // Recorded before onClose is called below, so the listener sees the index of this close.
        closeIndex = index;

        // With animation, popping is left to HideCallback after the shrink; when animate is false
        // or the window is not interactive, the window leaves the stack immediately.
        if( isInteractive() && animate ) {
            animateHide();
            if (playSounds()) {
                AppHolder.app.getSoundManager().playSound(SoundEvent.ui_menu_popup_close.getAssetPath());
            }
        }
        else {
            popFromStack();
        }

        // The freeze is released at once on both paths, even while the shrink animation is still
        // playing.
        unblockInput();

        // Borrowed actors go back to their original parents immediately, not after the animation.
        detachExtraActors();
        onHide();

        // Notify the dismiss listener
        if ( closeListener != null ) {
            // Runs last, after the state, input freeze and extra actors have all been restored.
            closeListener.onClose();
        }
    }

    /**
     * Children swell to 110% and then shrink to 30%, 0.15 s in total. The HideCallback fires at
     * 0.17 s and pops the window only if its state is still HIDDEN.
     */
    protected void animateHide(){
        for ( Iterator<Actor> children = this.getChildren().iterator(); children.hasNext(); ) {
            Actor child = children.next();
            if (child instanceof WidgetGroup) {
                WidgetGroup bgCrazy = (WidgetGroup) child;
                bgCrazy.setOrigin(bgCrazy.getWidth() / 2, bgCrazy.getHeight() / 2);
                bgCrazy.addAction(
                        sequence(
                                transform(true),
                                scaleTo(1.1f, 1.1f,  0.075f),
                                scaleTo(0.3f, 0.3f, 0.075f),
                                transform(false)
                        )
                );
            }
        }

        this.addAction( sequence( delay( 0.17f ), run( new HideCallback( this ) ) ) );
    }

    /**
     * Hook: returning false skips the open animation and sound, and the window is announced as
     * shown at once.
     */
    protected boolean getBubble() {
        return true;
    }

    /**
     * Hook: returning false makes dismiss pop the window immediately, without the shrink or the
     * close sound.
     */
    protected boolean isInteractive() {
        return true;
    }

    protected boolean playSounds() {
        return true;
    }

    /**
     * Hook read in the constructor; returning false leaves the full-screen background out of the
     * children.
     */
    protected boolean getAnchor() {
        return true;
    }

    public boolean isDismissedByTouch(){
        return this.dismissedByTouch;
    }

    /**
     * Returns this so the call can be chained after construction or show().
     */
    public BaseModalWindow setClosable(boolean b) {
        this.closable = b;
        return this;
    }

    public boolean isClosable(){
        return this.closable;
    }

    public void onBackPressed() {
        this.close();
    }

    /**
     * Posts MODAL_WINDOW_SHOWN carrying this window, then asks the screen manager to refresh; it
     * is reached through ShowCallback after the bounce, or directly from show.
     */
    protected void notifyModalShown() {
        GameContext dsGame = (GameContext) Gdx.app.getApplicationListener();
        EventBus.post(EventFactory.create(dsGame.getPlayerState(), TutorialEvent.MODAL_WINDOW_SHOWN).withParam(TutorialParamKey.WINDOW, this));

        AppHolder.app.getScreenManager().refresh();
    }

    /**
     * Rebuilds the arrows from scratch so repeated calls never stack duplicates; a hint whose key
     * names no visible descendant of this window gets no arrow.
     */
    public void refreshTutorialHighlights() {

        // Remove tutorial highlights
        for (TutorialArrow highlight : this.tutorialHighlights) {
            highlight.remove();
        }
        this.tutorialHighlights.clear();

        // Add setup tutorial highlights
        for(TutorialHint hint : TutorialHelper.getActors(((GameContext)Gdx.app.getApplicationListener()).getPlayerState())) {
            Actor actor = this.findActor(hint.buildKey());
            if (actor != null && actor.isVisible()) {
                TutorialArrow arrow = new TutorialArrow(this.assets);
                arrow.setDirection(hint.getDirection());
                arrow.attachTo(actor);
                this.tutorialHighlights.add(arrow);
            }
        }
    }

    /** Sets the listener to notify when this window is closed */
    public void setCloseListener( CloseListener closeListener ) {
        this.closeListener = closeListener;
    }

    /**
     * Searches the whole stage by name and moves each match into this window; names with no match
     * are skipped, and addActor detaches each actor from its old parent first.
     */
    protected void attachExtraActors() {
        for (String actorName : getExtraActorNames()) {
            Actor extraActor = AppHolder.app.getStage().getRoot().findActor(actorName);
            if (extraActor != null) {
                // The parent is recorded before addActor, because addActor changes what getParent
                // returns.
                extraActorParents.put(extraActor, extraActor.getParent());
                this.addActor(extraActor);
            }
        }
    }

    protected void detachExtraActors() {
        Iterator<Map.Entry<Actor, Group>> it = extraActorParents.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<Actor, Group> next = it.next();
            next.getValue().addActor(next.getKey());
        }
    }

    /**
     * Hook run during dismiss, after the extra actors are returned and before the close listener.
     */
    protected void onHide() {
    }

    public int getCloseIndex() {
        return this.closeIndex;
    }

    /**
     * Hook naming stage actors to borrow while the window is shown; empty by default.
     */
    protected Collection<String> getExtraActorNames() {
        return Collections.emptyList();
    }

    /** 
     * This window will reregister all listeners it has registered itself when it is reshown.
     */
    protected <E extends Action2> void registerListener(Class<E> cls, EventListener2<E> listener) {

        // Get a unique tag for the listener.
        String listenerTag = "BaseModalWindowManagedListener#" + listenerIdCounter.getAndIncrement();

        // The listener stays in the list after hiding, so each later show adds it back; if the
        // window is already live, it also goes onto the bus at once under its fresh tag.
        this.listeners.add(listener);
        this.listenerClasses.put(listener, cls);
        this.listenerTags.put(listener, listenerTag);
        if (this.listenersRegistered) {
            EventBus.addNamedListener(listenerTag, cls, listener);
        }
    }

    public void registerListeners() {
        // The flag keeps a second show from adding the same listeners twice.
        if (!this.listenersRegistered) {
            for(EventListener2 listener : this.listeners) {
                EventBus.addNamedListener(this.listenerTags.get(listener), this.listenerClasses.get(listener), listener);
            }
            this.listenersRegistered = true;
        }
    }

    /**
     * Removes each listener by its tag and class but keeps the list, so a later registerListeners
     * can add them back.
     */
    public void unregisterListeners() {
        for(EventListener2 listener : this.listeners) {
            EventBus.removeNamedListener(this.listenerTags.get(listener), this.listenerClasses.get(listener));
        }
        this.listenersRegistered = false;
    }

    /**
     * Called when this window is shown. If it returns true, input is blocked, otherwise it is not. The default implementation
     * returns false;
     */
    protected boolean shouldBlockInput() {
        return false;
    }

    private void blockInput() {
        // Freezes only once per show, and only if the subclass asks for it.
        if( !inputBlocked && shouldBlockInput() ) {
            inputBlocked = true;
            ActionFreezeManager.pushFreeze();
        }
    }

    private void unblockInput() {
        // Pops the freeze only if this window pushed one, so the freeze stack stays balanced.
        if( inputBlocked ) {
            inputBlocked = false;
            ActionFreezeManager.popFreeze();
        }
    }

    public WindowState getState() {
        return state;
    }
}
