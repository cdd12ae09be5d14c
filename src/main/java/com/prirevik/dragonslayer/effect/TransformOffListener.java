/*
 * Tween callback that, when the tween reaches it, turns off transform on the owning status effect
 * view's bar table.
 */
package com.prirevik.dragonslayer.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class TransformOffListener implements TweenCallback
{
    final AbstractStatusEffectView owner;
    
    TransformOffListener( AbstractStatusEffectView owner )
    {
        this.owner = owner;
    }

    @Override
    public void onEvent( int type, BaseTween<?> source )
    {
        this.owner.barTable.setTransform( false );
    }
}
