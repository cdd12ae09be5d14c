/*
 * Once an asset load finishes, fetches the music at path through the owner's asset loader, stores
 * it as the owner's battle music and starts it looping at full volume.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

class AmbientMusicLoader implements AssetLoaderParameters.LoadedCallback {

	final SoundManager owner;
	final String path;

	AmbientMusicLoader(SoundManager owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void finishedLoading(AssetManager assetManager, String fileName, Class type) {

		// The null callback keeps this fetch from chaining another callback, and the reported file
		// name and type are ignored.
		this.owner.battleMusic.set(owner.assets.loadMusic(this.path, (AssetLoaderParameters.LoadedCallback) null));
		Music music = this.owner.battleMusic.get();
		if (music != null) {
			music.setLooping(true);
			music.play();
			music.setVolume(1.0f);
		}
	}
}
