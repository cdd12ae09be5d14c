/*
 * Reads and writes a message carrying a list of mercenary entries, each holding hero data plus
 * owner, timing and cost details. The stream constructor reads one leading byte to pick a layout:
 * a byte of 42 followed by three zero bytes selects the per-entry legacy layout in readLegacy, and
 * 43 selects the columnar layout in readFields. In the columnar layout, writeFields and readFields
 * visit the same fields in the same order, and each field is stored as one column covering every
 * mercenary. Nested objects and maps sit inside matching beginGroup/endGroup pairs. Both read
 * paths replace the shared mercenaries list rather than appending to it.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass the same message name to GruntMessage, so an instance built empty and one
 * read from a stream identify as the same message type.
 */
public class MercenaryList extends GruntMessage {
	/**
	 * Starts as an empty list with capacity 0. readFields and readLegacy each replace it with a
	 * new list sized by the count read from the stream, so entries never accumulate across reads.
	 */
	public List<MercenaryHeroData>              mercenaries = new ArrayList<MercenaryHeroData>(0);
	
	
	/**
	 * Builds an empty message to be filled in by the caller before writing. mercenaries stays
	 * empty until then.
	 */
	public MercenaryList() {
		super("HeroesForHire1");
	}
	
	/**
	 * Chooses how to decode the body from its first byte. When the body is empty, the message is
	 * marked V1 and the list stays empty, because no layout byte is there to read.
	 */
	public MercenaryList(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
		super("HeroesForHire1", input);
		if (input.available() == 0) {
			setVersion(com.prirevik.grunt.core.GruntVersion.V1);
			return;
		}
		// input.read() returns a single byte, so the layout tag is compared as a raw byte value
		// rather than as a codec-encoded int.
		int version = input.read();
		switch (version) {
		case 42:
			// The three bytes after 42 must each be zero for the legacy body to be read. If any of
			// them is non-zero, the switch breaks and mercenaries keeps its empty initial list.
			if (input.read() == 0 &&
					input.read() == 0 &&
					input.read() == 0) {
				setVersion(com.prirevik.grunt.core.GruntVersion.V1);
				// versioned is true because the tag bytes have already been consumed here, so
				// readLegacy must not look for a tag of its own.
				readLegacy(input, true);
			}
			break;
		case 43:
			readFields(input);
			break;
		default:
			// Any layout byte other than 42 or 43 aborts construction with an unchecked exception
			// that names the byte read.
			throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
		
	}
	
	/**
	 * Decodes the columnar layout. Each column starts with a nextField check: READ fills that
	 * property for every mercenary, RETURN makes the method return false right away, and any other
	 * result skips the column, leaving defaults. A column is only tried while input.available() is
	 * non-zero, so a shorter stream leaves its trailing fields unset and the method still returns
	 * true. Because a column holds one value per mercenary in list order, the count read first
	 * fixes how many values every later column holds.
	 */
	protected boolean readFields(com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
		if (input.available() != 0) {
			// The outermost field wraps the entire list. When it is absent, mercenaries keeps
			// whatever list it already held.
			switch (nextField(16, input)) {
			case READ: {
				input.beginGroup();
				// The count is read before the list exists and is checked against the bytes still
				// available. For example, a count of 500 with 120 bytes left throws IOException
				// instead of allocating 500 entries.
				int entries = checkEntryCount(com.prirevik.grunt.core.io.GruntCodec.readInt(input), input);
				mercenaries = new ArrayList<MercenaryHeroData>(entries);
				// Every entry is created up front so that later columns can fill the entries by
				// position. Column k's i-th value goes to mercenaries.get(i).
				for (int i = 0; i < entries; ++i)
					mercenaries.add(new MercenaryHeroData());
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						input.beginGroup();
						// Each entry gets its own fresh HeroData before the hero sub-columns are
						// read, because those sub-columns write straight into mercenary.heroData.
						for (MercenaryHeroData mercenary : mercenaries)
							mercenary.heroData = new HeroData();
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries) {
									int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
									// Enum values travel as ordinals. An index inside the cached
									// values array maps back to that constant, while a negative
									// index or one at or past the array length becomes
									// UnitType.DEFAULT instead of throwing.
									mercenary.heroData.heroType = (value >= 0 && value < UnitType.getCachedValues().length) ? (UnitType.getCachedValues()[value]) : (UnitType.DEFAULT);
								}
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries) {
									int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
									mercenary.heroData.rarity = (value >= 0 && value < Rarity.getCachedValues().length) ? (Rarity.getCachedValues()[value]) : (Rarity.DEFAULT);
								}
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries)
									mercenary.heroData.level = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries)
									mercenary.heroData.exp = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries)
									mercenary.heroData.stars = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								// Maps use three passes over all mercenaries: every size first,
								// then every key, then every value. For two mercenaries with 2 and
								// 1 skills, the stream holds sizes 2,1, then keys k0,k1,k2, then
								// values v0,v1,v2. Mercenary 0 gets k0→v0 and k1→v1, and mercenary
								// 1 gets k2→v2.
								List<Integer> size_skill = new ArrayList<Integer>();
								for (MercenaryHeroData mercenary : mercenaries) {
									// A new EnumMap replaces any previous skills map. This happens
									// while the size column is read, so an entry with size 0 still
									// ends up with an empty map rather than a missing one.
									mercenary.heroData.skills = (new EnumMap<SkillType, Integer>(SkillType.class));
									size_skill.add(Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input)));
								}
								List<List<SkillType>> skill_skills = new ArrayList<List<SkillType>>();
								// m, n and p each count mercenaries in list order. They index the
								// per-mercenary size, key and value lists built in the separate
								// passes.
								int m = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									skill_skills.add(new ArrayList<SkillType>());
									int keyCount = size_skill.get(m);
									for (int id = 0; id < keyCount; ++id) {
										int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
										SkillType keyId = (value >= 0 && value < SkillType.getCachedValues().length) ? (SkillType.getCachedValues()[value]) : (SkillType.DEFAULT);
										skill_skills.get(m).add(keyId);
									}
									m++;
								}
								List<List<Integer>> value_skill = new ArrayList<List<Integer>>();
								int n = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									value_skill.add(new ArrayList<Integer>());
									int valueCount = size_skill.get(n);
									for (int id = 0; id < valueCount; ++id) {
										Integer value = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
										value_skill.get(n).add(value);
									}
									n++;
								}
								// The pairing pass needs both key and value lists complete, which
								// is why it runs only after every key and every value has been
								// read.
								int p = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									List<SkillType> var_skill = skill_skills.get(p);
									List<Integer> var_data = value_skill.get(p);
									int contentCount = size_skill.get(p);
									for (int id = 0; id < contentCount; ++id) {
										// EnumMap.put replaces an existing entry, so if a key
										// index repeats within one mercenary, or two bad indices
										// both fall back to DEFAULT, the later value wins and the
										// map ends up smaller than its size count.
										var_bd.heroData.skills.put(var_skill.get(id), var_data.get(id));
									}
									p++;
								}
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								// Item maps follow the same sizes/keys/values shape, but each
								// value is an Effect whose own properties arrive as separate
								// sub-columns inside a nested group.
								List<Integer> size_item = new ArrayList<Integer>();
								for (MercenaryHeroData mercenary : mercenaries) {
									mercenary.heroData.items = (new EnumMap<ItemSlot, Effect>(ItemSlot.class));
									size_item.add(Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input)));
								}
								List<List<ItemSlot>> item_item = new ArrayList<List<ItemSlot>>();
								int m = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									item_item.add(new ArrayList<ItemSlot>());
									int keyCount = size_item.get(m);
									for (int id = 0; id < keyCount; ++id) {
										int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
										// ItemSlot uses getValues rather than a cached array, and
										// an out-of-range index falls back to ItemSlot.ONE.
										ItemSlot keyId = (value >= 0 && value < ItemSlot.getValues().length) ? (ItemSlot.getValues()[value]) : (ItemSlot.ONE);
										item_item.get(m).add(keyId);
									}
									m++;
								}
								List<List<Effect>> effect_item = new ArrayList<List<Effect>>();
								// Opens the nested scope for the Effect sub-columns. It pairs with
								// the beginGroup that writeFields issues after writing the item
								// keys.
								input.beginGroup();
								int n = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									effect_item.add(new ArrayList<Effect>());
									int valueCount = size_item.get(n);
									for (int id = 0; id < valueCount; ++id) {
										// Empty Effect objects are created, one per item entry, so
										// that each following sub-column can set one property on
										// all of them in order.
										Effect value = new Effect();
										effect_item.get(n).add(value);
									}
									n++;
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											// Effects are visited per mercenary in key order,
											// which is the order writeFields used when it wrote
											// itemType, level, rank and count for each slot.
											for (Effect var_effect : effect_item.get(p)) {
												int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
												var_effect.itemType = (value >= 0 && value < ItemType.getCachedValues().length) ? (ItemType.getCachedValues()[value]) : (ItemType.DEFAULT);
											}
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (Effect var_effect : effect_item.get(p))
												var_effect.level = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (Effect var_effect : effect_item.get(p))
												var_effect.rank = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (Effect var_effect : effect_item.get(p))
												var_effect.count = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								// The scope is closed before pairing, matching the endGroup in
								// writeFields that ends the Effect sub-columns.
								input.endGroup();
								// This pairs slots with Effects by position within each mercenary.
								// With item sizes 1 and 2, mercenary 0 gets slot 0 with Effect 0,
								// and mercenary 1 gets slots 1 and 2 with Effects 1 and 2.
								int p = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									List<ItemSlot> var_item = item_item.get(p);
									List<Effect> var_data = effect_item.get(p);
									int contentCount = size_item.get(p);
									for (int id = 0; id < contentCount; ++id) {
										var_bd.heroData.items.put(var_item.get(id), var_data.get(id));
									}
									p++;
								}
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries)
									mercenary.heroData.heroNum = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								// This map is keyed by battle mode, and each value is a
								// HeroBattleData object read through its own nested group of
								// sub-columns.
								List<Integer> size_modePersistentData = new ArrayList<Integer>();
								for (MercenaryHeroData mercenary : mercenaries) {
									mercenary.heroData.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
									size_modePersistentData.add(Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input)));
								}
								List<List<BattleMode>> modePersistentData_modePersistentData = new ArrayList<List<BattleMode>>();
								int m = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									modePersistentData_modePersistentData.add(new ArrayList<BattleMode>());
									int keyCount = size_modePersistentData.get(m);
									for (int id = 0; id < keyCount; ++id) {
										int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
										// An out-of-range mode index falls back to
										// BattleMode.CAMPAIGN.
										BattleMode keyId = (value >= 0 && value < BattleMode.getValues().length) ? (BattleMode.getValues()[value]) : (BattleMode.CAMPAIGN);
										modePersistentData_modePersistentData.get(m).add(keyId);
									}
									m++;
								}
								List<List<HeroBattleData>> value_modePersistentData = new ArrayList<List<HeroBattleData>>();
								// Opens the scope for the HeroBattleData sub-columns. It pairs
								// with the beginGroup in writeFields that follows the mode keys.
								input.beginGroup();
								int n = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									value_modePersistentData.add(new ArrayList<HeroBattleData>());
									int valueCount = size_modePersistentData.get(n);
									for (int id = 0; id < valueCount; ++id) {
										HeroBattleData value = new HeroBattleData();
										value_modePersistentData.get(n).add(value);
									}
									n++;
								}
								if (input.available() != 0) {
									// This first sub-column is checked with 32, the value
									// writeFields writes first inside this group. Later
									// sub-columns use 16.
									switch (nextField(32, input)) {
									case READ: {
										// values are read but not stored
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(p)) {
												int var_enum = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
												UnitType var_enum_item = (var_enum >= 0 && var_enum < UnitType.getCachedValues().length) ? (UnitType.getCachedValues()[var_enum]) : (UnitType.DEFAULT);
											}
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(p))
												var_herobattledata.health = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(p))
												var_herobattledata.energy = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
											p++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								if (input.available() != 0) {
									switch (nextField(16, input)) {
									case READ: {
										// The modifier maps sit one level deeper, so their sizes
										// are kept in a single flat list across every
										// HeroBattleData of every mercenary. If mercenary 0 has
										// two modes and mercenary 1 has one, size_modifiers holds
										// three counts.
										List<Integer> size_modifiers = new ArrayList<Integer>();
										int p = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(p)) {
												var_herobattledata.modifiers = new EnumMap<Modifier, String>(Modifier.class);
												size_modifiers.add(Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input)));
											}
											p++;
										}
										List<List<Modifier>> modifiers_modifiers = new ArrayList<List<Modifier>>();
										int r = 0;
										int q = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(r)) {
												modifiers_modifiers.add(new ArrayList<Modifier>());
												// r walks mercenaries to select that mercenary's
												// HeroBattleData list, while q keeps counting across
												// all of them to index the flat size and key lists.
												// For the two-mode and one-mode case, q runs 0, 1, 2
												// while r runs 0, 1.
												int keyCount = size_modifiers.get(q);
												for (int id = 0; id < keyCount; ++id) {
													int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
													Modifier keyId = (value >= 0 && value < Modifier.getCachedValues().length) ? (Modifier.getCachedValues()[value]) : (Modifier.DEFAULT);
													modifiers_modifiers.get(q).add(keyId);
												}
												q++;
											}
											r++;
										}
										List<List<String>> value_modifiers = new ArrayList<List<String>>();
										int t = 0;
										int u = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(t)) {
												value_modifiers.add(new ArrayList<String>());
												int valueCount = size_modifiers.get(u);
												for (int id = 0; id < valueCount; ++id) {
													// Modifier values are strings, read with readString
													// in the same flat order as the keys.
													String str = com.prirevik.grunt.core.io.GruntCodec.readString(input);
													value_modifiers.get(u).add(str);
												}
												u++;
											}
											t++;
										}
										int v = 0;
										int w = 0;
										for (MercenaryHeroData var_bd : mercenaries) {
											for (HeroBattleData var_herobattledata : value_modePersistentData.get(v)) {
												List<Modifier> var_modifiers = modifiers_modifiers.get(w);
												List<String> var_data = value_modifiers.get(w);
												// w is the flat HeroBattleData index shared with the
												// key and value lists, and v selects the mercenary's
												// HeroBattleData list. Both have to advance exactly
												// as q and r did in the key pass.
												int contentCount = size_modifiers.get(w);
												for (int id = 0; id < contentCount; ++id) {
													var_herobattledata.modifiers.put(var_modifiers.get(id), var_data.get(id));
												}
												w++;
											}
											v++;
										}
										break;
									}
									case RETURN: {
										return false;
									}
									}
								}
								// The group closes only after all HeroBattleData sub-columns,
								// matching the endGroup that writeFields issues after the modifier
								// strings.
								input.endGroup();
								int p = 0;
								for (MercenaryHeroData var_bd : mercenaries) {
									List<BattleMode> var_modePersistentData = modePersistentData_modePersistentData.get(p);
									List<HeroBattleData> var_data = value_modePersistentData.get(p);
									int contentCount = size_modePersistentData.get(p);
									for (int id = 0; id < contentCount; ++id) {
										// Each mode key is paired with the HeroBattleData built at
										// the same position, which by now holds everything read
										// from its sub-columns.
										var_bd.heroData.modePersistentData.put(var_modePersistentData.get(id), var_data.get(id));
									}
									p++;
								}
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						if (input.available() != 0) {
							switch (nextField(16, input)) {
							case READ: {
								for (MercenaryHeroData mercenary : mercenaries)
									mercenary.heroData.isMercenary = com.prirevik.grunt.core.io.GruntCodec.readBoolean(input);
								break;
							}
							case RETURN: {
								return false;
							}
							}
						}
						// Closes the hero data scope opened at the start of this field. The fields
						// that follow belong to MercenaryHeroData itself.
						input.endGroup();
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						for (MercenaryHeroData mercenary : mercenaries)
							mercenary.ownerID = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(input));
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						for (MercenaryHeroData mercenary : mercenaries)
							mercenary.ownerName = com.prirevik.grunt.core.io.GruntCodec.readString(input);
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						for (MercenaryHeroData mercenary : mercenaries)
							mercenary.postTime = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(input));
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						for (MercenaryHeroData mercenary : mercenaries)
							mercenary.hireTime = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(input));
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						for (MercenaryHeroData mercenary : mercenaries)
							mercenary.cost = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						// Per-mode hire times use the same three-pass map layout as skills, with
						// long values.
						List<Integer> size_hireTimes = new ArrayList<Integer>();
						for (MercenaryHeroData mercenary : mercenaries) {
							mercenary.hireTimes = (new EnumMap<BattleMode, Long>(BattleMode.class));
							size_hireTimes.add(Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input)));
						}
						List<List<BattleMode>> hireTimes_hireTimes = new ArrayList<List<BattleMode>>();
						int m = 0;
						for (MercenaryHeroData var_bd : mercenaries) {
							hireTimes_hireTimes.add(new ArrayList<BattleMode>());
							int keyCount = size_hireTimes.get(m);
							for (int id = 0; id < keyCount; ++id) {
								int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
								BattleMode keyId = (value >= 0 && value < BattleMode.getValues().length) ? (BattleMode.getValues()[value]) : (BattleMode.CAMPAIGN);
								hireTimes_hireTimes.get(m).add(keyId);
							}
							m++;
						}
						List<List<Long>> value_hireTimes = new ArrayList<List<Long>>();
						int n = 0;
						for (MercenaryHeroData var_bd : mercenaries) {
							value_hireTimes.add(new ArrayList<Long>());
							int valueCount = size_hireTimes.get(n);
							for (int id = 0; id < valueCount; ++id) {
								Long value = Long.valueOf(com.prirevik.grunt.core.io.GruntCodec.readLong(input));
								value_hireTimes.get(n).add(value);
							}
							n++;
						}
						int p = 0;
						for (MercenaryHeroData var_bd : mercenaries) {
							List<BattleMode> var_hireTimes = hireTimes_hireTimes.get(p);
							List<Long> var_data = value_hireTimes.get(p);
							int contentCount = size_hireTimes.get(p);
							for (int id = 0; id < contentCount; ++id) {
								var_bd.hireTimes.put(var_hireTimes.get(id), var_data.get(id));
							}
							p++;
						}
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				if (input.available() != 0) {
					switch (nextField(16, input)) {
					case READ: {
						// Per-mode costs use the same layout with int values, and they are the
						// last column inside the list group.
						List<Integer> size_costs = new ArrayList<Integer>();
						for (MercenaryHeroData mercenary : mercenaries) {
							mercenary.costs = (new EnumMap<BattleMode, Integer>(BattleMode.class));
							size_costs.add(Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input)));
						}
						List<List<BattleMode>> costs_costs = new ArrayList<List<BattleMode>>();
						int m = 0;
						for (MercenaryHeroData var_bd : mercenaries) {
							costs_costs.add(new ArrayList<BattleMode>());
							int keyCount = size_costs.get(m);
							for (int id = 0; id < keyCount; ++id) {
								int value = com.prirevik.grunt.core.io.GruntCodec.readInt(input);
								BattleMode keyId = (value >= 0 && value < BattleMode.getValues().length) ? (BattleMode.getValues()[value]) : (BattleMode.CAMPAIGN);
								costs_costs.get(m).add(keyId);
							}
							m++;
						}
						List<List<Integer>> value_costs = new ArrayList<List<Integer>>();
						int n = 0;
						for (MercenaryHeroData var_bd : mercenaries) {
							value_costs.add(new ArrayList<Integer>());
							int valueCount = size_costs.get(n);
							for (int id = 0; id < valueCount; ++id) {
								Integer value = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(input));
								value_costs.get(n).add(value);
							}
							n++;
						}
						int p = 0;
						for (MercenaryHeroData var_bd : mercenaries) {
							List<BattleMode> var_costs = costs_costs.get(p);
							List<Integer> var_data = value_costs.get(p);
							int contentCount = size_costs.get(p);
							for (int id = 0; id < contentCount; ++id) {
								var_bd.costs.put(var_costs.get(id), var_data.get(id));
							}
							p++;
						}
						break;
					}
					case RETURN: {
						return false;
					}
					}
				}
				// Closes the outermost group opened after the list field's check.
				input.endGroup();
				break;
			}
			case RETURN: {
				return false;
			}
			}
		}
		// true means every column present was consumed without a RETURN from nextField.
		return true;
	}
	
	/**
	 * Reads the per-entry layout, in which each mercenary is decoded whole by its own readLegacy
	 * in turn. With versioned false, an int tag of 42 must be read first, otherwise nothing is
	 * read and the list is left as it was.
	 */
	protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream input, boolean versioned) throws IOException {
		// The || short-circuits, so when versioned is true no tag int is read. When it is false,
		// the tag int is consumed from the stream even if it is not 42.
		if (versioned || (input.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(input) == 42)) {
			int entries = checkEntryCount(com.prirevik.grunt.core.io.GruntCodec.readInt(input), input);
			mercenaries = new ArrayList<MercenaryHeroData>(entries);
			for (int i = 0; i < entries; ++i) {
				MercenaryHeroData var_mercenarieslistentry = new MercenaryHeroData();
				// Each entry is called with versioned false, so it expects the tag that
				// MercenaryHeroData.writeLegacy writes before its own body.
				var_mercenarieslistentry.readLegacy(input, false);
				mercenaries.add(var_mercenarieslistentry);
			}
		}
	}
	
	/**
	 * Accepts 0 up to the byte count still available. A negative count, or one larger than the
	 * remaining bytes, cannot be satisfied from the stream, and it throws IOException before any
	 * list is allocated.
	 */
	private static int checkEntryCount(int count, com.prirevik.grunt.core.io.GruntInputStream input) throws IOException {
		if (count < 0 || count > input.available()) {
			throw new IOException("Invalid mercenary count " + count);
		}
		return count;
	}
		
		/**
		 * Writes the columnar layout that readFields expects: the marker 16 before each column,
		 * then that column's values for every mercenary in list order. Every mercenary must have
		 * non-null heroData, boxed fields, maps and map values, because each is unboxed or
		 * dereferenced here and a null throws NullPointerException. Map keys are written in
		 * EnumMap iteration order, which is ordinal order.
		 */
		@Override
		public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream output) throws IOException {
			// The outer group bracketing the whole list begins right after the first marker,
			// mirroring input.beginGroup in readFields.
			output.write(16);
				output.beginGroup();
				// The count comes first, because readFields sizes the list and every later column
				// from it.
				com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenaries.size());
				output.write(16);
					output.beginGroup();
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.heroType.ordinal());
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.rarity.ordinal());
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.level.intValue());
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.exp.intValue());
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.stars.intValue());
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.skills.size());
					// The key order recorded per map lets the value pass visit keys exactly as
					// they were written. Mercenaries whose skill maps are equal share one HashMap
					// entry, but equal maps hold the same keys in the same order, so the values
					// still line up.
					Map<Map<SkillType, Integer>, List<SkillType>> skills_skills = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<SkillType, Integer> var_skill = var_bd.heroData.skills;
						skills_skills.put(var_skill, new ArrayList<SkillType>());
						for (SkillType id : var_skill.keySet()) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, id.ordinal());
							skills_skills.get(var_skill).add(id);
						}
					}
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<SkillType, Integer> var_skill = var_bd.heroData.skills;
						for (SkillType id : skills_skills.get(var_skill)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.skills.get(id).intValue());
						}
					}
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.items.size());
					// Item keys are written the same way, and their Effect values are then spread
					// over four sub-columns instead of being written in one pass.
					Map<Map<ItemSlot, Effect>, List<ItemSlot>> items_items = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<ItemSlot, Effect> var_item = var_bd.heroData.items;
						items_items.put(var_item, new ArrayList<ItemSlot>());
						for (ItemSlot id : var_item.keySet()) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, id.ordinal());
							items_items.get(var_item).add(id);
						}
					}
					// The group around the Effect sub-columns opens after the item keys, where
					// readFields opens its matching group.
					output.beginGroup();
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<ItemSlot, Effect> var_item = var_bd.heroData.items;
						for (ItemSlot id : items_items.get(var_item)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.items.get(id).itemType.ordinal());
						}
					}
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<ItemSlot, Effect> var_item = var_bd.heroData.items;
						for (ItemSlot id : items_items.get(var_item)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.items.get(id).level.intValue());
						}
					}
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<ItemSlot, Effect> var_item = var_bd.heroData.items;
						for (ItemSlot id : items_items.get(var_item)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.items.get(id).rank.intValue());
						}
					}
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<ItemSlot, Effect> var_item = var_bd.heroData.items;
						for (ItemSlot id : items_items.get(var_item)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.items.get(id).count.intValue());
						}
					}
					// Ends the Effect scope before heroNum, matching the endGroup in readFields
					// that precedes slot/Effect pairing.
					output.endGroup();
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.heroNum.intValue());
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.heroData.modePersistentData.size());
					// Mode keys are recorded per map so that the HeroBattleData sub-columns and
					// the nested modifier maps follow the same order.
					Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modePersistentData_modePersistentData = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<BattleMode, HeroBattleData> var_modePersistentData = var_bd.heroData.modePersistentData;
						modePersistentData_modePersistentData.put(var_modePersistentData, new ArrayList<BattleMode>());
						for (BattleMode id : var_modePersistentData.keySet()) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, id.ordinal());
							modePersistentData_modePersistentData.get(var_modePersistentData).add(id);
						}
					}
					output.beginGroup();
					// The 32 marker is written right after the group opens, ahead of the first
					// 16-marked sub-column.
					output.write(32);
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<BattleMode, HeroBattleData> var_modePersistentData = var_bd.heroData.modePersistentData;
						for (BattleMode id : modePersistentData_modePersistentData.get(var_modePersistentData)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.modePersistentData.get(id).health.intValue());
						}
					}
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<BattleMode, HeroBattleData> var_modePersistentData = var_bd.heroData.modePersistentData;
						for (BattleMode id : modePersistentData_modePersistentData.get(var_modePersistentData)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.modePersistentData.get(id).energy.intValue());
						}
					}
					output.write(16);
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<BattleMode, HeroBattleData> var_modePersistentData = var_bd.heroData.modePersistentData;
						for (BattleMode id : modePersistentData_modePersistentData.get(var_modePersistentData)) {
							com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.heroData.modePersistentData.get(id).modifiers.size());
						}
					}
					// Modifier keys are written across every HeroBattleData of every mercenary in
					// one flat sequence, and readFields rebuilds that same sequence with its flat
					// index.
					Map<Map<Modifier, String>, List<Modifier>> modifiers_modifiers = new HashMap<Map<Modifier, String>, List<Modifier>>();
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<BattleMode, HeroBattleData> var_modePersistentData = var_bd.heroData.modePersistentData;
						for (BattleMode id : modePersistentData_modePersistentData.get(var_modePersistentData)) {
							HeroBattleData var_herobattledata = var_bd.heroData.modePersistentData.get(id);
							Map<Modifier, String> var_modifiers = var_herobattledata.modifiers;
							modifiers_modifiers.put(var_modifiers, new ArrayList<Modifier>());
							for (Modifier id_modifier : var_modifiers.keySet()) {
								com.prirevik.grunt.core.io.GruntCodec.writeInt(output, id_modifier.ordinal());
								modifiers_modifiers.get(var_modifiers).add(id_modifier);
							}
						}
					}
					for (MercenaryHeroData var_bd : mercenaries) {
						Map<BattleMode, HeroBattleData> var_modePersistentData = var_bd.heroData.modePersistentData;
						for (BattleMode id : modePersistentData_modePersistentData.get(var_modePersistentData)) {
							HeroBattleData var_herobattledata = var_bd.heroData.modePersistentData.get(id);
							Map<Modifier, String> var_modifiers = var_herobattledata.modifiers;
							for (Modifier id_modifier : modifiers_modifiers.get(var_modifiers)) {
								// Modifier strings follow all modifier keys, in the same order in
								// which the keys were written.
								com.prirevik.grunt.core.io.GruntCodec.writeString(output, var_herobattledata.modifiers.get(id_modifier));
							}
						}
					}
					output.endGroup();
					output.write(16);
					for (MercenaryHeroData mercenary : mercenaries)
						com.prirevik.grunt.core.io.GruntCodec.writeBoolean(output, mercenary.heroData.isMercenary.booleanValue());
				// Closes the hero data scope. The owner and timing columns that follow sit
				// directly in the outer group.
				output.endGroup();
				output.write(16);
				// ownerID, postTime and hireTime are written as longs, and their boxed values must
				// not be null.
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeLong(output, mercenary.ownerID.longValue());
				output.write(16);
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeString(output, mercenary.ownerName);
				output.write(16);
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeLong(output, mercenary.postTime.longValue());
				output.write(16);
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeLong(output, mercenary.hireTime.longValue());
				output.write(16);
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.cost.intValue());
				// Per-mode hire times use the same sizes, keys, values shape as the other maps.
				output.write(16);
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.hireTimes.size());
				Map<Map<BattleMode, Long>, List<BattleMode>> hireTimes_hireTimes = new HashMap<Map<BattleMode, Long>, List<BattleMode>>();
				for (MercenaryHeroData var_bd : mercenaries) {
					Map<BattleMode, Long> var_hireTimes = var_bd.hireTimes;
					hireTimes_hireTimes.put(var_hireTimes, new ArrayList<BattleMode>());
					for (BattleMode id : var_hireTimes.keySet()) {
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, id.ordinal());
						hireTimes_hireTimes.get(var_hireTimes).add(id);
					}
				}
				for (MercenaryHeroData var_bd : mercenaries) {
					Map<BattleMode, Long> var_hireTimes = var_bd.hireTimes;
					for (BattleMode id : hireTimes_hireTimes.get(var_hireTimes)) {
						com.prirevik.grunt.core.io.GruntCodec.writeLong(output, var_bd.hireTimes.get(id).longValue());
					}
				}
				// Per-mode costs are the final column before the outer group closes.
				output.write(16);
				for (MercenaryHeroData mercenary : mercenaries)
					com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenary.costs.size());
				Map<Map<BattleMode, Integer>, List<BattleMode>> costs_costs = new HashMap<Map<BattleMode, Integer>, List<BattleMode>>();
				for (MercenaryHeroData var_bd : mercenaries) {
					Map<BattleMode, Integer> var_costs = var_bd.costs;
					costs_costs.put(var_costs, new ArrayList<BattleMode>());
					for (BattleMode id : var_costs.keySet()) {
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, id.ordinal());
						costs_costs.get(var_costs).add(id);
					}
				}
				for (MercenaryHeroData var_bd : mercenaries) {
					Map<BattleMode, Integer> var_costs = var_bd.costs;
					for (BattleMode id : costs_costs.get(var_costs)) {
						com.prirevik.grunt.core.io.GruntCodec.writeInt(output, var_bd.costs.get(id).intValue());
					}
				}
				// Closes the outer group that began right after the first marker.
				output.endGroup();
		}
		
		/**
		 * Writes the per-entry layout: an int tag of 42, then the count, then each mercenary's own
		 * legacy form in list order. It matches readLegacy called with versioned false, which
		 * reads the tag back first.
		 */
		@Override
		public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream output) throws IOException {
			com.prirevik.grunt.core.io.GruntCodec.writeInt(output, 42);
			
			com.prirevik.grunt.core.io.GruntCodec.writeInt(output, mercenaries.size());
			for (MercenaryHeroData mercenary : mercenaries) {
				mercenary.writeLegacy(output);
			}
		}
	
	/**
	 * Returns "HeroesForHire [mercenaries=...]", where the list part comes from the List's own
	 * toString over each entry.
	 */
	@Override
	public String toString() {
		String str = "";
		str += "mercenaries=" + mercenaries;
		String output = "HeroesForHire [" + str + "]";
		return output;
	}
	
}
