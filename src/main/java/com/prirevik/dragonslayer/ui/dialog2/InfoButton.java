/*
 * Button that, as a BubbleHost, opens a freshly built ExpFlaskPanel bubble from its skin and
 * ExpButtonHost, anchored at its right edge.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.BubbleHost;
import com.prirevik.dragonslayer.ui.SpeechBubble;

public class InfoButton extends Button implements BubbleHost {

    private AtlasSkin skin;
    private ExpButtonHost heroInfo;

    public InfoButton(AtlasSkin skinIn, ExpButtonHost heroInfoIn, Drawable drawable) {
        super(drawable);
        this.skin = skinIn;
        this.heroInfo = heroInfoIn;
    }

    public void setDrawable(Drawable drawable) {
        // Replaces the whole style: the new drawable becomes the up image, and the down and
        // checked images are null.
        setStyle(new ButtonStyle(drawable, null, null));
    }

    @Override
    public Vector2 getAnchor() {
        // Right-edge midpoint in stage coordinates; for example, a 40x20 button whose corner sits
        // at (100, 50) anchors at (140, 60).
        Vector2 comPos = localToStageCoordinates(new Vector2());
        comPos.x += getWidth();
        comPos.y += (getHeight() / 2f);
        return comPos;
    }

    @Override
    public SpeechBubble getBubble() {
        return new ExpFlaskPanel(skin, heroInfo);
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public boolean isDismissable() {
        return true;
    }
}
