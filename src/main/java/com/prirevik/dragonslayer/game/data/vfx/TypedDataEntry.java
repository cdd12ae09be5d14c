package com.prirevik.dragonslayer.game.data.vfx;

import com.prirevik.dragonslayer.effect.EffectType;
import com.prirevik.dragonslayer.effect.actor.ActorType;

public class TypedDataEntry extends NamedPairEntry {
    public final ActorType type;

    /**
     * Defaults the effect type to EffectType.NONE, matching NamedPairEntry's default mode.
     */
    public TypedDataEntry(String str, String str2, ActorType actorType) {
        this(str, str2, EffectType.NONE, actorType);
    }

    /**
     * The first string becomes the inherited name and the second the label.
     */
    public TypedDataEntry(String str, String str2, EffectType effectType, ActorType actorType) {
        super(str, str2, effectType);
        this.type = actorType;
    }
}
