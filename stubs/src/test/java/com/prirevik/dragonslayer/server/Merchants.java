// Stand-in for the game server's merchants: the stock each merchant offers, rolled from the drop tables.
package com.prirevik.dragonslayer.server;

import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantData;
import com.prirevik.dragonslayer.arena.MerchantItemData;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.MerchantUpdate;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.enummap.GameTime;
import com.prirevik.dragonslayer.game.DataConverters;
import com.prirevik.dragonslayer.game.data.item.ItemCategory;
import com.prirevik.dragonslayer.game.data.item.ItemStat;
import com.prirevik.dragonslayer.game.data.item.ItemStats;
import com.prirevik.dragonslayer.game.data.misc.MerchantStats;
import com.prirevik.dragonslayer.game.entity.Equippable;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * A merchant's stock: as many offers as merchantstats.tab gives it, each drawn by weight from its
 * drop table (*MerchantDrops.tab: a row names an item, or a rarity of gear), priced from
 * itemstats.tab in the merchant's currency. These tables ship with the client's data but only a
 * server reads them.
 */
final class Merchants {
    static final String TABLES = "/com/prirevik/dragonslayer/game/data/misc/";

    private Merchants() {
    }

    static String dropTable(MerchantType type) {
        switch (type) {
        case FIGHT_PIT:
            return "arenaMerchantDrops.tab";
        case EXPEDITIONS:
            return "expeditionMerchantDrops.tab";
        case GUILD:
            return "guildMerchantDrops.tab";
        default:
            return "normalMerchantDrops.tab";
        }
    }

    static CurrencyType currency(MerchantType type) {
        switch (type) {
        case FIGHT_PIT:
            return CurrencyType.FIGHT_TOKENS;
        case EXPEDITIONS:
            return CurrencyType.EXPEDITION_TOKENS;
        case GUILD:
            return CurrencyType.GUILD_TOKENS;
        default:
            return CurrencyType.GOLD;
        }
    }

    /** Rows of a tab-separated table of the misc tables, header first. */
    static List<String[]> table(String name) {
        return table(TABLES, name);
    }

    /** Rows of a tab-separated table in the given class path folder, header first. */
    static List<String[]> table(String folder, String name) {
        List<String[]> rows = new ArrayList<String[]>();
        try (InputStream in = Merchants.class.getResourceAsStream(folder + name)) {
            if (in == null) throw new IOException("no table " + name);
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null;) {
                if (!line.trim().isEmpty()) rows.add(line.split("\t", -1));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    static int inventorySize(MerchantType type) {
        for (String[] row : table("merchantstats.tab")) {
            if (row[0].equals(type.name())) return Integer.parseInt(row[1].trim());
        }
        return 6;
    }

    /** New stock for the merchant, kept in the player's state and sent to the client. */
    static MerchantUpdate restock(PlayerAccount account, MerchantType type) {
        List<String[]> drops = table(dropTable(type));
        drops.remove(0);
        int totalWeight = 0;
        for (String[] row : drops) totalWeight += weight(row);
        GameRandom random = new GameRandom(account.newSeed());
        MerchantData data = new MerchantData();
        data.timestamp = GameTime.nextScheduledTimeFor(MerchantStats.getRefreshTimes(type), account.profile);
        int size = inventorySize(type);
        for (int tries = 0; data.items.size() < size && totalWeight > 0 && tries < size * 20; tries++) {
            int pick = random.nextInt(totalWeight);
            String[] row = null;
            for (String[] r : drops) {
                pick -= weight(r);
                if (pick < 0) {
                    row = r;
                    break;
                }
            }
            ItemType item = com.prirevik.common.util.EnumLookup.lookup(ItemType.class, row[0]);
            int quantity = row.length > 2 && !row[2].trim().isEmpty() ? Integer.parseInt(row[2].trim()) : 1;
            if (item == null) {
                Rarity rarity = com.prirevik.common.util.EnumLookup.lookup(Rarity.class, row[0]);
                if (rarity == null) continue;
                try {
                    item = ItemStats.pickRandomItem(rarity, random, account.contentUpdate(), ItemCategory.GEAR);
                } catch (IllegalArgumentException noGearOfThatRarity) {
                    continue;
                }
                quantity = 1;
            }
            if (item == null) continue;
            MerchantItemData offer = new MerchantItemData();
            offer.item = item;
            offer.quantity = quantity;
            offer.currency = currency(type);
            offer.cost = quantity * (int) ItemStats.getValue(item, offer.currency == CurrencyType.GOLD ? ItemStat.GOLD_PRICE : ItemStat.FIGHT_PIT_TOKEN_PRICE);
            offer.purchased = false;
            data.items.add(offer);
        }
        PlayerProfile p = account.profile;
        p.getData().detailsByKind.put(type, data);
        p.setQueue(type, DataConverters.toRuntimeBuffs(data.items));
        p.setQueueTime(type, data.timestamp);
        MerchantUpdate update = new MerchantUpdate();
        update.type = type;
        update.data = data;
        return update;
    }

    private static int weight(String[] row) {
        return row.length > 1 && !row[1].trim().isEmpty() ? Integer.parseInt(row[1].trim()) : 0;
    }

    /** Marks in the saved stock what the rules sold from the merchant's offers. */
    static void save(PlayerAccount account, MerchantType type) {
        MerchantData data = account.profile.getData().detailsByKind.get(type);
        if (data == null) return;
        int i = 0;
        for (Equippable offer : account.profile.getQueue(type)) {
            if (i < data.items.size()) data.items.get(i).purchased = offer.isEquipped();
            i++;
        }
    }
}
