/*
 * Lists the active special events, plus one placeholder reset-times card, in a horizontally
 * scrolling row. rebuildEntries filters the event configuration by player and server time, sorts
 * the entries, builds one panel per entry and lays out the row again. It runs at construction, on
 * each IdleTimedAction event and from a timer task set for the next refresh time. Showing the
 * window records the view time, and dismissing it cancels the timer.
 */
package com.prirevik.dragonslayer.herocard;

import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Sort;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.arena.EventDetails;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.HeroClass;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.SpecialEvents;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.CommandHandler;
import com.prirevik.dragonslayer.game.ServerRequests;
import com.prirevik.dragonslayer.game.action.IdleTimedAction;
import com.prirevik.dragonslayer.game.campaign.EventManager;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.text.TextKeys;
import com.prirevik.dragonslayer.ui.SortOrders;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.DialogWindow;

import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * A window that lists the active special events as cards in a horizontally scrolling row.
 */
public class EventListWindow extends DialogWindow {

    /**
     * Created as a daemon timer, so its thread does not keep the process alive; it runs the
     * scheduled EventRefreshTask.
     */
    private Timer timer;

    private TimerTask refreshTask;

    private Table eventTable;

    private Array<SubMenuPanel> entries;

    /**
     * A synthetic entry that is listed on every rebuild; it never comes from the event
     * configuration.
     */
    private EventDetails placeholderEvent;

    /**
     * Create the event list window
     */
    public EventListWindow() {
        super(TextKeys.eventsWindowTitle.toString());
        this.timer = new Timer(true);
        this.eventTable = new Table();
        ScrollPane scrollPane = new ScrollPane(this.eventTable);
        scrollPane.setScrollingDisabled(false, true);
        // A minimum width of 1.9 cards keeps nearly two cards in view, and the height is just over
        // one card.
        this.overlayContent.add(scrollPane).minWidth(getCardWidth() * 1.9f).prefHeight(getCardHeight() * 1.01f).padTop(UiUtils.scaleDp(30)).padBottom(UiUtils.scaleDp(10));

        this.entries = new Array<>();
        this.placeholderEvent = new EventDetails();
        // The maximum end time and priority give the sort comparator fixed extreme values for this
        // entry.
        this.placeholderEvent.heroClass = HeroClass.DEFAULT;
        this.placeholderEvent.endTime = Long.MAX_VALUE;
        this.placeholderEvent.priority = Integer.MAX_VALUE;

        rebuildEntries(EventManager.getEventConfig());
        registerListener(IdleTimedAction.class, new EventListRefreshListener(this));
        // The cards first show the locally held configuration; this call asks the server for fresh
        // events.
        ServerRequests.refreshSpecialEvents();
    }

    void rebuildEntries(SpecialEvents events) {
        // Cancelling first keeps at most one refresh task pending at a time.
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }

        PlayerProfile profile = AppHolder.app.getPlayerState();
        long now = EventManager.getNextRefreshTime();
        long serverTimeMillis = GameTime.serverNow();
        // A task is scheduled only when the next refresh time is at most one second past. With it
        // 5000 ms ahead the delay is 5000 ms; 500 ms past gives a delay of 1 ms; 2000 ms past
        // schedules nothing.
        if (1000 + now >= serverTimeMillis) {
            this.refreshTask = new EventRefreshTask(this);
            this.timer.schedule(this.refreshTask, Math.max(1L, now - serverTimeMillis));
        }

        this.entries.clear();
        Array<EventDetails> activeEvents = new Array<>();
        // The placeholder is added before filtering, so it is listed however many events are
        // active, even none.
        activeEvents.add(this.placeholderEvent);
        for (EventDetails eventDetails : events.events) {
            if (EventManager.isEventActive(profile, eventDetails, serverTimeMillis)) {
                activeEvents.add(eventDetails);
            }
        }
        Sort.instance().sort(activeEvents, SortOrders.timedOfferOrder);
        Iterator<EventDetails> it = activeEvents.iterator();
        while (it.hasNext()) {
            EventDetails event = it.next();
            // An identity check: only the placeholder becomes a ResetTimesPanel, and every real
            // event becomes an EventPeriodPanel.
            SubMenuPanel panel = event == this.placeholderEvent ? new ResetTimesPanel(this.assets, event) : new EventPeriodPanel(this.assets, event);
            this.entries.add(panel);
        }

        layoutEntries();
    }

    private float getCardWidth() {
        return UiUtils.widthPercent(32);
    }

    private float getCardHeight() {
        return UiUtils.heightPercent(55);
    }

    private void layoutEntries() {
        this.eventTable.clearChildren();
        this.eventTable.add().width(UiUtils.scaleDp(16));
        for (SubMenuPanel entry : this.entries) {
            this.eventTable.add(entry).width(getCardWidth()).uniformY().fillY().padLeft(UiUtils.scaleDp(4)).padRight(UiUtils.scaleDp(4)).prefHeight(getCardHeight());
        }
        this.eventTable.add().width(UiUtils.scaleDp(16));
    }

    @Override
    public BaseModalWindow show() {
        // Before showing, this records the current server time as the player's last event view
        // time through an UPDATE_TIME command.
        Map<CommandParam, String> data = new EnumMap<>(CommandParam.class);
        data.put(CommandParam.TYPE, PlayerTimestampType.LAST_EVENT_VIEW_TIME.name());
        data.put(CommandParam.TIME, Long.toString(GameTime.serverNow()));
        CommandHandler.handleCommand(GameCommandType.UPDATE_TIME, null, null, session, data, null);
        return super.show();
    }

    @Override
    public void dismiss(int animationTime, boolean tutorialHiding) {
        super.dismiss(animationTime, tutorialHiding);
        if (this.refreshTask != null) {
            this.refreshTask.cancel();
            this.refreshTask = null;
        }
        // Stops the timer thread so no rebuild fires after the window closes.
        this.timer.cancel();
    }
}
