/*
 * Keeps a static reference to the running GameContext, taken from libGDX's application listener.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;

public class AppHolder {
    public static GameContext app;

    public static void captureListener() {
        app = (GameContext) Gdx.app.getApplicationListener();
    }
}
