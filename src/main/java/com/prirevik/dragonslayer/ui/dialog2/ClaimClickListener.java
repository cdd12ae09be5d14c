/*
 * Handles a tap on a daily quest card's button. When the quest can be completed, it sends the
 * completion request, refreshes the card list, posts a screen refresh and shows a reward dialog.
 * Otherwise it opens the quest's button action as a link and may close the quest screen.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.ui.ActionRouter;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.ui.TapClickListener;

class ClaimClickListener extends TapClickListener {
	final DailyQuestCard card;
	final DailyQuestsScreen owner;

	ClaimClickListener(DailyQuestCard card, final DailyQuestsScreen owner) {
		this.card = card;
		this.owner = owner;
	}

	@Override
	public void onClick(InputEvent event) {
		// card.owner is the same screen as owner, because the card passes its own owner into this
		// listener.
		if (QuestHelper.isCompletable(card.questId, card.owner.session)) {
			ServerRequests.completeQuest(card.questId);
			// The quest list is rebuilt at once; the posted screen refresh runs on a later frame,
			// after this click finishes.
			card.owner.refresh();
			Gdx.app.postRunnable(new PostClaimRunnable(this));
			new QuestRewardDialog(card.questId).show();
		} else {
			ActionRouter.openLink(QuestStats.getButtonAction(card.questId), "daily quests");
			// The screen is closed only when canShowDay allows it for this quest.
			if (DailyQuestsScreen.canShowDay(card.questId)) {
				card.owner.close();
			}
		}
	}
}
