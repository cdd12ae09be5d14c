/*
 * Extends the name-and-label entry with a Region, which the inherited getNames does not report.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.effect.actor.Region;

public class TypedDataEntry extends NamedPairEntry {
    public final Region type;

    /**
     * Defaults the effect type to RotationMode.NONE, matching NamedPairEntry's default mode.
     */
    public TypedDataEntry(String str, String str2, Region actorType) {
        this(str, str2, RotationMode.NONE, actorType);
    }

    /**
     * This overload takes the rotation mode before the region; the names map as in NamedPairEntry,
     * first to name and second to label.
     */
    public TypedDataEntry(String str, String str2, RotationMode effectType, Region actorType) {
        super(str, str2, effectType);
        this.type = actorType;
    }
}
