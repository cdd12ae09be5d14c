/*
 * Holds gameCircleID, displayName and userID as a message with a tagged layout and a 42-delimited
 * layout. The stream constructor reads one byte to choose between readFields and readLegacy. The
 * write methods mirror those readers field for field, so adding or reordering a field means
 * changing all four together.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;

public class GameCircleUserInfo extends GruntMessage {

	/**
	 * Defaults stand for any field missing from the stream.
	 */
	public String gameCircleID = "";
	public String displayName = "";
	public Long userID = 0L;

	public GameCircleUserInfo() {
		super("GameCircleUserInfo1");

	}

	public GameCircleUserInfo(GruntInputStream _in) throws IOException {
		super("GameCircleUserInfo1", _in);
		// No body bytes: version V1, defaults kept.
		if(_in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
		
			// Only 42 and 43 are accepted; anything else raises a RuntimeException naming the
			// byte.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						setVersion(GruntVersion.V1);
						readLegacy(_in, true);
					}
					// If the three bytes after 42 are not all zero, the message keeps its defaults
					// silently.
					break;
				}
				case 43: {
					// The result of readFields is not checked, so a RETURN part-way leaves later
					// fields at their defaults.
					readFields(_in);
					
					break;
				}
				default: {
					String _bad = "Incompatable grunt version '" + _cmd + "'";
					throw new RuntimeException(_bad);
				}
			}
		}

	}

	/**
	 * Walks the three fields in write order. On RETURN it stops with false; on an empty stream or
	 * any result other than READ, that field keeps its value and the next is tried.
	 */
	protected boolean readFields(GruntInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					this.gameCircleID = GruntCodec.readString(_in);
					break;
				}
				case RETURN: {
					return false;
				}
				default: {
					break;
				}
			}
		}

		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					this.displayName = GruntCodec.readString(_in);
					break;
				}
				case RETURN: {
					return false;
				}
				default: {
					break;
				}
			}
		}

		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					this.userID = GruntCodec.readLong(_in);
					break;
				}
				case RETURN: {
					return false;
				}
				default: {
					break;
				}
			}
		}

		return true;
	}

	/**
	 * Stops at the first missing or wrong delimiter, so a stream cut after displayName leaves
	 * userID at 0.
	 */
	protected void readLegacy(GruntInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || GruntCodec.readInt(_in) != 42)) {
			return;
		}
		this.gameCircleID = GruntCodec.readString(_in);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		this.displayName = GruntCodec.readString(_in);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		this.userID = GruntCodec.readLong(_in);

	}

	@Override
	public void writeFields(GruntOutputStream _out) throws IOException {

		_out.write(16);
		GruntCodec.writeString(_out, this.gameCircleID);

		_out.write(16);
		GruntCodec.writeString(_out, this.displayName);

		_out.write(16);
		GruntCodec.writeLong(_out, this.userID);

	}

	/**
	 * Each field is preceded by int 42, the delimiter readLegacy tests.
	 */
	@Override
	public void writeLegacy(GruntOutputStream _out) throws IOException {

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeString(_out, this.gameCircleID);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeString(_out, this.displayName);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeLong(_out, this.userID);

	}

	@Override
	public String toString() {

		String fields = "";
		fields += "gameCircleID="+this.gameCircleID;
		fields += ", displayName="+this.displayName;
		fields += ", userID="+this.userID;
		return "GameCircleUserInfo ["+fields+"]";

	}

}
