/*
 * Row of three star slots, each a placeholder image stacked under a star image. setStars shows the
 * first N star images and hides the rest.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.enummap.UiUtils;

class StarRating extends Table {
    /**
     * Starts at -1 so that the first setStars call with any count of 0 or more updates the images.
     */
    private int stars = -1;
    private Array<Image> starImages = new Array<>();
    
    public StarRating(AtlasSkin skin, float size) {
        Stack star;
        for ( int i = 0; i < 3; i++ ) {
            // The placeholder is added first so it sits beneath the star, which stays visible when
            // the star is hidden.
            star = new Stack(); {
                Image star_img = new Image(skin.getDrawable("base/star"));
                starImages.add(star_img);
                star.add(new Image(skin.getDrawable("base/star_placeholder")));
                star.add(star_img);
            }
            add(star).expand().size(size).padTop(UiUtils.scaleDp(7.0f));
        }
    }
    
    public void setStars(int stars) {
        // A repeated count does nothing. Example: setStars(2) shows stars 0 and 1 and hides star
        // 2, any count of 3 or more shows all three, and 0 or less hides them all.
        if ( this.stars != stars ) {
            this.stars = stars;
            int i = 0;
            for ( Image star : starImages ) {
                star.setVisible(i < stars);
                ++i;
            }
        }
    }

}
