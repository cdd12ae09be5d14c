/*
 * Shows the loading text followed by dots that cycle through four frames, moving to the next frame
 * each time more than 0.75 seconds of act time has built up.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.text.TextKeys;

public class LoadingDotsTable extends Table {
    /**
     * Every frame is three characters long, with blanks filling the dot positions not yet shown.
     */
    private String[] dotFrames = { "   ", ".  ", ".. ", "..." };
    float elapsed = 0.0f; 
    private int frameIndex = 0;
    private Label label;

    public LoadingDotsTable(SmoothLabelStyle loadingLabelStyle) {
        this.label = new StyledLabel(TextKeys.loading+dotFrames[0]
                , loadingLabelStyle, AppHolder.app.getFontProvider());
        this.add(label);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        
        elapsed += delta;
        // Elapsed resets to zero instead of subtracting 0.75, so leftover time is dropped; with a
        // steady 0.5 delta the text changes on every second call, about once a second.
        if (elapsed > 0.75f) {
            // The frame is picked before frameIndex advances, so the first change shows the blank
            // frame again and the first dot appears only on the second change.
            this.label.setText(TextKeys.loading+dotFrames[frameIndex]);
            frameIndex++;
            if (frameIndex >= dotFrames.length) frameIndex = 0;
            elapsed = 0f;
        }
    }
}
