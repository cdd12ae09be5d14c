package com.prirevik.dragonslayer.effect;

import com.prirevik.dragonslayer.game.entity.TypedEntity;

public class FoodEntityRenderable extends RenderableEntity
{
    private TypedEntity monster;

    public FoodEntityRenderable( RepresentationManager representationManager, TypedEntity monster, boolean immediate )
    {
        super( representationManager, monster, immediate );
        this.monster = monster;

        // Only these four food types get the 0.25 second tween on creation; any other type shows
        // without it.
        switch ( monster.getType() )
        {
            case CHICKEN:
            case FISH:
            case JELLO:
            case PIE:
                a.a.i.b( this, 2, 0.25F ).d( 0.25F ).a( representationManager.getTweenManager() );
                break;
            default:
                break;
        }
    }

    @Override
    public void hide()
    {
        super.hide();

        // Active effects are finished here so they do not outlive the hidden entity.
        if ( activeEffects.size > 0 )
        {
            for ( int x = 0; x < activeEffects.size; x++ )
            {
                activeEffects.get( x ).finish();
            }
        }

        switch ( monster.getType() )
        {
            case CHICKEN:
            case FISH:
            case JELLO:
            case PIE:
                // Visibility is forced back on so the fade-out can be seen; AnimationEndListener
                // clears it when the sequence ends.
                this.visible = true;
                // stays visible until the fade-out sequence has finished
                a.a.d_2.o().a( a.a.i.a( this, 2, 0.15F ).d( 0.1F ) ).a( a.a.i.b( new AnimationEndListener( this ) ) )
                        .a( representationManager.getTweenManager() );
                break;
            default:
                break;
        }
    }

    @Override
    public boolean isVisible()
    {
        // An entity that is not visible still counts as visible while any effect is active.
        return this.visible || (!this.visible && activeEffects.size > 0);
    }
}
