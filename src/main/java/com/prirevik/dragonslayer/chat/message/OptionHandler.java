/*
 * Carries out the choice made in a chat options menu: blocking the sender, opening the sender's
 * guild summary, or answering a join request through the owning ChatMessageList.
 */
package com.prirevik.dragonslayer.chat.message;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.screens.BattleScreen;
import com.prirevik.dragonslayer.screens.GuildSummaryScreen;
import com.prirevik.dragonslayer.text.TextKeys;

class OptionHandler implements OptionListener {
	final ChatMessageList list;

	OptionHandler(ChatMessageList list) {
		this.list = list;
	}

	@Override
	public void onOption(MessageOption option, ChatMessage message) {
		switch (option) {
			case BLOCK: {
				AppHolder.app.getChatManager().blockUser(message.message.sender.userID.longValue());
				break;
			}
			case VIEW_GUILD: {
				// Viewing a guild during battle is refused with an error; otherwise the overlay is
				// cleared before switching to the guild summary screen.
				if (AppHolder.app.getScreenManager().getCurrentScreen() instanceof BattleScreen) {
					AppHolder.app.getScreenManager().getCurrentScreen().showError(TextKeys.cantViewGuildInBattle);
				} else {
					AppHolder.app.getScreenManager().getCurrentScreen().clearOverlay();
					AppHolder.app.getScreenManager().showScreen(new GuildSummaryScreen(message.message.sender.guildID.longValue()));
				}
				break;
			}
			case ACCEPT_APPLICATION: {
				this.list.sendResponse(true, message);
				break;
			}
			case DENY_APPLICATION: {
				this.list.sendResponse(false, message);
			}
		}
	}
}
