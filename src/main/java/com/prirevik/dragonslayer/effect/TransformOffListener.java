package com.prirevik.dragonslayer.effect;

/**
 * Turns off transform on the owner's bar table when the callback fires, whatever the type or
 * source.
 */
class TransformOffListener implements a.a.m
{
    final AbstractStatusEffectView owner;
    
    TransformOffListener( AbstractStatusEffectView owner )
    {
        this.owner = owner;
    }

    @Override
    public void a( int type, a.a.a_2<?> source )
    {
        this.owner.barTable.setTransform( false );
    }
}
