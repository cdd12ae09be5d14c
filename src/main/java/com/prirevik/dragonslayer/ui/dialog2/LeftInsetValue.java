package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * Reads the left inset (the left width) of the given table's background drawable.
 */
public class LeftInsetValue extends Value {

    /**
     * The inset values read from this table, not from the context actor passed to get.
     */
    private Table table;


    //
    // BUILDERS
    //

    /** Constructor. */
    LeftInsetValue(Table table) {
        this.table = table;
    }


    //
    // OVERRIDES
    //

    @Override
    public float get(Actor context) {
        Drawable tableBackgroundDrawable = table.getBackground();
        // No background gives a zero inset, so padding is removed rather than failing.
        return tableBackgroundDrawable == null ? 0 : tableBackgroundDrawable.getLeftWidth();
    }
}
