/*
 * Shows and edits a guild's settings. createUI fills a GuildEditPanel from the GuildInfo it was
 * given, adds a disband button only for a ruler, and stacks a hidden text-input overlay over the
 * screen. The panel asks for text through GuildSettingsListener, which calls showTextInput and
 * disableLifecycle to show and hide the overlay. When the screen is hidden, the edited values are
 * sent as an EditGuild unless the disbanded flag is set, and they are copied back into the
 * GuildInfo in either case.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.EditGuild;
import com.prirevik.dragonslayer.arena.GuildInfo;
import com.prirevik.dragonslayer.arena.GuildRole;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.campaign.GuildLogic;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.guild.ui.GuildEditPanel;
import com.prirevik.dragonslayer.herocard.TextInputBox;
import com.prirevik.dragonslayer.herocard.TextInputListener;
import com.prirevik.dragonslayer.text.TextKeys;

public class GuildSettingsScreen extends ProgressHeaderScreen {
   private GuildEditPanel settingsTable;
   /**
    * Holds the single text box that each showTextInput call reuses for whichever field the panel
    * asks to edit.
    */
   private Container<TextInputBox> settingsPanel;
   private GuildInfo settings;
   /** Set once the guild is disbanded: its settings are no longer sent. */
   boolean disbanded;

   public GuildSettingsScreen(GuildInfo g) {
      super("GuildSettingsScreen");
      this.settings = g;
   }

   @Override
   public void createUI() {
      super.createUI();
      // The player's role is read once, when the UI is built, and it decides both the panel's
      // setup and whether the disband button appears.
      GuildRole privs = AppHolder.app.getPlayerState().getGuildRole();
      this.setProgressText(TextKeys.guildSettings);
      this.settingsTable = new GuildEditPanel(this.assets, false, privs, new GuildSettingsListener(this));
      this.settingsTable.setGuildName(this.settings.summary.name);
      this.settingsTable.setDescription(this.settings.description);
      this.settingsTable.setEmblem(this.settings.summary.charm);
      this.settingsTable.setLevel(this.settings.level.intValue());
      this.settingsTable.setPrivacy(this.settings.privacy);
      this.settingsTable.setCountryByName(this.settings.country);
      // The button is always built but is added to the layout only when GuildLogic.isRuler accepts
      // the role.
      Button disbandButton = UiFactory.createLabeledButtonWithFont(this.assets, TextKeys.disbandGuild, FontFace.Klepto_Shadow, 24, ButtonStyle.RED);
      disbandButton.addListener(new GuildDisbandClickListener(this));
      this.contentTable.add(this.settingsTable).expandY().fillY();
      this.contentTable.row();
      if(GuildLogic.isRuler(privs)) {
         this.contentTable.add(disbandButton).padTop(UiUtils.scaleDp(16.0F));
         this.contentTable.row();
      }

      this.contentTable.add().expand().fill();
      TextInputBox inputPanel = new TextInputBox(this.assets);
      this.settingsPanel = new Container<>(inputPanel);
      this.settingsPanel.fillX().top().padTop(MARGIN);
      this.settingsPanel.setVisible(false);
      // The overlay is touchable and has a listener that ignores taps, so while it is visible it
      // takes touches instead of the widgets beneath it in rootStack.
      this.settingsPanel.setTouchable(Touchable.enabled);
      this.settingsPanel.addListener(new GuildSettingsNoOpListener(this));
      this.rootStack.add(this.settingsPanel);
   }

   @Override
   public void hide() {
      // Send the edits to the server and keep the local copy in sync
      if(!this.disbanded) {
         this.saveSettings();
      }
      // These copies run whether or not the edits were sent, which keeps the GuildInfo object
      // matched to the panel's last values.
      this.settings.level = this.settingsTable.getLevel();
      this.settings.summary.charm = this.settingsTable.getEmblem();
      this.settings.description = this.settingsTable.getDescription();
      this.settings.privacy = this.settingsTable.getPrivacy();
      this.settings.country = this.settingsTable.getCountry().getCode();
      super.hide();
   }

   /**
    * Loads the shared text box with the field's current text, focuses it, applies the length limit
    * and routes the result to textInput. It then shows the overlay and the on-screen keyboard.
    */
   void showTextInput(String text, int maxChars, TextInputListener textInput) {
      this.settingsPanel.getActor().setText(text);
      this.settingsPanel.getActor().focus();
      this.settingsPanel.getActor().setMaxChars(maxChars);
      this.settingsPanel.getActor().setListener(textInput);
      this.settingsPanel.setVisible(true);
      Gdx.input.setOnscreenKeyboardVisible(true);
   }

   /**
    * Hides the overlay and the keyboard; the text box keeps its last text and listener until the
    * next showTextInput call.
    */
   final void disableLifecycle() {
      this.settingsPanel.setVisible(false);
      Gdx.input.setOnscreenKeyboardVisible(false);
   }

   /**
    * Builds the EditGuild message from the panel's current values, with the country sent as its
    * code; the guild name is not part of the message.
    */
   private void saveSettings() {
      String description = this.settingsTable.getDescription();
      EditGuild g = new EditGuild();
      g.emblem = this.settingsTable.getEmblem();
      g.level = this.settingsTable.getLevel();
      g.description = description;
      g.privacy = this.settingsTable.getPrivacy();
      g.country = this.settingsTable.getCountry().getCode();
      this.game.getServerConnection().send(g);
   }
}
