/*
 * Lists guilds that match a text query. createUI builds a top bar with a hidden create button and
 * a search field with a submit button, placed above a scrolling list on a dimmed box with a drop
 * shadow, and then sends the initial query. Each search sends a SearchGuilds request with its own
 * GuildSearchResultListener, which stores the reply in results and calls disableLifecycle.
 * disableLifecycle rebuilds the list from results: a loading label when it is null, a no-results
 * label when it is empty, and otherwise at most 50 guild panels.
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
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.GuildRecommendation;
import com.prirevik.dragonslayer.arena.SearchGuilds;
import com.prirevik.dragonslayer.arena.SearchGuildsResponse;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.TypedTextFieldStyle;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.guild.ui.PlayerInfoPanel;
import com.prirevik.dragonslayer.text.TextKeys;

public class GuildSearchScreen extends ProgressHeaderScreen {
   private Table listTable;
   private String query;
   /**
    * Package-private so the listeners can write it; while it is null, disableLifecycle shows the
    * loading label.
    */
   SearchGuildsResponse results;


   public GuildSearchScreen(String query) {
      super("GuildSearchScreen");
      this.query = query;
   }

   @Override
   public void createUI() {
      super.createUI();
      this.setProgressText(TextKeys.searchGuildsTitle);
      this.listTable = new Table();
      ScrollPane scrollList = new ScrollPane(this.listTable);
      // Horizontal scrolling is disabled, so the rows are laid out at the pane's width and only
      // scroll vertically.
      scrollList.setScrollingDisabled(true, false);
      Stack listStack = new Stack();
      listStack.add(UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, GuildSummaryScreen.dimAlpha, false));
      listStack.add(scrollList);
      // Stack layers draw in the order they are added, so this shadow, pinned to the top and
      // stretched across, is drawn over the list.
      listStack.add((new Container(new Image(this.assets.getDrawable("base/dropshadow")))).fillX().top());
      TypedTextFieldStyle textFieldStyle = new TypedTextFieldStyle("Swanse", 16, "white", FontStyle.SHADOW, this.assets.getDrawable("common/chat_cursor"), this.assets.getDrawable("common/round_box"));
      textFieldStyle.cursorColor = Colors.get("white");
      textFieldStyle.messageFontColor = Colors.get("gray");
      TypedTextFieldStyle inputStyle = textFieldStyle;
      TypedTextFieldStyle style = inputStyle;
      InputField search = UiFactory.createTextField("", style);
      float size = UiUtils.scaleDp(12.0F);
      search.setPadding((float)size);
      search.setMessageText(TextKeys.searchGuildsHint.toString());
      search.setColor(0.0F, 0.0F, 0.0F, 1.0F);
      // Prefills the field with the query the screen was opened with; the hint text appears only
      // while the field is empty.
      search.setText(this.query);
      Button joinButton = GuildRecommendationScreen.createJoinButton(this.assets);
      joinButton.addListener(new GuildSearchBoxListener(this, search));
      Table inputTable = new Table();
      inputTable.add(search).expandX().fillX();
      // The negative left pad pulls the submit button 14 scaled dp back over the right end of the
      // text field.
      size = UiUtils.scaleDp(-14.0F);
      inputTable.add(joinButton).padLeft((float)size);
      Table topTable = new Table();
      size = UiUtils.scaleDp(8.0F);
      topTable.padLeft((float)size);
      size = UiUtils.scaleDp(8.0F);
      topTable.padRight((float)size);
      Button createButton = UiFactory.createLabeledButtonSized(this.assets, TextKeys.createGuild, 16, ButtonStyle.ORANGE);
      createButton.addListener(new GuildCreateListener2(this));
      createButton.setVisible(false);
      topTable.add(createButton);
      topTable.add().expandX();
      // The input group is fixed at 35% of the width, and the empty expanding cell before it
      // pushes it to the right edge.
      topTable.add(inputTable).fillX().width(UiUtils.widthPercent(35.0F));
      this.contentTable.add(topTable).padTop((float)UiUtils.scaleDp(4.0F)).padBottom((float)UiUtils.scaleDp(4.0F)).expandX().fillX();
      this.contentTable.row();
      this.contentTable.add(new Image(this.assets.getDrawable("base/horizontal_divider"))).expandX().fillX();
      this.contentTable.row();
      this.contentTable.add(listStack).expand().fill();
      // The list stays empty, without the loading label, until the first reply arrives, because
      // disableLifecycle is not called here.
      this.search(this.query);
   }

    /**
     * Sends a query without touching the list. Each call creates its own request and listener
     * pair, and that listener removes itself after its first reply.
     */
    public void search(String query) {
        SearchGuilds request = new SearchGuilds();
        request.query = query;
        GuildSearchResultListener listener = new GuildSearchResultListener(this, request);
        request.addListener(SearchGuildsResponse.class, listener);
        AppHolder.app.getServerConnection().send(request);
    }

    /**
     * Does nothing while assets is null; otherwise it clears listTable and refills it from
     * results.
     */
    final void disableLifecycle() {
        if (this.assets != null) {
            this.listTable.clearChildren();
            if (this.results == null) {
                this.listTable.add(UiFactory.createLabel(TextKeys.searchLoading, FontFace.Klepto_Shadow, 24, "white")).expand();
            } else {
                if (!this.results.guilds.isEmpty()) {
                    // Only the first 50 results are listed
                    int found = 0;
                    for (GuildRecommendation guild : this.results.guilds) {
                        if (found == 50) {
                            break;
                        }

                        PlayerInfoPanel panel = new PlayerInfoPanel(this.assets);
                        panel.setInfo(guild.info);
                        this.listTable.add(panel).expandX().fillX();
                        this.listTable.row();
                        found++;
                    }

                    // An empty expanding cell after the rows takes the spare height, which keeps
                    // the panels at the top of the list.
                    this.listTable.add().expand();
                    return;
                }

                // Reached only when results is non-null and its guild list is empty.
                this.listTable.add(UiFactory.createLabel(TextKeys.guildSearchNoResults, FontFace.Klepto_Shadow, 24, "white")).expand();
            }

        }
    }
}
