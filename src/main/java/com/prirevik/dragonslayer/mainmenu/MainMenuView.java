/*
 * Builds the main menu map. The constructor loads the background atlas and lays its tiles out as
 * one scaled layer, then creates one button per MainMenuSection on top of it. Tile positions and
 * the summed tile size come from region names ending in "col,row". That summed size is the view's
 * preferred size, and in layout it is the basis for scaling each button and its section's map
 * point from the 4000 by 1500 base art. refreshButtonStates sets each button's state from tutorial
 * restrictions, unlocks, alerts, sign-in status and build type, while act refreshes alert badges
 * every frame. buttons and tiles exist only once the atlas load succeeds, and later calls depend
 * on them.
 */
package com.prirevik.dragonslayer.mainmenu;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.ScreenDensity;
import com.prirevik.dragonslayer.effect.actor.Region;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.effect.ManagedAtlasSprite;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.DailySignIn;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;
import com.prirevik.dragonslayer.game.data.vfx.TypedDataEntry;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.game.tutorial.TutorialRestriction;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.RedDotState;
import com.prirevik.dragonslayer.ui.SkeletonWidget;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public class MainMenuView extends WidgetGroup {
    /**
     * Holds the background tiles; each addLayer call replaces it, so layout only sizes the most
     * recently added layer.
     */
    private WidgetGroup tiles;
    /**
     * Sum of the original heights of column-0 tiles, used to scale the background to the requested
     * height.
     */
    private float contentHeight = 0;
    /**
     * Scaled size of the laid-out background: tileHeight sums column-0 tiles and tileWidth sums
     * row-0 tiles. Both are also returned as the preferred size.
     */
    private float tileHeight = 0, tileWidth = 0;
    /**
     * Size of the art in which MainMenuSection map points and icon sizes are given.
     */
    private float baseWidth = 4000, baseHeight = 1500;
    private Array<MainMenuButton> buttons;

    public MainMenuView(AtlasSkin skin, MainMenuSectionListener listener) {
        // EnumSet iterates in declaration order, so buttons are created and added in the order the
        // constants are declared.
        EnumSet<MainMenuSection> all = EnumSet.allOf(MainMenuSection.class);

        // load the atlas for the map background, looping over each layer
        RpgAssetManager am = AppHolder.app.getAssetManager();
        SourceGroup group = new SourceGroup();
        // The label "background" becomes the layer filter: addLayer keeps only regions whose name
        // contains it.
        group.sources.add(new TypedDataEntry("world/env/MainMenu.atlas", "background", Region.BACKGROUND));
        
        // if the background atlas has been loaded, go ahead and begin layering
        if (am.loadAssetGroup(group, LoadMode.FULL)) {
            for (int i = 0; i < group.sources.size; i++) {
                TypedDataEntry te = (TypedDataEntry) group.sources.get(i);
                TextureAtlas bgAtlas = am.get(te.name, TextureAtlas.class);
                // The target height is 1.2 screen heights, placed at the origin; e.g. a 1080 pixel
                // tall screen gives 1296.
                this.measureAndAddLayer(bgAtlas, te.label, Gdx.graphics.getWidth() * 3f, Gdx.graphics.getHeight() * 1.2f, 0, 0, te.type);
            }

            this.buttons = new Array<MainMenuButton>();
            for (MainMenuSection section : all) {
                MainMenuButton button = new MainMenuButton(skin, section);
                button.setCallback(listener);
                this.buttons.add(button);
                // Buttons are added after the tile group, so they draw over the background.
                this.addActor(button);
            }

            // Put FightPit & Events on Top
            for (MainMenuButton button : this.buttons) {
                if (button.getSection() == MainMenuSection.FIGHT_PIT) {
                    button.toFront();
                }
            }
            for (MainMenuButton button : this.buttons) {
                if (button.getSection() == MainMenuSection.EVENTS) {
                    button.toFront();
                }
            }
        }
    }

    @SuppressWarnings("boxing")
    private void measureAndAddLayer(TextureAtlas bgAtlas, String layer, float width, float height, float x, float y, Region type) {
        String tileName;
        int col, tileWidthProbably = 0, tileHeightProbably = 0;
        // Finds the largest tile size across all regions, which addLayer uses as the column
        // spacing. It sums the heights of column-0 tiles only, since one column spans the full
        // height.
        for (AtlasRegion region : bgAtlas.getRegions()) {
            tileWidthProbably = Math.max(tileWidthProbably, region.originalWidth);
            tileHeightProbably = Math.max(tileHeightProbably, region.originalHeight);
            // Keeps the text after the last hyphen, e.g. "background-0,2" gives "0,2"; the number
            // before the comma is the column.
            tileName = region.name.substring(region.name.lastIndexOf("-") + 1, region.name.length());
            try {
                col = Integer.parseInt(tileName.substring(0, tileName.indexOf(',')));
                if (col != 0) {
                    continue;
                }
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }
            this.contentHeight += region.originalHeight;
        }
        this.addLayer(bgAtlas, layer, width, height, x, y, type, tileWidthProbably, tileHeightProbably, this.contentHeight);
    }

    @SuppressWarnings("boxing")
    private void addLayer(TextureAtlas bgAtlas, String layer, float width, float height, float x, float y, Region type,
            int tileWidthProbably, int tileHeightProbably, float contentHeightProbably) {
        String tileName;
        int col, row;
        boolean firstLayer = true;
        
        // scale the layer so that its content fits the requested height
        float ratio = height / contentHeightProbably;
        
        this.tiles = new WidgetGroup();
        this.tileHeight = 0;
        this.tileWidth = 0;
        // First pass: records the scaled height of each row number and the highest row, both
        // needed before any tile can be placed. If several regions share a row, the last one seen
        // wins.
        Map<Integer, Float> rowHeights = new HashMap<Integer, Float>();
        int maxRow = 0;
        for (AtlasRegion region : bgAtlas.getRegions()) {
            // if this is for a different layer, keep going
            if (!region.name.contains(layer)) {
                continue;
            }
            tileName = region.name.substring(region.name.lastIndexOf("-") + 1, region.name.length());
            try {
                row = Integer.parseInt(tileName.substring(tileName.indexOf(',') + 1, tileName.length()));
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }
            rowHeights.put(row, region.originalHeight * ratio);
            maxRow = Math.max(maxRow, row);
        }
        // Second pass: places each tile of the layer now that all row heights are known.
        for (AtlasRegion region : bgAtlas.getRegions()) {
            // if this is for a different layer, keep going
            if (!region.name.contains(layer)) {
                continue;
            }

            tileName = region.name.substring(region.name.lastIndexOf("-") + 1, region.name.length());
            try {
                int index = tileName.indexOf(',');
                col = Integer.parseInt(tileName.substring(0, index));
                row = Integer.parseInt(tileName.substring(index + 1, tileName.length()));
            } catch (Exception e) {
                System.out.println("Poorly formed environment tile name: " + e);
                continue;
            }

            // add the tile to the group
            ManagedAtlasSprite sprite = new ManagedAtlasSprite(region);
            // Only the first sprite created is given the atlas; the flag makes this happen once
            // per layer.
            if (firstLayer) {
                sprite.setAtlas(bgAtlas);
                firstLayer = false;
            }

            // Row 0 sits at the top, because a tile is raised by the heights of all rows below it.
            // E.g. with rows 0 to 2 each 100 high, row 2 is at y 0, row 1 at 100 and row 0 at 200.
            // Every row number between this row and maxRow must have appeared in the first pass,
            // or get returns null and floatValue throws.
            float additionalHeight = 0.0f;
            for (int h = maxRow; h > row; --h) {
                additionalHeight += rowHeights.get(h).floatValue();
            }
            PortraitWidget wrapper = new PortraitWidget(this, sprite);
            this.tiles.addActor(wrapper);
            // Columns are spaced by the largest tile width found in measureAndAddLayer, scaled by
            // ratio; e.g. column 2 with 1024-wide tiles at ratio 0.5 starts at x 1024.
            wrapper.setPosition(col * tileWidthProbably * ratio + x, y + additionalHeight);
            wrapper.setSize(region.originalWidth * ratio, region.originalHeight * ratio);
            wrapper.layout();

            // tiles in the first column or first row add up to the overall layer size
            if (col == 0) {
                this.tileHeight += wrapper.getHeight();
            }
            if (row == 0) {
                this.tileWidth += wrapper.getWidth();
            }
        }
        this.addActor(this.tiles);
    }

    @Override
    public float getPrefWidth() {
        return this.tileWidth;
    }

    @Override
    public float getPrefHeight() {
        return this.tileHeight;
    }

    @Override
    public void layout() {
        // Stretches the tile group to the view's current bounds; the tiles keep the positions set
        // in addLayer.
        this.tiles.setBounds(0, 0, this.getWidth(), this.getHeight());

        // compute scaling factors for the button widgets relative to the base art size at XHDPI density
        float prefWidth = this.tileWidth / UiUtils.getGlobalScale() / (this.baseWidth * Gdx.graphics.getDensity() / ScreenDensity.XHDPI.getScale());
        float prefHeight = this.tileHeight / UiUtils.getGlobalScale() / (this.baseHeight * Gdx.graphics.getDensity() / ScreenDensity.XHDPI.getScale());

        // the density-based size is computed but not applied; the packed sizes are scaled by 1
        Math.min(1.5f, ScreenDensity.XHDPI.getScale() / Gdx.graphics.getDensity());
        UiUtils.getGlobalScale();
        float size = 1.0f;
        prefWidth *= size;
        prefHeight *= size;
		
        // Plain scale from the base art to the background, applied to map points and skeleton icon
        // sizes without any density or global scale.
        float widthRatio = this.tileWidth / this.baseWidth;
        float heightRatio = this.tileHeight / this.baseHeight;
        for (MainMenuButton button : this.buttons) {
            MainMenuSection section = button.getSection();
            // skeleton widgets are sized from the section's fixed icon size
            if (button.getWidget() instanceof SkeletonWidget) {
                // e.g. CAMPAIGN's 261-wide icon on a 2000-wide background becomes 130.5.
                button.setWidth(section.iconWidth * (this.tileWidth / this.baseWidth));
                button.setHeight(section.iconHeight * (this.tileHeight / this.baseHeight));
            } else {
                // pack then apply the scaling factors
                button.pack();
                button.setWidth(button.getWidth() * prefWidth);
                button.setHeight(button.getHeight() * prefHeight);
            }
            float x = section.mapX, y = section.mapY;
            // The map point is the button's centre: e.g. CAMPAIGN at mapX 1850 with widthRatio 0.5
            // and width 130.5 gets x 925 - 65.25 = 859.75.
            button.setPosition(x * widthRatio - button.getWidth() / 2.0f, y * heightRatio - button.getHeight() / 2.0f);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        for (MainMenuButton button : this.buttons) {
            // Badges follow RedDotState on every frame, while the states set in
            // refreshButtonStates only change when that method is called again.
            button.setBadgeVisible(RedDotState.hasAlert(button.getSection()));
        }
    }

    public void refreshButtonStates() {
        PlayerProfile playerProfile = AppHolder.app.getPlayerState();
        // Both flags are negations of tutorial restrictions for the current profile.
        boolean showObjectNames = !TutorialHelper.isRestrictedFor(playerProfile, TutorialRestriction.MAIN_SCREEN_HIDE_OBJECT_NAMES);
        boolean showObjects = !TutorialHelper.isRestrictedFor(playerProfile, TutorialRestriction.MAIN_SCREEN_HIDE_NON_TUTORIAL_OBJECTS);

        for (MainMenuButton button : this.buttons) {
            MainMenuSection section = button.getSection();
            // This is set for every button before the switch so that cases below can turn the
            // label back off.
            button.setLabelVisible(showObjectNames);
            switch (section) {
                case CAMPAIGN:
                    button.setState(ButtonState.ENABLED);
                    // CAMPAIGN is always enabled, even when other objects are hidden; it shows
                    // pressed only while the tutorial highlight restriction applies.
                    button.setPressed(TutorialHelper.isRestricted(TutorialRestriction.MAIN_SCREEN_HIGHLIGHT_CAMPAIGN));
                    break;
                case GUILDS:
                case THE_MOUNTAIN:
                case CHALLENGES:
                case EXPEDITION:
                case FIGHT_PIT:
                case MERCHANT:
                case ENCHANTING:
                case CRYPT:
                    // Hiding takes precedence over the lock check; a section whose unlock is not
                    // yet reached shows LEVEL_TOO_LOW.
                    if (!showObjects) {
                        button.setState(ButtonState.HIDDEN);
                    } else if (this.getUnlockKey(section) != null && !UnlockStats
                            .isUnlocked(this.getUnlockKey(section), AppHolder.app.getPlayerState())) {
                        button.setState(ButtonState.LEVEL_TOO_LOW);
                    } else {
                        button.setState(ButtonState.ENABLED);
                    }
                    break;
                case EVENTS:
                case RANKED_EVENTS:
                    button.setState(showObjects ? ButtonState.ENABLED : ButtonState.HIDDEN);
                    break;

                case CHESTS:
                    // An alert turns the chests button ACTIVE, unless the tutorial hides chests.
                    if (TutorialHelper.isRestrictedFor(playerProfile, TutorialRestriction.MAIN_SCREEN_HIDE_CHESTS)) {
                        button.setState(ButtonState.HIDDEN);
                    } else if (RedDotState.hasAlert(section)) {
                        button.setState(ButtonState.ACTIVE);
                    } else {
                        button.setState(ButtonState.ENABLED);
                    }
                    break;
                case PEDDLAR:
                case PAWN_SHOP:
                case DRAGON_MERCHANT:
                case COLISEUM:
                    // not available
                    button.setLabelVisible(false);
                    button.setTapEnabled(false);
                    button.setState(ButtonState.DISABLED);
                    break;

                case SIGN_IN:
                    if (TutorialHelper.isRestricted(TutorialRestriction.MAIN_SCREEN_HIDE_SIGN_IN_NAME)) {
                        button.setLabelVisible(false);
                    }
                    // Sign-in shows ACTIVE while today's reward is still unclaimed, and ENABLED
                    // otherwise.
                    button.setState(DailySignIn.isTodayClaimed(AppHolder.app.getPlayerState()) ? ButtonState.ENABLED : ButtonState.ACTIVE);
                    break;

                case DEBUG:
                    // DEBUG is shown only in developer builds and hidden in every other build
                    // type.
                    if (GameConfig.buildType == BuildType.DEVELOPER) {
                        button.setState(ButtonState.ENABLED);
                    } else {
                        button.setState(ButtonState.HIDDEN);
                    }
                    break;
            }
        }
    }

    /**
     * Maps each lockable section to its Unlockable, e.g. MERCHANT to TRADER and CRYPT to
     * CRYPT_RAID. Every case that calls this is mapped; any other section returns null, which
     * refreshButtonStates treats as unlocked.
     */
    private Unlockable getUnlockKey(MainMenuSection section) {
        return section == MainMenuSection.GUILDS ? Unlockable.GUILDS :
                section == MainMenuSection.THE_MOUNTAIN ? Unlockable.THE_MOUNTAIN :
                        section == MainMenuSection.CHALLENGES ? Unlockable.CHALLENGES :
                                section == MainMenuSection.EXPEDITION ? Unlockable.EXPEDITION :
                                        section == MainMenuSection.FIGHT_PIT ? Unlockable.FIGHT_PIT :
                                                section == MainMenuSection.MERCHANT ? Unlockable.TRADER :
                                                        section == MainMenuSection.ENCHANTING ? Unlockable.ENCHANTING :
                                                                section == MainMenuSection.CRYPT ? Unlockable.CRYPT_RAID :
                                                                        null;
    }

    /**
     * Only recomputes button states; badges are handled separately by act.
     */
    public void refresh() {
        this.refreshButtonStates();
    }

    public void resetButtons() {
        // Relies on the buttons existing, which holds only when the background atlas loaded in the
        // constructor.
        for (MainMenuButton button : this.buttons) {
            button.reset();
        }
    }
}
