package com.prirevik.dragonslayer.arena;

import java.io.IOException;

import com.prirevik.common.net.KeyEvent;
import com.prirevik.common.net.io.MessageInputStream;
import com.prirevik.common.net.io.StreamReader;

// Network message holding a player's extra data and user info.
public class PlayerState extends KeyEvent {
	public UserExtra extra = new UserExtra();
	public UserInfo info = new UserInfo();

	// Reads the nested user info fields in order; each field is only read while data remains.
	protected boolean readFields(MessageInputStream istream) throws IOException {
		// An empty stream leaves info untouched and still returns true, so absent fields keep the
		// values set by the field initializers.
		if (istream.available() != 0) {
			// A READ result opens a nested block; RETURN aborts the whole parse with false; any
			// other result skips this field and moves on.
			switch (checkField(16, istream)) {
			case READ:
				istream.beginNested();
				// A new UserInfo replaces any earlier one, so fields missing from this message
				// fall back to UserInfo's defaults rather than stale values.
				this.info = new UserInfo();
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						istream.beginNested();
						// Same replacement rule for basicInfo: every basic field not present in
						// the stream keeps BasicUserInfo's defaults.
						this.info.basicInfo = new BasicUserInfo();
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ:
								this.info.basicInfo.userID = StreamReader.readLong(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ:
								this.info.basicInfo.name = StreamReader.readString(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ:
								this.info.basicInfo.userLastActive = StreamReader.readLong(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ:
								this.info.basicInfo.teamLevel = StreamReader.readInt(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ: {
								int val = StreamReader.readInt(istream);
								// An out-of-range index, such as -1 or one equal to the number of
								// cached values, maps to UnitType.DEFAULT instead of throwing.
								this.info.basicInfo.avatar = val >= 0 && val < UnitType.cachedValues().length
										? UnitType.cachedValues()[val]
										: UnitType.DEFAULT;
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ:
								this.info.basicInfo.vIPLevel = StreamReader.readInt(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ:
								this.info.basicInfo.guildID = StreamReader.readLong(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (checkField(16, istream)) {
							case READ: {
								int val2 = StreamReader.readInt(istream);
								// An unknown role index falls back to MEMBER, so a negative or
								// too-large value never indexes past the cached array.
								this.info.basicInfo.guildRole = val2 >= 0 && val2 < GuildRole.cachedValues().length
										? GuildRole.cachedValues()[val2]
										: GuildRole.MEMBER;
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						// Closes the basicInfo block; this must pair with the beginNested above
						// before the outer info fields are read.
						istream.endNested();
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				// The remaining info fields follow basicInfo in a fixed order, and each is read
				// only while bytes remain.
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.score = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.title = StreamReader.readLong(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.description = StreamReader.readLong(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.level = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.flags = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.count = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.total = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.bonus = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.cost = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (checkField(16, istream)) {
					case READ:
						this.info.limit = StreamReader.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				// Closes the info block opened at the first READ; a RETURN before this point
				// leaves the block unclosed and the method returns false.
				istream.endNested();
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}

		return true;
	}

	// 42 marks the presence of the next embedded message.
	@Override
	protected void readMessage(MessageInputStream istream, boolean isKeyIgnored) throws IOException {
		// With isKeyIgnored set, the leading marker is neither checked nor consumed, and extra is
		// always read.
		if (isKeyIgnored || istream.available() != 0) {
			if (isKeyIgnored || StreamReader.readInt(istream) == 42) {
				this.extra = new UserExtra();
				this.extra.readMessage(istream, false);
				// Info is optional: it is replaced only when more data follows and the next int is
				// 42; otherwise the previous info stays.
				if (istream.available() != 0 && StreamReader.readInt(istream) == 42) {
					this.info = new UserInfo();
					this.info.readMessage(istream, false);
				}

				return;
			}
		}

	}
}
