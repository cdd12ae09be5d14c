/*
 * Shows a guild's members as a ranked list beside a column of sort tabs. The constructor copies
 * the guild's members into a list of its own, so sorting never reorders the guild's list. createUI
 * builds the tabs and list, and disableLifecycle rebuilds the rows from members and sortMode. The
 * tab listener sets sortMode then calls disableLifecycle, and the role listener edits members then
 * calls it too, so the list is rebuilt after every change.
 */
package com.prirevik.dragonslayer.screens;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup;
import com.badlogic.gdx.scenes.scene2d.ui.Container;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.prirevik.dragonslayer.arena.ExtendedGuildInfo;
import com.prirevik.dragonslayer.arena.GuildMember;
import com.prirevik.dragonslayer.ui.ButtonStyle;
import com.prirevik.dragonslayer.ui.Divider;
import com.prirevik.dragonslayer.ui.FontFace;
import com.prirevik.dragonslayer.ui.LabeledButton;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.UiFactory;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.guild.ui.PlayerInfoPanel2;
import com.prirevik.dragonslayer.guild.ui.RoleActionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class GuildMembersScreen extends ProgressHeaderScreen {
   /**
    * Starts as ONLINE to match the tab createUI checks first.
    */
   GuildSortMode sortMode = GuildSortMode.ONLINE;
   private ButtonGroup<Button> sortButtons;
   private ChangeListener sortListener = new SortTabListener(this);
   private final RoleActionListener memberListener = new GuildMemberActionListener(this);
   ExtendedGuildInfo guild;
   List<GuildMember> members;
   private Table content;

   public GuildMembersScreen(ExtendedGuildInfo guild) {
      super("GuildMembersScreen");
      this.guild = guild;
      this.members = new ArrayList(guild.members.size());
      Iterator iterator = guild.members.iterator();

      while(iterator.hasNext()) {
         GuildMember member = (GuildMember)iterator.next();
         this.members.add(member);
      }

   }

   /**
    * Rebuilds every row: it sorts members with the current mode's comparator, then adds one panel
    * per member with ranks 1, 2, 3 in sorted order.
    */
   final void disableLifecycle() {
      if (this.members != null) {
         this.content.clearChildren();
         Comparator comparator = this.getComparator(this.sortMode);
         // Collections.sort is stable, so members that tie keep the order left by the previous
         // sort.
         Collections.sort(this.members, comparator);
         // Only the non-online sorts show their category value on each panel.
         boolean showCategoryValue = this.sortMode != GuildSortMode.ONLINE;
         int rank = 1;
         Iterator iterator = this.members.iterator();

         while(iterator.hasNext()) {
            GuildMember member = (GuildMember)iterator.next();
            PlayerInfoPanel2 panel = new PlayerInfoPanel2(this.assets);
            panel.showCategory(this.sortMode);
            panel.bind(member, rank, showCategoryValue);
            panel.setListener(this.memberListener);
            this.content.add(panel).expandX().fillX();
            this.content.row();
            ++rank;
         }

         // An empty cell that takes the leftover space keeps the rows packed at the top.
         this.content.add().expand();
      }
   }

   @Override
   public void createUI() {
      super.createUI();
      this.setProgressText(TextKeys.guildMembersFull);
      // The table must exist before the first tab is checked, because checking fires the sort
      // listener, which rebuilds into this table.
      this.content = new Table();
      ScrollPane scrollPane = new ScrollPane(this.content);
      // Scrolls vertically only.
      scrollPane.setScrollingDisabled(true, false);
      Button onlineButton = this.createSortButton(TextKeys.guildMembersSortOnline, GuildSortMode.ONLINE);
      Button powerButton = this.createSortButton(TextKeys.guildMembersSortPower, GuildSortMode.TOTAL_POWER);
      Button fightPitButton = this.createSortButton(TextKeys.guildMembersSortFightPit, GuildSortMode.FIGHT_PIT);
      Button heroesButton = this.createSortButton(TextKeys.guildMembersSortHeroes, GuildSortMode.HEROES);
      Button mercenariesButton = this.createSortButton(TextKeys.guildMembersSortMercenaries, GuildSortMode.MERCENARIES);
      this.sortButtons = new ButtonGroup(onlineButton, powerButton, fightPitButton, heroesButton, mercenariesButton);
      onlineButton.setChecked(true);
      // At least one tab always stays checked, so the list always has a sort mode.
      this.sortButtons.setMinCheckCount(1);
      Table sortTable = new Table();
      // Every tab fills and shares one width, and the trailing expandY cell keeps the tabs at the
      // top.
      sortTable.defaults().fillX().uniformX();
      sortTable.add(onlineButton);
      sortTable.row();
      sortTable.add(powerButton);
      sortTable.row();
      sortTable.add(fightPitButton);
      sortTable.row();
      sortTable.add(heroesButton);
      sortTable.row();
      sortTable.add(mercenariesButton);
      sortTable.row();
      sortTable.add().expandY();
      Divider divider = new Divider(this.assets.getDrawable("base/divider"));
      divider.setVertical(true);
      Stack listStack = new Stack();
      // Opaque black backdrop under the scroll pane, with a drop shadow on top along the left
      // edge.
      Actor backdrop = UiFactory.createColoredBox(this.assets, 0.0F, 0.0F, 0.0F, 1.0F, false);
      listStack.add(backdrop);
      listStack.add(scrollPane);
      Container shadow = (new Container(new Image(this.assets.getDrawable("base/vertical_dropshadow")))).fillY().left();
      listStack.add(shadow);
      this.disableLifecycle();
      this.contentTable.add(sortTable).expandY().fillY();
      this.contentTable.add(divider).expandY().fillY();
      this.contentTable.add(listStack).expand().fill();
   }

   private Button createSortButton(CharSequence text, GuildSortMode mode) {
      LabeledButton button = UiFactory.createLabeledButtonWithFont(this.assets, text, FontFace.Klepto_Shadow, 16, ButtonStyle.BLUE);
      Button.ButtonStyle style = button.getStyle();
      // The checked look is the pressed look, so the selected tab appears held down.
      style.checked = style.down;
      // The mode is stored on the button, where SortTabListener reads it back.
      button.setUserObject(mode);
      button.addListener(this.sortListener);
      return button;
   }

   /**
    * TOTAL_POWER has no case of its own and takes the default comparator, while HEROES and
    * MERCENARIES share one.
    */
   private Comparator<GuildMember> getComparator(GuildSortMode mode) {
      switch(mode) {
      case ONLINE:
         return SortOrders.queuedItemOrder;
      case FIGHT_PIT:
         return SortOrders.queuedUnlockOrder;
      case HEROES:
      case MERCENARIES:
         return SortOrders.queuedScoreOrder;
      default:
         return SortOrders.queuedTierOrder;
      }
   }
}
