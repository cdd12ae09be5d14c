/*
 * Places a speech bubble's content beside an arrow that points at an anchor: to the left of the
 * anchor when flipped, to the right otherwise. layout sizes the content and arrow, then reuses
 * pointAt once an anchor exists.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class FlippedLabelLayout extends SpeechBubble {

    private boolean flipped2 = false;

    public FlippedLabelLayout( AtlasSkin skin, boolean flipped ) {
        super( skin );
        this.flipped2 = flipped;
    }

    public FlippedLabelLayout( AtlasSkin skin ) {
        this( skin, false);
    }

    @Override
    public void pointAt( float x, float y ) {
        if ( anchor == null ) {
            anchor = new Vector2( x, y );
        }
        else {
            anchor.x = x;
            anchor.y = y;
        }

        content.validate();

        arrow.setOrigin( arrow.getWidth() / 2, arrow.getHeight() / 2 );
        arrow.setRotation( ( flipped2 ? 90 : -90 ) );

        // Arrow height 20, anchor (100, 200): unflipped x2 = 90, flipped x2 = 100 - 26.6 = 73.4,
        // and y2 = 190.
        float x2 = flipped2 ? anchor.x - arrow.getHeight() * 1.33f : anchor.x - arrow.getHeight() / 2f;
        float y2 = anchor.y - arrow.getHeight() / 2f ;
        arrow.setPosition( x2, y2 );
        
        float contentX = flipped2 
                ? x2 + content.getBackground().getRightWidth() - content.getWidth() + UiUtils.scaleDp(6.25f)
                : x2 + arrow.getHeight() - UiUtils.scaleDp( 0.5f );
        // Content is centred on the arrow's bottom edge, not its middle: a content height of 50
        // gives y = 190 - 25 = 165.
        content.setPosition( contentX, arrow.getY() - content.getHeight() / 2 );

        float yDiff = content.getY() + content.getHeight();
        // The top clamp runs before the bottom clamp, so content taller than screenHeight ends up
        // at y = 0.
        if ( yDiff > screenHeight ) {
            content.setY( screenHeight - content.getHeight() );
        }

        if ( content.getY() < 0 ) {
            content.setY( 0 );
        }
    }

    @Override
    public void layout() {
        content.validate();
        arrow.pack();

        content.setSize( Math.min( getMaxWidth(), content.getPrefWidth() ), content.getPrefHeight() );

        arrow.setVisible( isArrowVisible() );
        
        if ( anchor != null && isArrowVisible() ) {
            pointAt( anchor.x, anchor.y );
        }
    }
}
