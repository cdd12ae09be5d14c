package com.prirevik.dragonslayer.campaign.map;

/**
 * HORN and SWORD share the intact tower asset, while FLAG uses the crumbly one.
 */
public enum TowerType {
    HORN("base/intact_tower", .55f, 1F, .2f),
    SWORD("base/intact_tower", .55f, 1F, .2f),
    FLAG("base/crumbly_tower", .55f, 1F, .2f);

    public String imagePath;
    public float heightRatio;
    public float widthRatio;
    
    public float offsetX;

    /**
     * The argument order differs from the field order. The third argument goes to heightRatio and
     * the second to widthRatio, so every constant has heightRatio 1, widthRatio .55 and offsetX .2.
     */
    private TowerType(String file, float scale2, float scale, float y) {
        this.imagePath = file;
        this.heightRatio = scale;
        this.widthRatio = scale2;
        offsetX = y;
    }
}
