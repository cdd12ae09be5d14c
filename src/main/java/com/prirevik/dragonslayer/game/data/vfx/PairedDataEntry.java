/*
 * Holds two effect names and a scale together with a rotation mode, and reports both names through
 * getNames.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.effect.RotationMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class PairedDataEntry extends NameSource {
    public final String primaryName;
    public final String secondaryName;
    public final float scale;

    /**
     * Defaults the effect type to RotationMode.MIRROR_ONLY, unlike NamedPairEntry, which defaults to
     * NONE.
     */
    public PairedDataEntry(String str, String str2, float f) {
        this(str, str2, f, RotationMode.MIRROR_ONLY);
    }

    /**
     * Stores its arguments unchanged; scale is not checked, so zero or negative values pass
     * through.
     */
    public PairedDataEntry(String str, String str2, float f, RotationMode effectType) {
        super(effectType);
        this.primaryName = str;
        this.secondaryName = str2;
        this.scale = f;
    }

    @Override
    public Collection<String> getNames() {
        // A new two-element list is built on each call, with primary before secondary; scale is
        // not part of it.
        List<String> arrayList = new ArrayList<>(2);
        arrayList.add(this.primaryName);
        arrayList.add(this.secondaryName);
        return arrayList;
    }
}
