/*
 * Turns a tap on a chat-options button into a MessageOption callback and then closes the options
 * menu.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ChatOptionsClickListener extends TapClickListener {
	final ChatMessageOptions owner;

	ChatOptionsClickListener(ChatMessageOptions owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(InputEvent event) {
		// The event target must be the Button itself, because its user object holds the option.
		Button source = (Button) event.getTarget();
		MessageOption option = (MessageOption) source.getUserObject();
		if (this.owner.optionListener != null) {
			this.owner.optionListener.onOption(option, this.owner.message);
		}
		// The menu is removed after any choice, even when no listener is set.
		this.owner.remove();
	}
}
