/*
 * Forwards every Spine animation event for its unit to AnimationSounds.playAudioEvent, which acts
 * only on play_audio events. The other callbacks are inherited from AnimationStateAdapter.
 */
package com.prirevik.dragonslayer.game.data.sound;

import com.esotericsoftware.spine.AnimationState.TrackEntry;
import com.esotericsoftware.spine.AnimationState.AnimationStateAdapter;
import com.esotericsoftware.spine.Event;
import com.prirevik.dragonslayer.game.entity.UnitActor;

final class DefaultSoundListener extends AnimationStateAdapter {
    final UnitActor unit;

    DefaultSoundListener(UnitActor unit) {
        this.unit = unit;
    }

    @Override
    public void event(TrackEntry trackEntry, Event event) {
        AnimationSounds.playAudioEvent(unit, event);
    }
}
