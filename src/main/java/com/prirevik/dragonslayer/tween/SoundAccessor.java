/*
 * Lets the tween engine change the volume of a sound that is already playing, identified by its
 * sound object and play id.
 */
package com.prirevik.dragonslayer.tween;

import aurelienribon.tweenengine.TweenAccessor;
import com.prirevik.dragonslayer.enummap.SoundInstance;

/**
 * Tweens the volume of a playing sound, as its fade-out does.
 */
public class SoundAccessor implements TweenAccessor<SoundInstance> {
    public static final int VOLUME = 1;

    @Override
    public int getValues(SoundInstance target, int tweenType, float[] returnValues) {
        switch (tweenType) {
            case VOLUME:
                returnValues[0] = target.volume;
                return 1;
            default:
                assert false;
                return -1;
        }
    }

    @Override
    public void setValues(SoundInstance target, int tweenType, float[] newValues) {
        switch (tweenType) {
            case VOLUME:
                // The volume field is kept as the copy that getValues reads, because a libGDX
                // Sound cannot report an instance's volume, and setVolume then applies the value
                // to the playing instance.
                target.volume = newValues[0];
                target.sound.setVolume(target.soundId, target.volume);
                break;
            default:
                assert false;
        }
    }
}
