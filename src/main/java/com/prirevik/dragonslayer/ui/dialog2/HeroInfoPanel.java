/*
 * A card-style panel for one hero: an icon on the left, a role portrait in the top-right corner,
 * and a content table between them. The table holds the name and either soul-stone progress or
 * rarity and power. setHero chooses between those two states from the hero's level, and it must
 * run before the first layout, because layout reads the hero's kind. Touch feedback is split:
 * HeroPanelTouchListener sets touchPressed on press, act polls the input to detect release, and
 * both then call updatePressScale. setName also acts as a tutorial hook that can show a glow.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import aurelienribon.tweenengine.Tween;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.EquipmentRules;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialHint;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.herocard.PurchaseTier;
import com.prirevik.dragonslayer.herocard.ProgressBar;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;

public class HeroInfoPanel extends WidgetGroup {

    protected UnitStatBlock hero;
    private BackgroundImage panelBackground;

    private Container<WidgetGroup> container;
    private HeroCard heroIcon;
    private Label nameLabel;
    private Image portrait;

    private Table infoTable;
    private Label levelLabel;
    private Label starLabel;
    private HeroGridWidget statRow;

    private ProgressBar shardBar;
    private Label shardCountLabel;
    private Table shardTable;
    private Image highlight;
    private BackgroundImage glow;

    private Table content;

    /**
     * Sets the left inset of the background, highlight and glow as 1 minus this fraction of the
     * width; the right inset uses a fixed 0.95.
     */
    private float widthRatio = 0.95f;
    /**
     * Fraction of the height given to the content, background, highlight and glow.
     */
    private float heightRatio = 0.9f;

    private AtlasSkin assets;
    /**
     * Stored by setListener; this class itself never reads it.
     */
    ItemSelectListener listener;

    /**
     * True from a first-pointer press until the first frame in which act sees no touch.
     */
    boolean touchPressed;

    /**
     * Children are added in draw order: background, highlight, content, glow, hero icon, portrait.
     * So the glow covers the content, and the icon and portrait sit above everything.
     */
    public HeroInfoPanel(AtlasSkin assets) {
        this.assets = assets;
        this.setTouchable(Touchable.enabled);

        // Need to assemble the main HeroInfoPanel from scratch
        panelBackground = new BackgroundImage(assets.getDrawable("base/list_panel_smalll"));
        addActor(panelBackground);
        container = new Container<WidgetGroup>();
        heroIcon = new HeroCard(assets, PurchaseTier.STANDARD);
        nameLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
        portrait = new Image();

        infoTable = new Table();
        levelLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 14, "white");
        starLabel = UiFactory.createLabel("", FontFace.Swanse_Shadow, 14, "white");
        statRow = new HeroGridWidget(assets);

        infoTable.add(levelLabel).padTop(UiUtils.scaleDp(4));
        infoTable.add(starLabel).padLeft(UiUtils.scaleDp(4)).right().expandX().padTop(UiUtils.scaleDp(4));
        infoTable.row();
        infoTable.add(statRow).colspan(2).expand().fill();

        shardBar = new ProgressBar(assets, "progress_soul_stones");
        Image soulStoneBg = new Image(assets.getDrawable("common/icon_hero_shard"), Scaling.fit);
        Table soulStoneTable = new Table();
        float soulStoneIconSize = UiUtils.heightPercent(6.5f);
        float soulStoneBarHeight = UiUtils.heightPercent(5);
        soulStoneTable.add(soulStoneBg).size(soulStoneIconSize);
        // The negative left pad of 40% of the bar height pulls the bar under the icon's right
        // edge; with a bar 5% of the screen high, that is 2% of the screen height.
        soulStoneTable.add(shardBar).padLeft(-soulStoneBarHeight * 0.4f).expand().fill();
        soulStoneBg.toFront();  // Draw the soul stone icon above the progress bar

        shardCountLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
        shardTable = new Table();
        shardTable.add(shardCountLabel).center().expandX().padBottom(UiUtils.scaleDp(-8));
        shardTable.row();
        shardTable.add(soulStoneTable).left().expandX().uniformX().fillX().height(UiUtils.heightPercent(5)).padBottom(UiUtils.scaleDp(8));
        shardTable.add().expandX();
        shardCountLabel.toFront();  // Put the count label above the progress bar

        highlight = new Image(assets.getDrawable("base/border_highlight"));
        // The highlight and glow both start hidden; setHero controls the highlight and setName
        // controls the glow.
        highlight.setVisible(false);
        glow = new BackgroundImage(assets.getDrawable("base/narrator_hero_info_glow"));
        glow.setVisible(false);

        content = new Table();
        content.add(nameLabel).left().padLeft(UiUtils.scaleDp(-4));
        content.row();
        content.add(container).expand().fill().minHeight(UiUtils.scaleDp(10)).padBottom(UiUtils.scaleDp(4));

        addActor(highlight);
        addActor(content);
        addActor(glow);
        addActor(heroIcon);
        addActor(portrait);
        setTransform(true);
        setTouchable(Touchable.enabled);
        addListener(new HeroPanelTouchListener(this));
        addListener(new ActionClickListener(this));
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // Release is found by polling Gdx.input and not by a touchUp handler, so a release
        // anywhere, even off the panel, restores the panel on the next frame.
        if(touchPressed && !Gdx.input.isTouched()) {
            touchPressed = false;
            updatePressScale();
        }
    }

    /**
     * Any tween already running on this panel is killed before a new one starts, so the press and
     * release tweens never overlap. A press centres the origin and tweens type 2 toward the target
     * over 0.07 s; a release tweens back to 1 over 0.15 s.
     */
    final void updatePressScale() {
        if(touchPressed) {
            setOrigin(getWidth() * 0.5f, getHeight() * 0.5f);
            AppHolder.app.getTweenManager().killTarget(this);
            // Wide panels get the smaller change: an 800 px panel on a 1920 px screen is 0.42 of
            // the width, above 0.3, so the target is 0.95; a 400 px panel (0.21) gets 0.9.
            float scale = ((getWidth()/Gdx.graphics.getWidth()) > 0.3f) ? 0.95f : 0.9f;
            Tween.to(this, 2, 0.07f).target(scale).start(AppHolder.app.getTweenManager());
        }
        else {
            AppHolder.app.getTweenManager().killTarget(this);
            Tween.to(this, 2, 0.15f).target(1).start(AppHolder.app.getTweenManager());
        }
    }

    @Override
    public void layout() {
        // Scale and re-layout as necessary
        heroIcon.setSize(UiUtils.widthPercent(13), getHeight());
        heroIcon.layout();
        // Offsetting by the frame x puts the icon's visible frame at the panel's left edge. The
        // portrait is a square 45% of the height in the top-right corner, and the content spans
        // between the icon frame and the portrait.
        heroIcon.setPosition(-heroIcon.getFrameX(), 0.015f * getHeight());

        float iconSize = getHeight() * 0.45f;
        portrait.setBounds(getWidth() - iconSize, getHeight() - iconSize, iconSize, iconSize);
        content.setBounds(heroIcon.getFrameWidth(), 0, getWidth() - heroIcon.getFrameWidth() - iconSize, getHeight() * heightRatio);
        // content is laid out here so the name label has its final position for the overlap test
        // below.
        content.layout();

        // Switch to the short name when the name would overlap the portrait
        Vector2 resultCoords = nameLabel.localToAscendantCoordinates(this, new Vector2());
        Vector2 portraitCoords = portrait.localToAscendantCoordinates(this, new Vector2());
        // Once shortened, the name stays short until setHero sets the full class name again.
        if (resultCoords.x + nameLabel.getWidth() >= portraitCoords.x) {
            nameLabel.setText(LocalizedStrings.getUnitShortName(hero.getKind()));
        }

        // With width 1000, both insets are 50, so the background, highlight and glow are 900 wide
        // and start at x 50.
        float width = getWidth();
        float insetLeft = width * (1.0f - widthRatio);
        float insetRight = width * (1.0f - 0.95f);

        panelBackground.setBounds(insetLeft, 0, width - insetLeft - insetRight, getHeight() * heightRatio);
        highlight.setBounds(insetLeft, 0, width - insetLeft - insetRight, getHeight() * heightRatio);
        glow.setBounds(insetLeft, 0, width - insetLeft - insetRight, getHeight() * heightRatio);
    }

    @Override
    public float getPrefHeight() {
        return UiUtils.heightPercent(35);
    }

    public void setListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void setHero(UnitStatBlock currentHero) {
        this.hero = currentHero;
        nameLabel.setText(currentHero.getUnitClassName());

        statRow.setHero(currentHero);
        heroIcon.setHero(currentHero, null);
        portrait.setDrawable(assets.getDrawable(UiUtils.getHeroTypeIcon(UnitStats.getRole(currentHero.getKind()))));

        // A level of 0 or below counts as locked. The highlight turns on once the owned stones
        // reach the unlock count, and with 30 of 80 stones the bar fills to 0.375. The red icon
        // shows whether the hero can be unlocked.
        if (currentHero.getLevel() <= 0) {
            // Not unlocked yet
            heroIcon.setSlotCount(2);
            heroIcon.setEnabled(true);
            heroIcon.setRedIconVisible(EquipmentRules.canUnlockHero(currentHero.getKind(), AppHolder.app.getPlayerState(), AppHolder.app.getActiveContentUpdate()));
            int unlockCount = UnitStats.getUnlockStones(currentHero.getKind());
            int currentCount = AppHolder.app.getPlayerState().getItemCount(UnitStats.getStoneType(currentHero.getKind()));
            highlight.setVisible(currentCount >= unlockCount);
            shardBar.setAmount((float)currentCount / unlockCount);
            shardCountLabel.setText(TextKeys.customFractionTwoTone.format(currentCount, unlockCount, "soft_blue", "soft_orange"));
            container.setActor(shardTable);
            // The shard table fills only horizontally, while the info table below fills both ways.
            container.fill(true, false);
        } else {
            // Unlocked
            heroIcon.setSlotCount(0);
            heroIcon.setEnabled(false);
            heroIcon.setRedIconVisible(EquipmentRules.canUpgradeHero(AppHolder.app.getPlayerState(), currentHero.getKind(), AppHolder.app.getActiveContentUpdate()));
            highlight.setVisible(false);
            // The font colour comes from the rarity of the hero's state and is written on the
            // label's style object.
            levelLabel.getStyle().fontColor = Colors.get(UiUtils.getRarityColorName(currentHero.getState()));
            levelLabel.setText(UiUtils.getRarityLabel(currentHero.getState()));
            starLabel.setText(TextKeys.heroPowerFormat.format(currentHero.getPower()));
            container.setActor(infoTable);
            container.fill(true, true);
        }
    }

    @Override
    public void setName(String tutorialName) {
        super.setName(tutorialName);
        glow.setVisible(false);
        if(tutorialName != null) {
            for(TutorialHint node : TutorialHelper.getActors(AppHolder.app.getPlayerState())) {
                if(node.buildKey().endsWith(tutorialName)) {
                    glow.setVisible(true);
                    break;
                }
            }
        }
    }
}
