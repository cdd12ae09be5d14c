/*
 * Builds one row of the daily quests screen: an icon on the left, then title, description and an
 * optional rewards strip, then status text and an action button on the right. All quest data is
 * read through questId and the owning screen's session. act re-checks on every frame whether the
 * quest is completable and updates the status text, the button's visibility and text, and its
 * colors. Taps on the button are handled by ClaimClickListener.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.QuestHelper;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class DailyQuestCard extends Table {
	/** The screen that owns the card */
	final DailyQuestsScreen owner;

	/** ID of the quest; kind of a weak reference to the quest data. */
	int questId;

	private Table iconTable;
	private Label titleLabel;
	private Label descLabel;
	private Label statusLabel;
	private TextButton claimButton;

	public DailyQuestCard(DailyQuestsScreen owner, AtlasSkin skin, int questId) {
		this.owner = owner;
		setBackground(skin.getDrawable("base/list_panel_smalll"));

		this.questId = questId;

		iconTable = new Table();

		// Stack draws later children over earlier ones, so the border image sits on top of the
		// fitted quest icon.
		Stack stack = new Stack();
		stack.add(new Image(skin.getDrawable(QuestStats.getIcon(this.questId)), Scaling.fit));
		stack.add(new Image(skin.getDrawable("base/quest_border")));

		// The icon stack gets a fixed square cell of 75 dp on each side.
		iconTable.add(stack).size(UiUtils.scaleDp(75));

		titleLabel = UiFactory.createWrappedLabel(QuestStats.getLocalizedName(this.questId), FontFace.Klepto, 24, "white", 8);
		titleLabel.getStyle().background = skin.getDrawable("base/title_bg_small");

		// Sets the title background's left, top and bottom insets to 4 dp; the right inset keeps
		// the drawable's own value.
		titleLabel.getStyle().background.setLeftWidth(UiUtils.scaleDp(4));
		titleLabel.getStyle().background.setTopHeight(UiUtils.scaleDp(4));
		titleLabel.getStyle().background.setBottomHeight(UiUtils.scaleDp(4));

		descLabel = UiFactory.createWrappedLabel(QuestStats.getLocalizedDescription(this.questId), FontFace.Swanse, 18, "soft_orange", 8);
		statusLabel = UiFactory.createLabel(getStatusText(), FontFace.Swanse_Shadow, 16, "white");
		claimButton = UiFactory.createLabeledButtonSized(skin, buttonText(), 16, com.prirevik.dragonslayer.ui.ButtonStyle.BLUE);
		// The name lets tutorial code find this button by its tutorial target.
		claimButton.setName(TutorialTarget.DAILY_QUEST_WINDOW_CLAIM_REWARD.name());
		claimButton.addListener(new ClaimClickListener(this, owner));

		Table buttonContainer = new Table();
		buttonContainer.add(statusLabel);
		buttonContainer.row();
		// A negative top pad of 10 dp pulls the button up to overlap the status label. toFront
		// below makes the label the last child, so it draws over the button.
		buttonContainer.add(claimButton).padTop(UiUtils.scaleDp(-10f)).width(UiUtils.scaleDp(100));

		statusLabel.toFront();

		// Set only if the loop sees at least one reward. An empty reward list leaves the awards
		// strip out of the card.
		boolean hasRewards = false;

		// Reward table
		Table awardsLabel = new Table();
		awardsLabel.setBackground(skin.getDrawable("base/awards_panel_small"));
		awardsLabel.pad(UiUtils.scaleDp(4), 0, UiUtils.scaleDp(4), 0);
		awardsLabel.add(
			UiFactory.createLabel(TextKeys.questAwards, FontFace.Swanse, 16, "soft_blue")
		).left().padLeft(UiUtils.scaleDp(4f)).padRight(UiUtils.scaleDp(4f));

		for (Reward r : QuestStats.getRewards(this.questId, owner.session)) {
			awardsLabel.add(new RewardItemTable(skin, r)).padRight(UiUtils.scaleDp(4f));
			hasRewards = true;
		}

		// This empty expanding cell takes the spare width, so the header and reward items stay
		// packed to the left.
		awardsLabel.add().expandX();

		Table infoColumn = new Table();
		infoColumn.pad(UiUtils.scaleDp(4f));
		infoColumn.add(titleLabel).expandX().fillX();
		infoColumn.row();
		infoColumn.add(descLabel).expandX().fillX().padLeft(UiUtils.scaleDp(4f));
		infoColumn.row();

		if (hasRewards) {
			infoColumn.add(awardsLabel).expandX().fillX().padLeft(UiUtils.scaleDp(4f));
			infoColumn.row();
		}

		// This empty expanding cell takes the leftover height, so the title, description and
		// rewards sit at the top of the column.
		infoColumn.add().expand();

		this.pad(UiUtils.scaleDp(4f));

		this.add(iconTable).top().padTop(UiUtils.scaleDp(8f));
		this.add(infoColumn).expand().fill();
		this.add(buttonContainer).padRight(UiUtils.scaleDp(4f));
	}

	/**
	 * Gives the claim text while the quest is completable, and the quest's extra localized text
	 * otherwise.
	 */
	public CharSequence buttonText() {
		return QuestHelper.isCompletable(questId, owner.session) ?
			TextKeys.questClaimAwards :
			QuestStats.getLocalizedExtra(questId);
	}

	@Override
	public void act(float delta) {
		super.act(delta);

		boolean completable = QuestHelper.isCompletable(questId, owner.session);

		statusLabel.setText(getStatusText());

		// The button is hidden only when the quest is not completable and its button action is
		// empty, because in that case ClaimClickListener would have nothing to open.
		claimButton.setVisible(completable || !QuestStats.getButtonAction(questId).isEmpty());
		claimButton.setText(buttonText().toString());

		// Green drawables mark a claimable quest and blue ones mark every other state. They are
		// set again on every frame.
		if (completable) {
			claimButton.getStyle().up = owner.assets.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.GREEN.offPath);
			claimButton.getStyle().down = owner.assets.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.GREEN.onPath);
		} else {
			claimButton.getStyle().up = owner.assets.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.BLUE.offPath);
			claimButton.getStyle().down = owner.assets.getDrawable(com.prirevik.dragonslayer.ui.ButtonStyle.BLUE.onPath);
		}
	}

	/**
	 * FREE_STAMINA shows pending until it is completable, then empty text. MONTHLY_CARD shows
	 * empty text once it is completable. Otherwise it shows the day counter when that is above
	 * zero, so 5 days formats questMonthlyCardClaimed with 5, and a counter of 0 gives empty text.
	 * Every other type shows progress text.
	 */
	private CharSequence getStatusText() {
		switch (QuestStats.getQuestType(this.questId)) {
			case FREE_STAMINA:
				return QuestHelper.isCompletable(questId, owner.session) ? "" : TextKeys.questPending;
			case MONTHLY_CARD:
				if (QuestHelper.isCompletable(questId, owner.session)) {
					return "";
				}

				int monthlyCardDays = this.owner.session.getCounter(ProfileFlag.MONTHLY_DIAMOND_DAYS);
				if (monthlyCardDays > 0) {
					return TextKeys.questMonthlyCardClaimed.format(monthlyCardDays);
				}

				return "";
			default:
				return QuestHelper.getProgressText(questId, owner.session);
		}
	}

}
