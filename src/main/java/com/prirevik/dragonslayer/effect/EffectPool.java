/*
 * Turns a set of EffectKeys into one bit per key, then compiles and caches one shader variant for
 * each distinct bit set. bitfieldOf and combinedBitfield build the long that obtain uses both as
 * the cache key and as the list of defines, so equal key sets always share one program. The map
 * has no removal, so a program stays cached once built.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.LongMap;

/**
 * Builds and keeps one GameShaderProgram per bitfield of EffectKeys. Every variant is compiled
 * from shaders/effect-vs.glsl and shaders/effect-fs.glsl, with a "#define KEY" line for each key
 * set in the bitfield.
 */
public class EffectPool {

    private final LongMap<GameShaderProgram> programs = new LongMap<GameShaderProgram>();

    public static long bitfieldOf(EffectKey key) {
        // The bit position is the key's ordinal, so reordering EffectKey constants changes every
        // bitfield. A long shift uses only the low six bits of its count, so only the first 64
        // keys get distinct bits.
        return 1L << key.ordinal();
    }

    public static long combinedBitfield(EffectKey key1, EffectKey key2) {
        return bitfieldOf(key1) | bitfieldOf(key2);
    }

    /**
     * Returns the variant for the bitfield, compiling it on first use. A failed compile is
     * returned as is; callers check isCompiled().
     */
    public GameShaderProgram obtain(long bitfield) {
        GameShaderProgram program = programs.get(bitfield);
        if (program == null) {
            StringBuilder defines = new StringBuilder();
            for (EffectKey key : EffectKey.values()) {
                // Defines follow enum order, not call order. Keys at ordinals 0 and 2 give
                // bitfield 1 | 4 = 5 and two define lines, with the ordinal-0 key first.
                if ((bitfield & bitfieldOf(key)) != 0) {
                    defines.append("#define ").append(key.name()).append('\n');
                }
            }
            String vertex = Gdx.files.internal("shaders/effect-vs.glsl").readString();
            String fragment = Gdx.files.internal("shaders/effect-fs.glsl").readString();
            program = new GameShaderProgram(defines + vertex, defines + fragment,
                    (bitfield & bitfieldOf(EffectKey.ALPHA_ATLAS)) != 0);
            // A failed compile is cached too, so later calls for this bitfield return it without
            // compiling again.
            programs.put(bitfield, program);
        }
        return program;
    }
}
