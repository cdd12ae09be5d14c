package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.SmoothLabelStyle;

/**
 * A basic class with a drawable and a labels style
 */
public class ImageSpec {

    /**
     * The label style, drawable and highlight flag are public and can change at any time; a row
     * picks up changes only after markDirty.
     */
    public SmoothLabelStyle style;

    public Drawable drawable;

    public boolean highlighted;



    //
    // BUILDERS
    //

    /**
     * Constructor. Initially not highlighted
     */
    public ImageSpec(SmoothLabelStyle style, Drawable drawable) {
        this.style = style;
        this.drawable = drawable;
        this.highlighted = false;
    }
}
