/*
 * Shared base for drawable representations of one entity: it keeps the entity and its
 * RepresentationManager, takes the game context and asset manager from AppHolder.app, and sorts by
 * the entity's position with z fixed at 0. Listeners added through registerHandler are scoped to
 * the entity on the EventBus and remembered, so that dispose can remove them all; the constructor
 * registers a ResetListener for ActionEvent this way. Subclasses supply render and renderAt.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.game.action.ActionEvent;
import com.prirevik.dragonslayer.game.action.Action2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventListener2;
import com.prirevik.dragonslayer.game.entity.Entity;

public abstract class BaseRenderable implements Renderable {

    protected Entity entity;
    protected RepresentationManager manager;
    protected GameContext game;
    protected RpgAssetManager assets;
    /**
     * Every listener registered through registerHandler, kept so that dispose removes exactly
     * these from the EventBus.
     */
    protected Array<EventListener2<?>> handlers = new Array<EventListener2<?>>();
    protected boolean visible = true;

    /**
     * Reads the shared context and asset manager, so AppHolder.app must be set before any
     * renderable is built.
     */
    public BaseRenderable(RepresentationManager manager, Entity ent) {
        this.entity = ent;
        this.manager = manager;
        this.game = AppHolder.app;
        this.assets = this.game.getAssetManager();

        registerHandler(ActionEvent.class, new ResetListener(this));
    }

    @Override
    public boolean isVisible() {
        return this.visible;
    }

    protected <E extends Action2> void registerHandler(Class<E> type, EventListener2<E> handler) {
        EventBus.addScopedListener(type, this.entity, handler);
        this.handlers.add(handler);
    }

    @Override
    public void dispose(RpgAssetManager assets) {
        // Removes each listener from the entity's scope and then clears the list, so a second
        // dispose finds nothing to remove.
        for (int i = 0, len = this.handlers.size; i < len; i++) {
            EventBus.removeScopedListener(entity, this.handlers.get(i));
        }
        this.handlers.clear();
    }

    /**
     * Marks this renderable as no longer visible.
     */
    public void hide() {
        this.visible = false;
    }

    /**
     * Sort keys come straight from the entity's current position, so the draw order follows where
     * the entity stands in each frame.
     */
    @Override
    public float getSortX() {
        return entity.getPosition().x;
    }

    @Override
    public float getSortY() {
        return entity.getPosition().y;
    }

    @Override
    public float getSortZ() {
        return 0f;
    }
}
