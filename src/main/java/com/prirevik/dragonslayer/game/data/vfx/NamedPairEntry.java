/*
 * Describes an effect entry with a name, a label and a rotation mode held by NameSource, reporting
 * only the name through getNames.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.effect.RotationMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class NamedPairEntry extends NameSource {
    public static final RotationMode defaultMode = RotationMode.NONE;
    public final String label;
    public final String name;

    /**
     * Uses defaultMode, which is RotationMode.NONE.
     */
    public NamedPairEntry(String str, String str2) {
        this(str, str2, defaultMode);
    }

    public NamedPairEntry(String str, String str2, RotationMode effectType) {
        super(effectType);
        // The first constructor argument becomes name and the second becomes label.
        this.name = str;
        this.label = str2;
    }

    @Override
    public Collection<String> getNames() {
        // A new one-element list is built on each call, so the label is never reported and callers
        // can change the result without touching the entry.
        List<String> arrayList = new ArrayList<>(1);
        arrayList.add(this.name);
        return arrayList;
    }
}
