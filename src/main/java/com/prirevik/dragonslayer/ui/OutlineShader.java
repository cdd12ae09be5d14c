/*
 * Threshold shader that turns one threshold into lower and upper edge-band uniforms and a shadow
 * level.
 */
package com.prirevik.dragonslayer.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.prirevik.common.text.label.ThresholdShader;

public class OutlineShader extends ThresholdShader {

    public OutlineShader(FileHandle vert, FileHandle frag) {
        super(vert, frag);
    }

    @Override
    public void setThreshold(float threshold) {
        threshold = MathUtils.clamp(threshold, 0f, 1f);
        threshold *= 0.5f; // half-width of the edge band around 0.5

        float lowerThreshold = 0.5f - threshold;
        float upperThreshold = 0.5f + threshold;
        // With an input of 0.4, the half-width is 0.2, the band runs from 0.3 to 0.7, and the
        // shadow is max(0, 0.3 - 0.8 * 0.3) = 0.06. An input of 1 gives a band from 0 to 1 and a
        // shadow of 0.
        float shadowOpacity = Math.max(0, lowerThreshold - (1 - threshold) * 0.3f);

        setUniformf("u_lower", lowerThreshold);
        setUniformf("u_upper", upperThreshold);
        setUniformf("u_outlineShadowLower", shadowOpacity);
    }

}
