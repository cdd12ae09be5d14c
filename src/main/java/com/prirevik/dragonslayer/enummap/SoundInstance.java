/*
 * Pooled record of one playing sound and its play id; reset clears all four fields when the
 * instance returns to the pool.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.Pool;

public class SoundInstance implements Pool.Poolable {
    public Sound sound;
    public long soundId;
    public float volume;
    public boolean fadingOut;
    
    @Override
    public void reset() {
        this.sound = null;
        this.soundId = 0;
        this.volume = 0;
        this.fadingOut = false;
    }
}
