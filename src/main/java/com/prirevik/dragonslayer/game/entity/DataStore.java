/*
 * Declares the full read and write surface of one player's saved data, generic over the inventory
 * type H that getHero, createHero, addHeroEntry and getProfiles all share. Values are split by key
 * type: enum-keyed counts and timestamps, int-keyed counts, timestamps and claim states, and
 * String-keyed counters, stat values and stat defaults. Several values come as set and get pairs,
 * with increment, decrement or advance methods beside them.
 */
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
 * setters change stored state. createHero can throw ClientErrorException, so callers must handle
 * it. The String... parameters pass extra data with each add. getProfiles() goes over the stored
 * inventories of type H, and addHeroEntry takes one of those instances.
 */
public interface DataStore<H extends Inventory<?>> {
    public int getItemCount(ItemType item);
    public int getUnitCount(CurrencyType unit);
    public long getLongStat(TimerType timer);
    public long getMiscTimestamp(PlayerTimestampType timestamp);
    public Progression getProgression(CampaignDifficulty difficulty, int level, int item);
    public H getHero(UnitType unit);
    /**
     * Unlike getHero, this takes the rarity, count and level scale for a new H, and it is the only
     * method here that declares a checked exception.
     */
    public H createHero(UnitType unit, Rarity rarity, int count, int levelScale, String... data) throws ClientErrorException;
    /**
     * getCounter is overloaded three ways: a TutorialType key returns a Counter object, while the
     * ProfileFlag and String keys return plain ints.
     */
    public Counter getCounter(TutorialType tutorialType);
    /**
     * The wildcard lets implementations return any Equippable subtype, and callers read the
     * entries only as Equippable.
     */
    public Iterable<? extends Equippable> getQueue(MerchantType merchant);
    public String getName();
    public void setTeamLevel(int value);
    /**
     * These three setters take int keys; getCountById, getTimestampById and getClaimState read
     * with the same int key type, and clearClaimStates takes no key at all.
     */
    public void setCountById(int key, int value);
    public void setTimestampById(int key, long value);
    public void setClaimState(int key, ClaimState value);
    public void setLastMonthlySignin(long value);
    public void setLongStat(TimerType timer, long value);
    public void addFlagFor(BattleMode mode, Tier tier);
    public void setItemCount(ItemType item, int value);
    /**
     * The boolean and the varargs Strings travel with each add; callers may omit the varargs,
     * which then arrive as an empty array.
     */
    public void addItem(ItemType item1, int item2, boolean item3, String... item4);
    /**
     * As with addItem, the trailing Strings may be omitted and then arrive as an empty array.
     */
    public void removeItem(ItemType item, int count, String... data1);
    public void setCurrency(CurrencyType currency, int count, String... data);
    public void setCurrencyTimestamp(CurrencyType currency, long value);
    public void setMiscTimestamp(PlayerTimestampType key, long value);
    /**
     * ProfileFlag is written by both setFlag overloads and read back through hasFlag and
     * getCounter(ProfileFlag).
     */
    public void setFlag(ProfileFlag flag, int value);
    public void setFlag(ProfileFlag flag, boolean value);
    public void addHeroEntry(H unit);
    public void setName(String name);
    public void setCounter(String key, int value);
    public boolean hasZoneFlag(ArenaMode arena, int arenaLevel);
    public boolean hasFlag(ProfileFlag flag);
    public int getItemReserve(ItemType item);
    public int getCounter(ProfileFlag flag);
    public int getCounter(String key);
    public long getLastBattle();
    public long getQueueTime(MerchantType merchantType);
    public long getCurrencyTimestamp(CurrencyType currency);
    public void setVipLevel(int season);
    /**
     * Stat defaults are String-keyed and handled by put, set, decrement and get, with
     * getStatDefaultNames returning their String keys.
     */
    public void putStatDefault(String limit, int value);
    public Iterable<H> getProfiles();
    public void setHeroSlots(int value);
    public void decrementStatDefault(String region);
    public void setStatValue(String key, int value);
    public int getVipLevel();
    public int getCountById(int level);
    public int getStatDefault(String limit1);
    public void setStatDefault(String key, int value);
    public int getTeamLevel();
    public long getTimestampById(int timer);
    /**
     * incrementCounter and getTally take the same String item key, while setCounter and
     * getCounter(String) form a second String-keyed pair.
     */
    public void incrementCounter(String item);
    public int getTally(String item);
    public Iterable<String> getStatNames();
    public void setItemSlots(int value);
    public Iterable<String> getStatDefaultNames();
    public void setTeamSlots(int value);
    /**
     * Rewards are kept in an EnumSeedStore keyed by AudioTrack values.
     */
    public EnumSeedStore<AudioTrack> getRewards();
    /**
     * The refresh count can be set outright or raised by one through incrementRefreshCount.
     */
    public void setRefreshCount(int value);
    public ClaimState getClaimState(int guild);
    /**
     * There are two DropGroup maps: getCurrencies keys them by ChestTier and getNamedItems keys
     * them by String.
     */
    public Map<ChestTier, DropGroup> getCurrencies();
    public Map<String, DropGroup> getNamedItems();
    /**
     * Returns the mail messages as PlayerProfile3 entries, and the wildcard allows any subtype.
     */
    public Iterable<? extends PlayerProfile3> getCharacters();
    public int getRefreshCount();
    public void incrementRefreshCount();
    public long getLastMonthlySignin();
    public long getLastSpecialEventCheck();
    /**
     * The current zone is read both as an ArenaMode and as an int index, and advanceZone is the
     * only mutator declared for it.
     */
    public ArenaMode getCurrentZone();
    public int getCurrentZoneIndex();
    public void advanceZone();
    public int getTimeZoneOffset();
    public void clearClaimStates();
    public long getGuildTime();
    public void setTotalPower(int totalPower);
    public void setTeamPower(int teamPower);
    public void setTotalStars(int totalStars);
}
