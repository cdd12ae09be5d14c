/*
 * Displays one Charm's icon inside a bordered frame, built as a two-layer Stack: the icon sits
 * inset by the border drawable's padding, and the border image is added after it so it lies on
 * top. The Charm can be given at construction or replaced later through setEmblem, which swaps the
 * drawable in place and records the Charm for getEmblem. Both the constructor and setEmblem get
 * the icon through getEmblemDrawable, which looks up the skin drawable named by
 * UiUtils.getPassiveIcon.
 */
package com.prirevik.dragonslayer.guild.ui;

import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class EmblemWidget extends Stack {

    private AtlasSkin skin;
    private Charm emblem;
    private Image selectionImage;

    public EmblemWidget(AtlasSkin skin) {
        this(skin, null);
    }

    public EmblemWidget(AtlasSkin skin, Charm emblem) {
        this.skin = skin;
        this.emblem = emblem;
        // With no Charm the image starts without a drawable, so only the border shows until
        // setEmblem is called.
        this.selectionImage = new Image(emblem == null ? null : getEmblemDrawable(emblem), Scaling.fit);
        Drawable selectionGlow = skin.getDrawable("base/emblem_border");

        // the emblem image is inset by the border's padding
        add(new Container<>(selectionImage).fill().padLeft(selectionGlow.getLeftWidth()).padRight(selectionGlow.getRightWidth()).padTop(selectionGlow.getTopHeight()).padBottom(selectionGlow.getBottomHeight()));
        add(new Image(selectionGlow, Scaling.fit));
    }
    
    public void setEmblem(Charm emblem) {
        this.selectionImage.setDrawable(getEmblemDrawable(emblem));
        this.emblem = emblem;
    }

    public Charm getEmblem() {
        return emblem;
    }

    private Drawable getEmblemDrawable(Charm emblem) {
        return skin.getDrawable(UiUtils.getPassiveIcon(emblem));
    }

}
