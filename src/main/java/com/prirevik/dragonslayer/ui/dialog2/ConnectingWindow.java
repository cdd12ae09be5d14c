/*
 * Non-closable, untouchable "reconnecting" notification that shows a crystal with four connect
 * frames cycling over it, and closes itself once the server connection stops reconnecting. The
 * constructor builds the stacked layout from the current screen's skin, hides every frame and
 * shows the first one. act then advances one frame about every 500 ms, fading the earlier frames
 * out, and polls the connection on every call.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.ArrayList;
import java.util.List;
import aurelienribon.tweenengine.Tween;

public class ConnectingWindow extends BaseModalWindow {
    /**
     * Wall-clock time of the last frame change, which act compares against so the pace does not
     * depend on the frame delta.
     */
    private long lastFrameTime;
    private List<Image> connectImages = new ArrayList<>();
    /**
     * Index of the next connect frame to show; advanceConnectAnimation keeps it in 0..3 by
     * wrapping right after the increment.
     */
    int frameIndex = 0;
    
    /**
     * A static call is needed here because the skin is the super constructor argument, and no
     * instance member can be used before super returns.
     */
    private static AtlasSkin currentSkin() {
        return AppHolder.app.getScreenManager().getCurrentScreen().getAssets();
    }
    
    public ConnectingWindow() {
        super(currentSkin());
        this.setName("ErrorWindow");
        Image crystal = new Image(assets.getDrawable("base/crystal"), Scaling.fit);
        Stack stack = new Stack();
        stack.add(crystal);
        Image logo1 = new Image(assets.getDrawable("base/connect1"), Scaling.fit);
        stack.add(logo1);
        connectImages.add(logo1);
        Image logo2 = new Image(assets.getDrawable("base/connect2"), Scaling.fit);
        stack.add(logo2);
        connectImages.add(logo2);
        Image logo3 = new Image(assets.getDrawable("base/connect3"), Scaling.fit);
        stack.add(logo3);
        connectImages.add(logo3);
        Image logo4 = new Image(assets.getDrawable("base/connect4"), Scaling.fit);
        stack.add(logo4);
        connectImages.add(logo4);
        
        StyledLabel errorMessageLabel = UiFactory.createColoredLabel(TextKeys.reconnecting, FontFace.Klepto_Shadow, 12, Colors.get("soft_orange"));
        Table table = new Table();
        table.add(stack).expandX().size(UiUtils.widthPercent(10F));
        table.row();
        table.add(errorMessageLabel).expandX();
        table.pad(UiUtils.scaleDp(8F));
        
        Stack errorStack = new Stack();
        Drawable notifBacking = assets.getDrawable("base/notification_bar_patch");
        errorStack.add(new Image(notifBacking));
        errorStack.add(table);
        
        add(errorStack);
        setTouchable(Touchable.disabled);
        
        // All four frames start fully transparent, so only the frame picked by the first
        // advanceConnectAnimation call below is visible.
        for (Image image : connectImages) {
            image.getColor().a = 0f;
        }
        
        advanceConnectAnimation();
    }

    // Shows the current connect frame, fades out the previously visible ones and moves to the next frame
    private void advanceConnectAnimation() {
        // The current frame is set opaque at once, while any other frame that is still visible
        // fades to zero over 0.4 s on the app's tween manager; frames already at zero get no
        // tween.
        for (int i = 0; i < connectImages.size(); i++) {
            Image image = connectImages.get(i);
            
            if (i == frameIndex) {
                image.getColor().a = 1f;
            }
            else if (image.getColor().a > 0f) {
                Tween.to(image, 3, 0.40f).target(0f).start(AppHolder.app.getTweenManager());
            }
        }
        
        // Example: after frame 3 is shown, frameIndex becomes 4 and wraps to 0, so the order is 0,
        // 1, 2, 3, 0.
        frameIndex++;
        if (frameIndex > 3) {
            frameIndex = 0;
        }
        
        lastFrameTime = System.currentTimeMillis();
    }
    
    @Override
    public void act(float delta) {
        super.act(delta);
        
        // Because wall-clock time is checked, a long stall between frames advances the animation
        // by only one step, not several.
        if ((System.currentTimeMillis() - lastFrameTime) > 500) {
            advanceConnectAnimation();
        }
        
        // The window dismisses itself on the first act call in which the connection no longer
        // reports reconnecting.
        if (!AppHolder.app.getServerConnection().isReconnecting()) {
            close();
        }
    }

    @Override
    protected boolean getAnchor() {
        return false;
    }

    @Override
    public boolean isClosable() {
        return false;
    }

    /**
     * Back presses are swallowed, so the player cannot dismiss the window while reconnecting; only
     * act closes it.
     */
    @Override
    public void onBackPressed() {
        //do not allow back pressed
    }
}
