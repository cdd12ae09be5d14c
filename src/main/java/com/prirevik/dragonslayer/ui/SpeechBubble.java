/*
 * Pop-up bubble, laid out over its whole parent, made of a content table with a background and a
 * notch arrow. pointAt stores an anchor point and places the arrow tip there. It then centres the
 * content above the arrow, or below when flipped, and clamps the content horizontally to the
 * screen. layout sizes both pieces and calls pointAt again, so the bubble follows changes in its
 * content.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class SpeechBubble extends WidgetGroup {

    /**
     * These values are read once when the class loads, so pointAt clamps against that screen size,
     * while getMaxWidth reads the current width.
     */
    protected static final float screenWidth = Gdx.graphics.getWidth();
    protected static final float screenHeight = Gdx.graphics.getHeight();

    protected AtlasSkin skin;
    protected Table content;
    protected Image arrow;
    protected Vector2 anchor;
    private Actor target;
    private boolean flipped = false;
    private boolean arrowVisible = true;

    public SpeechBubble(AtlasSkin skin, boolean flip) {
        this.skin = skin;
        flipped = flip;
        content = new Table();
        content.setBackground(skin.getDrawable("base/long_tap"));
        arrow = new Image(skin.getDrawable("base/notch"));
        setFillParent(true);
        // Only the content and the arrow receive touches, not the full-screen group itself.
        setTouchable(Touchable.childrenOnly);
        addActor(content);
        addActor(arrow);
    }

    public SpeechBubble(AtlasSkin skin) {
        this(skin, true);
    }

    public void pointAt(float x, float y) {
        if (anchor == null) {
            anchor = new Vector2(x, y);
        } else {
            anchor.x = x;
            anchor.y = y;
        }

        // Validate table
        content.validate();

        // Position
        if (isFlipped()) {
            // When flipped, the arrow turns 180 degrees about its centre and hangs below the
            // point, spanning from y minus its height up to y.
            arrow.setOrigin(arrow.getWidth() / 2f, arrow.getHeight() / 2f);
            arrow.setRotation(180f);
            arrow.setPosition(x - arrow.getWidth() / 2f, y - arrow.getHeight());
            // The content is centred on x using its preferred width. Its top edge sits at the
            // arrow's bottom plus the background's bottom height, less 0.75 dp.
            content.setPosition(x - content.getPrefWidth() / 2f, arrow.getY() - content.getPrefHeight() + content.getBackground().getBottomHeight() - UiUtils.scaleDp(0.75f));
        } else {
            arrow.setPosition(x - arrow.getWidth() / 2f, y);
            // The content's bottom lies below the arrow's top by the background's bottom height
            // less 0.75 dp.
            content.setPosition(x - content.getPrefWidth() / 2f, arrow.getY() + arrow.getHeight() - content.getBackground().getBottomHeight() + UiUtils.scaleDp(0.75f));
        }

        // Fit screen
        if (content.getX() + content.getWidth() > screenWidth) {
            // With a screen 1000 wide and content 300 wide, an x of 800 becomes 700, and a
            // negative x becomes 0.
            content.setX(screenWidth - content.getWidth());
        }
        if (content.getX() < 0f) {
            content.setX(0f);
        }
    }

    /**
     * Sizes the content and arrow, and repositions them if an anchor is set and the arrow is visible.
     */
    @Override
    public void layout() {
        content.validate();
        arrow.setSize(arrow.getPrefWidth(), arrow.getPrefHeight());
        // The width is capped at 90% of the screen width, so content preferring 1200 on a
        // 1000-wide screen gets 900.
        content.setSize(Math.min(getMaxWidth(), content.getPrefWidth()), content.getPrefHeight());
        
        arrow.setVisible(arrowVisible);
        
        // Reposition if anchor already set
        if (anchor != null && arrowVisible) {
            // With a hidden arrow the content is left where it was.
            pointAt(anchor.x, anchor.y);
        }
    }

    public Table getContent() {
        return content;
    }

    public void setArrowVisible(boolean val) {
        // Only a real change invalidates, which triggers a new layout.
        if (val != arrowVisible) {
            arrowVisible = val;
            invalidate();
        }
    }

    public boolean isArrowVisible() {
        return arrowVisible;
    }

    public float getMaxWidth() {
        return Gdx.graphics.getWidth() * 0.9f;
    }

    protected boolean isFlipped() {
        return flipped;
    }

    public void setTarget(Actor target) {
        this.target = target;
    }

    public Actor getTarget() {
        return target;
    }

}
