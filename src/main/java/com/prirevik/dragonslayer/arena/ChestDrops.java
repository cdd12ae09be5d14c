/*
 * Carries two tables of drop groups, one keyed by chest tier and one keyed by string, and converts
 * them to and from a grunt stream. The stream constructor reads one version byte: 42 selects the
 * legacy layout read by readLegacy and written by writeLegacy, and 43 selects the tagged layout
 * read by readFields and written by writeFields. The tagged layout stores each table as a count
 * and its keys, followed by one column per DropEntry property across all groups. Writer and reader
 * must therefore visit groups and entries in the same order. Each DropGroup encodes itself in the
 * legacy layout through its own readLegacy and writeLegacy.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;

public class ChestDrops extends com.prirevik.grunt.core.GruntMessage {

	public ChestDrops() {
		super("ChestDropsData1");
	}

	/**
	 * Filled by the tier-keyed section of either layout; readFields swaps in a fresh EnumMap
	 * before reading, while readLegacy replaces it with a HashMap.
	 */
	public java.util.Map<ChestTier, DropGroup> riggedDrops = new java.util.EnumMap(ChestTier.class);

	/**
	 * String-keyed table, written after riggedDrops in both layouts; it keeps this empty initial
	 * map when the stream ends before its section.
	 */
	public java.util.Map<String, DropGroup> newRiggedDrops = new java.util.HashMap(0);

	public ChestDrops(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		super("ChestDropsData1", grunt_);
		// An empty stream yields a V1 message with both tables left as empty maps.
		if (grunt_.available() == 0) {
			this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
		} else {
			int version = grunt_.read();
			// The legacy path goes ahead only when the version byte is followed by three zero
			// bytes; those four bytes take the place of the leading marker, which is why
			// readLegacy is told to skip it. Otherwise nothing more is read and both tables stay
			// empty.
			if (version == 42) {
				if (grunt_.read() == 0 && grunt_.read() == 0 && grunt_.read() == 0) {
					this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
					readLegacy(grunt_, true);
				}
			} else if (version == 43) {
				// The boolean result is ignored here, so an early RETURN simply leaves whatever
				// was read up to that point.
				readFields(grunt_);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	/**
	 * Reads the tagged layout; returns false as soon as nextField reports RETURN, leaving later
	 * fields at whatever was already set. Reaching the end of the stream between fields is a
	 * normal early finish and returns true.
	 */
	protected boolean readFields(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		if (grunt_.available() == 0) return true;
		{
			// Only RETURN and READ are handled, so any other action skips this whole table without
			// consuming its data.
			final com.prirevik.grunt.core.FieldAction wrapper_ = nextField(16, grunt_);
			switch(wrapper_) {
				case RETURN:
					return false;
				case READ:
					{
						// The old map is dropped before anything else is read, so a RETURN later
						// in this block leaves riggedDrops empty rather than holding its previous
						// contents.
						this.riggedDrops = new java.util.EnumMap(ChestTier.class);
						java.util.List<Integer> length_ = new java.util.ArrayList();
						// Single-element lists hold the count, keys and groups for this one table;
						// the count is read once and reused as the key count, group count and
						// pairing count.
						length_.add(readLength(grunt_));
						java.util.List<java.util.List<ChestTier>> keyLists_ = new java.util.ArrayList();
						keyLists_.add(new java.util.ArrayList<ChestTier>());
						int keyCount_ = length_.get(0).intValue();
						for ( int j = 0; j < keyCount_; ++j) {
							int tierOrdinal_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
							// Ordinals outside ChestTier's range map to DEFAULT; with five tiers,
							// ordinal 5 or -1 both become DEFAULT, and several such keys collapse
							// into one map entry where the group put last wins.
							ChestTier tier_ = (tierOrdinal_ >= 0 && tierOrdinal_ < ChestTier.getValues().length ? ChestTier.getValues()[tierOrdinal_] : ChestTier.DEFAULT);
							keyLists_.get(0).add(tier_);
						}
						java.util.List<java.util.List<DropGroup>> valueLists_ = new java.util.ArrayList();
						// Opens the outer block that writeFields starts before its column block;
						// the matching endGroup runs whether or not the column block is present.
						grunt_.beginGroup();
						valueLists_.add(new java.util.ArrayList<DropGroup>());
						int valueCount_ = length_.get(0).intValue();
						// One group is created per key up front, so if the column block is
						// missing, every key still maps to a freshly constructed DropGroup.
						for ( int i = 0; i < valueCount_; ++i) {
							DropGroup local = new DropGroup();
							valueLists_.get(0).add(local);
						}
						if (grunt_.available() != 0) {
							final com.prirevik.grunt.core.FieldAction wrapper_2 = nextField(16, grunt_);
							switch(wrapper_2) {
								case RETURN:
									return false;
								case READ:
									// Inner block: one entry count per group in key order comes
									// first, then each property column in turn, so every later
									// loop must walk groups and entries in exactly this order.
									grunt_.beginGroup();
									for(DropGroup entry_ : valueLists_.get(0)) {
										// Each group's entry count goes through readLength, so a
										// negative count or one larger than the remaining bytes
										// throws before the list is sized.
										int length_2 = readLength(grunt_);
										// Entries are created blank here and filled column by
										// column below; a column cut off by the end of the stream
										// leaves that property at DropEntry's default for every
										// entry.
										entry_.entries = new java.util.ArrayList<DropEntry>(length_2);
										for ( int index_ = 0; index_ < length_2; ++index_) {
											DropEntry values_ = new DropEntry();
											entry_.entries.add(values_);
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_3 = nextField(16, grunt_);
										switch(wrapper_3) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_ : valueLists_.get(0)) {
													for(DropEntry values_ : entry_.entries) {
														int itemOrdinal_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
														// Item ordinals outside ItemType's cached values
														// fall back to ItemType.DEFAULT, like out-of-range
														// tier keys.
														values_.item = (itemOrdinal_ >= 0 && itemOrdinal_ < ItemType.getCachedValues().length ? ItemType.getCachedValues()[itemOrdinal_] : ItemType.DEFAULT);
													}
												}
												break;
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_4 = nextField(16, grunt_);
										switch(wrapper_4) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_ : valueLists_.get(0)) {
													for(DropEntry values_ : entry_.entries) {
														// Quantity column: one int per entry, in the same
														// group-then-entry order as the item column.
														values_.quantity = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
													}
												}
												break;
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_5 = nextField(16, grunt_);
										switch(wrapper_5) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_ : valueLists_.get(0)) {
													for(DropEntry values_ : entry_.entries) {
														// Guaranteed column: one boolean per entry, same
														// order.
														values_.guaranteed = com.prirevik.grunt.core.io.GruntCodec.readBoolean(grunt_);
													}
												}
												break;
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_6 = nextField(16, grunt_);
										switch(wrapper_6) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_ : valueLists_.get(0)) {
													for(DropEntry values_ : entry_.entries) {
														int currencyOrdinal_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
														// Currency ordinals out of range fall back to
														// CurrencyType.DEFAULT.
														values_.currencyType = (currencyOrdinal_ >= 0 && currencyOrdinal_ < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[currencyOrdinal_] : CurrencyType.DEFAULT);
													}
												}
												break;
										}
									}
									grunt_.endGroup();
									break;
							}
						}
						// Closes the outer block opened before the group list, matching the
						// writer's final endGroup for this table.
						grunt_.endGroup();
						java.util.List<ChestTier> keys_ = keyLists_.get(0);
						java.util.List<DropGroup> values_2 = valueLists_.get(0);
						int entryCount_ = length_.get(0).intValue();
						// Keys and groups are paired by position, which holds only because the
						// writer emits keys and every column in one recorded key order.
						for ( int index_ = 0; index_ < entryCount_; ++index_) {
							this.riggedDrops.put(keys_.get(index_), values_2.get(index_));
						}
						break;
					}
			}
		}
		// Checked again before the second table, so a stream carrying only riggedDrops finishes
		// with newRiggedDrops at its initial empty map.
		if (grunt_.available() == 0) return true;
		{
			final com.prirevik.grunt.core.FieldAction wrapper_7 = nextField(16, grunt_);
			switch(wrapper_7) {
				case RETURN:
					return false;
				case READ:
					{
						// Same procedure as for riggedDrops, except keys are strings read with
						// readString, so no ordinal fallback applies.
						this.newRiggedDrops = new java.util.HashMap(0);
						java.util.List<Integer> length_8 = new java.util.ArrayList();
						length_8.add(readLength(grunt_));
						java.util.List<java.util.List<String>> keyLists_ = new java.util.ArrayList();
						keyLists_.add(new java.util.ArrayList<String>());
						int keyCount_ = length_8.get(0).intValue();
						for ( int j = 0; j < keyCount_; ++j) {
							String key_ = com.prirevik.grunt.core.io.GruntCodec.readString(grunt_);
							keyLists_.get(0).add(key_);
						}
						java.util.List<java.util.List<DropGroup>> valueLists_ = new java.util.ArrayList();
						grunt_.beginGroup();
						valueLists_.add(new java.util.ArrayList<DropGroup>());
						int valueCount_ = length_8.get(0).intValue();
						for ( int i = 0; i < valueCount_; ++i) {
							DropGroup local = new DropGroup();
							valueLists_.get(0).add(local);
						}
						// Without a column block every string key maps to a freshly constructed
						// DropGroup.
						if (grunt_.available() != 0) {
							final com.prirevik.grunt.core.FieldAction wrapper_8 = nextField(16, grunt_);
							switch(wrapper_8) {
								case RETURN:
									return false;
								case READ:
									grunt_.beginGroup();
									for(DropGroup entry_2 : valueLists_.get(0)) {
										// Same readLength bound as for the tier table: a count
										// above the remaining bytes throws IOException.
										int length_6 = readLength(grunt_);
										entry_2.entries = new java.util.ArrayList<DropEntry>(length_6);
										for ( int index_ = 0; index_ < length_6; ++index_) {
											DropEntry values_3 = new DropEntry();
											entry_2.entries.add(values_3);
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_9 = nextField(16, grunt_);
										switch(wrapper_9) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_2 : valueLists_.get(0)) {
													for(DropEntry values_3 : entry_2.entries) {
														int itemOrdinal_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
														values_3.item = (itemOrdinal_ >= 0 && itemOrdinal_ < ItemType.getCachedValues().length ? ItemType.getCachedValues()[itemOrdinal_] : ItemType.DEFAULT);
													}
												}
												break;
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_10 = nextField(16, grunt_);
										switch(wrapper_10) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_2 : valueLists_.get(0)) {
													for(DropEntry values_3 : entry_2.entries) {
														values_3.quantity = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
													}
												}
												break;
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_11 = nextField(16, grunt_);
										switch(wrapper_11) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_2 : valueLists_.get(0)) {
													for(DropEntry values_3 : entry_2.entries) {
														values_3.guaranteed = com.prirevik.grunt.core.io.GruntCodec.readBoolean(grunt_);
													}
												}
												break;
										}
									}
									if (grunt_.available() != 0) {
										final com.prirevik.grunt.core.FieldAction wrapper_12 = nextField(16, grunt_);
										switch(wrapper_12) {
											case RETURN:
												return false;
											case READ:
												for(DropGroup entry_2 : valueLists_.get(0)) {
													for(DropEntry values_3 : entry_2.entries) {
														int currencyOrdinal_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
														values_3.currencyType = (currencyOrdinal_ >= 0 && currencyOrdinal_ < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[currencyOrdinal_] : CurrencyType.DEFAULT);
													}
												}
												break;
										}
									}
									grunt_.endGroup();
									break;
							}
						}
						grunt_.endGroup();
						java.util.List<String> keys_2 = keyLists_.get(0);
						java.util.List<DropGroup> values_4 = valueLists_.get(0);
						int entryCount_ = length_8.get(0).intValue();
						for ( int index_ = 0; index_ < entryCount_; ++index_) {
							// A repeated string key keeps the group read last.
							this.newRiggedDrops.put(keys_2.get(index_), values_4.get(index_));
						}
						break;
					}
			}
		}
		return true;
	}

	/**
	 * With ignoreCode_ true the leading marker check is skipped because the caller has already
	 * consumed it; with false, an exhausted stream or a first int other than 42 returns without
	 * changing anything.
	 */
	protected void readLegacy(final com.prirevik.grunt.core.io.GruntInputStream grunt_, boolean ignoreCode_) throws IOException {
		if (!ignoreCode_) {
			if (grunt_.available() == 0) return;
			if (com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_) != 42) return;
		}
		int length_ = readLength(grunt_);
		// Each group is read right after its key by DropGroup.readLegacy, passing false so the
		// group checks its own marker; there is no separate column pass here.
		this.riggedDrops = new java.util.HashMap(length_);
		for ( int i_ = 0; i_ < length_; ++i_) {
			int tierOrdinal_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
			// Same fallback as the tagged layout: an unknown tier ordinal becomes DEFAULT and may
			// overwrite another DEFAULT entry.
			ChestTier key_ = (tierOrdinal_ >= 0 && tierOrdinal_ < ChestTier.getValues().length ? ChestTier.getValues()[tierOrdinal_] : ChestTier.DEFAULT);
			DropGroup values_ = new DropGroup();
			values_.readLegacy(grunt_, false);
			this.riggedDrops.put(key_, values_);
		}
		// The second table is optional: if the stream ends or the next int is not 42, reading
		// stops and newRiggedDrops keeps its initial empty map.
		if (grunt_.available() == 0) return;
		if (com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_) != 42) return;
		int length_2 = readLength(grunt_);
		this.newRiggedDrops = new java.util.HashMap(length_2);
		for ( int j = 0; j < length_2; ++j) {
			String key_2 = com.prirevik.grunt.core.io.GruntCodec.readString(grunt_);
			DropGroup values_2 = new DropGroup();
			values_2.readLegacy(grunt_, false);
			this.newRiggedDrops.put(key_2, values_2);
		}
	}

	/**
	 * Rejects a count that is negative or exceeds the bytes still available, treating it as
	 * corrupt input; for example, a count of 10 with 6 bytes left throws IOException.
	 */
	private static int readLength(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		int length = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
		if (length < 0 || length > grunt_.available()) {
			throw new IOException("Invalid length " + length);
		}
		return length;
	}

	/**
	 * Writes the tagged layout: for each table, tag 16, its size and its keys, then the nested
	 * blocks in which each tag 16 introduces one column. readFields consumes these tags in this
	 * fixed order, so tiers come before string keys and columns run items, quantities, guaranteed
	 * flags, then currency types.
	 */
	@Override
	public void writeFields(final com.prirevik.grunt.core.io.GruntOutputStream grunt_) throws IOException {
		grunt_.write(16);
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.riggedDrops.size());
		// The list stored under riggedDrops records keys in the order keySet yields them as they
		// are written, and every later loop iterates that list, so entry counts and columns line
		// up with the key positions the reader pairs.
		java.util.Map<java.util.Map<ChestTier, DropGroup>, java.util.List<ChestTier>> map_ = new java.util.HashMap();
		map_.put(this.riggedDrops, new java.util.ArrayList<ChestTier>());
		for(ChestTier entry_ : this.riggedDrops.keySet()) {
			com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, entry_.ordinal());
			map_.get(this.riggedDrops).add(entry_);
		}
		// Two nested blocks: the outer one wraps the whole value section and the inner one wraps
		// the column block. They must match the beginGroup and endGroup pairs in readFields.
		grunt_.beginGroup();
		grunt_.write(16);
		grunt_.beginGroup();
		for(ChestTier entry_ : map_.get(this.riggedDrops)) {
			// One entry count per group comes first so the reader can create all entries before
			// any column arrives.
			com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.riggedDrops.get(entry_).entries.size());
		}
		grunt_.write(16);
		for(ChestTier entry_ : map_.get(this.riggedDrops)) {
			for(DropEntry values_ : this.riggedDrops.get(entry_).entries) {
				// Enums are written by ordinal, so reordering ItemType, CurrencyType or ChestTier
				// constants changes what existing streams decode to.
				com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, values_.item.ordinal());
			}
		}
		grunt_.write(16);
		for(ChestTier entry_ : map_.get(this.riggedDrops)) {
			for(DropEntry values_ : this.riggedDrops.get(entry_).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, values_.quantity.intValue());
			}
		}
		grunt_.write(16);
		for(ChestTier entry_ : map_.get(this.riggedDrops)) {
			for(DropEntry values_ : this.riggedDrops.get(entry_).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeBoolean(grunt_, values_.guaranteed.booleanValue());
			}
		}
		grunt_.write(16);
		for(ChestTier entry_ : map_.get(this.riggedDrops)) {
			for(DropEntry values_ : this.riggedDrops.get(entry_).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, values_.currencyType.ordinal());
			}
		}
		grunt_.endGroup();
		grunt_.endGroup();
		// Second table mirrors the first, with keys written by writeString and recorded in map_3
		// for the column loops.
		grunt_.write(16);
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.newRiggedDrops.size());
		java.util.Map<java.util.Map<String, DropGroup>, java.util.List<String>> map_3 = new java.util.HashMap();
		map_3.put(this.newRiggedDrops, new java.util.ArrayList<String>());
		for(String entry_2 : this.newRiggedDrops.keySet()) {
			com.prirevik.grunt.core.io.GruntCodec.writeString(grunt_, entry_2);
			map_3.get(this.newRiggedDrops).add(entry_2);
		}
		// Same two nested blocks as for riggedDrops, closed by the two endGroup calls at the end.
		grunt_.beginGroup();
		grunt_.write(16);
		grunt_.beginGroup();
		for(String entry_2 : map_3.get(this.newRiggedDrops)) {
			com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.newRiggedDrops.get(entry_2).entries.size());
		}
		grunt_.write(16);
		for(String entry_2 : map_3.get(this.newRiggedDrops)) {
			for(DropEntry values_3 : this.newRiggedDrops.get(entry_2).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, values_3.item.ordinal());
			}
		}
		grunt_.write(16);
		for(String entry_2 : map_3.get(this.newRiggedDrops)) {
			for(DropEntry values_3 : this.newRiggedDrops.get(entry_2).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, values_3.quantity.intValue());
			}
		}
		grunt_.write(16);
		for(String entry_2 : map_3.get(this.newRiggedDrops)) {
			for(DropEntry values_3 : this.newRiggedDrops.get(entry_2).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeBoolean(grunt_, values_3.guaranteed.booleanValue());
			}
		}
		grunt_.write(16);
		for(String entry_2 : map_3.get(this.newRiggedDrops)) {
			for(DropEntry values_3 : this.newRiggedDrops.get(entry_2).entries) {
				com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, values_3.currencyType.ordinal());
			}
		}
		grunt_.endGroup();
		grunt_.endGroup();
	}

	/**
	 * Legacy layout: marker 42, tier count, then each tier ordinal directly followed by its
	 * group's legacy encoding, then marker 42 again and the string-keyed table the same way.
	 * Iteration order does not matter here because each key sits next to its own group.
	 */
	@Override
	public void writeLegacy(final com.prirevik.grunt.core.io.GruntOutputStream grunt_) throws IOException {
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, 42);
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.riggedDrops.size());
		for(java.util.Map.Entry<ChestTier, DropGroup> entry_ : this.riggedDrops.entrySet()) {
			com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, (entry_.getKey()).ordinal());
			(entry_.getValue()).writeLegacy(grunt_);
		}
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, 42);
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.newRiggedDrops.size());
		for(java.util.Map.Entry<String, DropGroup> entry_2 : this.newRiggedDrops.entrySet()) {
			com.prirevik.grunt.core.io.GruntCodec.writeString(grunt_, entry_2.getKey());
			(entry_2.getValue()).writeLegacy(grunt_);
		}
	}

	/**
	 * Nested groups appear as their own toString renders them through the maps' toString.
	 */
	@Override
	public String toString() {
		String s1 = "riggedDrops=" + this.riggedDrops;
		String s2 = ", newRiggedDrops=" + this.newRiggedDrops;
		return "ChestDrops [" + s1 + s2 +"]";
	}

}
