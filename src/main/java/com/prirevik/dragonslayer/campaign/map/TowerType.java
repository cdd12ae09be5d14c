package com.prirevik.dragonslayer.campaign.map;

/**
 * HORN and SWORD share the intact tower asset, while FLAG uses the crumbly one.
 */
public enum TowerType {
    HORN("base/intact_tower", .55f, 1F, .2f),
    SWORD("base/intact_tower", .55f, 1F, .2f),
    FLAG("base/crumbly_tower", .55f, 1F, .2f);

    public String assetPath;
    public float statOne;
    public float statTwo;
    
    public float statThree;

    /**
     * The argument order differs from the field order. The second argument goes to statOne and the
     * first to statTwo, so every constant has statOne 1, statTwo .55 and statThree .2.
     */
    private TowerType(String file, float scale2, float scale, float y) {
        this.assetPath = file;
        this.statOne = scale;
        this.statTwo = scale2;
        statThree = y;
    }
}
