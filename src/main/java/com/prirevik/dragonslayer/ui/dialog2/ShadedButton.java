package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Value;
import com.badlogic.gdx.scenes.scene2d.utils.Disableable;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.effect.GameShaderProgram;
import com.prirevik.dragonslayer.effect.RenderType;
import com.prirevik.dragonslayer.AppHolder;

/**
 * A {@link Button} subclass that provides color/lighting shader support
 * to the button background image.
 */
public class ShadedButton extends Button implements Disableable {

    //
    // FIELDS
    //

    protected Stack stack;

    /**
     * Chosen afresh on every draw call, then read by drawBackground during super.draw.
     */
    protected RenderType shadeMode;

    protected GameShaderProgram renderer;

    /**
     * The insets are used only when topInset is set, and then all four must be set, or
     * drawBackgroundImage throws a null pointer exception.
     */
    protected Value topInset, leftInset, bottomInset, rightInset;


    //
    // BUILDERS
    //

    public ShadedButton() {
        super();

        // Add the stack to which background and foreground can be added
        stack = new Stack();
        add(stack).expand().fill();

        // Get the shader program
        this.renderer = AppHolder.app.getAtlasShader();
    }

    public ShadedButton(Drawable upDrawable) {
        this(upDrawable, null);
    }

    public ShadedButton(Drawable upDrawable, Drawable downDrawable) {
        setStyle(new ButtonStyle(upDrawable, downDrawable, null));

        // Add the stack to which background and foreground can be added
        stack = new Stack();
        add(stack).expand().fill();

        // Get the shader program
        this.renderer = AppHolder.app.getAtlasShader();
    }


    //
    // ABSTRACT METHODS IMPLEMENTATION (OR OVERRIDE)
    //

    /** {@inheritDoc} */
    @Override
    protected void drawBackground(Batch batch, float parentAlpha, float x, float y) {
        // Just like super implementation, except one instance of the drawing of the
        // background drawable is done with a special shader to account for the given shading mode.

        if (shadeMode != RenderType.NORMAL) {
            // Ending and restarting the batch flushes what was drawn so far, so the shader change
            // applies only to the background.
            batch.end();
            batch.begin();

            // Set the shader program with the shading mode
            renderer.setRenderType(shadeMode);

            // Draw drawable
            drawBackgroundImage(batch, parentAlpha, x, y);

            // Flush the shaded background before going back to normal, so later children are not
            // drawn with the special mode.
            batch.end();
            batch.begin();

            // Set shader program back to normal
            renderer.setRenderType(RenderType.NORMAL);
        }
        else {
            // Just use standard drawable drawing
            drawBackgroundImage(batch, parentAlpha, x, y);
        }

    }

    /**
     * Draws the background drawable, shrunk by the insets when they are set.
     * Called from {@link #drawBackground(Batch, float, float, float)} between the shader mode changes.
     */
    protected void drawBackgroundImage(Batch batch, float parentAlpha, float x, float y) {
        Drawable background = getBackground();
        if (background != null) {
            float width = getWidth();
            float height = getHeight();
            if (topInset != null) {
                float topHeight = topInset.get(this);
                float leftWidth = leftInset.get(this);
                float bottomHeight = bottomInset.get(this);
                float rightWidth = rightInset.get(this);
                x += leftWidth;
                y += bottomHeight;
                width -= leftWidth + rightWidth;
                // Worked example: a 100x50 button with insets of 5 on every side draws the
                // background at x+5, y+5 with size 90x40.
                height -= topHeight + bottomHeight;
            }
            Color color = getColor();
            // Batch color is shared state; it is set here so the parent alpha fades the background
            // too.
            batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
            background.draw(batch, x, y, width, height);
        }
    }

    /** {@inheritDoc} */
    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Picks a shading mode when the button is disabled or pressed but its style has
        // no drawable for that state. The actual drawing happens in
        // drawBackground(Batch, float, float, float), between shader program settings.

        if (this.isDisabled() && getStyle().disabled == null) {
            // Button is disabled but has no disabled style, so update shading to be desaturated
            shadeMode = RenderType.DESATURATED;
        }
        else if (!this.isDisabled() && this.isPressed() && getStyle().down == null) {
            // Button is pressed but has no pressed style, so update shading to be brightened
            shadeMode = RenderType.BRIGHTEN;
        }
        else {
            // Just use normal shading, this is what the button style otherwise defines by default
            shadeMode = RenderType.NORMAL;
        }

        // Must come after shadeMode is set, because super.draw calls drawBackground, which reads
        // it.
        super.draw(batch, parentAlpha);
    }
}
