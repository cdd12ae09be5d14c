/*
 * Optionally named, ordered list of NameSource entries; addSource appends and returns the group,
 * so calls can be chained. The no-argument constructor leaves name null.
 */
package com.prirevik.dragonslayer.game.data.vfx;

import com.badlogic.gdx.utils.Array;

public class SourceGroup {
    public Array<NameSource> sources;
    public final String name;

    public SourceGroup() {
        this((String) null);
    }

    public SourceGroup(String name) {
        this.sources = new Array<>();
        this.name = name;
    }

    protected SourceGroup addSource(NameSource source) {
        this.sources.add(source);
        return this;
    }
}
