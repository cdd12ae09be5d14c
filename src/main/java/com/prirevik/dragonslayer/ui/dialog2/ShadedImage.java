package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.effect.GameShaderProgram;
import com.prirevik.dragonslayer.effect.RenderType;
import com.prirevik.dragonslayer.AppHolder;

/**
 * A {@link Image} subclass that provides color/lighting shader support.
 */
public class ShadedImage extends Image {

    //
    // FIELDS
    //

    /** The shader program to modify rendering */
    private GameShaderProgram renderer;

    // Render adjustments, default to false..
    private boolean grayscale = false;
    private boolean brighten = false;
    private boolean outlined = false;


    //
    // BUILDERS
    //

    /** Constructor. */
    public ShadedImage() {
        super();
        renderer = AppHolder.app.getAtlasShader();
    }

    /** Constructor. Just passes the drawable to the super Image */
    public ShadedImage(Drawable d) {
        super(d);
        renderer = AppHolder.app.getAtlasShader();
    }

    /**
     * Constructor. Passes the drawable and scaling to the super Image.
     */
    public ShadedImage(Drawable d, Scaling scaling) {
        super(d, scaling);
        renderer = AppHolder.app.getAtlasShader();
    }

    /** Constructor. */
    public ShadedImage(GameShaderProgram renderer) {
        // This constructor leaves the drawable unset; callers set it later.
        this.renderer = renderer;
    }


    //
    // GETTERS AND SETTERS
    //

    public void setGrayscale(boolean grayscale) { this.grayscale = grayscale; }

    public void setBrighten(boolean brighten) { this.brighten = brighten; }

    public void setOutlined(boolean outlined) { this.outlined = outlined; }



    //
    // OVERRIDES
    //

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Check effects and set shader program based on that, restarting the batch around the draw
        if (grayscale) {
            // Flush pending sprites so the desaturate shader affects only this image.
            batch.end();
            batch.begin();
            // Convert to desaturated
            this.renderer.setRenderType(RenderType.DESATURATED);
            renderer.setAlphaAtlasDisabled(outlined);
            // Render with super implementation
            super.draw(batch, parentAlpha);
            // Flush again before restoring the normal mode, so later actors draw unshaded.
            batch.end();
            batch.begin();
            // Convert to regular
            this.renderer.setRenderType(RenderType.NORMAL);
            renderer.setAlphaAtlasDisabled(false);
        }
        else if (brighten) {
            batch.end();
            batch.begin();
            // Convert to lightened
            this.renderer.setRenderType(RenderType.BRIGHTEN);
            renderer.setAlphaAtlasDisabled(outlined);
            // Render with super implementation
            super.draw(batch, parentAlpha);
            batch.end();
            batch.begin();
            // Convert to regular
            this.renderer.setRenderType(RenderType.NORMAL);
            renderer.setAlphaAtlasDisabled(false);
        }
        else if (outlined) {
            batch.end();
            batch.begin();
            renderer.setAlphaAtlasDisabled(outlined);
            // Render with super implementation
            super.draw(batch, parentAlpha);
            batch.end();
            batch.begin();
            renderer.setAlphaAtlasDisabled(false);
        }
        else {
            // No effect set, so there is no batch flush, which keeps batching for plain images.
            super.draw(batch, parentAlpha);
        }
    }
}
