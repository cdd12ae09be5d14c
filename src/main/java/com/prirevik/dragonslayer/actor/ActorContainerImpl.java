/*
 * Holds the renderables that belong to one Region and drives them each frame. update draws every
 * visible entry and disposes and drops the hidden ones, while render hands the whole list to the
 * renderer's queue, sorted or not as the owner says, and flushes it at once.
 */
package com.prirevik.dragonslayer.actor;

import com.badlogic.gdx.utils.DelayedRemovalArray;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.effect.actor.Region;
import com.prirevik.dragonslayer.effect.Renderable;
import com.prirevik.dragonslayer.effect.SceneRenderer;

public class ActorContainerImpl implements ActorContainer {
	protected DelayedRemovalArray<Renderable> actors;
	private Region owner;
	private RpgAssetManager assetManager;

	public ActorContainerImpl(Region region, RpgAssetManager holder) {
		this.actors = new DelayedRemovalArray<>();
		this.owner = region;
		this.assetManager = holder;
	}

	@Override
	public void add(Renderable actor) {
		this.actors.add(actor);
	}

	@Override
	public void remove(Renderable actor) {
		// Compares by identity and removes only the first match, so an object added twice stays in
		// once; if called during update, the removal waits until end().
		this.actors.removeValue(actor, true);
	}

	@Override
	public void update(SceneRenderer renderer, float opacity, float heightOffset) {
		this.actors.begin();

		for(int i = 0; i < this.actors.size; ++i) {
			Renderable actor = this.actors.get(i);
			if(actor.isVisible()) {
				actor.renderAt(renderer, opacity, heightOffset);
			} else {
				// Removal is deferred until end(), so the index stays valid
				actor.dispose(this.assetManager);
				this.actors.removeIndex(i);
			}
		}

		this.actors.end();
	}

	/**
	 * Returns the live array, so changes made through it affect what is later updated and
	 * rendered.
	 */
	public DelayedRemovalArray<Renderable> getActors() {
		return actors;
	}

	@Override
	public void render(SceneRenderer renderer) {
		renderer.getRenderQueue().setSorted(this.owner.sorted);
		renderer.getRenderQueue().enqueueAll(this.actors);
		renderer.getRenderQueue().flush(renderer);
	}

	@Override
	public void dispose(RpgAssetManager assetManager) {
		// Uses the asset manager passed in, not the one given to the constructor; the list is
		// cleared afterwards, so a second call disposes nothing.
		for (Renderable renderable : this.actors) {
			renderable.dispose(assetManager);
		}
		this.actors.clear();
	}

	@Override
	public Region getOwner() {
		return this.owner;
	}
}
