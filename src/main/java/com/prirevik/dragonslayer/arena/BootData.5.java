package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Boot snapshot message. Each section starts as an empty object, so a section the input never
 * reaches keeps that empty value and is never null.
 */
public class BootData extends GruntMessage {
	public Long revision = 0L;
	public UserInfo header = new UserInfo();
	public EventLog inventory2 = new EventLog();
	public ChestDrops progress = new ChestDrops();
	public SpecialEvents arena = new SpecialEvents();

	/**
	 * Reads the special events section; returns false as soon as the input asks to stop.
	 */
	protected boolean readState(GruntInputStream input) throws IOException {
		ArrayList<Reward> rewardList;
		int rewardCount;
		Reward reward;
		int ordinal;
		Iterator<Reward> rewardIterator;
		int rewardIndex;
		ArrayList<EventDetails> eventList;
		int eventCount;
		EventDetails event;
		Iterator<EventDetails> eventIterator;
		int eventIndex;

		// Every field is guarded the same way. With no input left, the field is skipped and keeps
		// its current value. Otherwise _checkPaginator_ chooses between reading it, skipping it,
		// or aborting the whole read, where RETURN gives false immediately and leaves the object
		// partly filled.
		if (!(input.available() == 0)) {
			switch (_checkPaginator_(16, input)) {
				case READ:
					// beginGroup and endGroup must stay paired around each nested object or list.
					// A RETURN inside a group exits without calling endGroup, so the caller must
					// not go on reading from this input after a false result.
					input.beginGroup();
					// A fresh SpecialEvents replaces the old one, so data from an earlier read
					// never mixes with this one. The same holds for signInConfig, each level and
					// each list.
					this.arena = new SpecialEvents();
					if (!(input.available() == 0)) {
						switch (_checkPaginator_(16, input)) {
							case READ:
								input.beginGroup();
								this.arena.signInConfig = new SignInConfigHolder();
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											input.beginGroup();
											// The level is created before its fields are checked.
											// A level whose group is present but whose fields are
											// all skipped is therefore non-null with default
											// fields.
											this.arena.signInConfig.firstLevel = new Level2();
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														this.arena.signInConfig.firstLevel.name = GruntCodec.readString(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														this.arena.signInConfig.firstLevel.description = GruntCodec.readString(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														input.beginGroup();
														// The reward count is read at the start of the
														// group, before any reward column. Reordering these
														// would misread the count as data.
														rewardCount = readCount(input);
														rewardList = new ArrayList<>(rewardCount);
														// The elements are created before any field is read
														// because the data is column-ordered. Every field
														// arrives as one run covering all elements, for
														// example itemType for all three rewards, then
														// currencyType for all three. If a column is absent,
														// its elements keep their constructor defaults.
														for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++) {
															reward = new Reward();
															rewardList.add(reward);
														}
														// The list is attached to the level before the
														// columns are filled. A RETURN partway through still
														// leaves the level holding every reward, with the
														// later columns at their defaults.
														this.arena.signInConfig.firstLevel.rewards = rewardList;
														// Each column is optional in turn. An empty input or
														// a skip verdict from _checkPaginator_ leaves that
														// column unread, and so do any later columns when
														// the input has run out.
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.firstLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		// An ordinal outside the enum's range maps to
																		// DEFAULT instead of throwing. A sender with a newer
																		// enum can then still be read, for example ordinal 9
																		// against 7 known values gives DEFAULT.
																		reward.itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.firstLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.firstLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		// The quantity is stored as read, with no range
																		// check. Zero or negative values pass through
																		// unchanged.
																		reward.quantity = GruntCodec.readInt(input);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														input.endGroup();
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														ordinal = GruntCodec.readInt(input);
														// The unit type comes after the reward group, and
														// the same out-of-range-to-DEFAULT rule applies as
														// for the reward enums.
														this.arena.signInConfig.firstLevel.unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
														break;
													case RETURN:
														return false;
												}
											}
											input.endGroup();
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											input.beginGroup();
											// The second level uses the same layout and read rules
											// as the first.
											this.arena.signInConfig.secondLevel = new Level2();
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														this.arena.signInConfig.secondLevel.name = GruntCodec.readString(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														this.arena.signInConfig.secondLevel.description = GruntCodec.readString(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														input.beginGroup();
														rewardCount = readCount(input);
														rewardList = new ArrayList<>(rewardCount);
														for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++) {
															reward = new Reward();
															rewardList.add(reward);
														}
														this.arena.signInConfig.secondLevel.rewards = rewardList;
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.secondLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.secondLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.secondLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		reward.quantity = GruntCodec.readInt(input);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														input.endGroup();
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														ordinal = GruntCodec.readInt(input);
														this.arena.signInConfig.secondLevel.unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
														break;
													case RETURN:
														return false;
												}
											}
											input.endGroup();
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											input.beginGroup();
											// The third level uses the same layout and read rules
											// as the first.
											this.arena.signInConfig.thirdLevel = new Level2();
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														this.arena.signInConfig.thirdLevel.name = GruntCodec.readString(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														this.arena.signInConfig.thirdLevel.description = GruntCodec.readString(input);
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														input.beginGroup();
														rewardCount = readCount(input);
														rewardList = new ArrayList<>(rewardCount);
														for (rewardIndex = 0; rewardIndex < rewardCount; rewardIndex++) {
															reward = new Reward();
															rewardList.add(reward);
														}
														this.arena.signInConfig.thirdLevel.rewards = rewardList;
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.thirdLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.itemType = ((ordinal < 0) || (ordinal >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.thirdLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		ordinal = GruntCodec.readInt(input);
																		reward.currencyType = ((ordinal < 0) || (ordinal >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[ordinal]);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														if (!(input.available() == 0)) {
															switch (_checkPaginator_(16, input)) {
																case READ:
																	rewardIterator = this.arena.signInConfig.thirdLevel.rewards.iterator();
																	for (; rewardIterator.hasNext(); ) {
																		reward = rewardIterator.next();
																		reward.quantity = GruntCodec.readInt(input);
																	}
																	break;
																case RETURN:
																	return false;
															}
														}
														input.endGroup();
														break;
													case RETURN:
														return false;
												}
											}
											if (!(input.available() == 0)) {
												switch (_checkPaginator_(16, input)) {
													case READ:
														ordinal = GruntCodec.readInt(input);
														this.arena.signInConfig.thirdLevel.unitType = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal]);
														break;
													case RETURN:
														return false;
												}
											}
											input.endGroup();
											break;
										case RETURN:
											return false;
									}
								}
								input.endGroup();
								break;
							case RETURN:
								return false;
						}
					}
					// The events list follows signInConfig inside the arena group. Its columns are
					// read in this order: label, subLabel, detailText, amount, heroClass, enabled,
					// iconName, requiredLevel, then the time, rank and count fields, ending with
					// extraInfo.
					if (!(input.available() == 0)) {
						switch (_checkPaginator_(16, input)) {
							case READ:
								input.beginGroup();
								// A count of zero gives an empty list. Every later column loop
								// then reads nothing but still consumes its _checkPaginator_
								// verdict.
								eventCount = readCount(input);
								eventList = new ArrayList<>(eventCount);
								for (eventIndex = 0; eventIndex < eventCount; eventIndex++) {
									event = new EventDetails();
									eventList.add(event);
								}
								this.arena.events = eventList;
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.label = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.subLabel = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.detailText = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.amount = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											// This loop visits the events in the same list order
											// as the iterator loops, so the per-element order of
											// the columns still matches.
											for (EventDetails item : this.arena.events) {
												ordinal = GruntCodec.readInt(input);
												// An unknown hero class ordinal falls back to
												// DEFAULT in the same way as the other enums.
												item.heroClass = ((ordinal < 0) || (ordinal >= HeroClass.getCachedValues().length) ? HeroClass.DEFAULT : HeroClass.getCachedValues()[ordinal]);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.enabled = GruntCodec.readBoolean(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.iconName = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.requiredLevel = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// Times are read as raw longs with no ordering
												// check. startTime may exceed endTime, and likewise
												// for the visible range.
												event.startTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.endTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.visibleStartTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.visibleEndTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.lastUpdateTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.nextResetTime = GruntCodec.readLong(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// minRank and maxRank are stored independently.
												// Nothing here checks that min is less than or equal
												// to max.
												event.minRank = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.maxRank = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.targetCount = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												// This per-event rewardCount is a plain int field.
												// It does not size any list and does not go through
												// readCount's check.
												event.rewardCount = GruntCodec.readInt(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								if (!(input.available() == 0)) {
									switch (_checkPaginator_(16, input)) {
										case READ:
											eventIterator = this.arena.events.iterator();
											for (; eventIterator.hasNext(); ) {
												event = eventIterator.next();
												event.extraInfo = GruntCodec.readString(input);
											}
											break;
										case RETURN:
											return false;
									}
								}
								input.endGroup();
								break;
							case RETURN:
								return false;
						}
					}
					input.endGroup();
					break;
				case RETURN:
					return false;
			}
		}
		// True means the section was read to the end, or the input ran out, without a RETURN
		// verdict.
		return true;
	}

	/**
	 * Reads a list length and rejects it if it is negative or larger than the remaining input. An
	 * IOException is thrown instead of returning a value the callers would trust.
	 */
	private static int readCount(GruntInputStream input) throws IOException {
		int count = GruntCodec.readInt(input);
		// The count is capped by the bytes still available. Each element takes at least one byte,
		// so a count above that cannot be honest, and the cap stops a huge or negative count from
		// preallocating a large list. For example, a count of 500 with 40 bytes left throws before
		// any list is built.
		if (count < 0 || count > input.available()) {
			throw new IOException("Invalid element count: " + count);
		}
		return count;
	}
}
