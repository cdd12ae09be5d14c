package com.prirevik.common.text.label;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.MathUtils;

/**
 * Shader with a threshold band around 0.5.
 * The shaders should have "u_lower" and "u_upper" uniforms for setting
 * the lower and upper threshold bounds, respectively.
 *
 */
public class ThresholdShader extends ShaderProgram {

    /**
     * Fails fast with the compile log instead of returning an unusable shader.
     */
    public ThresholdShader(FileHandle vertexShader, FileHandle fragShader) {
        super(vertexShader, fragShader);
        if (!this.isCompiled())
            throw new RuntimeException("Shader compilation failed:\n" + getLog());
    }

    /**
     * @param scaledSmoothing Width of the band, clamped to [0, 1]; half of it lies on
     * each side of 0.5.
     */
    public void setThreshold(float scaledSmoothing) {
        // correlates smoothing to our shader's upper and lower bounds
        float threshold = MathUtils.clamp(scaledSmoothing, 0, 1) * 0.5f;
        this.setUniformf("u_lower", 0.5f - threshold);
        this.setUniformf("u_upper", 0.5f + threshold);
    }

}
