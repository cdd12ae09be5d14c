package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.campaign.DailyResetRules;
import com.prirevik.dragonslayer.game.data.campaign.CampaignLevel;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;

/** A clickable panel that shows where to get something: an icon, a title and a subtitle. **/
public class HowToGetPanel extends Table {

    /** A label for the main title, and the subtitle, respectively. **/
    protected Label titleLabel, subtitleLabel;
    /** The icon of the source. **/
    protected ShadedImage icon;
    /** An image to be placed over the clickable panel. **/
    private Image highlightImage;
    /** An image with a chevron to indicate this is a link somewhere */
    private Image chevronImage;
    /** The listener whose pressed state drives the highlight. **/
    private ClickListener clickListener;
    protected PlayerProfile profile = AppHolder.app.getPlayerState();

    protected AtlasSkin context;
    protected HowToGetSource source; // this can be null

    // Various UI elements
    private Table textTable; // the table which contains the title and subtitle labels
    private float width, height; // the size of the icon
    private int titleFontSize, subtitleFontSize;

    public HowToGetPanel(AtlasSkin context, HowToGetSource source,
            float width, float height, int titleFontSize, int subtitleFontSize) {

        this.context = context;
        this.source = source;
        this.width = width;
        this.height = height;
        this.titleFontSize = titleFontSize;
        this.subtitleFontSize = subtitleFontSize;
        buildLayout();
    }

    public HowToGetPanel(AtlasSkin context, HowToGetSource source) {
        this(context, source, UiUtils.widthPercent(10), UiUtils.heightPercent(10), 16, 14);
    }

    private void buildLayout() {
        setBackground(new ZeroMinSizeDrawable(context.getRegion("base/panel_how_to_get")));
        chevronImage = new Image(context.getDrawable("common/chevron_how_to_get"));
        titleLabel = UiFactory.createLabel(source == null ? "" : source.getTitle(), FontFace.Swanse_Shadow, this.titleFontSize, "white");
        titleLabel.setWrap(true);
        subtitleLabel = UiFactory.createLabel(source == null ? "" : source.getSubtitle(), FontFace.Swanse_Shadow, this.subtitleFontSize, "orange");
        subtitleLabel.setWrap(true);

        icon = new ShadedImage(source == null ? null : context.getDrawable(source.getIconPath()), Scaling.fit);
        icon.setAlign(Align.left);

        highlightImage = new Image(context.getDrawable("base/border_highlight"));

        textTable = new Table();
        textTable.add(titleLabel).expandX().fillX();
        textTable.row();
        textTable.add(subtitleLabel).expandX().fillX();

        add(icon).size(this.width, this.height);
        add(textTable).expandX().fillX();

        // the chevron shows when there is no campaign or the campaign is unlocked
        boolean showLinkIcon;

        // Like the label setup above, a null source is treated as having no campaign, since the
        // field allows null.
        CampaignLevel level = source == null ? null : source.getCampaign();
        if (level != null){
            showLinkIcon = CampaignManager.isUnlocked(profile, level.getDifficulty(), level.getChapter(), level.getLevel());
        }
        else {
            showLinkIcon = true;
        }

        // Without the chevron cell the text table takes the remaining width, since it is the only
        // cell that expands on X.
        if (showLinkIcon){
            add(chevronImage).size(UiUtils.scaleDp(15)).padRight(UiUtils.scaleDp(-5)).padLeft(UiUtils.scaleDp(-10));
        }

        setTouchable(Touchable.enabled);
        // The field keeps the listener so act() can read its pressed state each frame.
        addListener(clickListener = new HowToGetClickListener(this));

        // Added as a plain actor, not a cell, so the table layout does not place it; layout() sets
        // its bounds by hand.
        addActor(highlightImage);

        pad(UiUtils.scaleDp(4));
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        // Updated every frame so the highlight follows the press state without extra input
        // handling.
        highlightImage.setVisible(clickListener.isPressed());

        // update texts here.
        if (source != null && source.hasCampaign()){

            CampaignLevel level = source.getCampaign();
            // Only elite levels show a progress fraction in the title; other campaign levels keep
            // the title set at build time.
            if (level.getDifficulty() == CampaignDifficulty.ELITE){
                String statKey = CampaignStats.getKey(level.getDifficulty(), level.getChapter(), level.getLevel());
                int amountDone = profile.getStatDefault(statKey);
                int amountMax = DailyResetRules.getChanceLimit(statKey);

                // A locked level still shows the fraction, but wrapped in gray markup so it reads
                // as unavailable.
                if (CampaignManager.isUnlocked(profile, level.getDifficulty(), level.getChapter(), level.getLevel())){
                    this.titleLabel.setText(source.getTitle() + " " + TextKeys.customFraction.format(amountDone, amountMax, "pink"));
                }
                else{
                    this.titleLabel.setText(source.getTitle() + " [gray]" + TextKeys.customFraction.format(amountDone, amountMax, "gray") + "[]");
                }
            }
        }
        else {
            // otherwise, we rely on the ClickListener
            highlightImage.setVisible(clickListener.isPressed());
        }
    }

    @Override
    public void layout() {
        super.layout();

        // shift the text left by the icon's unused width
        float diff = this.icon.getWidth() - this.icon.getImageWidth() - UiUtils.scaleDp(4);

        // Runs after super.layout(), otherwise the table layout would overwrite this offset.
        textTable.setX(textTable.getX() - diff);

        // Covers the whole panel; it must follow super.layout() so the final size is known.
        highlightImage.setBounds(0, 0, getWidth(), getHeight());
    }
}
