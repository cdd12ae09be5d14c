/*
 * Builds a layered hero tile and keeps its overlays in step with one hero's stats. A Stack draws
 * the portrait, frame, selection highlight, charge glow, rarity pips, stars, boss badge, optional
 * level label, red marker, slot images, dead and used icons, mercenary icon and picked marker, in
 * that order. When the tier uses diamonds, a second row adds health and mana bars. setHero pushes
 * a UnitStatBlock through setFaction, setRarity, setStarCount and setLevel. layout() sizes the
 * overlays from the frame's drawn image, while HeroCardStack places the portrait, highlight and
 * mercenary icon. The touch and click listeners share the pressed flag and selectionListener with
 * act() and animateSelection().
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.BubbleHost;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.SpeechBubble;
import com.prirevik.dragonslayer.ui.dialog2.EquipmentItemPanel;
import com.prirevik.dragonslayer.ui.dialog2.ShadedImage;
import aurelienribon.tweenengine.Tween;

/**
 * A hero display that shows a hero with a bunch of additional information.
 * 
 */
public class HeroCard extends Table implements BubbleHost
{
    /**
     * Set through setSelectionListener and called by HeroCardClickListener on a tap; null means
     * taps are ignored.
     */
    protected HeroCardListener selectionListener;
    /**
     * Starts at -1, which no real star count matches, so the first setStarCount call always
     * reaches the star row.
     */
    protected int starCount = -1;
    protected AtlasSkin assets;
    /**
     * Tier flags chosen at construction: usesGold adds the level label, usesDiamonds adds the
     * bars, usesPowerPoints and usesStamina change how markDead looks.
     */
    protected PurchaseTier options;
    protected Image bossIcon;
    protected Image chargeIcon;
    protected Image deadIcon;
    protected Image usedIcon;
    protected Label levelLabel;
    protected ShadedImage frameButton;
    Image mercIcon;
    protected ShadedImage heroButton;
    protected Image selectedIcon;
    protected UnitStatBlock hero;

    protected UnitType faction;

    protected Rarity rarity;
    protected Container<Image> bossContainer;
    protected Container<Image> deadContainer;
    protected Container<Image> usedContainer;
    protected Container<ShadedImage> heroButtonContainer;
    protected Container<Label> levelContainer;
    protected Container<Stack> stackContainer;
    protected Container<StarRow> starRowContainer;
    protected Container<Image> redIconContainer;
    /**
     * All four pip images sit in the stack at once; setRarity only toggles their visibility and
     * tint.
     */
    protected Array<Image> rarityIcons;
    protected StarRow starRow;
    protected boolean selectable;
    private FillBarWidget healthBar;
    private FillBarWidget manaBar;
    protected Stack stack;
    /**
     * Set by HeroCardTouchListener on touch down and cleared in act() once the screen is released.
     */
    boolean pressed;
    private Stack slotStack;
    /**
     * Kept separately from the label text because layout() overwrites the text while sizing the
     * font, then restores it from this value.
     */
    private int levelValue;
    /**
     * Holds the raw health value passed to setHealthProgress, not a fraction.
     */
    private float progressRatio;
    private Image pickedIcon;
    private Container<Image> pickedContainer;

    public HeroCard(AtlasSkin assets, PurchaseTier r)
    {
        this.assets = assets;
        this.options = r;
        // Placeholder drawable; setFaction replaces it as soon as a hero is assigned.
        this.heroButton = new ShadedImage(assets.getDrawable("base/hero_button_ninjadwarf"));
        this.heroButton.setScaling(Scaling.fit);
        this.heroButton.setAlign(Align.center);
        this.chargeIcon = new Image(assets.getDrawable("base/hero_button_charge"), Scaling.fit);
        this.chargeIcon.setColor(Colors.get("bright_blue"));
        this.chargeIcon.setVisible(false);
        this.chargeIcon.setAlign(Align.bottom);
        this.bossIcon = new Image(assets.getDrawable("base/boss"), Scaling.fit);
        this.bossIcon.setVisible(false);
        this.deadIcon = new Image(assets.getDrawable("base/icon_dead"), Scaling.fit);
        this.deadIcon.setVisible(false);
        this.usedIcon = new Image(assets.getDrawable("base/icon_used"), Scaling.fit);
        this.usedIcon.setVisible(false);
        this.rarityIcons = new Array<Image>();
        this.rarityIcons.add(new Image(assets.getDrawable("base/hero_rarity_zero"), Scaling.fit));
        this.rarityIcons.add(new Image(assets.getDrawable("base/hero_rarity_one"), Scaling.fit));
        this.rarityIcons.add(new Image(assets.getDrawable("base/hero_rarity_two"), Scaling.fit));
        this.rarityIcons.add(new Image(assets.getDrawable("base/hero_rarity_three"), Scaling.fit));
        for (Image rarityIcon : this.rarityIcons)
        {
            rarityIcon.setAlign(Align.bottom);
        }
        this.starRow = new StarRow(assets);
        // The label exists only for gold tiers, so levelLabel and levelContainer can be null, and
        // every later use checks for that.
        if (r.usesGold)
        {
            this.levelLabel = new HeroCardLabel(this, "", new SmoothLabelStyle(FontFace.Klepto_Shadow.getFontName(), 12, "white", FontStyle.SHADOW, AppHolder.app.getFontProvider()), AppHolder.app.getFontProvider());
            this.levelContainer = new Container<Label>(this.levelLabel).bottom().left();
        }
        this.bossContainer = new Container<Image>(this.bossIcon).top();
        this.deadContainer = new Container<Image>(this.deadIcon);
        this.usedContainer = new Container<Image>(this.usedIcon);
        this.heroButtonContainer = new Container<ShadedImage>(this.heroButton).center().fill();
        this.starRowContainer = new Container<StarRow>(this.starRow).bottom();
        // Icon anchored to the bottom and hidden; layout() moves it up and to the left with
        // padding.
        this.redIconContainer = new Container<Image>(new Image(assets.getDrawable("common/icon_red"))).bottom();
        this.redIconContainer.setVisible(false);
        // HeroCardStack re-places some children after the normal stack layout, so it needs this
        // card as its owner.
        this.stack = new HeroCardStack(this);
        this.frameButton = new ShadedImage(assets.getDrawable("base/hero_button_frame"));
        this.frameButton.setScaling(Scaling.fit);
        this.frameButton.setAlign(Align.bottom);
        this.selectedIcon = new Image(assets.getDrawable("base/hero_selected"), Scaling.fit);
        this.selectedIcon.setAlign(Align.bottom);
        this.selectedIcon.setVisible(false);
        this.mercIcon = new Image(assets.getDrawable("common/icon_mercinary"), Scaling.fit);
        this.mercIcon.setVisible(false);
        // Stack draws children in the order they are added, so later additions appear on top of
        // the portrait and frame.
        this.stack.add(this.heroButtonContainer);
        this.stack.add(this.frameButton);
        this.stack.add(this.selectedIcon);
        this.stack.add(this.chargeIcon);
        this.stack.add(this.rarityIcons.get(0));
        this.stack.add(this.rarityIcons.get(1));
        this.stack.add(this.rarityIcons.get(2));
        this.stack.add(this.rarityIcons.get(3));
        this.stack.add(this.starRowContainer);
        this.stack.add(this.bossContainer);
        if (this.levelContainer != null)
        {
            this.stack.add(this.levelContainer);
        }
        this.stack.add(this.redIconContainer);

        // The stack fills the first table row; with bars, a second row is added below.
        stackContainer = new Container<Stack>(stack).fill();
        this.add(stackContainer).expand().fill();
        // The touch listener drives the press animation and the click listener reports the
        // selection; both need the card to be touchable.
        this.addListener(new HeroCardTouchListener(this));
        this.addListener(new HeroCardClickListener(this));
        this.slotStack = new Stack();
        // Three hidden slot images; setSlotCount reveals the first n.
        for (int i = 0; i < 3; ++i)
        {
            Image image = new Image(assets, "base/hero_button_slot");
            image.setScaling(Scaling.fit);
            image.setAlign(Align.bottom);
            slotStack.add(image);
            image.setVisible(false);
        }
        this.stack.add(slotStack);
        this.stack.add(this.deadContainer);
        this.stack.add(this.usedContainer);
        this.stack.add(this.mercIcon);
        // Diamond tiers get a status bar image with health and mana fills layered over it, all
        // sized from the tier's offsetX and offsetY.
        if (r.usesDiamonds)
        {
            Image bar = new Image(assets.getDrawable("base/hero_status_bar"));
            healthBar = new FillBarWidget(assets.getDrawable("base/progress_health_big"), false);
            manaBar = new FillBarWidget(assets.getDrawable("base/progress_mana_big"), false);
            healthBar.setAmount(0);
            manaBar.setAmount(0);
            Stack powerContainer = new Stack();
            Table healthContainer = new Table();
            // The health fill gets negative top padding, so it sits higher inside the bar image
            // than the mana fill.
            healthContainer.add(healthBar).prefWidth(r.offsetX).padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3))
                    .padTop(UiUtils.heightPercent(-1.5f)).prefHeight(UiUtils.heightPercent(1.5f));
            Table manaContainer = new Table();
            manaContainer.add(manaBar).prefWidth(r.offsetX).padLeft(UiUtils.scaleDp(3)).padRight(UiUtils.scaleDp(3))
                    .padTop(UiUtils.heightPercent(2)).prefHeight(UiUtils.heightPercent(1f));
            Table barTable = new Table();
            barTable.add(bar).prefWidth(r.offsetY).prefHeight(UiUtils.heightPercent(5f));

            powerContainer.add(healthContainer);
            powerContainer.add(manaContainer);
            powerContainer.add(barTable);

            // Starts a new table row so the bar group goes below the card, pulled up slightly by
            // the negative top pad.
            this.row();
            this.add(powerContainer).padTop(UiUtils.scaleDp(-3));
        }
        // Added to the stack last, so it is drawn over every other layer.
        pickedIcon = new Image(assets, "base/hero_picked");
        pickedIcon.setVisible(false);
        pickedContainer = new Container<Image>(pickedIcon).bottom().right();
        this.stack.add(pickedContainer);

        // Starts from an empty stat block with no battle mode, so the faction, rarity, stars and
        // level get initial values and the bars are skipped.
        this.setHero(new UnitStatBlock(), null);
    }

    public HeroCard(AtlasSkin assets)
    {
        this(assets, PurchaseTier.EMPTY);
    }

    public void setSelectable(boolean s)
    {
        // Transform must be on for the scale tween in animateSelection to show. The card becomes
        // touchable whatever s is.
        setTransform(true);
        this.setTouchable(Touchable.enabled);
        selectable = s;
    }

    void animateSelection()
    {
        if (pressed && selectable)
        {
            // Centres the origin so the scale tween shrinks the card around its middle, not its
            // corner.
            setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
            // Any running tween on the card is dropped first, so a shrink and a restore never run
            // at the same time.
            AppHolder.app.getTweenManager().killTarget(this);
            // Scales to 91% over 0.07 s while held.
            Tween.to(this, 2, 0.07f).target(0.91f).start(AppHolder.app.getTweenManager());
        }
        else
        {
            // Reached on release, and also when the card is not selectable, bringing the scale
            // back to 1 over 0.15 s.
            AppHolder.app.getTweenManager().killTarget(this);
            Tween.to(this, 2, 0.15f).target(1.0f).start(AppHolder.app.getTweenManager());
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // The touch listener only handles touch down, so release is detected here by polling once
        // no touch remains on the screen.
        if (pressed && !Gdx.input.isTouched())
        {
            pressed = false;

            animateSelection();
        }
    }

    public void flashSelected(float time)
    {
        // Sets alpha to zero, shows the icon, fades it in and out over time each, then hides it
        // again; one flash lasts 2 × time.
        selectedIcon.addAction(Actions.sequence(Actions.fadeOut(0), Actions.visible(true), Actions.fadeIn(time), Actions.fadeOut(time), Actions.visible(false)));
    }

    public void setEnabled(boolean grayscale)
    {
        // A true argument grays out both portrait and frame.
        heroButton.setGrayscale(grayscale);
        frameButton.setGrayscale(grayscale);
    }

    public void setSlotCount(final int amount)
    {
        // The counter starts at 1, so amount 2 shows the first two slot images; 0 or less hides
        // all three, and 3 or more shows all.
        int i = 1;
        for (Actor child : slotStack.getChildren())
        {
            child.setVisible(i++ <= amount);
        }
    }

    public void setSelectionListener(HeroCardListener listener)
    {
        // Without a listener the card stops catching touches and only its children can.
        this.setTouchable(listener != null ? Touchable.enabled : Touchable.childrenOnly);
        selectionListener = listener;
    }

    @Override
    public void layout()
    {
        super.layout();

        if (levelLabel != null)
        {
            // Try to get as big a font scale as we can
            levelLabel.setFontScale(0.5f);
            // Sizes the font using the widest level text, the max hero level, so every real level
            // fits the chosen scale.
            levelLabel.setText(UiUtils.formatCount(UnitStats.getMaxHeroLevel()));
            // Grows the scale in 0.05 steps while the label stays under 25% of the frame image
            // height and 20% of its width. A frame image with zero size leaves the scale at 0.5.
            while (levelLabel.getPrefHeight() < frameButton.getImageHeight() * 0.25f
                    && levelLabel.getPrefWidth() < frameButton.getImageWidth() * 0.2f)
            {
                levelLabel.setFontScale(levelLabel.getFontScaleY() + 0.05f);
                levelLabel.layout();
            }

            // Set the label text as appropriate
            if (levelValue > 0)
            {
                levelLabel.setText(UiUtils.formatCount(levelValue));
            }
            else
            {
                levelLabel.setText("");
            }
            levelLabel.validate();
        }

        // The overlays are sized as fractions of the frame's drawn image, so they follow the frame
        // as the card is resized.
        starRowContainer.size(frameButton.getImageWidth() * 0.5f, frameButton.getImageHeight() * 0.25f);
        starRowContainer.padBottom(frameButton.getImageHeight() * 0.01f);
        starRowContainer.layout();
        // The left pad aims the boss badge to end about 45% across the frame image.
        bossContainer.size(frameButton.getImageWidth() * 1f, frameButton.getImageHeight() * 0.25f);
        bossContainer.padLeft(frameButton.getImageWidth() * 0.45f - bossContainer.getPrefWidth());
        bossContainer.layout();
        // The dead and used icons share the same 70% box and are centred over the frame.
        deadContainer.size(frameButton.getImageWidth() * 0.7f, frameButton.getImageHeight() * 0.7f);
        deadContainer.layout();
        usedContainer.size(frameButton.getImageWidth() * 0.7f, frameButton.getImageHeight() * 0.7f);
        usedContainer.layout();
        redIconContainer.size(frameButton.getImageWidth() * 0.25f, frameButton.getImageHeight() * 0.25f);
        // A negative left pad and a large bottom pad move the marker from bottom centre toward the
        // frame's upper left.
        redIconContainer.padLeft(frameButton.getImageWidth() * -0.55f).padBottom(frameButton.getImageHeight() * 0.7f);
        redIconContainer.layout();
        if (levelContainer != null)
        {
            float sWidth = getWidth();
            float iHeight = frameButton.getImageHeight();
            float bWidth = frameButton.getImageWidth();
            // Example: card width 120, frame image height 100 and width 80 give (120 − 100) / 2 +
            // 8 = 18 of left padding.
            float padLeft = sWidth - iHeight;
            padLeft /= 2;
            padLeft += bWidth * 0.10f;
            float padBottom = frameButton.getImageHeight() * 0.045f;

            // Shift the level label by half the gap between the card width and the frame height, plus a small inset
            levelContainer.padLeft(padLeft).padBottom(padBottom);
            levelContainer.layout();
        }

        // A square box a quarter of the frame image width.
        pickedContainer.size(frameButton.getImageWidth() * 0.25f);
        // Pads by half the gap between card and frame image, so the marker lines up with the
        // frame's right edge. For example, a card 120 wide and an image 80 wide give 20.
        pickedContainer.padRight((getWidth() - frameButton.getImageWidth()) / 2f);
        pickedContainer.layout();
    }

    public void setHealthProgress(float progress, float max, boolean animate)
    {
        progressRatio = progress;
        // Zero or negative health runs markDead, which grays the portrait and drains mana.
        if (progress <= 0)
        {
            markDead();
        }
        else
        {
            heroButton.setGrayscale(false);
            // Tells subclasses whether health is under 20% of max; for example, 15 of 100 is 0.15,
            // which gives true.
            onSelectedChanged(progress / max < 0.2f);
        }
        // Only diamond tiers create the bar. Without it the method still updates the gray state
        // and the hooks.
        if (healthBar != null)
        {
            if (animate)
                healthBar.animateTo(progress / max);
            else
                healthBar.setAmount(progress / max);
        }
    }

    public void setPickedVisible(boolean picked)
    {
        pickedIcon.setVisible(picked);
    }

    public void setChargeVisible(boolean charged)
    {
        chargeIcon.setVisible(charged);
    }

    public void markDead()
    {
        heroButton.setGrayscale(true);
        // Power-point tiers show all three slot images. Other tiers dim the portrait tint to 40%
        // on top of the grayscale.
        if (options.usesPowerPoints)
        {
            setSlotCount(3);
        }
        else
        {
            heroButton.getColor().r = 0.4f;
            heroButton.getColor().b = 0.4f;
            heroButton.getColor().g = 0.4f;
        }
        // Only stamina tiers show the dead icon.
        if (options.usesStamina)
        {
            deadIcon.setVisible(true);
        }
        // Both hooks get false, so subclasses clear any "would die" or enabled state.
        onSelectedChanged(false);
        onEnabledChanged(false);
        // The mana bar exists only on diamond tiers.
        if (manaBar != null)
        {
            manaBar.animateTo(0);
        }
    }

    public void setRedIconVisible(boolean visible)
    {
        // Moves the marker to the top of the stack's draw order, so it shows over later-added
        // layers such as the picked marker.
        redIconContainer.toFront();
        redIconContainer.setVisible(visible);
    }

    /**
     * Empty hook for subclasses, called with the under-20% health flag or with false when the hero
     * dies.
     */
    public void onSelectedChanged(boolean wouldDie)
    {
    }

    /**
     * Empty hook for subclasses; markDead calls it with false.
     */
    public void onEnabledChanged(boolean enabled)
    {
    }

    public void setManaProgress(float progress, int max, boolean animate)
    {
        if (manaBar != null)
        {
            // The progress is a float, so the division is fractional; setHero passes 1000 as max,
            // so 500 gives a half bar.
            if (animate)
                manaBar.animateTo(progress / max);
            else
                manaBar.setAmount(progress / max);
        }
    }

    public UnitStatBlock getHero()
    {
        return hero;
    }

    public void setHero(UnitStatBlock stats, BattleMode mode)
    {
        hero = stats;
        // A null hero blanks the card: black portrait, frame dimmed to 30%, no rarity pips, no
        // stars and no level.
        if (hero == null)
        {
            setFaction(UnitType.DEFAULT);
            // Needed even after setFaction(DEFAULT), because setFaction does nothing when the
            // faction is already DEFAULT.
            heroButton.getColor().r = 0;
            heroButton.getColor().b = 0;
            heroButton.getColor().g = 0;
            setRarity(Rarity.DEFAULT);
            setStarCount(0);
            setLevel(0);
            bossIcon.setVisible(false);
            deadIcon.setVisible(false);
            usedIcon.setVisible(false);
            frameButton.getColor().r = 0.3f;
            frameButton.getColor().b = 0.3f;
            frameButton.getColor().g = 0.3f;
        }
        else
        {
            // The tints are reset to white first, because setFaction only recolors on a faction
            // change and would otherwise keep an earlier black or dimmed tint.
            heroButton.getColor().r = 1;
            heroButton.getColor().b = 1;
            heroButton.getColor().g = 1;
            frameButton.getColor().r = 1;
            frameButton.getColor().b = 1;
            frameButton.getColor().g = 1;

            setFaction(stats.getKind());
            setRarity(stats.getState());
            setStarCount(stats.getAscension());
            setLevel(stats.getLevel());
            bossIcon.setVisible(stats.isHpScaled());
            deadIcon.setVisible(false);
            // The mercenary icon follows the hero's favorite flag, and only this branch updates
            // it.
            mercIcon.setVisible(stats.isFavorite());
            usedIcon.setVisible(false);

            // Without a battle mode, the bars and the used icon are left as they were.
            if (mode != null)
            {
                // A slot value of -1 means nothing is stored for this mode; the branches below
                // show full health and empty mana in that case.
                if (options.usesDiamonds)
                {
                    int actualHealth = stats.getSlotValue(mode);
                    if (actualHealth == -1)
                    {
                        // No stored health for this mode, so show a full bar
                        setHealthProgress(stats.getValue(ItemStat.MAX_HP), stats.getValue(ItemStat.MAX_HP), false);
                    }
                    else
                    {
                        // Otherwise show the stored health
                        setHealthProgress(stats.getSlotValue(mode), stats.getValue(ItemStat.MAX_HP), false);
                    }

                    float mana = stats.getSlotLevel(mode);
                    if (mana == -1)
                    {
                        setManaProgress(0, 1000, false);
                    }
                    else
                    {
                        setManaProgress(stats.getSlotLevel(mode), 1000, false);
                    }
                }
                // This check runs even without diamonds: in crypt mode a stored slot value of
                // exactly 0 marks the hero as used.
                if (mode == BattleMode.CRYPT)
                {
                    usedIcon.setVisible(stats.getSlotValue(mode) == 0);
                }
            }
        }
        // Relayout of the card and its ancestors is needed, because the overlay sizes and the
        // level font depend on the card's size.
        this.invalidateHierarchy();
    }

    protected void setLevel(int level)
    {
        // Stored before the null check, so layout() can use it even for cards without a label.
        levelValue = level;
        if (levelLabel != null)
        {
            // Level 0 shows a single space here; layout() later replaces any non-positive level
            // with empty text.
            if (level == 0)
            {
                levelLabel.setText(" ");
            }
            else
            {
                levelLabel.setText(UiUtils.formatCount(level));
            }
            invalidate();
        }
    }

    protected void setStarCount(int stars)
    {
        // Skips the update when the count is unchanged.
        if (starCount != stars)
        {
            starCount = stars;
            starRow.setFilledStars(stars);
        }
    }

    public void setFaction(UnitType faction)
    {
        if (this.faction != faction)
        {
            this.faction = faction;
            // A null or DEFAULT faction falls back to a fixed drawable tinted fully black. Any
            // other faction gets its icon from UiUtils and a white tint.
            if (this.faction != null && faction != UnitType.DEFAULT)
            {
                heroButton.setDrawable(assets, UiUtils.getHeroButtonIcon(this.faction));
                heroButton.getColor().r = 1;
                heroButton.getColor().b = 1;
                heroButton.getColor().g = 1;
            }
            else
            {
                heroButton.setDrawable(assets.getDrawable("base/hero_dragon_lady"));
                heroButton.getColor().r = 0;
                heroButton.getColor().b = 0;
                heroButton.getColor().g = 0;
            }
        }
    }

    protected void setRarity(Rarity rarity)
    {
        // The stored rarity starts as null, so the first call always applies; repeated values are
        // skipped.
        if (this.rarity != rarity)
        {
            this.rarity = rarity;
            for (Image rarityIcon : rarityIcons)
            {
                rarityIcon.setVisible(false);
            }
            Color clr = null;
            // The cases fall through on purpose: each tier also turns on the pips below it.
            // PURPLE_3 shows all four, BLUE_2 shows pips 0 to 2, GREEN_1 shows 0 and 1.
            switch (rarity)
            {
                case PURPLE_3:
                    rarityIcons.get(3).setVisible(true);
                case PURPLE_2:
                    rarityIcons.get(2).setVisible(true);
                case PURPLE_1:
                    rarityIcons.get(1).setVisible(true);
                case PURPLE:
                    rarityIcons.get(0).setVisible(true);
                    clr = Colors.get("purple");
                    break;
                case BLUE_2:
                    rarityIcons.get(2).setVisible(true);
                case BLUE_1:
                    rarityIcons.get(1).setVisible(true);
                case BLUE:
                    rarityIcons.get(0).setVisible(true);
                    clr = Colors.get("blue");
                    break;
                case GREEN_1:
                    rarityIcons.get(1).setVisible(true);
                case GREEN:
                    rarityIcons.get(0).setVisible(true);
                    clr = Colors.get("green");
                    break;
                case WHITE:
                    // White intentionally left blank.
                    break;
                default:
                    break;
            }
            // WHITE and unlisted tiers leave every pip hidden and keep the previous tint.
            if (clr != null)
            {
                for (Image rarityIcon : rarityIcons)
                {
                    rarityIcon.setColor(clr);
                }
            }
        }
    }

    public void setInteractive(boolean b)
    {
        setTouchable(b ? Touchable.enabled : Touchable.childrenOnly);
        // Read by getBubble to decide whether a tooltip panel is built.
        interactive = b;
    }

    private boolean interactive = false;

    @Override
    public Vector2 getAnchor()
    {
        // Converts the portrait's bottom-left corner to stage space, then moves to its top centre
        // as the bubble anchor.
        Vector2 vec = heroButton.localToStageCoordinates(new Vector2());
        vec.y += heroButton.getHeight();
        vec.x += heroButton.getWidth() / 2;
        return vec;
    }

    @Override
    public SpeechBubble getBubble()
    {
        // Builds a new equipment panel for the current hero on each call, and only while the card
        // is interactive.
        return interactive ? new EquipmentItemPanel(assets, hero) : null;
    }

    @Override
    public boolean isInteractive()
    {
        return false;
    }

    @Override
    public boolean isDismissable()
    {
        return false;
    }

    public float getFrameX()
    {
        return frameButton.getImageX();
    }

    @Override
    public float getRight()
    {
        // Measured from the frame widget's own origin: image offset plus drawn width, not the
        // card's right edge in its parent.
        return frameButton.getImageX() + frameButton.getImageWidth();
    }

    public float getFrameWidth()
    {
        return frameButton.getImageWidth();
    }

    public float getFrameHeight()
    {
        return frameButton.getImageHeight();
    }

    public float getFrameScale()
    {
        // Ratio of drawn frame width to the drawable's minimum width; a 40-wide drawable drawn at
        // 80 gives 2.
        return frameButton.getImageWidth() / frameButton.getDrawable().getMinWidth();
    }

    public void setSelectedVisible(boolean isSelected)
    {
        this.selectedIcon.setVisible(isSelected);
    }

    public Actor getSelectedIcon()
    {
        return this.selectedIcon;
    }

    public void setLevelColor(Color color)
    {
        if (levelLabel != null)
            this.levelLabel.setColor(color);
    }

    public Stack getStack()
    {
        return stack;
    }
}
