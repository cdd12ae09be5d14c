/*
 * Builds and drives the expedition path panel: showRound picks which group of pathData.nodes to
 * display, and showNode rebuilds leftFrame with three node stacks, a chest and a details card for
 * that group. Playability flows left to right, and a slot is playable only when every earlier slot
 * is finished. State shared with the screen (selectedRound, selectedNode) records the furthest
 * completed id and group. A freshly finished slot triggers a delayed auto-selection, and reaching
 * a new group triggers a staggered wave reveal that act() plays once no loot dialog is showing.
 * The package's listeners and callbacks read inputLocked, the slots and the node buttons directly,
 * and call back into selectSlot, hideCurrentNode and moveSelection.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;

import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.CommonColors;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.PressZoomStack;
import com.prirevik.dragonslayer.ui.dialog2.TitledPanel;
import com.prirevik.dragonslayer.ui.dialog2.WindowState;
import aurelienribon.tweenengine.Tween;

/**
 * Shows the expedition path within the map panel: three node slots per
 * group that are played in sequence, a chest at the end for the group
 * reward, and left/right navigation arrows to browse through groups.
 */
class ExpeditionPathView extends TitledPanel {

	/**
	 * Chest cell size as a percentage passed to UiUtils.heightPercent, against 25 for each node
	 * cell.
	 */
	private static final float CHEST_SIZE_PERCENT = 30.0f;

	/**
	 * Owning screen; this view reads and writes its selectedRound, selectedNode, expedition and
	 * updateHandler.
	 */
	final ExpeditionMainScreen screen;

	// Data for the three slots
	ExpeditionEntry firstSlot;
	ExpeditionEntry secondSlot;
	ExpeditionEntry thirdSlot;

	// The chest stack at the end of the path
	Stack chestStack;

	// The full path data for the current round
	ExpeditionRound pathData;

	// Navigation buttons for moving between groups
	private Button prevButton;
	private Button nextButton;

	// Pointer arrow and the three node stacks
	private Image pointerImage;
	private Stack firstNodeStack;
	private Stack secondNodeStack;
	private Stack thirdNodeStack;

	// The three playable node buttons
	ExpeditionNodeButton firstNode;
	ExpeditionNodeButton secondNode;
	ExpeditionNodeButton thirdNode;

	// Currently selected group index in pathData.nodes
	private int selectedIndex = 0;
	/**
	 * True until the first showRound finishes; while it is set, showNode skips both the completion
	 * delay with its input lock and the wave reveal flag.
	 */
	private boolean firstShow = true;
	/**
	 * Set by showNode when a group beyond screen.selectedNode is shown after the first display;
	 * act() plays the wave once and then clears the flag.
	 */
	private boolean pendingWaveAnimation = false;

	float nodeSize = UiUtils.heightPercent(25.0f);
	/**
	 * Blocks the node and chest tap listeners; it is set while a completion delay runs and cleared
	 * by selectSlot or by the chest-opening effect.
	 */
	boolean inputLocked = false;

	// Details panel below the node slots
	private ExpeditionCard detailsPanel;

	public ExpeditionPathView(ExpeditionMainScreen screen, AtlasSkin skin) {
		super(skin, null);
		this.screen = screen;
	}

	/**
	 * Replaces both frames' content with a loading label that stays until showRound is called with
	 * data.
	 */
	public void showLoading() {
		leftFrame.clearChildren();
		innerFrame.clearChildren();
		StyledLabel loadingLabel = UiFactory.createColoredLabel(TextKeys.loading, FontFace.Klepto_Shadow, 18, CommonColors.getWhite());
		leftFrame.add(loadingLabel).expand();
	}

	/**
	 * Rebuilds the panel for a round: it adds the navigation arrows, picks the group to show, and
	 * shows either the completion view or that group. It returns without change while
	 * screen.assets is null, and it needs at least five groups because group 4 is read directly.
	 */
	public void showRound(ExpeditionRound round) {
		if (screen.assets == null) {
			return;
		}

		// Stored before anything is built, so the arrow listeners and moveSelection index into
		// this round.
		pathData = round;
		leftFrame.clearChildren();
		innerFrame.clearChildren();

		// Set up navigation arrows
		prevButton = UiFactory.createButtonFromPaths(screen.assets, "base/button_mapNav_left", "base/button_mapNav_left_on");
		prevButton.addListener(new PrevNodeListener(this));
		nextButton = UiFactory.createButtonFromPaths(screen.assets, "base/button_mapNav_right", "base/button_mapNav_right_on");
		nextButton.addListener(new NextNodeListener(this));

		Table headerRow = new Table();
		headerRow.add(prevButton).expand().left().size(UiUtils.scaleDp(40.0f), UiUtils.scaleDp(65.0f)).padLeft(UiUtils.scaleDp(-10.0f));
		headerRow.add(nextButton).expand().right().size(UiUtils.scaleDp(40.0f), UiUtils.scaleDp(65.0f)).padRight(UiUtils.scaleDp(-10.0f));
		innerFrame.add(headerRow).expand().fill();

		// Find the first group that is unfinished or inactive
		selectedIndex = 0;
		// Picks the first group that still has an unfinished slot or is inactive; if none matches,
		// selectedIndex stays 0. For example, with groups 0 and 1 fully finished and active and
		// group 2 untouched, the loop stops at 2.
		for (int i = 0; i < round.nodes.size(); ++i) {
			ExpeditionGroup group = round.nodes.get(i);
			boolean allFinished = true;
			for (ExpeditionEntry entry : group.expeditions) {
				allFinished = !entry.finished ? false : allFinished;
			}

			// A fully finished active group raises screen.selectedRound to its third slot's id, so
			// showNode does not treat that group as just completed.
			if (allFinished && group.active) {
				screen.selectedRound = Math.max(screen.selectedRound, group.expeditions.get(2).expeditionId);
			}

			// Becomes true when any slot in the group is unfinished.
			boolean groupAcvtive = false;
			for (ExpeditionEntry entry : group.expeditions) {
				groupAcvtive = !entry.finished ? true : groupAcvtive;
			}

			if (groupAcvtive) {
				selectedIndex = i;
				break;
			} else if (!group.active) {
				selectedIndex = i;
				break;
			}
		}

		// If group 4 is done, select it and show the completion state when it is active
		if (round.nodes.get(4).expeditions.get(2).finished) {
			// Once the final group's third slot is done, group 4 is shown whatever the loop chose.
			selectedIndex = 4;
			// A finished final group that is active gets the completion view instead of the path,
			// and firstShow is cleared on this path as well.
			if (round.nodes.get(4).active) {
				showCompletedState(round);
				firstShow = false;
				return;
			}
		}

		// firstShow is cleared only after showNode, so the first call runs with it still true.
		showNode(round.nodes.get(selectedIndex));
		firstShow = false;
	}

	/**
	 * Replaces the path with a completion banner and a shop card below it, hides both arrows, and
	 * records the final group as reached in screen.selectedNode. It returns early while
	 * screen.assets is null.
	 */
	private void showCompletedState(ExpeditionRound round) {
		if (screen.assets == null) {
			return;
		}

		leftFrame.clearChildren();
		ExpeditionCard shop = new ExpeditionCard(screen, screen.assets);
		shop.showShop();

		StyledLabel completeTitle = UiFactory.createLabel(TextKeys.expeditionComplete, FontFace.Klepto_Shadow, 20, "white");
		StyledLabel completeSubtitle = UiFactory.createLabel(TextKeys.expeditionCompleteInfo, FontFace.Klepto_Shadow, 14, "white");
		Image checkIcon = new Image(screen.assets.getDrawable("base/icon_check_large"), Scaling.fit);

		Table completeTable = new Table();
		completeTable.add(checkIcon).size(UiUtils.widthPercent(8.0f)).pad(UiUtils.scaleDp(5.0f)).expandX().right();
		completeTable.add(completeTitle).expand().left().pad(UiUtils.scaleDp(5.0f)).padRight(UiUtils.scaleDp(10.0f));
		completeTable.row();
		completeTable.add(completeSubtitle).colspan(2).expandX().padLeft(UiUtils.scaleDp(10.0f)).padRight(UiUtils.scaleDp(10.0f)).padBottom(UiUtils.scaleDp(5.0f));

		Stack completeStack = new Stack();
		completeStack.add(UiFactory.createColoredBox(screen.assets, 0.0f, 0.0f, 0.0f, 0.7f, true));
		completeStack.add(completeTable);
		leftFrame.add(completeStack).expand();
		leftFrame.row();
		leftFrame.add(shop).expandX().fillX().minHeight(UiUtils.heightPercent(20.0f));

		prevButton.setVisible(false);
		nextButton.setVisible(false);
		screen.selectedNode = selectedIndex;

		// The background uses the first group's description as its drawable name.
		background.setDrawable(screen.assets.getDrawable(round.nodes.get(0).description));
	}

	/**
	 * Rebuilds leftFrame for one group: node stacks, chest, progress bar and details card. It also
	 * sets arrow visibility, input locking, auto-selection and the wave reveal flag, and returns
	 * early while screen.assets is null.
	 */
	private void showNode(ExpeditionGroup group) {
		if (screen.assets == null) {
			return;
		}
		leftFrame.clearChildren();
		background.setDrawable(screen.assets.getDrawable(group.description));
		setTitle(group.name);

		Table slotDataTable = new Table();

		// A new pointer image is made on each rebuild; it stays hidden until selectSlot positions
		// it over a slot.
		pointerImage = new Image(screen.assets.getDrawable("base/pointer"));
		pointerImage.getColor().a = 0.8f;

		slotDataTable.add(pointerImage).expandX().left().size(UiUtils.scaleDp(10.0f)).padTop(UiUtils.scaleDp(-10.0f));

		detailsPanel = new ExpeditionCard(screen, screen.assets);
		detailsPanel.showShop();

		pointerImage.setVisible(false);

		// Configure prev/next visibility based on position and completion
		prevButton.setVisible(selectedIndex > 0);
		// Next starts visible unless this is the last group. It is then hidden while any slot is
		// unfinished or the group is inactive, so moving forward needs a fully finished active
		// group.
		nextButton.setVisible(selectedIndex < pathData.nodes.size() - 1);

		for (ExpeditionEntry entry : group.expeditions) {
			if (!entry.finished) {
				nextButton.setVisible(false);
				break;
			}
		}
		if (!group.active) {
			nextButton.setVisible(false);
		}

		// Extract the three slots and determine which can be played
		firstSlot = group.expeditions.get(0);
		secondSlot = group.expeditions.get(1);
		thirdSlot = group.expeditions.get(2);

		boolean firstPlayable = !firstSlot.finished;
		// Only the leftmost unfinished slot is playable: with the first slot finished and the
		// second not, secondPlayable is true and thirdPlayable false.
		boolean secondPlayable = !secondSlot.finished && firstSlot.finished;
		boolean thirdPlayable = !thirdSlot.finished && secondSlot.finished && firstSlot.finished;

		firstNode = new ExpeditionNodeButton(screen, nodeSize, firstSlot, firstPlayable, false);
		secondNode = new ExpeditionNodeButton(screen, nodeSize, secondSlot, secondPlayable, !firstSlot.finished);
		thirdNode = new ExpeditionNodeButton(screen, nodeSize, thirdSlot, thirdPlayable, !secondSlot.finished);

		// Id of the furthest finished slot, used for animation timing
		int justCompletedId = -1;
		// Later checks overwrite earlier ones, so this ends as the id of the last finished slot in
		// order, or -1 when none is finished.
		if (firstSlot.finished) {
			justCompletedId = firstSlot.expeditionId;
		}
		if (secondSlot.finished) {
			justCompletedId = secondSlot.expeditionId;
		}
		if (thirdSlot.finished) {
			justCompletedId = thirdSlot.expeditionId;
		}

		float secondNodeDelay = 0.0f;
		float thirdNodeDelay = 0.0f;
		float chestDelay = 0.0f;

		// Moving past the furthest group reached so far after the first display queues the wave
		// reveal; selectedNode is raised at the end of this method, so the reveal fires once per
		// new group.
		if (!firstShow && selectedIndex > screen.selectedNode) {
			pendingWaveAnimation = true;
		}

		// An id above screen.selectedRound means a slot was finished since the last display. After
		// the first display this locks input and delays the next auto-selection or the chest
		// opening by one second; storing the id makes the delay happen only once.
		if (justCompletedId > screen.selectedRound) {
			if (!firstShow) {
				if (secondPlayable) {
					inputLocked = true;
					firstNode.getAnchor();
					secondNodeDelay = 1.0f;
				} else if (thirdPlayable) {
					inputLocked = true;
					secondNode.getAnchor();
					thirdNodeDelay = 1.0f;
				} else if (firstSlot.finished && secondSlot.finished && thirdSlot.finished) {
					inputLocked = true;
					thirdNode.getAnchor();
					chestDelay = 1.0f;
				}
			}
			screen.selectedRound = justCompletedId;
		}

		// A playable slot gets a PulsingNodeStack layered under its node button.
		firstNodeStack = new Stack();
		if (firstPlayable) {
			firstNodeStack.add(new PulsingNodeStack(screen, nodeSize));
		}
		firstNodeStack.add(firstNode);

		secondNodeStack = new Stack();
		if (secondPlayable) {
			secondNodeStack.add(new PulsingNodeStack(screen, nodeSize));
		}
		secondNodeStack.add(secondNode);

		thirdNodeStack = new Stack();
		if (thirdPlayable) {
			thirdNodeStack.add(new PulsingNodeStack(screen, nodeSize));
		}
		thirdNodeStack.add(thirdNode);

		// Show the first playable node immediately or delayed after completion
		if (!pendingWaveAnimation && firstPlayable && selectedIndex > 0) {
			// Deferred to a later frame with postRunnable. Slot 0 of group 0 is not auto-selected,
			// and when a wave is pending no task is posted because WaveStartCallback selects slot
			// 0 instead.
			Gdx.app.postRunnable(new ShowFirstNodeTask(this));
		} else if (secondPlayable) {
			// The one-second delays set above apply here; with no fresh completion they stay 0.
			Gdx.app.postRunnable(new DelayedSecondNodeTask(this, secondNodeDelay));
		} else if (thirdPlayable) {
			Gdx.app.postRunnable(new DelayedThirdNodeTask(this, thirdNodeDelay));
		}

		firstNode.setTouchable(Touchable.enabled);
		secondNode.setTouchable(Touchable.enabled);
		thirdNode.setTouchable(Touchable.enabled);
		firstNode.addListener(new FirstNodeClickListener(this));
		secondNode.addListener(new SecondNodeClickListener(this));
		thirdNode.addListener(new ThirdNodeClickListener(this));

		// A new chest stack is made on each rebuild; ChestClickListener and ChestOpenCallback
		// reach it through this field.
		chestStack = new PressZoomStack();
		chestStack.setTouchable(Touchable.enabled);
		chestStack.addListener(new ChestClickListener(this));

		float chestSize = UiUtils.heightPercent(CHEST_SIZE_PERCENT);
		if (group.expeditions.get(2).finished) {
			// Third slot finished: split chest, with the opening effect when the group is inactive
			Image chestShadow = new Image(screen.assets.getDrawable("base/chest_expedition_bottom_shadow"), Scaling.fit);
			Table shadowTable = new Table();
			// Negative padding lets the shadow spread past the cell at the sides and bottom, while
			// padTop(0) keeps its top edge; for a chestSize of 300 the spread is 7.5 here and 24
			// for the closed chest.
			shadowTable.add(chestShadow).expand().fill().pad(-0.025f * chestSize).padTop(0.0f);
			chestStack.add(shadowTable);
			Image chestTop = new Image(screen.assets.getDrawable("base/chest_expedition_top"), Scaling.fit);
			Image chestBottom = new Image(screen.assets.getDrawable("base/chest_expedition_bottom"), Scaling.fit);
			chestStack.add(chestBottom);
			chestStack.add(chestTop);
			// The opening effect runs only for an inactive group, after chestDelay, which is 1
			// second right after a fresh completion and 0 otherwise.
			if (!group.active) {
				Tween chestAnim = (Tween) (Tween.call(new ChestOpenCallback(this)).delay(chestDelay));
				chestAnim.start(AppHolder.app.getTweenManager());
			}
		} else {
			// Not yet earned: closed chest
			Image chestShadow = new Image(screen.assets.getDrawable("base/chest_expedition_shadow"), Scaling.fit);
			Table shadowTable = new Table();
			shadowTable.add(chestShadow).expand().fill().pad(-0.08f * chestSize).padTop(0.0f);
			chestStack.add(shadowTable);
			Image chestEmpty = new Image(screen.assets.getDrawable("base/chest_expedition"), Scaling.fit);
			chestStack.add(chestEmpty);
		}

		// Lay out the path: three slots with the chest at the end
		Table pathTable = new Table();
		pathTable.add(firstNodeStack).expand().size(nodeSize);
		pathTable.add(secondNodeStack).expand().size(nodeSize);
		pathTable.add(thirdNodeStack).expand().size(nodeSize);
		pathTable.add(chestStack).expand().size(chestSize);

		// Progress bar behind the path slots
		Table progressBar = new Table();
		Image arrowIcon = new Image(screen.assets.getDrawable("base/arrow_node_progression"));
		arrowIcon.getColor().a = 0.8f;
		// Four uniform columns sit behind the slots, given equal widths: two coloured bars, the
		// arrow icon and an empty cell.
		progressBar.add(UiFactory.createColoredBox(screen.assets, 0.0f, 0.0f, 0.0f, 0.8f, false))
				.height(UiUtils.scaleDp(10.0f)).padLeft(UiUtils.scaleDp(30.0f)).uniform().expand().fillX();
		progressBar.add(UiFactory.createColoredBox(screen.assets, 0.0f, 0.0f, 0.0f, 0.8f, false))
				.height(UiUtils.scaleDp(10.0f)).uniform().expand().fillX();
		progressBar.add(arrowIcon).height(UiUtils.scaleDp(35.0f)).uniform().expand().fillX().padBottom(UiUtils.scaleDp(4.0f)).padRight(UiUtils.scaleDp(5.0f));
		progressBar.add().expand().uniform();

		Stack pathStack = new Stack();
		pathStack.add(progressBar);
		pathStack.add(pathTable);

		// Hide slots initially if animation is pending
		if (pendingWaveAnimation) {
			// Alpha 0 keeps every stack invisible while the wave reveal is pending.
			firstNodeStack.getColor().a = 0.0f;
			secondNodeStack.getColor().a = 0.0f;
			thirdNodeStack.getColor().a = 0.0f;
			chestStack.getColor().a = 0.0f;
		}

		leftFrame.add(pathStack).expand().fill();
		leftFrame.row();
		leftFrame.add(slotDataTable).expandX().fillX();
		leftFrame.row();
		leftFrame.add(detailsPanel).expandX().fillX().minHeight(UiUtils.heightPercent(20.0f));

		// Only raised here, so browsing back to an earlier group does not lower the furthest group
		// reached.
		if (selectedIndex > screen.selectedNode) {
			screen.selectedNode = selectedIndex;
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (pendingWaveAnimation) {
			// The wave waits while screen.expedition holds a loot dialog that is not hidden, so it
			// plays after that dialog closes.
			if (screen.expedition == null || screen.expedition.getState() == WindowState.HIDDEN) {
				playWaveAnimation();
				pendingWaveAnimation = false;
			}
		}
	}

	/**
	 * Deselects all nodes and resets the details panel.
	 */
	final void hideCurrentNode() {
		detailsPanel.showShop();
		firstNode.setSelected(false);
		secondNode.setSelected(false);
		thirdNode.setSelected(false);
		pointerImage.setVisible(false);
	}

	/**
	 * Selects one of the three expedition slots by index (0, 1, or 2).
	 * Updates the details panel and positions the pointer.
	 */
	void selectSlot(int slotIndex) {
		// Plays the press sound, deselects all three nodes, then selects the one for slotIndex;
		// any other index only deselects them.
		AppHolder.app.getSoundManager().playSound(SoundEvent.expeditions_fightbutton_press.getAssetPath());
		firstNode.setSelected(false);
		secondNode.setSelected(false);
		thirdNode.setSelected(false);

		if (slotIndex == 0) {
			detailsPanel.setExpedition(firstSlot);
			firstNode.setSelected(true);
			positionPointer(firstNodeStack);
			pointerImage.setVisible(true);
			// Selecting any slot ends an input lock set by showNode.
			inputLocked = false;
		}
		if (slotIndex == 1) {
			detailsPanel.setExpedition(secondSlot);
			secondNode.setSelected(true);
			positionPointer(secondNodeStack);
			pointerImage.setVisible(true);
			inputLocked = false;
		}
		if (slotIndex == 2) {
			detailsPanel.setExpedition(thirdSlot);
			thirdNode.setSelected(true);
			positionPointer(thirdNodeStack);
			pointerImage.setVisible(true);
			inputLocked = false;
		}
	}

	private void playWaveAnimation() {
		AppHolder.app.getSoundManager().playSound(SoundEvent.expeditions_wave_start.getAssetPath());
		// Reveals start 0.2 seconds apart from left to right, with the chest last at 0.6, and slot
		// 0 is selected at 1.2.
		scheduleStackReveal(firstNodeStack, 0.0f);
		scheduleStackReveal(secondNodeStack, 0.2f);
		scheduleStackReveal(thirdNodeStack, 0.4f);
		scheduleStackReveal(chestStack, 0.6f);
		Tween waveAnim = (Tween) (Tween.call(new WaveStartCallback(this)).delay(1.2f));
		waveAnim.start(AppHolder.app.getTweenManager());
	}

	private void scheduleStackReveal(Stack stack, float delay) {
		// Runs on screen.updateHandler rather than the app tween manager that the auto-selection
		// tweens use.
		Tween revealAnim = (Tween) (Tween.call(new StackRevealCallback(this, stack)).delay(delay));
		revealAnim.start(screen.updateHandler);
	}

	private void positionPointer(Actor slot) {
		// Centres the pointer horizontally on the slot: a slot at x 100 with width 80 and a
		// pointer 10 wide puts the pointer at 100 + 40 - 5 = 135.
		pointerImage.setX(slot.getX() + slot.getWidth() * 0.5f - pointerImage.getWidth() / 2.0f);
	}

	/**
	 * Navigates to the previous or next group by offset.
	 */
	void moveSelection(int offset) {
		// Clamped to the valid range, so at index 4 of 5 groups a step of +1 stays at 4 and that
		// group is rebuilt.
		selectedIndex = MathUtils.clamp(selectedIndex + offset, 0, pathData.nodes.size() - 1);
		showNode(pathData.nodes.get(selectedIndex));
	}
}
