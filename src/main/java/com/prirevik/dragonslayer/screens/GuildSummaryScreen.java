/*
 * Shows one guild's profile: crest and quoted motto, leader, member count and country, ranked
 * power and star totals, win and kill counts, and a column of action buttons. createUI builds
 * empty widgets, chooses buttons with rebuildActions and sends a RequestExtendedGuildInfo.
 * ReloadSummaryRunnable applies the reply on the application thread by setting summary and
 * summaryLoaded and calling disableLifecycle, which fills the labels. show repeats that fill for a
 * revisited screen. The tap listeners read summary and privacyButton directly, and the join
 * button's listener drives updateApplicationStatus, whose optional refresh returns through
 * SummaryCallback.
 */
package com.prirevik.dragonslayer.screens;

import static com.prirevik.dragonslayer.enummap.UiUtils.scaleDp;
import static com.prirevik.dragonslayer.enummap.UiUtils.widthPercent;

import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;
import com.prirevik.dragonslayer.arena.GuildMember;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.arena.JoinGuild;
import com.prirevik.dragonslayer.arena.RequestExtendedGuildInfo;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.ui.dialog2.IconLabelOverlay;
import com.prirevik.dragonslayer.guild.ui.CountryFlag;
import com.prirevik.dragonslayer.guild.ui.EmblemWidget;
import com.prirevik.dragonslayer.text.TextKeys;

/**
 * Screen for displaying a summary of an existing guild. This can be the user's
 * guild, or it can be another guild
 */
public class GuildSummaryScreen extends ProgressHeaderScreen {
    /**
     * The reply runnables replace this object wholesale; until they do, it is the instance built
     * here, so listeners that read it before the first reply see that one.
     */
    ExtendedGuildInfo summary = new ExtendedGuildInfo();
    /**
     * Gate for disableLifecycle; it is set true only by the reply runnables, just before they call
     * it.
     */
    boolean summaryLoaded = false;
    /**
     * The guild requested in createUI, and the value compared against player state in
     * rebuildActions to choose member or visitor buttons.
     */
    private long guildId;
    
    private EmblemWidget guildCrest;

    private Label descriptionLabel;
    private Label rulerLabel, powerLabel, levelLabel, rankLabel, goldLabel,
            gemsLabel, totalDonationsLabel, memberCountLabel, ratingLabel;
    private CountryFlag rankIcon;
    private Table actionTable;
    private Button inviteButton;
    private Button applyButton;
    private Button joinButton;
    private Button managementButton;
    private Button disbandButton;
    private Button leaveButton;
    private Button guildTokensButton;
    
    /**
     * Package-private so PrivacyToggleListener can relabel and disable it.
     */
    LabeledButton privacyButton;
    
    /**
     * Alpha of the black box stacked behind the info panel; it is read in createUI, so a change
     * affects only screens built afterwards.
     */
    public static float dimAlpha = 0.6f;

    /**
     * The summary is requested in createUI, not here, so nothing is filled until that
     * runs and a reply arrives.
     */
    public GuildSummaryScreen(long guildId_) {
        super("GuildSummaryScreen");
        this.guildId = guildId_;
    }

    @Override
    public void createUI() {
        // Runs first because contentTable and assets, used below, are inherited from the base
        // screen.
        super.createUI();
        guildCrest = new EmblemWidget(this.assets);
        
        descriptionLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 22, "soft_orange");
        descriptionLabel.setWrap(true);
        
        SmoothLabelStyle blueSmall = new SmoothLabelStyle("Klepto", 18, "soft_blue",
                FontStyle.SHADOW, AppHolder.app.getFontProvider());
        @SuppressWarnings("unused")
        SmoothLabelStyle blueTiny = new SmoothLabelStyle("Klepto", 16, "soft_blue",
                FontStyle.SHADOW, AppHolder.app.getFontProvider());
        
        SmoothLabelStyle whiteTiny = new SmoothLabelStyle("Klepto", 18, "white",
                FontStyle.SHADOW, AppHolder.app.getFontProvider());
        
        // These are created empty, and disableLifecycle fills them once a summary is loaded. Their
        // names do not match their rows: rankLabel shows hero stars, levelLabel team power,
        // goldLabel fight pit wins, gemsLabel campaign kills, totalDonationsLabel raid wins, and
        // ratingLabel the country code.
        rulerLabel = UiFactory.createLabel("", blueSmall);
        powerLabel = UiFactory.createLabel("", blueSmall);
        levelLabel = UiFactory.createLabel("", blueSmall);
        rankLabel = UiFactory.createLabel("", blueSmall);
        goldLabel = UiFactory.createLabel("", blueSmall);
        gemsLabel = UiFactory.createLabel("", blueSmall);
        ratingLabel = UiFactory.createLabel("", blueSmall);
        totalDonationsLabel = UiFactory.createLabel("", blueSmall);
        rankIcon = new CountryFlag(assets, false);
        memberCountLabel = UiFactory.createLabel("", FontFace.Klepto_Shadow, 18, "white");
        
        Table part1 = new Table();
        part1.setBackground(assets.getDrawable("base/panel_player_info"));

        part1.add(descriptionLabel).expand().fillX().padLeft(scaleDp(8));
        part1.row();
        part1.add(UiFactory.createLabel(TextKeys.guildMottoInfo, FontFace.Klepto_Shadow, 14, "soft_orange")).expandX().right().padRight(scaleDp(20)).padBottom(scaleDp(4));

        Table topSection = new Table();
        // A minimum of 12% of width with a zero preferred size keeps the crest from driving the
        // row's width while it stretches to the row height.
        topSection.add(guildCrest).minSize(widthPercent(12)).prefSize(0).expandY().fillY();
        topSection.add(part1).expandX().fillX().padLeft(scaleDp(-8)).padTop(scaleDp(8)).padBottom(scaleDp(8));
        // part1 overlaps the crest through its negative left pad, so the crest is moved to the
        // front to draw over the panel edge.
        guildCrest.toFront();
        
        Table statsSection = new Table();
        
        Table statsA = new Table();
        statsA.add(UiFactory.createLabel(TextKeys.guildLeader + ":", whiteTiny));
        statsA.add(rulerLabel);
        statsA.add().expandX();
        statsA.add(UiFactory.createLabel(TextKeys.guildMembers + ":", whiteTiny));
        statsA.add(memberCountLabel);
        statsA.add(ratingLabel).expandX().right();
        statsA.add(rankIcon).size(UiUtils.widthPercent(7.5f)).expandX().left();
        
        Table stats = new Table();
        
        stats.add(UiFactory.createLabel(TextKeys.guildTotalPower + ":", whiteTiny)).left();
        stats.add(powerLabel).left();
        // A trailing expanding cell pushes each label-value pair to the left edge.
        stats.add().expandX();
        stats.row();
        stats.add(UiFactory.createLabel(TextKeys.guildTeamPower + ":", whiteTiny)).left();
        stats.add(levelLabel).left();
        stats.add().expandX();
        stats.row();
        stats.add(UiFactory.createLabel(TextKeys.guildHeroStars + ":", whiteTiny)).left();
        stats.add(rankLabel).left();
        stats.add().expandX();
        stats.row();
        stats.add(UiFactory.createLabel(TextKeys.guildFightPitWins + ":", whiteTiny)).left();
        stats.add(goldLabel).left();
        stats.add().expandX();
        stats.row();
        stats.add(UiFactory.createLabel(TextKeys.guildCampaignKills + ":", whiteTiny)).left();
        stats.add(gemsLabel).left();
        stats.add().expandX();
        stats.row();
        stats.add(UiFactory.createLabel(TextKeys.guildRaidWins + ":", whiteTiny)).left();
        stats.add(totalDonationsLabel).left();
        stats.add().expandX();
        
        statsSection.add(statsA).expandX().fillX();
        statsSection.row();
        statsSection.add(stats).expand().fill();
        statsSection.row();
        // An expanding empty row takes the spare height so the stats stay at the top.
        statsSection.add().expand();

        Table middle = new Table();
        middle.padLeft(scaleDp(4)).padRight(scaleDp(8)).padTop(scaleDp(8));
        middle.add(topSection).expandX().fillX().padLeft(scaleDp(6)).padRight(scaleDp(8));
        middle.row();
        middle.add(statsSection).expand().fill().padLeft(scaleDp(8));

        Stack spanStack = new Stack();
        
        // Stack order is draw order: the translucent black box first, then the content, then the
        // divider pinned right at full height.
        spanStack.add(UiFactory.createColoredBox(this.assets, 0, 0, 0, dimAlpha, false));
        
        spanStack.add(middle);
        
        Image divider = new Image(this.assets.getDrawable("base/divider"));
        spanStack.add(new Container<Image>(divider).fillY().right());

        // Each button's action comes from its listener, not its field name: the members list, job
        // board, guild recommendations, settings, crypt raid, guild shop, leave-guild
        // confirmation, and, for privacyButton, joining.
        inviteButton  = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildMembersFull, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        
        inviteButton.addListener(new OwnerDetailsListener(this));
        
        applyButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildHeroJobBoard, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        applyButton.addListener(new OpenPanelListener(this));
        
        joinButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.findMoreGuilds, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        joinButton.addListener(new OpenRequestsListener(this));
        
        managementButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildSettings, FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        managementButton.addListener(new OpenLogListener(this));
        
        leaveButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.guildCryptButton, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
        leaveButton.addListener(new CryptRaidListener(this));
        
        guildTokensButton = new IconLabelOverlay(this.assets, UiUtils.getCurrencyIcon(CurrencyType.GUILD_TOKENS), ButtonStyle.BLUE, TextKeys.guildShop, 16);
        guildTokensButton.addListener(new OpenChatListener(this));
        
        disbandButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.leaveGuild, FontFace.Klepto_Shadow, 16, ButtonStyle.RED);
        disbandButton.addListener(new DisbandGuildListener(this));
        
        
        privacyButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.joinGuild, FontFace.Klepto_Shadow, 16, ButtonStyle.ORANGE);
        privacyButton.addListener(new PrivacyToggleListener(this));
        
        
        // Every button must exist before rebuildActions places it, and rebuildActions must run
        // before the next lines read the table's preferred width.
        actionTable = new Table();
        rebuildActions();

        this.contentTable.add(spanStack).expand().fill();
        // The column is fixed to the width of this first layout; later rebuildActions calls do not
        // change this cell's width.
        this.contentTable.add(actionTable).width(actionTable.getPrefWidth()).expandY().fill().padTop(scaleDp(8)).padBottom(scaleDp(8));

        RequestExtendedGuildInfo guildInfo;
        guildInfo = new RequestExtendedGuildInfo();

        guildInfo.guildId = guildId;

        // The reply goes to ReloadSummaryCallback, which removes itself after one message.
        guildInfo.addListener(ExtendedGuildInfo.class, new ReloadSummaryCallback(this, guildInfo));

        AppHolder.app.getServerConnection().send(guildInfo);
    }
    
    /**
     * Refills the button column from scratch; clearing first lets disableLifecycle call it again
     * without duplicating buttons. When guildId equals player state's getGuildTime, the column
     * gets six or seven buttons, with settings added only for a ruler or officer. Otherwise it
     * gets just the members and join buttons.
     */
    private void rebuildActions() {
        actionTable.clearChildren();
        // fillX with uniformX gives every button the width of the widest.
        actionTable.defaults().fillX().uniformX().pad(scaleDp(-1)).padRight(scaleDp(4)).padLeft(scaleDp(2));
        if (guildId == AppHolder.app.getPlayerState().getGuildTime()) {
           
            actionTable.add(this.inviteButton);
            actionTable.row();
            actionTable.add(this.applyButton);
            actionTable.row();
            actionTable.add(this.joinButton);
            actionTable.row();
            
            actionTable.add(this.leaveButton);
            actionTable.row();
            // expandY with top lets the shop row take the spare height, pushing the remaining
            // buttons to the bottom of the column.
            actionTable.add(this.guildTokensButton).expandY().top();
            actionTable.row();
            
            if (canManageGuild()) {
                actionTable.add(this.managementButton);
                actionTable.row();
            }
            actionTable.add(this.disbandButton);
        } else {
            actionTable.add(this.inviteButton);
            actionTable.row();
            // expandY with bottom places the join button at the bottom of the column.
            actionTable.add(this.privacyButton).expandY().bottom();
        }
    }
    
    /**
     * Uses the player's own role, not anything from the shown guild; only RULER and OFFICER return
     * true.
     */
    private static boolean canManageGuild() {
        switch(AppHolder.app.getPlayerState().getGuildRole()) {
            case RULER:
            case OFFICER:
                return true;
            default:
                return false; 
        }
    }


    @Override
    public boolean shouldRender() {
        return false;
    }

    /**
     * Copies the loaded summary into every label, the crest, the flag and the header text, then
     * rebuilds the buttons; despite its name, it starts and stops nothing. It returns at once
     * until a reply has set summaryLoaded, which covers show running before the first reply.
     */
    public void disableLifecycle() {
        // Don't setup on success callback until finished loading summary.
        if (this.summary == null || !this.summaryLoaded) {
            
            return;
        }

        // Each member with the RULER role overwrites the label, so with several the last one wins;
        // with none, the label keeps its previous text.
        for (GuildMember curMember : this.summary.members) {
            if (curMember.info.user.guildRole == GuildRole.RULER) {
                rulerLabel.setText(curMember.info.user.name);
            }
        }

        // Restores the join text after PrivacyToggleListener set a loading text; this does not
        // re-enable a disabled button.
        privacyButton.setLabelText(TextKeys.joinGuild);

        // Each ranked stat reads as the formatted count followed by its ordinal rank in
        // parentheses.
        powerLabel.setText(UiUtils.formatCount(this.summary.info.totalPower)
                + " ("
                + LocalizedStrings.getOrdinal(this.summary.info.totalPowerRank)
                + ")");
        levelLabel.setText(UiUtils.formatCount(this.summary.info.teamPower)
                + " ("
                + LocalizedStrings.getOrdinal(this.summary.info.teamPowerRank)
                + ")");
        rankLabel.setText(UiUtils.formatCount(this.summary.info.totalStars)
                + " ("
                + LocalizedStrings.getOrdinal(this.summary.info.totalStarsRank)
                + ")");
        goldLabel.setText(UiUtils.formatCount(this.summary.info.fightPitWins));

        gemsLabel.setText(UiUtils.formatCount(this.summary.info.campaignKills));

        totalDonationsLabel.setText(UiUtils.formatCount(this.summary.info.raidWins));
        
        memberCountLabel.setText(TextKeys.customFraction.format(this.summary.members.size(), 50, "soft_blue"));
        descriptionLabel.setText("\"" + this.summary.info.description + "\"");

        guildCrest.setEmblem(this.summary.info.summary.charm);
        rankIcon.setCountryByCode(this.summary.info.country);
        ratingLabel.setText(this.summary.info.country);

        this.setProgressText(this.summary.info.summary.name);
        
        // Membership and role are re-read from the current player state, so the button set can
        // change after a refresh.
        this.rebuildActions();
    }

    @Override
    public void show() {
        // After the base show, it refills from any stored summary so that a revisited screen shows
        // current data; before the first reply, this returns at once.
        super.show();
        disableLifecycle();
    }
    
    /**
     * Sends JoinGuild for the guild id inside the loaded summary, not the guildId field. With
     * loading true, it also requests a fresh summary that SummaryCallback applies; with false, it
     * sends only the join. It reads summary.info directly, so it relies on a summary having
     * arrived.
     */
    void updateApplicationStatus(boolean loading) {
        

        JoinGuild req = new JoinGuild();

        req.guildId = this.summary.info.summary.guildID;

        AppHolder.app.getServerConnection().send(req);
        
        if (loading) {
            RequestExtendedGuildInfo guildInfo;
            guildInfo = new RequestExtendedGuildInfo();

            guildInfo.guildId = this.guildId;

            guildInfo.addListener(ExtendedGuildInfo.class, new SummaryCallback(this, guildInfo));

            AppHolder.app.getServerConnection().send(guildInfo);
        }
    }
    
    
}
