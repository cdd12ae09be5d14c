package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.effect.RotationMode;
import java.util.Collection;

/**
 * Pairs an effect type with the names it applies to; subclasses supply the names.
 */
public abstract class NameSource {
    public final RotationMode data;

    public NameSource(RotationMode data) {
        this.data = data;
    }

    public abstract Collection<String> getNames();
}
