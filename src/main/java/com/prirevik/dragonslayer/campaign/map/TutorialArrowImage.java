package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * The tutorial arrow, with frame time capped for its actions.
 */
class TutorialArrowImage extends Image {

    final CampaignNavView owner;

    TutorialArrowImage(CampaignNavView owner, Drawable drawable) {
        super(drawable);
        this.owner = owner;
    }

    // Caps the frame delta so a long frame does not make the arrow jump.
    @Override
    public void act(float delta) {
        // 0.033333335 seconds is one frame at 30 per second.
        super.act(Math.min(delta, 0.033333335F));
    }
}
