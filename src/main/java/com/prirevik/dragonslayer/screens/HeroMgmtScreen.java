/*
 * Hero management screen: a scrollable column of filter buttons sits beside a scrolling two-column
 * VirtualList of heroes. The list has an available section and a locked section, with a divider
 * header between them. createUI builds the buttons, then the list with HeroListAdapter and
 * HeroTapListener, then the sections. refreshHeroes fills the list with one UnitStatBlock per
 * released unit type; it runs on show, on item-change events, after a summon result and after the
 * hero summary window closes. The fields itemList, itemListener and filterGroup are read by the
 * listener classes, so createUI must run before any of them fires.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.TypedPredicate;
import com.prirevik.common.ui.virtuallist.VirtualList;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.arena.ActiveContentUpdateType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.Filters;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemSelectListener;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;
import com.prirevik.dragonslayer.ui.dialog2.ItemChainPanel;
import com.prirevik.dragonslayer.ui.dialog2.ZeroMinSizeDrawable;
import com.prirevik.dragonslayer.text.TextKeys;

public class HeroMgmtScreen extends BaseScreen {
	/**
	 * Hero list whose filter FilterClickListener swaps and whose items HeroTapListener reads.
	 */
	VirtualList<UnitStatBlock> itemList;
	ItemSelectListener itemListener;
	/**
	 * Filter buttons, each carrying its predicate as user object. The checked button defines the
	 * active filter.
	 */
	ButtonGroup<Button> filterGroup;

	public HeroMgmtScreen() {
		super("HeroMgmtScreen");
		// Sounds are queued with the screen's other assets, so they are loaded before hero windows
		// play them.
		queueAsset(SoundEvent.hero_equip_item.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.hero_level_up.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.hero_promote_sequence.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.hero_summon_sequence.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.hero_evolve_sequence.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.crafting_moment.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.gear_into_frame.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.regular_purchase.getAssetPath(), Sound.class);
		queueAsset(SoundEvent.power_points_lvl_up.getAssetPath(), Sound.class);
		// Profile item changes reach refreshHeroes through ItemsChangedListener.
		this.registerListener(RepeatActionTask.class, new ItemsChangedListener(this));
	}

	@Override
	public void createUI() {
		super.createUI();
		filterGroup = new ButtonGroup<>();
		itemListener = new HeroTapListener(this);
		itemList = new VirtualList<>(new HeroListAdapter(this));
		// Two heroes per row.
		itemList.setColumns(2);
		itemList.defaults().pad(UiUtils.scaleDp(5));

		TextButton allButton = createFilterButton(TextKeys.all, Filters.ALL_UNITS);
		TextButton tankButton = createFilterButton(TextKeys.heroCategoryTank, Filters.TANK_UNITS);
		TextButton dpsButton = createFilterButton(TextKeys.heroCategoryDamage, Filters.DPS_UNITS);
		TextButton supportButton = createFilterButton(TextKeys.heroCategorySupport, Filters.SUPPORT_UNITS);
		TextButton controlButton = createFilterButton(TextKeys.heroCategoryControl, Filters.CONTROL_UNITS);

		// ButtonGroup by default requires one checked button, so adding allButton first leaves it
		// checked. setupListSections therefore finds Filters.ALL_UNITS as the active filter.
		filterGroup.add(allButton);
		filterGroup.add(tankButton);
		filterGroup.add(dpsButton);
		filterGroup.add(supportButton);
		filterGroup.add(controlButton);

		// Must run after the buttons are in filterGroup, because it reads the checked button's
		// predicate.
		setupListSections();

		Table buttons = new Table();
		buttons.setBackground(assets.getDrawable("base/banner"));
		buttons.defaults().pad(UiUtils.scaleDp(5)).uniformX().fillX().minWidth(UiUtils.scaleDp(75));
		buttons.add(allButton).row();
		buttons.add(tankButton).row();
		buttons.add(dpsButton).row();
		buttons.add(supportButton).row();
		buttons.add(controlButton).row();
		buttons.add().expandY();

		Table root = new Table();
		Table content = new Table();
		content.add(itemList).expandX().fillX().row();
		content.add().expand();
		ScrollPane scrollPane = new ScrollPane(content);
		// Only vertical scrolling is allowed for the list.
		scrollPane.setScrollingDisabled(true, false);
		Container<ScrollPane> scrollContainer = new Container<ScrollPane>(scrollPane);
		scrollContainer.fill();

		ScrollPane buttonPane = new ScrollPane(buttons);
		buttonPane.setScrollingDisabled(true, false);
		root.add(buttonPane).expandY().fillY();
		root.add(scrollContainer).expand().fill().padLeft(UiUtils.scaleDp(0));
		buttonPane.toFront();
		contentTable.setBackground(new ZeroMinSizeDrawable(assets.getRegion("base/blue_slate_texture")));
		contentTable.add(root).expand().fill();
	}
	


	/**
	 * Rebuilds the list's two sections from scratch. Section 0 holds available units in unit-type
	 * order; section 1 holds locked units in power-ratio order under the divider header. The
	 * getSection indexes depend on this order of addSection calls.
	 */
	private void setupListSections(){
		itemList.clear();
		itemList.clearFilters();
		itemList.clearItems();
		itemList.addSection(Filters.AVAILABLE_UNITS, SortOrders.unitTypeOrder);
		


		Table unsummonedHeader = new Table();
		// The negative bottom padding lowers the side images relative to the divider label.
		unsummonedHeader.add(new Image(assets.getDrawable("common/unsummoned_left"))).expandX().fillX().padBottom(UiUtils.scaleDp(-30)).padRight(UiUtils.scaleDp(8));
		unsummonedHeader.add(UiFactory.createLabel(TextKeys.unsummonedHeroesDivider, FontFace.Swanse_Shadow, 14, "soft_orange"));
		unsummonedHeader.add(new Image(assets.getDrawable("common/unsummoned_right"))).expandX().fillX().padBottom(UiUtils.scaleDp(-30)).padLeft(UiUtils.scaleDp(8));
		itemList.addSection(Filters.LOCKED_UNITS, SortOrders.powerRatioOrder).setHeader(unsummonedHeader);
		itemList.getSection(0).getTable().defaults().space(UiUtils.scaleDp(5)).expandX().uniformX().fillX().bottom().height(UiUtils.heightPercent(22));
		itemList.getSection(1).getTable().defaults().space(UiUtils.scaleDp(5)).expandX().uniformX().fillX().bottom().height(UiUtils.heightPercent(22));
		TypedPredicate<UnitStatBlock> filter = null;
		// The instanceof check also covers a checked button with no predicate, leaving filter
		// null.
		if (filterGroup.getChecked() != null && filterGroup.getChecked().getUserObject() instanceof TypedPredicate) {
			filter = (TypedPredicate)filterGroup.getChecked().getUserObject();
		}
		
		// Hides the divider when the locked section has no items under the current filter.
		if (itemList.getItems(Filters.LOCKED_UNITS, filter, SortOrders.powerRatioOrder).size() == 0) unsummonedHeader.setVisible(false);
		if (filter != null) {
			// Reapplies the checked filter so the rebuilt sections keep the user's selection.
			itemList.setFilter(filter);
		}
	}

	final void refreshHeroes() {
		HeroSummaryWindow summary = null;
		// Keeps the last HeroSummaryWindow found among the open windows.
		for (BaseModalWindow dialog : getWindows()) {
			summary = dialog instanceof HeroSummaryWindow ? (HeroSummaryWindow)dialog : summary;
		}
		// The list is only rebuilt while no hero summary window is open.
		if (summary == null) {
			itemList.clearItems();
			// Only unit types whose content update is known and not later than the active one are
			// listed. For example, with the active update at ordinal 2, types requiring ordinals 0
			// to 2 appear, while a type requiring ordinal 3 is skipped.
			for (UnitType type : UnitStats.getUnitTypes()) {
				ActiveContentUpdateType requiredUpdate = UnitStats.getContentUpdate(type);
				if (requiredUpdate != ActiveContentUpdateType.UNKNOWN && requiredUpdate.ordinal() <= game.getActiveContentUpdate().ordinal()) {
					UnitStatBlock stats = game.getPlayerState().findHero(type);
					// Heroes the player lacks get a level-0 placeholder; HeroTapListener treats
					// level 0 as not owned.
					if (stats == null) {
						stats = new UnitStatBlock();
						stats.setLevel(0);
						stats.setUnitClass(type);
					}
					itemList.addItems(new UnitStatBlock[]{stats});
				}
			}
		}
	}

	@Override
	protected void addBackground() {
		Image bg = new Image(assets.getDrawable("common/generic_bg"), Scaling.fill);
		bg.setColor(Colors.get("black"));
		bg.setFillParent(true);
		rootStack.add(bg);
	}

	@Override
	public void show() {
		ItemChainPanel chain = null;
		refreshHeroes();
		HeroSummaryWindow summary = null;
		for (BaseModalWindow window : getWindows()) {
			if (window instanceof HeroSummaryWindow) {
				summary = (HeroSummaryWindow) window;
			}
			// Keeps the last ItemChainPanel among the open windows.
			chain = window instanceof ItemChainPanel ? (ItemChainPanel) window : chain;
		}
		if (summary != null) {
			summary.blockInput();
		}
		if (chain != null) {
			chain.blockInput();
		}
		super.show();
	}

	public TextButton createFilterButton(CharSequence text, TypedPredicate<UnitStatBlock> predicate) {
		TextButton button = UiFactory.createLabeledButtonWithFont(assets, text, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
		// The selected filter button keeps its pressed look.
		button.getStyle().checked = button.getStyle().down;
		// The predicate is stored on the button so the checked filter can be recovered from
		// filterGroup later.
		button.setUserObject(predicate);
		button.addListener(new FilterClickListener(this, predicate));

		return button;
	}

	@Override
	public boolean isOverlay() {
		return true;
	}
}
