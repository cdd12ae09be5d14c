/*
 * Holds the column of chat rows: each incoming message is filtered, trimmed, wrapped in a row
 * actor chosen by its type and inserted into a vertical group capped at 50 rows. Join-guild
 * requests are kept at the top, other messages go directly beneath them, and rows can later be
 * removed by sender or by message id. Every row gets the same OptionHandler, which routes menu
 * choices back here so that accept and deny decisions reach the server through sendResponse.
 */
package com.prirevik.dragonslayer.chat.message;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.game.data.chat.ChatMessage;
import com.prirevik.dragonslayer.arena.AcceptGuildMember;
import com.prirevik.dragonslayer.arena.ChatMessageType;
import com.prirevik.dragonslayer.ui.AtlasSkin;

public class ChatMessageList extends Table {
	/**
	 * One handler instance is shared by every row this list creates, so all row menus report back
	 * to this list.
	 */
	private OptionListener handler = new OptionHandler(this);
	private AtlasSkin uiContext;
	private VerticalGroup entryGroup;

	public ChatMessageList(AtlasSkin res) {
		this.uiContext = res;
		this.entryGroup = new VerticalGroup();
		this.entryGroup.space(UiUtils.scaleDp(4.0f));
		this.entryGroup.fill();
		// The rows fill the list's width, not the widest row's: the group expands to its width.
		this.entryGroup.expand();
		this.add(this.entryGroup).expandX().fill().padRight(UiUtils.scaleDp(4.0f)).padLeft(UiUtils.scaleDp(4.0f));
		this.row();
		// An empty cell below the rows takes the spare height, keeping the rows packed at the top
		// with an 8 dp gap.
		this.add().expandY().height(UiUtils.scaleDp(8.0f));
	}

	public void addMessage(ChatMessage message) {
		// Join requests are dropped unless the local player's guild role has officer privileges,
		// so ordinary members never see them.
		if (message.message.type == ChatMessageType.JOIN_GUILD_REQUEST && !GuildLogic.hasOfficerPrivileges(AppHolder.app.getPlayerState().getGuildRole())) {
			return;
		}
		// Text over 500 characters is cut in place on the message object, so a 520-character text
		// becomes 500 characters plus "..." (503 in all).
		if (message.message.message.length() > 500) {
			message.message.message = message.message.message.substring(0, 500) + "...";
		}
		ChatEntry messageRow = this.createEntry(message);
		// The insertion index is the number of join requests already shown, or 0 for a join
		// request, so the newest entry lands at the top of its section.
		this.entryGroup.addActorAt(this.countJoinRequests(message), messageRow.getActor());
		// Highlighting follows the child count after insertion: the first row (size 1) is plain,
		// the second (size 2) is highlighted, and so on.
		boolean highlighted = this.entryGroup.getChildren().size % 2 == 0;
		messageRow.setHighlighted(highlighted);
		// peek returns the last child, which is the bottom row, so adding a 51st row drops the
		// bottom one and keeps 50.
		if (this.entryGroup.getChildren().size > 50) {
			Actor child = this.entryGroup.getChildren().peek();
			this.entryGroup.removeActor(child);
		}
	}

	private static boolean isJoinRequest(ChatMessage message) {
		return message.message.type == ChatMessageType.JOIN_GUILD_REQUEST;
	}

	// Join requests stay at the top, so other messages are inserted right below them.
	public int countJoinRequests(ChatMessage message) {
		int count = 0;
		// A join request itself goes to index 0, above earlier requests.
		if (ChatMessageList.isJoinRequest(message)) {
			return count;
		}
		SnapshotArray<Actor> children = this.entryGroup.getChildren();
		for (Actor actor : children.begin()) {
			if (actor == null) continue;
			ChatEntry row = (ChatEntry) actor;
			if (!ChatMessageList.isJoinRequest(row.getMessage())) continue;
			++count;
		}
		children.end();
		return count;
	}

	public void removeMessagesFromSender(long senderId) {
		SnapshotArray<Actor> children = this.entryGroup.getChildren();
		// Iterating the snapshot from begin() lets rows be removed from the group inside the loop;
		// end() must follow to release the snapshot.
		for (Actor actor : children.begin()) {
			if (actor == null) continue;
			ChatEntry row = (ChatEntry) actor;
			// Compares the row sender's boxed user id with the given value, so every row from that
			// sender is removed.
			if (!row.getMessage().message.sender.userID.equals(senderId)) continue;
			row.getActor().remove();
		}
		children.end();
	}

	public void removeMessagesById(long messageId) {
		SnapshotArray<Actor> children = this.entryGroup.getChildren();
		for (Actor actor : children.begin()) {
			if (actor == null) continue;
			ChatEntry row = (ChatEntry) actor;
			if (row.getMessage().message.id.longValue() != messageId) continue;
			row.getActor().remove();
		}
		children.end();
	}

	public void clear() {
		this.entryGroup.clearChildren();
	}

	/**
	 * Builds an AcceptGuildMember reply carrying the request's message id, the applicant's user id
	 * and the decision, then sends it over the server connection; the row itself is not removed
	 * here.
	 */
	final void sendResponse(boolean accepted, ChatMessage message) {
		AcceptGuildMember response = new AcceptGuildMember();
		response.messageId = message.message.id;
		response.accept = accepted;
		response.userId = message.message.sender.userID;
		AppHolder.app.getServerConnection().send(response);
	}

	/**
	 * JOIN_GUILD_REQUEST messages get a GuildMessageRow and every other type gets a
	 * GlobalMessageRow, both populated with the shared handler.
	 */
	private ChatEntry createEntry(ChatMessage message) {
		ChatEntry entry;
		switch (message.message.type) {
			case JOIN_GUILD_REQUEST: {
				GuildMessageRow guildRow = new GuildMessageRow(this.uiContext);
				entry = guildRow;
				guildRow.populate(message, this.handler);
				break;
			}
			default: {
				GlobalMessageRow globalRow = new GlobalMessageRow(this.uiContext);
				entry = globalRow;
				globalRow.populate(message, this.handler);
			}
		}
		return entry;
	}
}
