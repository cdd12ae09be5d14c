package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;

/**
 * Tween callback that plays the gear sound as the card lands in the slot.
 */
class PlayGearSoundOnEnd implements a.a.m {
    final EquipFeedbackCallback callback;

    PlayGearSoundOnEnd(EquipFeedbackCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(int arg0, a.a.a_2<?> arg1) {
        AppHolder.getSoundManager().play(SoundEvent.gear_into_frame.getAssetPath());
    }
}
