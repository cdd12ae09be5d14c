/*
 * Holds gameCenterID, maxAge, displayName and userID as a message that is read from and written to
 * a stream in one of two layouts. The stream constructor picks the layout from the first body
 * byte: 42 leads into the delimited layout read by readLegacy, and 43 into the tagged layout read
 * by readFields. writeFields and writeLegacy emit the four fields in the same order their readers
 * expect, so that order must stay the same in all four methods.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;

public class GameCenterUserInfo extends GruntMessage {

	/**
	 * Fields start empty or zero, so any field the stream leaves out keeps a defined value.
	 */
	public String gameCenterID = "";
	public Integer maxAge = 0;
	public String displayName = "";
	public Long userID = 0L;

	public GameCenterUserInfo() {
		super("GameCenterUserInfo1");

	}

	public GameCenterUserInfo(GruntInputStream _in) throws IOException {
		super("GameCenterUserInfo1", _in);
		// An empty body sets version V1 and leaves every field at its default.
		if(_in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
		
			// The first body byte selects the layout; any value other than 42 or 43 throws.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						// The leading marker is already consumed here, which is why readLegacy is
						// passed true.
						setVersion(GruntVersion.V1);
						readLegacy(_in, true);
					}
					// Also reached when one of the three bytes is non-zero; then no field is read
					// and no error is raised.
					break;
				}
				case 43: {
					// This branch sets no version and ignores the boolean that readFields returns.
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
	 * Each field is read only while bytes remain. READ from nextField decodes the value, RETURN
	 * stops with false, and any other result keeps the current value. For example, a stream
	 * holding only the gameCenterID entry sets that field, skips the other three checks and
	 * returns true.
	 */
	protected boolean readFields(GruntInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					this.gameCenterID = GruntCodec.readString(_in);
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
					this.maxAge = GruntCodec.readInt(_in);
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
	 * Each later field is read only after an int equal to 42. An empty stream or any other int
	 * ends reading, leaves the remaining fields unchanged, and has already consumed that int.
	 */
	protected void readLegacy(GruntInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || GruntCodec.readInt(_in) != 42)) {
			return;
		}
		this.gameCenterID = GruntCodec.readString(_in);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		this.maxAge = GruntCodec.readInt(_in);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		this.displayName = GruntCodec.readString(_in);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		this.userID = GruntCodec.readLong(_in);

	}

	/**
	 * The order must match readFields; swapping two writes would make it decode values with the
	 * wrong codec method.
	 */
	@Override
	public void writeFields(GruntOutputStream _out) throws IOException {

		// Tag 16 precedes each field, the same tag value parseFields passes to nextField.
		_out.write(16);
		GruntCodec.writeString(_out, this.gameCenterID);

		_out.write(16);
		GruntCodec.writeInt(_out, this.maxAge);

		_out.write(16);
		GruntCodec.writeString(_out, this.displayName);

		_out.write(16);
		GruntCodec.writeLong(_out, this.userID);

	}

	/**
	 * Int 42 goes before every field, including the first, which the stream constructor and
	 * readLegacy then check.
	 */
	@Override
	public void writeLegacy(GruntOutputStream _out) throws IOException {

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeString(_out, this.gameCenterID);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeInt(_out, this.maxAge);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeString(_out, this.displayName);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeLong(_out, this.userID);

	}

	@Override
	public String toString() {

		String fields = "";
		fields += "gameCenterID="+this.gameCenterID;
		fields += ", maxAge="+this.maxAge;
		fields += ", displayName="+this.displayName;
		fields += ", userID="+this.userID;
		return "GameCenterUserInfo ["+fields+"]";

	}

}
