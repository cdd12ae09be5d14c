/*
 * Records user activity for the screen manager. Each touch or key press stamps the manager's
 * last-touch time and, when a render throttle exists, marks an interaction on it. A touch on an
 * opaque screen also hides the on-screen keyboard and clears keyboard focus if the touch misses
 * the focused actor. Both handlers return false, so the event still reaches the stage and the
 * later processors in the multiplexer.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.screens.BaseScreen2;

class ActivityInputAdapter extends InputAdapter {
    final ScreenManager manager;
    private Vector2 touchPoint = new Vector2();

    ActivityInputAdapter(ScreenManager screenManager) {
        this.manager = screenManager;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        manager.lastTouchTime = System.currentTimeMillis();
        
        if (AppHolder.app.getRenderThrottle() != null)
            AppHolder.app.getRenderThrottle().markInteraction();

        BaseScreen2 currentScreen = manager.getCurrentScreen();
        if (currentScreen != null && currentScreen.isOpaque()) {
            Gdx.input.setOnscreenKeyboardVisible(false);
            Actor actor = manager.game.getStage().getKeyboardFocus();
            
            if(actor != null) {
                // Flips Y because screen touch coordinates grow downward while stage coordinates
                // grow upward; the point is then made local so the hit test uses the focused
                // actor's own space.
                touchPoint.set(screenX, manager.stage.getHeight() - screenY);
                actor.stageToLocalCoordinates(touchPoint);
                if(manager.game.getStage().getKeyboardFocus().hit(touchPoint.x, touchPoint.y, false) == null) {
                    manager.game.getStage().setKeyboardFocus(null);
                }
            }
        }
        return false;
    }
    
    @Override
    public boolean keyDown(int keycode) {
        manager.lastTouchTime = System.currentTimeMillis();
        
        if (AppHolder.app.getRenderThrottle() != null)
            AppHolder.app.getRenderThrottle().markInteraction();
        return false;
    }    
}
