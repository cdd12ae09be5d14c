/*
 * Daemon thread that turns the graphics backend's continuous rendering off after 15 seconds
 * without activity and then requests frames itself at a reduced rate. markActive or
 * markInteraction resets the idle clock and turns continuous rendering back on.
 * setContinuousRendering refuses to leave continuous mode while canIdle says no, as during a
 * tutorial intro or when the current screen isn't idle. The loop reads the timestamp and mode flag
 * that the mark methods write.
 */
package com.prirevik.dragonslayer.effect;

import com.badlogic.gdx.Gdx;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;

import java.util.concurrent.TimeUnit;

/**
 * Background thread that leaves continuous rendering after a period without activity
 * and then requests frames at a reduced rate.
 */
public class ContinuousRenderThrottle extends Thread
{
    private static final long IDLE_TIMEOUT_MS = TimeUnit.SECONDS.toMillis( 15L );
    private long lastActivityTime;
    private boolean continuousRendering;
    
    public ContinuousRenderThrottle()
    {
        this.lastActivityTime = 0L;
        this.continuousRendering = true;
        this.lastActivityTime = System.currentTimeMillis();
        // As a daemon thread it never keeps the application from exiting.
        this.setDaemon( true );
    }
    
    @Override
    public void run()
    {
        while ( true )
        {
            // Example: last activity 16000 ms ago exceeds the 15000 ms timeout, so each pass tries
            // to leave continuous mode until canIdle allows it.
            if (System.currentTimeMillis() - lastActivityTime > IDLE_TIMEOUT_MS)
                this.setContinuousRendering(false);
            // In request mode a frame is requested on each pass, so the sleep below sets the frame
            // rate: 70 ms while the screen animates (about 14 frames per second), otherwise one
            // frame per second.
            if ( !continuousRendering )
                Gdx.graphics.requestRendering();
            try
            {
                sleep( continuousRendering ? 1000L : getFrameDelay() );
            }
            catch ( InterruptedException e )
            {
                // An interrupt only prints the trace, and the loop carries on.
                e.printStackTrace();
            }
        }
    }
    
    public void markActive()
    {
        lastActivityTime = System.currentTimeMillis();
        this.setContinuousRendering( true );
    }
    
    public void markInteraction()
    {
        lastActivityTime = System.currentTimeMillis();
        this.setContinuousRendering( true );
    }
    
    /**
     * Switches between continuous rendering and rendering on request only.
     * Leaving continuous rendering only happens when {@link #canIdle()} allows it.
     * @param shouldRenderContinuously
     */
    public void setContinuousRendering( boolean shouldRenderContinuously )
    {
        // Does nothing if the mode is unchanged, or when switching off while canIdle refuses;
        // switching back on is always allowed.
        if ( shouldRenderContinuously == this.continuousRendering || (!shouldRenderContinuously && !this.canIdle() ) )
            return;
        this.continuousRendering = shouldRenderContinuously;
        Gdx.graphics.setContinuousRendering( shouldRenderContinuously );
    }

    private int getFrameDelay()
    {
        // The app, the screen manager and the current screen are each null-checked, and any
        // missing one gives the slow 1000 ms delay.
        return ( AppHolder.app != null && AppHolder.app.getScreenManager() != null
                && AppHolder.app.getScreenManager().getCurrentScreen() != null
                && AppHolder.app.getScreenManager().getCurrentScreen().isAnimating() ) ? 70 : 1000;
    }
    
    private boolean canIdle()
    {
        // When a tutorial state exists and its intro is active, idling is refused.
        if ( AppHolder.app != null && AppHolder.app.getPlayerState() != null
                && TutorialHelper.isIntroActive(AppHolder.app.getPlayerState()) )
            return false;
        // Idling is allowed when there is no app, screen manager or current screen.
        return ( AppHolder.app != null && AppHolder.app.getScreenManager() != null
                && AppHolder.app.getScreenManager().getCurrentScreen() != null )
                ? AppHolder.app.getScreenManager().getCurrentScreen().isIdle() : true;
    }
}
