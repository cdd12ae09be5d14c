/*
 * Builds a scrollable debug panel of buttons, each wired to a change listener that runs one debug
 * action when the button fires. createUI builds every widget first, using one shared orange
 * background, one shared label style and one player profile reference. It then lays them out in a
 * four-column grid of uniform cells. A separate three-column special-events table goes in as the
 * last row, spanning the full width. Currency and item buttons come from two small factory methods
 * that store the type and amount in their listener. The finished table is wrapped in a vertically
 * scrolling pane and added to the screen's root stack.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.BackgroundPanel;
import com.prirevik.dragonslayer.ui.dialog2.ImageSpec;
import com.prirevik.dragonslayer.ui.dialog2.LabelToggle;
import com.prirevik.dragonslayer.ui.dialog2.LabelledImageRow;
import com.prirevik.dragonslayer.ui.dialog2.ShadedButton;

public class DebugMenuScreen extends BaseScreen {
	/**
	 * The string is handed to BaseScreen as this screen's name; nothing else is set up until
	 * createUI runs.
	 */
	public DebugMenuScreen() {
		super("DebugScreen");
	}

	/**
	 * Builds a button showing a currency icon beside its formatted amount, such as the gold icon
	 * with 1000 formatted by UiUtils.formatCount. The return type is ShadedButton, so the
	 * BackgroundPanel built here must be one.
	 */
	private ShadedButton createCurrencyButton(CurrencyType type, int amount) {
		// The label style and the icon travel together in one ImageSpec, so the row can draw the
		// text and image with matching styling.
		ImageSpec imageSpec = new ImageSpec(new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), assets.getDrawable(UiUtils.getCurrencyIcon(type)));
		LabelledImageRow label = new LabelledImageRow(UiUtils.formatCount(amount), imageSpec);

		Drawable background = assets.getDrawable("base/button_orange");
		BackgroundPanel button = new BackgroundPanel(background);
		// The listener keeps this exact type and amount, so one click grants the same quantity the
		// button displays.
		button.addListener(new CurrencyGrantListener(this, type, amount));
		// The label row goes into the panel's content table rather than the panel itself, which
		// leaves the panel's background as the button face.
		button.getContentTable().add(label);

		return button;
	}

	/**
	 * Builds a text-only button whose caption is the localized item name followed by " x" and the
	 * amount, for example the name plus " x100". The item and amount are stored in a
	 * SelectItemListener.
	 */
	private ShadedButton createItemButton(ItemType type, int amount) {
		SmoothLabelStyle labelStyle = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
		LabelToggle button = new LabelToggle(LocalizedStrings.getItemName(type) + " x" + amount, assets.getDrawable("base/button_orange"), labelStyle);

		button.addListener(new SelectItemListener(this, type, amount));
		return button;
	}

	@Override
	public void createUI() {
		addBackground();
		final Table table = new Table();
		// Cell defaults only apply to cells added later, so the spacing is set before anything
		// goes into the table; UiUtils.scaleDp converts 5 density-independent units to the
		// screen's scale.
		table.defaults().space(UiUtils.scaleDp(5.0f));
		Drawable orangeBackground = assets.getDrawable("base/button_orange");
		SmoothLabelStyle labelStyle = new SmoothLabelStyle("Swanse", 16, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider());
		// One profile reference is shared by the VIP and team-level listeners; they read the
		// current level from it at click time, not when this method runs.
		final PlayerProfile profile = AppHolder.app.getPlayerState();

		LabelToggle backButton = new LabelToggle("Back", assets.getDrawable("base/button_blue"), labelStyle);
		// The back button sits alone in the first row; the cells under it set the grid's
		// four-column width.
		backButton.addListener(new RefreshWindowListener(this));

		LabelToggle enableAutoTemp = new LabelToggle("Early User\nTemp", orangeBackground, labelStyle);
		enableAutoTemp.addListener(new EnableAutoBattleListener(this));

		LabelToggle disableAutoPerm = new LabelToggle("Early User\nPerm", orangeBackground, labelStyle);
		disableAutoPerm.addListener(new DisableAutoBattleListener(this));

		LabelToggle dialogEnablePerm = new LabelToggle("Choose User\nTemp", orangeBackground, labelStyle);
		dialogEnablePerm.addListener(new OpenEnableDialogListener(this));

		LabelToggle dialogDisablePerm = new LabelToggle("Choose User\nPerm", orangeBackground, labelStyle);
		dialogDisablePerm.addListener(new OpenDisableDialogListener(this));

		LabelToggle allItems = new LabelToggle("All Items", orangeBackground, labelStyle);
		allItems.addListener(new OpenDefaultDialogListener(this));

		LabelToggle allHeroes = new LabelToggle("All Heroes", orangeBackground, labelStyle);
		allHeroes.addListener(new OpenScreenListener2(this));

		LabelToggle resetVipLevel = new LabelToggle("Reset VIP Level", orangeBackground, labelStyle);
		resetVipLevel.addListener(new ResetVipListener(this));

		LabelToggle addVipLevel = new LabelToggle("+ VIP Level", orangeBackground, labelStyle);
		// The plus-one, plus-ten and minus listeners get the profile because they compute the new
		// level from the current one. The reset and set-to-70 listeners call a fixed value and
		// need no profile.
		addVipLevel.addListener(new VipIncreaseListener(this, profile));

		LabelToggle add10VipLevel = new LabelToggle("+10 VIP Level", orangeBackground, labelStyle);
		add10VipLevel.addListener(new VipIncreaseTenListener(this, profile));

		LabelToggle subVipLevel = new LabelToggle("- VIP Level", orangeBackground, labelStyle);
		subVipLevel.addListener(new VipDecreaseListener(this, profile));

		LabelToggle resetTeamLevel = new LabelToggle("Reset Team Level", orangeBackground, labelStyle);
		resetTeamLevel.addListener(new ResetTeamLevelListener(this));

		LabelToggle addTeamLevel = new LabelToggle("+ Team Level", orangeBackground, labelStyle);
		addTeamLevel.addListener(new TeamLevelIncreaseListener(this, profile));

		LabelToggle add10TeamLevel = new LabelToggle("+10 Team Level", orangeBackground, labelStyle);
		add10TeamLevel.addListener(new TeamLevelIncreaseTenListener(this, profile));

		LabelToggle setTeamLevel70 = new LabelToggle("Set Team Level to 70", orangeBackground, labelStyle);
		setTeamLevel70.addListener(new SetTeamLevel70Listener(this));

		LabelToggle subTeamLevel = new LabelToggle("- Team Level", orangeBackground, labelStyle);
		subTeamLevel.addListener(new TeamLevelDecreaseListener(this, profile));

		LabelToggle resetSignIns = new LabelToggle("Reset SignIns", orangeBackground, labelStyle);
		resetSignIns.addListener(new ZeroResourceListener(this));

		LabelToggle resetSignInChances = new LabelToggle("Reset SignIn Chances", orangeBackground, labelStyle);
		resetSignInChances.addListener(new SetLevelListener(this, profile));

		LabelToggle nextSignIn = new LabelToggle("Next SignIn", orangeBackground, labelStyle);
		nextSignIn.addListener(new IncrementLevelListener(this, profile));

		LabelToggle prevSignIn = new LabelToggle("Prev SignIn", orangeBackground, labelStyle);
		prevSignIn.addListener(new DecrementLevelListener(this, profile));

		LabelToggle testUserMail = new LabelToggle("Test UserMail", orangeBackground, labelStyle);
		testUserMail.addListener(new InvokeResetListener(this));

		LabelToggle testGlobalMail = new LabelToggle("Test GlobalMail", orangeBackground, labelStyle);
		testGlobalMail.addListener(new InvokeClearListener(this));

		LabelToggle combatSim = new LabelToggle("Combat Sim", orangeBackground, labelStyle);
		combatSim.addListener(new OpenScreenListener(this));

		LabelToggle unlockCampaign = new LabelToggle("Unlock Campaign", orangeBackground, labelStyle);
		unlockCampaign.addListener(new UnlockCampaignListener(this));

		LabelToggle viewUiAnimations = new LabelToggle("View UI Animations", orangeBackground, labelStyle);
		viewUiAnimations.addListener(new OpenAsDialogListener(this));

		LabelToggle openAoDialogButton = new LabelToggle("ParticleWindow", orangeBackground, labelStyle);
		openAoDialogButton.addListener(new OpenAoDialogListener(this));

		// A nested three-column table groups the special-event buttons on its own background,
		// padded by a scaled 15 units. Its uniform-and-fill defaults size each of its cells to
		// match the others within it.
		Table specialEventsTable = new Table();
		specialEventsTable.setBackground(assets.getDrawable("base/attack_bar_bg"));
		specialEventsTable.pad(UiUtils.scaleDp(15.0f));
		specialEventsTable.defaults().space(UiUtils.scaleDp(5.0f)).uniform().fill();

		LabelToggle clearEvents = new LabelToggle("Clear Events", orangeBackground, labelStyle);
		clearEvents.addListener(new ClearSpecialEventsListener(this));

		LabelToggle testEvent = new LabelToggle("Test", orangeBackground, labelStyle);
		testEvent.addListener(new CreateTestSpecialEventListener(this));

		LabelToggle goldDrop = new LabelToggle("Gold Drop Bonus", orangeBackground, labelStyle);
		goldDrop.addListener(new CreateResourceDropBonusListener(this));

		LabelToggle itemDrop = new LabelToggle("Item Drop Bonus", orangeBackground, labelStyle);
		itemDrop.addListener(new CreateItemDropBonusListener(this));

		LabelToggle arena = new LabelToggle("Arena Rewards", orangeBackground, labelStyle);
		arena.addListener(new CreateFightPitRewardsBonusListener(this));

		LabelToggle freeAfterFirst = new LabelToggle("First Daily Purchase", orangeBackground, labelStyle);
		freeAfterFirst.addListener(new CreateFreeAfterFirstPurchaseListener(this));

		LabelToggle freeAtTeamLevel = new LabelToggle("Team Level Challenge", orangeBackground, labelStyle);
		freeAtTeamLevel.addListener(new CreateFreeAtTeamLevelListener(this));

		LabelToggle createTrader = new LabelToggle("Merchant Discount", orangeBackground, labelStyle);
		createTrader.addListener(new CreateTraderDiscountListener(this));

		LabelToggle createSignIn = new LabelToggle("Signin Hero", orangeBackground, labelStyle);
		createSignIn.addListener(new CreateMonthlySigninHeroListener(this));

		LabelToggle firstPurchase = new LabelToggle("First Purchase per user", orangeBackground, labelStyle);
		firstPurchase.addListener(new CreateFirstPurchaseListener(this));

		LabelToggle modesOpen = new LabelToggle("Modes Open", orangeBackground, labelStyle);
		modesOpen.addListener(new CreateModesOpenListener(this));

		LabelToggle finishTutorial = new LabelToggle("Reset Story", orangeBackground, labelStyle);
		finishTutorial.addListener(new FinishTutorialListener(this));

		LabelToggle particlePerformance = new LabelToggle("Particle Performance", orangeBackground, labelStyle);
		particlePerformance.addListener(new RefreshOverlayListener(this));

		LabelToggle testCraft = new LabelToggle("Test Craft", orangeBackground, labelStyle);
		testCraft.addListener(new StartBloodyBatBattleListener(this));

		// The caption records game.autoBattle as it is when the menu is built. The toggle itself
		// is passed to its listener, so the listener has a reference to the widget it is attached
		// to.
		LabelToggle autoToggle = new LabelToggle("Auto: "+ this.game.autoBattle, orangeBackground, labelStyle);
		autoToggle.addListener(new ToggleAutoListener(this, autoToggle));

		// Like the auto toggle, this caption shows AttackScreen.debugEnabled as read at build
		// time, and the listener receives the toggle widget.
		LabelToggle bug14708LogToggle = new LabelToggle("Bug 14708 Logging: "+ AttackScreen.debugEnabled, orangeBackground, labelStyle);
		bug14708LogToggle.addListener(new ToggleBugLoggingListener(this, bug14708LogToggle));

		LabelToggle connectionIssue = new LabelToggle("Connection Issue UI", orangeBackground, labelStyle);
		connectionIssue.addListener(new OpenBattleDialogListener(this));

		// The title uses a larger size-20 style than the buttons and takes the first row's first
		// cell on its own.
		specialEventsTable.add(new StyledLabel(TextKeys.specialEvents, new SmoothLabelStyle("Swanse", 20, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider()));
		specialEventsTable.row();
		specialEventsTable.add(clearEvents);
		// An empty cell keeps Clear Events and Test in the first and third columns, so the table
		// stays three columns wide.
		specialEventsTable.add();
		specialEventsTable.add(testEvent);
		specialEventsTable.row();
		specialEventsTable.add(goldDrop);
		specialEventsTable.add(itemDrop);
		specialEventsTable.add(arena);
		specialEventsTable.row();
		specialEventsTable.add(freeAfterFirst);
		specialEventsTable.add(freeAtTeamLevel);
		specialEventsTable.add(createTrader);
		specialEventsTable.row();
		specialEventsTable.add(createSignIn);
		specialEventsTable.add(firstPurchase);
		specialEventsTable.add(modesOpen);

		// These defaults are set after the nested table is built but before the first cell is
		// added to the outer table. They therefore apply to every cell of the outer grid.
		table.defaults().uniform().fill();

		table.add(backButton);

		table.row();
		// Two gold buttons of 1000 and 1000000 go here. The diamond row below uses 100 and 10000,
		// and the stamina row uses 10 and 120.
		table.add(createCurrencyButton(CurrencyType.GOLD, 1000));
		table.add(createCurrencyButton(CurrencyType.GOLD, 1000000));
		table.add(dialogDisablePerm);
		table.add(dialogEnablePerm);

		table.row();
		table.add(createCurrencyButton(CurrencyType.DIAMONDS, 100));
		table.add(createCurrencyButton(CurrencyType.DIAMONDS, 10000));
		table.add(disableAutoPerm);
		table.add(enableAutoTemp);

		// The stamina row has only two cells; with uniform cells the remaining columns of that row
		// stay empty.
		table.row();
		table.add(createCurrencyButton(CurrencyType.STAMINA, 10));
		table.add(createCurrencyButton(CurrencyType.STAMINA, 120));

		// A scaled 10-unit top pad on a row separates it from the previous group; rows without
		// padTop use only the default 5-unit spacing.
		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(createItemButton(ItemType.EXP_FLASK, 100));
		table.add(createItemButton(ItemType.EXP_VIAL, 100));
		table.add(allItems);
		table.add(allHeroes);

		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(resetVipLevel);
		table.add(subVipLevel);
		table.add(addVipLevel);
		table.add(add10VipLevel);

		table.row();
		table.add(resetTeamLevel);
		table.add(subTeamLevel);
		table.add(addTeamLevel);
		table.add(combatSim);

		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(resetSignIns);
		table.add(resetSignInChances);
		table.add(nextSignIn);
		table.add(prevSignIn);

		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(testUserMail);
		table.add(testGlobalMail);
		table.add(unlockCampaign);
		table.add(viewUiAnimations);

		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(finishTutorial);
		table.add(particlePerformance);
		table.add(testCraft);
		table.add(autoToggle);

		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(bug14708LogToggle);
		table.add(add10TeamLevel);
		table.add(setTeamLevel70);
		table.add(connectionIssue);

		table.row().padTop(UiUtils.scaleDp(10.0f));
		table.add(openAoDialogButton);
		// Three empty cells fill out this row to the grid's four columns, with the particle window
		// button in the first.
		table.add();
		table.add();
		table.add();

		table.row().padTop(UiUtils.scaleDp(10.0f));
		// Spanning all four columns lets the nested table use the full width. uniform(false,
		// false) exempts this cell from the uniform sizing, which would otherwise give every
		// button cell the large table's size.
		table.add(specialEventsTable).colspan(4).uniform(false, false);

		final ScrollPane scroller = new ScrollPane(table);
		// Horizontal scrolling is disabled and vertical scrolling stays on, so the grid is fitted
		// to the width and scrolls up and down when it is taller than the screen.
		scroller.setScrollingDisabled(true, false);

		// Only the scroll pane is added to the root stack; the table reaches the screen through
		// the pane.
		rootStack.add(scroller);
	}
}
