/*
 * A stacked panel for one guild ranking entry. The background draws behind a content table that
 * holds the emblem, the name with country and member count, a category and value column, and the
 * rank. update stores the GuildInfo and either shows a join prompt or fills the labels for the
 * chosen ranking type. setSelected swaps the background image. Taps go to
 * PlayerEntryClickListener, which reads the stored GuildInfo.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.game.data.misc.UnlockStats;
import com.prirevik.dragonslayer.game.data.misc.Unlockable;
import com.prirevik.dragonslayer.arena.Charm;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.RankingType;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.guild.ui.CountryFlag;
import com.prirevik.dragonslayer.guild.ui.EmblemWidget;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;

public class RankingEntryPanel extends Stack {

    /**
     * This is the last GuildInfo passed to update, and null before the first call. The click
     * listener opens this guild.
     */
    GuildInfo winfo;
    private AtlasSkin skin;
    private EmblemWidget emblem;
    private Label nameLabel;
    private Label membersLabel;
    private Label countryLabel;

    private CountryFlag countryFlag;
    private Label valueLabel;
    private Label categoryLabel;
    private Label rankLabel;
    private Label guildLockedLabel;
    private Label joinGuildLabel;
    private BackgroundImage background;
    /**
     * The join prompt can replace the guild details only when this flag is true.
     */
    private boolean showTimer;

    public RankingEntryPanel(AtlasSkin skin, boolean showTimer) {
        this.skin = skin;
        this.showTimer = showTimer;
        // The charm is a placeholder until update calls setEmblem.
        this.emblem = new EmblemWidget(skin, Charm.AGGRAVATED_ASSAULT);
        this.nameLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 24, "white");
        // Long guild names are cut off with an ellipsis inside the fixed 30%-width info column.
        this.nameLabel.setEllipsis(true);
        this.membersLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 18, "white");
        this.countryLabel = UiFactory.createLabel(" ", FontFace.Klepto_Shadow, 18, "soft_orange");
        this.countryFlag = new CountryFlag(skin, false);
        this.valueLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 20, "white");
        // Alignment 1 is libGDX Align.center.
        this.valueLabel.setAlignment(1);
        this.categoryLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 18, "soft_orange");
        this.categoryLabel.setAlignment(1);
        this.rankLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 32, "white");
        // The guild unlock team level is formatted into the locked message once, at construction.
        String lockedText = TextKeys.cantJoinGuild.format(new Object[] { UnlockStats.getTeamLevelReq(Unlockable.GUILDS) });
        this.guildLockedLabel = UiFactory.createLabel(lockedText, FontFace.Klepto_Shadow, 24, "white");
        this.joinGuildLabel = UiFactory.createLabel(TextKeys.joinAGuild, FontFace.Klepto_Shadow, 24, "white");
        Table infoTable = new Table();
        // The name spans all three cells of the row below: flag, country and members.
        infoTable.add(this.nameLabel).colspan(3).expandX().fillX().left();
        infoTable.row();
        infoTable.add(this.countryFlag).size(UiUtils.widthPercent(5.0F));
        infoTable.add(this.countryLabel).padRight(UiUtils.scaleDp(8.0F));
        infoTable.add(this.membersLabel).expandX().left();
        Table valueTable = new Table();
        valueTable.add(this.categoryLabel).fillX().expandX();
        valueTable.row();
        valueTable.add(this.valueLabel).fillX().expandX();
        Drawable panelDrawable = skin.getDrawable("base/panel_player_info");
        Table content = new Table();
        content.padLeft(UiUtils.scaleDp(8.0F)).padRight(UiUtils.scaleDp(12.0F)).padTop(UiUtils.scaleDp(4.0F)).padBottom(UiUtils.scaleDp(4.0F));
        // The emblem is a square whose side is the drawable's min height plus its top and bottom
        // heights. For example, 40 + 6 + 6 gives 52.
        content.add(this.emblem).size(panelDrawable.getMinHeight() + panelDrawable.getTopHeight() + panelDrawable.getBottomHeight());
        // Defaults set here apply only to cells added afterwards, so the emblem cell gets no top
        // or bottom padding, while the info, value and rank cells do.
        content.defaults().padTop(panelDrawable.getTopHeight()).padBottom(panelDrawable.getBottomHeight());
        content.add(infoTable).padLeft(UiUtils.scaleDp(8.0F)).width(UiUtils.widthPercent(30.0F));
        content.add(valueTable).expandX().fillX();
        content.add(this.rankLabel);
        this.background = new BackgroundImage(panelDrawable);
        // The background is added before the content so it draws behind it.
        this.add(this.background);
        this.add(content);
        // The stack must be touchable, or the click listener never receives taps.
        this.setTouchable(Touchable.enabled);
        this.addListener(new PlayerEntryClickListener(this));
    }

    public void update(GuildInfo info, RankingType rankingType) {
        this.winfo = info;
        // The prompt path applies when the player's guild time is 0 or less and the panel was
        // built with showTimer.
        if (AppHolder.app.getPlayerState().getGuildTime() <= 0L && this.showTimer) {
            Table promptTable = new Table();
            // At team level 15 or above, the join invitation is shown. Below that, the locked
            // message with the required level is shown.
            if (AppHolder.app.getPlayerState().getTeamLevel() >= 15) {
                promptTable.add(this.joinGuildLabel).center();
            } else {
                promptTable.add(this.guildLockedLabel).center();
            }

            // The prompt is added over the existing content, and the emblem and flag are hidden.
            // The name, member and value labels are not changed in this branch.
            this.add(promptTable);
            this.emblem.setVisible(false);
            this.countryFlag.setVisible(false);
        } else {
            this.nameLabel.setText(this.winfo.summary.name);
            this.emblem.setEmblem(this.winfo.summary.charm);
            // Shows the member count out of 50, in soft_red when it is exactly 50 and soft_blue
            // otherwise, followed by the guild members text. For example, 50 renders red and 49
            // renders blue.
            this.membersLabel.setText(TextKeys.customFraction.format(new Object[] { this.winfo.memberCount, 50, this.winfo.memberCount.intValue() == 50 ? "soft_red" : "soft_blue" }) + " " + TextKeys.guildMembers);
            this.countryFlag.setCountryByCode(this.winfo.country);
            this.countryLabel.setText(this.winfo.country);
            // Each known ranking type fills the rank as an ordinal, the category title and the
            // formatted value from its own pair of GuildInfo fields. Any other type blanks all
            // three labels.
            switch(rankingType) {
            case TOTAL_POWER:
                this.rankLabel.setText(LocalizedStrings.getOrdinal(info.totalPowerRank.intValue()));
                this.categoryLabel.setText(TextKeys.guildRankingsTotalPower);
                this.valueLabel.setText(UiUtils.formatCount(info.totalPower.intValue()));
                break;
            case TOTAL_STARS:
                this.rankLabel.setText(LocalizedStrings.getOrdinal(info.totalStarsRank.intValue()));
                this.categoryLabel.setText(TextKeys.guildRankingsTotalStars);
                this.valueLabel.setText(UiUtils.formatCount(info.totalStars.intValue()));
                break;
            case TEAM_POWER:
                this.rankLabel.setText(LocalizedStrings.getOrdinal(info.teamPowerRank.intValue()));
                this.categoryLabel.setText(TextKeys.guildRankingsTeamPower);
                this.valueLabel.setText(UiUtils.formatCount(info.teamPower.intValue()));
                break;
            default:
                this.rankLabel.setText("");
                this.categoryLabel.setText("");
                this.valueLabel.setText("");
            }
        }

    }

    public void setSelected(boolean selected) {
        // The old background is removed and a new image is added, then moved to the back so it
        // stays behind the content and any prompt table.
        this.background.remove();
        if (selected) {
            this.background = new BackgroundImage(this.skin.getDrawable("base/panel_selected"));
        } else {
            this.background = new BackgroundImage(this.skin.getDrawable("base/panel_player_info"));
        }

        this.add(this.background);
        this.background.toBack();
    }

}
