/*
 * Records one game command at a time in static state shared by all callers. beginEvent creates the
 * pending Action2 with the next id and, when no event log is set, defers EventBus dispatch.
 * endEvent then flushes deferred events and either sends the action to the server or files it in
 * the log. dispatchEvent instead drops the deferred events and reports an error for the pending
 * action. Both of these clear the pending action, so each beginEvent pairs with one of them.
 */
package com.prirevik.dragonslayer.game;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.Action2;
import com.prirevik.dragonslayer.arena.CommandParam;
import com.prirevik.dragonslayer.arena.ActionGroup;
import com.prirevik.dragonslayer.arena.GameCommandType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.action.EventBus;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class EventRecorder {

    private static Action2 pendingEvent;
    private static ActionGroup eventLog;

    private static boolean recording;

    /**
     * Ids start at 1 and are taken with getAndIncrement, so each beginEvent gets a distinct id.
     */
    public static final AtomicInteger nextEventId = new AtomicInteger(1);

    public static void beginEvent(GameCommandType commandType, UnitType originHeroId, ItemType originItemId, Map<CommandParam, String> details) {
        if (eventLog == null) {
            EventBus.deferDispatch();
        }

        pendingEvent = new Action2();
        pendingEvent.id = nextEventId.getAndIncrement();
        pendingEvent.commandType = commandType;
        // Hero, item and details are set only when given, so null arguments leave the new
        // Action2's own values.
        if (originHeroId != null) {
            pendingEvent.unitType = originHeroId;
        }
        if (originItemId != null) {
            pendingEvent.itemType = originItemId;
        }
        if (details != null) {
            pendingEvent.details = details;
        }
    }

    public static void endEvent() {
        // With a log set, deferred events are flushed only while recording is true.
        if (eventLog == null || (recording)) {
            EventBus.flushDeferred();
        }

        if (pendingEvent != null) {
            if (eventLog == null) {
                AppHolder.app.getServerConnection().send(pendingEvent);
            } else {
                // Actions whose details carry the UPSELL key go to a separate list in the log.
                if (pendingEvent.details.containsKey(CommandParam.UPSELL)) {
                    eventLog.upsellActions.add(pendingEvent);
                } else {
                    eventLog.actions.add(pendingEvent);
                }
            }
        }

        // Cleared in every case, so a second endEvent without a new beginEvent sends nothing.
        pendingEvent = null;
    }

    public static void dispatchEvent(ClientErrorException cee) {
        // Deferred events are dropped rather than flushed, and the pending action is cleared
        // before the error is shown.
        EventBus.discardDeferred();

        Action2 errorEvent = pendingEvent;

        pendingEvent = null;

        CommandHandler.showCommandError(cee, errorEvent);
    }
}
