/*
 * Single no-argument hook; FillBarWidget fires it when emptied at once.
 */
package com.prirevik.dragonslayer.herocard;

public interface CompletionCallback {

	public void onComplete();
}
