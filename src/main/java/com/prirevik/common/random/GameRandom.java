package com.prirevik.common.random;

import java.util.List;
import java.util.Random;

/**
 * Random with a helper for picking a random list element.
 */
public class GameRandom extends Random {

    /**
     * A shared instance that takes its seed from the default constructor.
     */
    private static final GameRandom defaultInstance = new GameRandom();

    public GameRandom() {
        super();
    }
    
    public GameRandom(long seed) {
        super(seed);
    }

    /**
     * An empty list makes nextInt(0) throw IllegalArgumentException.
     */
    public <T> T pickRandom(List<T> list) {
        return list.get(nextInt(list.size()));
    }
}
