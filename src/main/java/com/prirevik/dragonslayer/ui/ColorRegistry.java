/*
 * Fills the libGDX Colors registry with the named colors the UI looks up by key, such as "white",
 * "vip" and "bright_blue". CommonColors, UiFactory and markup color tags in label text read these
 * names, so registerColors has to run before any of them look a key up.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;

/**
 * Registers the named colors used by the UI.
 */
public final class ColorRegistry {

    /**
     * Each int goes to libGDX's Color(int) constructor, which reads it as one packed RGBA8888
     * value. Colors.put replaces any earlier entry with the same key, so calling this again resets
     * these names to the values below.
     */
    public static void registerColors() {
        Colors.put("white", new Color(-1));
        Colors.put("black", new Color(255));
        
        Colors.put("soft_blue", new Color(-2116949505));
        Colors.put("soft_purple", new Color(-694225665));
        Colors.put("soft_orange", new Color(-205754881));
        Colors.put("soft_red", new Color(-413511681));
        
        // Several keys share one value, for example "quest" and "bright_blue", or "soft_orange",
        // "vip" and "campaign_heading_gold", yet each gets its own Color instance.
        Colors.put("quest", new Color(13959167));
        Colors.put("item", new Color(16721663));
        Colors.put("gem", new Color(12255231));
        Colors.put("pink", new Color(-9849601));
        Colors.put("bright_blue", new Color(13959167));
        Colors.put("bright_green", new Color(16724223));
        
        Colors.put("red", new Color(-16776961));
        Colors.put("attack_health_red", new Color(-162442497));
        Colors.put("green", new Color(267391487));
        Colors.put("attack_health_green", new Color(-840019201));
        Colors.put("blue", new Color(293911807));
        Colors.put("purple", new Color(-1773153793));
        Colors.put("yellow", new Color(-65281));
        Colors.put("yellow_pow", new Color(-271306753));
        Colors.put("orange", new Color(-7864065));
        Colors.put("cyan", new Color(13434879));
        
        Colors.put("vip", new Color(-205754881));
        Colors.put("gray", new Color(-2004317953));
        Colors.put("gray_blue", new Color(-1951018497));
        Colors.put("med_blue", new Color(-2049445889));
        
        Colors.put("progress_battle_green", new Color(486490623));
        Colors.put("progress_soul_stones", new Color(1100873215));
        Colors.put("progress_experience", new Color(-251002881));
        Colors.put("progress_vip", new Color(-4257281));
        Colors.put("main_dim", new Color(1886284287));
        Colors.put("main_lit", new Color(-3587841));
        
        Colors.put("campaign_heading_gold", new Color(-205754881));
        Colors.put("tut_gold", new Color(-3407361));
    }
}
