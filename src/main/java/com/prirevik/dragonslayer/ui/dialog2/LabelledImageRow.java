package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * A table made up of a row for a drawable next to a label.  It makes sure that
 * the height of the icon matches the height of the label, and it keeps the
 * icon's aspect ratio
 */
public class LabelledImageRow extends Table {

    //
    // FIELDS
    //

    /** The specs based on which rendering will occur */
    protected ImageSpec spec;

    /**
     * Created as an AspectImage tied to the label, so its preferred height follows the label.
     */
    protected ShadedImage iconImage;

    protected StyledLabel label;

    /** The style most recently assigned to the label */
    private SmoothLabelStyle appliedStyle;

    /** Whether the row currently uses the highlighted layout */
    private boolean altLayout;

    /** Whether or not the labelled image row is dirty */
    private boolean dirty;



    //
    // BUILDERS
    //

    public LabelledImageRow(CharSequence text, ImageSpec spec) {
        this.spec = spec;
        appliedStyle = null;
        buildChildren(text);
        // The first validate then runs refreshLayout, which sets the label style for the first
        // time.
        markDirty();
    }


    //
    // HELPERS
    //

    private void buildChildren(CharSequence text) {
        // The label starts with the style from spec; refreshLayout may later change it through
        // resolveStyle.
        label = new StyledLabel(text, spec.style, AppHolder.app.getFontProvider());
        iconImage = new AspectImage(spec.drawable, label);
        // Both icon and label start in the order used for a non-highlighted row
        defaults().pad(UiUtils.scaleDp(2f));
        add(iconImage);
        add(label);
        altLayout = false;
    }

    /**
     * Changes to spec take effect only after this is called; validate then rebuilds the row.
     */
    public void markDirty() {
        dirty = true;
    }

    @Override
    public void validate() {
        // The refresh runs before super.validate, so layout uses the new style, drawable and child
        // order.
        if (dirty) {
            refreshLayout();
        }
        super.validate();
    }

    /**
     * Subclasses override this to pick a style from state; the default is always the spec's style.
     */
    protected SmoothLabelStyle resolveStyle() {
        return spec.style;
    }

    /**
     * Updates the label style, the icon image size and drawable, and rebuilds the row's children.
     */
    protected void refreshLayout() {
        // Only reassign the style when it changed
        SmoothLabelStyle newStyle = resolveStyle();
        // The check is by reference, so a new style object with the same settings is still
        // applied.
        if (appliedStyle != newStyle) {
            appliedStyle = newStyle;
            label.setStyle(appliedStyle);
        }

        if (spec.drawable != null) {
            float drawableHeight = label.getPrefHeight();
            // Scales the width to keep the aspect ratio; for example, a 40x20 drawable beside a 30
            // high label gives 60x30.
            float drawableWidth = spec.drawable.getMinWidth() * drawableHeight / spec.drawable.getMinHeight();
            // setSize sets the size outright, so repeated refreshes leave the icon at this size.
            iconImage.setSize(drawableWidth, drawableHeight);
        }

        if (iconImage.getDrawable() != spec.drawable) {
            iconImage.setDrawable(spec.drawable);
        }

        // The rebuild runs when highlighted equals the current layout flag, and both branches add
        // the icon and label in the same order.
        if (spec.highlighted == altLayout) {
            altLayout = spec.highlighted;
            clearChildren();

            if (altLayout) {
                // Use the layout order used for a highlighted row
                add(iconImage);
                add(label);
            }
            else {
                // Use the order used for a non-highlighted row
                add(iconImage);
                add(label);
            }
        }

        // Cleared last, so the next validate skips the refresh until markDirty is called again.
        dirty = false;
    }
}
