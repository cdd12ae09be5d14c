/*
 * Once an asset load finishes, fetches the music at path, stores it with its path as the owner's
 * screen music and starts it looping at full volume.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

class MusicTrackLoader implements AssetLoaderParameters.LoadedCallback {

	final SoundManager owner;
	final String path;

	MusicTrackLoader(SoundManager owner, String path) {
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void finishedLoading(AssetManager assetManager, String fileName, Class type) {

		// The name is recorded before the fetch, so it changes even when the fetched music turns
		// out to be null and nothing plays.
		this.owner.screenMusicName.set(this.path);
		this.owner.screenMusic.set(owner.assets.loadMusic(this.path, (AssetLoaderParameters.LoadedCallback) null));
		Music music = this.owner.screenMusic.get();
		if (music != null) {
			music.setLooping(true);
			music.play();
			music.setVolume(1.0f);
		}
	}
}
