/*
 * Result of an asset scan: a set of path patterns and the last raw path added.
 */
package com.prirevik.dragonslayer.assets;

import java.util.Set;

public class AssetManifest {
    public Set<String> paths;
    public String lastPath;
}
