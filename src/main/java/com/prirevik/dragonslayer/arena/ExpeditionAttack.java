/*
 * Decodes and encodes a battle message holding an outcome, a star count, two flags, attacker and
 * defender hero lists and a node index, in two wire layouts. The stream constructor reads one
 * leading byte and sends the rest either to readLegacy, where every field is preceded by the int
 * 42, or to readFields, where every field is preceded by a tag checked through nextField and hero
 * data is stored column by column inside groups. writeFields and writeLegacy produce those same
 * two layouts in the same field order, so a field added or moved must be changed in the reader and
 * writer of that layout together. Fields absent from the input keep their declared defaults.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExpeditionAttack extends GruntMessage {
	
	/**
	 * Every field starts at a default, so a message whose stream ends early or whose tags are
	 * skipped still holds usable values. RETREAT is also the fallback both readers use for an
	 * out-of-range outcome ordinal.
	 */
	public BattleResult outcome = BattleResult.RETREAT;
	/**
	 * Boxed types are unboxed by the writers, so setting this or the flags to null makes
	 * writeFields and writeLegacy throw NullPointerException.
	 */
	public Integer stars = 0;
	public Boolean usedAuto = false;
	public Boolean acceptBattle = false;
	/**
	 * The hero lists start empty with capacity zero. Both readers replace them with a new list
	 * sized from the decoded count rather than adding to these.
	 */
	public List<HeroData> attackerHeroes = new ArrayList<HeroData>(0);
	public List<HeroData> defenderHeroes = new ArrayList<HeroData>(0);
	public Integer nodeIndex = 0;

	/**
	 * Builds a message for sending. All fields hold their declared defaults until the caller sets
	 * them, and the name passed to super is the same one the stream constructor uses.
	 */
	public ExpeditionAttack() {
		super("ExpeditionAttack1");
	}
	
	/**
	 * Reads a message from source by consuming one leading byte and dispatching on it. An empty
	 * stream is not an error: the version is set to V1 and every field keeps its default.
	 */
	public ExpeditionAttack(GruntInputStream source) throws IOException {
		super("ExpeditionAttack1", source);
		if (source.available() == 0) {
			setVersion(GruntVersion.V1);
			return;
		}
		// 42 followed by three zero bytes selects the compact format, 43 the tagged one
		int version = source.read();
		// In the compact branch the three remaining marker bytes are read one at a time, and &&
		// stops at the first non-zero one, so only the bytes up to it are consumed. In that case
		// the version is not set and no field is read.
		if (version == 42) {
			if (source.read() == 0 && source.read() == 0 && source.read() == 0) {
				setVersion(GruntVersion.V1);
				// direct is true because the leading marker that readLegacy would otherwise read
				// and check has already been consumed here.
				readLegacy(source, true);
			}
		} else if (version == 43) {
			// The boolean from readFields is not checked, so a RETURN part-way keeps the fields
			// read so far and defaults for the rest.
			readFields(source);
		} else {
			// Any other leading byte aborts construction with an unchecked exception rather than
			// an IOException. For example, a first byte of 7 fails with the message naming version
			// '7'.
			throw new RuntimeException("Incompatable grunt version '" + version + "'");
		}
	}

	/**
	 * Reads the tagged layout in a fixed order: outcome, stars, usedAuto, acceptBattle, attacker
	 * heroes, defender heroes, nodeIndex. Each field is read only while bytes remain and
	 * nextField(16, in) gives READ. RETURN stops the whole read and returns false, and any other
	 * result leaves that field unchanged and moves on. Returns true at the end of the list or the
	 * stream, so a stream ending after stars yields true with the later fields at their defaults.
	 */
	protected boolean readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ: {
				// The outcome travels as an ordinal. One outside the values array, such as -1 or a
				// value equal to its length, maps to RETREAT instead of throwing.
				int ordinal = GruntCodec.readInt(in);
				outcome = ordinal >= 0 && ordinal < BattleResult.getValues().length
					? BattleResult.getValues()[ordinal] : BattleResult.RETREAT;
				break;
			}
			case RETURN:
				return false;
			default:
				break;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				stars = GruntCodec.readInt(in);
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				usedAuto = GruntCodec.readBoolean(in);
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				acceptBattle = GruntCodec.readBoolean(in);
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ: {
				// The attacker list is a group. Its count comes first, then each hero property as
				// one tagged column holding that property for every hero in order. The group is
				// closed by the endGroup after the isMercenary column.
				in.beginGroup();
				// Heroes are created empty first so every column below can fill the same objects
				// by position. A count of 0 gives an empty list, but the column tags that follow
				// are still read.
				int heroCount = readHeroCount(in);
				attackerHeroes = new ArrayList<HeroData>(heroCount);
				for (int i = 0; i < heroCount; i++) {
					HeroData hero = new HeroData();
					attackerHeroes.add(hero);
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						// The column holds one ordinal per hero in list order; for two heroes it
						// holds two ints, the first for the first hero. Unknown ordinals become
						// UnitType.DEFAULT.
						for (HeroData hero : attackerHeroes) {
							int ordinal = GruntCodec.readInt(in);
							hero.heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
								? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : attackerHeroes) {
							int ordinal = GruntCodec.readInt(in);
							hero.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length
								? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : attackerHeroes) {
							// Plain int columns such as level, exp and stars take exactly one
							// value per hero, with no range check.
							hero.level = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : attackerHeroes) {
							hero.exp = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : attackerHeroes) {
							hero.stars = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ: {
						// Maps are flattened in three passes over all heroes: every size, then
						// every key, then every value. If hero A holds two skills and hero B one,
						// the stream holds sizes 2,1, then keys A1,A2,B1, then values A1,A2,B1, so
						// the sizes are kept to split the later passes.
						List<Integer> sizes = new ArrayList<Integer>();
						for (HeroData hero : attackerHeroes) {
							// Each hero gets a fresh EnumMap here, replacing any earlier map, even
							// when its size turns out to be zero.
							hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
							sizes.add(GruntCodec.readInt(in));
						}
						List<List<SkillType>> keys = new ArrayList<List<SkillType>>();
						// keyListIndex tracks the hero position so that keys.get(i) lines up with
						// sizes.get(i); the loop variable hero itself is not used.
						int keyListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							keys.add(new ArrayList<SkillType>());
							int size = sizes.get(keyListIndex);
							for (int j = 0; j < size; j++) {
								int ordinal = GruntCodec.readInt(in);
								SkillType key = ordinal >= 0 && ordinal < SkillType.getCachedValues().length
									? SkillType.getCachedValues()[ordinal] : SkillType.DEFAULT;
								keys.get(keyListIndex).add(key);
							}
							keyListIndex++;
						}
						List<List<Integer>> values = new ArrayList<List<Integer>>();
						int valueListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							values.add(new ArrayList<Integer>());
							int size = sizes.get(valueListIndex);
							for (int j = 0; j < size; j++) {
								Integer value = GruntCodec.readInt(in);
								values.get(valueListIndex).add(value);
							}
							valueListIndex++;
						}
						// Pairs are put only after both passes because keys and values arrive in
						// separate runs. A repeated key within one hero overwrites the earlier
						// value, so the map can end up smaller than its declared size.
						int putListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							List<SkillType> heroKeys = keys.get(putListIndex);
							List<Integer> heroValues = values.get(putListIndex);
							int size = sizes.get(putListIndex);
							for (int j = 0; j < size; j++) {
								hero.skills.put(heroKeys.get(j), heroValues.get(j));
							}
							putListIndex++;
						}
						break;
					}
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ: {
						List<Integer> sizes = new ArrayList<Integer>();
						for (HeroData hero : attackerHeroes) {
							// Items follow the same sizes-then-keys layout. An unknown slot
							// ordinal falls back to ItemSlot.ONE, and the values are whole Effect
							// objects read as a nested group.
							hero.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
							sizes.add(GruntCodec.readInt(in));
						}
						List<List<ItemSlot>> keys = new ArrayList<List<ItemSlot>>();
						int keyListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							keys.add(new ArrayList<ItemSlot>());
							int size = sizes.get(keyListIndex);
							for (int j = 0; j < size; j++) {
								int ordinal = GruntCodec.readInt(in);
								ItemSlot key = ordinal >= 0 && ordinal < ItemSlot.getValues().length
									? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
								keys.get(keyListIndex).add(key);
							}
							keyListIndex++;
						}
						// The nested group holds one tagged column per Effect property. Empty
						// Effects are created first in the same per-hero order as the keys so each
						// column can fill them by position.
						in.beginGroup();
						List<List<Effect>> values = new ArrayList<List<Effect>>();
						int valueListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							values.add(new ArrayList<Effect>());
							int size = sizes.get(valueListIndex);
							for (int j = 0; j < size; j++) {
								Effect effect = new Effect();
								values.get(valueListIndex).add(effect);
							}
							valueListIndex++;
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									// values.get(effectListIndex) is the effect list for the
									// current hero, so each column is consumed hero by hero and
									// then slot by slot in key order.
									for (Effect effect : values.get(effectListIndex)) {
										int ordinal = GruntCodec.readInt(in);
										effect.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length
											? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										effect.level = GruntCodec.readInt(in);
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										effect.rank = GruntCodec.readInt(in);
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										effect.count = GruntCodec.readInt(in);
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						// The nested group is closed before the maps are filled, and the Effects
						// inserted are the same objects the columns populated.
						in.endGroup();
						int putListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							List<ItemSlot> heroKeys = keys.get(putListIndex);
							List<Effect> heroValues = values.get(putListIndex);
							int size = sizes.get(putListIndex);
							for (int j = 0; j < size; j++) {
								hero.items.put(heroKeys.get(j), heroValues.get(j));
							}
							putListIndex++;
						}
						break;
					}
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : attackerHeroes) {
							// heroNum is read after the item group has been closed, matching the
							// order writeFields uses.
							hero.heroNum = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ: {
						List<Integer> sizes = new ArrayList<Integer>();
						for (HeroData hero : attackerHeroes) {
							// Mode data is laid out like items: per-hero sizes and BattleMode
							// keys, with CAMPAIGN as the fallback for unknown ordinals, then a
							// nested group of HeroBattleData columns.
							hero.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
							sizes.add(GruntCodec.readInt(in));
						}
						List<List<BattleMode>> keys = new ArrayList<List<BattleMode>>();
						int keyListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							keys.add(new ArrayList<BattleMode>());
							int size = sizes.get(keyListIndex);
							for (int j = 0; j < size; j++) {
								int ordinal = GruntCodec.readInt(in);
								BattleMode key = ordinal >= 0 && ordinal < BattleMode.getValues().length
									? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
								keys.get(keyListIndex).add(key);
							}
							keyListIndex++;
						}
						in.beginGroup();
						List<List<HeroBattleData>> values = new ArrayList<List<HeroBattleData>>();
						int valueListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							values.add(new ArrayList<HeroBattleData>());
							int size = sizes.get(valueListIndex);
							for (int j = 0; j < size; j++) {
								HeroBattleData data = new HeroBattleData();
								values.get(valueListIndex).add(data);
							}
							valueListIndex++;
						}
						UnitType heroType = UnitType.DEFAULT;
						if (in.available() != 0) {
							// This first column is looked up with 32 instead of 16. At this point
							// the writer emits the byte 32 just before the health tag.
							switch (nextField(32, in)) {
							case READ: {
								// The unit types of this field are read but not kept
								int dataListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(dataListIndex)) {
										int ordinal = GruntCodec.readInt(in);
										heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
									}
									dataListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int dataListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(dataListIndex)) {
										data.health = GruntCodec.readInt(in);
									}
									dataListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int dataListIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(dataListIndex)) {
										data.energy = GruntCodec.readInt(in);
									}
									dataListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								// Modifier maps sit one level deeper, inside each HeroBattleData,
								// so their sizes, keys and values lists are indexed by a running
								// count over all battle entries of all heroes, not by hero. If
								// hero A has two modes and hero B one, modifierSizes has three
								// entries: indices 0 and 1 for A's entries and 2 for B's.
								List<Integer> modifierSizes = new ArrayList<Integer>();
								int sizeHeroIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(sizeHeroIndex)) {
										data.modifiers = new EnumMap<Modifier, String>(Modifier.class);
										modifierSizes.add(GruntCodec.readInt(in));
									}
									sizeHeroIndex++;
								}
								List<List<Modifier>> modifierKeys = new ArrayList<List<Modifier>>();
								int keyHeroIndex = 0;
								// keyDataIndex is never reset between heroes, so it keeps
								// advancing; keyHeroIndex only picks which hero's entry list to
								// walk.
								int keyDataIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(keyHeroIndex)) {
										modifierKeys.add(new ArrayList<Modifier>());
										int size = modifierSizes.get(keyDataIndex);
										for (int j = 0; j < size; j++) {
											int ordinal = GruntCodec.readInt(in);
											Modifier modifier = ordinal >= 0 && ordinal < Modifier.getCachedValues().length
												? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
											modifierKeys.get(keyDataIndex).add(modifier);
										}
										keyDataIndex++;
									}
									keyHeroIndex++;
								}
								List<List<String>> modifierValues = new ArrayList<List<String>>();
								int valueHeroIndex = 0;
								int valueDataIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(valueHeroIndex)) {
										modifierValues.add(new ArrayList<String>());
										int size = modifierSizes.get(valueDataIndex);
										for (int j = 0; j < size; j++) {
											// Modifier values are strings, read with readString in
											// the same entry-then-key order as their keys.
											String value = GruntCodec.readString(in);
											modifierValues.get(valueDataIndex).add(value);
										}
										valueDataIndex++;
									}
									valueHeroIndex++;
								}
								int putHeroIndex = 0;
								int putDataIndex = 0;
								for (HeroData hero : attackerHeroes) {
									for (HeroBattleData data : values.get(putHeroIndex)) {
										List<Modifier> dataKeys = modifierKeys.get(putDataIndex);
										List<String> dataValues = modifierValues.get(putDataIndex);
										int size = modifierSizes.get(putDataIndex);
										for (int j = 0; j < size; j++) {
											data.modifiers.put(dataKeys.get(j), dataValues.get(j));
										}
										putDataIndex++;
									}
									putHeroIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						// Closes the mode-data group, then inserts each HeroBattleData under its
						// BattleMode key; a repeated mode key keeps only the later entry.
						in.endGroup();
						int putListIndex = 0;
						for (HeroData hero : attackerHeroes) {
							List<BattleMode> heroKeys = keys.get(putListIndex);
							List<HeroBattleData> heroValues = values.get(putListIndex);
							int size = sizes.get(putListIndex);
							for (int j = 0; j < size; j++) {
								hero.modePersistentData.put(heroKeys.get(j), heroValues.get(j));
							}
							putListIndex++;
						}
						break;
					}
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : attackerHeroes) {
							// isMercenary is the last attacker column. The endGroup below closes
							// the group opened before the attacker count.
							hero.isMercenary = GruntCodec.readBoolean(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				in.endGroup();
				break;
			}
			case RETURN:
				return false;
			default:
				break;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ: {
				// The defender list uses exactly the same group and column layout as the attacker
				// list but fills defenderHeroes, so a change to one block must be made to the
				// other.
				in.beginGroup();
				// The same count check applies: the count is rejected if negative or larger than
				// the bytes left.
				int heroCount = readHeroCount(in);
				defenderHeroes = new ArrayList<HeroData>(heroCount);
				for (int i = 0; i < heroCount; i++) {
					HeroData hero = new HeroData();
					defenderHeroes.add(hero);
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							int ordinal = GruntCodec.readInt(in);
							hero.heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
								? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							int ordinal = GruntCodec.readInt(in);
							hero.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length
								? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							hero.level = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							hero.exp = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							hero.stars = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ: {
						// This uses the same three-pass skill layout as for attackers: all sizes,
						// then all keys, then all values, indexed by defender position.
						List<Integer> sizes = new ArrayList<Integer>();
						for (HeroData hero : defenderHeroes) {
							hero.skills = new EnumMap<SkillType, Integer>(SkillType.class);
							sizes.add(GruntCodec.readInt(in));
						}
						List<List<SkillType>> keys = new ArrayList<List<SkillType>>();
						int keyListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							keys.add(new ArrayList<SkillType>());
							int size = sizes.get(keyListIndex);
							for (int j = 0; j < size; j++) {
								int ordinal = GruntCodec.readInt(in);
								SkillType key = ordinal >= 0 && ordinal < SkillType.getCachedValues().length
									? SkillType.getCachedValues()[ordinal] : SkillType.DEFAULT;
								keys.get(keyListIndex).add(key);
							}
							keyListIndex++;
						}
						List<List<Integer>> values = new ArrayList<List<Integer>>();
						int valueListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							values.add(new ArrayList<Integer>());
							int size = sizes.get(valueListIndex);
							for (int j = 0; j < size; j++) {
								Integer value = GruntCodec.readInt(in);
								values.get(valueListIndex).add(value);
							}
							valueListIndex++;
						}
						int putListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							List<SkillType> heroKeys = keys.get(putListIndex);
							List<Integer> heroValues = values.get(putListIndex);
							int size = sizes.get(putListIndex);
							for (int j = 0; j < size; j++) {
								hero.skills.put(heroKeys.get(j), heroValues.get(j));
							}
							putListIndex++;
						}
						break;
					}
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ: {
						List<Integer> sizes = new ArrayList<Integer>();
						for (HeroData hero : defenderHeroes) {
							// Defender items take sizes and slot keys first, then a nested group
							// of Effect columns filled by position.
							hero.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
							sizes.add(GruntCodec.readInt(in));
						}
						List<List<ItemSlot>> keys = new ArrayList<List<ItemSlot>>();
						int keyListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							keys.add(new ArrayList<ItemSlot>());
							int size = sizes.get(keyListIndex);
							for (int j = 0; j < size; j++) {
								int ordinal = GruntCodec.readInt(in);
								ItemSlot key = ordinal >= 0 && ordinal < ItemSlot.getValues().length
									? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
								keys.get(keyListIndex).add(key);
							}
							keyListIndex++;
						}
						in.beginGroup();
						List<List<Effect>> values = new ArrayList<List<Effect>>();
						int valueListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							values.add(new ArrayList<Effect>());
							int size = sizes.get(valueListIndex);
							for (int j = 0; j < size; j++) {
								Effect effect = new Effect();
								values.get(valueListIndex).add(effect);
							}
							valueListIndex++;
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										int ordinal = GruntCodec.readInt(in);
										effect.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length
											? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										effect.level = GruntCodec.readInt(in);
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										effect.rank = GruntCodec.readInt(in);
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int effectListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (Effect effect : values.get(effectListIndex)) {
										effect.count = GruntCodec.readInt(in);
									}
									effectListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						// Closes the defender effect group before the Effects are placed into each
						// hero's item map.
						in.endGroup();
						int putListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							List<ItemSlot> heroKeys = keys.get(putListIndex);
							List<Effect> heroValues = values.get(putListIndex);
							int size = sizes.get(putListIndex);
							for (int j = 0; j < size; j++) {
								hero.items.put(heroKeys.get(j), heroValues.get(j));
							}
							putListIndex++;
						}
						break;
					}
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							hero.heroNum = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ: {
						List<Integer> sizes = new ArrayList<Integer>();
						for (HeroData hero : defenderHeroes) {
							// Defender mode data repeats the attacker layout, including the column
							// looked up with 32 and the running per-entry index for modifiers.
							hero.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
							sizes.add(GruntCodec.readInt(in));
						}
						List<List<BattleMode>> keys = new ArrayList<List<BattleMode>>();
						int keyListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							keys.add(new ArrayList<BattleMode>());
							int size = sizes.get(keyListIndex);
							for (int j = 0; j < size; j++) {
								int ordinal = GruntCodec.readInt(in);
								BattleMode key = ordinal >= 0 && ordinal < BattleMode.getValues().length
									? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
								keys.get(keyListIndex).add(key);
							}
							keyListIndex++;
						}
						in.beginGroup();
						List<List<HeroBattleData>> values = new ArrayList<List<HeroBattleData>>();
						int valueListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							values.add(new ArrayList<HeroBattleData>());
							int size = sizes.get(valueListIndex);
							for (int j = 0; j < size; j++) {
								HeroBattleData data = new HeroBattleData();
								values.get(valueListIndex).add(data);
							}
							valueListIndex++;
						}
						UnitType heroType = UnitType.DEFAULT;
						if (in.available() != 0) {
							switch (nextField(32, in)) {
							case READ: {
								// The unit types of this field are read but not kept
								int dataListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(dataListIndex)) {
										int ordinal = GruntCodec.readInt(in);
										heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
									}
									dataListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int dataListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(dataListIndex)) {
										data.health = GruntCodec.readInt(in);
									}
									dataListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								int dataListIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(dataListIndex)) {
										data.energy = GruntCodec.readInt(in);
									}
									dataListIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ: {
								// modifierSizes gets one entry per HeroBattleData across all
								// defenders, in hero order and then key order.
								List<Integer> modifierSizes = new ArrayList<Integer>();
								int sizeHeroIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(sizeHeroIndex)) {
										data.modifiers = new EnumMap<Modifier, String>(Modifier.class);
										modifierSizes.add(GruntCodec.readInt(in));
									}
									sizeHeroIndex++;
								}
								List<List<Modifier>> modifierKeys = new ArrayList<List<Modifier>>();
								int keyHeroIndex = 0;
								int keyDataIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(keyHeroIndex)) {
										modifierKeys.add(new ArrayList<Modifier>());
										int size = modifierSizes.get(keyDataIndex);
										for (int j = 0; j < size; j++) {
											int ordinal = GruntCodec.readInt(in);
											Modifier modifier = ordinal >= 0 && ordinal < Modifier.getCachedValues().length
												? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
											modifierKeys.get(keyDataIndex).add(modifier);
										}
										keyDataIndex++;
									}
									keyHeroIndex++;
								}
								List<List<String>> modifierValues = new ArrayList<List<String>>();
								int valueHeroIndex = 0;
								int valueDataIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(valueHeroIndex)) {
										modifierValues.add(new ArrayList<String>());
										int size = modifierSizes.get(valueDataIndex);
										for (int j = 0; j < size; j++) {
											String value = GruntCodec.readString(in);
											modifierValues.get(valueDataIndex).add(value);
										}
										valueDataIndex++;
									}
									valueHeroIndex++;
								}
								int putHeroIndex = 0;
								int putDataIndex = 0;
								for (HeroData hero : defenderHeroes) {
									for (HeroBattleData data : values.get(putHeroIndex)) {
										List<Modifier> dataKeys = modifierKeys.get(putDataIndex);
										List<String> dataValues = modifierValues.get(putDataIndex);
										int size = modifierSizes.get(putDataIndex);
										for (int j = 0; j < size; j++) {
											data.modifiers.put(dataKeys.get(j), dataValues.get(j));
										}
										putDataIndex++;
									}
									putHeroIndex++;
								}
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						in.endGroup();
						int putListIndex = 0;
						for (HeroData hero : defenderHeroes) {
							List<BattleMode> heroKeys = keys.get(putListIndex);
							List<HeroBattleData> heroValues = values.get(putListIndex);
							int size = sizes.get(putListIndex);
							for (int j = 0; j < size; j++) {
								hero.modePersistentData.put(heroKeys.get(j), heroValues.get(j));
							}
							putListIndex++;
						}
						break;
					}
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						for (HeroData hero : defenderHeroes) {
							hero.isMercenary = GruntCodec.readBoolean(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				// Closes the defender group opened before the defender count.
				in.endGroup();
				break;
			}
			case RETURN:
				return false;
			default:
				break;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				// nodeIndex is the last tagged field. After it the method returns true, whatever
				// bytes remain unread.
				nodeIndex = GruntCodec.readInt(in);
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		return true;
	}

	
	/**
	 * Reads a hero count and validates it before any list is allocated from it.
	 */
	private static int readHeroCount(GruntInputStream in) throws IOException {
		int count = GruntCodec.readInt(in);
		// every hero takes at least one byte of the data that follows
		if (count < 0 || count > in.available()) {
			throw new IOException("Invalid hero count " + count);
		}
		return count;
	}

	/**
	 * Reads the legacy layout, where each field is preceded by the int 42 and fields are nested,
	 * so a later one is read only after every earlier marker matched. With direct true the first
	 * marker counts as already read; with false it is read and checked here. A marker int that is
	 * not 42 is still consumed, and reading stops with the remaining fields at their defaults.
	 */
	protected void readLegacy(GruntInputStream source, boolean direct) throws IOException {
		if (direct || (source.available() != 0 && GruntCodec.readInt(source) == 42)) {
			int ordinal = GruntCodec.readInt(source);
			outcome = ordinal >= 0 && ordinal < BattleResult.getValues().length
				? BattleResult.getValues()[ordinal] : BattleResult.RETREAT;
			if (source.available() != 0 && GruntCodec.readInt(source) == 42) {
				stars = GruntCodec.readInt(source);
				if (source.available() != 0 && GruntCodec.readInt(source) == 42) {
					usedAuto = GruntCodec.readBoolean(source);
					if (source.available() != 0 && GruntCodec.readInt(source) == 42) {
						acceptBattle = GruntCodec.readBoolean(source);
						if (source.available() != 0 && GruntCodec.readInt(source) == 42) {
							// Each hero decodes itself through HeroData.readLegacy with direct set
							// to false, and heroes are appended in stream order.
							int attackerCount = readHeroCount(source);
							attackerHeroes = new ArrayList<HeroData>(attackerCount);
							for (int i = 0; i < attackerCount; i++) {
								HeroData hero;
								hero = new HeroData();
								hero.readLegacy(source, false);
								attackerHeroes.add(hero);
							}
							if (source.available() != 0 && GruntCodec.readInt(source) == 42) {
								int defenderCount = readHeroCount(source);
								defenderHeroes = new ArrayList<HeroData>(defenderCount);
								for (int i = 0; i < defenderCount; i++) {
									HeroData hero;
									hero = new HeroData();
									hero.readLegacy(source, false);
									defenderHeroes.add(hero);
								}
								// nodeIndex is reached only when both hero lists were read, since
								// its marker check is nested inside theirs.
								if (source.available() != 0 && GruntCodec.readInt(source) == 42) {
									nodeIndex = GruntCodec.readInt(source);
								}
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Writes the tagged layout read by readFields: the byte 0x10, which is the 16 readFields
	 * passes to nextField, before each field; the hero lists as groups of per-property columns;
	 * and nested groups for item effects and mode data. Enum fields are written by ordinal and
	 * Integer or Boolean fields are unboxed, so a null field, hero map or map value throws
	 * NullPointerException.
	 */
	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		out.write(0x10);
		GruntCodec.writeInt(out, outcome.ordinal());
		out.write(0x10);
		GruntCodec.writeInt(out, stars);
		out.write(0x10);
		GruntCodec.writeBoolean(out, usedAuto);
		out.write(0x10);
		GruntCodec.writeBoolean(out, acceptBattle);
		out.write(0x10);
		// The attacker group starts with the count and no tag in front of it, matching
		// readHeroCount being called straight after beginGroup.
		out.beginGroup();
		GruntCodec.writeInt(out, attackerHeroes.size());
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.heroType.ordinal());
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.rarity.ordinal());
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.level);
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.exp);
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.stars);
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.skills.size());
		}
		// Each map's keys are recorded in the order they were written, keyed by the map itself.
		// The values pass then walks that recorded list, so values come out in the same order as
		// the keys.
		Map<Map<SkillType, Integer>, List<SkillType>> attackerSkillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
		for (HeroData hero : attackerHeroes) {
			attackerSkillKeys.put(hero.skills, new ArrayList<SkillType>());
			for (SkillType key : hero.skills.keySet()) {
				GruntCodec.writeInt(out, key.ordinal());
				attackerSkillKeys.get(hero.skills).add(key);
			}
		}
		for (HeroData hero : attackerHeroes) {
			for (SkillType key : attackerSkillKeys.get(hero.skills)) {
				GruntCodec.writeInt(out, hero.skills.get(key));
			}
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.items.size());
		}
		Map<Map<ItemSlot, Effect>, List<ItemSlot>> attackerItemKeys = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
		for (HeroData hero : attackerHeroes) {
			attackerItemKeys.put(hero.items, new ArrayList<ItemSlot>());
			for (ItemSlot key : hero.items.keySet()) {
				GruntCodec.writeInt(out, key.ordinal());
				attackerItemKeys.get(hero.items).add(key);
			}
		}
		// Effects go into a nested group of four tagged columns, itemType, level, rank and count,
		// each walking the heroes and then that hero's recorded slot keys.
		out.beginGroup();
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (ItemSlot key : attackerItemKeys.get(hero.items)) {
				// hero.items.get(key) is the Effect under a recorded slot; a null Effect throws
				// here.
				GruntCodec.writeInt(out, hero.items.get(key).itemType.ordinal());
			}
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (ItemSlot key : attackerItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).level);
			}
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (ItemSlot key : attackerItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).rank);
			}
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (ItemSlot key : attackerItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).count);
			}
		}
		out.endGroup();
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.heroNum);
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeInt(out, hero.modePersistentData.size());
		}
		Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> attackerModeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
		for (HeroData hero : attackerHeroes) {
			attackerModeKeys.put(hero.modePersistentData, new ArrayList<BattleMode>());
			for (BattleMode key : hero.modePersistentData.keySet()) {
				GruntCodec.writeInt(out, key.ordinal());
				attackerModeKeys.get(hero.modePersistentData).add(key);
			}
		}
		// The byte 32 written after beginGroup is at the position where the reader calls
		// nextField(32, in). The health column follows it.
		out.beginGroup();
		out.write(32);
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (BattleMode key : attackerModeKeys.get(hero.modePersistentData)) {
				GruntCodec.writeInt(out, hero.modePersistentData.get(key).health);
			}
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (BattleMode key : attackerModeKeys.get(hero.modePersistentData)) {
				GruntCodec.writeInt(out, hero.modePersistentData.get(key).energy);
			}
		}
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			for (BattleMode key : attackerModeKeys.get(hero.modePersistentData)) {
				GruntCodec.writeInt(out, hero.modePersistentData.get(key).modifiers.size());
			}
		}
		// Modifier keys are collected per HeroBattleData map across all heroes and modes,
		// producing the flattened order the reader indexes by its running entry count.
		Map<Map<Modifier, String>, List<Modifier>> attackerModifierKeys = new HashMap<Map<Modifier, String>, List<Modifier>>();
		for (HeroData hero : attackerHeroes) {
			for (BattleMode key : attackerModeKeys.get(hero.modePersistentData)) {
				HeroBattleData data = hero.modePersistentData.get(key);
				attackerModifierKeys.put(data.modifiers, new ArrayList<Modifier>());
				for (Modifier modifier : data.modifiers.keySet()) {
					GruntCodec.writeInt(out, modifier.ordinal());
					attackerModifierKeys.get(data.modifiers).add(modifier);
				}
			}
		}
		for (HeroData hero : attackerHeroes) {
			for (BattleMode key : attackerModeKeys.get(hero.modePersistentData)) {
				HeroBattleData data = hero.modePersistentData.get(key);
				for (Modifier modifier : attackerModifierKeys.get(data.modifiers)) {
					GruntCodec.writeString(out, data.modifiers.get(modifier));
				}
			}
		}
		out.endGroup();
		out.write(0x10);
		for (HeroData hero : attackerHeroes) {
			GruntCodec.writeBoolean(out, hero.isMercenary);
		}
		// Closes the attacker group; the defender group below is written with the same sequence so
		// readFields can parse both with one layout.
		out.endGroup();
		out.write(0x10);
		out.beginGroup();
		// The defender count is likewise untagged, directly after beginGroup.
		GruntCodec.writeInt(out, defenderHeroes.size());
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.heroType.ordinal());
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.rarity.ordinal());
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.level);
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.exp);
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.stars);
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.skills.size());
		}
		// Defender skill keys are recorded per map exactly as for attackers, keeping the values
		// pass aligned with the keys pass.
		Map<Map<SkillType, Integer>, List<SkillType>> defenderSkillKeys = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
		for (HeroData hero : defenderHeroes) {
			defenderSkillKeys.put(hero.skills, new ArrayList<SkillType>());
			for (SkillType key : hero.skills.keySet()) {
				GruntCodec.writeInt(out, key.ordinal());
				defenderSkillKeys.get(hero.skills).add(key);
			}
		}
		for (HeroData hero : defenderHeroes) {
			for (SkillType key : defenderSkillKeys.get(hero.skills)) {
				GruntCodec.writeInt(out, hero.skills.get(key));
			}
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.items.size());
		}
		Map<Map<ItemSlot, Effect>, List<ItemSlot>> defenderItemKeys = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
		for (HeroData hero : defenderHeroes) {
			defenderItemKeys.put(hero.items, new ArrayList<ItemSlot>());
			for (ItemSlot key : hero.items.keySet()) {
				GruntCodec.writeInt(out, key.ordinal());
				defenderItemKeys.get(hero.items).add(key);
			}
		}
		out.beginGroup();
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (ItemSlot key : defenderItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).itemType.ordinal());
			}
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (ItemSlot key : defenderItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).level);
			}
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (ItemSlot key : defenderItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).rank);
			}
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (ItemSlot key : defenderItemKeys.get(hero.items)) {
				GruntCodec.writeInt(out, hero.items.get(key).count);
			}
		}
		out.endGroup();
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.heroNum);
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeInt(out, hero.modePersistentData.size());
		}
		Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> defenderModeKeys = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
		for (HeroData hero : defenderHeroes) {
			defenderModeKeys.put(hero.modePersistentData, new ArrayList<BattleMode>());
			for (BattleMode key : hero.modePersistentData.keySet()) {
				GruntCodec.writeInt(out, key.ordinal());
				defenderModeKeys.get(hero.modePersistentData).add(key);
			}
		}
		out.beginGroup();
		// This is the same byte 32 as in the attacker mode group, placed before the defender
		// health column.
		out.write(32);
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (BattleMode key : defenderModeKeys.get(hero.modePersistentData)) {
				GruntCodec.writeInt(out, hero.modePersistentData.get(key).health);
			}
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (BattleMode key : defenderModeKeys.get(hero.modePersistentData)) {
				GruntCodec.writeInt(out, hero.modePersistentData.get(key).energy);
			}
		}
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			for (BattleMode key : defenderModeKeys.get(hero.modePersistentData)) {
				GruntCodec.writeInt(out, hero.modePersistentData.get(key).modifiers.size());
			}
		}
		Map<Map<Modifier, String>, List<Modifier>> defenderModifierKeys = new HashMap<Map<Modifier, String>, List<Modifier>>();
		for (HeroData hero : defenderHeroes) {
			for (BattleMode key : defenderModeKeys.get(hero.modePersistentData)) {
				HeroBattleData data = hero.modePersistentData.get(key);
				defenderModifierKeys.put(data.modifiers, new ArrayList<Modifier>());
				for (Modifier modifier : data.modifiers.keySet()) {
					GruntCodec.writeInt(out, modifier.ordinal());
					defenderModifierKeys.get(data.modifiers).add(modifier);
				}
			}
		}
		for (HeroData hero : defenderHeroes) {
			for (BattleMode key : defenderModeKeys.get(hero.modePersistentData)) {
				HeroBattleData data = hero.modePersistentData.get(key);
				for (Modifier modifier : defenderModifierKeys.get(data.modifiers)) {
					GruntCodec.writeString(out, data.modifiers.get(modifier));
				}
			}
		}
		out.endGroup();
		out.write(0x10);
		for (HeroData hero : defenderHeroes) {
			GruntCodec.writeBoolean(out, hero.isMercenary);
		}
		// Closes the defender group before the final nodeIndex field.
		out.endGroup();
		out.write(0x10);
		// nodeIndex is the last field, and nothing is written after it.
		GruntCodec.writeInt(out, nodeIndex);
	}
	
	/**
	 * Writes the layout readLegacy reads: the int 42 before each field, and each hero count
	 * followed by every hero's own writeLegacy output in list order. readLegacy with direct false
	 * checks this first marker itself.
	 */
	@Override
	public void writeLegacy(GruntOutputStream out) throws IOException {
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, outcome.ordinal());
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, stars);
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeBoolean(out, usedAuto);
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeBoolean(out, acceptBattle);
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, attackerHeroes.size());
		for (HeroData hero : attackerHeroes) {
			hero.writeLegacy(out);
		}
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, defenderHeroes.size());
		for (HeroData hero : defenderHeroes) {
			hero.writeLegacy(out);
		}
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, nodeIndex);
	}
	
	@Override
	public String toString() {
		// Both lists are rendered through their own toString, which formats each HeroData in list
		// order.
		return "ExpeditionAttack [" + "outcome=" + outcome + ", stars=" + stars + ", usedAuto=" + usedAuto + ", acceptBattle=" + acceptBattle + ", attackerHeroes=" + attackerHeroes + ", defenderHeroes=" + defenderHeroes + ", nodeIndex=" + nodeIndex + "]";
	}
}
