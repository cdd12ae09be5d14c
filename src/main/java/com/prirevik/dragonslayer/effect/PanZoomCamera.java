/*
 * Orthographic camera driven by gesture callbacks: pinch and scroll change zoom within
 * minZoom..maxZoom, pan and fling move it, and update applies fling momentum and shake before the
 * matrices are rebuilt. startZoom is captured on touchDown so that a pinch scales from the zoom at
 * the start of the gesture, and lastGestureTime lets fling ignore the flick that ends a pinch or
 * scroll. Every movement ends in clampPosition, which pins the position to the origin while
 * lockedToOrigin is set.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.prirevik.dragonslayer.enummap.Pools2;
import com.prirevik.gesture.GestureScrollListener;

public class PanZoomCamera extends OrthographicCamera implements GestureScrollListener {

    private float startZoom;
    private float flingVelocityX=0, flingVelocityY=0;
    /**
     * Time of the last pinch or scroll in milliseconds; fling ignores velocities within 300 ms of
     * it.
     */
    private long lastGestureTime=0;
    protected float maxZoom=1f, minZoom=1f;
    protected float centerX=0;
    protected float centerY=0;
    /**
     * Recomputed in each update as 1% of the larger viewport side.
     */
    private float panScale=100f;
    private float shakeAmplitude=0f;
    private Vector2 lastOffset = new Vector2();
    private Vector2 currentOffset = new Vector2();
    private float shakeTime=0;
    private boolean lockedToOrigin = true; //keeps the camera at the origin

    public PanZoomCamera (float viewportWidth, float viewportHeight) {
        super(viewportWidth, viewportHeight);
        startZoom = zoom;
        // Starts at the origin because lockedToOrigin starts true.
        clampPosition();
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        startZoom = zoom;
        flingVelocityX=0;
        flingVelocityY=0;
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float flingVelocityX, float flingVelocityY, int button) {
        // Velocity is scaled by zoom/minZoom; for example, zoom 2 with minZoom 1 doubles it, so a
        // zoomed-out view flings farther.
        if ((lastGestureTime+300)< System.currentTimeMillis()) {
            float scale = zoom/minZoom;
            this.flingVelocityX = flingVelocityX*scale;
            this.flingVelocityY = flingVelocityY*scale;
        }
        return false;
    }

    @Override
    public boolean pan (float x, float y, float deltaX, float deltaY) {
        // x is negated so the content follows the finger, while y is not, because screen y grows
        // downward; at zoom 2, a 10-pixel drag moves 20 world units.
        translate(-deltaX*zoom, deltaY*zoom); //scaled relative to zoom
        clampPosition();
        return false;
    }

    protected void clampPosition() {
        // Pan, panStop, pinch, scroll and update all finish here, so while the flag is set their
        // position changes end at the origin.
        if(lockedToOrigin) {
            // Keep the viewport always at the origin
            position.x = 0;
            position.y = 0;
        }
    }

    @Override
    public boolean panStop (float x, float y, int pointer, int button) {
        clampPosition();
        return false;
    }

    @Override
    public boolean zoom (float initialDistance, float distance) {
        return false;
    }

    @Override
    public boolean pinch (Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
        // Ratio of the starting finger distance to the current one. Spreading the fingers from 200
        // to 400 pixels gives 0.5, which halves startZoom (zooming in) before the clamp to
        // minZoom..maxZoom.
        float ratio = initialPointer1.dst(initialPointer2) / pointer1.dst(pointer2);
        zoom = startZoom * ratio;
        zoom = Math.min(maxZoom, startZoom * ratio);
        zoom = Math.max(minZoom, zoom);
        // Stops fling momentum and stamps the gesture time so that the release is not taken as a
        // fling.
        flingVelocityX=0;
        flingVelocityY=0;
        lastGestureTime=System.currentTimeMillis();
        clampPosition();
        return false;
    }

    @Override
    public void pinchStop () {
    }

    @Override
    public boolean scrolled (float amountX, float amountY) {
        // Each scroll unit changes zoom by a third; amountY 3 adds 1 before the clamp.
        zoom += amountY/3.0f;
        zoom = MathUtils.clamp(zoom, minZoom, maxZoom);
        flingVelocityX=0;
        flingVelocityY=0;
        lastGestureTime=System.currentTimeMillis();
        clampPosition();
        return false;
    }

    //set point that's farthest zoomed out at and set zoomed in
    public void setWorldSize(float width, float height) {
        // Fits the world width into the viewport: a world 1600 wide with a viewport 800 wide gives
        // zoom 2. Min and max both become that value, so later pinches and scrolls clamp back to
        // it.
        float portWidth = viewportWidth;
        maxZoom = width/portWidth;
        minZoom = maxZoom;
        zoom = width/portWidth;
        centerX = width/ 2;
        centerY = height / 2;
    }

    @Override
    public void update () {

        float dt = Gdx.graphics.getDeltaTime();
        panScale = 0.01f * Math.max(viewportWidth,viewportHeight);
        if(currentOffset == null) {
            currentOffset = new Vector2();
        }
        if(lastOffset == null) {
            lastOffset = new Vector2();
        }

        // Momentum applies only while no finger is down. Each frame, velocity is multiplied by 1 -
        // 5*dt, about 0.92 at 60 fps, and x is negated to match pan.
        if (!Gdx.input.isTouched()) {
            float deceleration = 5f;
            float deceleration2 = 5f;
            position.x += (flingVelocityX*-1f)* dt;
            position.y += (flingVelocityY)* dt;
            deceleration = 1f - deceleration*dt;
            deceleration2 = 1f - deceleration2*dt;
            flingVelocityX *= deceleration;
            flingVelocityY *= deceleration2;
        }

        // The amplitude shrinks by 2*panScale*zoom per second down to 0; an 800 by 480 viewport at
        // zoom 1 loses 16 units a second. Only the change from last frame's offset is added, so
        // the position carries exactly the current offset on top of other motion.
        if(shakeAmplitude>0) {
            float scale = panScale*zoom;
            shakeAmplitude -= scale*dt / 0.5f;
            shakeAmplitude = Math.max(0, shakeAmplitude);
            shakeTime += dt;
            lastOffset.set(currentOffset);
            currentOffset.set(shakeAmplitude*(MathUtils.cos(62.831856f*shakeTime)),shakeAmplitude*(MathUtils.cos(47.12389f*shakeTime)));
            Vector2 delta = Pools2.obtainVector2();
            delta.set(currentOffset).sub(lastOffset);
            position.add(delta.x, delta.y, 0);
            Pools2.freeVector2(delta);
        }

        // Clamping comes before super.update so that the matrices are built from the final
        // position.
        this.clampPosition();
        super.update();
    }

}
