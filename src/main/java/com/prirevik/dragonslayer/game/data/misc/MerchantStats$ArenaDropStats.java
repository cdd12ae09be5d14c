/*
 * Token merchant drop table loaded from the arena merchant drops file.
 */
package com.prirevik.dragonslayer.game.data.misc;

class MerchantStats$ArenaDropStats extends MerchantStats$TokenMerchantDropStats {
   protected MerchantStats$ArenaDropStats() {
      super("arenaMerchantDrops.tab");
   }
}
