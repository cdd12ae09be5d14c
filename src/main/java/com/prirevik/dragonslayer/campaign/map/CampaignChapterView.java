/*
 * Shows one campaign chapter as a map image fitted to the group, with one StageNode per level
 * placed over it at the map's coordinates. The constructor loads the external map atlas if it
 * exists, then setChapter swaps the map drawable and drops every child, so level nodes appear only
 * after a later addLevelButtons call. layout turns each level's map coordinates into pixels of the
 * fitted image, and getLevelButtonPosition turns a node's tower top into another actor's
 * coordinates so something can point at it. Index i of levelButtons is always the node for level
 * i.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import java.util.Iterator;

public class CampaignChapterView extends WidgetGroup {

    /**
     * Starts as NORMAL, but setChapter overwrites it with the given difficulty before the
     * constructor returns.
     */
    private CampaignDifficulty difficulty;
    private Image mapImage;
    private Drawable mapDrawable;
    private AtlasSkin skin;
    private StageSelectHandler selectHandler;
    private int chapter;
    /**
     * Empty until addLevelButtons runs; both setChapter and clearLevelButtons empty it again.
     */
    private Array<StageNode> levelButtons;
    /**
     * Package-visible so LevelClickHandler can read star counts from it; it is fetched once, when
     * the view is built.
     */
    PlayerProfile gameState;

    public CampaignChapterView(AtlasSkin skin, CampaignDifficulty difficulty, int chapter, StageSelectHandler stageSelectHandler) {
        this.difficulty = CampaignDifficulty.NORMAL;
        this.chapter = -1;
        this.levelButtons = new Array();
        this.gameState = AppHolder.app.getPlayerState();
        this.skin = skin;
        // Every click passes through LevelClickHandler first, which decides whether the caller's
        // handler is reached at all.
        this.selectHandler = new LevelClickHandler(this, stageSelectHandler);
        // Runs before setChapter, which is the first place a map drawable is looked up.
        this.loadCampaignAtlas();
        this.setChapter(difficulty, chapter);
    }

    private void loadCampaignAtlas() {
        // Loads only when the file exists and is not loaded yet, so building more views does not
        // queue it again; finishLoading blocks until the queue is done.
        if (AppHolder.app.getAssetManager().fileExists("ui/external_campaign_maps.atlas") && !AppHolder.app.getAssetManager().isLoaded("ui/external_campaign_maps.atlas")) {
            AppHolder.app.getAssetManager().load("ui/external_campaign_maps.atlas", TextureAtlas.class);
            AppHolder.app.getAssetManager().finishLoading();
        }
    }

    public void setChapter(CampaignDifficulty difficulty, int chapter) {
        // This also removes any level nodes, so after a chapter switch addLevelButtons must be
        // called again to show them.
        this.clearChildren();
        this.levelButtons.clear();
        this.difficulty = difficulty;
        this.chapter = chapter;

        // If the lookup for this chapter throws, chapter 1's map is shown, while this.chapter
        // keeps the requested value for level placement.
        try {
            mapDrawable = skin.getDrawable(CampaignMap.getInstance().getMapPath(this.chapter));
        } catch (Exception ex) {
            mapDrawable = skin.getDrawable(CampaignMap.getInstance().getMapPath(1));
        }

        // Scaling.fit keeps the aspect ratio; layout reads the fitted size back to place the
        // nodes.
        mapImage = new Image(mapDrawable, Scaling.fit);
        mapImage.setAlign(Align.center);
        // The map is child 0; level nodes are inserted from index 1, so they draw above it.
        addActor(mapImage);
    }

    public void addLevelButtons() {
        // Builds only when empty, so repeated calls never duplicate nodes; refreshLevelButtons
        // clears first to force a rebuild.
        if (levelButtons.size <= 0) {
            // The count comes from NORMAL whatever this.difficulty is, so an elite page gets a
            // node for every normal level and layout hides the extra ones.
            for (int level = 0; level < CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, chapter); level++) {
                StageNode levelButton = new StageNode(skin, difficulty, chapter, level, selectHandler);
                // The tutorial finds the very first level of the campaign by this name.
                if (chapter == 0 && level == 0) {
                    levelButton.setName(TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1.name());
                }

                levelButtons.add(levelButton);
                // Each new node goes straight above the map, so for levels 0, 1 and 2 the children
                // end as map, 2, 1, 0, and level 0 draws on top.
                addActorAt(1, levelButton);
            }
        }
    }

    public StageNode getLevelButton(int level) {
        // Returns null for any level past the last node, including every level while no nodes
        // exist.
        return level >= levelButtons.size ? null : levelButtons.get(level);
    }

    /**
     * A view whose nodes were never added stays without nodes.
     */
    public void refreshLevelButtons() {
        if (!levelButtons.isEmpty()) {
            clearLevelButtons();
            addLevelButtons();
        }
    }

    public void clearLevelButtons() {
        if (!levelButtons.isEmpty()) {
            Iterator iterator = levelButtons.iterator();

            while (iterator.hasNext()) {
                StageNode node = (StageNode) iterator.next();
                // Detaches each node from this group; the array is emptied afterwards, so the
                // guard in addLevelButtons lets them be rebuilt.
                node.remove();
            }

            levelButtons.clear();
        }
    }

    /**
     * Returns null when there are no nodes. Otherwise it takes the horizontal centre and top of
     * the tower drawn for the level: boss levels use the whole node, and other levels scale its
     * size by the tower type's ratios and shift it by offsetX times the node width. Example: a
     * node at (100, 50), 80 by 120, with widthRatio 0.5, heightRatio 0.75 and offsetX 0.1, gives x
     * = 100 + 8 + 20 = 128 and y = 50 + 90 = 140.
     */
    public Vector2 getLevelButtonPosition(int level, PlayerProfile profile, Actor actor) {
        Vector2 position = null;
        if (!levelButtons.isEmpty()) {
            boolean bossLevel = CampaignStats.isBossLevel(difficulty, chapter, level);
            // The level must be below levelButtons.size, or Array.get throws.
            StageNode levelNode = levelButtons.get(level);
            float nodeWidth = bossLevel ? levelNode.getWidth() : levelNode.getWidth() * CampaignMap.getTowerType(chapter, level, CampaignManager.getStars(profile, difficulty, chapter, level)).widthRatio;
            float nodeHeight = bossLevel ? 1.0F * levelNode.getHeight() : levelNode.getHeight() * CampaignMap.getTowerType(chapter, level, CampaignManager.getStars(profile, difficulty, chapter, level)).heightRatio;
            // The horizontal shift always uses the tower type for zero stars, unlike the width and
            // height above.
            float offsetX = bossLevel ? 0.0F : CampaignMap.getTowerType(chapter, level, 0).offsetX;
            offsetX *= levelNode.getWidth();
            Vector2 stageNodeVector2 = new Vector2(levelNode.getX(), levelNode.getY());
            stageNodeVector2.x += offsetX;
            stageNodeVector2.x += nodeWidth / 2.0F;
            stageNodeVector2.y += nodeHeight;
            // The actor must be an ancestor of this view, since the conversion walks up the parent
            // chain to it.
            position = localToAscendantCoordinates(actor, stageNodeVector2);
        }

        return position;
    }

    @Override
    public void layout() {
        float width = getWidth();
        float height = getHeight();
        mapImage.setBounds(0.0F, 0.0F, width, height);
        // Laying out the image now computes the fitted image size read on the next lines.
        mapImage.layout();
        float imageWidth = mapImage.getImageWidth();
        float imageHeight = mapImage.getImageHeight();
        float mapOffset = (float) CampaignMap.getInstance().getMapOffset(chapter);
        float mapWidth = (float) CampaignMap.getInstance().getMapWidth(chapter);
        // Map X coordinates are scaled by image width over getMapWidth, and Y by image height
        // over getMapOffset.
        float scaleX = imageWidth / mapWidth;
        float scaleY = imageHeight / mapOffset;
        // The fitted size over the drawable's own size scales the nodes with the map: a 1024-wide
        // drawable shown at 512 gives 0.5, so a node preferring 100 wide becomes 50.
        float drawableScaleX = imageWidth / mapDrawable.getMinWidth();
        float drawableScaleY = imageHeight / mapDrawable.getMinHeight();
        // Fitting leaves equal bands above and below the image; for height 600 and image height
        // 500, nodes move up by 50.
        float bottomInset = (height - imageHeight) / 2.0F;
        int level = 0;

        // The counter advances with the iterator, so level matches the array index and thus the
        // level number.
        for (Iterator iterator = levelButtons.iterator(); iterator.hasNext(); ++level) {
            StageNode node = (StageNode) iterator.next();
            // Elite mode only shows the levels that have an elite version.
            if (!CampaignStats.isBossLevel(CampaignDifficulty.NORMAL, chapter, level) && difficulty == CampaignDifficulty.ELITE) {
                node.setVisible(false);
                // A hidden node gets zero size at the origin, so it takes no space.
                node.setBounds(0.0F, 0.0F, 0.0F, 0.0F);
            } else {
                node.setVisible(true);
                node.setSize(node.getPrefWidth() * drawableScaleX, node.getPrefHeight() * drawableScaleY);
                float nodeX = (float) CampaignMap.getInstance().getX(chapter, level) * scaleX;
                // Centres the node horizontally on its map point; the map y becomes the node's
                // bottom edge.
                nodeX -= node.getWidth() / 2.0F;
                float nodeY = (float) CampaignMap.getInstance().getY(chapter, level) * scaleY;
                nodeY += bottomInset;
                node.setPosition(nodeX, nodeY);
            }
        }

        // While forceNewInstance is set, the view asks for another layout each time one finishes.
        if (CampaignMap.forceNewInstance) {
            this.invalidate();
        }

    }

    @Override
    public float getPrefWidth() {
        // Validating first runs layout, so the preferred size is the current fitted image size
        // rather than the group's bounds.
        this.validate();
        return this.getImageWidth();
    }

    @Override
    public float getPrefHeight() {
        this.validate();
        return this.getImageHeight();
    }

    public float getImageY() {
        return mapImage.getImageY();
    }

    public float getImageHeight() {
        return mapImage.getImageHeight();
    }

    public float getImageWidth() {
        return mapImage.getImageWidth();
    }
}
