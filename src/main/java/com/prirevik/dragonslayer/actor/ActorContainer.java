/*
 * Contract for a per-region collection of renderables: add and remove entries, advance them each
 * frame with update, draw them with render, and release them all with dispose.
 */
package com.prirevik.dragonslayer.actor;

import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.effect.actor.Region;
import com.prirevik.dragonslayer.effect.Renderable;
import com.prirevik.dragonslayer.effect.SceneRenderer;

public interface ActorContainer {
	void dispose(RpgAssetManager assetManager);

	void render(SceneRenderer sceneRenderer);

	void update(SceneRenderer sceneRenderer, float x, float y);

	void add(Renderable renderable);

	Region getOwner();

	void remove(Renderable renderable);
}
