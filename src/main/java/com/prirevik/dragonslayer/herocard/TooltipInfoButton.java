/*
 * Shows an info icon whose speech bubble carries the text for its key, placed by getAnchor
 * relative to the icon. A bubble is made only while locked is true, and the constructor sets it to
 * true.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.dialog2.LayeredPanel;
import com.prirevik.dragonslayer.ui.dialog2.TextPanel;

/**
 * An info button with an optional tooltip.
 */
public class TooltipInfoButton extends LayeredPanel {
    protected AtlasSkin skin;
    protected String key;

    public TooltipInfoButton(AtlasSkin skin, String key) {
        super(skin.getDrawable("base/info"), null);
        this.skin = skin;
        this.key = key;
        this.locked = true;
    }

    @Override
    public Vector2 getAnchor() {
        // Anchors to the top edge when the icon sits in the lower half of the stage and to the
        // bottom edge otherwise, always centred horizontally; with stage height 800, a 60x40 icon
        // at (100, 300) gives (130, 340), while at (100, 500) it gives (130, 500).
        Vector2 anchor = this.localToStageCoordinates(new Vector2());
        float screenHalf = AppHolder.app.getStage().getHeight() / 2.0F;
        if (anchor.y < screenHalf) {
            anchor.y += getHeight();
        }
        anchor.x += getWidth() / 2.0F;
        return anchor;
    }

    @Override
    public SpeechBubble getBubble() {
        if (!this.locked) {
            return null;
        }
        return new TextPanel(skin, key, true);
    }

    @Override
    public boolean isDismissable() {
        return true;
    }
}
