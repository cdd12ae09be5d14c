package com.prirevik.dragonslayer.game.action;

import com.badlogic.gdx.utils.SnapshotArray;
import com.prirevik.dragonslayer.Platform;
import com.prirevik.dragonslayer.enummap.SnapshotSet;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Static helper for interacting with {@link EventListener2}s.
 */
public abstract class EventBus {

    /**
     * Scoped listeners, with each scope held weakly so a scope dropped elsewhere is not kept alive
     * by its listeners. Keys are matched by equals and hashCode.
     */
    private static final Map<Object, Map<Class<? extends Action2>, SnapshotArray<EventListener2<? extends Action2>>>> listenersByScope = new WeakHashMap<>();
    /**
     * Names registered for each exact event class. Dispatch looks up event.getClass(), so
     * listeners on a superclass are not called for subclasses.
     */
    private static final Map<Class<? extends Action2>, Set<String>> namesByType = new ConcurrentHashMap<>();
    /**
     * One listener per name; putting an existing name replaces its listener.
     */
    private static final Map<String, EventListener2<? extends Action2>> listenersByName = new ConcurrentHashMap<>();
    private static final List<Action2> deferredQueue = new LinkedList<>();
    private static boolean deferring = false;

    /**
     * Adds a listener by name and type. If a listener by the same name is
     * added, it will be replaced.
     */
    public static <E extends Action2> void register(Class<E> type, EventListener2<E> listener) {
        // The default name is the listener class plus the event type, so a second instance of the
        // same listener class for the same type replaces the first.
        addNamedListener(listener.getClass().getName() + ":" + type.getSimpleName(), type, listener);
    }

    /**
     * Adds a listener to a specific entity (or scope) and type.
     */
    public static <E extends Action2> EventListener2<E> addScopedListener(Class<E> type, Object scope, EventListener2<E> listener) {
        SnapshotArray<EventListener2<? extends Action2>> listeners = getListeners(type, scope, true);
        listeners.add(listener);
        return listener;
    }

    /**
     * Adds a listener by name and type. If a listener by the same name is
     * added, it will be replaced.
     */
    public static <E extends Action2> void addNamedListener(String name, Class<E> type, EventListener2<E> listener) {
        listenersByName.put(name, listener);
        Set<String> names = namesByType.get(type);
        // The server gets a CopyOnWriteArraySet; other platforms get a SnapshotSet, which
        // dispatchNow iterates through its snapshot calls.
        if (names == null) {
            if (Platform.isServer()) {
                names = new CopyOnWriteArraySet<String>();
            } else {
                names = new SnapshotSet<String>();
            }
            namesByType.put(type, names);
        }
        names.add(name);
    }

    /**
     * Removes a listener for a scope.
     */
    @SuppressWarnings("rawtypes")
    public static void removeScopedListener(Object scope, EventListener2<?> listener) {
        Map<Class<? extends Action2>, SnapshotArray<EventListener2<? extends Action2>>> listenersByType = listenersByScope.get(scope);
        if (listenersByType != null) {
            Class emptyType = null;
            for (Map.Entry<Class<? extends Action2>, SnapshotArray<EventListener2<? extends Action2>>> entry : listenersByType.entrySet()) {
                // Matching is by identity, so the same listener instance that was added must be
                // passed.
                boolean removed = entry.getValue().removeValue(listener, true);
                if (removed && entry.getValue().size == 0) {
                    emptyType = entry.getKey();
                }
            }
            if (emptyType != null) {
                listenersByType.remove(emptyType);
            }
            // Drop the scope entry once it has no event types left, so empty maps do not pile up.
            if (listenersByType.size() == 0) {
                listenersByScope.remove(scope);
            }
        }
    }

    /**
     * Removes a listener by name and type. If there is no listener by that name,
     * no action will occur.
     */
    public static void removeNamedListener(String name, Class<? extends Action2> type) {
        // The listener entry is removed whatever the type; the name is removed only from this
        // type's set.
        listenersByName.remove(name);
        Set<String> names = namesByType.get(type);
        if (names != null) {
            names.remove(name);
        }
    }

    /**
     * Dispatches an event to all appropriate listeners.
     */
    public static void post(Action2 event) {
        // While deferring, events wait in the queue. discardDeferred drops them without returning
        // them to their pool.
        if (deferring) {
            deferredQueue.add(event);
        } else {
            dispatchNow(event);
        }
    }

    /**
     * Dispatches an event to all appropriate listeners immediately.
     */
    @SuppressWarnings({ "rawtypes", "unchecked" })
    private static void dispatchNow(Action2 event) {
        // Scoped listeners run first, then named ones. Passing false means dispatch never creates
        // empty listener maps.
        SnapshotArray<EventListener2<? extends Action2>> listeners = getListeners(event.getClass(), event.getScope(), false);
        if (listeners != null) {
            // begin and end wrap the loop in a snapshot so handlers can add or remove listeners on
            // this scope mid-dispatch. The count n is fixed at the start.
            Object[] items = listeners.begin();
            for (int i = 0, n = listeners.size; i < n; i++) {
                ((EventListener2)items[i]).onEvent(event);
            }
            listeners.end();
        }

        Set<String> names = namesByType.get(event.getClass());
        if (names != null) {
            if (Platform.isServer()) {
                for (String name : names) {
                    ((EventListener2) listenersByName.get(name)).onEvent(event);
                }
            } else {
                Object[] items = ((SnapshotSet<String>) names).beginSnapshot();
                // Every name in the set needs an entry in listenersByName, or handle is called on
                // null.
                for (int i = 0, n = names.size(); i < n; i++) {
                    ((EventListener2) listenersByName.get(items[i])).onEvent(event);
                }
                ((SnapshotSet<String>) names).endSnapshot();
            }
        }

        // The event returns to its pool only after every listener ran, so handlers must not keep a
        // reference to it.
        event.release();
    }

    private static SnapshotArray<EventListener2<? extends Action2>> getListeners(Class<? extends Action2> type, Object scope, boolean createListenersIfNeeded) {
        // Events with a null scope have no scoped listeners.
        if (scope == null) {
            return null;
        }
        Map<Class<? extends Action2>, SnapshotArray<EventListener2<? extends Action2>>> scopeListeners = listenersByScope.get(scope);
        if (scopeListeners == null) {
            if (createListenersIfNeeded) {
                scopeListeners = new HashMap<>();
                listenersByScope.put(scope, scopeListeners);
            } else {
                return null;
            }
        }
        SnapshotArray<EventListener2<? extends Action2>> listeners = scopeListeners.get(type);
        if (listeners == null) {
            if (createListenersIfNeeded) {
                listeners = new SnapshotArray<>();
                scopeListeners.put(type, listeners);
            } else {
                return null;
            }
        }
        return listeners;
    }

    /**
     * Starts deferring events until {@link #flushDeferred()} is called.
     */
    public static void deferDispatch() {
        deferring = true;
    }

    /**
     * Dispatch events deferred by calling {@link #deferDispatch()}. Every call to
     * {@link #deferDispatch()} needs to be followed up with exactly one call to
     * this method or {@link #discardDeferred()}.
     */
    public static void flushDeferred() {
        // Deferring is switched off first, so events dispatched by handlers during the flush run
        // at once instead of being added to the list being iterated.
        deferring = false;
        for (Action2 event : deferredQueue) {
            dispatchNow(event);
        }
        deferredQueue.clear();
    }

    /**
     * Clears the queue of events that were deferred by calling
     * {@link #deferDispatch()}.
     */
    public static void discardDeferred() {
        deferring = false;
        deferredQueue.clear();
    }

    /**
     * Clears the named listeners and any deferred events.
     */
    public static void clear() {
        // Scoped listeners stay in place. They go only through removeScopedListener or when their
        // scope is collected.
        namesByType.clear();
        listenersByName.clear();
        deferredQueue.clear();
        deferring = false;
    }
}
