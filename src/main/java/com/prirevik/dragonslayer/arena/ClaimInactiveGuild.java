/*
 * Carries one guild ID and converts it to and from a grunt stream. The first byte selects the
 * legacy layout (42 followed by three zero bytes) or the tagged layout (43), and any other byte
 * throws; an empty stream leaves the ID at 0.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;

public class ClaimInactiveGuild extends com.prirevik.grunt.core.GruntMessage {

	public ClaimInactiveGuild() {
		super("ClaimInactiveGuild1");
	}

	/**
	 * Stays 0 when the stream is empty or ends before the field.
	 */
	public Long guildID = 0L;

	public ClaimInactiveGuild(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		super("ClaimInactiveGuild1", grunt_);
		if (grunt_.available() == 0) {
			this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
		} else {
			int version = grunt_.read();
			// Unless three zero bytes follow, nothing more is read and guildID keeps 0.
			if (version == 42) {
				if (grunt_.read() == 0 && grunt_.read() == 0 && grunt_.read() == 0) {
					this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
					readLegacy(grunt_, true);
				}
			} else if (version == 43) {
				readFields(grunt_);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	/**
	 * The tagged layout has a single field, tag 16 followed by the long; a RETURN from nextField
	 * leaves guildID unchanged and reports false.
	 */
	protected boolean readFields(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		if (grunt_.available() == 0) return true;
		{
			final com.prirevik.grunt.core.FieldAction wrapper_ = nextField(16, grunt_);
			switch(wrapper_) {
				case RETURN:
					return false;
				case READ:
					this.guildID = com.prirevik.grunt.core.io.GruntCodec.readLong(grunt_);
					break;
			}
		}
		return true;
	}

	/**
	 * When ignoreCode_ is false, an exhausted stream or a leading int other than 42 stops reading
	 * and keeps the current guildID.
	 */
	protected void readLegacy(final com.prirevik.grunt.core.io.GruntInputStream grunt_, boolean ignoreCode_) throws IOException {
		if (!ignoreCode_) {
			if (grunt_.available() == 0) return;
			if (com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_) != 42) return;
		}
		this.guildID = com.prirevik.grunt.core.io.GruntCodec.readLong(grunt_);
	}

	@Override
	public void writeFields(final com.prirevik.grunt.core.io.GruntOutputStream grunt_) throws IOException {
		grunt_.write(16);
		com.prirevik.grunt.core.io.GruntCodec.writeLong(grunt_, this.guildID.longValue());
	}

	@Override
	public void writeLegacy(final com.prirevik.grunt.core.io.GruntOutputStream grunt_) throws IOException {
		// Marker 42 precedes the long, which is what readLegacy checks when ignoreCode_ is false.
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, 42);
		com.prirevik.grunt.core.io.GruntCodec.writeLong(grunt_, this.guildID.longValue());
	}

	@Override
	public String toString() {
		String s1 = "guildID=" + this.guildID;
		return "ClaimInactiveGuild [" + s1 +"]";
	}

}
