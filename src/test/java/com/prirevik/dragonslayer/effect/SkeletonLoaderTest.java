/*
 * Boots the launcher and a surface, then builds its own AssetManager whose resolver prefixes every
 * path with ETC/HDPI/ and registers SkeletonLoader for SkeletonData. It queues one placeholder
 * skeleton plus every paired entry found in the registry's private displays map, and loads them
 * all in one blocking finishLoading. It then checks that each skeleton reports the expected
 * version string and has an idle animation and a trigger_effect event.
 */
package com.prirevik.dragonslayer.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.assets.loaders.resolvers.PrefixFileHandleResolver;
import com.esotericsoftware.spine.SkeletonData;
import com.prirevik.dragonslayer.android.AndroidLauncher;
import com.prirevik.dragonslayer.device.Phone;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.vfx.NameSource;
import com.prirevik.dragonslayer.game.data.vfx.PairedDataEntry;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Every skeleton the display registry names reads through SkeletonLoader (SkeletonBinary) with its
 * atlas, from the files the APK ships.
 */
@RunWith(RobolectricTestRunner.class)
public class SkeletonLoaderTest {

    @Test
    public void everySkeletonLoadsWithItsAtlas() throws Exception {
        Robolectric.buildActivity(AndroidLauncher.class).setup();
        Phone.showSurface(320, 240);

        // Paths passed to load stay relative. The prefix resolver places them under ETC/HDPI/
        // before the internal resolver opens them, so world/misc/placeholder.skel reads
        // ETC/HDPI/world/misc/placeholder.skel.
        AssetManager manager = new AssetManager(new PrefixFileHandleResolver(new InternalFileHandleResolver(), "ETC/HDPI/"));
        // The loader shares the manager's resolver, so the paths it resolves get the same prefix.
        manager.setLoader(SkeletonData.class, new SkeletonLoader(manager.getFileHandleResolver()));
        List<String> skeletons = new ArrayList<String>();
        // The placeholder is queued by hand with its atlas and a scale of 1, since it is not taken
        // from the registry.
        manager.load("world/misc/placeholder.skel", SkeletonData.class, new SkeletonParameter("world/misc/Placeholder.atlas", 1));
        skeletons.add("world/misc/placeholder.skel");
        // displays is a static field, read by reflection with a null receiver after access is
        // opened.
        Field displays = DisplayDataRegistry.class.getDeclaredField("displays");
        displays.setAccessible(true);
        for (SourceGroup group : ((Map<String, SourceGroup>) displays.get(null)).values()) {
            for (NameSource source : group.sources) {
                // Only paired entries are loaded. secondaryName is the skeleton path, and
                // primaryName and scale go into its SkeletonParameter.
                if (source instanceof PairedDataEntry) {
                    PairedDataEntry entry = (PairedDataEntry) source;
                    manager.load(entry.secondaryName, SkeletonData.class, new SkeletonParameter(entry.primaryName, entry.scale));
                    skeletons.add(entry.secondaryName);
                }
            }
        }
        // Blocks until every queued asset is loaded, so a skeleton or atlas that fails to load
        // ends the test here rather than in the checks below.
        manager.finishLoading();

        // Guards against the reflection yielding a near-empty map, which would let the checks
        // below pass with little tested.
        assertTrue(skeletons.size() > 40);
        for (String skeleton : skeletons) {
            SkeletonData data = manager.get(skeleton, SkeletonData.class);
            // The skeleton path is the assertion message, so a failure names the file.
            assertEquals(skeleton, "3.6.53", data.getVersion());
            assertNotNull(skeleton, data.findAnimation("idle"));
            assertNotNull(skeleton, data.findEvent("trigger_effect"));
        }
    }
}
