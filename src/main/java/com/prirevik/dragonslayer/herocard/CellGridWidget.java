/*
 * Configures the inherited reward layout as one row: getRowCount returns 1, every column sits at
 * the same x and at y zero, spacing comes from a height percentage, and the flash time shrinks as
 * the global scale grows.
 */
package com.prirevik.dragonslayer.herocard;

import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.effects.ChestOpenListener;

public class CellGridWidget extends RewardLayout {
    
    public CellGridWidget(AtlasSkin skin, ChestTier chest, ChestOpenListener listener) {
        super(skin, chest, listener);
    }
    
    @Override
    protected float getFlashDuration() {
        // Divides by the global scale, so at a scale of 2 the flash lasts 0.325 instead of 0.65.
        return .65f / UiUtils.getGlobalScale();
    }
    
    @Override
    protected float getSpacing() {
        return UiUtils.heightPercent(15f);
    }
    
    @Override
    protected int getRowCount() {
        return 1;
    }

    @Override
    protected float getColumnX(int index) {
        // The index is ignored, so every column gets the same x; for a width of 400 and a spacing
        // of 60 that x is 170.
        return (getWidth() - getSpacing())/2f;
    }

    @Override
    protected float getRowY(int index) {
        return 0;
    }
}
