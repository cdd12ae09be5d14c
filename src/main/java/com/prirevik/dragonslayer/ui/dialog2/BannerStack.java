/*
 * Lays out the victory dialog's header decorations relative to the measured header image. After
 * the stack's normal layout sizes the header, each confetti, trumpet and banner container is
 * aligned and padded by fixed fractions of that image's width and height, then laid out. The frame
 * and content containers are also pushed down. The stack then lays out again so its children pick
 * up the new padding.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Stack;

class BannerStack extends Stack {
	
	final VictoryDialog dialog;
	
	BannerStack(VictoryDialog dialog) {
		this.dialog = dialog;
	}
	
    @Override
    public void layout() {
        super.layout();
        // Validate first so the header image has its final size before any fraction is taken of
        // it; otherwise every pad would come from a stale or zero size.
        dialog.headerImage.validate();
        float headerImageWidth = dialog.headerImage.getActor().getWidth();
        float headerImageHeight = dialog.headerImage.getActor().getHeight();
        // Example: with a 400x200 header image, the header confetti sits 240 down from the top and
        // 100 in from the right.
        dialog.headerConfetti.top().right().padTop(headerImageHeight * 1.2f).padRight(headerImageWidth * 0.25f);
        dialog.leftConfetti.top().left().padTop(headerImageHeight * 1.2f).padLeft(-headerImageWidth * 0.15f);
        dialog.sideConfetti.left().bottom().padLeft(headerImageWidth * 0.044f).padBottom(headerImageHeight * 0.72f);
        dialog.rightConfetti.right().bottom().padRight(headerImageWidth * 0.08f).padBottom(headerImageHeight * 0.84f);

	    dialog.leftTrumpetContainer.size(headerImageWidth * 0.18f, headerImageHeight * 0.88f).left().bottom().padLeft(headerImageWidth * 0.068f).padBottom(headerImageHeight * 0.62f);
	    dialog.rightTrumpetContainer.size(headerImageWidth * 0.18f, headerImageHeight * 0.88f).right().bottom().padRight(headerImageWidth * 0.085f).padBottom(headerImageHeight * 0.62f);
	    // The negative bottom pad places each banner drop below the stack's bottom edge, by 23% of
	    // the header height.
	    dialog.leftBannerContainer.width(headerImageWidth * 0.099f).height(headerImageHeight * 1.0f).left().bottom().padLeft(headerImageWidth * 0.105f).padBottom(headerImageHeight * -0.23f);
	    dialog.rightBannerContainer.width(headerImageWidth * 0.082f).height(headerImageHeight * 1.0f).right().bottom().padRight(headerImageWidth * 0.12f).padBottom(headerImageHeight * -0.23f);		


        dialog.leftBanner.width(headerImageWidth * 0.068f).left().top().padLeft(headerImageWidth * 0.115f).padTop(headerImageHeight * 0.51f);
        dialog.rightBanner.width(headerImageWidth * 0.068f).right().top().padRight(headerImageWidth * 0.13f).padTop(headerImageHeight * 0.51f);

        dialog.headerConfetti.layout();
        dialog.leftConfetti.layout();
        dialog.sideConfetti.layout();
        dialog.rightConfetti.layout();
        
        dialog.leftBannerContainer.layout();
        dialog.rightBannerContainer.layout();
        dialog.leftTrumpetContainer.layout();
        dialog.rightTrumpetContainer.layout();
        dialog.leftBanner.layout();
        dialog.rightBanner.layout();

        // The frame starts 55% of the header height down, so the header overlaps its top edge.
        // This replaces the top pad the constructor set from the stack's preferred height.
        dialog.frameContainer.padTop(headerImageHeight * 0.55f);
        dialog.contentContainer.padTop(headerImageHeight * 0.2f);

	    super.layout(); // Run layout again in order to account for changes we just made
	    
	    // Invalidating up the parent chain makes the root stack lay out again, which is what
	    // applies the new frame and content pads set above.
	    invalidateHierarchy(); // Update the actor's size
    }
}
