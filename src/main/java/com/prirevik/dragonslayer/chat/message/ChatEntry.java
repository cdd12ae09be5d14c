/*
 * Contract for one chat row: its scene actor, the message it shows, and alternating-row
 * highlighting.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;

public interface ChatEntry {
	void setHighlighted(boolean highlighted);

	Actor getActor();

	ChatMessage getMessage();
}
