/*
 * Keeps one seeded GameRandom per enum key and remembers the last seed set for it, so restoreSeed
 * can rewind that generator to the start of its sequence. markPending blocks getGenerator for a
 * key until setSeed or restoreSeed clears it, and hasPending reports whether any key is still
 * blocked.
 */
package com.prirevik.common;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import com.prirevik.common.random.GameRandom;

/**
 * Seeded random generators keyed by generic Enum seeds
 */
public class EnumSeedStore<SeedType extends Enum<SeedType>> {
    private Map<SeedType, Long> seeds;
    private Map<SeedType, GameRandom> generators;
    private Set<SeedType> pending;

    public EnumSeedStore() {
        this.seeds = new HashMap<SeedType, Long>();
        this.generators = new HashMap<SeedType, GameRandom>();
        this.pending = new HashSet<SeedType>();
    }

    /**
     * Throws IllegalStateException while the key is pending, and returns null for a key that was
     * never seeded.
     */
    public GameRandom getGenerator(final SeedType seedType) {
        if (this.pending.contains(seedType)) {
            throw new IllegalStateException();
        }
        return this.generators.get(seedType);
    }

    public void setSeed(final SeedType seedType, final long n) {
        final GameRandom gameRandom = this.generators.get(seedType);
        if (gameRandom == null) {
            this.generators.put(seedType, new GameRandom(n));
        }
        else {
            // Reseeds the existing generator in place, so anyone holding that object sees the new
            // sequence.
            gameRandom.setSeed(n);
        }
        this.seeds.put(seedType, n);
        this.pending.remove(seedType);
    }

    public void restoreSeed(final SeedType seedType) {
        final GameRandom gameRandom = this.generators.get(seedType);
        if (gameRandom != null) {
            gameRandom.setSeed(this.seeds.get(seedType));
        }
        this.pending.remove(seedType);
    }

    public void markPending(final SeedType seedType) {
        this.pending.add(seedType);
    }

    public boolean hasPending() {
        return !this.pending.isEmpty();
    }
}
