/*
 * ShaderProgram that sets u_renderType from a RenderType and, only when built with
 * alphaAtlasEnabled, sets u_alphaAtlasDisable to 1 or 0.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.graphics.glutils.ShaderProgram;

public class GameShaderProgram extends ShaderProgram {

    private boolean alphaAtlasEnabled;

    public GameShaderProgram(String vertexShader, String fragmentShader, boolean alphaAtlasEnabled) {
        super(vertexShader, fragmentShader);

        this.alphaAtlasEnabled = alphaAtlasEnabled;
    }

    /**
     * Like any setUniformf call, this takes effect only while this program is bound.
     */
    public void setRenderType(RenderType type) {
        this.setUniformf("u_renderType", type.getValue());
    }

    public void setAlphaAtlasDisabled(boolean disabled) {
        // Without alpha atlas support, the call sets nothing.
        if(this.alphaAtlasEnabled) {
            this.setUniformf("u_alphaAtlasDisable", disabled ? 1 : 0);
        }
    }
}
