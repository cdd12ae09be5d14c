package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.FormatVersion;
import com.prirevik.grunt.core.KeyEvent;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.StreamUtils;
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
public class ArenaInfo extends KeyEvent {

	/**
	 * Each list starts empty so that writing a freshly built instance emits a zero count rather
	 * than dereferencing null.
	 */
	public List<ArenaRow> leagueData = new ArrayList<>(0);
	public List<ArenaRow> challengerLeagueData = new ArrayList<>(0);
	/**
	 * writeColumnar and writeRecords read through yourInfo.unit.user and yourInfo.unit.guild, so
	 * these must be non-null before writing.
	 */
	public ArenaRow yourInfo = new ArenaRow();
	public Integer yourRank = 0;
	public ArenaMode yourTier = ArenaMode.DEFAULT;
	public Integer yourDivision = 0;

	public ArenaInfo() {
		super("ArenaInfo1");
	}

	/**
	 * Builds the event from a stream and picks the format from its first byte. An empty stream
	 * sets V1 and keeps every field at its default.
	 */
	public ArenaInfo(GruntInputStream _key) throws IOException {
		super("ArenaInfo1", _key);

		if (_key.available() == 0) {
			setVersion(FormatVersion.V1);
		} else {
			// 43 selects the columnar format, and 42 selects the legacy record format. Any other
			// value is rejected.
			int read = _key.read();
			if (read == 42) { // legacy record format
				// Only a 42 followed by three zero bytes goes on to the legacy reader. With any
				// other following bytes, all fields keep their defaults and no version is set.
				if (_key.read() == 0 && _key.read() == 0 && _key.read() == 0) {
					setVersion(FormatVersion.V1);
					// The first marker has already been consumed here, so initMarked is true and
					// readLegacy must not look for it again.
					readLegacy(_key, true);
				}
			} else {
				if (read != 43) {
					// An unknown leading byte aborts construction instead of guessing at a layout.
					throw new RuntimeException("Incompatable grunt version '" + read + "'");
				}
				// The columnar return value is ignored here, so an early RETURN leaves the fields
				// read so far in place and the rest at their defaults.
				readColumnar(_key);
			}
		}
	}

	/**
	 * Reads the columnar layout. Every field is preceded by a tag, and a list field stores one
	 * column per member, holding that member's value for every row in list order. The order of the
	 * blocks below must match writeColumnar exactly, because nothing but position identifies a
	 * field. A READ tag reads the field. A RETURN tag stops reading and returns false, leaving
	 * earlier fields filled. Any other tag leaves the field unchanged. The stream running out also
	 * ends reading, and the remaining fields keep their current values.
	 */
	protected boolean readColumnar(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (readFieldTag(16, in)) { // leagueData
			case READ:
				in.enterRecord();
				// The row count is checked against the remaining bytes before any rows are
				// allocated, so a corrupt count fails fast instead of building a huge list.
				int size = readCount(in, 0);
				leagueData = new ArrayList<>(size);
				// All rows are created first, because every later column fills one member across
				// all of them.
				for (int i = 0; i < size; i++) {
					ArenaRow row = new ArenaRow();
					leagueData.add(row);
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // unit
					case READ:
						in.enterRecord();
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							// The unit objects must exist before the nested user and guild
							// columns, which write into them.
							iterator.next().unit = new ArenaUnit();
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // user
							case READ:
								in.enterRecord();
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.user = new BasicUserInfo();
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											// Each column holds exactly one value per row, in row
											// order. A short column shifts every later field.
											iterator2.next().unit.user.userID = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.name = StreamUtils.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userLastActive = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.teamLevel = StreamUtils.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										for (ArenaRow row : leagueData) {
											int ordinal = StreamUtils.readInt(in);
											// An ordinal outside the enum's range, including a
											// negative one, becomes UnitType.DEFAULT instead of
											// throwing. The other enum columns follow the same
											// rule with their own fallback.
											row.unit.user.avatar = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.vIPLevel = StreamUtils.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.guildID = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										for (ArenaRow row : leagueData) {
											int ordinal = StreamUtils.readInt(in);
											// An unknown guild role ordinal falls back to MEMBER.
											row.unit.user.guildRole = ordinal >= 0 && ordinal < GuildRole.cachedValues().length ? GuildRole.cachedValues()[ordinal] : GuildRole.MEMBER;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								// Each exitRecord closes the record opened by the matching
								// enterRecord above. The nesting must mirror the writer's
								// enterRecord and exitRecord calls.
								in.exitRecord();
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // score
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.score = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // wins
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.wins = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // losses
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.losses = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // streak
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.streak = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // draws
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.draws = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // rating
							case READ:
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.rating = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // guild
							case READ:
								in.enterRecord();
								Iterator<ArenaRow> iterator1 = leagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.guild = new BasicGuildInfo();
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.id = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = leagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.name = StreamUtils.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										for (ArenaRow row : leagueData) {
											int ordinal = StreamUtils.readInt(in);
											// An unknown emblem ordinal falls back to
											// Charm.LUCKY_ORCS_FOOT.
											row.unit.guild.emblem = ordinal >= 0 && ordinal < Charm.cachedValues().length ? Charm.cachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								in.exitRecord();
								break;
							case RETURN: return false;
							default:
							}
						}
						in.exitRecord();
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // rank
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().rank = StreamUtils.readInt(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // rewards
					case READ:
						in.enterRecord();
						// Rewards are stored as all the per-row counts first, followed by
						// flattened columns across every row's rewards. rewardTotal keeps the sum
						// of the counts checked against the remaining bytes. For example, with 10
						// bytes left and counts 4 and 5 already read, a third count of 2 is
						// rejected because 9 + 2 exceeds 10.
						long rewardTotal = 0;
						for (ArenaRow row : leagueData) {
							// Every row's reward count is read before any reward column, matching
							// the writer's order.
							int rewardCount = readCount(in, rewardTotal);
							rewardTotal += rewardCount;
							row.rewards = new ArrayList<>(rewardCount);
							for (int i = 0; i < rewardCount; i++) {
								ArenaReward reward = new ArenaReward();
								row.rewards.add(reward);
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = leagueData.iterator();
								while (iterator.hasNext()) {
									// Rewards are visited row by row and then within each row, so
									// values must appear in that same flattened order.
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = StreamUtils.readInt(in);
										reward.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = leagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = StreamUtils.readInt(in);
										reward.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal] : Rarity.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								for (ArenaRow row : leagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().count = StreamUtils.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								for (ArenaRow row : leagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().tier = StreamUtils.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						in.exitRecord();
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // points
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().points = StreamUtils.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().isFavorite = StreamUtils.readBoolean(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = leagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().lastUpdated = StreamUtils.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				in.exitRecord();
				break;
			case RETURN: return false;
			default:
			}
		}
		// The challenger list uses exactly the same column layout as leagueData. Any change to one
		// must be made to the other, and to writeColumnar.
		if (in.available() != 0) {
			switch (readFieldTag(16, in)) { // challengerLeagueData
			case READ:
				in.enterRecord();
				int size = readCount(in, 0);
				challengerLeagueData = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					ArenaRow row = new ArenaRow();
					challengerLeagueData.add(row);
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // unit
					case READ:
						in.enterRecord();
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().unit = new ArenaUnit();
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // user
							case READ:
								in.enterRecord();
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.user = new BasicUserInfo();
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userID = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.name = StreamUtils.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.userLastActive = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.teamLevel = StreamUtils.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										for (ArenaRow row : challengerLeagueData) {
											int ordinal = StreamUtils.readInt(in);
											row.unit.user.avatar = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.vIPLevel = StreamUtils.readInt(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.user.guildID = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										for (ArenaRow row : challengerLeagueData) {
											int ordinal = StreamUtils.readInt(in);
											row.unit.user.guildRole = ordinal >= 0 && ordinal < GuildRole.cachedValues().length ? GuildRole.cachedValues()[ordinal] : GuildRole.MEMBER;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								in.exitRecord();
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // score
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.score = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // wins
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.wins = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // losses
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.losses = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // streak
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.streak = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // draws
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.draws = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // rating
							case READ:
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.rating = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) { // guild
							case READ:
								in.enterRecord();
								Iterator<ArenaRow> iterator1 = challengerLeagueData.iterator();
								while (iterator1.hasNext()) {
									iterator1.next().unit.guild = new BasicGuildInfo();
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.id = StreamUtils.readLong(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										Iterator<ArenaRow> iterator2 = challengerLeagueData.iterator();
										while (iterator2.hasNext()) {
											iterator2.next().unit.guild.name = StreamUtils.readString(in);
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										for (ArenaRow row : challengerLeagueData) {
											int ordinal = StreamUtils.readInt(in);
											row.unit.guild.emblem = ordinal >= 0 && ordinal < Charm.cachedValues().length ? Charm.cachedValues()[ordinal] : Charm.LUCKY_ORCS_FOOT;
										}
										break;
									case RETURN: return false;
									default:
									}
								}
								in.exitRecord();
								break;
							case RETURN: return false;
							default:
							}
						}
						in.exitRecord();
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // rank
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().rank = StreamUtils.readInt(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // rewards
					case READ:
						in.enterRecord();
						long rewardTotal = 0;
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
							switch (readFieldTag(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = StreamUtils.readInt(in);
										reward.unitType = ordinal >= 0 && ordinal < UnitType.cachedValues().length ? UnitType.cachedValues()[ordinal] : UnitType.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
								while (iterator.hasNext()) {
									for (ArenaReward reward : iterator.next().rewards) {
										int ordinal = StreamUtils.readInt(in);
										reward.rarity = ordinal >= 0 && ordinal < Rarity.cachedValues().length ? Rarity.cachedValues()[ordinal] : Rarity.DEFAULT;
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								for (ArenaRow row : challengerLeagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().count = StreamUtils.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								for (ArenaRow row : challengerLeagueData) {
									Iterator<ArenaReward> iterator = row.rewards.iterator();
									while (iterator.hasNext()) {
										iterator.next().tier = StreamUtils.readInt(in);
									}
								}
								break;
							case RETURN: return false;
							default:
							}
						}
						in.exitRecord();
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) { // points
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().points = StreamUtils.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().isFavorite = StreamUtils.readBoolean(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						Iterator<ArenaRow> iterator = challengerLeagueData.iterator();
						while (iterator.hasNext()) {
							iterator.next().lastUpdated = StreamUtils.readLong(in);
						}
						break;
					case RETURN: return false;
					default:
					}
				}
				in.exitRecord();
				break;
			case RETURN: return false;
			default:
			}
		}
		// The player's own row is read after both lists. If it signals RETURN, the rank, tier and
		// division fields are not read.
		boolean result;
		if (!readYourInfo(in)) {
			result = false;
		} else {
			if (in.available() != 0) {
				switch (readFieldTag(16, in)) { // yourRank
				case READ:
					yourRank = StreamUtils.readInt(in);
					break;
				case RETURN: return false;
				default:
				}
			}
			if (in.available() != 0) {
				switch (readFieldTag(16, in)) { // yourTier
				case READ:
					int ordinal = StreamUtils.readInt(in);
					// An out-of-range tier ordinal falls back to ArenaMode.DEFAULT.
					yourTier = ordinal >= 0 && ordinal < ArenaMode.cachedValues().length ? ArenaMode.cachedValues()[ordinal] : ArenaMode.DEFAULT;
					break;
				case RETURN: return false;
				default:
				}
			}
			if (in.available() != 0) {
				switch (readFieldTag(16, in)) { // yourDivision
				case READ:
					yourDivision = StreamUtils.readInt(in);
					break;
				case RETURN: return false;
				default:
				}
			}
			result = true;
		}
		return result;
	}

	/**
	 * Reads the player's own row as a single record, one value per field instead of per-row
	 * columns. The field order matches the list columns. Returns false on a RETURN tag at any
	 * depth. Tags other than READ and RETURN skip that field.
	 */
	protected boolean readYourInfo(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (readFieldTag(16, in)) {
			case READ:
				in.enterRecord();
				// A new row replaces the existing one as soon as the record is entered, so fields
				// not present in the stream take the row's defaults.
				yourInfo = new ArenaRow();

				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						in.enterRecord();
						yourInfo.unit = new ArenaUnit();
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								in.enterRecord();
								yourInfo.unit.user = new BasicUserInfo();

								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.user.userID = StreamUtils.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.user.name = StreamUtils.readString(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.user.userLastActive = StreamUtils.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.user.teamLevel = StreamUtils.readInt(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										int oridnal = StreamUtils.readInt(in);
										yourInfo.unit.user.avatar = oridnal >= 0 && oridnal < UnitType.cachedValues()
											.length ? UnitType.cachedValues()[oridnal] : UnitType.DEFAULT;
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.user.vIPLevel = StreamUtils.readInt(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.user.guildID = StreamUtils.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										int oridnal = StreamUtils.readInt(in);
										yourInfo.unit.user.guildRole = oridnal >= 0 && oridnal < GuildRole.cachedValues()
											.length ? GuildRole.cachedValues()[oridnal] : GuildRole.MEMBER;
										break;
									case RETURN: return false;
									}
								}
								in.exitRecord();
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								yourInfo.unit.score = StreamUtils.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								yourInfo.unit.wins = StreamUtils.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								yourInfo.unit.losses = StreamUtils.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								yourInfo.unit.streak = StreamUtils.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								yourInfo.unit.draws = StreamUtils.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								yourInfo.unit.rating = StreamUtils.readInt(in);
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								in.enterRecord();
								yourInfo.unit.guild = new BasicGuildInfo();

								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.guild.id = StreamUtils.readLong(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										yourInfo.unit.guild.name = StreamUtils.readString(in);
										break;
									case RETURN: return false;
									}
								}
								if (in.available() != 0) {
									switch (readFieldTag(16, in)) {
									case READ:
										int oridnal = StreamUtils.readInt(in);
										yourInfo.unit.guild.emblem = oridnal >= 0 && oridnal < Charm.cachedValues()
											.length ? Charm.cachedValues()[oridnal] : Charm.LUCKY_ORCS_FOOT;
										break;
									case RETURN: return false;
									}
								}
								in.exitRecord();
								break;
							case RETURN: return false;
							}
						}
						in.exitRecord();
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						yourInfo.rank = StreamUtils.readInt(in);
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						in.enterRecord();
						int size;
						// The count is checked against the remaining bytes, as for the list
						// readers.
						size = readCount(in, 0);
						yourInfo.rewards = new ArrayList<>(size);
						for (int i = 0; i < size; i++) {
							// Each reward is created empty, and the columns below fill it in.
							ArenaReward[] uinions = new ArenaReward[1];
							yourInfo.rewards.add(uinions[0] = new ArenaReward());
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								for (ArenaReward ArenaReward : yourInfo.rewards) {
									int uinions;
									uinions = StreamUtils.readInt(in);
									ArenaReward.unitType = uinions >= 0 && uinions < UnitType.cachedValues()
										.length ? UnitType.cachedValues()[uinions] : UnitType.DEFAULT;
								}
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								for (ArenaReward ArenaReward : yourInfo.rewards) {
									int size1;
									size1 = StreamUtils.readInt(in);
									ArenaReward.rarity = size1 >= 0 && size1 < Rarity.cachedValues()
										.length ? Rarity.cachedValues()[size1] : Rarity.DEFAULT;
								}
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								Iterator<ArenaReward> arena_rewards_s_iter = yourInfo.rewards.iterator();
								while (arena_rewards_s_iter.hasNext()) {
									arena_rewards_s_iter.next().count = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							}
						}
						if (in.available() != 0) {
							switch (readFieldTag(16, in)) {
							case READ:
								Iterator<ArenaReward> arena_rewards_ts_iter = yourInfo.rewards.iterator();
								while (arena_rewards_ts_iter.hasNext()) {
									arena_rewards_ts_iter.next().tier = StreamUtils.readInt(in);
								}
								break;
							case RETURN: return false;
							}
						}
						in.exitRecord();
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						yourInfo.points = StreamUtils.readLong(in);
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						yourInfo.isFavorite = StreamUtils.readBoolean(in);
						break;
					case RETURN: return false;
					}
				}
				if (in.available() != 0) {
					switch (readFieldTag(16, in)) {
					case READ:
						yourInfo.lastUpdated = StreamUtils.readLong(in);
						break;
					case RETURN: return false;
					}
				}
				in.exitRecord();
				break;
			case RETURN: return false;
			}
		}
		return true;
	}

	/**
	 * Reads an element count and rejects it if it is negative, or if it added to the elements
	 * already counted exceeds the bytes still available. This bounds allocation by the input size.
	 * For example, with 20 bytes available, counted 15 and count 6 fails, since 21 exceeds 20.
	 */
	private static int readCount(GruntInputStream in, long counted) throws IOException {
		int count = StreamUtils.readInt(in);
		if (count < 0 || counted + count > in.available()) {
			throw new IOException("Invalid element count " + count);
		}
		return count;
	}

	/**
	 * Reads the legacy record format. Every field, the first included, is preceded by a 42 marker.
	 * When initMarked is true, the caller has already consumed the first marker. A missing or
	 * different marker stops reading, and the remaining fields keep their current values. Each
	 * later field is read only if every earlier one was present.
	 */
	protected void readLegacy(GruntInputStream in, boolean initMarked) throws IOException {
		// every field after the first is preceded by a 42 marker
		if (initMarked || in.available() != 0 && StreamUtils.readInt(in) == 42) {

			int size = readCount(in, 0);
			leagueData = new ArrayList<>(size);
			for (int i = 0; i < size; i++) {
				ArenaRow union = new ArenaRow();
				// A row in the legacy format reads its own fields. False tells it not to expect a
				// leading marker.
				union.readLegacy(in, false);
				leagueData.add(union);
			}

			if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
				size = readCount(in, 0);

				challengerLeagueData = new ArrayList<>(size);
				for (int i = 0; i < size; i++) {
					ArenaRow union = new ArenaRow();
					union.readLegacy(in, false);
					challengerLeagueData.add(union);
				}

				if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
					yourInfo = new ArenaRow();
					yourInfo.readLegacy(in, false);

					if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
						// From here on, each field is nested inside the previous one's marker
						// check, so the fields must stay in this order.
						yourRank = StreamUtils.readInt(in);
						if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
							int ordinal = StreamUtils.readInt(in);
							yourTier = ordinal >= 0 && ordinal < ArenaMode.cachedValues().length ? ArenaMode.cachedValues()[ordinal] : ArenaMode.DEFAULT;
							if (in.available() != 0 && StreamUtils.readInt(in) == 42) {
								yourDivision = StreamUtils.readInt(in);
							}
						}
					}
				}
			}
		}
	}

	@Override
	public void writeColumnar(GruntOutputStream _out) throws IOException { // leagueData
		_out.write(16);
		_out.enterRecord();
		// The row count comes first so the reader can allocate rows before the columns arrive.
		StreamUtils.writeInt(_out, leagueData.size());
		_out.write(16); // unit
		_out.enterRecord();
		_out.write(16); // unit->user
		_out.enterRecord();
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeLong(_out, entry.unit.user.userID);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeString(_out, entry.unit.user.name);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeLong(_out, entry.unit.user.userLastActive);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.teamLevel);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.avatar.ordinal());
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.vIPLevel);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeLong(_out, entry.unit.user.guildID);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.guildRole.ordinal());
		}
		_out.exitRecord();

		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.score);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.wins);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.losses);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.streak);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.draws);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.rating);
		}
		_out.write(16);
		_out.enterRecord();
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeLong(_out, entry.unit.guild.id);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeString(_out, entry.unit.guild.name);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.unit.guild.emblem.ordinal());
		}
		_out.exitRecord();

		_out.exitRecord();

		_out.write(16); // rank
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeInt(_out, entry.rank);
		}
		_out.write(16);
		// All of the per-row reward sizes are written before any reward column, which is what the
		// reader's rewardTotal check depends on.
		_out.enterRecord();
		for (ArenaRow ArenaUser : leagueData) {
			StreamUtils.writeInt(_out, ArenaUser.rewards.size());
		}
		_out.write(16);
		Iterator<ArenaRow> reward_s_iter = leagueData.iterator();
		while (reward_s_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_s_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.unitType.ordinal());
			}
		}
		_out.write(16);
		Iterator<ArenaRow> reward_ts_iter = leagueData.iterator();
		while (reward_ts_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_ts_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.rarity.ordinal());
			}
		}
		_out.write(16);
		Iterator<ArenaRow> reward_iter  = leagueData.iterator();
		while (reward_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.count);
			}
		}
		_out.write(16);
		Iterator<ArenaRow> reward_tier_iter = leagueData.iterator();
		while (reward_tier_iter.hasNext()) {
			for (ArenaReward ArenaReward : reward_tier_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.tier);
			}
		}
		_out.exitRecord();

		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeLong(_out, entry.points);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeBoolean(_out, entry.isFavorite);
		}
		_out.write(16);
		for (ArenaRow entry : leagueData) {
			StreamUtils.writeLong(_out, entry.lastUpdated);
		}
		_out.exitRecord();

		// Mirrors the leagueData block field for field. The two blocks must change together.
		_out.write(16); // challengerLeagueData
		_out.enterRecord();

		StreamUtils.writeInt(_out, challengerLeagueData.size());
		_out.write(16); // unit
		_out.enterRecord();
		_out.write(16); // unit->user
		_out.enterRecord();
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeLong(_out, entry.unit.user.userID);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeString(_out, entry.unit.user.name);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeLong(_out, entry.unit.user.userLastActive);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.teamLevel);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.avatar.ordinal());
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.vIPLevel);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeLong(_out, entry.unit.user.guildID);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.user.guildRole.ordinal());
		}
		_out.exitRecord();

		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.score);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.wins);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.losses);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.streak);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.draws);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.rating);
		}
		_out.write(16);
		_out.enterRecord();
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeLong(_out, entry.unit.guild.id);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeString(_out, entry.unit.guild.name);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.unit.guild.emblem.ordinal());
		}
		_out.exitRecord();

		_out.exitRecord();

		_out.write(16); // rank
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeInt(_out, entry.rank);
		}
		_out.write(16); // challenger_rewards
		_out.enterRecord();
		for (ArenaRow ArenaUser : challengerLeagueData) {
			StreamUtils.writeInt(_out, ArenaUser.rewards.size());
		}
		_out.write(16); // chr_reward_ut
		Iterator<ArenaRow> chr_reward_ut_iter = challengerLeagueData.iterator();
		while (chr_reward_ut_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_ut_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.unitType.ordinal());
			}
		}
		_out.write(16); // chr_reward_rar
		Iterator<ArenaRow> chr_reward_rar_iter = challengerLeagueData.iterator();
		while (chr_reward_rar_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_rar_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.rarity.ordinal());
			}
		}
		_out.write(16); // chr_reward_cnt
		Iterator<ArenaRow> chr_reward_cnt_iter = challengerLeagueData.iterator();
		while (chr_reward_cnt_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_cnt_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.count);
			}
		}
		_out.write(16); // chr_reward_tier
		Iterator<ArenaRow> chr_reward_tier_iter = challengerLeagueData.iterator();
		while (chr_reward_tier_iter.hasNext()) {
			for (ArenaReward ArenaReward : chr_reward_tier_iter.next().rewards) {
				StreamUtils.writeInt(_out, ArenaReward.tier);
			}
		}
		_out.exitRecord();

		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeLong(_out, entry.points);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeBoolean(_out, entry.isFavorite);
		}
		_out.write(16);
		for (ArenaRow entry : challengerLeagueData) {
			StreamUtils.writeLong(_out, entry.lastUpdated);
		}
		_out.exitRecord();

		// The player's row is written with one value per field inside nested records, matching
		// readYourInfo.
		_out.write(16); // yourInfo
		_out.enterRecord();

		_out.write(16); // unit
		_out.enterRecord();

		_out.write(16);
		_out.enterRecord();

		_out.write(16);
		StreamUtils.writeLong(_out, yourInfo.unit.user.userID);
		_out.write(16);
		StreamUtils.writeString(_out, yourInfo.unit.user.name);
		_out.write(16);
		StreamUtils.writeLong(_out, yourInfo.unit.user.userLastActive);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.user.teamLevel);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.user.avatar.ordinal());
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.user.vIPLevel);
		_out.write(16);
		StreamUtils.writeLong(_out, yourInfo.unit.user.guildID);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.user.guildRole.ordinal());
		_out.exitRecord();

		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.score);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.wins);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.losses);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.streak);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.draws);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.rating);
		_out.write(16);
		_out.enterRecord();
		_out.write(16);
		StreamUtils.writeLong(_out, yourInfo.unit.guild.id);
		_out.write(16);
		StreamUtils.writeString(_out, yourInfo.unit.guild.name);
		_out.write(16);
		StreamUtils.writeInt(_out, yourInfo.unit.guild.emblem.ordinal());
		_out.exitRecord();

		_out.exitRecord();

		_out.write(16); // rank
		StreamUtils.writeInt(_out, yourInfo.rank);
		_out.write(16); // rewards
		_out.enterRecord();
		// The size comes before the reward columns because the reader allocates rewards from it.
		StreamUtils.writeInt(_out, yourInfo.rewards.size());
		_out.write(16); // rewards.unitType
		for (ArenaReward reward : yourInfo.rewards) {
			StreamUtils.writeInt(_out, reward.unitType.ordinal());
		}
		_out.write(16); // rewards.rarity
		for (ArenaReward reward : yourInfo.rewards) {
			StreamUtils.writeInt(_out, reward.rarity.ordinal());
		}
		_out.write(16); // rewards.count
		for (ArenaReward reward : yourInfo.rewards) {
			StreamUtils.writeInt(_out, reward.count);
		}
		_out.write(16); // rewards.tier
		for (ArenaReward reward : yourInfo.rewards) {
			StreamUtils.writeInt(_out, reward.tier);
		}
		_out.exitRecord();

		_out.write(16);
		StreamUtils.writeLong(_out, yourInfo.points);
		_out.write(16);
		StreamUtils.writeBoolean(_out, yourInfo.isFavorite);
		_out.write(16);
		StreamUtils.writeLong(_out, yourInfo.lastUpdated);
		_out.exitRecord();

		// These three trailing fields have no enclosing record, matching the reads at the end of
		// readColumnar.
		_out.write(16);
		StreamUtils.writeInt(_out, yourRank);
		_out.write(16);
		StreamUtils.writeInt(_out, yourTier.ordinal());
		_out.write(16);
		StreamUtils.writeInt(_out, yourDivision);
	}

	@Override
	public void writeRecords(GruntOutputStream _out) throws IOException {
		StreamUtils.writeInt(_out, 42);
		StreamUtils.writeInt(_out, leagueData.size());
		for (ArenaRow ArenaRow : leagueData) {
			// Each row writes its own records with no marker between rows. Only the list as a
			// whole is marked.
			ArenaRow.writeRecords(_out);
		}
		StreamUtils.writeInt(_out, 42);
		StreamUtils.writeInt(_out, challengerLeagueData.size());
		for (ArenaRow ArenaRow : challengerLeagueData) {
			ArenaRow.writeRecords(_out);
		}
		StreamUtils.writeInt(_out, 42);
		yourInfo.writeRecords(_out);
		StreamUtils.writeInt(_out, 42);
		StreamUtils.writeInt(_out, yourRank);
		StreamUtils.writeInt(_out, 42);
		StreamUtils.writeInt(_out, yourTier.ordinal());
		StreamUtils.writeInt(_out, 42);
		StreamUtils.writeInt(_out, yourDivision);
	}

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
		// Lists print through their elements' toString. The yourInfo row prints the same way.
		return "ArenaInfo [" + sb + "]";
	}
}
