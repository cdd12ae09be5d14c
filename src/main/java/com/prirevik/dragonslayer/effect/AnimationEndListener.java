package com.prirevik.dragonslayer.effect;

/**
 * Marks the food entity invisible once its fade-out sequence has finished.
 */
class AnimationEndListener implements a.a.m
{
    final FoodEntityRenderable owner;
    
    AnimationEndListener( FoodEntityRenderable owner )
    {
        this.owner = owner;
    }

    @Override
    public void a( int type, a.a.a_2<?> source )
    {
        this.owner.visible = false;
    }
}
