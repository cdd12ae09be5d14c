/*
 * Controls sound effects and two music channels, screen music and battle music, gated by enabled
 * flags and a volume read from ClientConfig. Effects started with playSoundFor are recorded per
 * owning GameObject in activeSounds as pooled SoundInstance objects, so they can later be faded,
 * stopped, paused or resumed. Effects from plain playSound keep no record. Fades only advance
 * while update is called with the frame time, and stopping kills an instance's tween before
 * returning it to the pool. Starting either music channel first stops the other.
 */
package com.prirevik.dragonslayer.enummap;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.ReflectionPool;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.assets.RpgAssetManager;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.entity.EntityListener;
import com.prirevik.dragonslayer.game.entity.GameObject;
import com.prirevik.dragonslayer.game.entity.Spawn;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.IdleTask;
import com.prirevik.dragonslayer.game.action.VisibilityEffect;
import com.prirevik.dragonslayer.game.action.SignalEvent;
import com.prirevik.dragonslayer.game.action.TextScaleEffect;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.BattleScreen;
import com.prirevik.dragonslayer.screens.LoadingScreen;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Expo;
import com.badlogic.gdx.scenes.scene2d.PBStage;

public class SoundManager implements EntityListener {
	private boolean soundEnabled = true;
	private boolean musicEnabled = true;
	/**
	 * Current screen track and its asset name; the name lets playMusic skip restarting a track
	 * that is already playing.
	 */
	final AtomicReference<Music> screenMusic = new AtomicReference<Music>();
	final AtomicReference<String> screenMusicName = new AtomicReference<String>();
	final AtomicReference<Music> battleMusic = new AtomicReference<Music>(); 
	
	RpgAssetManager assets;
	private GameContext game;
    private ClientConfig volumeSource;
	/**
	 * Maps each owner to its recorded effects. Entries are added by playSoundFor and removed by
	 * stopSounds with remove set, or by stopAllSounds.
	 */
	private final Map<GameObject, Array<SoundInstance>> activeSounds = new HashMap<GameObject, Array<SoundInstance>>();
	/**
	 * Recycles SoundInstance objects; the pool resets each instance freed into it.
	 */
	private final Pool<SoundInstance> soundPool = new ReflectionPool<SoundInstance>(SoundInstance.class);
	/**
	 * Drives the fade-out tweens and is advanced only by update.
	 */
	private TweenManager tweenManager = new TweenManager(); 
	
	/**
	 * The event handlers are registered here, but setVolumeSource must also be called before any
	 * play method, because getVolume reads volumeSource.
	 */
	public SoundManager(GameContext game) {
		assets = game.getAssetManager();
		this.game = game;
		
		registerHandlers();
	}
	

	public void setVolumeSource(ClientConfig volumeSource) {
        this.volumeSource = volumeSource;
    }
	
	/**
	 * Registers four forwarding handlers with EventBus, each given this manager.
	 */
	public void registerHandlers() {
		EventBus.register(TextScaleEffect.class, new TriggerForwarder(this));
		EventBus.register(VisibilityEffect.class, new NotifyForwarder(this));
		EventBus.register(SignalEvent.class, new ResetListener(this));
		EventBus.register(IdleTask.class, new RefreshListener(this));
	}

	public void playSound(String name) {
		playSound(name, 1);
	}
	
	/**
	 * The returned play id is dropped, so this sound cannot be stopped through the manager. On iOS
	 * the three-argument play passes pitch 1 and pan 0, and a null from loadSound plays nothing.
	 */
	public void playSound(String name, float volume) {
		if (canPlaySound() == false) {
			return;
		}
		
		Sound s = assets.loadSound(name, (AssetLoaderParameters.LoadedCallback) null);
		if (s != null) {
			if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				s.play(volume, 1f , 0f);
			} else {
			    s.play(volume);
			}
		}
	}
	
	/**
	 * Plays a sound tied to the given owner so it can later be faded out or stopped.
	 */
	public void playSoundFor(GameObject owner, String name, float volume) {
		if (canPlaySound() == false) {
			return;
		}
		Sound s = assets.loadSound(name, (AssetLoaderParameters.LoadedCallback) null);
		if (s != null) {
			long soundId;
			if (Gdx.app.getType() == Application.ApplicationType.iOS) {
				soundId = s.play(volume, 1f, 0f);
			} else {
			    soundId = s.play(volume);
			}
			
			// The owner's list is created with its first sound and kept until stopSounds or
			// stopAllSounds removes it.
			Array<SoundInstance> sounds = activeSounds.get(owner);
			if (sounds == null) {
				sounds = new Array<SoundInstance>();
				activeSounds.put(owner, sounds);
			}
			
			SoundInstance obtained = soundPool.obtain();
			obtained.sound = s;
			obtained.soundId = soundId;
			obtained.volume = volume;
			sounds.add(obtained);
		}
	}
	
	/**
	 * Spawn owners are skipped in both modes. With sounds true, each instance not yet fading gets
	 * a 0.1 s Expo.IN tween toward 0 and stays in activeSounds. With false, the owner's sounds
	 * stop at once and its entry is removed.
	 */
	public void fadeOutSounds(GameObject owner, boolean sounds) {
		if (owner instanceof Spawn) {
			return;
		}
		
		if (sounds) {
			Array<SoundInstance> sObjs = activeSounds.get(owner);
			if (sObjs != null) {
				for (SoundInstance sound : sObjs) {
					// The flag keeps a second call from stacking another tween on the same
					// instance.
					if (sound.fadingOut) {
						continue;
					}
					sound.fadingOut = true;
					Tween.to(sound, 1, 0.1f).target(0).ease(Expo.IN)
						.start(tweenManager);
				}
			}
		} else {
			stopSounds(owner, true);
		}
	}

	/** Runs the fade-out tweens by the frame's time. */
	public void update(float deltaTime) {
		tweenManager.update(deltaTime);
	}
	
	/**
	 * Turning sound off drops the stage click sound and stops every tracked effect. Turning it on
	 * restores the tap sound through assets.get and calls loadPendingSounds on the current screen,
	 * if there is one.
	 */
	public void setSoundEnabled(boolean enabled) {
		this.soundEnabled = enabled;
		if (enabled == false) {
		    PBStage.clickSound = null;
		    stopAllSounds();
		} else {
		    PBStage.clickSound = assets.get(SoundEvent.ui_button_tap.getAssetPath(), Sound.class);
			BaseScreen2 currentScreen = this.game.getScreenManager().getCurrentScreen();
			if (currentScreen != null) {
				currentScreen.loadPendingSounds();
			}
		}
	}
	
	/**
	 * On enable, the track follows the current screen: battle music on BattleScreen, main music on
	 * any other screen except LoadingScreen, and nothing when there is no screen. Disabling stops
	 * both channels.
	 */
	public void setMusicEnabled(boolean enabled) {
		this.musicEnabled = enabled;
		if (enabled) {
			BaseScreen2 currentScreen = this.game.getScreenManager().getCurrentScreen();
			if(currentScreen instanceof BattleScreen){
			    playBattleMusic(SoundEvent.battle_music.getAssetPath());
			} else if(currentScreen != null && !(currentScreen instanceof LoadingScreen)) {
				playMusic(SoundEvent.main_screen_music.getAssetPath());
			}
		} else {
			stopMusic();
			stopBattleMusic();
		}
	}
	
	/**
	 * A volume of 0 blocks playback even when sound is enabled.
	 */
	public boolean canPlaySound() {
		return soundEnabled && getVolume() != 0;
	}
	
	public boolean isSoundEnabled() {
		return soundEnabled;
	}
	
	public boolean canPlayMusic() {
		return musicEnabled && getVolume() != 0;
	}
	
	public boolean isMusicEnabled() {
		return musicEnabled;
	}

    public int getVolume() {
        // getVolume returns 1 until the device info is ready, then the device's music volume.
        return volumeSource.isDeviceInfoReady() ? volumeSource.getMusicVolume() : 1;
    }

	/**
	 * Battle music is stopped first, and a call naming the track already playing returns without
	 * restarting it. Otherwise the name is stored before loading, and the track starts looping at
	 * volume 1 only if loadMusic returned it and it is not already playing.
	 */
	public void playMusic(String name) {
		if (!canPlayMusic()) {
			return;
		}
		// Don't play if null
		if (name == null) {
		    return;
		}
		this.stopBattleMusic();
		Music temp = screenMusic.get();
		if (temp != null) {
		    if (temp.isPlaying() && name.equals(screenMusicName.get())) {
		        return;
		    }
		    stopMusic();
		}
		screenMusicName.set(name);
		screenMusic.set(assets.loadMusic(name, new MusicTrackLoader(this, name)));
		temp = screenMusic.get();
		if (temp != null && !temp.isPlaying()) {
			temp.setLooping(true);
			temp.play();
			temp.setVolume(1f);
		}
	}
	
	public void stopMusic() {
		screenMusicName.set(null);
		// getAndSet hands the track to exactly one caller, so it is stopped once even if stopMusic
		// runs twice.
		Music mus = screenMusic.getAndSet(null);
		if (mus != null) {
			mus.stop();
		}
	}

	/**
	 * Stops screen music, then stores whatever loadMusic returns and starts it looping at volume 1
	 * if it is loaded and not already playing.
	 */
	public void playBattleMusic(String name) {
        if (!canPlayMusic()) {
            return;
        }
        
        this.stopMusic();
        battleMusic.set(assets.loadMusic(name, new AmbientMusicLoader(this, name)));
        Music temp = battleMusic.get();
        if (temp != null && !temp.isPlaying()) {
            temp.setLooping(true);
            temp.play();
            temp.setVolume(1f);
        }
    }
	
	public void stopBattleMusic() {
        Music mus = battleMusic.getAndSet(null);
        if (mus != null) {
            mus.stop();
        }
    }

	@Override
	public void onEntityAdded(GameObject entity) {
	}

	/**
	 * Removal fades the entity's sounds rather than cutting them; fadeOutSounds ignores Spawn
	 * entities.
	 */
	@Override
	public void onEntityRemoved(GameObject entity) {
		fadeOutSounds(entity, true);
	}
	
	/**
	 * Tweens are killed first, so none keeps running on instances about to be freed. Entries are
	 * removed through the iterator rather than activeSounds.remove, which would throw
	 * ConcurrentModificationException during the loop.
	 */
	public void stopAllSounds() {
		tweenManager.killAll();
		Iterator<GameObject> itr = activeSounds.keySet().iterator();
		while(itr.hasNext()) {
			GameObject spawn = itr.next();
			stopSounds(spawn, false);
			itr.remove();
		}
	}
	
	/**
	 * Stops each instance, kills its tween and frees it to the pool. With remove false the list
	 * stays mapped while holding freed instances, so the caller must remove the entry, as
	 * stopAllSounds does.
	 */
	private void stopSounds(GameObject spawn, boolean remove) {
		Array<SoundInstance> sounds;
		if (remove) {
			sounds = activeSounds.remove(spawn);
		} else {
			sounds = activeSounds.get(spawn);
		}
		if (sounds != null) {
			for (SoundInstance sound : sounds) {
			    if(sound.sound != null) {
			        sound.sound.stop(sound.soundId);
			    }
				tweenManager.killTarget(sound);
				soundPool.free(sound);
			}
		}
	}
	
	/**
	 * Pauses every tracked effect by its play id; effects from plain playSound are not tracked and
	 * keep playing.
	 */
	final void pauseSounds() {
		for (Array<SoundInstance> sounds : activeSounds.values()) {
			for (SoundInstance s : sounds) {
			    if(s.sound != null) {
			        s.sound.pause(s.soundId);
			    }
			}
		}
	}
	
	/**
	 * Resumes the tracked set that pauseSounds paused; neither method touches the fade tweens.
	 */
	final void resumeSounds() {
        for (Array<SoundInstance> sounds : activeSounds.values()) {
            for (SoundInstance s : sounds) {
                if(s.sound != null) {
                    s.sound.resume(s.soundId);
                }
            }
        }
	}
}
