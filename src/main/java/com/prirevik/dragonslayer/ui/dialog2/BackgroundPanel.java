package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * A {@link ShadedButton} subclass which is intended to provide
 * a nice {@link Drawable} background with a formatted resizable
 * stack having a {@link #contentTable} pre-added. Objects can
 * then be layered into the stack and they will render as such. Likewise,
 * rows, cells, spans, and widths/heights can be added/modified in the
 * inner content table.
 */
public class BackgroundPanel extends ShadedButton {

    //
    // FIELDS
    //

    protected Table contentTable;



    //
    // BUILDERS
    //

    /** Constructor. */
    public BackgroundPanel(Drawable backgroundDrawable) {
        // With one drawable, padding is fixed from its borders at construction.
        this(backgroundDrawable, null, true);
    }

    /** Constructor. */
    public BackgroundPanel(Drawable upDrawable, Drawable downDrawable, boolean sameSizeFrame) {
        super(upDrawable, downDrawable);

        setupContent(upDrawable, sameSizeFrame);
    }

    /**
     * Helper method to setup the #contentTable based on the initial drawable passed and add it to the #stack
     */
    private void setupContent(Drawable backgroundImage, boolean sameSizeFrame) {
        // Setup the content table
        contentTable = new Table();
        // Fixed padding is read once from the initial drawable, so a later change of background
        // does not update it.
        if (sameSizeFrame) {
            // Padding is commonly needed for 9-draw backgrounds where the edges would conflict with content.
            if (backgroundImage != null) {
                contentTable.pad(backgroundImage.getTopHeight(), backgroundImage.getLeftWidth(),
                                 backgroundImage.getBottomHeight(), backgroundImage.getRightWidth());
            }
        }
        else {
            // Padding is commonly needed for 9-draw backgrounds where the edges would conflict with content.
            // This set of pads will adapt as the background drawable changes.
            contentTable.pad(new TopInsetValue(this), new LeftInsetValue(this),
                             new BottomInsetValue(this), new RightInsetValue(this));
        }

        // Add the inner table to the stack
        stack.add(contentTable);
    }


    //
    // GETTERS AND SETTERS
    //

    public Stack getStack() {
        return stack;
    }

    public Table getContentTable() {
        return contentTable;
    }


    //
    // HELPER METHODS
    //

    /** Helper method to check if the tables contents should size the panel */
    protected boolean usesContentSize() {
        // Subclasses return true to size the panel from its content table instead of the button's
        // own size.
        return false;
    }


    //
    // OVERRIDES
    //

    /** Returns the content table's preferred height if wanted */
    @Override
    public float getPrefHeight() {
        return usesContentSize() ? contentTable.getPrefHeight() : super.getPrefHeight();
    }

    /** Returns the content table's preferred width if wanted */
    @Override
    public float getPrefWidth() {
        return usesContentSize() ? contentTable.getPrefWidth() : super.getPrefWidth();
    }
}
