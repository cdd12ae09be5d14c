package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.protocol.KeyEvent;
import com.prirevik.grunt.protocol.MessageVersion;
import com.prirevik.grunt.protocol.io.MessageInputStream;
import com.prirevik.grunt.protocol.io.MessageOutputStream;
import com.prirevik.grunt.protocol.io.MessageSerializer;

import java.io.IOException;

/**
 * Message carrying a user's game center identity; the constructor taking a stream reads either the
 * tagged or the delimited encoding.
 */
public class GameCenterUserInfo extends KeyEvent {

	public String gameCenterID = "";
	/**
	 * Field order here must match the read and write order in every method below, since neither
	 * format names fields.
	 */
	public Integer maxAge = 0;
	public String displayName = "";
	public Long userID = 0L;

	public GameCenterUserInfo() {
		super("GameCenterUserInfo1");

	}

	public GameCenterUserInfo(MessageInputStream _in) throws IOException {
		super("GameCenterUserInfo1", _in);
		// An empty stream leaves every field at its default and marks the message as V1.
		if(_in.available() == 0) {
			setVersion(MessageVersion.V1);
		} else {
		
			// First byte picks the format: 42 is delimited, 43 is tagged, anything else throws.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						setVersion(MessageVersion.V1);
						mergeFields(_in, true);
					}
					break;
				}
				case 43: {
					parseFields(_in);
					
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
	 * Each field is read only while bytes remain, so a shorter stream leaves later fields at their
	 * defaults; a RETURN tag stops parsing and returns false.
	 */
	protected boolean parseFields(MessageInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(readTag(16, _in)) {		
				case READ: {
					this.gameCenterID = MessageSerializer.readString(_in);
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
			switch(readTag(16, _in)) {		
				case READ: {
					this.maxAge = MessageSerializer.readInt(_in);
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
			switch(readTag(16, _in)) {		
				case READ: {
					this.displayName = MessageSerializer.readString(_in);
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
			switch(readTag(16, _in)) {		
				case READ: {
					this.userID = MessageSerializer.readLong(_in);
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
	 * Each field is preceded by the int 42; a missing or different delimiter stops reading and
	 * keeps the remaining defaults.
	 */
	protected void mergeFields(MessageInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || MessageSerializer.readInt(_in) != 42)) {
			return;
		}
		this.gameCenterID = MessageSerializer.readString(_in);

		if (_in.available() == 0 || MessageSerializer.readInt(_in) != 42) {
			return;
		}
		this.maxAge = MessageSerializer.readInt(_in);

		if (_in.available() == 0 || MessageSerializer.readInt(_in) != 42) {
			return;
		}
		this.displayName = MessageSerializer.readString(_in);

		if (_in.available() == 0 || MessageSerializer.readInt(_in) != 42) {
			return;
		}
		// The delimiter checks use readInt, matching the writeInt calls in writeDelimitedFields.
		this.userID = MessageSerializer.readLong(_in);

	}

	@Override
	public void writeTaggedFields(MessageOutputStream _out) throws IOException {

		// Tag 16 precedes each field, the same tag value parseFields passes to readTag.
		_out.write(16);
		MessageSerializer.writeString(_out, this.gameCenterID);

		_out.write(16);
		MessageSerializer.writeInt(_out, this.maxAge);

		_out.write(16);
		MessageSerializer.writeString(_out, this.displayName);

		_out.write(16);
		MessageSerializer.writeLong(_out, this.userID);

	}

	@Override
	public void writeDelimitedFields(MessageOutputStream _out) throws IOException {

		// Every field, including the first, is written after the int 42.
		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeString(_out, this.gameCenterID);

		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeInt(_out, this.maxAge);

		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeString(_out, this.displayName);

		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeLong(_out, this.userID);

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
