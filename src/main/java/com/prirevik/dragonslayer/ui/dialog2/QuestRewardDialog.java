/*
 * Popup for a completed quest: a description, a "you earned" line, a row of large reward tiles
 * from QuestStats, and a confirm button that closes the popup. Showing it plays a claim sound and
 * attaches a chest-opening particle effect, which layout keeps centred and close removes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Align;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.misc.QuestStats;
import com.prirevik.dragonslayer.arena.Reward;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.ParticleContainer;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * A popup showing what rewards you actually got.
 * 
 *
 */
public class QuestRewardDialog extends DialogWindow {

	private ParticleContainer chestEffect;
	private int questIndex;

	public QuestRewardDialog(int quest) {
		super(TextKeys.questCompleteTitle.toString());
		// questIndex is assigned before buildLayout because the labels and the rewards are looked
		// up by it.
		this.questIndex = quest;
		this.buildLayout();
	}

	public void buildLayout() {
		Label descriptionLabel = UiFactory.createLabel(TextKeys.questCompleteInfo.format(QuestStats.getLocalizedName(questIndex)),
			FontFace.Swanse_Shadow, 18, "white");
		descriptionLabel.setAlignment(Align.center);
		
		com.prirevik.common.text.label.StyledLabel youEarnedLabel = UiFactory.createLabel(TextKeys.youEarned.format(QuestStats.getLocalizedName(questIndex)),
			FontFace.Klepto_Shadow, 18, "vip");
		descriptionLabel.setAlignment(Align.center);

		TextButton gotItButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.gotIt, FontFace.Klepto_Shadow, 20, ButtonStyle.BLUE);
		gotItButton.addListener(new DismissListener3(this));

		Table rewardsTable = new Table();
		rewardsTable.defaults().space(UiUtils.scaleDp(4));
		// One tile per reward, spaced 4dp apart by the table defaults.
		for (Reward reward : QuestStats.getRewards(this.questIndex, this.session)) {
			rewardsTable.add(new LargeRewardItemTable(this.assets, reward));
		}
		
		// The effect is created here but added to the dialog only in showRewardChest.
		chestEffect = new ParticleContainer(CombatEffect.chests_open_AMBER_FX_BG, true);

		this.backgroundContent.add(descriptionLabel);
		this.backgroundContent.row();
		this.backgroundContent.add(youEarnedLabel);
		this.backgroundContent.row();
		this.backgroundContent.add(rewardsTable).padTop(UiUtils.scaleDp(8)).padBottom(UiUtils.scaleDp(8));
		this.backgroundContent.row();
		this.backgroundContent.add(gotItButton);
		
		chestEffect.setEffectScale(3.5f);
	}

	@Override
	public void layout() {
		super.layout();
		// Re-centres the effect on every layout pass, so it stays in the middle when the dialog is
		// resized.
		chestEffect.setPosition(getWidth() / 2, getHeight() / 2);
	}

	@Override
	public void close() {
		// The effect was added as a direct child in showRewardChest, so it is detached before the
		// base close runs.
		chestEffect.remove();
		super.close();
	}

	@Override
    public BaseModalWindow show(boolean animate) {
		// Routes show(animate) through showRewardChest so the sound and the effect come with it.
		return showRewardChest(animate);
	}
	
	public QuestRewardDialog showRewardChest(boolean animateZoom) {
		AppHolder.app.getSoundManager().playSound(SoundEvent.reward_claim_button.getAssetPath());
		super.show(animateZoom);
		// Added after super.show. setZIndex(1) puts the effect at child index 1, so it draws after
		// the first child and before the others.
		addActor(chestEffect);
		chestEffect.setZIndex(1);
		return this;
	}

}
