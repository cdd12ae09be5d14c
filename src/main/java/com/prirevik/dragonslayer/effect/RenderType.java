package com.prirevik.dragonslayer.effect;

/**
 * A data type for passing rendering info to the shader.
 */
public enum RenderType {
    /**
     * Normal
     */
    NORMAL(0f),

    /**
     * Desaturated
     */
    DESATURATED(1f),

    /**
     * Brightened
     */
    BRIGHTEN(2f)
    ;

    private float value;
    private RenderType(float value) {
        this.value = value;
    }

    public float getValue() {
        return this.value;
    }
}
