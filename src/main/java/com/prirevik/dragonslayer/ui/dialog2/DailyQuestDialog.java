/*
 * Shows a popup for a completed quest: a centered message and an "earned" line with the quest
 * name, a row of large reward items, and a button that closes the dialog. A particle effect is
 * built with the content but only added in show, at child z-index 1, after the reward sound plays
 * and the dialog appears. layout keeps the effect centered, and close removes it before the dialog
 * itself closes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class DailyQuestDialog extends DialogWindow {
	private ParticleContainer effect;

	private int questId;

	public DailyQuestDialog(int questId) {
		super(com.prirevik.dragonslayer.text.TextKeys.achievementCompleteTitle.toString());

		this.questId = questId;

		// Must run after questId is assigned, because every label and reward lookup reads it.
		buildContent();
	}

	public void buildContent() {
		Label l1 = UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.medalCompleteInfo.format(QuestStats.getLocalizedName(questId)), FontFace.Swanse_Shadow, 18, "white");
		l1.setAlignment(Align.center);

		StyledLabel l2 = UiFactory.createLabel(com.prirevik.dragonslayer.text.TextKeys.youEarned.format(QuestStats.getLocalizedName(questId)), FontFace.Klepto_Shadow, 18, "vip");
		l1.setAlignment(Align.center);

		TextButton gotItButton = UiFactory.createLabeledButtonWithFont(assets, com.prirevik.dragonslayer.text.TextKeys.gotIt, FontFace.Klepto_Shadow, 20, com.prirevik.dragonslayer.ui.ButtonStyle.BLUE);
		gotItButton.addListener(new CloseListener3(this));

		Table rewardTable = new Table();
		// Puts 4 dp of space between adjacent reward items.
		rewardTable.defaults().space(UiUtils.scaleDp(4));

		for (Reward r : QuestStats.getRewards(questId, session)) {
			rewardTable.add(new LargeRewardItemTable(assets, r));
		}

		// The effect is created here but stays detached until show adds it.
		effect = new ParticleContainer(CombatEffect.chests_open_AMBER_FX_BG, true);

		backgroundContent.add(l1);
		backgroundContent.row();
		backgroundContent.add(l2);
		backgroundContent.row();
		backgroundContent.add(rewardTable).padTop(UiUtils.scaleDp(8f)).padBottom(UiUtils.scaleDp(8f));
		backgroundContent.row();
		backgroundContent.add(gotItButton);

		effect.setEffectScale(3.5f);
	}

	@Override
	public void layout() {
		super.layout();

		// Centers the effect on the dialog after each layout; for example, a 400 by 300 dialog
		// places it at (200, 150).
		effect.setPosition(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void close() {
		// Detaches the effect before the dialog's own close runs.
		effect.remove();

		super.close();
	}

	@Override
	public DailyQuestDialog show(boolean instant) {
		AppHolder.app.getSoundManager().playSound(SoundEvent.reward_claim_button.getAssetPath());

		super.show(instant);

		// The effect is added only after super.show, at z-index 1 among the dialog's children.
		this.addActor(effect);
		effect.setZIndex(1);

		return this;
	}

}
