package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Backdrop for the player info panel whose preferred size follows the preferred size of the panel's content.
 */
class PlayerInfoBackdrop extends Table {

    final PlayerInfoPanel owner;

    /**
     * The backdrop reads the owner's content field, so content must be assigned before layout asks
     * for a size.
     */
    PlayerInfoBackdrop(PlayerInfoPanel owner) {
        super();
        this.owner = owner;
    }

    /**
     * Keeps the backdrop exactly the size the content wants, so the Stack does not grow to fit the
     * background.
     */
    @Override
    public float getPrefHeight() {
        return owner.content.getPrefHeight();
    }

    @Override
    public float getPrefWidth() {
        return owner.content.getPrefWidth();
    }
}
