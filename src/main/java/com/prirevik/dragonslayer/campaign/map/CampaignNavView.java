/*
 * Shows the campaign map as a framed window onto a horizontal strip of chapter pages, with one
 * strip per difficulty, a chapter title, NORMAL and ELITE tabs, previous and next arrows, a locked
 * notice and a bobbing tutorial arrow. The strips are built on the first showChapter; after that
 * the scroll pane shows the strip of the checked tab, scrolled to chapterIndex times one page
 * width. The package-visible selection fields, strips, tabs and scroll pane are shared with the
 * listener classes, which change the selection by writing them directly. Each frame act refreshes
 * the arrow buttons and the tutorial arrow, and layout derives all geometry from the border
 * drawable and the chapter view's fitted image.
 */
package com.prirevik.dragonslayer.campaign.map;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.tutorial.TutorialHelper;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.dialog2.TutorialArrow;

public class CampaignNavView extends WidgetGroup {

    private AtlasSkin assets;
    private StageNode highlightedNode;
    private PlayerProfile gameState;
    /**
     * The chapter that layout last scrolled to; -1 makes the first layout scroll, and
     * DifficultyTabListener sets it after scrolling so layout does not scroll again.
     */
    int lastChapterIndex;
    /**
     * Set only by the constructor: the given level for the starting difficulty, -1 for the other,
     * whose chapter comes from the player's furthest level there.
     */
    private int normalLevelIndex;
    private int normalChapterCount;
    private int eliteLevelIndex;
    private int eliteChapterCount;
    private Image chapterViewBorder;
    /**
     * Starts fully transparent and fades in when showChapter first runs.
     */
    private Image tutorialArrow;
    private Container<Image> arrowContainer;
    private Table titleTable;
    private Label btnLabel;
    private Table difficultyTable;
    Button normalButton;
    Button eliteButton;
    ScrollPane scrollPane;
    StageStrip normalStrip;
    StageStrip eliteStrip;
    /**
     * After showChapter it is no longer in the scroll pane; it still measures the page size and
     * serves as a fallback when a strip has no page for the chapter.
     */
    CampaignChapterView chapterView;
    private Button nextButton;
    private Button prevButton;
    private Label lockedLabel;
    private Container<Label> lockedContainer;
    /**
     * difficulty, chapter and levelIndex name the level the tutorial arrow should point at, while
     * chapterIndex is the chapter on screen; the arrow shows only when they agree.
     */
    CampaignDifficulty difficulty;
    int chapterIndex;
    int levelIndex;
    int chapter;


    public CampaignNavView(AtlasSkin assets, CampaignDifficulty difficulty, int chapterIndex, int levelIndex, StageSelectHandler selectHandler) {
        this.gameState = AppHolder.app.getPlayerState();
        this.lastChapterIndex = -1;
        this.setName("CampaignNavView");
        this.assets = assets;
        this.chapterIndex = chapterIndex;
        // The starting difficulty keeps the chapter passed in; the other difficulty starts at the
        // player's furthest chapter in it.
        if (difficulty == CampaignDifficulty.NORMAL) {
            this.normalLevelIndex = levelIndex;
            this.normalChapterCount = chapterIndex;
            CampaignLevel levelInfo = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), CampaignDifficulty.ELITE);
            this.eliteLevelIndex = -1;
            this.eliteChapterCount = levelInfo.getChapter();
        } else {
            this.eliteLevelIndex = levelIndex;
            this.eliteChapterCount = chapterIndex;
            CampaignLevel levelInfo = CampaignManager.getFurthestLevel(AppHolder.app.getPlayerState(), CampaignDifficulty.NORMAL);
            this.normalLevelIndex = -1;
            this.normalChapterCount = levelInfo.getChapter();
        }

        this.levelIndex = levelIndex;
        this.chapter = chapterIndex;
        this.difficulty = difficulty;
        this.normalStrip = new StageStrip(selectHandler);
        this.eliteStrip = new StageStrip(selectHandler);
        this.chapterView = new CampaignChapterView(assets, difficulty, chapterIndex, selectHandler);
        this.chapterViewBorder = new Image(assets.getDrawable("base/border_main_small"));
        // The frame lies over the whole map: a finger goes through it to the levels.
        this.chapterViewBorder.setTouchable(Touchable.disabled);
        this.tutorialArrow = new TutorialArrowImage(this, assets.getDrawable("base/tutorial_arrow_yellow"));
        // Alpha starts at 0 and is raised by the fade-in action in showChapter.
        this.tutorialArrow.getColor().a = 0.0F;
        this.tutorialArrow.setSize(TutorialArrow.WIDTH, TutorialArrow.HEIGHT);
        this.arrowContainer = new Container( this.tutorialArrow);
        this.titleTable = new Table();
        this.titleTable.setBackground(assets.getDrawable("base/header_small"));
        this.btnLabel = UiFactory.createLabel(this.getRangeText(chapterIndex), FontFace.Klepto_Shadow, 20, "white");
        this.titleTable.add( this.btnLabel).expand();
        this.difficultyTable = new Table();
        this.difficultyTable.setBackground(assets.getDrawable("base/header_small"));
        this.normalButton = UiFactory.createShadowLabeledButton(assets, TextKeys.normalChapterName, FontFace.Klepto_Shadow, 12, ButtonStyle.BLUE);
        this.normalButton.getStyle().checked = assets.getDrawable(ButtonStyle.GREEN.onPath);
        this.eliteButton = UiFactory.createShadowLabeledButton(assets, TextKeys.eliteChapterName, FontFace.Klepto_Shadow, 12, ButtonStyle.BLUE);
        this.eliteButton.getStyle().checked = assets.getDrawable(ButtonStyle.GREEN.onPath);
        // The group is not kept in a field; each button holds a reference to it, and it keeps at
        // most one of the two tabs checked.
        new ButtonGroup(this.normalButton, this.eliteButton);
        // Checking NORMAL before the listeners are attached means no listener fires here.
        this.normalButton.setChecked(true);
        this.normalButton.addListener(new DifficultyTabListener(this));
        this.eliteButton.addListener(new EliteToggleListener(this));
        this.difficultyTable.defaults().fillX().uniformX().minWidth(UiUtils.scaleDp(100.0F));
        this.difficultyTable.add( this.normalButton);
        this.difficultyTable.add( this.eliteButton);
        this.nextButton = new Button(assets.getDrawable("base/button_mapNav_right"), assets.getDrawable("base/button_mapNav_right_on"));
        this.nextButton.addListener(new NextStageListener(this));
        this.prevButton = new Button(assets.getDrawable("base/button_mapNav_left"), assets.getDrawable("base/button_mapNav_left_on"));
        this.prevButton.addListener(new PrevStageListener(this));
        // The pane holds the single chapter view only until showChapter puts a strip in it.
        this.scrollPane = new ScrollPane( this.chapterView);
        // Removing the pane's own listeners stops touch dragging and flinging, so it moves only
        // through setScrollX calls.
        this.scrollPane.clearListeners();
        // The label only becomes visible when updateRangeLabel finds the chapter locked, and it
        // sets the text in that case.
        this.lockedLabel = UiFactory.createLabel(TextKeys.campaignChapterLocked.format(new Object[]{Integer.valueOf(0)}), FontFace.Klepto_Shadow, 18, "soft_blue");
        this.lockedContainer = new Container(this.lockedLabel);
        // The order of adding sets the draw order: the map is under the frame, with the title,
        // tabs, arrow buttons, tutorial arrow and locked notice drawn over it.
        this.addActor( this.scrollPane);
        this.addActor( this.chapterViewBorder);
        this.addActor( this.titleTable);
        this.addActor( this.difficultyTable);
        this.addActor( this.nextButton);
        this.addActor( this.prevButton);
        this.addActor(arrowContainer);
        this.addActor( this.lockedContainer);
        this.updateRangeLabel();
    }

    public void showChapter() {
        // Only the first call does anything; later calls neither rebuild the strips nor restart
        // the arrow animation.
        if (!this.normalStrip.hasItems()) {
            this.normalStrip.populate(this.assets, CampaignDifficulty.NORMAL);
            this.eliteStrip.populate(this.assets, CampaignDifficulty.ELITE);
            // Layout must run first so the strips have their preferred sizes and the page width
            // used for scrolling is known.
            this.layout();
            if (this.getSelectedDifficulty() == CampaignDifficulty.NORMAL) {
                this.scrollPane.setWidget( this.normalStrip);
                this.scrollPane.validate();
                // One page per chapter, so chapter 2 with 480-pixel pages scrolls to 960;
                // updateVisualScroll then jumps there with no smooth scroll.
                this.scrollPane.setScrollX(this.chapterIndex * this.chapterView.getImageWidth());
                this.scrollPane.updateVisualScroll();
                this.updateRangeLabel();
                this.normalStrip.select(this.chapterIndex);
            } else {
                this.scrollPane.setWidget( this.eliteStrip);
                this.scrollPane.validate();
                this.scrollPane.setScrollX(this.chapterIndex * this.chapterView.getImageWidth());
                this.scrollPane.updateVisualScroll();
                this.updateRangeLabel();
                this.eliteStrip.select(this.chapterIndex);
            }

            this.tutorialArrow.addAction(Actions.fadeIn(0.5F));
            // The arrow moves down 10 dp and back, taking 0.75 seconds each way, for as long as it
            // lives.
            this.tutorialArrow.addAction(Actions.forever(Actions.sequence(Actions.moveBy(0.0F, -UiUtils.scaleDp(10.0F), 0.75F), Actions.moveBy(0.0F, UiUtils.scaleDp(10.0F), 0.75F))));
        }

    }

    private CampaignDifficulty getSelectedDifficulty() {
        return this.eliteButton.isChecked() ? CampaignDifficulty.ELITE : CampaignDifficulty.NORMAL;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        // The limit comes from the NORMAL chapter count on both tabs: with 5 chapters, next is
        // hidden at index 4.
        this.nextButton.setVisible(this.chapterIndex < CampaignStats.getChapterCount(CampaignDifficulty.NORMAL) - 1);
        this.prevButton.setVisible(this.chapterIndex > 0);
        this.updateArrowPosition();
        this.resetTutorialArrow();
    }

    /**
     * Sets the arrow's target first, then shows that chapter.
     */
    public void setSelection(CampaignDifficulty difficulty, int chapterIndex, int levelIndex) {
        this.levelIndex = levelIndex;
        this.chapter = chapterIndex;
        this.difficulty = difficulty;
        this.setChapter(difficulty, chapterIndex);
    }

    public void setChapter(CampaignDifficulty difficulty, int chapterIndex) {
        this.chapterIndex = chapterIndex;
        if (difficulty == CampaignDifficulty.NORMAL) {
            // setChecked fires the tabs' change listeners when the state actually changes; going
            // from ELITE to NORMAL runs DifficultyTabListener, which resets chapterIndex to the
            // furthest normal chapter before select reads it.
            this.normalButton.setChecked(true);
            this.normalStrip.select(this.chapterIndex);
        } else {
            this.eliteButton.setChecked(true);
            this.eliteStrip.select(this.chapterIndex);
        }

        this.updateRangeLabel();
        // Invalidating makes the next layout scroll the pane, since chapterIndex now differs from
        // lastChapterIndex.
        this.invalidate();
    }

    @Override
    public void layout() {
        // The arrow buttons are 20% of the screen height tall and half that wide.
        this.nextButton.setSize(UiUtils.heightPercent(20.0F) / 2.0F, UiUtils.heightPercent(20.0F));
        this.prevButton.setSize(UiUtils.heightPercent(20.0F) / 2.0F, UiUtils.heightPercent(20.0F));
        this.arrowContainer.setSize(this.tutorialArrow.getWidth(), this.tutorialArrow.getHeight());
        float mainWidth  = this.getWidth();
        float mainHeight  = this.getHeight();
        Drawable borderDrawable = this.chapterViewBorder.getDrawable();
        // Pads of 7% of the frame's width and 12% of its height keep the map inside the frame's
        // edge.
        float borderPadX = borderDrawable.getMinWidth() * 0.07F;
        float borderPadY = borderDrawable.getMinHeight() * 0.12F;
        this.chapterView.setSize(mainWidth  - borderPadX * 2.0F, mainHeight  - borderPadY * 2.0F);
        // Laying out right away makes the fitted image size valid for the maths below.
        this.chapterView.layout();
        // Centres on the screen width, not this group's width: with a 1280-pixel screen, a
        // 960-pixel image and 20-pixel pads, leftX = (1280 - 1000) / 2 = 140.
        float leftX = (float) Gdx.graphics.getWidth();
        float offset = this.chapterView.getImageWidth() + 2.0F * borderPadX;
        leftX = (leftX - offset) / 2.0F;

        // Both strips are as many pages wide as NORMAL has chapters.
        this.normalStrip.prefWidth = this.chapterView.getImageWidth() * (float) CampaignStats.getChapterCount(CampaignDifficulty.NORMAL);
        this.normalStrip.prefHeight = this.chapterView.getImageHeight();
        this.eliteStrip.prefWidth = this.chapterView.getImageWidth() * (float) CampaignStats.getChapterCount(CampaignDifficulty.NORMAL);
        this.eliteStrip.prefHeight = this.chapterView.getImageHeight();
        // The pane is exactly one page wide, so it shows one chapter at a time.
        this.scrollPane.setBounds(leftX + borderPadX, borderPadY, this.chapterView.getImageWidth(), mainHeight - borderPadY * 2.0F);
        this.scrollPane.layout();
        // offset now holds the band between the chapter view's edge and its fitted image, which
        // sets the frame's bottom edge.
        offset = (this.chapterView.getHeight() - this.chapterView.getImageHeight()) / 2.0F;
        // mainWidth is reused here as the pads on both sides of the frame.
        mainWidth  = 2.0F * borderPadX;
        this.chapterViewBorder.setBounds(leftX, offset, mainWidth + this.chapterView.getImageWidth(), mainHeight - offset * 2.0F);
        Drawable difficultyBackground = this.difficultyTable.getBackground();
        float extent = this.titleTable.getPrefWidth();
        // Puts the title header on the frame's top edge, lowered by 70% of its top padding.
        float titleTableY = offset + this.chapterViewBorder.getHeight() - this.titleTable.getBackground().getMinHeight() + this.titleTable.getBackground().getTopHeight() * 0.7F;
        this.titleTable.setBounds((this.getWidth() - extent) / 2.0F, titleTableY, extent, this.titleTable.getBackground().getMinHeight());
        // Centres the tab header on the frame's bottom edge, raised by 80% of its top padding.
        float difficultyTableY = offset - difficultyBackground.getMinHeight() / 2.0F + difficultyBackground.getTopHeight() * 0.8F;
        this.difficultyTable.setBounds((this.getWidth() - this.difficultyTable.getPrefWidth()) / 2.0F, difficultyTableY, this.difficultyTable.getPrefWidth(), difficultyBackground.getMinHeight());
        this.lockedContainer.pack();
        extent = this.chapterView.getImageY() + this.chapterView.getImageHeight() - this.lockedContainer.getHeight();
        // Places the locked notice against the top of the map image.
        this.lockedContainer.setPosition(leftX / 2.0F + (this.chapterView.getWidth() - this.lockedLabel.getPrefWidth()) / 2.0F, extent);
        this.nextButton.setPosition(this.chapterView.getImageWidth() + leftX - this.nextButton.getWidth() / 2.0F, (this.getHeight() - this.nextButton.getHeight()) / 2.0F);
        this.prevButton.setPosition(leftX + this.prevButton.getWidth() * 0.1F, (this.getHeight() - this.nextButton.getHeight()) / 2.0F);
        // Scrolls only once per chapter change, so relayouts with the same chapter leave the
        // scroll where it is.
        if (this.chapterIndex != this.lastChapterIndex) {
            this.lastChapterIndex = this.chapterIndex;
            this.scrollPane.setScrollX(this.chapterIndex * this.chapterView.getImageWidth());
            this.scrollPane.updateVisualScroll();
        }

        this.updateArrowPosition();
    }

    private void resetTutorialArrow() {
    }

    public void setSelectionIndices(int chapter, int level) {
        this.levelIndex = level;
        this.chapter = chapter;
        this.updateArrowPosition();
    }

    private void updateArrowPosition() {
        PlayerProfile profile = AppHolder.app.getPlayerState();
        // A negative levelIndex means there is no fixed target level.
        int level = this.levelIndex;
        // Without an explicit level, point at the furthest unplayed level of this chapter.
        if (this.levelIndex < 0) {
            CampaignLevel furthest = CampaignManager.getFurthestLevel(profile, this.getSelectedDifficulty());
            // The furthest level is chosen only if it is unlocked, lies in the target chapter and
            // has no stars yet; otherwise level stays negative and the arrow is hidden.
            if (CampaignManager.isUnlocked(profile, this.getSelectedDifficulty(), this.chapter, furthest.getLevel()) && furthest.getChapter() == this.chapter && CampaignManager.getStars(profile, furthest.getDifficulty(), furthest.getChapter(), furthest.getLevel()) == 0) {
                level = furthest.getLevel();
            }
        }

        // Out-of-range targets hide the arrow; the level limit uses the NORMAL level count, which
        // matches the number of nodes on each page.
        if (this.chapter < CampaignStats.getChapterCount(this.difficulty) && level < CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, this.chapter)) {
            // The arrow shows only when the page on screen is the target chapter on the target
            // difficulty's tab.
            if (level >= 0 && this.chapterIndex == this.chapter && this.getSelectedDifficulty() == this.difficulty) {
                StageStrip strip;
                if (this.getSelectedDifficulty() == CampaignDifficulty.ELITE) {
                    strip = this.eliteStrip;
                } else {
                    strip = this.normalStrip;
                }

                new Vector2();
                Vector2 position;
                // If the strip has no page for this chapter, the standalone chapter view is asked
                // instead; with no nodes it returns null, which hides the arrow.
                if (this.chapterIndex > strip.items.size - 1) {
                    position = this.chapterView.getLevelButtonPosition(level, profile, this);
                    this.highlightedNode = this.chapterView.getLevelButton(level);
                } else {
                    CampaignChapterView pageView = strip.items.get(this.chapterIndex);
                    position = pageView.getLevelButtonPosition(level, profile, this);
                    this.highlightedNode = pageView.getLevelButton(level);
                }

                // Needs a point above and right of this group's origin; otherwise the arrow is
                // hidden and the glow is left as it was.
                if (position != null && position.x > 0.0F && position.y > 0.0F) {
                    this.highlightedNode.setGlowVisible(true);
                    this.tutorialArrow.setVisible(true);
                    // Centres the arrow over the tower's top, with its bottom edge at that point.
                    this.arrowContainer.setPosition(position.x - this.tutorialArrow.getWidth() / 2.0F, position.y);
                } else {
                    this.tutorialArrow.setVisible(false);
                }
            } else {
                this.tutorialArrow.setVisible(false);
                if (this.highlightedNode != null) {
                    this.highlightedNode.setGlowVisible(false);
                }

                this.highlightedNode = null;
            }

            // While forceNewInstance is set, the arrow and the glow are turned off whatever was
            // computed above.
            if (CampaignMap.forceNewInstance) {
                this.tutorialArrow.setVisible(false);
                if (this.highlightedNode != null) {
                    this.highlightedNode.setGlowVisible(false);
                }

                this.highlightedNode = null;
            }
        } else {
            this.tutorialArrow.setVisible(false);
            if (this.highlightedNode != null) {
                this.highlightedNode.setGlowVisible(false);
            }

            this.highlightedNode = null;
        }

    }

    public void updateArrowVisibility() {
        // This hides the arrow's container, which stays apart from the arrow's own visibility set
        // in updateArrowPosition.
        this.arrowContainer.setVisible(!TutorialHelper.isHintVisible());
    }

    private CharSequence getRangeText(int index) {
        // Chapter indices are zero-based on screen: index 0 is shown as chapter 1 with the name of
        // chapter 0.
        return TextKeys.campaignChapterFormat.format(index + 1, LocalizedStrings.getChapterName(index));
    }

    public void updateRangeLabel() {
        boolean unlocked = true;
        // A chapter counts as unlocked when its first level is unlocked on the checked tab, or
        // when the profile has the CAMPAIGN_UNLOCKED flag.
        unlocked = CampaignManager.isUnlocked(this.gameState, this.getSelectedDifficulty(), this.chapterIndex, 0) || this.gameState.hasFlag(ProfileFlag.CAMPAIGN_UNLOCKED);
        if (!unlocked) {
            int teamLevelReq = UnlockStats.getTeamLevelReq(Unlockable.fromChapter(this.chapterIndex));
            // A team level below the requirement shows that requirement; a high enough team level
            // means progress is still missing.
            if (this.gameState.getTeamLevel() < teamLevelReq) {
                this.lockedLabel.setText(TextKeys.campaignChapterLocked.format(new Object[]{teamLevelReq}));
            } else {
                this.lockedLabel.setText(TextKeys.campaignMakeProgressToUnlock);
            }
        }

        this.btnLabel .setText(this.getRangeText(this.chapterIndex));
        this.lockedContainer.setVisible(!unlocked);
    }

    public void refreshPages() {
        this.normalStrip.refresh();
        this.eliteStrip.refresh();
    }
}
