/*
 * Extends the libGDX AssetManager so that every load, get, isLoaded and unload call first maps its
 * file name through a ResourceResolver, and acts as its own error listener that decides which
 * missing files are tolerated, which force a restart and which end the app. On top of that it
 * builds derived assets and registers them with addAsset: resolution-scaled font copies, particle
 * effect pools keyed by effect name, and atlas sprites and animations. When world-additional
 * content is absent, placeholder files are used instead. Most helpers take a LoadMode: NO_LOAD
 * skips queueing and reads what is already loaded, LOAD_ONLY queues and returns null or false, and
 * FULL blocks in finishLoading before building. Groups that contain skeleton data are kept in an
 * ordered cache, oldest first, which cleanCache trims back to its capacity.
 */
package com.prirevik.dragonslayer.assets;

import com.badlogic.gdx.Application.ApplicationType;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetErrorListener;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetLoaderParameters.LoadedCallback;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.MusicLoader.MusicParameter;
import com.badlogic.gdx.assets.loaders.ParticleEffectLoader.ParticleEffectParameter;
import com.badlogic.gdx.assets.loaders.SoundLoader.SoundParameter;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Animation.PlayMode;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.BitmapFontData;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool.PooledEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.BuildType;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.LoadMode;
import com.prirevik.dragonslayer.PerfStats;
import com.prirevik.dragonslayer.effect.AnimatedSprite;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.effect.EffectKey;
import com.prirevik.dragonslayer.effect.EffectPool;
import com.prirevik.dragonslayer.effect.RotationMode;
import com.prirevik.dragonslayer.effect.GameShaderProgram;
import com.prirevik.dragonslayer.effect.ManagedAtlasSprite;
import com.prirevik.dragonslayer.effect.SkeletonLoader;
import com.prirevik.dragonslayer.effect.SkeletonParameter;
import com.prirevik.dragonslayer.enummap.UiUtils;
import com.prirevik.dragonslayer.game.data.vfx.AnimationSpec;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.vfx.NameSource;
import com.prirevik.dragonslayer.game.data.vfx.NamedPairEntry;
import com.prirevik.dragonslayer.game.data.vfx.PairedDataEntry;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Asset manager that resolves file names through the resource resolver and manages
 * fonts, particle pools, placeholders and cached asset groups
 */
public class RpgAssetManager extends AssetManager implements AssetErrorListener {

    private static String soundDirectory = "sound/";
    public static String soundExtension = ".ogg";
    static {
        // Gdx.app can be null if this class is initialized before the application backend exists;
        // the ".ogg" default is then kept, and only iOS switches to ".mp3".
        if (Gdx.app == null) {
            System.out.println("iOS music extension not initialized properly");
        } else {
            if (Gdx.app.getType() == ApplicationType.iOS) {
                soundExtension = ".mp3";
            }
        }
        // Runs after the extension is chosen, so every SoundEvent asset path is built from the
        // final directory and extension.
        SoundEvent.setAssetPaths(soundDirectory, soundExtension);
    }

    private static Log log = LogFactory.getLog(RpgAssetManager.class);

    /**
     * Stays false until setHasWorldAdditional is called; while it is false, loadAsset treats
     * world-additional files as missing and getOrPlaceholder redirects them to placeholder files.
     */
    private boolean hasWorldAdditional = false;

    // Data structures for managing asset pairs
    private Array<SourceGroup> assetCache = new Array<SourceGroup>();
    /**
     * Number of cached groups that cleanCache keeps; addToCache may push the cache past this until
     * cleanCache runs.
     */
    private int cacheCapacity = 15;
    /**
     * Scratch list filled and cleared within each cleanCache call, so assetCache is not shrunk
     * while the first loop is still indexing it.
     */
    private List<SourceGroup> pendingEvictions = new ArrayList<SourceGroup>();

    private ResourceResolver resolver;
    private EffectPool effectPool;

    public RpgAssetManager() {
        this(new ResourceResolver());
    }

    public RpgAssetManager(FileHandleResolver resolver) {
        super(resolver);
        // The cast requires the resolver passed in to be a ResourceResolver; any other
        // FileHandleResolver fails here with a ClassCastException.
        this.resolver = (ResourceResolver)resolver;
        setErrorListener(this);
        // Registers the loader that lets SkeletonData be queued with a SkeletonParameter, as
        // loadGroupAssets does.
        setLoader(SkeletonData.class, new SkeletonLoader(resolver));
        effectPool = new EffectPool();
    }

    /**
     * Queues under the resolved path, which is why every lookup in this class resolves its name
     * too. A null or empty name is logged with a stack trace and not queued.
     */
    @Override
    public synchronized <T> void load(String fileName, Class<T> type, AssetLoaderParameters<T> parameters) {
        if (fileName == null || fileName.isEmpty()) {
            log.error("Trying to load an empty file name!", new Throwable());
        } else {
            String resolvedFile = resolver.resolvePath(fileName);
            super.load(resolvedFile, type, parameters);
        }
    }

    /**
     * Blocks in finishLoading, so these UI sounds are ready when the method returns.
     */
    public void loadUiSounds() {
        load(SoundEvent.ui_button_tap.getAssetPath(), Sound.class);
        load(SoundEvent.ui_menu_back.getAssetPath(), Sound.class);
        load(SoundEvent.ui_menu_popup_close.getAssetPath(), Sound.class);
        load(SoundEvent.ui_menu_popup_open.getAssetPath(), Sound.class);
        load(SoundEvent.ui_menu_close.getAssetPath(), Sound.class);
        finishLoading();
    }

    public void loadWorldSounds() {
        // Effects from the ui_combat atlas are only queued (LOAD_ONLY), so their .pb files load
        // with this batch. No pool is made yet, so a later getParticlePool still builds one
        // because the pool name is not yet registered.
        for (CombatEffect ce : CombatEffect.all()) {
            if (CombatEffect.getAtlasName(ce).equals("ui_combat.atlas")) {
                // Load particles from ui_combat
                loadParticlePool(ce, LoadMode.LOAD_ONLY);
            }
        }

        // Only queues; the caller's update or finishLoading does the loading.
        load(SoundEvent.ui_menu_scroll_close.getAssetPath(), Sound.class);
        load(SoundEvent.ui_menu_scroll_open.getAssetPath(), Sound.class);
        load(SoundEvent.team_level_up.getAssetPath(), Sound.class);
        load(SoundEvent.vip_level_up.getAssetPath(), Sound.class);
        load(SoundEvent.main_screen_music.getAssetPath(), Music.class);
        load(SoundEvent.diamonds_to_gold.getAssetPath(), Sound.class);
        load(SoundEvent.reward_claim_button.getAssetPath(), Sound.class);
    }

    /**
     * Loads a font but scales it based on the current resolution.
     */
    public BitmapFont loadFont(String fontName, int requestedSize) {
        // A value below 12 is raised to 12 before density scaling, so results can still fall below
        // 12 (12 at MDPI becomes 6). With scaling updates on, the bucket factor is multiplied by
        // the UI scale factor; for example, 24 at HDPI with factor 1.2 gives 24 × 0.75 × 1.2 =
        // 21.6, cast to 21. Buckets not named in a switch leave the size unchanged.
        BitmapFont result = null;

        requestedSize = Math.max(12, requestedSize);
        if (UiUtils.updateScaling()) {
            switch(UiUtils.getDensityBucket()) {
                case MDPI: requestedSize = (int)((float)requestedSize * 0.5f * UiUtils.getScaleFactor()); break;
                case HDPI: requestedSize = (int)((float)requestedSize * 0.75f * UiUtils.getScaleFactor()); break;
                case XHDPI: requestedSize = (int)((float)requestedSize * 1f * UiUtils.getScaleFactor()); break;
            }
        } else {
            switch(UiUtils.getDensityBucket()) {
                case MDPI: requestedSize = (int)((float)requestedSize * 0.5f); break;
                case HDPI: requestedSize = (int)((float)requestedSize * 0.75f); break;
                // Without scaling updates, XHDPI screens with a density of 3 or more get 1.5 times
                // the size, for example 20 becomes 30.
                case XHDPI: if (UiUtils.getDensity() >= 3f) {
                    requestedSize = (int)((float) requestedSize * 1.5f);
                } else {
                    requestedSize = (int)((float) requestedSize * 1f);
                    } break;
            }
        }

        // Size 20 is the base: "fonts/<name>.fnt" serves it, and every other size gets its own
        // name such as "fonts/<name>.30.fnt".
        String defaultFontFile = "fonts/" + fontName + ".fnt";
        String formattedFontFile = requestedSize == 20 ? defaultFontFile : "fonts/" + fontName + "." + requestedSize + ".fnt";

        if (super.isLoaded(formattedFontFile)) {
            result = get(formattedFontFile, BitmapFont.class);
        } else {
            // The base font must already be loaded, or get throws. The copy is scaled by size /
            // 20, so 30 gives 1.5, and it is registered under the sized name so later calls return
            // it directly.
            result = copyFont(get(defaultFontFile, BitmapFont.class));
            result.getData().setScale((float)requestedSize / (float)20);
            result.getData().markupEnabled = true;
            addAsset(formattedFontFile, BitmapFont.class, result);
        }
        return result;
    }

    /**
     * The new font shares its texture regions and integer-position setting with the original but
     * gets its own BitmapFontData, so scaling the copy leaves the original's scale unchanged.
     */
    public static BitmapFont copyFont(BitmapFont font) {
        return new BitmapFont(copyFontData(font.getData()), font.getRegions(), font.usesIntegerPositions());
    }

    /**
     * Copies the metrics and scale fields one by one. The glyph pages go into the array the new
     * BitmapFontData already holds, as references, so glyph objects stay shared with the source.
     */
    private static BitmapFontData copyFontData(BitmapFontData data) {
        BitmapFontData result = new BitmapFontData();

        result.ascent = data.ascent;
        result.capHeight = data.capHeight;
        result.descent = data.descent;
        result.down = data.down;
        result.flipped = data.flipped;
        result.fontFile = data.fontFile;
        result.imagePaths = data.imagePaths;
        result.lineHeight = data.lineHeight;
        result.scaleX = data.scaleX;
        result.scaleY = data.scaleY;
        result.spaceXadvance = data.spaceXadvance;
        result.xHeight = data.xHeight;
        for (int i = 0; i < data.glyphs.length; i++) {
            result.glyphs[i] = data.glyphs[i];
        }

        return result;
    }

    @Override
    public synchronized void unload(String fileName) {
        // isLoaded is false for assets that are queued but not finished, so those are not
        // unloaded; the call is only logged.
        if (isLoaded(fileName)) {
            String resolvedPath = resolver.resolvePath(fileName);
            super.unload(resolvedPath);
        } else {
            log.error("Trying to unload asset that is not loaded: " + fileName);
        }
    }

    /**
     * Returns the sound only if it is already loaded. Otherwise it returns null and queues the
     * sound only when a callback is given, which the manager fires once loading finishes; a null
     * callback queues nothing.
     */
    public Sound loadSound(String fileName, LoadedCallback callback) {
        Sound result = null;
        if (!isLoaded(fileName, Sound.class)) {
            if (callback != null) {
                SoundParameter params = new SoundParameter();
                params.loadedCallback = callback;
                load(fileName, Sound.class, params);
            }
        } else {
            result = get(fileName, Sound.class);
        }
        return result;
    }

    /**
     * Same contract as loadSound, for Music.
     */
    public Music loadMusic(String fileName, LoadedCallback callback) {
        Music result = null;
        if (!isLoaded(fileName, Music.class)) {
            if (callback != null) {
                MusicParameter params = new MusicParameter();
                params.loadedCallback = callback;
                load(fileName, Music.class, params);
            }
        } else {
            result = get(fileName, Music.class);
        }
        return result;
    }

    /**
     * The checks run in order. Missing external sounds, dynamic UI files and internal sounds are
     * only logged. A missing world-additional file stores the "missingAdditionalWorld" flag in
     * "rpgPrefs", reports the error and requests a restart. Any other failure is reported and
     * closes the application.
     */
    @Override
    public void error(AssetDescriptor descriptor, Throwable exception) {
        if (resolver.isSound(descriptor.fileName)) {
            log.info("Missing external sound: " + descriptor.fileName);
        } else if (resolver.isUiDynamic(descriptor.fileName)) {
            log.info("Missing dynamic UI: " + descriptor.fileName);
        } else if (descriptor.type == Sound.class) {
            log.info("Missing internal sound: " + descriptor.fileName);
        } else if (resolver.isWorldAdditional(descriptor.fileName)) {
            Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
            prefs.putBoolean("missingAdditionalWorld", true);
            prefs.flush();
            AppHolder.app.getServerListener().reportError(exception);
            AppHolder.app.setRestartRequired(true);
        } else {
            AppHolder.app.getServerListener().reportError(exception);
            Gdx.app.exit();
        }
    }

    public GameShaderProgram obtainDefaultEffect() {
        // Bitfield 0 combines no effect keys.
        return obtainEffect(0);
    }

    public GameShaderProgram obtainEffect(long bitfield) {
        return effectPool.obtain(bitfield);
    }

    public GameShaderProgram obtainEffect(EffectKey key) {
        return effectPool.obtain(EffectPool.bitfieldOf(key));
    }

    /**
     * Both keys are merged into one bitfield, so the pool hands out the program for that
     * combination.
     */
    public GameShaderProgram obtainEffect(EffectKey key1, EffectKey key2) {
        return effectPool.obtain(EffectPool.combinedBitfield(key1, key2));
    }

    /** Unloads the asset from the given the general type and instance */
    public synchronized <T> void unloadAsset(T asset) {
        // A null file name means the manager does not track this asset instance, so nothing is
        // unloaded.
        String assetFileName = getAssetFileName(asset);
        if (assetFileName == null) {
            log.error("Trying to unload asset that we can't find a filename for: " + asset);
        } else {
            unload(assetFileName);
        }
    }

    @Override
    public synchronized <T> T get(String fileName) {
        // Callers pass logical names; the resolved path is the key the base manager stored at load
        // time.
        String resolvedPath = resolver.resolvePath(fileName);
        return super.get(resolvedPath);
    }

    @Override
    public synchronized <T> T get(String fileName, Class<T> type) {
        String resolvedPath = resolver.resolvePath(fileName);
        return super.get(resolvedPath, type);
    }

    /**
     * True while an asset is registered but not finished; cleanCache uses it to skip groups whose
     * skeletons are still loading.
     */
    private synchronized boolean isLoading(String fileName) {
        String resolvedPath = resolver.resolvePath(fileName);
        return super.contains(resolvedPath) && !super.isLoaded(resolvedPath);
    }

    @Override
    public synchronized boolean isLoaded(String fileName) {
        String resolvedPath = resolver.resolvePath(fileName);
        return super.isLoaded(resolvedPath);
    }

    @Override
    public synchronized boolean isLoaded(String fileName, Class type) {
        String resolvedPath = resolver.resolvePath(fileName);
        return super.isLoaded(resolvedPath, type);
    }

    /**
     * Check if a file exists without checking if it's registered as something in the asset manager
     */
    public boolean fileExists(String fileName) {
        // Goes straight to the resolved file handle, so it also answers for files never queued
        // here.
        return resolver.resolve(fileName).exists();
    }

    /**
     * Convenience method to load an asset without specifying parameters, handles this case by using null as parameters
     */
    public <T> void loadAsset(String fileName, Class<T> type) {
        loadAsset(fileName, type, null);
    }

    public <T> void loadAsset(String fileName, Class<T> type, AssetLoaderParameters<T> parameters) {
        // A world-additional file is not queued while that content is absent. Instead the flag is
        // stored, a restart is requested, and placeholderPath checks that a placeholder type
        // exists.
        if (!hasWorldAdditional && ResourceResolver.isWorldAdditionalFile(fileName)) {
            Preferences prefs = Gdx.app.getPreferences("rpgPrefs");
            prefs.putBoolean("missingAdditionalWorld", true);
            prefs.flush();
            log.error("Missing asset=" + fileName + ", forcing reboot and re-download");
            AppHolder.app.setRestartRequired(true);
            placeholderPath(type); // throws UnsupportedOperationException for types without a placeholder
        } else {
            load(fileName, type, parameters);
        }
    }

    private <T> String placeholderPath(Class<T> type) {
        String placeholderPath;
        // Only atlases, textures and skeletons have placeholders.
        if (type == TextureAtlas.class) {
            placeholderPath = "world/misc/Placeholder.atlas";
        } else if (type == Texture.class) {
            placeholderPath = "world/misc/Placeholder.etc1";
        } else if (type == SkeletonData.class) {
            placeholderPath = "world/misc/placeholder.skel";
        } else {
            throw new UnsupportedOperationException("No placeholders for class " + type);
        }
        return placeholderPath;
    }

    /** Unloads, from the given type, and all its relevant dependencies */
    public void unloadParticleEffect(CombatEffect effect) {
        // The pool is registered under the bare effect name. Each free instance is obtained and
        // disposed, which lowers getFree by one per pass until it reaches zero; instances callers
        // still hold are not in the free list and are not disposed here.
        if (isLoaded(effect.name())) {
            ParticleEffectPool pool = get(effect.name(), ParticleEffectPool.class);
            while (pool.getFree() > 0) {
                PooledEffect effectInstance = pool.obtain();
                effectInstance.dispose();
            }

            // After we free all the copies, unload the pool
            unload("world/particles/" + effect.name() + ".pb");
            unload(effect.name());
        }
    }

    public ParticleEffectPool getParticlePool(CombatEffect effect) {
        return loadParticlePool(effect, LoadMode.FULL);
    }

    /**
     * The pool is cached under the effect name, so only the first call per effect builds it and
     * later calls return the same pool.
     */
    public ParticleEffectPool loadParticlePool(CombatEffect effect, LoadMode loadMode) {
        String name = effect.name();

        ParticleEffectPool result;
        if (!isLoaded(name)) {
            FileHandle pbFile = resolver.resolve("world/particles/" + name + ".pb");

            // Developer desktop builds only: lists the local bin copy of the particle directory
            // and throws when a file matches the expected .pb name only when case is ignored.
            if (Gdx.app.getType() == ApplicationType.Desktop && GameConfig.buildType == BuildType.DEVELOPER) {
                FileHandle[] pbFiles = (Gdx.app.getType() == ApplicationType.Desktop ?
                        Gdx.files.local("./bin/" + resolver.resolvePath("world/particles/")) :
                        resolver.resolve("world/particles/")).list();
                for (FileHandle perhapsPbFile : pbFiles) {
                    if (perhapsPbFile.name().equalsIgnoreCase(pbFile.name())) {
                        if (!perhapsPbFile.name().equals(pbFile.name())) {
                            throw new IllegalArgumentException(String.format("ParticleType.%s does not have a valid .pb file (incorrect case)", effect.name()));
                        }
                    }
                }
            }

            // Resolved here because the parameter goes straight to the particle loader, while this
            // class's load only resolves the file name.
            String atlasFile = "world/particles/" + CombatEffect.getAtlasName(effect);
            if (loadMode != LoadMode.NO_LOAD) {
                ParticleEffectParameter params = new ParticleEffectParameter();
                params.atlasFile = resolver.resolvePath(atlasFile);
                load(pbFile.path(), ParticleEffect.class, params);
            }
            // LOAD_ONLY returns null after queueing. NO_LOAD queues nothing and needs the .pb
            // already loaded, or get throws.
            if (loadMode == LoadMode.LOAD_ONLY) {
                result = null;
            } else {
                if (loadMode == LoadMode.FULL) {
                    finishLoading();
                }
                Class<ParticleEffectPool> poolType = ParticleEffectPool.class;
                ParticleEffect effectTemplate = get(pbFile.path(), ParticleEffect.class);
                // The pool starts with capacity for 32 instances and keeps at most 64 freed ones;
                // it is then registered so isLoaded(name) holds from now on.
                result = new ParticleEffectPool(effectTemplate, 32, 64);
                addAsset(name, poolType, result);
            }
        } else {
            result = get(name, ParticleEffectPool.class);
        }
        return result;
    }

    /**
     * Gets a particle effect, instantiating a pool and effects as needed
     */
    public PooledEffect obtainParticleEffect(CombatEffect effect) {
        // Uses FULL mode, so the first call for an effect blocks until its .pb and atlas are
        // loaded.
        return getParticlePool(effect).obtain();
    }

    public synchronized <T> T getOrPlaceholder(String fileName, Class<T> type) {
        // For a world-additional atlas while that content is absent, this reads
        // "world/misc/Placeholder.atlas" instead, which must itself be loaded or get throws.
        return get(hasWorldAdditional || !ResourceResolver.isWorldAdditionalFile(fileName) ? fileName : placeholderPath(type), type);
    }

    /**
     * Loads an atlas and grabs a reference to the given sprite region
     */
    public ManagedAtlasSprite loadAtlasSprite(String atlasPath, String spriteName, RotationMode effectType, LoadMode loadMode) {

        // Goes through loadAsset, so the world-additional check applies; with NO_LOAD the atlas
        // must already be loaded.
        if (loadMode != LoadMode.NO_LOAD) {
            loadAsset(atlasPath, TextureAtlas.class);
            if (loadMode == LoadMode.FULL) {
                finishLoading();
            }
        }

        ManagedAtlasSprite result;
        if (loadMode == LoadMode.LOAD_ONLY) {
            result = null;
        } else {
            // May return the placeholder atlas, in which case the named region has to exist there
            // too or the exception below is thrown.
            TextureAtlas atlas = getOrPlaceholder(atlasPath, TextureAtlas.class);

            AtlasRegion region = atlas.findRegion(spriteName);
            if (region == null) {
                throw new GdxRuntimeException("Failed to find region " + spriteName + " in atlas " + atlasPath);
            } else {
                result = new ManagedAtlasSprite(region);
                result.setRenderMode(effectType);
                result.setAtlas(atlas);
            }
        }

        return result;
    }

    /**
     * Loads an atlas and grabs a reference to the given animation
     */
    public AnimatedSprite loadAnimatedSprite(String atlasPath, String spriteNameBase,
            RotationMode effectType, float frameDuration, PlayMode playMode, LoadMode loadMode) {

        // Same loading rules as loadAtlasSprite.
        if (loadMode != LoadMode.NO_LOAD) {
            loadAsset(atlasPath, TextureAtlas.class);
            if (loadMode == LoadMode.FULL) {
                finishLoading();
            }
        }

        AnimatedSprite result;
        if (loadMode == LoadMode.LOAD_ONLY) {
            result = null;
        } else {
            TextureAtlas atlas = getOrPlaceholder(atlasPath, TextureAtlas.class);

            // findRegions gathers every region sharing the base name in index order, and each
            // becomes one frame lasting frameDuration seconds.
            Array<AtlasRegion> regions = atlas.findRegions(spriteNameBase);
            Animation animation = new Animation(frameDuration, regions);
            animation.setPlayMode(playMode);

            result = new AnimatedSprite(animation);
            result.setRenderMode(effectType);
            result.setAtlas(atlas);
        }
        return result;
    }

    /**
     * Queues all assets of the group for loading; returns whether they are ready for use
     */
    public boolean loadAssetGroup(SourceGroup pair, LoadMode loadMode) {

        // The EMPTY group is never queued or cached. Only groups with at least one skeleton entry
        // enter the cache, so atlas-only groups stay loaded until unloaded explicitly.
        if (loadMode != LoadMode.NO_LOAD && pair != DisplayDataRegistry.EMPTY) {
            loadGroupAssets(pair);
            boolean shouldCache = false;
            for (NameSource source : pair.sources) {
                if (source instanceof PairedDataEntry) {
                    shouldCache = true;
                }
            }
            if (shouldCache) {
                addToCache(pair);
            }
        }

        boolean loadResult;
        // Returns false only for LOAD_ONLY. FULL returns true after blocking, and NO_LOAD returns
        // true without waiting, so the caller must know the assets are already loaded.
        if (loadMode == LoadMode.LOAD_ONLY) {
            loadResult = false;
        } else {
            if (loadMode == LoadMode.FULL) {
                finishLoading();
            }
            loadResult = true;
        }
        return loadResult;
    }

    private void addToCache(SourceGroup pair) {
        PerfStats.begin("RPGAssetManager addToCache");
        // Identity comparison: an equal but distinct group instance counts as new.
        int idx = assetCache.indexOf(pair, true);
        if (idx != -1) {
            assetCache.removeIndex(idx);
            // Moving a reused group to the end keeps the front of the array as the least recently
            // used, which is where cleanCache evicts from.
            assetCache.add(pair); // Move to end
        } else {
            if (assetCache.size < cacheCapacity) {
                assetCache.add(pair); // Add to end
            } else {
                assetCache.add(pair); // Over capacity, cleanCache evicts the oldest later
            }
            loadGroupAssets(pair);
        }
        PerfStats.end("RPGAssetManager addToCache");
    }

    public void cleanCache() {
        PerfStats.begin("RPGAssetManager cleanCache");
        // For example, with 18 groups and capacity 15, indices 0 to 2 are examined. A size at or
        // under capacity gives zero or less, and nothing is evicted.
        int numToEvict = assetCache.size - cacheCapacity;
        for (int i = 0; i < numToEvict; i++) {
            SourceGroup potentialPair = assetCache.get(i);
            boolean safeToUnload = true;
            for (NameSource source : potentialPair.sources) {
                if (source instanceof PairedDataEntry) {
                    // A group whose skeleton is still loading is skipped this round and stays
                    // cached, so the cache can remain over capacity until a later call.
                    if (isLoading(((PairedDataEntry)source).secondaryName)) {
                        safeToUnload = false;
                    }
                }
            }
            if (safeToUnload) {
                pendingEvictions.add(potentialPair);
            }
        }

        for (SourceGroup pair : pendingEvictions) {
            unloadAssetGroup(pair);
            assetCache.removeValue(pair, true);
        }

        pendingEvictions.clear();
        PerfStats.end("RPGAssetManager cleanCache");
    }

    /**
     * Unloads each source by the same name loadGroupAssets queued it under. Names that are not
     * loaded are only logged by unload.
     */
    public void unloadAssetGroup(SourceGroup pair) {
        for (int i = 0; i < pair.sources.size; i++) {
            NameSource source = pair.sources.get(i);
            if (source instanceof PairedDataEntry) {
                unload(((PairedDataEntry)source).secondaryName);
            } else if (source instanceof NamedPairEntry) {
                unload(((NamedPairEntry)source).name);
            } else if (source instanceof AnimationSpec) {
                unload(((AnimationSpec)source).animationName);
            }
        }
    }

    /**
     * Skeleton entries load their secondary name as SkeletonData, with the primary name and scale
     * passed in the parameter; named and animation entries load atlases. Everything goes through
     * loadAsset, so missing world-additional content triggers the restart path.
     */
    private void loadGroupAssets(SourceGroup pair) {
        for (int i = 0; i < pair.sources.size; i++) {
            NameSource source = pair.sources.get(i);
            if (source instanceof PairedDataEntry) {
                PairedDataEntry entry = (PairedDataEntry)source;
                loadAsset(entry.secondaryName, SkeletonData.class, new SkeletonParameter(entry.primaryName, entry.scale));
            } else if (source instanceof NamedPairEntry) {
                loadAsset(((NamedPairEntry)source).name, TextureAtlas.class);
            } else if (source instanceof AnimationSpec) {
                loadAsset(((AnimationSpec)source).animationName, TextureAtlas.class);
            }
        }
    }

    public void setHasWorldAdditional(boolean hasWorldAdditional) {
        this.hasWorldAdditional = hasWorldAdditional;
        System.out.println("hasWorldAdditional=" + hasWorldAdditional);
    }

    /**
     * For each effect, runs one pooled instance forward in fixed 1/60 s steps until every emitter
     * reports full completion. It prints the highest total of active particles in any step and the
     * step count; for example, 90 steps is 1.5 s. Emitters with zero duration count as complete at
     * once, and each instance is freed back to its pool afterwards.
     */
    public void logParticleStats() {
        for (CombatEffect effect : CombatEffect.all()) {
            PooledEffect pe = obtainParticleEffect(effect);
            pe.reset();
            float deltaSeconds = 1f / 60f; // Assume 60 fps
            int numSteps = 0;
            int activeCount;
            boolean completed;
            Set<ParticleEmitter> completedEmitters = new HashSet<ParticleEmitter>();
            int maxActive = 0;
            do {
                completed = true;
                activeCount = 0;
                for (ParticleEmitter emitter : pe.getEmitters()) {
                    // Completed emitters are no longer updated, so their leftover particles drop
                    // out of later active counts.
                    if (!completedEmitters.contains(emitter)) {
                        emitter.update(deltaSeconds);
                        activeCount += emitter.getActiveCount();
                        float percentCompletion = emitter.getPercentComplete();
                        if (emitter.duration == 0) {
                            percentCompletion = 1f;
                        }
                        if (percentCompletion == 1f) {
                            completedEmitters.add(emitter);
                        } else {
                            completed = false;
                        }
                    }
                }
                numSteps++;
                maxActive = Math.max(maxActive, activeCount);
            } while (!completed);
            System.out.println(effect + " - maxActive:" + maxActive + ", numSteps" + numSteps);
            pe.free();
        }
    }
}
