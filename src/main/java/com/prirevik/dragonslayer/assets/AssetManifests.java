/*
 * Works out which asset files lie outside the campaign content, so they can be treated as an extra
 * download. Each collector first gathers the names used by campaign content, taken from NORMAL
 * levels at indices 0 and 1 and from the campaign unit set. It then scans every level kind, unit
 * type or combat effect and keeps only the names missing from that set, mostly turned into
 * extension wildcards. loadWorldIfNeeded uses the same campaign unit set to decide whether to show
 * a download dialog for the WORLD_ADDITIONAL group.
 */
package com.prirevik.dragonslayer.assets;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.ResourceGroup;
import com.prirevik.dragonslayer.download.AssetUpdater;
import com.prirevik.dragonslayer.effect.CombatEffect;
import com.prirevik.dragonslayer.game.data.campaign.CampaignStats;
import com.prirevik.dragonslayer.game.data.vfx.DisplayDataRegistry;
import com.prirevik.dragonslayer.game.data.vfx.NameSource;
import com.prirevik.dragonslayer.game.data.vfx.SourceGroup;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.ui.dialog2.DownloadDialog;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class AssetManifests {
    public static AssetManifest collectCampaignAssets() {
        // Names used by the environment displays of campaign levels. These are excluded from the
        // result below.
        Set hashSet = new HashSet();
        for (int i = 0; i < 2; i++) {
            for (int i2 = 0; i2 < CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, i); i2++) {
                SourceGroup createDisplay = DisplayDataRegistry.getEnvironmentDisplay(CampaignStats.getLevelKind(i, i2));
                if (createDisplay != DisplayDataRegistry.EMPTY) {
                    Iterator it = createDisplay.sources.iterator();
                    while (it.hasNext()) {
                        for (Object name : ((NameSource) it.next()).getNames()) {
                            hashSet.add((String) name);
                        }
                    }
                }
            }
        }
        AssetManifest assetManifest = new AssetManifest();
        assetManifest.paths = new HashSet();
        // Scans every level kind, campaign ones included. Their names are already in hashSet, so
        // they add nothing.
        for (CampaignLevelKind levelKind : CampaignLevelKind.values()) {
            SourceGroup environmentDisplay = DisplayDataRegistry.getEnvironmentDisplay(levelKind);
            if (environmentDisplay != DisplayDataRegistry.EMPTY) {
                Iterator it2 = environmentDisplay.sources.iterator();
                while (it2.hasNext()) {
                    for (String str : ((NameSource) it2.next()).getNames()) {
                        if (!hashSet.contains(str)) {
                            assetManifest.paths.add(toWildcard(str));
                            // lastPath holds the raw name, with no wildcard, of the last path
                            // added in iteration order.
                            assetManifest.lastPath = str;
                        }
                    }
                }
            }
        }
        // These two challenge atlases are always included, whether or not campaign levels use
        // them.
        assetManifest.paths.add(toWildcard("world/env/Challenges_PhysImmune.atlas"));
        assetManifest.paths.add(toWildcard("world/env/Challenges_MagImmune.atlas"));
        return assetManifest;
    }

    /**
     * Four fixed unit types plus the enemy types of every NORMAL level at indices 0 and 1. The
     * EnumSet collapses duplicates. A new set is built on every call, and each collector and
     * loadWorldIfNeeded calls this method again.
     */
    public static Set<UnitType> collectCampaignUnitTypes() {
        Set noneOf = EnumSet.noneOf(UnitType.class);
        noneOf.add(UnitType.DRAGON_LADY);
        noneOf.add(UnitType.UNSTABLE_UNDERSTUDY);
        noneOf.add(UnitType.CENTAUR_OF_ATTENTION);
        noneOf.add(UnitType.SNAP_DRAGON);
        for (int i = 0; i < 2; i++) {
            for (int i2 = 0; i2 < CampaignStats.getLevelCount(CampaignDifficulty.NORMAL, i); i2++) {
                noneOf.addAll(CampaignStats.getEnemyTypes(CampaignDifficulty.NORMAL, i, i2));
            }
        }
        return noneOf;
    }

    public static AssetManifest collectNonCampaignAssets() {
        String name;
        // File names used by the displays of campaign units. Names shared with non-campaign units
        // are left out of the result.
        Set hashSet = new HashSet();
        Set collectCampaignUnitTypes = collectCampaignUnitTypes();
        Iterator it = collectCampaignUnitTypes.iterator();
        while (it.hasNext()) {
            SourceGroup unitDisplay = DisplayDataRegistry.getUnitDisplay((UnitType) it.next());
            if (unitDisplay != DisplayDataRegistry.EMPTY) {
                Iterator it2 = unitDisplay.sources.iterator();
                while (it2.hasNext()) {
                    for (Object sourceName : ((NameSource) it2.next()).getNames()) {
                        hashSet.add((String) sourceName);
                    }
                }
            }
        }
        AssetManifest assetManifest = new AssetManifest();
        assetManifest.paths = new HashSet();
        // Only unit types outside the campaign set add paths.
        for (UnitType unitType : UnitType.values()) {
            if (!collectCampaignUnitTypes.contains(unitType)) {
                SourceGroup unitDisplay2 = DisplayDataRegistry.getUnitDisplay(unitType);
                if (unitDisplay2 != DisplayDataRegistry.EMPTY) {
                    Iterator it3 = unitDisplay2.sources.iterator();
                    while (it3.hasNext()) {
                        for (String str : ((NameSource) it3.next()).getNames()) {
                            if (!hashSet.contains(str)) {
                                name = toWildcard(str);
                                // Wildcards ending in "hero.*" are dropped, e.g. "abc_hero.png"
                                // becomes "abc_hero.*" and is skipped.
                                if (!name.endsWith("hero.*")) {
                                    assetManifest.paths.add(name);
                                    assetManifest.lastPath = str;
                                }
                            }
                        }
                    }
                }
            }
        }
        return assetManifest;
    }

    /**
     * Adds two kinds of entries for non-campaign units. One is an atlas wildcard under
     * world/particles/ when no campaign effect uses that atlas. The other is "<effect name>.pb"
     * when no campaign unit has that effect. An effect unique to non-campaign units whose atlas
     * campaign effects also use gets only the .pb path.
     */
    public static AssetManifest collectParticleAssets() {
        Set noneOf = EnumSet.noneOf(CombatEffect.class);
        Set hashSet = new HashSet();
        Set<UnitType> collectCampaignUnitTypes = collectCampaignUnitTypes();
        for (UnitType campaignUnitType : collectCampaignUnitTypes) {
            Set<CombatEffect> effectsFor = CombatEffect.getEffectsFor(campaignUnitType);
            noneOf.addAll(effectsFor);
            for (CombatEffect combatEffect : effectsFor) {
                hashSet.add(CombatEffect.getAtlasName(combatEffect));
            }
        }
        AssetManifest assetManifest = new AssetManifest();
        assetManifest.paths = new HashSet();
        for (UnitType unitType : UnitType.values()) {
            if (!collectCampaignUnitTypes.contains(unitType)) {
                for (CombatEffect combatEffect2 : CombatEffect.getEffectsFor(unitType)) {
                    if (!hashSet.contains(CombatEffect.getAtlasName(combatEffect2))) {
                        String path = "world/particles/" + CombatEffect.getAtlasName(combatEffect2);
                        assetManifest.paths.add(toWildcard(path));
                        assetManifest.lastPath = path;
                    }
                    if (!noneOf.contains(combatEffect2)) {
                        String path = "world/particles/" + combatEffect2.name() + ".pb";
                        assetManifest.paths.add(path);
                        assetManifest.lastPath = path;
                    }
                }
            }
        }
        return assetManifest;
    }

    /**
     * Replaces the text after the last '.' with '*', e.g. "a/b.c.atlas" becomes "a/b.c.*". A name
     * with no dot just gets ".*" appended. A dot in a directory name also counts, so "dir.v/file"
     * becomes "dir.*".
     */
    private static String toWildcard(String str) {
        int lastIndexOf = str.lastIndexOf(46);
        if (lastIndexOf != -1) {
            str = str.substring(0, lastIndexOf);
        }
        return str + ".*";
    }

    /**
     * Returns true only when a DownloadDialog was shown. Units in the campaign set never trigger
     * it. A null or DEFAULT unit type is checked like any non-campaign unit. If the missing-asset
     * check throws, the error is reported and the dialog is shown anyway.
     */
    public static boolean loadWorldIfNeeded(String str, UnitType unitType, Runnable runnable) {
        boolean shown = false;
        if (unitType == null || unitType == UnitType.DEFAULT || !collectCampaignUnitTypes().contains(unitType)) {
            try {
                if (!AssetUpdater.isAssetMissing(ResourceGroup.WORLD_ADDITIONAL)) {
                    return shown;
                }
            } catch (Exception e) {
                AppHolder.app.getServerListener().reportError(e);
            }
            new DownloadDialog(str, runnable).show();
            shown = true;
        }
        return shown;
    }
}
