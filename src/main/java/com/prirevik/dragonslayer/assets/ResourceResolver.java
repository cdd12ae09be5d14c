/*
 * Maps asset names to libGDX file handles. Paths that match regex patterns built from asset
 * manifests, two UI atlases and the non-preloaded sound events go to external or absolute storage,
 * and all others go to internal storage. The static initializer builds one matcher per
 * ResourceGroup plus a combined externalMatcher, and records a sample path per group. resolve
 * strips the asset prefix with toRelativePath, builds the final location with resolvePath, and
 * picks the file type with isExternal. These three methods and the group checks share the static
 * lock, the matchers and several path caches, and every matcher reset happens under that lock.
 */
package com.prirevik.dragonslayer.assets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.ObjectMap;
import com.prirevik.dragonslayer.ScreenMode;
import com.prirevik.dragonslayer.GameConfig;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.ResourceGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Utility that resolves paths for resources. Paths matching one of the
 * external patterns built in this class are resolved as external (or
 * absolute) files; all other paths are resolved as internal files.
 */
public class ResourceResolver implements FileHandleResolver {
    /**
     * One compiled matcher per group, built once in the static initializer and reused through
     * reset; a Matcher keeps per-match state, which is why every use sits inside
     * synchronized(lock).
     */
    private static final Map<ResourceGroup, Matcher> groupMatchers = new HashMap<ResourceGroup, Matcher>();
    /**
     * One sample path per group, returned by getGroupPath; a later put for the same group replaces
     * the earlier one, so each group keeps the last value written in the static initializer.
     */
    private static final Map<ResourceGroup, String> groupPaths = new HashMap<ResourceGroup, String>();
    /**
     * Class.toString() yields the word class followed by the fully qualified name, which becomes
     * the log tag.
     */
    private static final String LOG_TAG = ResourceResolver.class.toString();
    private static boolean debugLogging = false;

    private static final List<String> primaryExtensions = new ArrayList<String>();
    private static final List<String> secondaryExtensions = new ArrayList<String>();

    private static final Object lock = new Object();

    /**
     * Static caches keyed by the caller's unmodified path: externalCache holds the result of
     * isExternal, and groupCache holds the first group a path was found to match.
     */
    private static final ObjectMap<String, Boolean> externalCache = new ObjectMap<String, Boolean>(1024);
    /**
     * groupCache stores only positive matches, so a path that has matched one group answers false
     * for every other group without running that group's matcher.
     */
    private static final ObjectMap<String, ResourceGroup> groupCache = new ObjectMap<String, ResourceGroup>(1024);

    /**
     * One shared gdx StringBuilder used by toRelativePath and resolvePath; both methods hold lock
     * while using it and the path caches.
     */
    com.badlogic.gdx.utils.StringBuilder builder = new com.badlogic.gdx.utils.StringBuilder();
    /**
     * Per-instance memo tables for toRelativePath and resolvePath, keyed by the input path;
     * nothing here removes entries, so a result reflects the texture format, density and
     * ScreenMode in effect on the first call for that path.
     */
    private final ObjectMap<String, String> strippedPaths = new ObjectMap<String, String>(1024);
    private final ObjectMap<String, String> resolvedPaths = new ObjectMap<String, String>(1024);
    
    /**
     * Holds the corrected path from the most recent isExternal cache miss; cache hits leave it
     * unchanged.
     */
    public String lastPath = "";
    
    /**
     * Matches a relative path against the patterns of all four groups at once; isExternal uses it.
     */
    private static final Matcher externalMatcher;
    private static void addEscapedPattern( Set<String> patterns, String path ) {
        patterns.add(escapeRegex(path));
    }
    /**
     * Prefixes each character from the set \.^$|?*+[]{}() with a backslash so the path matches
     * only itself; for example sound/a.ogg becomes sound/a\.ogg.
     */
    public static String escapeRegex(String path) {
        // Escapes every regex metacharacter in the path
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < path.length(); i += 1) {
            char c = path.charAt(i);
            if ("\\.^$|?*+[]{}()".indexOf(c) != -1) {
                sb.append('\\').append(c);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
    
    /**
     * Joins the patterns with | into one regex and returns a matcher over empty input, ready to be
     * reset per query; because callers use matches(), a path must equal one whole alternative, so
     * {a, b\.c} gives a|b\.c, which accepts only a or b.c.
     */
    private static Matcher buildAlternation(Set<String> patterns) {
        StringBuilder builder = new StringBuilder();
        for (String pattern : patterns) {
            if (builder.length() != 0) {
                builder.append('|');
            }
            builder.append(pattern);
        }
        return Pattern.compile(builder.toString()).matcher("");
    }
    
    static {
        primaryExtensions.add("ogg");
        primaryExtensions.add("atlas");
        primaryExtensions.add("etc1");
        primaryExtensions.add("animdata");

        secondaryExtensions.add("mp3");
        secondaryExtensions.add("atlas");
        secondaryExtensions.add("pvr");
        secondaryExtensions.add("animdata");


        // No pattern is added to this set, so the WORLD_INITIAL_EXTERNAL matcher is compiled from
        // no alternatives.
        Set<String> worldInitialExternal = new HashSet<String>();


        Set<String> worldAdditional = new HashSet<String>();
        
        // Manifest paths are added unescaped, so they act as regex patterns; each manifest with a
        // non-null lastPath overwrites the WORLD_ADDITIONAL sample path, leaving the value from
        // the last such manifest in place.
        AssetManifest campaign = AssetManifests.collectCampaignAssets();
        if( campaign.lastPath != null ) {
            groupPaths.put(ResourceGroup.WORLD_ADDITIONAL, campaign.lastPath);
        }
        for( String campaignPath : campaign.paths ) {
            worldAdditional.add(campaignPath);
        }

        AssetManifest pad = AssetManifests.collectNonCampaignAssets();
        if( pad.lastPath != null ) {
            groupPaths.put(ResourceGroup.WORLD_ADDITIONAL, pad.lastPath);
        }
        for( String padPath : pad.paths ) {
            worldAdditional.add(padPath);
        }
        
        AssetManifest particles = AssetManifests.collectParticleAssets();
        if( particles.lastPath != null ) {
            groupPaths.put(ResourceGroup.WORLD_ADDITIONAL, particles.lastPath);
        }
        for( String particlePath : particles.paths ) {
            worldAdditional.add(particlePath);
        }

        Set<String> uiDynamic = new HashSet<String>();
        // These patterns are raw regex, where .* matches any run of characters, so
        // ui/external_flags.* covers every path beginning with ui/external_flags; the second put
        // leaves ui/external_flags.atlas as the UI_DYNAMIC sample path.
        groupPaths.put(ResourceGroup.UI_DYNAMIC, "ui/external_campaign_maps.atlas");
        uiDynamic.add("ui/external_campaign_maps.*");
        groupPaths.put(ResourceGroup.UI_DYNAMIC, "ui/external_flags.atlas");
        uiDynamic.add("ui/external_flags.*");

        Set<String> soundEvents = new HashSet<String>();
        boolean isFirst = true;
        // Only events constructed with preloaded false become SOUND patterns, escaped so dots in
        // their paths are literal, and the first one in declaration order supplies the SOUND
        // sample path; getAssetPath is read once here, so setAssetPaths must already have run for
        // the patterns to carry its prefix and suffix.
        for( SoundEvent event : SoundEvent.values() ) {
            if ( !event.isPreloaded() ) {
                if (isFirst) {
                    groupPaths.put( ResourceGroup.SOUND, event.getAssetPath() );
                    isFirst = false;
                }
                addEscapedPattern(soundEvents, event.getAssetPath());
            }
        }

        groupMatchers.put(ResourceGroup.WORLD_INITIAL_EXTERNAL, buildAlternation(worldInitialExternal));
        groupMatchers.put(ResourceGroup.WORLD_ADDITIONAL, buildAlternation(worldAdditional));
        groupMatchers.put(ResourceGroup.UI_DYNAMIC, buildAlternation(uiDynamic));
        groupMatchers.put(ResourceGroup.SOUND, buildAlternation(soundEvents));

        // The union of all group patterns feeds externalMatcher, so a path counts as external
        // exactly when it matches the pattern of some group.
        Set<String> allPatterns = new HashSet<String>();
        allPatterns.addAll(worldInitialExternal);
        allPatterns.addAll(worldAdditional);
        allPatterns.addAll(uiDynamic);
        allPatterns.addAll(soundEvents);

        externalMatcher = buildAlternation(allPatterns);
    }
    
    /**
     * Strips a leading RPG/Assets/, then a leading format/density segment built from the running
     * GameContext's texture format and screen density names; with format F and density D,
     * RPG/Assets/F/D/ui/a.atlas becomes ui/a.atlas, and the result is memoized per input path.
     */
    public String toRelativePath(String path) {
        synchronized (lock) {
        String relative = strippedPaths.get(path);
        if( relative == null ) {
            if (path.startsWith("RPG/Assets/")) {
                relative = path.substring("RPG/Assets/".length());
            } else {
                relative = path;
            }

            builder.setLength(0);
            // The application listener of Gdx.app must be a GameContext here, or the cast throws.
            builder.append(((GameContext)Gdx.app.getApplicationListener()).getTextureFormat(false).name()).append('/');
            builder.append(((GameContext)Gdx.app.getApplicationListener()).getScreenDensity(false).name()).append('/');
            String configString = builder.toString();
            if (relative.startsWith(configString)) {
                relative = relative.substring(configString.length());
            }

            strippedPaths.put(path, relative);
        }
        return relative;
        }
    }
    
    /**
     * Builds the location a path is loaded from: strip RPG/Assets/, add the format/density segment
     * for ui and world paths, then, for external paths, prefix a base directory chosen by
     * GameConfig.currentMode and, outside ScreenMode.NONE, a group folder; in COMBAT_RENDER mode a
     * WORLD_ADDITIONAL path world/x.atlas becomes assets/WORLD_ADDITIONAL/F/D/world/x.atlas, while
     * internal paths get only the first two steps.
     */
    public String resolvePath(String path) {
        synchronized (lock) {
        String result = resolvedPaths.get(path);
        if( result == null ) {
            if (debugLogging) {
                Gdx.app.log(LOG_TAG, "starting resolve: " + path);
            }

            String resolved;
            if (path.startsWith("RPG/Assets/")) {
                resolved = path.substring("RPG/Assets/".length());
            } else {
                resolved = path;
            }

            // Add texture scale and format info to paths, if needed
            if ( resolved.startsWith("ui") || resolved.startsWith("world") ) {
                builder.setLength(0);
                builder.append(AppHolder.app.getTextureFormat(false).name()).append('/');
                builder.append(AppHolder.app.getScreenDensity(false).name()).append('/');
                builder.append(resolved);
                // resolved is read out of builder before isExternal runs, because isExternal calls
                // toRelativePath, which can reuse the same builder.
                resolved = builder.toString();
            }

            // isExternal strips the format/density segment again through toRelativePath, so the
            // external patterns are matched against the bare relative path.
            if( isExternal(resolved) ) {
                
                if( debugLogging ) Gdx.app.log(LOG_TAG, "resolved external: RPG/Assets/" + resolved);

                builder.setLength(0);
                if ( GameConfig.currentMode == ScreenMode.NONE ) {
                    builder.append("RPG/Assets/");
                } else {
                    if ( GameConfig.currentMode == ScreenMode.COMBAT_RENDER ) {
                        builder.append("assets/");
                    } else {
                        builder.append("../core/assets/");
                    }
                    // Group tests use the caller's original path, and the first match in this
                    // order wins; a sound path gets no group folder and instead has every
                    // occurrence of sound replaced, so sound/a.ogg becomes
                    // sound_external/ogg/a.ogg.
                    if (isWorldAdditional( path )) {
                        builder.append( ResourceGroup.WORLD_ADDITIONAL.name() ).append( '/' );
                    } else if ( isWorldInitialExternal( path ) ) {
                        builder.append( ResourceGroup.WORLD_INITIAL_EXTERNAL.name() ).append( '/' );
                    } else if ( isUiDynamic( path ) ) {
                        builder.append( ResourceGroup.UI_DYNAMIC.name() ).append( '/' );
                    } else if ( isSound( path ) ) {
                        resolved = resolved.replace( "sound", "sound_external/ogg" );
                    }
                }
                builder.append(resolved);
                resolved = builder.toString();
                resolvedPaths.put(path, resolved);
            } else {
                if( debugLogging ) Gdx.app.log(LOG_TAG, "resolved internal: " + resolved);
                resolvedPaths.put(path, resolved);
            }
            result = resolved;
        }
        return result;
        }
    }
    
    /**
     * Decides the file type from the relative path: external storage in ScreenMode.NONE, absolute
     * paths in the other modes, and internal storage for paths that match no external pattern.
     */
    @Override
    public FileHandle resolve(String fileName) {
        String assetPath = toRelativePath(fileName);
        String newPath = resolvePath(fileName);
        if( isExternal( assetPath ) ) {
            if( GameConfig.currentMode == ScreenMode.NONE ) {
                return Gdx.files.external(newPath);
            } else {
                return Gdx.files.absolute(newPath);
            }
        } else {
            return Gdx.files.internal(newPath);
        }
    }
    
    /**
     * Memoized per raw path; matching uses the relative form with backslashes turned into slashes,
     * so Windows-style separators still match.
     */
    public boolean isExternal(String path) {
        synchronized (lock) {
            Boolean cached = externalCache.get(path);
            if (cached != null) {
                return cached.booleanValue();
            }
            String correctedPath = lastPath = toRelativePath(path).replace('\\', '/');
            boolean result = externalMatcher.reset(correctedPath).matches();
            externalCache.put(path, result);
            return result;
        }
    }
   
    public boolean isWorldAdditional( String path ) {
        return matchesGroupRelative( path, ResourceGroup.WORLD_ADDITIONAL );
    }

    public static boolean isWorldAdditionalFile( String path ) {
        return isInGroup( path, ResourceGroup.WORLD_ADDITIONAL );
    }

    public boolean isSound( String path ) {
        return matchesGroupRelative( path, ResourceGroup.SOUND );
    }

    public static boolean isWorldInitialExternal( String path ) {
        return isInGroup( path, ResourceGroup.WORLD_INITIAL_EXTERNAL );
    }

    public boolean isUiDynamic(String path) {
        return matchesGroupRelative(path, ResourceGroup.UI_DYNAMIC);
    }
    /**
     * Unlike matchesGroupRelative, this matches the path as given, without stripping RPG/Assets/
     * or the format/density segment; both methods share groupCache, so a path cached by either one
     * answers for the other.
     */
    private static boolean isInGroup ( String path, ResourceGroup group ) {
        synchronized (lock) {
            ResourceGroup cachedGroup = groupCache.get(path);
            if ( cachedGroup != null ) {
                return cachedGroup == group;
            }
            String correctedPath = path.replace('\\', '/');
            boolean result = groupMatchers.get( group ).reset( correctedPath ).matches();
            if ( result ) {
                groupCache.put( path, group );
            }
            return result;
        }
    }
    private boolean matchesGroupRelative ( String path, ResourceGroup group ) {
        synchronized (lock) {
            ResourceGroup cachedGroup = groupCache.get(path);
            if ( cachedGroup != null ) {
                return cachedGroup == group;
            }
            String correctedPath = toRelativePath(path);
            correctedPath = correctedPath.replace('\\', '/');
            boolean result = groupMatchers.get( group ).reset( correctedPath ).matches();
            if ( result ) {
                groupCache.put( path, group );
            }
            return result;
        }
    }

    /**
     * Returns the sample path recorded in the static initializer, or null for a group that has
     * none recorded.
     */
    public static String getGroupPath ( ResourceGroup g ) {
        return groupPaths.get( g );
    }
}
