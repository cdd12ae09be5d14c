/*
 * Lists guilds recommended to the player, under a header with a create-guild button and a guild
 * search field. createUI builds the header and an empty scrolling list, then sends a request for
 * recommendations with a listener attached for the GuildRecommendations reply. disableLifecycle
 * fills the list from the guild field in one of three states: loading while it is null, a notice
 * when it holds no recommendations, and otherwise up to 50 info panels. The create button, search
 * button and reply are handled by listener classes that take this screen.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.graphics.Colors;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.prirevik.common.text.label.FontStyle;
import com.prirevik.common.text.label.InputField;
import com.prirevik.common.text.label.StyledLabel;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.GuildRecommendation;
import com.prirevik.dragonslayer.arena.GuildRecommendations;
import com.prirevik.dragonslayer.arena.ListRecommendedGuilds;
import com.prirevik.dragonslayer.ui.AtlasSkin;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.TypedTextFieldStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.guild.ui.PlayerInfoPanel;
import com.prirevik.dragonslayer.enummap.UiUtils;

import java.util.Iterator;

public class GuildRecommendationScreen extends ProgressHeaderScreen {
   /**
    * Stays null until a reply is assigned; until then disableLifecycle shows the loading label.
    */
   GuildRecommendations guild;
   private Table content;

   public GuildRecommendationScreen() {
      super("GuildRecommendationScreen");
   }

   /**
    * Public and static so a button is made from a skin alone; here it is the search button.
    */
   public static Button createJoinButton(AtlasSkin skin) {
      return UiFactory.createLabeledButtonWithFont(skin, TextKeys.questGo, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
   }

   @Override
   public void createUI() {
      super.createUI();
      this.setProgressText(TextKeys.recommendedGuildsTitle);
      Button createButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.createGuildTitle, 16, ButtonStyle.ORANGE);
      createButton.addListener(new GuildCooldownListener(this));
      TypedTextFieldStyle fieldStyle = new TypedTextFieldStyle("Swanse", 16, "white", FontStyle.SHADOW, this.assets.getDrawable("common/chat_cursor"), this.assets.getDrawable("common/round_box"));
      fieldStyle.cursorColor = Colors.get("white");
      fieldStyle.messageFontColor = Colors.get("gray");
      InputField searchField = UiFactory.createTextField("", fieldStyle);
      searchField.setPadding(UiUtils.scaleDp(12.0F));
      searchField.setMessageText(TextKeys.searchGuildsHint.toString());
      // Tints the field black.
      searchField.setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Button searchButton = createJoinButton(this.assets);
      searchButton.addListener(new GuildSearchClickListener(this, searchField));
      Stack searchStack = new Stack();
      searchStack.add(searchButton);
      Table searchTable = new Table();
      searchTable.add(searchField).expandX().fillX();
      // A negative left pad pulls the search button over the field's right edge.
      searchTable.add(searchStack).padLeft(UiUtils.scaleDp(-14.0F));
      Table headerTable = new Table();
      headerTable.padLeft(UiUtils.scaleDp(8.0F)).padRight(UiUtils.scaleDp(8.0F));
      headerTable.add(createButton);
      headerTable.add().expandX();
      // The search area is 35% of the screen width, and the empty expanding cell between pushes it
      // to the right.
      headerTable.add(searchTable).fillX().width(UiUtils.widthPercent(35.0F));
      this.content = new Table();
      ScrollPane scrollPane = new ScrollPane(this.content);
      scrollPane.setScrollingDisabled(true, false);
      Stack listStack = new Stack();
      // Backdrop uses the guild summary screen's dim alpha, with a drop shadow along the list's
      // top edge.
      listStack.add(UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, GuildSummaryScreen.dimAlpha, false));
      listStack.add(scrollPane);
      Container shadow = (new Container(new Image(this.assets.getDrawable("base/dropshadow")))).fillX().top();
      listStack.add(shadow);
      this.contentTable.add(headerTable).padTop(UiUtils.scaleDp(4.0F)).padBottom(UiUtils.scaleDp(4.0F)).expandX().fillX();
      this.contentTable.row();
      Image divider = new Image(this.assets.getDrawable("base/horizontal_divider"));
      this.contentTable.add(divider).expandX().fillX();
      this.contentTable.row();
      this.contentTable.add(listStack).expand().fill();
      Class responseType = GuildRecommendations.class;
      ListRecommendedGuilds request = new ListRecommendedGuilds();
      GuildDataListener listener = new GuildDataListener(this, request);
      // The listener is attached before send, so the reply type is already mapped when the request
      // goes out.
      request.addListener(responseType, listener);
      AppHolder.app.getServerConnection().send(request);
   }

   /**
    * Does nothing while assets are null, and otherwise clears the list before filling it, so it
    * can be called again when the data changes.
    */
   final void disableLifecycle() {
      if (this.assets != null) {
         this.content.clearChildren();
         if (this.guild == null) {
            StyledLabel label = UiFactory.createLabel(TextKeys.loadingRecommendedGuilds, FontFace.Klepto_Shadow, 18, "white");
            this.content.add(label).expand();
         } else if (this.guild.recommendations.isEmpty()) {
            StyledLabel label = UiFactory.createLabel(TextKeys.noRecommendableGuildsFound, FontFace.Klepto_Shadow, 18, "white");
            this.content.add(label).expand();
         } else {
            int count = 0;
            Iterator iterator = this.guild.recommendations.iterator();

            while(iterator.hasNext()) {
               GuildRecommendation recommendation = (GuildRecommendation)iterator.next();
               // The check runs after next() and before a panel is added, so 60 recommendations
               // give 50 panels and 50 or fewer give one panel each.
               if (count == 50) {
                  break;
               }

               PlayerInfoPanel panel = new PlayerInfoPanel(this.assets);
               panel.setInfo(recommendation.info);
               this.content.add(panel).expandX().fillX();
               this.content.row();
               ++count;
            }

            // An empty expanding cell keeps the panels at the top.
            this.content.add().expand();
         }
      }
   }
}
