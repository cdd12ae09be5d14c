/*
 * Abstract base pairing a fixed RotationMode, set at construction, with a collection of names each
 * subclass supplies.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.effect.RotationMode;
import java.util.Collection;

public abstract class NameSource {
    public final RotationMode renderMode;

    public NameSource(RotationMode data) {
        this.renderMode = data;
    }

    public abstract Collection<String> getNames();
}
