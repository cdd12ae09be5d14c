/*
 * Builds the defeat popup, whose background content holds three rows. The first is an
 * encouragement header with an info button, the second shows two cards from a tip pair picked by
 * LoadingTips, and the third is a button row with dismiss. The reward data passed in is only held
 * for ShowRewardsListener, which opens a unit comparison panel for the selected reward group.
 * Closing restarts the main screen music. Dismissing or pressing back also pops the current screen
 * when more than one screen is stacked, and clicks outside the window never close it.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.ObjectFloatMap;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.common.collect.Pair;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.campaign.LoadingTip;
import com.prirevik.dragonslayer.game.campaign.LoadingTips;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class DefeatDialog extends DialogWindow {
	
	/**
	 * Orange shadowed style for the encouragement line; the smaller white swanseStyle is used for
	 * the tip line beneath it.
	 */
	private com.prirevik.common.text.label.SmoothLabelStyle kleptoStyle = new com.prirevik.common.text.label.SmoothLabelStyle("Klepto", 20, Colors.get("soft_orange"), com.prirevik.common.text.label.FontStyle.SHADOW, AppHolder.app.getFontProvider());
	private com.prirevik.common.text.label.SmoothLabelStyle swanseStyle = new com.prirevik.common.text.label.SmoothLabelStyle("Swanse", 14, Colors.get("white"), com.prirevik.common.text.label.FontStyle.SHADOW, AppHolder.app.getFontProvider());
	
	/**
	 * Kept only to pass to UnitComparisonPanel. selectedIndex picks which entry of rewardGroups is
	 * shown, so it must be a valid index into that array when the info button is tapped.
	 */
	Array<UnitActor> rewards;
	Array<Array<UnitStatBlock>> rewardGroups;
	int selectedIndex;
	ObjectFloatMap<UnitStatBlock> scores;
    
	private LabeledButton leftButton, rightButton;
	
	public DefeatDialog(Array<UnitActor> valuableRewards, Array<Array<UnitStatBlock>> rewardGroups, int selectedIndex, ObjectFloatMap<UnitStatBlock> scores) {
		// Six spaces on each side of the title string widen the title passed to DialogWindow.
		super(PopupStyle.DEFEAT, "      " + TextKeys.defeat.toString() + "      ");
		this.rewards = valuableRewards;
		this.rewardGroups = rewardGroups;
		this.selectedIndex = selectedIndex;
		this.scores = scores;
		// Fills the inherited backgroundContent table with its three stacked rows.
		blockInput();
	}
		
	/**
	 * Stacks the header, tip cards and button row vertically, each 10 dp below the previous one.
	 * The button row fills the full width so its two cells can sit at opposite edges.
	 */
	protected void blockInput() {
		backgroundContent.add(unblockInput()).top().padTop(UiUtils.scaleDp(10));
		backgroundContent.row();
		backgroundContent.add(buildCurrencyRow()).padTop(UiUtils.scaleDp(10));
		backgroundContent.row();
		Table buttonRow = buildButtonRow();
		backgroundContent.add(buttonRow).expandX().fillX().padTop(UiUtils.scaleDp(10));
	}
		
	@Override
	protected boolean isClickOutsideClosable() {
		// Defeat must be dismissed explicitly, through the dismiss button or back.
		return false;
	}
	
	@Override
	public void onBackPressed() {
	     // Same sequence as DismissListener: close first, then pop the screen unless it is the
	     // only one.
	     this.close();
	     if(AppHolder.app.getScreenManager().hasMultipleScreens()) {
	    	 AppHolder.app.getScreenManager().popScreen();
	     }
	}
	
	@Override
	public BaseModalWindow show() {
        return super.show();
	}
	
 	/**
 	 * Builds a three-column grid whose 75 dp side columns keep the labels centred. The info button
 	 * goes in the right column of the second row, beside the tip text.
 	 */
 	private Table unblockInput() {
		Button info = UiFactory.createButtonFromPaths(assets, "base/info", "base/info");
		// Opens the reward comparison panel on tap.
		info.addListener(new ShowRewardsListener(this));
		Table tip = new Table();
		tip.right();
		tip.add(info).width(UiUtils.scaleDp(35)).height(UiUtils.scaleDp(35)).right().padRight(UiUtils.scaleDp(5));
		
		Table main = new Table();
		main.top();
		main.add().width(UiUtils.scaleDp(75));
		main.add(new StyledLabel(TextKeys.failureEncouragement, kleptoStyle, AppHolder.app.getFontProvider())).padTop(UiUtils.scaleDp(-5)).top();
		main.add().width(UiUtils.scaleDp(75));
		main.row();
		main.add().width(UiUtils.scaleDp(75));
		main.add(new StyledLabel(TextKeys.failureTip, swanseStyle, AppHolder.app.getFontProvider())).top().padTop(UiUtils.scaleDp(2));
		main.add(tip).width(UiUtils.scaleDp(75)).right();
	    return main;
 	}
 	
 	private Table buildCurrencyRow() {
 		// Each tip supplies the icon, value text and title for one card.
 		Pair<LoadingTip, LoadingTip> currency = LoadingTips.pickTipPair();
 		Table row = new Table();
 		row.pad(UiUtils.scaleDp(5), UiUtils.scaleDp(0), UiUtils.scaleDp(5), UiUtils.scaleDp(0));
 		row.add().width(UiUtils.scaleDp(25));
 		// uniformX keeps both cards the same width, at least 120 dp each, with 25 dp spacers at
 		// both ends and 40 dp between the cards.
 		row.add(buildRewardCard(currency.getFirst())).uniformX().minWidth(UiUtils.scaleDp(120)).height(UiUtils.scaleDp(45));
 		row.add(buildRewardCard(currency.getSecond())).uniformX().padLeft(UiUtils.scaleDp(40)).minWidth(UiUtils.scaleDp(120)).height(UiUtils.scaleDp(45));
 		row.add().width(UiUtils.scaleDp(25));
 		return row;
 	}
 	
	/**
	 * Layers three actors in one Stack. At the back is the window's background image. Next is the
	 * tip icon, pulled 20 dp up and left past the card's corner by negative padding. In front is
	 * the text table, with the value above the wrapped title.
	 */
	private Stack buildRewardCard(LoadingTip rewards) {
		Stack result = new Stack();

		Table rewardImageTable = new Table();

		rewardImageTable.top().left().pad(UiUtils.scaleDp(-20), UiUtils.scaleDp(-20), 0, 0);
		Image reimb = new Image(assets.getDrawable(rewards.getIcon()));
		rewardImageTable.add(reimb).size(UiUtils.scaleDp(40)).top().left().width(UiUtils.scaleDp(40)).height(UiUtils.scaleDp(40));


		StyledLabel earnedQty = UiFactory.createLabel(rewards.getValue(), FontFace.Klepto_Shadow, 18, "white");
		Label desc = UiFactory.createLabel(rewards.getTitle(), FontFace.Swanse, 12, "soft_orange");
		// Wrapping needs a bounded width, which the fillX cell in descTable provides.
		desc.setWrap(true);
		
		Table descTable = new Table();
		descTable.add(desc).top().left().expandX().fillX().padTop(UiUtils.scaleDp(-1));
		
		
		Table foregroundText = new Table();
		foregroundText.top().pad(0, UiUtils.scaleDp(5), 0, UiUtils.scaleDp(5));
		foregroundText.add().padLeft(UiUtils.scaleDp(5));
		foregroundText.add(earnedQty).top().padTop(UiUtils.scaleDp(-11)).padRight(UiUtils.scaleDp(15)).padLeft(UiUtils.scaleDp(12));
		foregroundText.add().padLeft(UiUtils.scaleDp(5));
		foregroundText.row();
		foregroundText.add().padLeft(UiUtils.scaleDp(5));
		foregroundText.add(descTable).top().left().fillX().padTop(UiUtils.scaleDp(5));
		foregroundText.add().padLeft(UiUtils.scaleDp(5));
		foregroundText.row();

		foregroundText.add().padLeft(UiUtils.scaleDp(5));
		// The empty expanding cell on the last row takes up the leftover height, keeping the two
		// text rows pinned to the top of the card.
		foregroundText.add().fill().expand().fill();
		foregroundText.add().padLeft(UiUtils.scaleDp(5));

		result.add(this.getBackgroundImage());
		result.add(rewardImageTable);
		result.add(foregroundText);
		return result;
	}
 	
 	/**
 	 * Both cells expand equally in X, so the left cell's content sits at the left edge and the
 	 * dismiss button at the right.
 	 */
 	private Table buildButtonRow() {
 		Table row = new Table();
		rightButton = UiFactory.createLabeledButtonSized(assets, TextKeys.dismiss, 16, ButtonStyle.BLUE);
		rightButton.addListener(new DismissListener(this));
		row.add(leftButton).left().expandX();
		row.add(rightButton).right().expandX();
		return row;
 	}
 	
 	@Override
	public void close() {
		// Main screen music is started before the base close runs, so it plays whether the dialog
		// closes through back or dismiss.
		AppHolder.app.getSoundManager().playMusic(SoundEvent.main_screen_music.getAssetPath());
		super.close();
	}

}
