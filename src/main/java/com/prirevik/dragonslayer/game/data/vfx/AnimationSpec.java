/*
 * Immutable description of one animation to play: its name, skin, playback speed and libGDX play
 * mode, with a rotation mode handed to the NameSource superclass. Its name list holds only the
 * animation name.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.prirevik.dragonslayer.effect.RotationMode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AnimationSpec extends NameSource {
    /**
     * Alias of RotationMode.NONE, reachable through this class.
     */
    public static final RotationMode NONE = RotationMode.NONE;

    public final String animationName;
    public final String skinName;
    public final float speed;
    public final PlayMode playMode;

    public AnimationSpec(String animationName, String skinName, RotationMode effectType, float speed, PlayMode mode) {
        super(effectType);
        this.animationName = animationName;
        this.skinName = skinName;
        this.speed = speed;
        this.playMode = mode;
    }

    public AnimationSpec(String animNameForAllSkins, String skinName, RotationMode effectType, float speed) {
        // Defaults the play mode to PlayMode.NORMAL, which in libGDX plays the frames once without
        // looping.
        this(animNameForAllSkins, skinName, effectType, speed, PlayMode.NORMAL);
    }

    @Override
    public Collection<String> getNames() {
        // Each call builds a fresh one-slot list, so a caller that edits it never changes this
        // spec; skinName is not included.
        List<String> nameList = new ArrayList<>(1);
        nameList.add(animationName);
        return nameList;
    }

}
