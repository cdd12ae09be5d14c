/*
 * Registers one global layout listener on the activity's content view. On each layout pass it sets
 * the game view's height, the view being the content's first child, either to the height of the
 * visible window frame or back to MATCH_PARENT. setUseVisibleFrame switches the mode and applies
 * it at once through the same listener. Only the most recently installed instance is kept.
 */
package com.prirevik.dragonslayer.android;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * While the game asks for it, keeps the game view within the part of the window the soft
 * keyboard leaves visible, so a text field being edited is not hidden under the keyboard.
 */
public class KeyboardResizer implements ViewTreeObserver.OnGlobalLayoutListener {

    private static KeyboardResizer instance;
    private static boolean useVisibleFrame;

    private final View content;
    private final Rect visibleFrame = new Rect();

    private KeyboardResizer(View content) {
        this.content = content;
    }

    /**
     * Watches the layout of the activity's content view; call after the game view is set.
     */
    public static void install(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        instance = new KeyboardResizer(root.getChildAt(0));
        root.getViewTreeObserver().addOnGlobalLayoutListener(instance);
    }

    /**
     * Must run on the UI thread.
     */
    public static void setUseVisibleFrame(boolean use) {
        useVisibleFrame = use;
        if (instance != null) {
            instance.onGlobalLayout();
        }
    }

    @Override
    public void onGlobalLayout() {
        int height = ViewGroup.LayoutParams.MATCH_PARENT;
        if (useVisibleFrame) {
            this.content.getWindowVisibleDisplayFrame(this.visibleFrame);
            height = this.visibleFrame.height();
        }
        ViewGroup.LayoutParams params = this.content.getLayoutParams();
        // The height is changed only when it differs, because requestLayout starts another layout
        // pass that calls this listener again.
        if (params.height != height) {
            params.height = height;
            this.content.requestLayout();
        }
    }
}
