package com.prirevik.dragonslayer.game.entity;

import com.prirevik.common.EnumSeedStore;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.ArenaMode;
import com.prirevik.dragonslayer.arena.AudioTrack;
import com.prirevik.dragonslayer.arena.BattleMode;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.ClaimState;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.DropGroup;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.MerchantType;
import com.prirevik.dragonslayer.arena.PlayerTimestampType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.TimerType;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.data.Tier;

import java.util.Map;

/**
 * Player data store. It holds counts of items and currencies, timers and timestamps, units of
 * inventory type H, flags, named counts and limits, merchant data and season and rank values. The
 * setters change stored state. save(), reset() and clear() act on the whole store. addUnit can
 * throw ClientErrorException, so callers must handle it. The String... parameters pass extra data
 * with each add. getProfiles() goes over the stored inventories of type H, and removeUnit takes
 * one of those instances.
 */
public interface DataStore<H extends Inventory<?>> {
    public int getItemCount(ItemType item);
    public int getUnitCount(CurrencyType unit);
    public long getTimer(TimerType timer);
    public long getPlayerTimestamp(PlayerTimestampType timestamp);
    public Progression getProgression(CampaignDifficulty difficulty, int level, int item);
    public H getUnit(UnitType unit);
    public H addUnit(UnitType unit, Rarity rarity, int count, int levelScale, String... data) throws ClientErrorException;
    public Counter getCounter(TutorialType tutorialType);
    public Iterable<? extends Equippable> getMerchantItems(MerchantType merchant);
    public String getName();
    public void setLevel(int value);
    public void setCounter(int key, int value);
    public void setTimestamp(int key, long value);
    public void setClaimState(int key, ClaimState value);
    public void setLastSeen(long value);
    public void setTimer(TimerType timer, long value);
    public void setBattleMode(BattleMode mode, Tier tier);
    public void setItemCount(ItemType item, int value);
    public void addItem(ItemType item1, int item2, boolean item3, String... item4);
    public void addItem(ItemType item, int count, String... data1);
    public void addCurrency(CurrencyType currency, int count, String... data);
    public void setCurrency(CurrencyType currency, long value);
    public void setPlayerTimestamp(PlayerTimestampType key, long value);
    public void setFlag(ProfileFlag flag, int value);
    public void setFlag(ProfileFlag flag, boolean value);
    public void removeUnit(H unit);
    public void setName(String name);
    public void setCount(String key, int value);
    public boolean isUnlocked(ArenaMode arena, int arenaLevel);
    public boolean hasFlag(ProfileFlag flag);
    public int getItemLimit(ItemType item);
    public int getFlag(ProfileFlag flag);
    public int getCount(String key);
    public long getTimestamp();
    public long getMerchantRefresh(MerchantType merchantType);
    public long getCurrency(CurrencyType currency);
    public void setSeason(int season);
    public void setCountLimit(String limit, int value);
    public Iterable<H> getProfiles();
    public void setMaxLevel(int value);
    public void setRegion(String region);
    public void setNamedCount(String key, int value);
    public int getSeason();
    public int getCounterValue(int level);
    public int getCountLimit(String limit1);
    public void addNamedCount(String key, int value);
    public int getLevel();
    public long getTimerValue(int timer);
    public void removeNamedItem(String item);
    public int getNamedItemCount(String item);
    public Iterable<String> getLabels();
    public void setMaxSlots(int value);
    public Iterable<String> getSkins();
    public void setMaxSkins(int value);
    public EnumSeedStore<AudioTrack> getRewards();
    public void setStage(int value);
    public ClaimState getClaimState(int guild);
    public Map<ChestTier, DropGroup> getCurrencies();
    public Map<String, DropGroup> getNamedItems();
    public Iterable<? extends PlayerProfile3> getCharacters();
    public int getStageCount();
    public void save();
    public long getLastLogin();
    public long getCreatedAt();
    public ArenaMode getArenaMode();
    public int getRank();
    public void reset();
    public int getVersion();
    public void clear();
    public long getServerTime();
}
