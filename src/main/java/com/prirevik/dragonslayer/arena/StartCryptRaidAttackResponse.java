/*
 * Converts a crypt raid attack response (a rank, a stage, a list of heroes and a map of random
 * seeds) to and from a byte stream in two layouts. The reading constructor looks at the first byte
 * to choose between them: the tagged layout goes through readFields and then readCryptRaidRandom,
 * and the legacy layout goes through readLegacy. The tagged layout stores the heroes column by
 * column, so each attribute is written for every hero before the next attribute starts, and maps
 * are split into a count column, a key column and a value column. writeFields must produce tags,
 * groups and columns in exactly the order readFields consumes them.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Both constructors pass the same message name to the superclass, so messages built in code and
 * messages parsed from a stream are identified the same way.
 */
public class StartCryptRaidAttackResponse extends GruntMessage {

	/**
	 * These defaults remain whenever a field is missing from the stream. writeFields and
	 * writeLegacy call intValue on rank and stage, so neither may be set to null before writing.
	 */
	public Integer rank = 0;
	public Integer stage = 0;
	public List<HeroData> heroes = new ArrayList<>(0);
	/**
	 * Replaced by a fresh instance whenever the stream carries this field.
	 */
	public ArenaRandom cryptRaidRandom = new ArenaRandom();

	/**
	 * Builds an empty response with default fields, ready to be filled in and written.
	 */
	public StartCryptRaidAttackResponse() {
		super("StartCryptRaidAttackResponse1");
	}

	/**
	 * Consumes the version marker before any field. If the stream is empty, the version is set to
	 * V1 and all fields keep their defaults.
	 */
	public StartCryptRaidAttackResponse(GruntInputStream in) throws IOException {
		super("StartCryptRaidAttackResponse1", in);
		if (in.available() == 0) {
			this.setVersion(GruntVersion.V1);
		} else {
			// Only the marker byte is read here; the fields that follow are read by the branch it
			// selects.
			int b = in.read();
			if (b == 42) {
				// The && chain stops at the first non-zero byte. In that case the version is not
				// set and nothing more is read, so the fields stay at their defaults.
				if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
					this.setVersion(GruntVersion.V1);
					// Passes true because the leading marker has already been consumed, so
					// readLegacy must not look for it again.
					this.readLegacy(in, true);
				}
			} else if (b == 43) {
				// Marker 43 selects the tagged layout; the version is not set on this path.
				this.readFields(in);
			} else {
				// Any other first byte ends parsing. For example, a first byte of 7 produces the
				// message "Incompatable grunt version '7'".
				throw new RuntimeException("Incompatable grunt version '" + b + "'");
			}
		}
	}

	/**
	 * Reads each field only while bytes remain and only when nextField(16, in) reports READ. A
	 * RETURN result makes the whole read return false at once; any other result skips that field
	 * and leaves its current value. The result of readCryptRaidRandom becomes the final result.
	 */
	protected boolean readFields(GruntInputStream in) throws IOException {
		int next = in.available();
		if (next != 0) {
			switch (this.nextField(16, in)) {
			case READ:
				this.rank = GruntCodec.readInt(in);
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		next = in.available();
		if (next != 0) {
			switch (this.nextField(16, in)) {
			case READ:
				this.stage = GruntCodec.readInt(in);
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		next = in.available();
		if (next != 0) {
			switch (this.nextField(16, in)) {
			case READ:
				// The hero list lives in its own group. It holds a count, then one column per hero
				// attribute, and the same group is closed at the end of this case.
				in.beginGroup();
				int listSize = readListSize(in);
				// Empty HeroData objects are created first, so each later column can be spread
				// across them in list order.
				this.heroes = new ArrayList<>(listSize);
				for (int l = 0; l < listSize; l++) {
					HeroData tuplePojo = new HeroData();
					this.heroes.add(tuplePojo);
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							int val = GruntCodec.readInt(in);
							// Turns the stored ordinal back into a constant. A value below zero or
							// at or past the number of constants becomes UnitType.DEFAULT; for
							// example, with 5 constants, the values -1 and 5 both give DEFAULT.
							obj.heroType = (val >= 0 && val < UnitType.getCachedValues().length) ? UnitType.getCachedValues()[val] : UnitType.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							int val = GruntCodec.readInt(in);
							obj.rarity = (val >= 0 && val < Rarity.getCachedValues().length) ? Rarity.getCachedValues()[val] : Rarity.DEFAULT;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							obj.level = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							obj.exp = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							obj.stars = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						// Maps are read in three passes over all heroes: one entry count per hero,
						// then every hero's keys, then every hero's values. For counts [2, 1],
						// that is 3 key ints followed by 3 value ints, and hero 0 takes the first
						// two pairs.
						List<Integer> arraySizeList = new ArrayList<>();
						for (HeroData obj : this.heroes) {
							// Each hero's skills map is replaced even when its count is 0, so an
							// empty column leaves an empty map and not the old one.
							obj.skills = new EnumMap<SkillType, Integer>(SkillType.class);
							arraySizeList.add(GruntCodec.readInt(in));
						}

						List<List<SkillType>> keyArrayList = new ArrayList<>();
						int index = 0;
						for (HeroData obj : this.heroes) {
							keyArrayList.add(new ArrayList<SkillType>());
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								int val = GruntCodec.readInt(in);
								SkillType v = (val >= 0 && val < SkillType.getCachedValues().length) ? SkillType.getCachedValues()[val] : SkillType.DEFAULT;
								keyArrayList.get(index).add(v);
							}
							index = index + 1;
						}
						List<List<Integer>> valArrayList = new ArrayList<>();
						index = 0;
						for (HeroData obj : this.heroes) {
							valArrayList.add(new ArrayList<Integer>());
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								Integer v = GruntCodec.readInt(in);
								valArrayList.get(index).add(v);
							}
							index = index + 1;
						}
						// Keys and values are paired by position. If two stored keys resolve to
						// the same constant (for example, two out-of-range values that both become
						// DEFAULT), EnumMap.put keeps only the later value.
						index = 0;
						for (HeroData obj : this.heroes) {
							List<SkillType> keyList = keyArrayList.get(index);
							List<Integer> valList = valArrayList.get(index);
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								obj.skills.put(keyList.get(i), valList.get(i));
							}
							index = index + 1;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						// Item maps follow the same count, key and value passes as skills. The
						// difference is that each value is an Effect whose own fields arrive as
						// sub-columns inside a nested group.
						List<Integer> arraySizeList = new ArrayList<>();
						for (HeroData obj : this.heroes) {
							obj.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
							arraySizeList.add(GruntCodec.readInt(in));
						}

						List<List<ItemSlot>> keyArrayList = new ArrayList<>();
						int index = 0;
						for (HeroData obj : this.heroes) {
							keyArrayList.add(new ArrayList<ItemSlot>());
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								int val = GruntCodec.readInt(in);
								// An out-of-range slot ordinal becomes ItemSlot.ONE here, not a
								// DEFAULT constant.
								ItemSlot v = (val >= 0 && val < ItemSlot.getValues().length) ? ItemSlot.getValues()[val] : ItemSlot.ONE;
								keyArrayList.get(index).add(v);
							}
							index = index + 1;
						}
						List<List<Effect>> valArrayList = new ArrayList<>();
						// Opens the nested group for Effect values. Empty Effect objects are
						// created per key first, so each of the four sub-columns below can fill
						// them in order.
						in.beginGroup();
						index = 0;
						for (HeroData obj : this.heroes) {
							valArrayList.add(new ArrayList<Effect>());
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								Effect v = new Effect();
								valArrayList.get(index).add(v);
							}
							index = index + 1;
						}
						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									// Walks the effects hero by hero in key order. This is the
									// same order writeFields produces by replaying the recorded
									// key lists.
									for (Effect v : valArrayList.get(index)) {
										int val = GruntCodec.readInt(in);
										v.itemType = (val >= 0 && val < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[val] : ItemType.DEFAULT;
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									for (Effect v : valArrayList.get(index)) {
										v.level = GruntCodec.readInt(in);
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									for (Effect v : valArrayList.get(index)) {
										v.rank = GruntCodec.readInt(in);
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									for (Effect v : valArrayList.get(index)) {
										v.count = GruntCodec.readInt(in);
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						// The nested group is closed before the pairing loop because the pairing
						// step reads nothing from the stream.
						in.endGroup();
						index = 0;
						for (HeroData obj : this.heroes) {
							List<ItemSlot> keyList = keyArrayList.get(index);
							List<Effect> valList = valArrayList.get(index);
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								obj.items.put(keyList.get(i), valList.get(i));
							}
							index = index + 1;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							obj.heroNum = GruntCodec.readInt(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				// Builds the per-battle-mode data with the same three passes. The values are
				// HeroBattleData objects whose fields form a nested group of sub-columns.
				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						List<Integer> arraySizeList = new ArrayList<>();
						for (HeroData obj : this.heroes) {
							obj.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
							arraySizeList.add(GruntCodec.readInt(in));
						}

						List<List<BattleMode>> keyArrayList = new ArrayList<>();
						int index = 0;
						for (HeroData obj : this.heroes) {
							keyArrayList.add(new ArrayList<BattleMode>());
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								int val = GruntCodec.readInt(in);
								// An out-of-range battle mode ordinal becomes BattleMode.CAMPAIGN.
								BattleMode v = (val >= 0 && val < BattleMode.getValues().length) ? BattleMode.getValues()[val] : BattleMode.CAMPAIGN;
								keyArrayList.get(index).add(v);
							}
							index = index + 1;
						}
						List<List<HeroBattleData>> valArrayList = new ArrayList<>();
						in.beginGroup();
						index = 0;
						for (HeroData obj : this.heroes) {
							valArrayList.add(new ArrayList<HeroBattleData>());
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								HeroBattleData v = new HeroBattleData();
								valArrayList.get(index).add(v);
							}
							index = index + 1;
						}
						next = in.available();
						if (next != 0) {
							// This column uses tag 32 rather than 16.
							switch (this.nextField(32, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index)) {
										// a unit type that is no longer stored; it is read and dropped
										GruntCodec.readInt(in);
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index)) {
										v.health = GruntCodec.readInt(in);
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								index = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index)) {
										v.energy = GruntCodec.readInt(in);
									}
									index = index + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						next = in.available();
						if (next != 0) {
							switch (this.nextField(16, in)) {
							case READ:
								// Modifier maps sit one level deeper, so their counts and keys are
								// indexed by a flat counter across every HeroBattleData of every
								// hero.
								List<Integer> arraySizeList1 = new ArrayList<>();
								index = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index)) {
										v.modifiers = new EnumMap<Modifier, String>(Modifier.class);
										arraySizeList1.add(GruntCodec.readInt(in));
									}
									index = index + 1;
								}

								List<List<Modifier>> keyArrayList1 = new ArrayList<>();
								int index1 = 0;
								// For example, if hero 0 has 2 modes and hero 1 has 1, hero 0's
								// entries get flat indexes 0 and 1 and hero 1's entry gets index
								// 2.
								int flatIndex = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index1)) {
										keyArrayList1.add(new ArrayList<Modifier>());
										int arraySize = arraySizeList1.get(flatIndex);
										for (int i = 0; i < arraySize; i++) {
											int val = GruntCodec.readInt(in);
											Modifier v2 = (val >= 0 && val < Modifier.getCachedValues().length) ? Modifier.getCachedValues()[val] : Modifier.DEFAULT;
											keyArrayList1.get(flatIndex).add(v2);
										}
										flatIndex = flatIndex + 1;
									}
									index1 = index1 + 1;
								}
								List<List<String>> valArrayList1 = new ArrayList<>();
								index1 = 0;
								flatIndex = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index1)) {
										valArrayList1.add(new ArrayList<String>());
										int arraySize = arraySizeList1.get(flatIndex);
										for (int i = 0; i < arraySize; i++) {
											// Modifier values are strings, read with readString
											// rather than readInt.
											String v2 = GruntCodec.readString(in);
											valArrayList1.get(flatIndex).add(v2);
										}
										flatIndex = flatIndex + 1;
									}
									index1 = index1 + 1;
								}
								index1 = 0;
								flatIndex = 0;
								for (HeroData obj : this.heroes) {
									for (HeroBattleData v : valArrayList.get(index1)) {
										List<Modifier> keyList = keyArrayList1.get(flatIndex);
										List<String> valList = valArrayList1.get(flatIndex);
										int arraySize = arraySizeList1.get(flatIndex);
										for (int i = 0; i < arraySize; i++) {
											v.modifiers.put(keyList.get(i), valList.get(i));
										}
										flatIndex = flatIndex + 1;
									}
									index1 = index1 + 1;
								}
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}

						// Closes the HeroBattleData group. The pairing below then attaches each
						// battle mode key to the HeroBattleData built for it.
						in.endGroup();
						index = 0;
						for (HeroData obj : this.heroes) {
							List<BattleMode> keyList = keyArrayList.get(index);
							List<HeroBattleData> valList = valArrayList.get(index);
							int arraySize = arraySizeList.get(index);
							for (int i = 0; i < arraySize; i++) {
								obj.modePersistentData.put(keyList.get(i), valList.get(i));
							}
							index = index + 1;
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						for (HeroData obj : this.heroes) {
							// isMercenary is read with readBoolean; writeFields writes it with
							// writeBoolean.
							obj.isMercenary = GruntCodec.readBoolean(in);
						}
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}

				// Closes the group opened for the hero list, so the reader is positioned at the
				// seeds field that follows.
				in.endGroup();
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}

		// The seeds are read even if the heroes field was absent or skipped; only a RETURN result
		// stops the read before this point.
		return this.readCryptRaidRandom(in);
	}

	/**
	 * Reads the random-seed field, a group holding one map from AudioTrack to Long. A RETURN
	 * result returns false; otherwise the method returns true, including when the field is absent
	 * and the existing instance is kept.
	 */
	protected boolean readCryptRaidRandom(GruntInputStream in) throws IOException {
		int next = in.available();
		if (next != 0) {
			switch (this.nextField(16, in)) {
			case READ:
				in.beginGroup();
				this.cryptRaidRandom = new ArenaRandom();

				next = in.available();
				if (next != 0) {
					switch (this.nextField(16, in)) {
					case READ:
						// The same count, key and value passes are used here with single-element
						// lists, because there is only one map instead of one per hero.
						List<Integer> arraySizeList = new ArrayList<>();
						this.cryptRaidRandom.seeds = new EnumMap<AudioTrack, Long>(AudioTrack.class);
						arraySizeList.add(GruntCodec.readInt(in));

						List<List<AudioTrack>> keyArrayList = new ArrayList<>();
						int index = 0;
						keyArrayList.add(new ArrayList<AudioTrack>());
						int arraySize = arraySizeList.get(index);
						for (int i = 0; i < arraySize; i++) {
							int val = GruntCodec.readInt(in);
							// An out-of-range track ordinal becomes AudioTrack.DEFAULT, so
							// duplicate keys can collapse just as they do for skills.
							AudioTrack v = (val >= 0 && val < AudioTrack.getCachedValues().length) ? AudioTrack.getCachedValues()[val] : AudioTrack.DEFAULT;
							keyArrayList.get(index).add(v);
						}
						List<List<Long>> valArrayList = new ArrayList<>();
						index = 0;
						valArrayList.add(new ArrayList<Long>());
						arraySize = arraySizeList.get(index);
						for (int i = 0; i < arraySize; i++) {
							// Seed values are read as longs, matching the writeLong calls in
							// writeFields.
							Long v = GruntCodec.readLong(in);
							valArrayList.get(index).add(v);
						}
						index = 0;
						List<AudioTrack> keyList = keyArrayList.get(index);
						List<Long> valList = valArrayList.get(index);
						arraySize = arraySizeList.get(index);
						for (int i = 0; i < arraySize; i++) {
							this.cryptRaidRandom.seeds.put(keyList.get(i), valList.get(i));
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
			case RETURN:
				return false;
			default:
				break;
			}
		}

		return true;
	}

	/**
	 * Reads a list count and rejects any count above the bytes still available. This keeps a
	 * corrupt count from pre-sizing a huge list.
	 */
	private static int readListSize(GruntInputStream in) throws IOException {
		int size = GruntCodec.readInt(in);
		// For example, a count of 5 with 3 bytes left throws, and so does -1. A count of 0 is
		// accepted and yields an empty list.
		if (size < 0 || size > in.available()) {
			throw new IOException("Invalid list size " + size);
		}
		return size;
	}

	/**
	 * Reads the legacy layout, in which each part is preceded by an int 42. The checks are nested,
	 * so a missing or different marker stops reading, and that part and every part after it keep
	 * their defaults. When readByte is false, the first marker is read from the stream here.
	 */
	protected void readLegacy(GruntInputStream in, boolean readByte) throws IOException {
		if ((readByte) || ((in.available() != 0) && (GruntCodec.readInt(in) == 42))) {
			this.rank = GruntCodec.readInt(in);
			if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
				this.stage = GruntCodec.readInt(in);
				if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
					// A legacy hero list is stored row by row, not in columns: each HeroData reads
					// its own fields through its own readLegacy.
					int listSize = readListSize(in);
					this.heroes = new ArrayList<>(listSize);
					for (int l = 0; l < listSize; l++) {
						HeroData tuplePojo = new HeroData();
						tuplePojo.readLegacy(in, false);
						this.heroes.add(tuplePojo);
					}

					// The seeds are only read if the hero list was present, because this check is
					// nested inside the hero branch.
					if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
						this.cryptRaidRandom = new ArenaRandom();
						this.cryptRaidRandom.readLegacy(in, false);
					}
				}
			}
		}
	}

	/**
	 * Writes the tagged layout in the exact order readFields expects. Tag 16 comes before every
	 * field and sub-column, and groups are opened and closed at the same points where the reader
	 * calls beginGroup and endGroup.
	 */
	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		out.write(16);
		GruntCodec.writeInt(out, this.rank.intValue());
		out.write(16);
		GruntCodec.writeInt(out, this.stage.intValue());
		out.write(16);
		// The group is opened before the hero count so that the count and all hero columns share
		// the one group the reader opens.
		out.beginGroup();
		GruntCodec.writeInt(out, this.heroes.size());
		out.write(16);
		for (HeroData obj : this.heroes) {
			// Enum values are written as ordinals, so the reader maps each one back by position in
			// the constant list. heroType and rarity must be non-null for ordinal() to succeed.
			GruntCodec.writeInt(out, obj.heroType.ordinal());
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.rarity.ordinal());
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.level.intValue());
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.exp.intValue());
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.stars.intValue());
		}

		// Skills are written as one count per hero, then all keys, then all values, which is the
		// three-pass order the reader expects.
		out.write(16);

		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.skills.size());
		}
		// Records each map's key order while its keys are written, so the value pass writes values
		// in the same order. EnumMap iterates its keys in ordinal order.
		Map<Object, List<SkillType>> enumArrayMap = new HashMap<>();

		for (HeroData obj : this.heroes) {
			enumArrayMap.put(obj.skills, new ArrayList<SkillType>());
			for (SkillType v : obj.skills.keySet()) {
				GruntCodec.writeInt(out, v.ordinal());
				enumArrayMap.get(obj.skills).add(v);
			}
		}
		for (HeroData obj : this.heroes) {
			for (SkillType v : enumArrayMap.get(obj.skills)) {
				GruntCodec.writeInt(out, obj.skills.get(v).intValue());
			}
		}

		out.write(16);

		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.items.size());
		}
		Map<Object, List<ItemSlot>> enumArrayMap1 = new HashMap<>();

		for (HeroData obj : this.heroes) {
			enumArrayMap1.put(obj.items, new ArrayList<ItemSlot>());
			for (ItemSlot v : obj.items.keySet()) {
				GruntCodec.writeInt(out, v.ordinal());
				enumArrayMap1.get(obj.items).add(v);
			}
		}
		// Effect values go into a nested group with one tagged sub-column each for itemType,
		// level, rank and count. This matches the group the reader opens after the item keys.
		out.beginGroup();
		out.write(16);

		for (HeroData obj : this.heroes) {
			for (ItemSlot v : enumArrayMap1.get(obj.items)) {
				GruntCodec.writeInt(out, obj.items.get(v).itemType.ordinal());
			}
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			for (ItemSlot v : enumArrayMap1.get(obj.items)) {
				GruntCodec.writeInt(out, obj.items.get(v).level.intValue());
			}
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			for (ItemSlot v : enumArrayMap1.get(obj.items)) {
				GruntCodec.writeInt(out, obj.items.get(v).rank.intValue());
			}
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			for (ItemSlot v : enumArrayMap1.get(obj.items)) {
				GruntCodec.writeInt(out, obj.items.get(v).count.intValue());
			}
		}
		out.endGroup();
		out.write(16);

		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.heroNum.intValue());
		}

		out.write(16);

		for (HeroData obj : this.heroes) {
			GruntCodec.writeInt(out, obj.modePersistentData.size());
		}
		Map<Object, List<BattleMode>> enumArrayMap2 = new HashMap<>();

		for (HeroData obj : this.heroes) {
			enumArrayMap2.put(obj.modePersistentData, new ArrayList<BattleMode>());
			for (BattleMode v : obj.modePersistentData.keySet()) {
				GruntCodec.writeInt(out, v.ordinal());
				enumArrayMap2.get(obj.modePersistentData).add(v);
			}
		}
		out.beginGroup();
		// Tag 32 is written with no values after it, so tag 16 for the health column follows right
		// away.
		out.write(32);
		out.write(16);

		for (HeroData obj : this.heroes) {
			for (BattleMode v : enumArrayMap2.get(obj.modePersistentData)) {
				GruntCodec.writeInt(out, obj.modePersistentData.get(v).health.intValue());
			}
		}

		out.write(16);
		for (HeroData obj : this.heroes) {
			for (BattleMode v : enumArrayMap2.get(obj.modePersistentData)) {
				GruntCodec.writeInt(out, obj.modePersistentData.get(v).energy.intValue());
			}
		}

		// Modifier maps are written as all counts, then all keys, then all string values, across
		// every battle entry of every hero. This is the flat order the reader rebuilds with its
		// flat index.
		out.write(16);

		for (HeroData obj : this.heroes) {
			for (BattleMode v : enumArrayMap2.get(obj.modePersistentData)) {
				GruntCodec.writeInt(out, obj.modePersistentData.get(v).modifiers.size());
			}
		}
		Map<Object, List<Modifier>> enumArrayMap3 = new HashMap<>();

		for (HeroData obj : this.heroes) {
			for (BattleMode v : enumArrayMap2.get(obj.modePersistentData)) {
				enumArrayMap3.put(obj.modePersistentData.get(v).modifiers, new ArrayList<Modifier>());
				for (Modifier v2 : obj.modePersistentData.get(v).modifiers.keySet()) {
					GruntCodec.writeInt(out, v2.ordinal());
					enumArrayMap3.get(obj.modePersistentData.get(v).modifiers).add(v2);
				}
			}
		}
		for (HeroData obj : this.heroes) {
			for (BattleMode v : enumArrayMap2.get(obj.modePersistentData)) {
				for (Modifier v2 : enumArrayMap3.get(obj.modePersistentData.get(v).modifiers)) {
					GruntCodec.writeString(out, obj.modePersistentData.get(v).modifiers.get(v2));
				}
			}
		}

		out.endGroup();
		out.write(16);

		for (HeroData obj : this.heroes) {
			// A null isMercenary would fail when unboxed here.
			GruntCodec.writeBoolean(out, obj.isMercenary.booleanValue());
		}

		// Closes the hero-list group before the seeds field is tagged, because the reader leaves
		// that group before it calls readCryptRaidRandom.
		out.endGroup();
		out.write(16);
		// The seeds field is its own group holding one tagged map.
		out.beginGroup();
		out.write(16);

		// The seeds map is written as its count, then its keys, then its long values.
		GruntCodec.writeInt(out, this.cryptRaidRandom.seeds.size());
		Map<Object, List<AudioTrack>> enumArrayMap4 = new HashMap<>();
		enumArrayMap4.put(this.cryptRaidRandom.seeds, new ArrayList<AudioTrack>());
		for (AudioTrack v : this.cryptRaidRandom.seeds.keySet()) {
			GruntCodec.writeInt(out, v.ordinal());
			enumArrayMap4.get(this.cryptRaidRandom.seeds).add(v);
		}
		for (AudioTrack v : enumArrayMap4.get(this.cryptRaidRandom.seeds)) {
			GruntCodec.writeLong(out, this.cryptRaidRandom.seeds.get(v).longValue());
		}

		out.endGroup();
	}

	@Override
	public String toString() {
		return "StartCryptRaidAttackResponse [rank=" + this.rank + ", stage=" + this.stage + ", heroes=" + this.heroes + ", cryptRaidRandom=" + this.cryptRaidRandom + "]";
	}

	/**
	 * Writes the legacy layout that readLegacy parses: an int 42 before rank, stage, the hero list
	 * and the seeds. Heroes and seeds are written by their own writeLegacy.
	 */
	@Override
	public void writeLegacy(GruntOutputStream out) throws IOException {
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.rank.intValue());
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.stage.intValue());
		GruntCodec.writeInt(out, 42);
		// The count comes before the hero rows so that readLegacy can call readListSize and then
		// read exactly that many rows.
		GruntCodec.writeInt(out, this.heroes.size());
		for (HeroData obj : this.heroes) {
			obj.writeLegacy(out);
		}
		GruntCodec.writeInt(out, 42);
		// The seeds marker is always written here, so a reader that gets this far always finds the
		// seeds part.
		this.cryptRaidRandom.writeLegacy(out);
	}

}
