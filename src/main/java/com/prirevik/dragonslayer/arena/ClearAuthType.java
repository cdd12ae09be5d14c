/*
 * Carries a user ID and an auth type and converts them to and from a grunt stream. The first byte
 * selects the legacy layout (42 followed by three zero bytes) or the tagged layout (43), and any
 * other byte throws; an empty stream keeps the defaults. Both layouts put userID first and
 * authType second, and both readers stop early at the end of the stream, leaving later fields at
 * their defaults.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;

public class ClearAuthType extends com.prirevik.grunt.core.GruntMessage {

	public ClearAuthType() {
		super("ClearAuthType1");
	}

	public Long userID = 0L;

	/**
	 * Default when the stream omits the field, and the fallback for unknown ordinals.
	 */
	public AuthType authType = AuthType.EMAIL;

	public ClearAuthType(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		super("ClearAuthType1", grunt_);
		if (grunt_.available() == 0) {
			this.setVersion(com.prirevik.grunt.core.GruntVersion.V1);
		} else {
			int version = grunt_.read();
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

	protected boolean readFields(final com.prirevik.grunt.core.io.GruntInputStream grunt_) throws IOException {
		if (grunt_.available() == 0) return true;
		{
			final com.prirevik.grunt.core.FieldAction wrapper_ = nextField(16, grunt_);
			switch(wrapper_) {
				case RETURN:
					return false;
				case READ:
					this.userID = com.prirevik.grunt.core.io.GruntCodec.readLong(grunt_);
					break;
			}
		}
		// A stream that ends after userID leaves authType as EMAIL.
		if (grunt_.available() == 0) return true;
		{
			final com.prirevik.grunt.core.FieldAction wrapper_2 = nextField(16, grunt_);
			switch(wrapper_2) {
				case RETURN:
					return false;
				case READ:
					int i_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
					// An ordinal outside AuthType's cached values, such as -1, maps to EMAIL
					// rather than failing.
					this.authType = (i_ >= 0 && i_ < AuthType.getCachedValues().length ? AuthType.getCachedValues()[i_] : AuthType.EMAIL);
					break;
			}
		}
		return true;
	}

	/**
	 * Legacy layout prefixes each field with the int 42; the constructor has already consumed the
	 * first prefix and passes ignoreCode_ true.
	 */
	protected void readLegacy(final com.prirevik.grunt.core.io.GruntInputStream grunt_, boolean ignoreCode_) throws IOException {
		if (!ignoreCode_) {
			if (grunt_.available() == 0) return;
			if (com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_) != 42) return;
		}
		this.userID = com.prirevik.grunt.core.io.GruntCodec.readLong(grunt_);
		// If the stream ends or the second marker is not 42, authType keeps its current value.
		if (grunt_.available() == 0) return;
		if (com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_) != 42) return;
		int i_ = com.prirevik.grunt.core.io.GruntCodec.readInt(grunt_);
		this.authType = (i_ >= 0 && i_ < AuthType.getCachedValues().length ? AuthType.getCachedValues()[i_] : AuthType.EMAIL);
	}

	@Override
	public void writeFields(final com.prirevik.grunt.core.io.GruntOutputStream grunt_) throws IOException {
		grunt_.write(16);
		com.prirevik.grunt.core.io.GruntCodec.writeLong(grunt_, this.userID.longValue());
		// Each field gets its own tag 16, and the enum is stored by ordinal, so reordering
		// AuthType constants changes what existing streams decode to.
		grunt_.write(16);
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.authType.ordinal());
	}

	@Override
	public void writeLegacy(final com.prirevik.grunt.core.io.GruntOutputStream grunt_) throws IOException {
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, 42);
		com.prirevik.grunt.core.io.GruntCodec.writeLong(grunt_, this.userID.longValue());
		// Second marker lets readLegacy stop cleanly before authType when it is absent.
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, 42);
		com.prirevik.grunt.core.io.GruntCodec.writeInt(grunt_, this.authType.ordinal());
	}

	@Override
	public String toString() {
		String s1 = "userID=" + this.userID;
		String s2 = ", authType=" + this.authType;
		return "ClearAuthType [" + s1 + s2 +"]";
	}

}
