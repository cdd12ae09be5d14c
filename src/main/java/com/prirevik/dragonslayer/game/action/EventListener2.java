package com.prirevik.dragonslayer.game.action;

/**
 * Interface for handling dispatched events.
 */
public interface EventListener2<E extends Action2> {

    /**
     * Handles an event. If the listener should only handle specific events,
     * then usually the method should first check if the given event should
     * be handled.
     */
    void onEvent(E event);

}
