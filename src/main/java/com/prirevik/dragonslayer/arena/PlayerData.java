/*
 * Carries one expedition run record in body and moves it to and from two stream forms inside a
 * GruntMessage. The tagged form goes out through writeFields as the value 16, a group and the
 * body's own fields, and comes back through readFields and readBody. readBody decodes column by
 * column: defenders and their user info, per-defender hero lists with nested maps, the defenders'
 * heroes, a coin flag, a reward list, a node count, node rewards and a chest count. Each column is
 * guarded by in.available() and a nextField header, so a short stream leaves later columns at
 * their defaults and a RETURN header stops with false. The legacy form is the int 42 followed by
 * the body's legacy encoding, written by writeLegacy and checked by readLegacy.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps all state in public mutable fields, so callers set or read them directly. The read methods
 * below replace body as a whole instead of editing it in place.
 */
public class PlayerData extends GruntMessage 
{
	public Map<String, Integer> counters = new HashMap<>(0);
	public Map<Long, Integer> idCounts = new HashMap<>(0);
	public ResponseCode responseStatus = ResponseCode.NO_RESPONSE;
	public String errorText = "";
	/**
	 * EnumMap keyed by CurrencyType, so iteration follows the enum's declaration order and a null
	 * key is rejected by put.
	 */
	public Map<CurrencyType, Integer> currencyAmounts = new EnumMap<>(CurrencyType.class);
	/**
	 * Replaced, not mutated, when readBody reaches the record's READ header and when readLegacy
	 * accepts the marker. A reference to the old record taken before a read therefore keeps the
	 * old data.
	 */
	public ExpeditionRunData body = new ExpeditionRunData();

	public PlayerData() {
		super("PlayerData1");
	}

	// The tagged body is the expedition record alone, as readBody reads it.
	protected boolean readFields( GruntInputStream in ) throws IOException 
	{
		// The boolean from readBody is passed up unchanged. It is true when decoding ran to the
		// end or the stream ran out, and false as soon as any header came back as RETURN.
		return readBody(in);
	}

	// The inline body is the expedition record behind its 42 marker.
	protected void readLegacy( GruntInputStream in, boolean markerConsumed ) throws IOException 
	{
		// With markerConsumed false the marker is read here, and the short-circuit skips readInt
		// entirely on an empty stream. Any other value, say 7, makes the method return with body
		// untouched, though that int has already been taken from the stream. With markerConsumed
		// true the caller has already checked the marker, so no int is read.
		if( !markerConsumed && (in.available() == 0 || GruntCodec.readInt(in) != 42) ) return;
		// A fresh record is built only after the marker check passes, so a rejected marker keeps
		// the previous body and its contents.
		this.body = new ExpeditionRunData();
		this.body.readLegacy(in, false);
	}

	public void writeFields( GruntOutputStream out ) throws IOException 
	{
		// Writes the value 16 ahead of a group holding the body's own fields. The begin and end
		// calls must stay paired around body.writeFields, or any stream read after this message
		// would be misaligned.
		out.write(16);
		out.beginGroup();
		this.body.writeFields(out);
		out.endGroup();
	}

	public void writeLegacy( GruntOutputStream out ) throws IOException 
	{
		// Writes the same 42 that readLegacy compares against, ahead of the body's legacy
		// encoding, so the legacy writer and reader agree on the marker.
		GruntCodec.writeInt(out, 42);
		this.body.writeLegacy(out);
	}

	public String toString() 
	{
		// Only body is rendered. The maps, response status and error text do not appear in the
		// text.
		return "PlayerData [body=" + this.body + "]";
	}

	// Every field is preceded by a header; a RETURN header stops decoding with false.
	protected boolean readBody( GruntInputStream in ) throws IOException 
	{
		// An empty stream skips all decoding and returns true. No fresh record is created in that
		// case, so body keeps whatever it held before the call.
		if( in.available() != 0 ) {
			// The outermost header decides whether the record is present at all. READ opens the
			// record group, RETURN returns false, and any other result goes straight to the final
			// return true with the old body kept.
			switch( nextField(16, in) ) {
				case READ:
					// Each beginGroup must be matched by exactly one endGroup on the normal
					// path. Here the match is the call just before the final break of this case.
					in.beginGroup();
					// The record is replaced before any column is read. A RETURN met later
					// therefore leaves a new, partly filled body in place and not the previous
					// one.
					this.body = new ExpeditionRunData();
					if( in.available() != 0 ) {
						switch( nextField(16, in) ) {
							case READ:
							{
								in.beginGroup();
								// readCount throws on a negative count or one larger than the
								// remaining bytes, before the list is sized. With a count of 3,
								// three empty DefenderData objects are made, and every later
								// defender column then expects three values.
								int defenderCount = readCount(in);
								this.body.defenders = new ArrayList<>(defenderCount);
								// Objects are created before any of their fields are read, because
								// every later column walks body.defenders to learn how many values
								// to take. With zero defenders those columns take nothing even
								// when their header is READ.
								for( int index = 0; index < defenderCount; index++ ) {
									DefenderData defender = new DefenderData();
									this.body.defenders.add(defender);
								}
								// The user info columns form their own group. A non-READ header
								// here skips all of them, and each defender keeps the userInfo it
								// got from its constructor.
								if( in.available() != 0 ) {
									switch( nextField(16, in) ) {
										case READ:
										{
											in.beginGroup();
											// This runs before any user info header is read. Even
											// if every column after it is skipped, each defender
											// ends with a fresh BasicUserInfo, so the loops below
											// can assign into userInfo freely.
											Iterator<DefenderData> defenderIterator = this.body.defenders.iterator();
											while( defenderIterator.hasNext() ) {
												defenderIterator.next().userInfo = new BasicUserInfo();
											}
											// Each column is tried only while bytes remain. Once
											// available() reports zero, this column and every
											// later one keep their constructor values.
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														// Reads one long per defender, in defender order. A
														// stream with fewer values than defenders fails
														// inside GruntCodec, not here.
														Iterator<DefenderData> userIterator = this.body.defenders.iterator();
														while( userIterator.hasNext() ) {
															userIterator.next().userInfo.userID = GruntCodec.readLong(in);
														}
														break;
													}
													// RETURN exits readBody at once with false, from
													// whatever group depth it has reached. The caller
													// then holds a partly filled record.
													case RETURN:
														return false;
													// Any other header result skips this column without
													// reading a value, and decoding moves on to the next
													// guard.
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														// Same columnar pattern for names: all strings in
														// defender order. With two defenders the column
														// holds two strings, the first for defender 0 and
														// the second for defender 1.
														Iterator<DefenderData> userIterator = this.body.defenders.iterator();
														while( userIterator.hasNext() ) {
															userIterator.next().userInfo.name = GruntCodec.readString(in);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<DefenderData> userIterator = this.body.defenders.iterator();
														while( userIterator.hasNext() ) {
															// Last-active values are longs read one per
															// defender, like the user IDs. A column of ints
															// written here would shift every later column.
															userIterator.next().userInfo.userLastActive = GruntCodec.readLong(in);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<DefenderData> userIterator = this.body.defenders.iterator();
														while( userIterator.hasNext() ) {
															userIterator.next().userInfo.level = GruntCodec.readInt(in);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Each avatar is sent as an ordinal into
											// UnitType.getCachedValues(). A negative or too-large
											// index becomes UnitType.DEFAULT instead of throwing.
											// For example, with 5 cached values, indices 5 and -1
											// both map to DEFAULT.
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															int index = GruntCodec.readInt(in);
															defender.userInfo.avatar = index >= 0 && index < UnitType.getCachedValues().length ? UnitType.getCachedValues()[index]
																	: UnitType.DEFAULT;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<DefenderData> userIterator = this.body.defenders.iterator();
														while( userIterator.hasNext() ) {
															userIterator.next().userInfo.vipLevel = GruntCodec.readInt(in);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<DefenderData> userIterator = this.body.defenders.iterator();
														while( userIterator.hasNext() ) {
															userIterator.next().userInfo.guildID = GruntCodec.readLong(in);
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															int index = GruntCodec.readInt(in);
															// Guild roles fall back to GuildRole.MEMBER, not a
															// DEFAULT constant, when the index is negative or at
															// least the length of the cached values.
															defender.userInfo.guildRole = index >= 0 && index < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[index]
																	: GuildRole.MEMBER;
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Closes the user info group opened at this column
											// set's READ. It is reached only when no nested header
											// returned RETURN.
											in.endGroup();
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// this hero list is decoded into a local list only
								// Each defender's heroes are kept in their own list. Every pass below walks the
								// defenders and iterates heroList once per defender, so each call to iterator()
								// returns the next defender's list in turn. get and size see all heroes.
								final List<List<HeroPersistentData>> heroLists = new ArrayList<>();
								// The raw List type lets the loops below cast elements freely.
								// pass is shared by every call and taken modulo heroLists.size(),
								// so with 2 defenders successive calls return lists 0, 1, 0, 1
								// across all columns. The alignment holds only while each loop
								// over the defenders calls heroList.iterator() exactly once per
								// defender, and this includes the for-each loops that cast
								// heroList. One extra or skipped call moves every later column
								// onto the wrong defender.
								List heroList = new AbstractList<HeroPersistentData>() {
									private int pass = 0;

									public Iterator<HeroPersistentData> iterator() {
										// Because heroLists.size() is the divisor, an empty
										// heroLists would throw ArithmeticException. In readBody
										// every call sits inside a loop over the defenders that
										// runs only after the count loop has added one list per
										// defender.
										return heroLists.get(pass++ % heroLists.size()).iterator();
									}

									public HeroPersistentData get( int index ) {
										for( List<HeroPersistentData> heroes : heroLists ) {
											// get treats the per-defender lists as one joined
											// sequence. With sizes 3 and 2, get(4) passes the
											// first list (4 - 3 = 1) and returns element 1 of the
											// second, while get(5) runs past both lists and
											// throws.
											if( index < heroes.size() ) return heroes.get(index);
											index -= heroes.size();
										}
										throw new IndexOutOfBoundsException();
									}

									public int size() {
										int size = 0;
										// size sums every per-defender list, 3 + 2 = 5 in the same
										// example, and never depends on pass, unlike iterator().
										for( List<HeroPersistentData> heroes : heroLists ) size += heroes.size();
										return size;
									}
								};
								if( in.available() != 0 ) {
									// A READ here opens the per-defender hero group. Any other
									// result leaves heroLists empty, and no hero column in this
									// block is read.
									switch( nextField(32, in) ) {
										case READ:
											// This group covers the hero counts and every hero
											// column below. It is closed by the endGroup just
											// before this case's break.
											in.beginGroup();
											// One count is read per defender, and each defender
											// gets its own list of that many fresh objects. For
											// example, counts 3 then 2 give lists of 3 and 2.
											for( DefenderData defender : this.body.defenders ) {
												int heroCount = readCount(in);
												List<HeroPersistentData> heroes = new ArrayList<>(heroCount);
												heroLists.add(heroes);
												for( int index = 0; index < heroCount; index++ ) {
													heroes.add(new HeroPersistentData());
												}
											}
											if( in.available() != 0 ) {
												// The heroData header guards every HeroData column.
												// If it is skipped, the heroes keep whatever
												// heroData their constructor gave them.
												switch( nextField(16, in) ) {
													case READ:
														// A nested level is opened for the heroData columns
														// and closed by the endGroup after the locked
														// column.
														in.beginGroup();
														// The outer loop runs once per defender, and each
														// pass over heroList visits that defender's heroes.
														for( DefenderData defender : this.body.defenders ) {
															// The loop variable is not used. Each defender
															// iteration only advances heroList to that
															// defender's list, so every hero has a fresh
															// HeroData before any hero column is assigned.
															Iterator heroIterator = heroList.iterator();
															while( heroIterator.hasNext() ) {
																((HeroPersistentData) heroIterator.next()).heroData = new HeroData();
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	// For each defender, one ordinal is read per hero of
																	// that defender. The stream therefore holds one value
																	// per hero across all defenders.
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			int index = GruntCodec.readInt(in);
																			hero.heroData.heroType = index >= 0 && index < UnitType.getCachedValues().length
																					? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			int index = GruntCodec.readInt(in);
																			// Rarity follows the same bounds rule as the unit
																			// type, falling back to Rarity.DEFAULT for a
																			// negative or too-large index.
																			hero.heroData.rarity = index >= 0 && index < Rarity.getCachedValues().length
																					? Rarity.getCachedValues()[index] : Rarity.DEFAULT;
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Reads one int per hero, defender by defender.
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.level = GruntCodec.readInt(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// exp and stars repeat the level layout, one int per
														// hero, taken pass by pass over the defenders and
														// their lists.
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.exp = GruntCodec.readInt(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.stars = GruntCodec.readInt(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	// Map-valued columns come in three runs. First comes
																	// one count per hero across all defenders, while
																	// each hero gets a new empty EnumMap. Then come all
																	// skill keys hero after hero, then all levels in the
																	// same order, and a final loop pairs them. Example:
																	// counts 2 and 1 are followed by keys k1 k2 k3 and
																	// levels v1 v2 v3, giving the first hero {k1=v1,
																	// k2=v2} and the second {k3=v3}.
																	List entryCounts = new ArrayList<>();
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.skills = new EnumMap<>(SkillType.class);
																			entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
																		}
																	}
																	List keyLists = new ArrayList<>();
																	int keyListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			keyLists.add(new ArrayList());
																			// keyListIndex runs across the heroes of every
																			// defender, so it indexes entryCounts in the order
																			// the counts were read. A zero or negative count
																			// reads no keys and leaves an empty key list.
																			int entryCount = (Integer) entryCounts.get(keyListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				int index = GruntCodec.readInt(in);
																				// Two out-of-range indices both become
																				// SkillType.DEFAULT. In the merge the later put
																				// replaces the earlier value, so a map can end with
																				// fewer entries than its count.
																				SkillType skill = index >= 0 && index < SkillType.getCachedValues().length
																						? SkillType.getCachedValues()[index] : SkillType.DEFAULT;
																				((List) keyLists.get(keyListIndex)).add(skill);
																			}
																			keyListIndex++;
																		}
																	}
																	List valueLists = new ArrayList<>();
																	int valueListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			valueLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(valueListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				// Levels are boxed as Integer so they can sit in the
																				// raw lists and go straight into the EnumMap during
																				// the merge.
																				Integer skillLevel = GruntCodec.readInt(in);
																				((List) valueLists.get(valueListIndex)).add(skillLevel);
																			}
																			valueListIndex++;
																		}
																	}
																	// The merge has to wait until both runs are read,
																	// because the stream holds every key before any
																	// value. Entry i of a hero's key list is paired with
																	// entry i of its value list.
																	int mapIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			List keys = (List) keyLists.get(mapIndex);
																			List values = (List) valueLists.get(mapIndex);
																			int entryCount = (Integer) entryCounts.get(mapIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				((Map) hero.heroData.skills).put(keys.get(entry), values.get(entry));
																			}
																			mapIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	// Items use the same three-run shape, but their
																	// values are Effect objects. Each Effect field is
																	// itself a column inside a nested group, so this
																	// value run reads nothing and only creates empty
																	// Effects.
																	List entryCounts = new ArrayList<>();
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.items = new EnumMap<>(ItemSlot.class);
																			entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
																		}
																	}
																	List keyLists = new ArrayList<>();
																	int keyListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			keyLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(keyListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				int index = GruntCodec.readInt(in);
																				// Slots are looked up in ItemSlot.getValues(), not a
																				// cached array, and fall back to ItemSlot.ONE when
																				// the index is out of range.
																				ItemSlot slot = index >= 0 && index < ItemSlot.getValues().length
																						? ItemSlot.getValues()[index] : ItemSlot.ONE;
																				((List) keyLists.get(keyListIndex)).add(slot);
																			}
																			keyListIndex++;
																		}
																	}
																	List effectLists = new ArrayList<>();
																	// The Effect columns sit one nesting level deeper
																	// than the slot keys. This beginGroup must come
																	// after the keys and before the effect fields.
																	in.beginGroup();
																	int effectListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			effectLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(effectListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				// Only placeholders are made here. Their itemType,
																				// level, rank and count come from the column headers
																				// below, one value per Effect, in hero order and
																				// then slot order.
																				Effect effect = new Effect();
																				((List) effectLists.get(effectListIndex)).add(effect);
																			}
																			effectListIndex++;
																		}
																	}
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						// fieldListIndex follows the same hero order as
																						// entryCounts, so effect list i belongs to hero i
																						// counted across all defenders.
																						for( Effect effect : (List<Effect>) effectLists.get(fieldListIndex) ) {
																							int index = GruntCodec.readInt(in);
																							effect.itemType = index >= 0 && index < ItemType.getCachedValues().length
																									? ItemType.getCachedValues()[index] : ItemType.DEFAULT;
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						Iterator effectIterator = ((List) effectLists.get(fieldListIndex)).iterator();
																						while( effectIterator.hasNext() ) {
																							((Effect) effectIterator.next()).level = GruntCodec.readInt(in);
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						Iterator effectIterator = ((List) effectLists.get(fieldListIndex)).iterator();
																						while( effectIterator.hasNext() ) {
																							((Effect) effectIterator.next()).rank = GruntCodec.readInt(in);
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						Iterator effectIterator = ((List) effectLists.get(fieldListIndex)).iterator();
																						while( effectIterator.hasNext() ) {
																							((Effect) effectIterator.next()).count = GruntCodec.readInt(in);
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the Effect group. The merge after it reads
																	// nothing from the stream, so it can safely follow
																	// the close.
																	in.endGroup();
																	// Slot key i of a hero is paired with Effect i of
																	// the same hero. The map holds the same Effect
																	// instances that the columns above just filled.
																	int mapIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			List keys = (List) keyLists.get(mapIndex);
																			List values = (List) effectLists.get(mapIndex);
																			int entryCount = (Integer) entryCounts.get(mapIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				((Map) hero.heroData.items).put(keys.get(entry), values.get(entry));
																			}
																			mapIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.heroNum = GruntCodec.readInt(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// modeStates uses the same three-pass layout, with
														// BattleMode keys and HeroBattleData values.
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	List entryCounts = new ArrayList<>();
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.modePersistentData = new EnumMap<>(BattleMode.class);
																			// Each hero takes exactly one int here while its
																			// modePersistentData is replaced by an empty
																			// EnumMap, so a hero whose count is zero ends with
																			// an empty map.
																			entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
																		}
																	}
																	List keyLists = new ArrayList<>();
																	int keyListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			keyLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(keyListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				int index = GruntCodec.readInt(in);
																				// Battle modes are looked up in
																				// BattleMode.getValues() and fall back to
																				// BattleMode.CAMPAIGN, so two bad indices collapse
																				// onto the same key.
																				BattleMode mode = index >= 0 && index < BattleMode.getValues().length
																						? BattleMode.getValues()[index] : BattleMode.CAMPAIGN;
																				((List) keyLists.get(keyListIndex)).add(mode);
																			}
																			keyListIndex++;
																		}
																	}
																	List stateLists = new ArrayList<>();
																	// The HeroBattleData columns are nested one level below
																	// the mode keys.
																	in.beginGroup();
																	int stateListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			stateLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(stateListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				// Each mode entry gets one empty HeroBattleData. Its
																				// health, energy and modifiers come from the columns
																				// that follow, taken in hero order and then entry
																				// order.
																				HeroBattleData state = new HeroBattleData();
																				((List) stateLists.get(stateListIndex)).add(state);
																			}
																			stateListIndex++;
																		}
																	}
																	UnitType defaultUnitType = UnitType.DEFAULT;
																	if( in.available() != 0 ) {
																		switch( nextField(32, in) ) {
																			case READ:
																			{
																				// One int is taken per HeroBattleData across all
																				// heroes, which keeps the health column after it
																				// aligned with the right states.
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(fieldListIndex) ) {
																							int index = GruntCodec.readInt(in);
																							// the unit type is read but not stored
																							UnitType unitType = index >= 0 && index < UnitType.getCachedValues().length
																									? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						Iterator stateIterator = ((List) stateLists.get(fieldListIndex)).iterator();
																						while( stateIterator.hasNext() ) {
																							((HeroBattleData) stateIterator.next()).health = GruntCodec.readInt(in);
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				int fieldListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						Iterator stateIterator = ((List) stateLists.get(fieldListIndex)).iterator();
																						while( stateIterator.hasNext() ) {
																							((HeroBattleData) stateIterator.next()).energy = GruntCodec.readInt(in);
																						}
																						fieldListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// The extras map is nested one level further down:
																	// one map per HeroBattleData, inside each hero's list of
																	// states. It keeps the same three-pass order at that
																	// depth.
																	if( in.available() != 0 ) {
																		switch( nextField(16, in) ) {
																			case READ:
																			{
																				// extraCounts is flat over every HeroBattleData of
																				// every hero, while countListIndex picks the hero's
																				// own state list. Example: hero 0 with states s0 and
																				// s1 and hero 1 with state s2 give counts in the
																				// order s0, s1, s2.
																				List extraCounts = new ArrayList<>();
																				int countListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						Iterator stateIterator = ((List) stateLists.get(countListIndex)).iterator();
																						while( stateIterator.hasNext() ) {
																							((HeroBattleData) stateIterator.next()).modifiers = new EnumMap<>(Modifier.class);
																							extraCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
																						}
																						countListIndex++;
																					}
																				}
																				List extraKeyLists = new ArrayList<>();
																				int keyStateListIndex = 0;
																				// keyStateListIndex advances once per hero to pick
																				// that hero's state list, and extraKeyListIndex
																				// advances once per state to pick the count and key
																				// list. They must advance at those two different
																				// levels for the keys to line up.
																				int extraKeyListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(keyStateListIndex) ) {
																							extraKeyLists.add(new ArrayList());
																							int extraCount = (Integer) extraCounts.get(extraKeyListIndex);
																							for( int entry = 0; entry < extraCount; entry++ ) {
																								int index = GruntCodec.readInt(in);
																								Modifier key = index >= 0 && index < Modifier.getCachedValues().length
																										? Modifier.getCachedValues()[index] : Modifier.DEFAULT;
																								((List) extraKeyLists.get(extraKeyListIndex)).add(key);
																							}
																							extraKeyListIndex++;
																						}
																						keyStateListIndex++;
																					}
																				}
																				List extraValueLists = new ArrayList<>();
																				int valueStateListIndex = 0;
																				int extraValueListIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(valueStateListIndex) ) {
																							extraValueLists.add(new ArrayList());
																							int extraCount = (Integer) extraCounts.get(extraValueListIndex);
																							for( int entry = 0; entry < extraCount; entry++ ) {
																								String value = GruntCodec.readString(in);
																								((List) extraValueLists.get(extraValueListIndex)).add(value);
																							}
																							extraValueListIndex++;
																						}
																						valueStateListIndex++;
																					}
																				}
																				int mergeStateListIndex = 0;
																				int extraMapIndex = 0;
																				for( DefenderData defender : this.body.defenders ) {
																					for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																						for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(mergeStateListIndex) ) {
																							List extraKeys = (List) extraKeyLists.get(extraMapIndex);
																							List extraValues = (List) extraValueLists.get(extraMapIndex);
																							int extraCount = (Integer) extraCounts.get(extraMapIndex);
																							for( int entry = 0; entry < extraCount; entry++ ) {
																								((Map) state.modifiers).put(extraKeys.get(entry), extraValues.get(entry));
																							}
																							extraMapIndex++;
																						}
																						mergeStateListIndex++;
																					}
																				}
																				break;
																			}
																			case RETURN:
																				return false;
																			default:
																				break;
																		}
																	}
																	// Closes the HeroBattleData level opened for modeStates.
																	in.endGroup();
																	// Merge step: mode key i maps to HeroBattleData i of the
																	// same pair.
																	int mapIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			List keys = (List) keyLists.get(mapIndex);
																			List values = (List) stateLists.get(mapIndex);
																			int entryCount = (Integer) entryCounts.get(mapIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				((Map) hero.heroData.modePersistentData).put(keys.get(entry), values.get(entry));
																			}
																			mapIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Flags come through GruntCodec.readBoolean, one per
														// hero, defender by defender.
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroData.isMercenary = GruntCodec.readBoolean(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the heroData group opened at this header's
														// READ, after the last HeroData column.
														in.endGroup();
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// defaultState is a single HeroBattleData per hero, not a
											// map. Its columns therefore take one value per pass
											// instead of entryCount values.
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														in.beginGroup();
														// Every hero gets a new defaultState before its
														// fields are read.
														for( DefenderData defender : this.body.defenders ) {
															Iterator heroIterator = heroList.iterator();
															while( heroIterator.hasNext() ) {
																((HeroPersistentData) heroIterator.next()).heroBattleData = new HeroBattleData();
															}
														}
														// Like the modeStates reader, this block takes one
														// unit type int per hero before health. Here it is
														// one per hero, not one per map entry.
														UnitType defaultUnitType = UnitType.DEFAULT;
														if( in.available() != 0 ) {
															switch( nextField(32, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			int index = GruntCodec.readInt(in);
																			// the unit type is read but not stored
																			UnitType unitType = index >= 0 && index < UnitType.getCachedValues().length
																					? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroBattleData.health = GruntCodec.readInt(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroBattleData.energy = GruntCodec.readInt(in);
																		}
																	}
																	break;
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// The defaultState extras use the same three-pass
														// layout as the map-valued fields above: counts,
														// then Modifier keys, then string values.
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	List entryCounts = new ArrayList<>();
																	for( DefenderData defender : this.body.defenders ) {
																		Iterator heroIterator = heroList.iterator();
																		while( heroIterator.hasNext() ) {
																			((HeroPersistentData) heroIterator.next()).heroBattleData.modifiers = new EnumMap<>(Modifier.class);
																			// Each hero's heroBattleData gets a new EnumMap
																			// here, so a count of zero leaves an empty map and
																			// not whatever the object held before.
																			entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
																		}
																	}
																	List keyLists = new ArrayList<>();
																	int keyListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			keyLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(keyListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				int index = GruntCodec.readInt(in);
																				Modifier key = index >= 0 && index < Modifier.getCachedValues().length
																						? Modifier.getCachedValues()[index] : Modifier.DEFAULT;
																				((List) keyLists.get(keyListIndex)).add(key);
																			}
																			keyListIndex++;
																		}
																	}
																	List valueLists = new ArrayList<>();
																	int valueListIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			valueLists.add(new ArrayList());
																			int entryCount = (Integer) entryCounts.get(valueListIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				String value = GruntCodec.readString(in);
																				((List) valueLists.get(valueListIndex)).add(value);
																			}
																			valueListIndex++;
																		}
																	}
																	int mapIndex = 0;
																	for( DefenderData defender : this.body.defenders ) {
																		for( HeroPersistentData hero : (List<HeroPersistentData>) heroList ) {
																			List keys = (List) keyLists.get(mapIndex);
																			List values = (List) valueLists.get(mapIndex);
																			int entryCount = (Integer) entryCounts.get(mapIndex);
																			for( int entry = 0; entry < entryCount; entry++ ) {
																				((Map) hero.heroBattleData.modifiers).put(keys.get(entry), values.get(entry));
																			}
																			mapIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the defaultState group. The next endGroup,
														// after the break, closes the per-defender hero
														// group.
														in.endGroup();
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Ends the group begun right after the hero counts
											// were read, so every hero column above is inside it.
											in.endGroup();
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// This block fills defender.heroes. Each defender
								// here gets its own list, sized by its own count.
								if( in.available() != 0 ) {
									switch( nextField(16, in) ) {
										case READ:
											in.beginGroup();
											for( DefenderData defender : this.body.defenders ) {
												// readCount runs once per defender. Two defenders
												// with counts 1 and 4 take two ints and leave
												// defender.heroes lists of 1 and 4 HeroData objects.
												int heroCount = readCount(in);
												defender.heroes = new ArrayList<>(heroCount);
												for( int index = 0; index < heroCount; index++ ) {
													HeroData heroData = new HeroData();
													defender.heroes.add(heroData);
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														// Unlike the hero columns above, these loops walk
														// defender.heroes directly, so no shared pass
														// counter is involved. The stream order is defenders
														// in list order and, within each, heroes in list
														// order.
														Iterator<DefenderData> defenderIterator = this.body.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															for( HeroData heroData : defenderIterator.next().heroes ) {
																int index = GruntCodec.readInt(in);
																heroData.heroType = index >= 0 && index < UnitType.getCachedValues().length
																		? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<DefenderData> defenderIterator = this.body.defenders.iterator();
														while( defenderIterator.hasNext() ) {
															for( HeroData heroData : defenderIterator.next().heroes ) {
																int index = GruntCodec.readInt(in);
																heroData.rarity = index >= 0 && index < Rarity.getCachedValues().length
																		? Rarity.getCachedValues()[index] : Rarity.DEFAULT;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().level = GruntCodec.readInt(in);
															}
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().exp = GruntCodec.readInt(in);
															}
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().stars = GruntCodec.readInt(in);
															}
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														// Same counts, keys, values and merge layout as the
														// hero skills above, applied to defender.heroes. A
														// new iterator over the defenders is taken for each
														// run, so each run starts from the first defender
														// again.
														List entryCounts = new ArrayList<>();
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().skills = new EnumMap<>(SkillType.class);
																entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
															}
														}
														List keyLists = new ArrayList<>();
														Iterator<DefenderData> keyDefenderIterator = this.body.defenders.iterator();
														int keyListIndex = 0;
														while( keyDefenderIterator.hasNext() ) {
															for( HeroData heroData : keyDefenderIterator.next().heroes ) {
																keyLists.add(new ArrayList());
																// keyListIndex counts heroes across all defenders
																// and is the shared index into entryCounts, keyLists
																// and, later, valueLists.
																int entryCount = (Integer) entryCounts.get(keyListIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	int index = GruntCodec.readInt(in);
																	SkillType skill = index >= 0 && index < SkillType.getCachedValues().length
																			? SkillType.getCachedValues()[index] : SkillType.DEFAULT;
																	((List) keyLists.get(keyListIndex)).add(skill);
																}
																keyListIndex++;
															}
														}
														List valueLists = new ArrayList<>();
														Iterator<DefenderData> valueDefenderIterator = this.body.defenders.iterator();
														int valueListIndex = 0;
														while( valueDefenderIterator.hasNext() ) {
															for( HeroData heroData : valueDefenderIterator.next().heroes ) {
																valueLists.add(new ArrayList());
																int entryCount = (Integer) entryCounts.get(valueListIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	Integer skillLevel = GruntCodec.readInt(in);
																	((List) valueLists.get(valueListIndex)).add(skillLevel);
																}
																valueListIndex++;
															}
														}
														Iterator<DefenderData> mergeDefenderIterator = this.body.defenders.iterator();
														int mapIndex = 0;
														while( mergeDefenderIterator.hasNext() ) {
															for( HeroData heroData : mergeDefenderIterator.next().heroes ) {
																List keys = (List) keyLists.get(mapIndex);
																List values = (List) valueLists.get(mapIndex);
																int entryCount = (Integer) entryCounts.get(mapIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	((Map) heroData.skills).put(keys.get(entry), values.get(entry));
																}
																mapIndex++;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														List entryCounts = new ArrayList<>();
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().items = new EnumMap<>(ItemSlot.class);
																entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
															}
														}
														List keyLists = new ArrayList<>();
														Iterator<DefenderData> keyDefenderIterator = this.body.defenders.iterator();
														int keyListIndex = 0;
														while( keyDefenderIterator.hasNext() ) {
															for( HeroData heroData : keyDefenderIterator.next().heroes ) {
																keyLists.add(new ArrayList());
																int entryCount = (Integer) entryCounts.get(keyListIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	int index = GruntCodec.readInt(in);
																	// A slot index outside ItemSlot.getValues() becomes
																	// ItemSlot.ONE, so two invalid slots for one hero
																	// leave only the later Effect in the map.
																	ItemSlot slot = index >= 0 && index < ItemSlot.getValues().length
																			? ItemSlot.getValues()[index] : ItemSlot.ONE;
																	((List) keyLists.get(keyListIndex)).add(slot);
																}
																keyListIndex++;
															}
														}
														List effectLists = new ArrayList<>();
														// The Effect group opens after the slot keys have
														// been read and before the Effect columns. It must
														// stay between the two, because the columns are read
														// inside it.
														in.beginGroup();
														Iterator<DefenderData> effectDefenderIterator = this.body.defenders.iterator();
														int effectListIndex = 0;
														while( effectDefenderIterator.hasNext() ) {
															for( HeroData heroData : effectDefenderIterator.next().heroes ) {
																effectLists.add(new ArrayList());
																int entryCount = (Integer) entryCounts.get(effectListIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	Effect effect = new Effect();
																	((List) effectLists.get(effectListIndex)).add(effect);
																}
																effectListIndex++;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			for( Effect effect : (List<Effect>) effectLists.get(fieldListIndex) ) {
																				int index = GruntCodec.readInt(in);
																				effect.itemType = index >= 0 && index < ItemType.getCachedValues().length
																						? ItemType.getCachedValues()[index] : ItemType.DEFAULT;
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			Iterator effectIterator = ((List) effectLists.get(fieldListIndex)).iterator();
																			while( effectIterator.hasNext() ) {
																				((Effect) effectIterator.next()).level = GruntCodec.readInt(in);
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			Iterator effectIterator = ((List) effectLists.get(fieldListIndex)).iterator();
																			while( effectIterator.hasNext() ) {
																				((Effect) effectIterator.next()).rank = GruntCodec.readInt(in);
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			Iterator effectIterator = ((List) effectLists.get(fieldListIndex)).iterator();
																			while( effectIterator.hasNext() ) {
																				((Effect) effectIterator.next()).count = GruntCodec.readInt(in);
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the Effect group before the merge. The
														// merge takes nothing more from the stream.
														in.endGroup();
														Iterator<DefenderData> mergeDefenderIterator = this.body.defenders.iterator();
														int mapIndex = 0;
														while( mergeDefenderIterator.hasNext() ) {
															for( HeroData heroData : mergeDefenderIterator.next().heroes ) {
																List keys = (List) keyLists.get(mapIndex);
																List values = (List) effectLists.get(mapIndex);
																int entryCount = (Integer) entryCounts.get(mapIndex);
																// Each hero's items map receives the Effect objects
																// created above, paired with the slot read at the
																// same position.
																for( int entry = 0; entry < entryCount; entry++ ) {
																	((Map) heroData.items).put(keys.get(entry), values.get(entry));
																}
																mapIndex++;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().heroNum = GruntCodec.readInt(in);
															}
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// modeStates per defender hero, with nested HeroBattleData
											// columns and extras.
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														// Mode states for the defenders' heroes follow the
														// same layout as the hero mode states above: counts,
														// mode keys, a nested group of HeroBattleData
														// columns, then the merge.
														List entryCounts = new ArrayList<>();
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																heroIterator.next().modePersistentData = new EnumMap<>(BattleMode.class);
																entryCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
															}
														}
														List keyLists = new ArrayList<>();
														Iterator<DefenderData> keyDefenderIterator = this.body.defenders.iterator();
														int keyListIndex = 0;
														while( keyDefenderIterator.hasNext() ) {
															for( HeroData heroData : keyDefenderIterator.next().heroes ) {
																keyLists.add(new ArrayList());
																int entryCount = (Integer) entryCounts.get(keyListIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	int index = GruntCodec.readInt(in);
																	BattleMode mode = index >= 0 && index < BattleMode.getValues().length
																			? BattleMode.getValues()[index] : BattleMode.CAMPAIGN;
																	((List) keyLists.get(keyListIndex)).add(mode);
																}
																keyListIndex++;
															}
														}
														List stateLists = new ArrayList<>();
														// Opens the HeroBattleData level. It is closed after the
														// extras block.
														in.beginGroup();
														Iterator<DefenderData> stateDefenderIterator = this.body.defenders.iterator();
														int stateListIndex = 0;
														while( stateDefenderIterator.hasNext() ) {
															for( HeroData heroData : stateDefenderIterator.next().heroes ) {
																stateLists.add(new ArrayList());
																int entryCount = (Integer) entryCounts.get(stateListIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	HeroBattleData state = new HeroBattleData();
																	((List) stateLists.get(stateListIndex)).add(state);
																}
																stateListIndex++;
															}
														}
														UnitType defaultUnitType = UnitType.DEFAULT;
														// One unit type int per HeroBattleData, in hero
														// order and then entry order, so health starts at
														// the right value.
														if( in.available() != 0 ) {
															switch( nextField(32, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(fieldListIndex) ) {
																				int index = GruntCodec.readInt(in);
																				// the unit type is read but not stored
																				UnitType unitType = index >= 0 && index < UnitType.getCachedValues().length
																						? UnitType.getCachedValues()[index] : UnitType.DEFAULT;
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			Iterator stateIterator = ((List) stateLists.get(fieldListIndex)).iterator();
																			while( stateIterator.hasNext() ) {
																				((HeroBattleData) stateIterator.next()).health = GruntCodec.readInt(in);
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	Iterator<DefenderData> fieldDefenderIterator = this.body.defenders.iterator();
																	int fieldListIndex = 0;
																	while( fieldDefenderIterator.hasNext() ) {
																		for( HeroData heroData : fieldDefenderIterator.next().heroes ) {
																			Iterator stateIterator = ((List) stateLists.get(fieldListIndex)).iterator();
																			while( stateIterator.hasNext() ) {
																				((HeroBattleData) stateIterator.next()).energy = GruntCodec.readInt(in);
																			}
																			fieldListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														if( in.available() != 0 ) {
															switch( nextField(16, in) ) {
																case READ:
																{
																	// Counts are flat over all states of all heroes, as
																	// in the hero block. Each state's modifiers map is
																	// replaced as its count is read.
																	List extraCounts = new ArrayList<>();
																	Iterator<DefenderData> extrasCountIterator = this.body.defenders.iterator();
																	int countListIndex = 0;
																	while( extrasCountIterator.hasNext() ) {
																		for( HeroData heroData : extrasCountIterator.next().heroes ) {
																			Iterator stateIterator = ((List) stateLists.get(countListIndex)).iterator();
																			while( stateIterator.hasNext() ) {
																				((HeroBattleData) stateIterator.next()).modifiers = new EnumMap<>(Modifier.class);
																				extraCounts.add(Integer.valueOf(GruntCodec.readInt(in)));
																			}
																			countListIndex++;
																		}
																	}
																	List extraKeyLists = new ArrayList<>();
																	Iterator<DefenderData> extrasKeyIterator = this.body.defenders.iterator();
																	int keyStateListIndex = 0;
																	// extraKeyListIndex moves once per state while
																	// keyStateListIndex moves once per hero. Mixing the
																	// two would pair keys with the wrong state's count.
																	int extraKeyListIndex = 0;
																	while( extrasKeyIterator.hasNext() ) {
																		for( HeroData heroData : extrasKeyIterator.next().heroes ) {
																			for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(keyStateListIndex) ) {
																				extraKeyLists.add(new ArrayList());
																				int extraCount = (Integer) extraCounts.get(extraKeyListIndex);
																				for( int entry = 0; entry < extraCount; entry++ ) {
																					int index = GruntCodec.readInt(in);
																					Modifier key = index >= 0 && index < Modifier.getCachedValues().length
																							? Modifier.getCachedValues()[index] : Modifier.DEFAULT;
																					((List) extraKeyLists.get(extraKeyListIndex)).add(key);
																				}
																				extraKeyListIndex++;
																			}
																			keyStateListIndex++;
																		}
																	}
																	List extraValueLists = new ArrayList<>();
																	Iterator<DefenderData> extrasValueIterator = this.body.defenders.iterator();
																	int valueStateListIndex = 0;
																	int extraValueListIndex = 0;
																	while( extrasValueIterator.hasNext() ) {
																		for( HeroData heroData : extrasValueIterator.next().heroes ) {
																			for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(valueStateListIndex) ) {
																				extraValueLists.add(new ArrayList());
																				int extraCount = (Integer) extraCounts.get(extraValueListIndex);
																				for( int entry = 0; entry < extraCount; entry++ ) {
																					String value = GruntCodec.readString(in);
																					((List) extraValueLists.get(extraValueListIndex)).add(value);
																				}
																				extraValueListIndex++;
																			}
																			valueStateListIndex++;
																		}
																	}
																	Iterator<DefenderData> extrasMergeIterator = this.body.defenders.iterator();
																	int mergeStateListIndex = 0;
																	int extraMapIndex = 0;
																	while( extrasMergeIterator.hasNext() ) {
																		for( HeroData heroData : extrasMergeIterator.next().heroes ) {
																			for( HeroBattleData state : (List<HeroBattleData>) stateLists.get(mergeStateListIndex) ) {
																				List extraKeys = (List) extraKeyLists.get(extraMapIndex);
																				List extraValues = (List) extraValueLists.get(extraMapIndex);
																				int extraCount = (Integer) extraCounts.get(extraMapIndex);
																				for( int entry = 0; entry < extraCount; entry++ ) {
																					((Map) state.modifiers).put(extraKeys.get(entry), extraValues.get(entry));
																				}
																				extraMapIndex++;
																			}
																			mergeStateListIndex++;
																		}
																	}
																	break;
																}
																case RETURN:
																	return false;
																default:
																	break;
															}
														}
														// Closes the HeroBattleData level before merging modes to
														// states.
														in.endGroup();
														// Each mode key is paired with the HeroBattleData
														// created for it, which by now carries health,
														// energy and modifiers from the columns above.
														Iterator<DefenderData> mergeDefenderIterator = this.body.defenders.iterator();
														int mapIndex = 0;
														while( mergeDefenderIterator.hasNext() ) {
															for( HeroData heroData : mergeDefenderIterator.next().heroes ) {
																List keys = (List) keyLists.get(mapIndex);
																List values = (List) stateLists.get(mapIndex);
																int entryCount = (Integer) entryCounts.get(mapIndex);
																for( int entry = 0; entry < entryCount; entry++ ) {
																	((Map) heroData.modePersistentData).put(keys.get(entry), values.get(entry));
																}
																mapIndex++;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( DefenderData defender : this.body.defenders ) {
															Iterator<HeroData> heroIterator = defender.heroes.iterator();
															while( heroIterator.hasNext() ) {
																// One boolean per defender hero, read last in this
																// group.
																heroIterator.next().isMercenary = GruntCodec.readBoolean(in);
															}
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Closes the defender heroes group opened after the
											// per-defender counts.
											in.endGroup();
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the defenders group opened at the defender list's first
								// READ. Only after this does decoding return to the record-level
								// fields.
								in.endGroup();
								break;
							}
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if( in.available() != 0 ) {
						switch( nextField(16, in) ) {
							case READ:
								// givesOutCoins is a single record-level boolean, not a column, so
								// it takes one value whatever the defender count.
								this.body.givesOutCoins = GruntCodec.readBoolean(in);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					new ArrayList<>(0);
					if( in.available() != 0 ) {
						switch( nextField(32, in) ) {
							case READ:
							{
								in.beginGroup();
								// The count is bounded by readCount. Each Reward starts empty and
								// then receives one item type, one currency and one amount from
								// the three columns, in list order.
								int rewardCount = readCount(in);
								List rewardList = new ArrayList<>(rewardCount);
								for( int index = 0; index < rewardCount; index++ ) {
									rewardList.add(new Reward());
								}
								if( in.available() != 0 ) {
									switch( nextField(16, in) ) {
										case READ:
											for( Reward reward : (List<Reward>) rewardList ) {
												int index = GruntCodec.readInt(in);
												reward.itemType = index >= 0 && index < ItemType.getCachedValues().length ? ItemType.getCachedValues()[index] : ItemType.DEFAULT;
											}
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								if( in.available() != 0 ) {
									switch( nextField(16, in) ) {
										case READ:
											for( Reward reward : (List<Reward>) rewardList ) {
												int index = GruntCodec.readInt(in);
												// Currencies fall back to CurrencyType.DEFAULT when
												// the index is negative or past the cached values.
												reward.currency = index >= 0 && index < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[index] : CurrencyType.DEFAULT;
											}
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								if( in.available() != 0 ) {
									switch( nextField(16, in) ) {
										case READ:
										{
											Iterator rewardIterator = rewardList.iterator();
											while( rewardIterator.hasNext() ) {
												((Reward) rewardIterator.next()).amount = GruntCodec.readInt(in);
											}
											break;
										}
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the reward group opened at this header's READ.
								in.endGroup();
								break;
							}
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if( in.available() != 0 ) {
						switch( nextField(16, in) ) {
							case READ:
								// nodesDefeated is a single int at record level.
								this.body.nodesDefeated = GruntCodec.readInt(in);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if( in.available() != 0 ) {
						switch( nextField(16, in) ) {
							case READ:
							{
								// stageRewards is a list of NodeReward objects. Each inner list
								// has its own count, read inside a further nested level.
								in.beginGroup();
								// The NodeReward objects are created first. Their rewardDrops
								// lists come from a second group with one count per NodeReward.
								// Example: counts 2 and 0 give two drops to the first node and
								// none to the second, and each drop column then holds 2 values.
								int bundleCount = readCount(in);
								this.body.nodeRewards = new ArrayList<>(bundleCount);
								for( int index = 0; index < bundleCount; index++ ) {
									NodeReward rewardList = new NodeReward();
									this.body.nodeRewards.add(rewardList);
								}
								if( in.available() != 0 ) {
									switch( nextField(16, in) ) {
										case READ:
											in.beginGroup();
											for( NodeReward rewardList : this.body.nodeRewards ) {
												int rewardCount = readCount(in);
												rewardList.rewardDrops = new ArrayList<>(rewardCount);
												for( int index = 0; index < rewardCount; index++ ) {
													Reward reward = new Reward();
													rewardList.rewardDrops.add(reward);
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<NodeReward> rewardListIterator = this.body.nodeRewards.iterator();
														while( rewardListIterator.hasNext() ) {
															// The nested loops fix the stream order: all drops
															// of the first node, then those of the next.
															for( Reward reward : rewardListIterator.next().rewardDrops ) {
																int index = GruntCodec.readInt(in);
																reward.itemType = index >= 0 && index < ItemType.getCachedValues().length
																		? ItemType.getCachedValues()[index] : ItemType.DEFAULT;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
													{
														Iterator<NodeReward> rewardListIterator = this.body.nodeRewards.iterator();
														while( rewardListIterator.hasNext() ) {
															for( Reward reward : rewardListIterator.next().rewardDrops ) {
																int index = GruntCodec.readInt(in);
																reward.currency = index >= 0 && index < CurrencyType.getCachedValues().length
																		? CurrencyType.getCachedValues()[index] : CurrencyType.DEFAULT;
															}
														}
														break;
													}
													case RETURN:
														return false;
													default:
														break;
												}
											}
											if( in.available() != 0 ) {
												switch( nextField(16, in) ) {
													case READ:
														for( NodeReward rewardList : this.body.nodeRewards ) {
															Iterator<Reward> rewardIterator = rewardList.rewardDrops.iterator();
															while( rewardIterator.hasNext() ) {
																rewardIterator.next().amount = GruntCodec.readInt(in);
															}
														}
														break;
													case RETURN:
														return false;
													default:
														break;
												}
											}
											// Closes the inner group holding the drop counts and
											// drop columns.
											in.endGroup();
											break;
										case RETURN:
											return false;
										default:
											break;
									}
								}
								// Closes the outer node reward group opened before the bundle
								// count.
								in.endGroup();
								break;
							}
							case RETURN:
								return false;
							default:
								break;
						}
					}
					if( in.available() != 0 ) {
						switch( nextField(16, in) ) {
							case READ:
								// chestsOpened is the last record-level field read.
								this.body.chestsOpened = GruntCodec.readInt(in);
								break;
							case RETURN:
								return false;
							default:
								break;
						}
					}
					// Closes the record group opened at the outermost READ. The method then falls
					// through to return true.
					in.endGroup();
					break;
				case RETURN:
					return false;
				default:
					break;
			}
		}
		// true also covers partial data: columns after the point where available() reached zero
		// keep the values set by constructors or by earlier reads.
		return true;
	}

	/**
	 * Checks a collection length before any list is allocated. A negative count, or one larger
	 * than in.available() (for example 10 with 6 bytes left), throws IOException with the count in
	 * its message. Zero is allowed and yields empty lists.
	 */
	private static int readCount( GruntInputStream in ) throws IOException 
	{
		int count = GruntCodec.readInt(in);
		if( count < 0 || count > in.available() ) {
			throw new IOException("Invalid element count: " + count);
		}
		return count;
	}

}
