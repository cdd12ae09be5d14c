/*
 * ignore(cell, flag) runs all fourteen cell values through wrap, sets them back and invalidates
 * the owning table; wrap never nests wrappers, so repeating a call with the same flag changes
 * nothing, and a single call with false always restores the cell.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Cell;
import com.badlogic.gdx.scenes.scene2d.ui.Value;

/**
 * Takes a table cell out of layout and puts it back: while a cell is ignored each of its sizes,
 * pads and spaces is wrapped in an IgnoredValue that reports 0, so the cell leaves no gap; the
 * wrapped values are restored unchanged when it is no longer ignored.
 */
public class IgnoredValue extends Value {
    /**
     * The cell's own Value, kept so it can be put back.
     */
    final Value value;

    IgnoredValue(Value value) {
        this.value = value;
    }

    @Override
    public float get(Actor context) {
        // Zero for every context, whatever the wrapped value would give.
        return 0;
    }

    public static void ignore(Cell<?> cell) {
        ignore(cell, true);
    }

    public static void ignore(Cell<?> cell, boolean ignore) {
        cell.minWidth(wrap(cell.getMinWidthValue(), ignore)).minHeight(wrap(cell.getMinHeightValue(), ignore))
                .prefWidth(wrap(cell.getPrefWidthValue(), ignore)).prefHeight(wrap(cell.getPrefHeightValue(), ignore))
                .maxWidth(wrap(cell.getMaxWidthValue(), ignore)).maxHeight(wrap(cell.getMaxHeightValue(), ignore))
                .padTop(wrap(cell.getPadTopValue(), ignore)).padLeft(wrap(cell.getPadLeftValue(), ignore))
                .padBottom(wrap(cell.getPadBottomValue(), ignore)).padRight(wrap(cell.getPadRightValue(), ignore))
                .spaceTop(wrap(cell.getSpaceTopValue(), ignore)).spaceLeft(wrap(cell.getSpaceLeftValue(), ignore))
                .spaceBottom(wrap(cell.getSpaceBottomValue(), ignore)).spaceRight(wrap(cell.getSpaceRightValue(), ignore));
        // A cell not yet in a table has nothing to lay out again.
        if (cell.getTable() != null) {
            cell.getTable().invalidate();
        }
    }

    private static Value wrap(Value value, boolean ignore) {
        // An already wrapped value stays as is when ignoring and gives back its original when
        // restoring; a plain value is wrapped only when ignoring.
        if (value instanceof IgnoredValue) {
            return ignore ? value : ((IgnoredValue) value).value;
        }
        return ignore ? new IgnoredValue(value) : value;
    }
}
