/*
 * Maps a unit type to a head bone name and two bounds. AnimationTestScreen rotates that bone and
 * maps mouse height into the range between the bounds. For types not in the map, the getters
 * return null for the bone and 0 for each bound.
 */
package com.prirevik.dragonslayer.animtool;

import com.prirevik.dragonslayer.arena.UnitType;

import java.util.HashMap;
import java.util.Map;

public class HeadInfo {
    
    /**
     * Two entries are added when the class loads; the map itself is public and can be changed.
     */
    public final static Map<UnitType, HeadInfo> byUnitType = new HashMap<>();
    static {
        byUnitType.put(UnitType.NINJA_DWARF, new HeadInfo("head01", 245f, 360));
        byUnitType.put(UnitType.POLEMASTER, new HeadInfo("head", 225f, 300f));
    }

    public final String headBone;
    /**
     * headX is the bound reached with the mouse at the bottom of the screen, and headY the one
     * reached at the top.
     */
    public final float headX;
    public final float headY;

    public HeadInfo(String headBone, float headX, float headY) {
        this.headBone = headBone;
        this.headX = headX;
        this.headY = headY;
    }
    
    public static String getHeadBone(UnitType u) {
        HeadInfo info = byUnitType.get(u);
        if (info == null) {
            return null;
        } else {
            return info.headBone;
        }
    }
    
    public static float getHeadX(UnitType u) {
        HeadInfo info = byUnitType.get(u);
        if (info == null) {
            return 0;
        } else {
            return info.headX;
        }
    }
    
    public static float getHeadY(UnitType u) {
        HeadInfo info = byUnitType.get(u);
        if (info == null) {
            return 0;
        } else {
            return info.headY;
        }
    }
}
