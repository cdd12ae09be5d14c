/*
 * Toggles the chat window when the chat button changes. If a window is open it is closed;
 * otherwise a ChatPanel is created at the widget's horizontal centre, registered with the chat
 * manager as a chat listener, and given a close callback that undoes both steps.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.dialog.ChatPanel;

class ChatWidgetClickListener extends ChangeListener {
	final ChatWidget widget;
	final AtlasSkin uiContext;

	ChatWidgetClickListener(ChatWidget widget, AtlasSkin uiContext) {
		this.widget = widget;
		this.uiContext = uiContext;
	}

	@Override
	public void changed(ChangeEvent event, Actor actor) {
		// Any tap clears the unread marker.
		this.widget.unreadIcon.setVisible(false);
		if (this.widget.chatWindow != null) {
			this.widget.chatWindow.close();
		} else {
			// Converts the widget's bottom-centre point to stage coordinates; only its x value is
			// passed to the panel.
			Vector2 windowPos = this.widget.localToStageCoordinates(new Vector2(this.widget.getWidth() / 2.0f, 0.0f));
			this.widget.chatWindow = new ChatPanel(this.uiContext, windowPos.x);
			AppHolder.app.getChatManager().addChatListener(this.widget.chatWindow);
			this.widget.chatWindow.setCloseListener(new ChatWindowCloseCallback(this));
			this.widget.chatWindow.show();
		}
	}
}
