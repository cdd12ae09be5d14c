package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.BubbleHost;
import com.prirevik.dragonslayer.ui.SpeechBubble;

/**
 * A panel with a background image behind its content and an overlay image
 * in front of it.
 */
public class LayeredPanel extends BackgroundPanel implements BubbleHost {

    //
    // FIELDS
    //

    protected Table container;

    /**
     * Created with an explicit shader program and no drawable; the drawable comes from
     * setBackgroundDrawable.
     */
    protected ShadedImage backgroundImage;

    protected ShadedImage overlayImage;

    protected float fixedSize;

    protected boolean locked = false;

    protected boolean active = false;


    //
    // BUILDERS
    //

    public LayeredPanel(Drawable background, Drawable overlay) {
        // Pass a null drawable to the parent, so the content table gets no padding; the background
        // is drawn by backgroundImage instead.
        super(null);
        buildLayers();
        setBackgroundDrawable(background);
        setOverlayDrawable(overlay);
        // Zero means there is no fixed size; the preferred size then falls back to the square
        // sizing below.
        fixedSize = 0;
    }


    //
    // HELPERS
    //

    /**
     * Adds the container holding the background image, and the overlay image,
     * which ends up in front of the container.
     */
    private void buildLayers() {
        // Add the table in which the background panel will reside
        // It is expanded to take up all extra space that may be present
        container = new Table();
        backgroundImage = new ShadedImage(AppHolder.app.getAtlasShader());
        container.add(backgroundImage).fill().expand();

        // Add the overlay image
        // It is set to fill the parent space
        overlayImage = new ShadedImage(AppHolder.app.getAtlasShader());
        // The overlay covers the whole stack whatever the container's size.
        overlayImage.setFillParent(true);

        // Add now with container first, to get it behind the overlay.
        stack.add(container);
        stack.add(overlayImage);

        // The z index order keeps the overlay drawn in front of the background and content.
        container.setZIndex(0);
        overlayImage.setZIndex(1);
    }

    public void setOverlayDrawable(Drawable drawable) {
        // An identical drawable returns early, leaving the current padding untouched.
        if (overlayImage.getDrawable() == drawable) {
            return;
        }

        // Set the image based on the overlayData
        overlayImage.setDrawable(drawable);

        if (drawable == null) {
            // Not padding needed
            container.pad(0);
        }
        else {
            // Set the padding to fit into drawable bounds
            container.pad(drawable.getTopHeight(), drawable.getLeftWidth(),
                          drawable.getBottomHeight(), drawable.getRightWidth());
        }
    }

    public void setBackgroundDrawable(Drawable drawable) {
        backgroundImage.setDrawable(drawable);
    }



    //
    // OVERRIDES
    //

    /** Returns the fixed size if set */
    @Override
    public float getPrefWidth() {
        // Both axes use the larger side, so the panel is always square; for example, a 120x80
        // preferred size becomes 120x120.
        return fixedSize != 0 ? fixedSize : Math.max(super.getPrefWidth(), super.getPrefHeight());
    }

    /** Returns the fixed size if set */
    @Override
    public float getPrefHeight() {
        return fixedSize != 0 ? fixedSize : Math.max(super.getPrefWidth(), super.getPrefHeight());
    }


    //
    // INTERFACE IMPLEMENTATION
    //

    @Override
    public boolean isInteractive() {
        return active;
    }

    @Override
    public boolean isDismissable() {
        return false;
    }

    @Override
    public Vector2 getAnchor() {
        // Anchor at the top center of the panel, in stage coordinates.
        Vector2 anchor = localToStageCoordinates(new Vector2());
        anchor.y += getHeight();
        anchor.x += getWidth() / 2;
        return anchor;
    }

    @Override
    public SpeechBubble getBubble() {
        return null;
    }
}
