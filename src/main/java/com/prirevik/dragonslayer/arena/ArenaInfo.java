/*
 * Reads and writes a message made of two lists of ArenaRow, one separate ArenaRow and three
 * scalars, in either a tagged, grouped layout or a marker-prefixed legacy layout. The decoding
 * constructor picks the layout from the first byte and calls readFields, which in turn calls
 * readYourInfo, or calls readLegacy; writeFields and writeLegacy emit the matching streams. In the
 * tagged layout each list is stored column by column: a row count, then one field per attribute
 * holding that attribute for every row. Every field is announced by the same tag 16, so reader and
 * writer must keep exactly the same field order.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Arena league standings together with the player's own placement.
 * <p>
 * <table>
 * <tr><td><i>list</i></td><td>{@code leagueData}</td></tr>
 * <tr><td><i>list</i></td><td>{@code challengerLeagueData}</td></tr>
 * <tr><td></td><td>{@code yourInfo}</td></tr>
 * <tr><td><i>int</i></td><td>{@code yourRank}</td></tr>
 * <tr><td><i>enum</i></td><td>{@code yourTier}</td></tr>
 * <tr><td><i>int</i></td><td>{@code yourDivision}</td></tr>
 * </table>
 */
public class ArenaInfo extends GruntMessage {

	/**
	 * Main table rows. Decoding replaces the list with a new one sized by the row count read from
	 * the stream, so rows from an earlier value are never kept.
	 */
	public List<ArenaRow> leagueData = new ArrayList<>(0);
	/**
	 * Second table, encoded with the same column layout as leagueData but in its own group
	 * directly after it; its reward counts are checked separately from those of leagueData.
	 */
	public List<ArenaRow> challengerLeagueData = new ArrayList<>(0);
	/**
	 * Single row sent after both tables; unlike list rows, its attributes are written one value
	 * each rather than as columns, and readYourInfo swaps in a new ArenaRow whenever this field is
	 * present.
	 */
	public ArenaRow yourInfo = new ArenaRow();
	/**
	 * These three scalars come last in both layouts; readFields reads them only after readYourInfo
	 * has returned true, so a stop inside yourInfo leaves them at the values they already held.
	 */
	public Integer yourRank = 0;
	public ArenaMode yourTier = ArenaMode.DEFAULT;
	public Integer yourDivision = 0;

	/**
	 * Builds a message holding the field defaults above: empty lists, a fresh ArenaRow, zeros and
	 * ArenaMode.DEFAULT, ready to be filled and written.
	 */
	public ArenaInfo() {
		super("ArenaInfo1");
	}

	/**
	 * Decodes from a stream: an empty stream yields an empty V1 message, a first byte of 42
	 * selects the legacy layout, a first byte of 43 selects the tagged layout read by readFields,
	 * and any other first byte throws a RuntimeException naming that byte. The boolean from
	 * readFields is not checked here, so a decode that stopped early still returns a partly filled
	 * object.
	 */
	public ArenaInfo(GruntInputStream _key) throws IOException {
		super("ArenaInfo1", _key);

		if (_key.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			int read = _key.read();
			// writeLegacy starts with GruntCodec.writeInt(42), and here that start is recognised
			// as a byte 42 followed by three zero bytes; if any of those three bytes differs, the
			// short-circuit stops reading, nothing further is decoded and setVersion is not
			// called.
			if (read == 42) { // legacy record format
				if (_key.read() == 0 && _key.read() == 0 && _key.read() == 0) {
					setVersion(GruntVersion.V1);
					// initMarked true tells readLegacy that the marker before leagueData has
					// already been consumed by the four byte reads above.
					readLegacy(_key, true);
				}
			} else {
				if (read != 43) {
					throw new RuntimeException("Incompatable grunt version '" + read + "'");
				}
				readFields(_key);
			}
		}
	}

	/**
	 * Reads the tagged layout in the exact order writeFields emits it: leagueData,
	 * challengerLeagueData, yourInfo, then yourRank, yourTier and yourDivision. Each field is
	 * guarded by available(), so a stream that ends early leaves the remaining fields unchanged
	 * and the method still returns true. When nextField reports RETURN the method returns false at
	 * once; any result other than READ skips that field's body and moves on. It also returns false
	 * when readYourInfo does.
	 */
	protected boolean readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			// Opens the leagueData group; the count that follows fixes how many values each later
			// column in this group holds, and every column loop below walks the same list in the
			// same order.
			switch (nextField(16, in)) { // leagueData
			case READ:
				in.beginGroup();
				// counted is 0 because this is a row count, not part of a running total; for
				// example a count of 3 with available() at 20 passes, while a count of 25 with
				// available() at 20 throws an IOException.
				int size = readCount(in, 0);
				// Rows must exist before any column is read, since every column loop below fills
				// one attribute per existing row. Example: with size 2, the userID column reads
				// exactly two longs, the first into row 0 and the second into row 1.
				leagueData = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					ArenaRow row = new ArenaRow();
					leagueData.add(row);
				}
				if (in.available() != 0) {
					// The unit group holds the ArenaUnit attributes of all rows; each row gets a
					// fresh ArenaUnit first so the nested user and guild groups and the score,
					// wins, losses, streak, power and rating columns have an object to fill.
					switch (nextField(16, in)) { // unit
					case READ:
						in.beginGroup();
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().unit = new ArenaUnit();
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // user
							case READ:
								// Each row's unit gets a fresh BasicUserInfo before its columns
								// are read; the eight user columns follow in a fixed order:
								// userID, name, userLastActive, level, avatar, vipLevel, guildID,
								// guildRole.
								in.beginGroup();
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.user = new BasicUserInfo();
								}
								if (in.available() != 0) {
									// Reads the userID column: one long per row, consumed in list
									// order, so the n-th long belongs to the n-th row.
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userID = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.name = GruntCodec.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userLastActive = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.level = GruntCodec.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										// Avatars travel as ordinals; any value outside 0 to
										// length-1 of UnitType.getCachedValues() becomes
										// UnitType.DEFAULT. For example, with 5 cached values,
										// ordinal 4 maps to the fifth value while 5 or -1 maps to
										// DEFAULT.
										for (ArenaRow row : leagueData) {
											int ordinal = GruntCodec.readInt(in);
											row.unit.user.avatar = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.vipLevel = GruntCodec.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.guildID = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										for (ArenaRow row : leagueData) {
											int ordinal = GruntCodec.readInt(in);
											// Same range check as for avatar, but an unknown guild
											// role falls back to GuildRole.MEMBER rather than a
											// DEFAULT constant.
											row.unit.user.guildRole = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								// Each endGroup closes the record opened by the matching
								// beginGroup above. The nesting must mirror the writer's
								// beginGroup and endGroup calls.
								in.endGroup();
								break;
							case RETURN: return false;
							default:
							}
						}
						// This column fills unit.rank, which is separate from the row-level rank
						// column read after the unit group closes.
						if (in.available() != 0) {
							switch (nextField(16, in)) { // score
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.rank = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // wins
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.wins = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // losses
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.losses = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // streak
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.streak = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // draws
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.power = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // rating
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.rating = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						// Guild data is a group nested inside the unit group; a fresh
						// BasicGuildInfo is created per row, then the guildID, name and charm
						// columns are read into it.
						if (in.available() != 0) {
							switch (nextField(16, in)) { // guild
							case READ:
								in.beginGroup();
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.guild = new BasicGuildInfo();
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.guildID = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.name = GruntCodec.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										for (ArenaRow row : leagueData) {
											int ordinal = GruntCodec.readInt(in);
											// Out-of-range charm ordinals fall back to
											// Charm.LUCKY_ORCS_FOOT.
											row.unit.guild.charm = ordinal >= 0 && ordinal < Charm.getCachedValues().length ? Charm.getCachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
							default:
							}
						}
						// Closes the unit group opened before the ArenaUnit objects were created;
						// it must come after the guild group's own endGroup so the nesting matches
						// writeFields.
						in.endGroup();
						break;
					case RETURN: return false;
					default:
					}
				}
				// Row-level rank column, read after the unit group and filling ArenaRow.rank, not
				// unit.rank.
				if (in.available() != 0) {
					switch (nextField(16, in)) { // rank
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().rank = GruntCodec.readInt(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					// Rewards are a variable-length list per row, so the group starts with one
					// count per row, read in list order, before the four reward columns.
					switch (nextField(16, in)) { // rewards
					case READ:
						in.beginGroup();
						// rewardTotal accumulates the counts read so far and is passed to
						// readCount, so the running sum, not just each single count, must fit
						// within what available() reports. Example: if earlier rows counted 4
						// rewards and available() is 6 after the next count is read, a count of 2
						// passes (4 + 2 = 6) while 3 throws (4 + 3 = 7).
						long rewardTotal = 0;
						for (ArenaRow row : leagueData) {
							int rewardCount = readCount(in, rewardTotal);
							rewardTotal += rewardCount;
							row.rewards = new ArrayList<>(rewardCount);
							for (int i = 0; i < rewardCount; i++) {
								ArenaReward reward = new ArenaReward();
								row.rewards.add(reward);
							}
						}
						// Each reward column is flattened across rows: for rows holding 2 and 1
						// rewards, the unitType column reads three ints, the first two for row 0's
						// rewards and the third for row 1's. The rarity, level and stars columns
						// follow the same pattern.
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = leagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = GruntCodec.readInt(in);
										reward.unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = leagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = GruntCodec.readInt(in);
										reward.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length ? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (ArenaRow row : leagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().level = GruntCodec.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (ArenaRow row : leagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().stars = GruntCodec.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						in.endGroup();
						break;
					case RETURN: return false;
					default:
					}
				}
				// Points are read as longs, one per row, after the rewards group has closed; the
				// next two columns carry isNew as a boolean and lastUpdated as a long.
				if (in.available() != 0) {
					switch (nextField(16, in)) { // points
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().points = GruntCodec.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().isNew = GruntCodec.readBoolean(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().lastUpdated = GruntCodec.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				// Closes the leagueData group opened right after its tag; challengerLeagueData is
				// looked for only after this.
				in.endGroup();
				break;
			case RETURN: return false;
			default:
			}
		}
		if (in.available() != 0) {
			// Decodes challengerLeagueData with the same nesting and column order as leagueData;
			// its rows are newly created here, so no row object is shared with leagueData.
			switch (nextField(16, in)) { // challengerLeagueData
			case READ:
				in.beginGroup();
				int size = readCount(in, 0);
				challengerLeagueData = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					ArenaRow row = new ArenaRow();
					challengerLeagueData.add(row);
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) { // unit
					case READ:
						in.beginGroup();
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().unit = new ArenaUnit();
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // user
							case READ:
								in.beginGroup();
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.user = new BasicUserInfo();
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userID = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.name = GruntCodec.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userLastActive = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.level = GruntCodec.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										for (ArenaRow row : challengerLeagueData) {
											int ordinal = GruntCodec.readInt(in);
											row.unit.user.avatar = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.vipLevel = GruntCodec.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.guildID = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										for (ArenaRow row : challengerLeagueData) {
											int ordinal = GruntCodec.readInt(in);
											row.unit.user.guildRole = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // score
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.rank = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // wins
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.wins = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // losses
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.losses = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // streak
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.streak = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // draws
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.power = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // rating
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.rating = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) { // guild
							case READ:
								in.beginGroup();
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.guild = new BasicGuildInfo();
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.guildID = GruntCodec.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.name = GruntCodec.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										for (ArenaRow row : challengerLeagueData) {
											int ordinal = GruntCodec.readInt(in);
											row.unit.guild.charm = ordinal >= 0 && ordinal < Charm.getCachedValues().length ? Charm.getCachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
							default:
							}
						}
						in.endGroup();
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) { // rank
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().rank = GruntCodec.readInt(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) { // rewards
					case READ:
						in.beginGroup();
						long rewardTotal = 0;
						// The running reward total starts again at 0 for this list, so the check
						// covers only this table's reward counts.
						for (ArenaRow row : challengerLeagueData) {
							int rewardCount = readCount(in, rewardTotal);
							rewardTotal += rewardCount;
							row.rewards = new ArrayList<>(rewardCount);
							for (int i = 0; i < rewardCount; i++) {
								ArenaReward reward = new ArenaReward();
								row.rewards.add(reward);
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = GruntCodec.readInt(in);
										reward.unitType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = GruntCodec.readInt(in);
										reward.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length ? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (ArenaRow row : challengerLeagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().level = GruntCodec.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (ArenaRow row : challengerLeagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().stars = GruntCodec.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						in.endGroup();
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) { // points
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().points = GruntCodec.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().isNew = GruntCodec.readBoolean(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().lastUpdated = GruntCodec.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				in.endGroup();
				break;
			case RETURN: return false;
			default:
			}
		}
		// result stays false when readYourInfo stops early; in that case the three trailing
		// scalars are not read at all.
		boolean result;
		if (!readYourInfo(in)) {
			result = false;
		} else {
			if (in.available() != 0) {
				switch (nextField(16, in)) { // yourRank
				case READ:
					yourRank = GruntCodec.readInt(in);
					break;
				case RETURN: return false;
				default:
				}
			}
			if (in.available() != 0) {
				switch (nextField(16, in)) { // yourTier
				case READ:
					int ordinal = GruntCodec.readInt(in);
					// An out-of-range tier ordinal becomes ArenaMode.DEFAULT, the same value the
					// field starts with.
					yourTier = ordinal >= 0 && ordinal < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[ordinal] : ArenaMode.DEFAULT;
					break;
				case RETURN: return false;
				default:
				}
			}
			if (in.available() != 0) {
				switch (nextField(16, in)) { // yourDivision
				case READ:
					yourDivision = GruntCodec.readInt(in);
					break;
				case RETURN: return false;
				default:
				}
			}
			// Reaching here means no RETURN was seen after yourInfo, even if some scalars were
			// absent or skipped.
			result = true;
		}
		return result;
	}

	/**
	 * Reads the single yourInfo row with the same nesting as a list row (unit with user and guild
	 * groups, rank, rewards, points, isNew, lastUpdated) but one value per field instead of a
	 * column. Returns false at the first RETURN from nextField and true otherwise, including when
	 * the stream is already empty, in which case yourInfo keeps its prior value.
	 */
	protected boolean readYourInfo(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				in.beginGroup();
				// A new ArenaRow replaces the previous one as soon as the yourInfo field is
				// present, so any attribute absent from the stream keeps the value a fresh
				// ArenaRow has.
				yourInfo = new ArenaRow();

				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						in.beginGroup();
						yourInfo.unit = new ArenaUnit();
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								in.beginGroup();
								yourInfo.unit.user = new BasicUserInfo();

								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.user.userID = GruntCodec.readLong(in);
										break;
									// These switches have no default branch, so a result other
									// than READ or RETURN simply skips the value, the same as the
									// default branches in readFields.
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.user.name = GruntCodec.readString(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.user.userLastActive = GruntCodec.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.user.level = GruntCodec.readInt(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										int oridnal = GruntCodec.readInt(in);
										yourInfo.unit.user.avatar = oridnal >= 0 && oridnal < UnitType.getCachedValues()
											.length ? UnitType.getCachedValues()[oridnal] : UnitType.DEFAULT;
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.user.vipLevel = GruntCodec.readInt(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.user.guildID = GruntCodec.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										int oridnal = GruntCodec.readInt(in);
										yourInfo.unit.user.guildRole = oridnal >= 0 && oridnal < GuildRole.getCachedValues()
											.length ? GuildRole.getCachedValues()[oridnal] : GuildRole.MEMBER;
										break;
									case RETURN: return false;
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								yourInfo.unit.rank = GruntCodec.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								yourInfo.unit.wins = GruntCodec.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								yourInfo.unit.losses = GruntCodec.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								yourInfo.unit.streak = GruntCodec.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								yourInfo.unit.power = GruntCodec.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								yourInfo.unit.rating = GruntCodec.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								// The guild group is nested inside the unit group and is closed by
								// the endGroup after the charm value, before the unit group's own
								// endGroup.
								in.beginGroup();
								yourInfo.unit.guild = new BasicGuildInfo();

								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.guild.guildID = GruntCodec.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										yourInfo.unit.guild.name = GruntCodec.readString(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (nextField(16, in)) {
									case READ:
										int oridnal = GruntCodec.readInt(in);
										yourInfo.unit.guild.charm = oridnal >= 0 && oridnal < Charm.getCachedValues()
											.length ? Charm.getCachedValues()[oridnal] : Charm.LUCKY_ORCS_FOOT;
										break;
									case RETURN: return false;
									}
								}
								in.endGroup();
								break;
							case RETURN: return false;
							}
						}
						in.endGroup();
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						yourInfo.rank = GruntCodec.readInt(in);
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						in.beginGroup();
						int size;
						// yourInfo holds a single reward list, so readCount starts from 0 with no
						// running total.
						size = readCount(in, 0);
						yourInfo.rewards = new ArrayList<>(size);
						for (int i = 0; i < size; i++) {
							// Each pass adds one new ArenaReward to the list; the one-element
							// array only holds a reference to it and is not kept afterwards.
							ArenaReward[] uinions = new ArenaReward[1];
							yourInfo.rewards.add(uinions[0] = new ArenaReward());
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								// Reads one unitType ordinal per reward in list order; the rarity,
								// level and stars fields that follow are read the same way, so
								// they line up with the rewards by position.
								for (ArenaReward ArenaReward : yourInfo.rewards) {
									int uinions;
									uinions = GruntCodec.readInt(in);
									ArenaReward.unitType = uinions >= 0 && uinions < UnitType.getCachedValues()
										.length ? UnitType.getCachedValues()[uinions] : UnitType.DEFAULT;
								}
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (ArenaReward ArenaReward : yourInfo.rewards) {
									int size1;
									size1 = GruntCodec.readInt(in);
									ArenaReward.rarity = size1 >= 0 && size1 < Rarity.getCachedValues()
										.length ? Rarity.getCachedValues()[size1] : Rarity.DEFAULT;
								}
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								Iterator<ArenaReward> arena_rewards_s_iter = yourInfo.rewards.iterator();
								while (arena_rewards_s_iter.hasNext()) {
									arena_rewards_s_iter.next().level = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								Iterator<ArenaReward> arena_rewards_ts_iter = yourInfo.rewards.iterator();
								while (arena_rewards_ts_iter.hasNext()) {
									arena_rewards_ts_iter.next().stars = GruntCodec.readInt(in);
								}
								break;
							case RETURN: return false;
							}
						}
						in.endGroup();
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						yourInfo.points = GruntCodec.readLong(in);
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						yourInfo.isNew = GruntCodec.readBoolean(in);
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						yourInfo.lastUpdated = GruntCodec.readLong(in);
						break;
					case RETURN: return false;
					}
				}
				// Closes the yourInfo group; the trailing scalars in readFields are read after
				// this point.
				in.endGroup();
				break;
			case RETURN: return false;
			}
		}
		// true is returned both when yourInfo was read and when the stream was already empty at
		// this field.
		return true;
	}

	/**
	 * Reads an element count and rejects it when it is negative or when, added to counted, it
	 * exceeds in.available(); since callers pass counted of 0 or a sum of accepted counts, a
	 * returned count never exceeds in.available() at the time of the check. counted lets callers
	 * check a running total across several rows.
	 */
	private static int readCount(GruntInputStream in, long counted) throws IOException {
		int count = GruntCodec.readInt(in);
		// Example: counted 0 and count -1 throws; counted 0 and count 8 with available() at 8
		// passes; counted 3 and count 6 with available() at 8 throws, since 9 exceeds 8.
		if (count < 0 || counted + count > in.available()) {
			throw new IOException("Invalid element count " + count);
		}
		return count;
	}

	/**
	 * Reads the legacy layout, where each top-level field is preceded by an int 42 marker.
	 * initMarked true means the first marker has already been read, so leagueData is read at once;
	 * with false, a marker is read first. Reading stops at the first marker that is not 42 or at
	 * end of input, leaving the later fields as they were; a mismatched marker is still consumed.
	 */
	protected void readLegacy(GruntInputStream in, boolean initMarked) throws IOException {
		// every field after the first is preceded by a 42 marker
		if (initMarked || in.available() != 0 && GruntCodec.readInt(in) == 42) {

			// Rows are decoded one at a time by ArenaRow.readLegacy, row by row rather than column
			// by column as in the tagged layout.
			int size = readCount(in, 0);
			leagueData = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				ArenaRow union = new ArenaRow();
				union.readLegacy(in, false);
				leagueData.add(union);
			}

			// Each later field is nested inside the previous one's check, so a missing or wrong
			// marker for challengerLeagueData also skips yourInfo, yourRank, yourTier and
			// yourDivision.
			if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
				size = readCount(in, 0);

				challengerLeagueData = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					ArenaRow union = new ArenaRow();
					union.readLegacy(in, false);
					challengerLeagueData.add(union);
				}

				if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
					yourInfo = new ArenaRow();
					yourInfo.readLegacy(in, false);

					if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
						yourRank = GruntCodec.readInt(in);
						// yourTier uses the same ordinal range check as in readFields and falls
						// back to ArenaMode.DEFAULT.
						if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
							int ordinal = GruntCodec.readInt(in);
							yourTier = ordinal >= 0 && ordinal < ArenaMode.getCachedValues().length ? ArenaMode.getCachedValues()[ordinal] : ArenaMode.DEFAULT;
							if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
								yourDivision = GruntCodec.readInt(in);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Writes the tagged layout read by readFields. Every field is always written, each behind a
	 * tag 16, with list data as columns; an empty list still produces its count 0 and every column
	 * tag, just with no values behind them. Every row, yourInfo included, must have non-null unit,
	 * unit.user, unit.guild and rewards, and non-null enum fields, since each is dereferenced or
	 * has ordinal() called on it.
	 */
	@Override
	public void writeFields(GruntOutputStream _out) throws IOException { // leagueData
		_out.write(16);
		_out.beginGroup();
		// The row count goes first inside the group so readFields can create all rows before it
		// reads any column.
		GruntCodec.writeInt(_out, leagueData.size());
		_out.write(16); // unit
		_out.beginGroup();
		_out.write(16); // unit->user
		_out.beginGroup();
		_out.write(16);
		// Column example: with two rows, this writes the first row's userID then the second's;
		// every following column repeats that row order for its attribute.
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeLong(_out, entry.unit.user.userID);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeString(_out, entry.unit.user.name);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeLong(_out, entry.unit.user.userLastActive);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.level);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.avatar.ordinal());
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.vipLevel);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeLong(_out, entry.unit.user.guildID);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.guildRole.ordinal());
		}
		// Closes the user group; the ArenaUnit columns that follow belong to the enclosing unit
		// group.
		_out.endGroup();

		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.rank);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.wins);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.losses);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.streak);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.power);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.rating);
		}
		// Guild columns get their own group nested in the unit group, mirroring the BasicGuildInfo
		// group in readFields.
		_out.write(16);
		_out.beginGroup();
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeLong(_out, entry.unit.guild.guildID);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeString(_out, entry.unit.guild.name);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.unit.guild.charm.ordinal());
		}
		_out.endGroup();

		// Closes the unit group; after it come the row-level rank, rewards, points, isNew and
		// lastUpdated columns.
		_out.endGroup();

		_out.write(16); // rank
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeInt(_out, entry.rank);
		}
		_out.write(16);
		// All per-row reward counts are written together before any reward data, which is what
		// lets readFields size each row's reward list first.
		_out.beginGroup();
		for (ArenaRow ArenaUser : leagueData) {
			GruntCodec.writeInt(_out, ArenaUser.rewards.size());
		}
		// Reward columns are flattened over all rows in list order; for rows with 2 and 1 rewards,
		// each of the four columns holds three values.
		_out.write(16);
		Iterator<ArenaRow> reward_s_iter = leagueData.iterator();
		while (reward_s_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_s_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.unitType.ordinal());
			}
		}
		_out.write(16);
		Iterator<ArenaRow> reward_ts_iter = leagueData.iterator();
		while (reward_ts_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_ts_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.rarity.ordinal());
			}
		}
		_out.write(16);
		Iterator<ArenaRow> reward_iter  = leagueData.iterator();
		while (reward_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.level);
			}
		}
		_out.write(16);
		Iterator<ArenaRow> reward_tier_iter = leagueData.iterator();
		while (reward_tier_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_tier_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.stars);
			}
		}
		_out.endGroup();

		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeLong(_out, entry.points);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeBoolean(_out, entry.isNew);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			GruntCodec.writeLong(_out, entry.lastUpdated);
		}
		// Closes the leagueData group.
		_out.endGroup();

		// challengerLeagueData repeats the leagueData layout exactly, in its own group.
		_out.write(16); // challengerLeagueData
		_out.beginGroup();

		GruntCodec.writeInt(_out, challengerLeagueData.size());
		_out.write(16); // unit
		_out.beginGroup();
		_out.write(16); // unit->user
		_out.beginGroup();
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeLong(_out, entry.unit.user.userID);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeString(_out, entry.unit.user.name);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeLong(_out, entry.unit.user.userLastActive);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.level);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.avatar.ordinal());
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.vipLevel);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeLong(_out, entry.unit.user.guildID);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.user.guildRole.ordinal());
		}
		_out.endGroup();

		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.rank);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.wins);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.losses);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.streak);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.power);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.rating);
		}
		_out.write(16);
		_out.beginGroup();
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeLong(_out, entry.unit.guild.guildID);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeString(_out, entry.unit.guild.name);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.unit.guild.charm.ordinal());
		}
		_out.endGroup();

		_out.endGroup();

		_out.write(16); // rank
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeInt(_out, entry.rank);
		}
		_out.write(16); // challenger_rewards
		_out.beginGroup();
		for (ArenaRow ArenaUser : challengerLeagueData) {
			GruntCodec.writeInt(_out, ArenaUser.rewards.size());
		}
		_out.write(16); // chr_reward_ut
		Iterator<ArenaRow> chr_reward_ut_iter = challengerLeagueData.iterator();
		while (chr_reward_ut_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_ut_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.unitType.ordinal());
			}
		}
		_out.write(16); // chr_reward_rar
		Iterator<ArenaRow> chr_reward_rar_iter = challengerLeagueData.iterator();
		while (chr_reward_rar_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_rar_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.rarity.ordinal());
			}
		}
		_out.write(16); // chr_reward_cnt
		Iterator<ArenaRow> chr_reward_cnt_iter = challengerLeagueData.iterator();
		while (chr_reward_cnt_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_cnt_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.level);
			}
		}
		_out.write(16); // chr_reward_tier
		Iterator<ArenaRow> chr_reward_tier_iter = challengerLeagueData.iterator();
		while (chr_reward_tier_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_tier_iter.next().rewards) {
				GruntCodec.writeInt(_out, ArenaReward.stars);
			}
		}
		_out.endGroup();

		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeLong(_out, entry.points);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeBoolean(_out, entry.isNew);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			GruntCodec.writeLong(_out, entry.lastUpdated);
		}
		_out.endGroup();

		// yourInfo uses the same group structure as a list row but writes one value per tag
		// instead of a column, and it has no leading row count.
		_out.write(16); // yourInfo
		_out.beginGroup();

		_out.write(16); // unit
		_out.beginGroup();

		_out.write(16);
		_out.beginGroup();

		_out.write(16);
		GruntCodec.writeLong(_out, yourInfo.unit.user.userID);
		_out.write(16);
		GruntCodec.writeString(_out, yourInfo.unit.user.name);
		_out.write(16);
		GruntCodec.writeLong(_out, yourInfo.unit.user.userLastActive);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.user.level);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.user.avatar.ordinal());
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.user.vipLevel);
		_out.write(16);
		GruntCodec.writeLong(_out, yourInfo.unit.user.guildID);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.user.guildRole.ordinal());
		_out.endGroup();

		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.rank);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.wins);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.losses);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.streak);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.power);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.rating);
		_out.write(16);
		_out.beginGroup();
		_out.write(16);
		GruntCodec.writeLong(_out, yourInfo.unit.guild.guildID);
		_out.write(16);
		GruntCodec.writeString(_out, yourInfo.unit.guild.name);
		_out.write(16);
		GruntCodec.writeInt(_out, yourInfo.unit.guild.charm.ordinal());
		_out.endGroup();

		_out.endGroup();

		_out.write(16); // rank
		GruntCodec.writeInt(_out, yourInfo.rank);
		_out.write(16); // rewards
		_out.beginGroup();
		// The reward count is the first value inside the rewards group, matching readYourInfo,
		// which reads it before looking for the four reward fields.
		GruntCodec.writeInt(_out, yourInfo.rewards.size());
		_out.write(16); // rewards.unitType
		for (ArenaReward reward : yourInfo.rewards) {
			GruntCodec.writeInt(_out, reward.unitType.ordinal());
		}
		_out.write(16); // rewards.rarity
		for (ArenaReward reward : yourInfo.rewards) {
			GruntCodec.writeInt(_out, reward.rarity.ordinal());
		}
		_out.write(16); // rewards.count
		for (ArenaReward reward : yourInfo.rewards) {
			GruntCodec.writeInt(_out, reward.level);
		}
		_out.write(16); // rewards.tier
		for (ArenaReward reward : yourInfo.rewards) {
			GruntCodec.writeInt(_out, reward.stars);
		}
		_out.endGroup();

		_out.write(16);
		GruntCodec.writeLong(_out, yourInfo.points);
		_out.write(16);
		GruntCodec.writeBoolean(_out, yourInfo.isNew);
		_out.write(16);
		GruntCodec.writeLong(_out, yourInfo.lastUpdated);
		_out.endGroup();

		// The three scalars follow the yourInfo group without a group of their own, in the order
		// readFields reads them.
		_out.write(16);
		GruntCodec.writeInt(_out, yourRank);
		_out.write(16);
		GruntCodec.writeInt(_out, yourTier.ordinal());
		_out.write(16);
		GruntCodec.writeInt(_out, yourDivision);
	}

	/**
	 * Writes the legacy layout: an int 42 before each of the six top-level fields, list sizes
	 * written directly as ints, and each row written by ArenaRow.writeLegacy. The first marker is
	 * what the decoding constructor checks for before calling readLegacy with initMarked true.
	 */
	@Override
	public void writeLegacy(GruntOutputStream _out) throws IOException {
		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeInt(_out, leagueData.size());
		for (ArenaRow ArenaRow : leagueData) {
			ArenaRow.writeLegacy(_out);
		}
		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeInt(_out, challengerLeagueData.size());
		for (ArenaRow ArenaRow : challengerLeagueData) {
			ArenaRow.writeLegacy(_out);
		}
		GruntCodec.writeInt(_out, 42);
		// yourInfo follows its marker with no count, as readLegacy reads exactly one row at this
		// point.
		yourInfo.writeLegacy(_out);
		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeInt(_out, yourRank);
		GruntCodec.writeInt(_out, 42);
		// yourTier travels as its ordinal and is decoded back through ArenaMode.getCachedValues(),
		// with out-of-range values becoming ArenaMode.DEFAULT.
		GruntCodec.writeInt(_out, yourTier.ordinal());
		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeInt(_out, yourDivision);
	}

	/**
	 * Builds a one-line description of all six fields; the lists and yourInfo rely on their own
	 * toString, and the initial capacity of 256 grows as needed for long tables.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(256);
		sb.append("leagueData=");
		sb.append(leagueData);
		sb.append(", challengerLeagueData=");
		sb.append(challengerLeagueData);
		sb.append(", yourInfo=");
		sb.append(yourInfo);
		sb.append(", yourRank=");
		sb.append(yourRank);
		sb.append(", yourTier=");
		sb.append(yourTier);
		sb.append(", yourDivision=");
		sb.append(yourDivision);
		return "ArenaInfo [" + sb + "]";
	}
}
