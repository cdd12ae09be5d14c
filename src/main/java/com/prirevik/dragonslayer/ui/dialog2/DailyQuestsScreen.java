/*
 * Scrolling dialog listing the player's active daily quests as cards, with the quests QuestHelper
 * ranks as available placed first, under a wrapped subheading. The constructor builds the list
 * once and registers a listener so that RepeatActionTask events can rebuild it. Showing the window
 * also sends a VIEW_DAILY_QUESTS command before opening it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import java.util.LinkedList;
import java.util.List;

/**
 * The daily quests window.
 * 
 *
 */
public class DailyQuestsScreen extends DialogWindow {

	public DailyQuestsScreen() {
		super(TextKeys.menuDailyQuests.toString());
		this.refresh();
		this.registerListener(RepeatActionTask.class, new RefreshOnEventListener(this));
	}
	
	/**
	 * Rebuilds the list of quest cards.
	 */
	public void refresh() {
		// Old cards are cleared first so repeated refreshes don't stack duplicates, and the player
		// state is read again each time so the cards reflect current progress.
		this.scrollContent.clearChildren();
		session = AppHolder.app.getPlayerState();
		
		// Empty list of quests
		final List<Integer> availableQuests = new LinkedList<>();
		
		// Add all the active quests
		for (Integer quest : QuestHelper.getActiveQuests(session)) {
			availableQuests.add(quest);
		}
		
		// Sort the list so available quests are first
		List<Integer> availableFirst = QuestHelper.sortAvailableFirst(availableQuests, session);

		StyledLabel descriptionLabel = UiFactory.createWrappedLabel(TextKeys.questWindowSubheading,
			FontFace.Klepto_Shadow, 18, "white", 1);
		this.scrollContent.add(descriptionLabel).expandX().fillX().padBottom(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(5)).padRight(UiUtils.scaleDp(5));
		this.scrollContent.row();

		// Show a card for each quest
		for (Integer quest : availableFirst) {

			DailyQuestCard questCard = new DailyQuestCard(this, this.assets, quest);
			this.scrollContent.add(questCard).expand().fill().padBottom(UiUtils.scaleDp(8)).padLeft(UiUtils.scaleDp(5)).padRight(UiUtils.scaleDp(5));
			this.scrollContent.row();

		}

		// Jumps back to the top after a rebuild; updateVisualScroll applies the position at once
		// instead of easing toward it.
		this.scrollPane.setScrollPercentY(0.0f);
		this.scrollPane.updateVisualScroll();

	}

	@Override
    public BaseModalWindow show() {

		// The command carries the session read by the most recent refresh and is sent before the
		// window opens.
		CommandHandler.handleCommand(GameCommandType.VIEW_DAILY_QUESTS, null, null, session, null, null);
		
		return super.show();
	}
	
	public static boolean canShowDay(int day) {
		return false;
	}
	
}
