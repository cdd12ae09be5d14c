/*
 * Restarts the flash of every enchanting star held by the screen, reached through the result
 * callback's panel. EnchantResultCallback schedules it 0.25 seconds after a successful enchant,
 * before the panel is rebuilt.
 */
package com.prirevik.dragonslayer.screens;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

import java.util.Iterator;

/** A TweenCallback that makes every enchanting star on the screen flash again */
class ConsumeSlotsCallback implements TweenCallback {
    final EnchantResultCallback parent;

    ConsumeSlotsCallback(EnchantResultCallback parent) {
        this.parent = parent;
    }
    @Override public void onEvent(int type, BaseTween<?> source) {
        Iterator iterator = this.parent.panel.screen.stars.iterator();
        while(iterator.hasNext()){
            EnchantingStar star = (EnchantingStar)iterator.next();
            star.restartFlash();
        }
    }
}
