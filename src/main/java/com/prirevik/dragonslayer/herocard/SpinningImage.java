/*
 * Defines an image that rotates forever around its centre, making one full turn every given number
 * of seconds in the chosen direction.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class SpinningImage extends Image
{
    public SpinningImage(Drawable drawable, float time, boolean clockwise)
    {
        super(drawable);
        // scene2d treats a positive rotation as counterclockwise, so clockwise spinning uses -360.
        this.addAction(Actions.forever(Actions.rotateBy(clockwise ? -360 : 360, time)));
    }

    @Override
    public void layout()
    {
        super.layout();
        // The origin is reset on each layout so the pivot stays at the centre after any resize.
        this.setOrigin(this.getWidth() / 2.0F, this.getHeight() / 2.0F);
    }
}
