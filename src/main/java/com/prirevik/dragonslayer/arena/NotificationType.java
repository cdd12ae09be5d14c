/*
 * One notification kind; the values array is built once and shared.
 */
package com.prirevik.dragonslayer.arena;

public enum NotificationType {
  GENERIC;

  private static NotificationType[] cachedValues;

  static {
    cachedValues = values();
  }

  public static NotificationType[] getCachedValues() {
    return cachedValues;
  }
}
