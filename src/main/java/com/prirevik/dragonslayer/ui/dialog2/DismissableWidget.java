package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.SpeechBubble;

/** Like a Dialog except it dismisses when you hit it and has no buttons. */
public class DismissableWidget extends BaseModalWindow {	
	
	/**
	 * The bubble's arrow is hidden because the content is shown centered in a modal rather than
	 * pointing at an anchor.
	 */
	public DismissableWidget(AtlasSkin context, SpeechBubble bubble) {
		super(context);
		
		bubble.setArrowVisible(false);
		
		add(bubble.getContent()).center();
		
		// A touch on any part of the window that no child has handled closes it.
		addListener(new DismissListener2(this));
		setTouchable(Touchable.enabled);
	}
}
