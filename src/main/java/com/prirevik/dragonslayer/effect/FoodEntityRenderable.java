/*
 * Entity renderable that gives chicken, fish, jello and pie creatures a short tween when created
 * and another when hidden. On hide it stops every active effect. For those four types it stays
 * visible while a sequence tweens type 2 towards 0.1, after which an AnimationEndListener clears
 * visible. isVisible also reports true while active effects remain.
 */
package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.TypedEntity;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;

public class FoodEntityRenderable extends RenderableEntity
{
    private TypedEntity monster;

    public FoodEntityRenderable( RepresentationManager representationManager, TypedEntity monster, boolean immediate )
    {
        super( representationManager, monster, immediate );
        this.monster = monster;

        switch ( monster.getCreatureType() )
        {
            case CHICKEN:
            case FISH:
            case JELLO:
            case PIE:
                // Tween.from starts this value at 0.25 and tweens it back to its current value
                // over 0.25 units of the tween manager's clock.
                Tween.from( this, 2, 0.25F ).target( 0.25F ).start( this.manager.getTweenManager() );
                break;
            default:
                break;
        }
    }

    @Override
    public void hide()
    {
        super.hide();

        if ( activeEffects.size > 0 )
        {
            for ( int x = 0; x < activeEffects.size; x++ )
            {
                activeEffects.get( x ).stop();
            }
        }

        switch ( monster.getCreatureType() )
        {
            case CHICKEN:
            case FISH:
            case JELLO:
            case PIE:
                this.visible = true;
                // stays visible until the fade-out sequence has finished
                Timeline.createSequence().push( Tween.to( this, 2, 0.15F ).target( 0.1F ) ).push( Tween.call( new AnimationEndListener( this ) ) )
                        .start( this.manager.getTweenManager() );
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isVisible()
    {
        // Equivalent to visible or at least one active effect remaining.
        return this.visible || (!this.visible && activeEffects.size > 0);
    }
}
