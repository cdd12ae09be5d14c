/*
 * Tween callback that hides its owner: when the tween sequence reaches it, it sets the owner
 * renderable's visible flag to false.
 */
package com.prirevik.dragonslayer.effect;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class AnimationEndListener implements TweenCallback
{
    final FoodEntityRenderable owner;
    
    AnimationEndListener( FoodEntityRenderable owner )
    {
        this.owner = owner;
    }

    @Override
    public void onEvent( int type, BaseTween<?> source )
    {
        this.owner.visible = false;
    }
}
