/*
 * Token merchant drop table loaded from the guild merchant drops file.
 */
package com.prirevik.dragonslayer.game.data.misc;

class MerchantStats$GuildDropStats extends MerchantStats$TokenMerchantDropStats {
   protected MerchantStats$GuildDropStats() {
      super("guildMerchantDrops.tab");
   }
}
