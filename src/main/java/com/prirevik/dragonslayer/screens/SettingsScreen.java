/*
 * Builds the player settings screen from three panels, each drawn over its own translucent box: a
 * profile panel (avatar, VIP level, name, team stats, account ID), an options panel, and an info
 * panel with version text and four buttons. createUI reads the player profile once and lays
 * everything out into contentTable. The name label and avatar card are kept in fields so that
 * SettingsNameListener, registered in the constructor, can update them when NAME or AVATAR actions
 * fire. Each button gets its own tap listener holding this screen as owner.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Scaling;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.SmoothLabelStyle;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.enummap.LanguageHelper;
import com.prirevik.dragonslayer.enummap.LocalizedStrings;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.action.RepeatActionTask;
import com.prirevik.dragonslayer.game.data.misc.TeamLevelStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.herocard.HeroCard;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.Locale;

public class SettingsScreen extends BaseScreen {
   /**
    * Assigned in createUI and later rewritten by SettingsNameListener on NAME actions.
    */
   Label nameLabel;
   /**
    * Assigned in createUI and later updated by SettingsNameListener on AVATAR actions, through the
    * same setFaction call used at build time.
    */
   HeroCard avatarWidget;

   public SettingsScreen() {
      super("SettingsScreen");
      // Ties RepeatActionTask events to live updates of the name label and avatar card.
      this.registerListener(RepeatActionTask.class, new SettingsNameListener(this));
   }

   // Semi-transparent black background for each section.
   protected Image disableLifecycle() {
      // Each call returns a new Image. Every Stack below needs its own background, because a
      // scene2d actor can only have one parent, and adding it elsewhere would move it.
      return UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 0.5F, true);
   }

   @Override
   public void createUI() {
      // Runs the base screen's UI setup before this screen adds its rows to contentTable.
      super.createUI();
      SmoothLabelStyle whiteSmallStyle = new SmoothLabelStyle("Swanse", 12, "white", FontStyle.NORMAL, AppHolder.app.getFontProvider());
      SmoothLabelStyle whiteStyle = new SmoothLabelStyle("Klepto", 14, "white", FontStyle.NORMAL, AppHolder.app.getFontProvider());
      SmoothLabelStyle yellowStyle = new SmoothLabelStyle("Klepto", 14, "yellow", FontStyle.NORMAL, AppHolder.app.getFontProvider());
      SmoothLabelStyle blueStyle = new SmoothLabelStyle("Klepto", 14, "bright_blue", FontStyle.NORMAL, AppHolder.app.getFontProvider());
      SmoothLabelStyle headerStyle = new SmoothLabelStyle("Klepto", 20, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());
      SmoothLabelStyle smallHeaderStyle = new SmoothLabelStyle("Klepto", 12, "soft_orange", FontStyle.SHADOW, AppHolder.app.getFontProvider());
      SmoothLabelStyle nameStyle = new SmoothLabelStyle("Klepto", 24, "bright_blue", FontStyle.SHADOW, AppHolder.app.getFontProvider());
      SmoothLabelStyle blueSmallStyle = new SmoothLabelStyle("Swanse", 12, "bright_blue", FontStyle.NORMAL, AppHolder.app.getFontProvider());
      SmoothLabelStyle orangeSmallStyle = new SmoothLabelStyle("Swanse", 12, "soft_orange", FontStyle.NORMAL, AppHolder.app.getFontProvider());
      // Profile values are read once here. Apart from the name and avatar, which the listener
      // refreshes, the team level, XP, VIP level and ID stay as read until createUI runs again.
      PlayerProfile profile = AppHolder.app.getPlayerState();
      this.nameLabel = new StyledLabel(profile.getName(), nameStyle, AppHolder.app.getFontProvider());
      // The rename button's TeamSettingsClickListener opens a NameChangeDialog. The avatar
      // button's VipSettingsClickListener opens a RewardSelectDialog.
      LabeledButton renameButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.rename, 16, ButtonStyle.BLUE);
      renameButton.addListener(new TeamSettingsClickListener(this));
      LabeledButton avatarButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.changeAvatar, 16, ButtonStyle.BLUE);
      avatarButton.addListener(new VipSettingsClickListener(this));
      // The language button is labelled with the preferred locale's name in that same locale, so a
      // German locale shows "Deutsch" rather than "German".
      Locale locale = LocalizedStrings.toLocale(LanguageHelper.getPreferredLanguage());
      LabeledButton languageButton = UiFactory.createLabeledButtonSized(this.assets, locale.getDisplayName(locale), 16, ButtonStyle.BLUE);
      languageButton.addListener(new LanguageChooserListener(this, languageButton));
      LabeledButton editButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.edit, 16, ButtonStyle.BLUE);
      editButton.addListener(new OpenSettingsListener(this));
      LabeledButton supportButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.aboutSupport, 16, ButtonStyle.BLUE);
      supportButton.addListener(new HideAfterOpenListener(this));
      LabeledButton communityButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.aboutCommunity, 16, ButtonStyle.BLUE);
      communityButton.addListener(new CommunityLinkListener(this));
      LabeledButton accountsButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.accounts, 16, ButtonStyle.BLUE);
      accountsButton.addListener(new OpenCxDialogListener(this));
      LabeledButton whatsNewButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.whatsNew, 16, ButtonStyle.BLUE);
      whatsNewButton.addListener(new WhatsNewLinkListener(this));
      Table statsTable = new Table();
      Table teamLevelTable = new Table();
      statsTable.left();
      // colspan(4) matches the widest row below, the XP row, which has a caption, the current XP,
      // the separator and the target. The negative top padding pulls the name upward.
      statsTable.add(this.nameLabel).top().left().padTop(UiUtils.scaleDp(-35.0F)).colspan(4);
      statsTable.row();
      // The team level icon, caption and value sit in a nested table, so they use its columns and
      // not statsTable's.
      teamLevelTable.add(new Image(this.assets.getDrawable("base/team_level"))).size(UiUtils.widthPercent(3.5F));
      // The later left() replaces the earlier right() in the cell's alignment, so the caption ends
      // up left-aligned. The same chain is used on the captions below.
      teamLevelTable.add(new StyledLabel(TextKeys.teamLevel + ":", whiteSmallStyle, AppHolder.app.getFontProvider())).uniformX().right().padRight(UiUtils.scaleDp(4.0F)).left();
      teamLevelTable.add(new StyledLabel(UiUtils.formatCount(profile.getTeamLevel()), blueStyle, AppHolder.app.getFontProvider())).left();
      statsTable.add(teamLevelTable);
      statsTable.row();
      statsTable.add(new StyledLabel(TextKeys.teamXp + ":", whiteSmallStyle, AppHolder.app.getFontProvider())).uniformX().right().padRight(UiUtils.scaleDp(4.0F)).left();
      // At the maximum team level a single text cell replaces the progress. Otherwise three cells
      // show the current TEAM_XP, " / ", and the XP needed from this level to the next.
      if(profile.getTeamLevel() == TeamLevelStats.getMaxLevel()) {
         statsTable.add(new StyledLabel(TextKeys.maxLevel.toString(), blueSmallStyle, AppHolder.app.getFontProvider())).left().padRight(0.0F);
      } else {
         statsTable.add(new StyledLabel(UiUtils.formatCount(profile.getUnitCount(CurrencyType.TEAM_XP)), blueSmallStyle, AppHolder.app.getFontProvider())).left().padRight(0.0F);
         statsTable.add(new StyledLabel(" / ", whiteSmallStyle, AppHolder.app.getFontProvider())).left().padRight(0.0F);
         // expand() on the last cell takes the leftover row width, keeping the three progress
         // cells packed to the left.
         statsTable.add(new StyledLabel(UiUtils.formatCount(TeamLevelStats.getExpToNextLevel(profile.getTeamLevel())), orangeSmallStyle, AppHolder.app.getFontProvider())).left().padLeft(0.0F).expand();
      }

      statsTable.row();
      statsTable.add(new StyledLabel(TextKeys.maxHeroLevel + ":", whiteSmallStyle, AppHolder.app.getFontProvider())).uniformX().right().padRight(UiUtils.scaleDp(4.0F)).left();
      // The hero level cap is derived from the player's team level.
      statsTable.add(new StyledLabel(UiUtils.formatCount(TeamLevelStats.getMaxHeroLevel(profile.getTeamLevel())), orangeSmallStyle, AppHolder.app.getFontProvider())).left();
      statsTable.row();
      statsTable.add(new StyledLabel(TextKeys.accountId + ":", whiteSmallStyle, AppHolder.app.getFontProvider())).uniformX().right().padRight(UiUtils.scaleDp(4.0F)).left();
      // The user key is turned into plain text by string concatenation, without formatCount.
      statsTable.add(new StyledLabel("" + profile.getUserKey(), orangeSmallStyle, AppHolder.app.getFontProvider())).left();
      Table buttonTable = new Table();
      // The three buttons share a uniform width and are right-aligned in one column.
      buttonTable.defaults().pad(UiUtils.scaleDp(0.0F)).uniformX().right();
      buttonTable.add(renameButton);
      buttonTable.row();
      buttonTable.add(avatarButton);
      buttonTable.row();
      buttonTable.add(languageButton);
      Table profileTable = new Table();
      Table avatarTable = new Table();
      profileTable.pad(UiUtils.scaleDp(5.0F), 0.0F, UiUtils.scaleDp(5.0F), 0.0F);
      // The card is created and stored in the field inline; it is sized at 15% of the screen width
      // and lifted by a negative top pad.
      avatarTable.add(this.avatarWidget = new HeroCard(this.assets)).size(UiUtils.widthPercent(15.0F)).padLeft(UiUtils.scaleDp(0.0F)).padRight(UiUtils.scaleDp(5.0F)).top().padTop(UiUtils.scaleDp(-20.0F));
      avatarTable.row();
      // This row has three cells under the avatar row's single cell. The negative left pads pull
      // the VIP icon, caption and value back toward the left.
      avatarTable.add(new Image(this.assets.getDrawable("base/vip_level"), Scaling.fit)).size(UiUtils.scaleDp(30.0F), UiUtils.scaleDp(25.0F)).padLeft(UiUtils.scaleDp(-65.0F));
      avatarTable.add(new StyledLabel(TextKeys.vipLevel + ":", whiteStyle, AppHolder.app.getFontProvider())).padLeft(UiUtils.scaleDp(-85.0F));
      avatarTable.add(new StyledLabel("" + profile.getVipLevel(), yellowStyle, AppHolder.app.getFontProvider())).padLeft(UiUtils.scaleDp(-10.0F));
      profileTable.add(avatarTable);
      // The stats column expands and fills the width between the avatar column and the button
      // column.
      profileTable.add(statsTable).left().expandX().fillX().padLeft(UiUtils.scaleDp(15.0F));
      profileTable.add(buttonTable).right();
      profileTable.padLeft(UiUtils.scaleDp(25.0F));
      // The card needs an explicit setFaction after construction to show the current avatar.
      this.avatarWidget.setFaction(AppHolder.app.getPlayerState().getAvatar());
      Stack profileStack = new Stack();
      // A Stack draws its children in the order added, so the translucent box must be added before
      // the content to stay behind it.
      profileStack.add(this.disableLifecycle());
      profileStack.add(profileTable);
      Table optionsTable = new Table();
      optionsTable.add(new StyledLabel(TextKeys.options, headerStyle, AppHolder.app.getFontProvider())).expand().bottom().padLeft(UiUtils.scaleDp(10.0F)).padRight(UiUtils.scaleDp(10.0F)).padTop(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(3.0F));
      optionsTable.row();
      optionsTable.add(editButton).expand().top().padTop(UiUtils.scaleDp(3.0F));
      Stack optionsStack = new Stack();
      optionsStack.add(this.disableLifecycle());
      optionsStack.add(optionsTable);
      Table topTable = new Table();
      // The profile panel takes all spare width. The options panel keeps its content width and
      // stretches to the row height.
      topTable.add(profileStack).expandX().fillX().padRight(UiUtils.scaleDp(20.0F));
      topTable.add(optionsStack).expandY().fillY();
      StyledLabel infoLabel = new StyledLabel(TextKeys.info, headerStyle, AppHolder.app.getFontProvider());
      // The version text is wrapped in parentheses. Developer builds also append a tab and the
      // server connection info.
      String versionText = "(" + TextKeys.version.format(AppHolder.app.getClientConfig().getVersionName()) + ")";
      if(GameConfig.buildType == BuildType.DEVELOPER) {
         versionText = versionText + "\t " + AppHolder.app.getServerConnection().getServerInfo();
      }

      StyledLabel versionLabel = new StyledLabel(versionText, smallHeaderStyle, AppHolder.app.getFontProvider());
      Table infoHeaderTable = new Table();
      infoHeaderTable.add(infoLabel);
      infoHeaderTable.add(versionLabel).bottom().padLeft(UiUtils.scaleDp(2.0F));
      Table infoTable = new Table();
      // The header spans the four button columns of the row below.
      infoTable.add(infoHeaderTable).colspan(4);
      infoTable.row();
      // Each info button is 20% of the screen width. The first is aligned left and the last right,
      // with 10dp outer padding.
      infoTable.add(supportButton).expand().left().width(UiUtils.widthPercent(20.0F)).padLeft(UiUtils.scaleDp(10.0F)).padBottom(UiUtils.scaleDp(5.0F));
      infoTable.add(communityButton).expand().width(UiUtils.widthPercent(20.0F)).padBottom(UiUtils.scaleDp(5.0F));
      infoTable.add(accountsButton).expand().width(UiUtils.widthPercent(20.0F)).padBottom(UiUtils.scaleDp(5.0F));
      infoTable.add(whatsNewButton).expand().right().width(UiUtils.widthPercent(20.0F)).padBottom(UiUtils.scaleDp(5.0F)).padRight(UiUtils.scaleDp(10.0F));
      Stack infoStack = new Stack();
      infoStack.add(this.disableLifecycle());
      infoStack.add(infoTable);
      Table bottomTable = new Table();
      bottomTable.add(infoStack).expand().fill().padLeft(UiUtils.scaleDp(5.0F)).padRight(UiUtils.scaleDp(5.0F));
      // The top row grows only horizontally, while the bottom row takes all remaining space in
      // both directions.
      this.contentTable.add(topTable).expandX().fillX().pad(UiUtils.scaleDp(5.0F)).padLeft(UiUtils.scaleDp(10.0F)).padRight(UiUtils.scaleDp(10.0F)).padTop(UiUtils.scaleDp(20.0F));
      this.contentTable.row();
      this.contentTable.add(bottomTable).expand().fill().pad(UiUtils.scaleDp(5.0F)).padBottom(UiUtils.scaleDp(15.0F));
   }
}
