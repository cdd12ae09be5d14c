/*
 * Builds one crafting step of the chain panel and performs the craft itself. For items with a
 * recipe, buildLayout places the name, item card and craft button beside a CraftingView of
 * ingredients; otherwise it shows the name and an ItemListPanel for the item. Pressing craft calls
 * tryCraft, which checks gold, then ingredients, and flies a card for each part onto this slot's
 * card. Picking an ingredient in the CraftingView goes through CraftSelectCallback to
 * ItemChainPanel.addItem, and refreshLayout rebuilds recipe slots when the panel refreshes.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import aurelienribon.tweenengine.Tween;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.CraftingStats;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.herocard.BuyGoldDialog;
import com.prirevik.dragonslayer.herocard.CraftingView;
import com.prirevik.dragonslayer.herocard.ItemListPanel;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.UiFactory;

class CraftingSlot extends ChainSlotBase {

	/**
	 * Same panel as the inherited chain, but assigned only after the super constructor returns, so
	 * it is still null while buildLayout first runs from there; buildLayout therefore uses chain.
	 */
	final ItemChainPanel chain2;

	/**
	 * Set only for items with a recipe and null otherwise, which canCraftNow and tryCraft test
	 * before use. None of these fields has an initializer, and that matters: initializers run
	 * after the super constructor, so one would overwrite what the first buildLayout call
	 * assigned.
	 */
	CraftingView craftPanel;
	/**
	 * Holds the item card; its stage position is the target the crafted parts fly to.
	 */
	private Stack costStack;
	private Image iconImage;
	private Button craftButton;

	public CraftingSlot(ItemChainPanel chain, ItemType item, int slotIndex, int slotCount, ItemType nextItem) {
		super(chain, item, slotIndex, slotCount, nextItem);
		chain2 = chain;
	}

	@Override
	protected void buildLayout() {
		super.buildLayout();

		CurrencyType currency = CraftingStats.getCraftingCurrency(item);
		int cost = CraftingStats.getCraftingGold(item);

		iconImage = new Image(chain.assets.getDrawable("base/icon_BLUR"), Scaling.fit);
		// Visible from the start only for slots without a recipe past chain position 1; recipe
		// slots reveal it during the craft animation.
		iconImage.setVisible(!CraftingStats.hasCraftingRecipe(item) && slotCount > 1);
		// Tint comes from the item's rarity through the named color registry.
		iconImage.setColor(new Color(Colors.get(UiUtils.getRarityColorName(ItemStats.getRarity(item)))));

		if (CraftingStats.hasCraftingRecipe(item)) {
			craftPanel = new CraftingView(chain.assets, item, nextItem);
			craftPanel.setListener(new CraftSelectCallback(this));
		}

		// build cost.
		final ButtonStyle craftStyle = canCraftNow() ? ButtonStyle.BLUE : ButtonStyle.GRAY;

		// The style is fixed at build time: blue only when a recipe panel exists and
		// checkIngredients(false) passes, gray otherwise; it changes only when the layout is
		// rebuilt.
		craftButton = UiFactory.createLabeledButtonSized(chain.assets, "", 12, craftStyle);
		craftButton.addListener(new CraftButtonListener(this));
		// Named after the tutorial target, so the button can be found by that name with scene2d's
		// findActor.
		craftButton.setName(TutorialTarget.CRAFT_BUTTON.name());

		Table buttonTable = new Table();
		// Both cells expand, with the currency icon right-aligned and the cost left-aligned, so
		// the pair meets at the center over the button.
		buttonTable.add(new Image(chain.assets.getDrawable(UiUtils.getCurrencyIcon(currency)))).expandX().right().size(UiUtils.scaleDp(20), UiUtils.scaleDp(20));
		buttonTable.add(new StyledLabel(UiUtils.formatCount(cost),
				new SmoothLabelStyle("Swanse", 14, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider())).expandX().left().padTop(UiUtils.scaleDp(-5));

		Stack buttonStack = new Stack();
		buttonStack.add(craftButton);
		buttonStack.add(buttonTable);

		StyledLabel costLabel = new StyledLabel(TextKeys.craft, new SmoothLabelStyle("Klepto", 20, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
		Table costTable = new Table();
		// Negative top and bottom padding, 70% and 30% of the label height, lets the caption
		// overlap the button below it; toFront then draws the caption above the button.
		costTable.add(costLabel).padBottom(-0.3f * costLabel.getPrefHeight()).padTop(-0.7f * costLabel.getPrefHeight());
		costTable.row();
		costTable.add(buttonStack).size(UiUtils.scaleDp(100), UiUtils.scaleDp(35));
		costLabel.toFront();

		String itemName = LocalizedStrings.getItemName(item);
		StyledLabel nameLabel = new StyledLabel(itemName,
				new SmoothLabelStyle("Klepto", 14, Colors.get("white"), FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
		nameLabel.setWrap(true);

		Table nameTable = new Table();
		nameTable.add(nameLabel).expandX().fillX().padLeft(UiUtils.scaleDp(5));

		Stack topItemStack = new Stack();
		topItemStack.add(UiFactory.createColoredBox(chain.assets, 0.6431373f, 0.48235294f, 0.33333334f, 0.8f, false));
		topItemStack.add(nameTable);

		// build the item card
		final ItemCard iconView = new ItemCard(chain.assets);
		iconView.setItem(item);

		// layout
		float pad = CraftingStats.hasCraftingRecipe(item) ? UiUtils.scaleDp(-5) : UiUtils.scaleDp(-3);

		// The overlay sits under the card in one Stack; the negative pad lets it extend past the
		// card edges, -5 dp for recipe slots and -3 dp otherwise.
		Table iconInner = new Table();
		iconInner.add(iconImage).expand().fill().pad(pad);
		costStack = new Stack();
		costStack.add(iconInner);
		costStack.add(iconView);

		// Recipe slots get a larger card, 18% of the screen height, than content-only slots at
		// 12%.
		final float cardDim = CraftingStats.hasCraftingRecipe(item) ? UiUtils.heightPercent(18) : UiUtils.heightPercent(12);

		// our initial setup
		Table bottomTable = new Table();

		// -----------------------------------------------------------
		if (CraftingStats.hasCraftingRecipe(item)) {

			// Left column holds name, card and craft controls; the ingredient view fills the right
			// column.
			Table detail = new Table();
			detail.add(topItemStack).expandX().fillX().minHeight(UiUtils.scaleDp(30));
			detail.row();
			detail.add(costStack).expand().size(cardDim).pad(UiUtils.scaleDp(15));
			if (CraftingStats.hasCraftingRecipe(item)) {
				detail.row();
				detail.add(costTable);
			}
			bottomTable.add(detail).expandY().fillY().padTop(UiUtils.scaleDp(10)).padLeft(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(10));
			// Negative left padding pulls the ingredient view 15 dp toward the left column.
			bottomTable.add(craftPanel).expand().fill().padTop(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(15)).padLeft(UiUtils.scaleDp(-15));
		}
		// -----------------------------------------------------------
		else {

			float bonusSize = UiUtils.scaleDp(20);
			// Items without a recipe show this list in place of the ingredient view, with 20 dp
			// entries.
			ItemListPanel contents = new ItemListPanel(chain.assets, item, bonusSize, bonusSize, 12, 12);

			bottomTable.add(topItemStack).minHeight(UiUtils.scaleDp(30)).expandX().fillX().padLeft(UiUtils.scaleDp(10)).padRight(UiUtils.scaleDp(10)).padTop(UiUtils.scaleDp(10));
			bottomTable.row();
			bottomTable.add(contents).expand().top().fillX().padTop(UiUtils.scaleDp(0)).padRight(UiUtils.scaleDp(14)).padLeft(UiUtils.scaleDp(14))
					.padBottom(UiUtils.scaleDp(14));
		}
		// -----------------------------------------------------------

		// for debugging: give the player this item.
		if (GameConfig.buildType == BuildType.DEVELOPER) {
			// Only developer builds get a button that grants the item directly.
			Button debugGet = UiFactory.createLabeledButtonSized(chain.assets, "Debug Give Item", 14, ButtonStyle.ORANGE);
			debugGet.addListener(new DebugGiveListener(this));

			bottomTable.row();
			// Negative bottom padding equal to the button's height cancels the height its row
			// would add.
			bottomTable.add(debugGet).colspan(2).expandX().padBottom(-debugGet.getPrefHeight());
		}

		// Added after the base background and frame, so the content draws on top of both.
		add(bottomTable);
	}

	/**
	 * False whenever there is no recipe panel, so slots without a recipe always get a gray button.
	 */
	private boolean canCraftNow() {
		return (craftPanel != null) && craftPanel.checkIngredients(false);
	}

	/**
	 * Gold is checked first: with 40 gold against a cost of 50 the buy-gold dialog opens and the
	 * ingredient check never runs. Otherwise checkIngredients(true) must pass before the button is
	 * disabled and the animation plays. Returns true only when the animation was started.
	 */
	final boolean tryCraft() {

		boolean didIt = false;

		// do we have enough money? if not, just take them to get some.
		if (chain2.session.getUnitCount(CurrencyType.GOLD) < CraftingStats.getCraftingGold(item)) {
			BuyGoldDialog buyCoin = new BuyGoldDialog("");
			buyCoin.show();
		} else if ((craftPanel != null) && craftPanel.checkIngredients(true)) {
			// disable the button
			craftButton.setDisabled(true);

			// play craft animation.
			playCraftAnimation();
			didIt = true;
		}

		return didIt;
	}

	/** Animate the craft. */
	private void playCraftAnimation() {
		AppHolder.app.getSoundManager().playSound(SoundEvent.crafting_moment.getAssetPath());

		int count = CraftingStats.getPartCount(item);
		// Computed once before the loop: the stage position of costStack's local origin, which
		// every part card flies to.
		final Vector2 finalCard = costStack.localToStageCoordinates(new Vector2());

		// One flying card per recipe part, starting at that part's icon in the CraftingView;
		// craftPanel is non-null here because tryCraft checked it.
		for (int i = 0; i < count; i++) {
			ItemType type = CraftingStats.getPartType(item, i);
			ItemCard icon = new ItemCard(chain2.assets, type);

			final Vector2 craftStartLoc = craftPanel.getIconStagePosition(type);
			icon.setWidth(UiUtils.scaleDp(50));
			icon.setHeight(UiUtils.scaleDp(50));
			icon.setX(craftStartLoc.x);
			icon.setY(craftStartLoc.y);
			// Added to the stage rather than to this slot, so the stage coordinates apply directly
			// and the card can cross slot bounds.
			getStage().addActor(icon);

			Tween.to(icon, 8, 0.5f).target(finalCard.x, finalCard.y).start(AppHolder.app.getTweenManager());

			// Removal is scheduled with the same 0.5 s as the move, so each card disappears when
			// it arrives.
			Tween.call(new TweenRemoveCallback(this, icon)).delay(0.5f).start(AppHolder.app.getTweenManager());
		}

		// slight delay, notify now.
		Tween.call(new ItemRequestHandler(this)).delay(0.5f).start(AppHolder.app.getTweenManager());

		// re-enable button.
		craftButton.setDisabled(false);

		// sparkle!
		iconImage.setVisible(true);
		// Alpha is zeroed before two tweens run on the overlay: one toward 1 over 0.5 s, then one
		// toward 0 over 0.2 s starting after a 0.5 s delay.
		iconImage.getColor().a = 0;

		Tween.to(iconImage, 3, 0.5f).target(1f).start(AppHolder.app.getTweenManager());
		Tween.to(iconImage, 3, 0.2f).target(0f).delay(0.5f).start(AppHolder.app.getTweenManager());
	}

	/**
	 * Only recipe slots rebuild; since buildLayout clears children first, the whole slot,
	 * including craftPanel and the button style, is recreated from current data. Slots without a
	 * recipe keep their first layout.
	 */
	public void refreshLayout() {
		if (CraftingStats.hasCraftingRecipe(item)) {
			this.buildLayout();
		}
	}
}
