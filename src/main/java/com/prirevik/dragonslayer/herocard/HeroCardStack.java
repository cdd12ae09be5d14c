/*
 * Stack used as a hero card's main layer. After the normal stack layout gives every child the full
 * area, it resizes the portrait, selection highlight and mercenary icon to match the frame. These
 * positions come from where the frame's image is drawn.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

class HeroCardStack extends Stack
{
    final HeroCard owner;

    HeroCardStack(HeroCard owner)
    {
        this.owner = owner;
    }

    @Override
    public void layout()
    {
        super.layout();
        float mercSize = this.owner.frameButton.getWidth() * 0.40f;
        float mercOffset = mercSize * .8f;
        // The portrait container is fitted to the frame's drawn image and centred across the frame
        // widget's width.
        this.owner.heroButtonContainer.setBounds(this.owner.frameButton.getX() + (this.owner.frameButton.getWidth() - this.owner.frameButton.getImageWidth()) / 2,
                this.owner.frameButton.getY(), this.owner.frameButton.getImageWidth(), this.owner.frameButton.getImageHeight());
        this.owner.selectedIcon.setBounds(this.owner.frameButton.getX(), this.owner.frameButton.getY(), this.owner.frameButton.getWidth(), this.owner.frameButton.getHeight() * 1.03f);
        // Example: a frame 100 wide gives a 40-square icon at x = frame x + 95 − 40 = 55, with its
        // top 8 above the frame's top.
        owner.mercIcon.setBounds(owner.frameButton.getX() + owner.frameButton.getWidth() * .95f - mercSize, owner.frameButton.getY() + owner.frameButton.getHeight() - mercOffset, mercSize,
                mercSize);
    }
}
