package com.prirevik.dragonslayer.game.action;

import com.prirevik.dragonslayer.enummap.UiUtils;

/**
 * Tracks nested freeze requests and posts a refresh event every second while frozen.
 */
public class ActionFreezeManager {

	/**
	 * freezeDepth counts nested pushes. frozen is true while a push is outstanding. chainScheduled
	 * is true while a refresh chain is pending, so a new freeze reuses it instead of starting another.
	 */
	private static int freezeDepth = 0;
	private static boolean frozen = false;
	private static boolean chainScheduled = false;
	
	public static void pushFreeze() {
		// Only the first push starts the chain. Later pushes just deepen the count.
		++freezeDepth;
		scheduleFreezeRefresh();
	}
	
	public static void popFreeze() {
		// Extra pops are clamped at 0. Frozen ends only when every push has been popped.
		--freezeDepth;
		if (freezeDepth <= 0) {
			freezeDepth = 0;
			clearFrozen();
		}
	}
	
	public static void resetFreeze() {
		freezeDepth = 0;
		// The caller kills the pending refresh with the tween manager, so no chain is left.
		chainScheduled = false;
		clearFrozen();
	}
	
	static void refreshFreeze() {
		// Each refresh posts an event and schedules the next one a second later. Clearing frozen
		// stops the chain at its next run.
		if (frozen) {
			EventBus.post(EventFactory.createResetEvent());
			UiUtils.runAfterDelay(new FreezeRefreshRunnable(), 1.0f);
		} else {
			chainScheduled = false;
		}
	}
	
	private static void scheduleFreezeRefresh() {
		if (!frozen) {
			frozen = true;
			if (!chainScheduled) {
				chainScheduled = true;
				UiUtils.runAfterDelay(new FreezeStartRunnable(), 1.0f);
			}
		}
	}
	
	private static void clearFrozen() {
		frozen = false;
	}
	
}
