/*
 * Turns wave and tier row labels into flat array indices, and holds one matchmaking table.
 */
package com.prirevik.dragonslayer.game.data.crypt;

public class CryptRaidStats {

    private static final CryptRaidStats$MatchmakingStats matchmaking = new CryptRaidStats$MatchmakingStats();
    
    // three tiers per wave
    protected static int toIndex(int wave, int tier) {
        // For example, wave 2 and tier 1 give 3*1+1 = 4.
        return (3 * (wave - 1)) + tier;
    }
    
    // row names have the form "<wave>_<tier>"
    protected static int parseIndex(String index) {
        // A label without "_" throws at split[1], and a label with non-numeric parts throws from
        // Integer.parseInt.
        String[] split = index.split("_");
        return toIndex(Integer.parseInt(split[0]), Integer.parseInt(split[1]));
    }
}
