/*
 * Reads and writes a list of heroes on the grunt binary stream in two layouts. The legacy layout
 * starts with the marker 42 and a hero count, and each hero then writes itself. In the field
 * layout each hero property is a column, holding that property for every hero in list order. The
 * stream constructor picks the layout from the first byte, and readFields mirrors writeFields
 * column by column, so the two must change together. Map properties are flattened into per-hero
 * counts, then all keys, then all values, and readCount checks each count against the bytes still
 * available.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

/**
 * Objeto que representa a equipa de um heroi
 */
public class Lineup extends GruntMessage {

	/**
	 * Creates an empty lineup under the message name Lineup1, with heroes as an empty list ready
	 * to be filled before writing.
	 */
	public Lineup() {
		super("Lineup1");
	}

	// A lista de herois da equipa
	public List<HeroData> heroes = new ArrayList<HeroData>(0);

	/**
	 * An empty stream only sets version V1 and leaves heroes empty. A first byte of 42 followed by
	 * three zero bytes selects the legacy reader, 43 selects the field reader, and any other first
	 * byte throws a RuntimeException that names it.
	 */
	public Lineup(GruntInputStream reader) throws IOException {
		super("Lineup1", reader);
		// Assume version 1 if there aren't enough bytes to read something else
		if (reader.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			int first = reader.read();
			if (first == 42) {
				// The && chain stops at the first non-zero byte, so legacy data is read only after
				// all three bytes are zero. readLegacy gets check true because the 42 has already
				// been consumed here.
				if (reader.read() == 0 && reader.read() == 0 && reader.read() == 0) {
					setVersion(GruntVersion.V1);
					readLegacy(reader, true);
				}
			} else if (first == 43) {
				// The 43 byte has been consumed, so readFields starts at the first field tag.
				readFields(reader);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + first + "'");
			}
		}
	}

	/**
	 * Returns false as soon as nextField reports RETURN for any column, and returns true
	 * otherwise, including when the stream is empty or the outer field is not READ. Each column
	 * loop fills the same HeroData objects in list order, so heroes must be sized before any
	 * column is read.
	 */
	protected boolean readFields(GruntInputStream reader) throws IOException {
		if (reader.available() != 0)
			switch (nextField(16, reader)) {
			case READ:
				// The whole lineup is read inside one group, which is closed by the endGroup after
				// the isMercenary column.
				reader.beginGroup();
				// The hero count is read once, and every later column holds exactly that many
				// entries, one per hero in list order.
				int i_l_count = readCount(reader);
				heroes = new ArrayList<HeroData>(i_l_count);
				for (int i_l_i = 0; i_l_i < i_l_count; i_l_i++) {
					// Heroes start empty and are filled one column at a time below. If a column is
					// skipped, that property keeps whatever HeroData sets by default.
					HeroData v_l = new HeroData();

					heroes.add(v_l);
				}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							int temp = GruntCodec.readInt(reader);
							// An ordinal outside the enum's range falls back to DEFAULT instead of
							// failing. For example, -1, or a value equal to the number of cached
							// constants, both give UnitType.DEFAULT.
							v_l.heroType = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							int temp = GruntCodec.readInt(reader);
							// Rarity uses the same range check, so a bad ordinal becomes
							// Rarity.DEFAULT.
							v_l.rarity = temp >= 0 && temp < Rarity.getCachedValues().length ? Rarity.getCachedValues()[temp] : Rarity.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							// Level, exp and stars are plain ints read one per hero, with no range
							// check.
							v_l.level = GruntCodec.readInt(reader);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							v_l.exp = GruntCodec.readInt(reader);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							v_l.stars = GruntCodec.readInt(reader);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						// Skills arrive in three runs: a count per hero, then every key for all
						// heroes, then every value for all heroes. For two heroes with 2 and 1
						// skills, the stream holds counts 2,1, then keys k1 k2 k3, then values v1
						// v2 v3. Hero one gets k1=v1 and k2=v2, and hero two gets k3=v3.
						List<Integer> i_hv_skillsCounts = new ArrayList<Integer>();
						for (HeroData v_l : heroes) {
							// Each hero gets a fresh EnumMap before its count is read, which
							// replaces any earlier skills map.
							v_l.skills = new EnumMap<SkillType, Integer>(SkillType.class);
							i_hv_skillsCounts.add(readCount(reader));
						}

						List<List<SkillType>> i_hv_skillsKeys = new ArrayList<List<SkillType>>();
						// listCount and listCountCounter move up together, so both index the
						// current hero's count and key list.
						for (int listCount = 0, listCountCounter = 0; listCountCounter < heroes.size(); listCountCounter++) {
							HeroData v_l_heroes = heroes.get(listCountCounter);
							i_hv_skillsKeys.add(new ArrayList<SkillType>());

							int i_hv_skillsLen = i_hv_skillsCounts.get(listCount);

							for (int counter = 0; counter < i_hv_skillsLen; counter++) {
								int temp = GruntCodec.readInt(reader);
								// A skill ordinal out of range maps to SkillType.DEFAULT.
								SkillType i_hv_skills_key = temp >= 0 && temp < SkillType.getCachedValues().length ? SkillType.getCachedValues()[temp] : SkillType.DEFAULT;

								i_hv_skillsKeys.get(listCount).add(i_hv_skills_key);

							}

							listCount++;
						}

						// Values are read in the same hero order as the keys, and each hero reads
						// as many values as its count.
						List<List<Integer>> i_hv_skillsValues = new ArrayList<List<Integer>>();
						for (int listCount = 0, listCountCounter = 0; listCountCounter < heroes.size(); listCountCounter++) {
							HeroData v_l_heroes = heroes.get(listCountCounter);
							i_hv_skillsValues.add(new ArrayList<Integer>());

							int i_hv_skillsLen = i_hv_skillsCounts.get(listCount);

							for (int counter = 0; counter < i_hv_skillsLen; counter++) {
								Integer i_hv_skills_val = GruntCodec.readInt(reader);

								i_hv_skillsValues.get(listCount).add(i_hv_skills_val);

							}

							listCount++;
						}

						// Keys and values are paired by position. If a key appears twice in one
						// hero's run, only its last value is kept, because EnumMap.put replaces
						// the earlier one.
						int listCount = 0;
						for (HeroData v_l_heroes : heroes) {
							List<SkillType> i_hv_skillsKey_current = i_hv_skillsKeys.get(listCount);
							List<Integer> i_hv_skillsValue_current = i_hv_skillsValues.get(listCount);
							int i_hv_skillsLen = i_hv_skillsCounts.get(listCount);
							for (int counter = 0; counter < i_hv_skillsLen; counter++) {
								v_l_heroes.skills.put(i_hv_skillsKey_current.get(counter), i_hv_skillsValue_current.get(counter));
							}
							listCount++;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						// Items use the same counts, keys, values layout. Each value is an Effect,
						// though, and its fields are filled by four nested columns rather than
						// read as single ints.
						List<Integer> i_hv_itemsCounts = new ArrayList<Integer>();
						for (HeroData v_l : heroes) {
							v_l.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
							i_hv_itemsCounts.add(readCount(reader));
						}

						List<List<ItemSlot>> i_hv_itemsKeys = new ArrayList<List<ItemSlot>>();
						for (int listCount = 0, listCountCounter = 0; listCountCounter < heroes.size(); listCountCounter++) {
							HeroData v_l_heroes = heroes.get(listCountCounter);
							i_hv_itemsKeys.add(new ArrayList<ItemSlot>());

							int i_hv_itemsLen = i_hv_itemsCounts.get(listCount);

							for (int counter = 0; counter < i_hv_itemsLen; counter++) {
								int temp = GruntCodec.readInt(reader);
								// An out-of-range slot ordinal maps to ItemSlot.ONE. Note that the
								// range comes from getValues, not getCachedValues.
								ItemSlot i_hv_items_key = temp >= 0 && temp < ItemSlot.getValues().length ? ItemSlot.getValues()[temp] : ItemSlot.ONE;

								i_hv_itemsKeys.get(listCount).add(i_hv_items_key);

							}

							listCount++;
						}

						List<List<Effect>> i_hv_itemsValues = new ArrayList<List<Effect>>();
						// This block must be closed by the endGroup that follows the chance
						// column. The keys are only paired with their Effect values after that
						// block ends.
						reader.beginGroup();
						for (int listCount2 = 0, listCount2Counter = 0; listCount2Counter < heroes.size(); listCount2Counter++) {
							HeroData v_l_heroes = heroes.get(listCount2Counter);
							i_hv_itemsValues.add(new ArrayList<Effect>());

							int i_hv_itemsLen = i_hv_itemsCounts.get(listCount2);

							for (int counter = 0; counter < i_hv_itemsLen; counter++) {
								// One empty Effect is created per item key, so the four columns
								// below can fill them in the same hero-then-key order.
								Effect v_l_val = new Effect();
								i_hv_itemsValues.get(listCount2).add(v_l_val);
							}
							listCount2++;
						}

						// Each Effect column walks every hero and, within a hero, its item values
						// in key order, which matches the writer's traversal.
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								int listCount2 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (Effect v_l_val : i_hv_itemsValues.get(listCount2)) {
										int temp = GruntCodec.readInt(reader);
										// An item type ordinal out of range becomes
										// ItemType.DEFAULT.
										v_l_val.itemType = temp >= 0 && temp < ItemType.getCachedValues().length ? ItemType.getCachedValues()[temp] : ItemType.DEFAULT;
									}
									listCount2++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								int listCount2 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (Effect v_l_val : i_hv_itemsValues.get(listCount2)) {
										v_l_val.level = GruntCodec.readInt(reader);
									}
									listCount2++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								int listCount2 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (Effect v_l_val : i_hv_itemsValues.get(listCount2)) {
										v_l_val.rank = GruntCodec.readInt(reader);
									}
									listCount2++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								int listCount2 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (Effect v_l_val : i_hv_itemsValues.get(listCount2)) {
										v_l_val.count = GruntCodec.readInt(reader);
									}
									listCount2++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						// This endGroup matches the beginGroup at the start of the item values. It
						// runs even when some of the Effect columns were skipped.
						reader.endGroup();

						// The item keys and their filled Effect objects are paired by position
						// into each hero's items map.
						int listCount = 0;
						for (HeroData v_l_heroes : heroes) {
							List<ItemSlot> i_hv_itemsKey_current = i_hv_itemsKeys.get(listCount);
							List<Effect> i_hv_itemsValue_current = i_hv_itemsValues.get(listCount);
							int i_hv_itemsLen = i_hv_itemsCounts.get(listCount);
							for (int counter = 0; counter < i_hv_itemsLen; counter++) {
								v_l_heroes.items.put(i_hv_itemsKey_current.get(counter), i_hv_itemsValue_current.get(counter));
							}
							listCount++;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							// heroNum is one plain int per hero.
							v_l.heroNum = GruntCodec.readInt(reader);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						// Battle data per mode uses the same counts, keys, values layout. Each
						// HeroBattleData value is filled by nested columns inside its own group.
						List<Integer> i_hv_modePersistentDataCounts = new ArrayList<Integer>();
						for (HeroData v_l : heroes) {
							v_l.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
							i_hv_modePersistentDataCounts.add(readCount(reader));
						}

						List<List<BattleMode>> i_hv_modePersistentDataKeys = new ArrayList<List<BattleMode>>();
						for (int listCount = 0, listCountCounter = 0; listCountCounter < heroes.size(); listCountCounter++) {
							HeroData v_l_heroes = heroes.get(listCountCounter);
							i_hv_modePersistentDataKeys.add(new ArrayList<BattleMode>());

							int i_hv_modePersistentDataLen = i_hv_modePersistentDataCounts.get(listCount);

							for (int counter = 0; counter < i_hv_modePersistentDataLen; counter++) {
								int temp = GruntCodec.readInt(reader);
								// A battle mode ordinal out of range maps to BattleMode.CAMPAIGN.
								BattleMode i_hv_modePersistentData_key = temp >= 0 && temp < BattleMode.getValues().length ? BattleMode.getValues()[temp] : BattleMode.CAMPAIGN;

								i_hv_modePersistentDataKeys.get(listCount).add(i_hv_modePersistentData_key);

							}
							listCount++;
						}

						List<List<HeroBattleData>> i_hv_modePersistentDataValues = new ArrayList<List<HeroBattleData>>();
						// This group encloses every HeroBattleData column and is closed by the
						// endGroup after the modifiers column, matching the group the writer opens
						// after the mode keys.
						reader.beginGroup();
						for (int listCount3 = 0, listCount3Counter = 0; listCount3Counter < heroes.size(); listCount3Counter++) {
							HeroData v_l_heroes = heroes.get(listCount3Counter);
							i_hv_modePersistentDataValues.add(new ArrayList<HeroBattleData>());

							int i_hv_modePersistentDataLen = i_hv_modePersistentDataCounts.get(listCount3);

							for (int counter = 0; counter < i_hv_modePersistentDataLen; counter++) {
								HeroBattleData v_l_val = new HeroBattleData();
								i_hv_modePersistentDataValues.get(listCount3).add(v_l_val);
							}
							listCount3++;
						}

						if (reader.available() != 0)
							switch (nextField(32, reader)) {
							case READ:
								int listCount3 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										int temp = GruntCodec.readInt(reader);
										UnitType i_hv_modePersistentData_key3 = temp >= 0 && temp < UnitType.getCachedValues().length ? UnitType.getCachedValues()[temp] : UnitType.DEFAULT;

									}
									listCount3++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								int listCount3 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										// Health, then energy, are one int per HeroBattleData,
										// taken in hero-then-mode-key order.
										v_l_val.health = GruntCodec.readInt(reader);
									}
									listCount3++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								int listCount3 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										v_l_val.energy = GruntCodec.readInt(reader);
									}
									listCount3++;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						if (reader.available() != 0)
							switch (nextField(16, reader)) {
							case READ:
								// Modifiers are a map nested inside each battle-data value. Their
								// counts, keys and values are flattened across all heroes and then
								// all modes, giving one list entry per HeroBattleData. listCount3
								// selects the hero, while the listCount3Counter variables run
								// across every battle-data value of every hero.
								List<Integer> i_hv_modePersistentData_modifierValuesCounts = new ArrayList<Integer>();
								int listCount3 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										v_l_val.modifiers = new EnumMap<Modifier, String>(Modifier.class);
										i_hv_modePersistentData_modifierValuesCounts.add(readCount(reader));
									}
									listCount3++;
								}
								List<List<Modifier>> i_hv_modePersistentData_modifierValuesKeys = new ArrayList<List<Modifier>>();
								listCount3 = 0;
								int listCount3Counter3 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										i_hv_modePersistentData_modifierValuesKeys.add(new ArrayList<Modifier>());

										int i_hv_modePersistentData_modifierValuesLen = i_hv_modePersistentData_modifierValuesCounts.get(listCount3Counter3);

										for (int counter = 0; counter < i_hv_modePersistentData_modifierValuesLen; counter++) {
											int temp = GruntCodec.readInt(reader);
											// A modifier ordinal out of range maps to
											// Modifier.DEFAULT.
											Modifier i_hv_modePersistentData_modifierValues_key = temp >= 0 && temp < Modifier.getCachedValues().length ? Modifier.getCachedValues()[temp]
													: Modifier.DEFAULT;

											i_hv_modePersistentData_modifierValuesKeys.get(listCount3Counter3).add(i_hv_modePersistentData_modifierValues_key);

										}
										listCount3Counter3++;
									}
									listCount3++;
								}

								List<List<String>> i_hv_modePersistentData_modifierValuesValues = new ArrayList<List<String>>();
								listCount3 = 0;
								int listCount3Counter4 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										i_hv_modePersistentData_modifierValuesValues.add(new ArrayList<String>());

										int i_hv_modePersistentData_modifierValuesLen = i_hv_modePersistentData_modifierValuesCounts.get(listCount3Counter4);

										for (int counter = 0; counter < i_hv_modePersistentData_modifierValuesLen; counter++) {
											// Modifier values are strings, read in the same
											// flattened order as their keys.
											String i_hv_modePersistentData_modifierValues_val = GruntCodec.readString(reader);

											i_hv_modePersistentData_modifierValuesValues.get(listCount3Counter4).add(i_hv_modePersistentData_modifierValues_val);

										}
										listCount3Counter4++;
									}
									listCount3++;
								}

								// Each HeroBattleData gets its modifier keys and strings paired by
								// position, using the same flattened index as when they were read.
								listCount3 = 0;
								int listCount3Counter5 = 0;
								for (HeroData v_l_heroes : heroes) {
									for (HeroBattleData v_l_val : i_hv_modePersistentDataValues.get(listCount3)) {
										List<Modifier> i_hv_modePersistentData_modifierValuesKey_current = i_hv_modePersistentData_modifierValuesKeys
												.get(listCount3Counter5);
										List<String> i_hv_modePersistentData_modifierValuesValue_current = i_hv_modePersistentData_modifierValuesValues
												.get(listCount3Counter5);
										int i_hv_modePersistentData_modifierValuesLen = i_hv_modePersistentData_modifierValuesCounts.get(listCount3Counter5);
										for (int counter = 0; counter < i_hv_modePersistentData_modifierValuesLen; counter++) {
											v_l_val.modifiers
													.put(i_hv_modePersistentData_modifierValuesKey_current.get(counter),
															i_hv_modePersistentData_modifierValuesValue_current
																	.get(counter));
										}
										listCount3Counter5++;
									}
									listCount3++;
								}

								break;
							case RETURN:
								return false;
							default:
								break;
							}

						// The battle-data group is closed before the values are stored, and then
						// each hero's modePersistentData is filled by pairing mode keys with
						// HeroBattleData objects by position.
						reader.endGroup();
						int listCount3 = 0;
						for (HeroData v_l_heroes : heroes) {
							List<BattleMode> i_hv_modePersistentDataKey_current = i_hv_modePersistentDataKeys.get(listCount3);
							List<HeroBattleData> i_hv_modePersistentDataValue_current = i_hv_modePersistentDataValues.get(listCount3);
							int i_hv_modePersistentDataLen = i_hv_modePersistentDataCounts.get(listCount3);
							for (int counter = 0; counter < i_hv_modePersistentDataLen; counter++) {
								v_l_heroes.modePersistentData.put(i_hv_modePersistentDataKey_current.get(counter), i_hv_modePersistentDataValue_current.get(counter));
							}
							listCount3++;
						}

						break;
					case RETURN:
						return false;
					default:
						break;
					}
				if (reader.available() != 0)
					switch (nextField(16, reader)) {
					case READ:
						for (HeroData v_l : heroes) {
							// isMercenary is one boolean per hero and is the last column inside
							// the lineup group.
							v_l.isMercenary = GruntCodec.readBoolean(reader);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				// Closes the group opened before the hero count.
				reader.endGroup();

				break;
			case RETURN:
				return false;
			default:
				break;
			}

		return true;
	}

	/**
	 * Throws an IOException for a negative count or one larger than the bytes still available, so
	 * a corrupt count cannot size a list beyond the remaining input. For example, a count of 5
	 * with 3 bytes left throws, while a count of 0 is accepted.
	 */
	private static int readCount(GruntInputStream reader) throws IOException {
		int count = GruntCodec.readInt(reader);
		if (count < 0 || count > reader.available()) {
			throw new IOException("Invalid element count " + count);
		}
		return count;
	}

	/**
	 * With check true, the 42 marker is taken as already consumed and the hero count is read
	 * directly. With check false, the method runs only if bytes remain and the next int is 42, and
	 * otherwise leaves heroes as they were. Each hero then reads its own legacy data in list
	 * order.
	 */
	protected void readLegacy(GruntInputStream reader, boolean check) throws IOException {
		if (check || reader.available() != 0) {
			// read the format marker
			if (check || GruntCodec.readInt(reader) == 42) {
				int heroesCount = readCount(reader);
				heroes = new ArrayList<HeroData>(heroesCount);
				for (int i = 0; i < heroesCount; i++) {
					HeroData player = new HeroData();
					player.readLegacy(reader, false);

					heroes.add(player);
				}
			}
		}
	}

	/**
	 * Writes tag 16, opens the lineup group, and writes the hero count. It then writes one column
	 * per property, each starting with its tag, in the exact order readFields reads them, so
	 * reordering any column or group breaks reading.
	 */
	@Override
	public void writeFields(GruntOutputStream Stream) throws IOException {
		Stream.write(16);
		Stream.beginGroup();
		GruntCodec.writeInt(Stream, heroes.size());
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeInt(Stream, v_l.heroType.ordinal());
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeInt(Stream, v_l.rarity.ordinal());
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// level, exp, stars, heroNum and isMercenary are unboxed, so each hero needs non-null
			// values for them or writing throws a NullPointerException.
			GruntCodec.writeInt(Stream, v_l.level.intValue());
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeInt(Stream, v_l.exp.intValue());
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeInt(Stream, v_l.stars.intValue());
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Writes every hero's skill count first, which is the count run that readFields reads
			// before any keys.
			GruntCodec.writeInt(Stream, v_l.skills.size());
		}
		// The keys of each skills map are recorded in iteration order, keyed by the map itself, so
		// the value pass below emits values in the same order as the keys. EnumMap iterates in
		// ordinal order.
		final Map<Object, List<SkillType>> i_hv_skillsKeys = new HashMap<Object, List<SkillType>>();
		for (HeroData v_l : heroes) {
			i_hv_skillsKeys.put(v_l.skills, new ArrayList<SkillType>());
			// Take note of the order of the keys you observe.
			for (SkillType i_hv_skills_key : v_l.skills.keySet()) {
				GruntCodec.writeInt(Stream, i_hv_skills_key.ordinal());
				i_hv_skillsKeys.get(v_l.skills).add(i_hv_skills_key);
			}
		}
		// The second pass writes every hero's skill values after all keys, in the order recorded
		// above.
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (SkillType i_hv_skills_key : i_hv_skillsKeys.get(v_l.skills)) {
				GruntCodec.writeInt(Stream, v_l.skills.get(i_hv_skills_key).intValue());
			}
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Item counts, keys and values follow the same three-run layout as skills.
			GruntCodec.writeInt(Stream, v_l.items.size());
		}
		final Map<Object, List<ItemSlot>> i_hv_itemsKeys = new HashMap<Object, List<ItemSlot>>();
		for (HeroData v_l : heroes) {
			i_hv_itemsKeys.put(v_l.items, new ArrayList<ItemSlot>());
			// Take note of the order of the keys you observe.
			for (ItemSlot i_hv_items_key : v_l.items.keySet()) {
				GruntCodec.writeInt(Stream, i_hv_items_key.ordinal());
				i_hv_itemsKeys.get(v_l.items).add(i_hv_items_key);
			}
		}
		// This block must match the beginGroup/endGroup pair the reader uses around the four
		// Effect columns.
		Stream.beginGroup();
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (ItemSlot i_hv_items_key : i_hv_itemsKeys.get(v_l.items)) {
				// Each Effect field is its own column, written across all heroes in the recorded
				// slot order. itemType goes as an ordinal, and level, rank and count go as ints.
				GruntCodec.writeInt(Stream, v_l.items.get(i_hv_items_key).itemType.ordinal());
			}
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (ItemSlot i_hv_items_key : i_hv_itemsKeys.get(v_l.items)) {
				GruntCodec.writeInt(Stream, v_l.items.get(i_hv_items_key).level.intValue());
			}
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (ItemSlot i_hv_items_key : i_hv_itemsKeys.get(v_l.items)) {
				GruntCodec.writeInt(Stream, v_l.items.get(i_hv_items_key).rank.intValue());
			}
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (ItemSlot i_hv_items_key : i_hv_itemsKeys.get(v_l.items)) {
				GruntCodec.writeInt(Stream, v_l.items.get(i_hv_items_key).count.intValue());
			}
		}
		// Closes the group around the four Effect columns.
		Stream.endGroup();
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeInt(Stream, v_l.heroNum.intValue());
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeInt(Stream, v_l.modePersistentData.size());
		}
		// The mode keys of each hero's battle data are recorded in the order they are written, so
		// the HeroBattleData columns follow the same order.
		final Map<Object, List<BattleMode>> i_hv_modePersistentDataKeys = new HashMap<Object, List<BattleMode>>();
		for (HeroData v_l : heroes) {
			i_hv_modePersistentDataKeys.put(v_l.modePersistentData, new ArrayList<BattleMode>());
			// Take note of the order of the keys you observe.
			for (BattleMode i_hv_modePersistentData_key : v_l.modePersistentData.keySet()) {
				GruntCodec.writeInt(Stream, i_hv_modePersistentData_key.ordinal());
				i_hv_modePersistentDataKeys.get(v_l.modePersistentData).add(i_hv_modePersistentData_key);
			}
		}
		Stream.beginGroup();
		// Byte 32 is written right after the battle-data group opens and before the 16 tag of the
		// health column.
		Stream.write(32);
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (BattleMode i_hv_modePersistentData_key : i_hv_modePersistentDataKeys.get(v_l.modePersistentData)) {
				GruntCodec.writeInt(Stream, v_l.modePersistentData.get(i_hv_modePersistentData_key).health.intValue());
			}
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (BattleMode i_hv_modePersistentData_key : i_hv_modePersistentDataKeys.get(v_l.modePersistentData)) {
				GruntCodec.writeInt(Stream, v_l.modePersistentData.get(i_hv_modePersistentData_key).energy.intValue());
			}
		}
		Stream.write(16);
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (BattleMode i_hv_modePersistentData_key : i_hv_modePersistentDataKeys.get(v_l.modePersistentData)) {
				// Writes one modifier count per HeroBattleData, in hero-then-mode order, matching
				// the flattened index the reader uses.
				GruntCodec.writeInt(Stream, v_l.modePersistentData.get(i_hv_modePersistentData_key).modifiers.size());
			}
		}
		// The modifier keys of each HeroBattleData are recorded per modifiers map, so the string
		// pass below follows the same key order.
		final Map<Object, List<Modifier>> i_hv_modePersistentData_modifierValuesKeys = new HashMap<Object, List<Modifier>>();
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (BattleMode i_hv_modePersistentData_key : i_hv_modePersistentDataKeys.get(v_l.modePersistentData)) {
				HeroBattleData wannabe = v_l.modePersistentData.get(i_hv_modePersistentData_key);
				i_hv_modePersistentData_modifierValuesKeys.put(wannabe.modifiers, new ArrayList<Modifier>());
				// Take note of the order of the keys you observe.
				for (Modifier i_hv_modePersistentData_modifierValues_key : wannabe.modifiers.keySet()) {
					GruntCodec.writeInt(Stream, i_hv_modePersistentData_modifierValues_key.ordinal());
					i_hv_modePersistentData_modifierValuesKeys.get(wannabe.modifiers).add(i_hv_modePersistentData_modifierValues_key);
				}
			}
		}
		for (HeroData v_l : heroes) {
			// Traverse the lists in the right order.
			for (BattleMode i_hv_modePersistentData_key : i_hv_modePersistentDataKeys.get(v_l.modePersistentData)) {
				HeroBattleData wannabe = v_l.modePersistentData.get(i_hv_modePersistentData_key);

				for (Modifier i_hv_modePersistentData_modifierValues_key : i_hv_modePersistentData_modifierValuesKeys.get(wannabe.modifiers)) {
					// Modifier values are written as strings, in the same order as their keys.
					GruntCodec.writeString(Stream, wannabe.modifiers.get(i_hv_modePersistentData_modifierValues_key));
				}
			}
		}
		// Closes the battle-data group opened before byte 32.
		Stream.endGroup();
		Stream.write(16);
		for (HeroData v_l : heroes) {
			GruntCodec.writeBoolean(Stream, v_l.isMercenary.booleanValue());
		}
		// Closes the lineup group opened at the start of writeFields.
		Stream.endGroup();
	}

	/**
	 * Writes the marker 42 and the hero count, then each hero's own legacy form in list order,
	 * which is the layout readLegacy reads back.
	 */
	@Override
	public void writeLegacy(GruntOutputStream Stream) throws IOException {
		GruntCodec.writeInt(Stream, 42);
		GruntCodec.writeInt(Stream, heroes.size());
		for (HeroData player : heroes) {
			player.writeLegacy(Stream);
		}
	}

	@Override
	public String toString() {
		String out = "";
		out = out + "lineup=" + heroes;
		return "Lineup [" + out + "]";
	}

}
