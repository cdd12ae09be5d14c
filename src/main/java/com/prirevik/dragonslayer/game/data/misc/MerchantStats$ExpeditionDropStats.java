/*
 * Token merchant drop table loaded from the expedition merchant drops file.
 */
package com.prirevik.dragonslayer.game.data.misc;

class MerchantStats$ExpeditionDropStats extends MerchantStats$TokenMerchantDropStats {
   protected MerchantStats$ExpeditionDropStats() {
      super("expeditionMerchantDrops.tab");
   }
}
