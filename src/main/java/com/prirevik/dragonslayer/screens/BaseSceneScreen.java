/*
 * Runs a scene on top of the base screen lifecycle. create builds a RepresentationManager from the
 * game's shared renderer state, the root group and the skin. Each updateStage hands the subclass
 * camera and the model's combat chapter to that state before advancing the scene, and each render
 * draws the scene after the base render step. Creation is reported as asynchronous, so the state
 * stays CREATING after create returns.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.OrthographicCamera;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.effect.SceneRenderer;
import com.prirevik.dragonslayer.effect.RepresentationManager;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.gesture.ListenerGestureDetector;
import com.prirevik.gesture.GestureScrollListener;

/**
 * Base screen for screens that show a scene through their own camera. Creation sets the
 * state to CREATING and builds the scene renderer; the scene is updated and rendered
 * every frame.
 */
public abstract class BaseSceneScreen extends BaseScreen2 {
    /**
     * Must be set before the first updateStage, which reads its combat chapter.
     */
    protected SceneModel model;
    protected RepresentationManager sceneRenderer;
    protected SceneRenderer sceneState;

    public BaseSceneScreen(String screenName) {
        super(screenName);
    }

    @Override
    public void create() {
        super.create();
        // Runs after super.create, which leaves the state alone because createsAsynchronously
        // returns true here.
        state = ScreenLoadState.CREATING;
        
        sceneState = game.getRenderers();
        sceneRenderer = new RepresentationManager(this.assetManager, sceneState, rootGroup, assets);
    }

    @Override
    public void updateStage(float delta) {
        PerfStats.begin("BaseSceneScreen.update");
        super.updateStage(delta);
        // The camera is updated before it is handed on, so the renderer state gets this frame's
        // matrices.
        getCamera().update();
        sceneState.setCamera(getCamera());
        sceneState.setLevel(model.getCombatChapter());
        updateScene(delta);
        PerfStats.end("BaseSceneScreen.update");
    }

    protected void updateScene(float delta) {
        // The same frame delta is passed for both time arguments.
        sceneRenderer.update(this.sceneState, delta, delta);
    }

    @Override
    public void render(float delta) {
        PerfStats.begin("BaseSceneScreen.render");
        super.render(delta);
        sceneRenderer.render(this.sceneState);
        PerfStats.end("BaseSceneScreen.render");
    }

    public static ListenerGestureDetector createGestureDetector(GestureScrollListener callback) {
        return new ListenerGestureDetector(UiUtils.scaleDp(10.0f), 0.4f, 0.5f, 0.15f, callback);
    }

    @Override
    protected boolean createsAsynchronously() {
        return true;
    }

    public SceneModel getModel() {
        return this.model;
    }

    @Override
    public void dispose() {
        super.dispose();
        sceneRenderer.dispose();
        AppHolder.app.getSoundManager().stopAllSounds();
    }

    protected abstract OrthographicCamera getCamera();
}
