/*
 * Tween callback that plays the gear-into-frame sound when it fires; the equip feedback schedules
 * it at 0.8 seconds, as the card's move reaches the slot.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.TweenCallback;

class PlayGearSoundOnEnd implements TweenCallback {
    final EquipFeedbackCallback callback;

    PlayGearSoundOnEnd(EquipFeedbackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onEvent(int arg0, BaseTween<?> arg1) {
        AppHolder.app.getSoundManager().playSound(SoundEvent.gear_into_frame.getAssetPath());
    }
}
