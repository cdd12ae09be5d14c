package com.prirevik.dragonslayer.network.messages;

import com.prirevik.common.network.Message;
import com.prirevik.common.network.io.MessageInputStream;
import com.prirevik.common.network.io.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Message decoded from a stream. Each field has a default, so a message cut short leaves every
 * later field at its default, or at whatever an earlier merge left in it.
 */
public class UserExtra extends Message {
	public String avatarUrl = "";
	public Integer count = 0;
	public String label = "";
	public String locale = "";
	public String region = "";
	public String token = "";
	public String errorText = "";
	public ResponseCode responseStatus = ResponseCode.NO_RESPONSE;
	public Boolean enabled = false;
	public Date timestamp = new Date(0L);
	public Map<Long, Integer> idCounts = new HashMap<>(0);
	public Map<String, Integer> counters = new HashMap<>(0);
	public Map<String, Boolean> flags = new HashMap<>(0);
	public List<TutorialAct> entries = new ArrayList<>(0);
	public Map<String, Integer> balances = new HashMap<>(0);
	public List<Long> entryIds = new ArrayList<>(0);
	public Map<UnitType, HeroData> categoryInfos = new EnumMap<>(UnitType.class);
	public Map<ItemType, Integer> categoryCounts2 = new EnumMap<>(ItemType.class);
	public Map<LineupBattleType, HeroLineup> groupsByType = new EnumMap<>(LineupBattleType.class);
	public Map<CurrencyType, Integer> currencyAmounts = new EnumMap<>(CurrencyType.class);
	public Map<CurrencyType, Long> currencyTimes = new EnumMap<>(CurrencyType.class);
	public Map<String, Integer> codeCounts = new HashMap<>(0);
	public Map<String, Integer> achievementProgress = new HashMap<>(0);
	public Map<String, Integer> totals = new HashMap<>(0);
	public Map<TimerType, Long> cooldowns = new EnumMap<>(TimerType.class);
	public Map<MerchantType, MerchantData> detailsByKind = new EnumMap<>(MerchantType.class);
	public Map<ItemType, Integer> categoryLimits = new EnumMap<>(ItemType.class);
	public List<Event2> events = new ArrayList<>(0);
	public UnitType avatar = UnitType.DEFAULT;
	public Integer level = 0;
	public Map<Long, GlobalMailMessagePerUserData> detailsById = new HashMap<>(0);
	public Map<Integer, Integer> completedQuests = new HashMap<>(0);
	public Map<Integer, Long> indexTimes = new HashMap<>(0);
	public ArenaMode mode = ArenaMode.DEFAULT;
	public Map<String, Integer> claimedArenaRewards = new HashMap<>(0);
	public ArenaMode altMode = ArenaMode.DEFAULT;
	public Integer altCount = 0;
	public Map<UnitType, Integer> categoryCounts = new EnumMap<>(UnitType.class);
	public Map<PlayerTimestampType, Long> milestoneTimes = new EnumMap<>(PlayerTimestampType.class);
	public Integer extraCount = 0;
	public List<Long> extraIds = new ArrayList<>(0);
	public Map<String, Integer> aBGroups = new HashMap<>(0);
	public Map<Integer, ClaimState> claimStates = new HashMap<>(0);
	public List<Integer> claimedRewardIds = new ArrayList<>(0);
	public ExpeditionRunData body = new ExpeditionRunData();
	public Long guildJoinTime = 0L;
	public Map<BattleMode, MercenaryHeroData> blocksByKind = new EnumMap<>(BattleMode.class);
	public Long baseTime = 0L;
	public List<String> labels = new ArrayList<>(0);
	public Integer expeditionID = 0;
	public Map<Integer, Integer> offsets = new HashMap<>(0);

	/**
	 * Sizes the new collection from the declared count, but never above the bytes still available
	 * and never below zero. The loop that fills it still runs the declared count. Example: a count
	 * of 1,000,000 with 40 bytes left gives a capacity of 40, and a count of -5 gives 0.
	 */
	private static int initialCapacity(int size, MessageInputStream in) throws IOException {
		// A negative count also makes the fill loop run zero times, so it yields an empty
		// collection.
		return Math.max(0, Math.min(size, in.available()));
	}

	// Every field is preceded by the marker 42; reading stops at the first field that is absent.
	protected void mergeFrom(MessageInputStream in, boolean firstFieldPresent) throws IOException {
		// When firstFieldPresent is true, the caller has already consumed the first marker, and
		// the short-circuit skips reading one. Otherwise, if available() is zero, nothing is read.
		// If an int is read and it is not 42, that int is consumed and no later field is touched.
		// The read order below is the wire order, so moving, adding or removing any block shifts
		// every field after it.
		if(firstFieldPresent || (in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
			int countersSize = StreamUtils.readInt(in);
			// A present collection is replaced, not merged into. Absent collections keep their
			// previous contents, so reusing an instance can mix values from two messages.
			this.counters = new HashMap(initialCapacity(countersSize, in));
			// A duplicate key overwrites the earlier value, and the last one on the wire wins.
			// This holds for every map below.
			for(int i = 0; i < countersSize; i++) {
				String key = StreamUtils.readString(in);
				int value = StreamUtils.readInt(in);
				counters.put(key, value);
			}
			// From here on, each field is read only if every field before it was present and
			// carried the marker.
			if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
				int idCountsSize = StreamUtils.readInt(in);
				this.idCounts = new HashMap(initialCapacity(idCountsSize, in));
				for(int i = 0; i < idCountsSize; i++) {
					long key = StreamUtils.readLong(in);
					int value = StreamUtils.readInt(in);
					idCounts.put(key, value);
				}
				if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
					// Date(long) takes milliseconds since the epoch. The field default Date(0L) is
					// the epoch itself.
					this.timestamp = new Date(StreamUtils.readLong(in));
					if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
						// value read but not kept
						StreamUtils.readLong(in);
						// The hand-written comment above line 95 covers the long just skipped. The
						// marker check still has to come before the next field.
						if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
							this.enabled = StreamUtils.readBoolean(in);
							if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
								this.label = StreamUtils.readString(in);
								if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
									int flagsSize = StreamUtils.readInt(in);
									this.flags = new HashMap(initialCapacity(flagsSize, in));
									for(int i = 0; i < flagsSize; i++) {
										String key = StreamUtils.readString(in);
										// readBoolean is boxed into a Boolean for the map.
										Boolean value = StreamUtils.readBoolean(in);
										flags.put(key, value);
									}
									if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
										int entriesSize = StreamUtils.readInt(in);
										this.entries = new ArrayList(initialCapacity(entriesSize, in));
										for(int i = 0; i < entriesSize; i++) {
											// Each nested object reads its own leading marker,
											// because false is passed. It must consume exactly its
											// own bytes, or the next marker read here lands on the
											// wrong int.
											TutorialAct entry = new TutorialAct();
											entry.mergeFrom(in, false);
											entries.add(entry);
										}
										if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
											int balancesSize = StreamUtils.readInt(in);
											this.balances = new HashMap(initialCapacity(balancesSize, in));
											for(int i = 0; i < balancesSize; i++) {
												String key = StreamUtils.readString(in);
												int value = StreamUtils.readInt(in);
												balances.put(key, value);
											}
											if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
												// The status is sent as an index into getValues(),
												// not as a name. Reordering ResponseCode changes the
												// meaning of stored or in-flight data.
												int responseStatusIndex = StreamUtils.readInt(in);

												ResponseCode[] cachedValues = ResponseCode.getValues();
												// Both negative and too-large indexes fall back to
												// NO_RESPONSE. For example, with 5 values, an index
												// of 5 or -1 gives NO_RESPONSE.
												if(responseStatusIndex >= 0 && responseStatusIndex < cachedValues.length) {
													this.responseStatus = cachedValues[responseStatusIndex];
												}else {
													this.responseStatus = ResponseCode.NO_RESPONSE;
												}
												if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
													this.errorText = StreamUtils.readString(in);
													if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
														this.avatarUrl = StreamUtils.readString(in);
														if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
															this.locale = StreamUtils.readString(in);
															if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																this.region = StreamUtils.readString(in);
																if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																	int entryIdsSize = StreamUtils.readInt(in);

																	// Entries are appended in wire order, and duplicates
																	// are kept, unlike the maps.
																	this.entryIds = new ArrayList(initialCapacity(entryIdsSize, in));
																	for(int i = 0; i < entryIdsSize; i++) {
																		long entryId = StreamUtils.readLong(in);
																		entryIds.add(entryId);
																	}
																	if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																		this.token = StreamUtils.readString(in);
																		if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																			int categoryInfosSize = StreamUtils.readInt(in);
																			// After this assignment the field holds a HashMap,
																			// not the EnumMap it starts with. Iteration order
																			// becomes hash order instead of ordinal order.
																			this.categoryInfos = new HashMap(initialCapacity(categoryInfosSize, in));
																			for(int i = 0; i < categoryInfosSize; i++) {
																				int ordinal = StreamUtils.readInt(in);
																				// An out-of-range ordinal maps to UnitType.DEFAULT.
																				// Several bad ordinals therefore collapse onto one
																				// key, and only the last value read survives.
																				UnitType unitType = ((ordinal < 0) || (ordinal >= UnitType.getValues().length)) ? UnitType.DEFAULT : UnitType.getValues()[ordinal];
																				HeroData heroData = new HeroData();
																				// The HeroData payload is read even when the ordinal
																				// was out of range, which keeps the stream aligned.
																				heroData.readFieldsInline(in, false);
																				categoryInfos.put(unitType, heroData);
																			}
																			if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																				int categoryCounts2Size = StreamUtils.readInt(in);
																				// The runtime type changes to HashMap here as well,
																				// as with categoryInfos.
																				this.categoryCounts2 = new HashMap(initialCapacity(categoryCounts2Size, in));
																				for(int i = 0; i < categoryCounts2Size; i++) {
																					int ordinal = StreamUtils.readInt(in);
																					ItemType itemType = ((ordinal < 0) || (ordinal >= ItemType.getValues().length)) ? ItemType.DEFAULT : ItemType.getValues()[ordinal];
																					int value = StreamUtils.readInt(in);
																					categoryCounts2.put(itemType, value);
																				}
																				if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																					int groupsByTypeSize = StreamUtils.readInt(in);
																					this.groupsByType = new HashMap(initialCapacity(groupsByTypeSize, in));
																					for(int i = 0; i < groupsByTypeSize; i++) {
																						int ordinal = StreamUtils.readInt(in);
																						// LineupBattleType exposes getConstants() rather
																						// than getValues(). The same index-into-array rule
																						// applies, with DEFAULT as the fallback.
																						LineupBattleType lineupType = ((ordinal < 0) || (ordinal >= LineupBattleType.getConstants().length)) ? LineupBattleType.DEFAULT : LineupBattleType.getConstants()[ordinal];
																						HeroLineup lineup = new HeroLineup();
																						// The lineup is read in full before the put, so that
																						// the stream stays aligned.
																						lineup.readFrom(in, false);
																						groupsByType.put(lineupType, lineup);
																					}
																					if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																						int currencyAmountsSize = StreamUtils.readInt(in);
																						this.currencyAmounts = new HashMap(initialCapacity(currencyAmountsSize, in));
																						for(int i = 0; i < currencyAmountsSize; i++) {
																							int ordinal = StreamUtils.readInt(in);
																							// An unknown currency ordinal becomes
																							// CurrencyType.DEFAULT. Amounts from several unknown
																							// ordinals overwrite one another under that key.
																							CurrencyType currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getValues().length)) ? CurrencyType.DEFAULT : CurrencyType.getValues()[ordinal];
																							int value = StreamUtils.readInt(in);
																							currencyAmounts.put(currencyType, value);
																						}
																						if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																							int currencyTimesSize = StreamUtils.readInt(in);
																							this.currencyTimes = new HashMap(initialCapacity(currencyTimesSize, in));
																							for(int i = 0; i < currencyTimesSize; i++) {
																								int ordinal = StreamUtils.readInt(in);
																								// The same ordinal rule as currencyAmounts applies.
																								// These values are longs, so each entry is 4 + 8
																								// bytes.
																								CurrencyType currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getValues().length)) ? CurrencyType.DEFAULT : CurrencyType.getValues()[ordinal];
																								long time = StreamUtils.readLong(in);
																								currencyTimes.put(currencyType, time);
																							}
																							if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																								// value read but not kept
																								StreamUtils.readLong(in);
																								if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																									int codeCountsSize = StreamUtils.readInt(in);
																									this.codeCounts = new HashMap(initialCapacity(codeCountsSize, in));
																									for(int i = 0; i < codeCountsSize; i++) {
																										String key = StreamUtils.readString(in);
																										int value = StreamUtils.readInt(in);
																										codeCounts.put(key, value);
																									}
																									if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																										int achievementProgressSize = StreamUtils.readInt(in);
																										this.achievementProgress = new HashMap(initialCapacity(achievementProgressSize, in));
																										for(int i = 0; i < achievementProgressSize; i++) {
																											String key = StreamUtils.readString(in);
																											int value = StreamUtils.readInt(in);
																											achievementProgress.put(key, value);
																										}
																										if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																											int totalsSize = StreamUtils.readInt(in);
																											this.totals = new HashMap(initialCapacity(totalsSize, in));
																											for(int i = 0; i < totalsSize; i++) {
																												String key = StreamUtils.readString(in);
																												int value = StreamUtils.readInt(in);
																												totals.put(key, value);
																											}
																											if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																												// value read but not kept
																												StreamUtils.readLong(in);
																												if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																													int cooldownsSize = StreamUtils.readInt(in);
																													this.cooldowns = new HashMap(initialCapacity(cooldownsSize, in));
																													for(int i = 0; i < cooldownsSize; i++) {
																														int ordinal = StreamUtils.readInt(in);
																														// An unknown timer ordinal becomes
																														// TimerType.DEFAULT, with the same last-wins
																														// collapse.
																														TimerType timerType = ((ordinal < 0) || (ordinal >= TimerType.getValues().length)) ? TimerType.DEFAULT : TimerType.getValues()[ordinal];
																														long time = StreamUtils.readLong(in);
																														cooldowns.put(timerType, time);
																													}
																													if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																														int detailsByKindSize = StreamUtils.readInt(in);
																														this.detailsByKind = new HashMap(initialCapacity(detailsByKindSize, in));
																														for(int i = 0; i < detailsByKindSize; i++) {
																															int ordinal = StreamUtils.readInt(in);
																															// MerchantType uses getCachedValues(). Its DEFAULT
																															// is the fallback for out-of-range ordinals.
																															MerchantType merchantType = ((ordinal < 0) || (ordinal >= MerchantType.getCachedValues().length)) ? MerchantType.DEFAULT : MerchantType.getCachedValues()[ordinal];
																															MerchantData merchantData = new MerchantData();
																															// The nested merchant data must be fully consumed
																															// before the next ordinal is read.
																															merchantData.mergeFrom(in, false);
																															detailsByKind.put(merchantType, merchantData);
																														}
																														if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																															// value read but not kept
																															StreamUtils.readLong(in);
																															if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																int categoryLimitsSize = StreamUtils.readInt(in);
																																this.categoryLimits = new HashMap(initialCapacity(categoryLimitsSize, in));
																																for(int i = 0; i < categoryLimitsSize; i++) {
																																	int ordinal = StreamUtils.readInt(in);
																																	ItemType itemType = ((ordinal < 0) || (ordinal >= ItemType.getValues().length)) ? ItemType.DEFAULT : ItemType.getValues()[ordinal];
																																	int value = StreamUtils.readInt(in);
																																	categoryLimits.put(itemType, value);
																																}
																																if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																	int eventsSize = StreamUtils.readInt(in);
																																	this.events = new ArrayList(initialCapacity(eventsSize, in));
																																	for(int i = 0; i < eventsSize; i++) {
																																		Event2 event = new Event2();
																																		// Each event reads its own marker, since false is
																																		// passed, and is appended in wire order.
																																		event.mergeFrom(in, false);
																																		events.add(event);
																																	}
																																	if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																		int avatarIndex = StreamUtils.readInt(in);
																																		UnitType[] unitTypeValues = UnitType.getValues();
																																		// Falls back to UnitType.DEFAULT for a bad index,
																																		// the same fallback as the field's initial value.
																																		this.avatar = ((avatarIndex < 0) || (avatarIndex >= unitTypeValues.length)) ? UnitType.DEFAULT : unitTypeValues[avatarIndex];
																																		if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																			this.level = StreamUtils.readInt(in);
																																			if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																				// value read but not kept
																																				StreamUtils.readLong(in);
																																				if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																					int detailsByIdSize = StreamUtils.readInt(in);
																																					this.detailsById = new HashMap(initialCapacity(detailsByIdSize, in));
																																					for(int i = 0; i < detailsByIdSize; i++) {
																																						long key = StreamUtils.readLong(in);
																																						GlobalMailMessagePerUserData mailData = new GlobalMailMessagePerUserData();
																																						// The mail data uses mergeFields rather than
																																						// mergeFrom. The key is read as a long before it.
																																						mailData.mergeFields(in, false);
																																						detailsById.put(key, mailData);
																																					}
																																					if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																						// value read but not kept
																																						StreamUtils.readLong(in);
																																						if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																							int completedQuestsSize = StreamUtils.readInt(in);
																																							this.completedQuests = new HashMap(initialCapacity(completedQuestsSize, in));
																																							for(int i = 0; i < completedQuestsSize; i++) {
																																								int key = StreamUtils.readInt(in);
																																								int value = StreamUtils.readInt(in);
																																								completedQuests.put(key, value);
																																							}
																																							if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																								int indexTimesSize = StreamUtils.readInt(in);
																																								// Keys are ints and values are longs, so each entry
																																								// takes 12 bytes.
																																								this.indexTimes = new HashMap(initialCapacity(indexTimesSize, in));
																																								for(int i = 0; i < indexTimesSize; i++) {
																																									int key = StreamUtils.readInt(in);
																																									long time = StreamUtils.readLong(in);
																																									indexTimes.put(key, time);
																																								}
																																								if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																									int modeIndex = StreamUtils.readInt(in);
																																									ArenaMode[] modeValues = ArenaMode.getValues();
																																									// modeValues is reused for altMode further down,
																																									// since that read sits inside this block's scope.
																																									this.mode = ((modeIndex < 0) || (modeIndex >= modeValues.length)) ? ArenaMode.DEFAULT : modeValues[modeIndex];
																																									if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																										this.count = StreamUtils.readInt(in);
																																										if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																											int claimedArenaRewardsSize = StreamUtils.readInt(in);
																																											this.claimedArenaRewards = new HashMap(initialCapacity(claimedArenaRewardsSize, in));
																																											for(int i = 0; i < claimedArenaRewardsSize; i++) {
																																												String key = StreamUtils.readString(in);
																																												int value = StreamUtils.readInt(in);
																																												claimedArenaRewards.put(key, value);
																																											}
																																											if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																												int altModeIndex = StreamUtils.readInt(in);
																																												// Uses the array from the mode read. altMode's
																																												// fallback is also ArenaMode.DEFAULT.
																																												this.altMode = ((altModeIndex < 0) || (altModeIndex >= modeValues.length)) ? ArenaMode.DEFAULT : modeValues[altModeIndex];
																																												if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																													this.altCount = StreamUtils.readInt(in);
																																													if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																														int categoryCountsSize = StreamUtils.readInt(in);
																																														this.categoryCounts = new HashMap(initialCapacity(categoryCountsSize, in));
																																														for(int i = 0; i < categoryCountsSize; i++) {
																																															int ordinal = StreamUtils.readInt(in);
																																															UnitType unitType = ((ordinal < 0) || (ordinal >= UnitType.getValues().length)) ? UnitType.DEFAULT : UnitType.getValues()[ordinal];
																																															int value = StreamUtils.readInt(in);
																																															categoryCounts.put(unitType, value);
																																														}
																																														if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																															int milestoneTimesSize = StreamUtils.readInt(in);
																																															this.milestoneTimes = new HashMap(initialCapacity(milestoneTimesSize, in));
																																															for(int i = 0; i < milestoneTimesSize; i++) {
																																																int ordinal = StreamUtils.readInt(in);
																																																// PlayerTimestampType uses getCachedValues(). An
																																																// out-of-range ordinal becomes DEFAULT.
																																																PlayerTimestampType timestampType = ((ordinal < 0) || (ordinal >= PlayerTimestampType.getCachedValues().length)) ? PlayerTimestampType.DEFAULT : PlayerTimestampType.getCachedValues()[ordinal];
																																																long time = StreamUtils.readLong(in);
																																																milestoneTimes.put(timestampType, time);
																																															}
																																															if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																this.extraCount = StreamUtils.readInt(in);
																																																if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																	int extraIdsSize = StreamUtils.readInt(in);
																																																	// Appended in wire order. Duplicates are kept.
																																																	this.extraIds = new ArrayList(initialCapacity(extraIdsSize, in));
																																																	for(int i = 0; i < extraIdsSize; i++) {
																																																		long extraId = StreamUtils.readLong(in);
																																																		extraIds.add(extraId);
																																																	}
																																																	if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																		int aBGroupsSize = StreamUtils.readInt(in);
																																																		this.aBGroups = new HashMap(initialCapacity(aBGroupsSize, in));
																																																		for(int i = 0; i < aBGroupsSize; i++) {
																																																			String key = StreamUtils.readString(in);
																																																			int value = StreamUtils.readInt(in);
																																																			aBGroups.put(key, value);
																																																		}
																																																		if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																			int claimStatesSize = StreamUtils.readInt(in);
																																																			this.claimStates = new HashMap(initialCapacity(claimStatesSize, in));
																																																			for(int i = 0; i < claimStatesSize; i++) {
																																																				int key = StreamUtils.readInt(in);
																																																				int ordinal = StreamUtils.readInt(in);
																																																				ClaimState[] claimStateValues = ClaimState.getValues();
																																																				// Here the fallback is UNCLAIMABLE_TODAY rather than
																																																				// a DEFAULT constant. The key is a plain int, so
																																																				// only the value goes through the ordinal check.
																																																				ClaimState claimState = ((ordinal < 0) || (ordinal >= claimStateValues.length)) ? ClaimState.UNCLAIMABLE_TODAY : claimStateValues[ordinal];
																																																				claimStates.put(key, claimState);
																																																			}
																																																			if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																				int claimedRewardIdsSize = StreamUtils.readInt(in);
																																																				this.claimedRewardIds = new ArrayList(initialCapacity(claimedRewardIdsSize, in));
																																																				for(int i = 0; i < claimedRewardIdsSize; i++) {
																																																					// Appended in wire order. Duplicates are kept.
																																																					int rewardId = StreamUtils.readInt(in);
																																																					claimedRewardIds.add(rewardId);
																																																				}
																																																				if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																					// read to advance the stream; the map is not kept
																																																					int chaptersSize = StreamUtils.readInt(in);
																																																					// Each ChapterInfo must still be read in full, or
																																																					// every later field would be parsed from the wrong
																																																					// offset.
																																																					Map chapters = new HashMap(initialCapacity(chaptersSize, in));
																																																					for(int i = 0; i < chaptersSize; i++) {
																																																						int ordinal = StreamUtils.readInt(in);
																																																						// Unknown battle modes fall back to CAMPAIGN, not to
																																																						// a DEFAULT constant.
																																																						BattleMode battleMode = ((ordinal < 0) || (ordinal >= BattleMode.getValues().length)) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal];
																																																						ChapterInfo chapter = new ChapterInfo();
																																																						chapter.mergeFrom(in, false);
																																																						chapters.put(battleMode, chapter);
																																																					}
																																																					if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																						// A fresh object replaces the default body before
																																																						// readLegacy fills it. A stale body is therefore not
																																																						// reused when the field is present.
																																																						this.body = new ExpeditionRunData();
																																																						body.readLegacy(in, false);
																																																						if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																							// The long is boxed explicitly. An absent field
																																																							// keeps 0L or the previous value.
																																																							this.guildJoinTime = Long.valueOf(StreamUtils.readLong(in));
																																																							if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																								int blocksByKindSize = StreamUtils.readInt(in);
																																																								this.blocksByKind = new HashMap(initialCapacity(blocksByKindSize, in));
																																																								for(int i = 0; i < blocksByKindSize; i++) {
																																																									int ordinal = StreamUtils.readInt(in);
																																																									// The same CAMPAIGN fallback as the chapter map.
																																																									// Mercenary data is decoded through decodeLegacy and
																																																									// must consume exactly its bytes.
																																																									BattleMode battleMode = ((ordinal < 0) || (ordinal >= BattleMode.getValues().length)) ? BattleMode.CAMPAIGN : BattleMode.getValues()[ordinal];
																																																									MercenaryHeroData mercenary = new MercenaryHeroData();
																																																									mercenary.decodeLegacy(in, false);
																																																									blocksByKind.put(battleMode, mercenary);
																																																								}
																																																								if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																									this.baseTime = Long.valueOf(StreamUtils.readLong(in));
																																																									if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																										int labelsSize = StreamUtils.readInt(in);
																																																										// Strings are appended in wire order.
																																																										this.labels = new ArrayList(initialCapacity(labelsSize, in));
																																																										for(int i = 0; i < labelsSize; i++) {
																																																											String text = StreamUtils.readString(in);
																																																											labels.add(text);
																																																										}
																																																										if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																											// This is the last scalar. Only the offsets map can
																																																											// follow it.
																																																											this.expeditionID = StreamUtils.readInt(in);
																																																											if((in.available() != 0) && (StreamUtils.readInt(in) == 42)) {
																																																												int offsetsSize = StreamUtils.readInt(in);
																																																												// This is the final field. The method reads nothing
																																																												// after it, so trailing bytes stay in the stream.
																																																												this.offsets = new HashMap(initialCapacity(offsetsSize, in));
																																																												for(int i = 0; i < offsetsSize; i++) {
																																																													int key = StreamUtils.readInt(in);
																																																													int value = StreamUtils.readInt(in);
																																																													offsets.put(key, value);
																																																												}
																																																											}
																																																										}
																																																									}
																																																								}
																																																							}
																																																						}
																																																					}
																																																				}
																																																			}
																																																		}
																																																	}
																																																}
																																															}
																																														}
																																													}
																																												}
																																											}
																																										}
																																									}
																																								}
																																							}
																																						}
																																					}
																																				}
																																			}
																																		}
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
}
