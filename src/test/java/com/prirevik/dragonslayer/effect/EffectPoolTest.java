/*
 * Starts the Android launcher under Robolectric and shows a 320×240 surface, then reads the
 * running GameContext and asks its asset manager for every effect program the pool can build. It
 * also builds the standalone shader files directly. Compile failures are gathered as strings and
 * compared once with an empty list at the end, so a single run reports every broken program with
 * its log instead of stopping at the first. The uniform setters are called only after bind, since
 * the uniforms go to the bound program.
 */
package com.prirevik.dragonslayer.effect;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.prirevik.common.text.label.ThresholdShader;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.android.AndroidLauncher;
import com.prirevik.dragonslayer.device.Phone;
import com.prirevik.dragonslayer.ui.OutlineShader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every shader of the game compiles on the GPU stand-in: the game's own start compiles the ones it
 * needs at once, then every variant of the effect pool and each shader file is compiled and given
 * the uniforms the code sets.
 */
@RunWith(RobolectricTestRunner.class)
public class EffectPoolTest {

    @Test
    public void everyShaderCompiles() throws Exception {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        // The listener is read from Gdx.app only after the activity is set up and the surface
        // shown.
        Phone.showSurface(320, 240);
        GameContext game = (GameContext) Gdx.app.getApplicationListener();

        List<String> failed = new ArrayList<String>();
        // Each bit of the counter selects one EffectKey, so counting from 0 to 2^n − 1 visits
        // every subset once. With three keys that is bitfields 0 to 7.
        for (long bitfield = 0; bitfield < 1L << EffectKey.values().length; bitfield++) {
            GameShaderProgram program = game.getAssetManager().obtainEffect(bitfield);
            if (!program.isCompiled()) failed.add("effect " + bitfield + ": " + program.getLog());
        }
        // The loop above checks only isCompiled. These two programs are bound and given the
        // uniforms the code sets, which reaches the setters themselves.
        GameShaderProgram atlas = game.getAssetManager().obtainEffect(EffectKey.ALPHA_ATLAS, EffectKey.RENDER_TYPE);
        atlas.bind();
        atlas.setRenderType(RenderType.DESATURATED);
        atlas.setAlphaAtlasDisabled(true);
        GameShaderProgram darken = game.getAssetManager().obtainEffect(EffectKey.ALPHA_ATLAS, EffectKey.DARKEN);
        darken.bind();
        darken.setUniformf("u_darkenAlpha", 0.5f);

        // Built from the files rather than from the pool. A failed compile goes into the same list
        // with its log.
        ShaderProgram iris = new ShaderProgram(Gdx.files.internal("shaders/iris-vs.glsl"), Gdx.files.internal("shaders/iris-fs.glsl"));
        if (!iris.isCompiled()) failed.add("iris: " + iris.getLog());
        ThresholdShader text = new ThresholdShader(Gdx.files.internal("shaders/distancefield-vs.glsl"), Gdx.files.internal("shaders/distancefield-fs.glsl"));
        text.bind();
        text.setThreshold(0.2f);
        // Uses the same vertex file as the text shader, paired with the drop-shadow fragment file
        // through OutlineShader.
        ThresholdShader shadow = new OutlineShader(Gdx.files.internal("shaders/distancefield-vs.glsl"),
                Gdx.files.internal("shaders/distancefield_dropshadow-fs.glsl"));
        shadow.bind();
        shadow.setThreshold(0.2f);
        // Comparing the list's text with "[]" puts every failure and its log into the assertion
        // message.
        assertEquals("shaders that fail", "[]", failed.toString());
    }
}
