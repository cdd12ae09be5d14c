/*
 * Tween callback that rebuilds the hero screen's hero list. It fires from the delayed tween that
 * ItemEquipAnimation starts when it is hidden, reaching the screen through that window's parent
 * listener.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class AnimationDoneListener implements TweenCallback
{
    AnimationDoneListener(final ItemEquipAnimation parentAnimation)
    {
        this.parentAnimation = parentAnimation;
    }
    
    @Override
    public void onEvent(final int type, final BaseTween<?> source)
    {
        this.parentAnimation.parentListener.screen.refreshHeroes();
    }
    
    final ItemEquipAnimation parentAnimation;
}
