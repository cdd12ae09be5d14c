/*
 * Pooled entity event holding a visibility flag that is true both after construction and after
 * reset, so an instance whose flag is never set reports visible.
 */
package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.game.entity.Entity;

/**
 * Event telling whether an entity is visible.
 */
public class VisibilityEffect extends EntityAction<Entity> {
    private boolean visible;

    public VisibilityEffect() {
        visible = true;
    }

    @Override
    public void reset() {
        super.reset();
        this.visible = true;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
