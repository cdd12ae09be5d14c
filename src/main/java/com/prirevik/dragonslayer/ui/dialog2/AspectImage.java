package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.StyledLabel;

/**
 * A specialized image which is given a reference to a label, such that
 * preferred dimensions are based on the label's height
 */
class AspectImage extends ShadedImage {

    //
    // FIELDS
    //

    private StyledLabel label;


    //
    // BUILDERS
    //

    /** Constructor. */
    public AspectImage(Drawable d, StyledLabel label) {
        super(d);
        this.label = label;
    }


    //
    // OVERRIDES
    //

    @Override public float getPrefWidth() {
        // Scales the drawable width by the same factor as its height. If the drawable's own
        // preferred height is 0, this divides by zero.
        return label == null ? super.getPrefWidth()
                : super.getPrefWidth() * getPrefHeight() / super.getPrefHeight();
    }

    @Override public float getPrefHeight() {
        // Height is always the label's preferred height whenever a label is given.
        return label == null ? super.getPrefHeight()
                : label.getPrefHeight();
    }
}
