/*
 * Shows a block of text inside a speech bubble whose pointer side is picked by rightPointer. The
 * constructor adds one wrapping label to the bubble's content with a minimum width of 200 dp, so
 * the text always has a width to wrap at. The four protected styles are field initializers: they
 * are built after the SpeechBubble constructor returns and before this constructor's body runs.
 * They are therefore usable here and in subclasses, but not from the superclass constructor.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.UiFactory;

/**
 * Presents text in a speech bubble
 */
public class TextPanel extends SpeechBubble {

    protected SmoothLabelStyle titleStyle = new SmoothLabelStyle("Swanse", 15, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    protected SmoothLabelStyle subtitleStyle = new SmoothLabelStyle("Swanse", 12, "soft_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    protected SmoothLabelStyle hintStyle = new SmoothLabelStyle("Swanse", 12, "gray", FontStyle.SHADOW, AppHolder.app.getFontProvider());
    protected SmoothLabelStyle okStyle = new SmoothLabelStyle("Swanse", 12, "green", FontStyle.NORMAL, AppHolder.app.getFontProvider());
    
    public TextPanel(AtlasSkin skin, String text, boolean rightPointer) {
        super(skin, rightPointer);
        Label textLabel = UiFactory.createLabel(text, FontFace.Swanse_Shadow, 15, "white");
        textLabel.setWrap(true);
        content.add(textLabel).minWidth(UiUtils.scaleDp(200));
    }
    
}
