/*
 * Carries a nested PrivateUserInfo and a list of email strings as one message. In the tagged
 * layout, the nested object is written inline as a group of nine tagged fields between beginGroup
 * and endGroup, and it is read back by parsePrivateLoginInfo before readFields reads the list. In
 * the delimited layout, the nested object's own readLegacy and writeLegacy handle it. Lists in
 * both layouts are stored as an int count followed by that many strings, with listCapacity
 * bounding the initial capacity against the bytes left in the stream.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetExistingUsers extends GruntMessage {


	/**
	 * Replaced by a fresh instance whenever the stream holds this field.
	 */
	public PrivateUserInfo privateLoginInfo = new PrivateUserInfo();
	/**
	 * Starts empty; a zero count from the stream also gives an empty list.
	 */
	public List<String> emails = new ArrayList<String>(0);

	public GetExistingUsers() {
		super("GetExistingUsers1");

	}

	protected boolean readFields(GruntInputStream _in) throws IOException {

		// The list is read only if the nested object parsed fully; a false result stops parsing
		// before the emails.
		if(parsePrivateLoginInfo(_in)) {
		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					// The count is followed by bare strings without per-element tags, matching
					// writeFields.
					int len = GruntCodec.readInt(_in);
					// A negative count gives capacity 0, and the loop never runs, so the list ends
					// up empty.
					this.emails = new ArrayList<String>(listCapacity(len, _in));
					for(int i = 0; i < len; ++i) {
						String elem =
	GruntCodec.readString(_in);
						this.emails.add(elem);
					}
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
		} else {
			return false;
		}

		return true;
	}

	// Reads the nested login info structure in the tagged format.
	protected boolean parsePrivateLoginInfo(GruntInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					_in.beginGroup();
	
					// A new object is created before reading, so nested fields missing from the
					// stream take PrivateUserInfo's initial values, not old ones.
					this.privateLoginInfo = new PrivateUserInfo();
					if(_in.available() != 0) {
						switch(nextField(16, _in)) {		
							case READ: {
								// The nested fields are read in the same nine-field order that
								// writeFields writes them.
								this.privateLoginInfo.deviceID = GruntCodec.readString(_in);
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
								this.privateLoginInfo.userID = GruntCodec.readLong(_in);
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
								this.privateLoginInfo.authToken = GruntCodec.readString(_in);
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
								this.privateLoginInfo.platform = GruntCodec.readString(_in);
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
								this.privateLoginInfo.deviceName = GruntCodec.readString(_in);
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
								this.privateLoginInfo.osVersion = GruntCodec.readString(_in);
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
								this.privateLoginInfo.appVersion = GruntCodec.readString(_in);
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
								this.privateLoginInfo.language = GruntCodec.readString(_in);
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
								this.privateLoginInfo.country = GruntCodec.readString(_in);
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

					// Struct start and end must pair with beginGroup and endGroup in
					// writeTaggedFields.
					_in.endGroup();
	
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

	protected void readLegacy(GruntInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || GruntCodec.readInt(_in) != 42)) {
			return;
		}
		// With notDone true, this first field follows the constructor's marker without another
		// delimiter check.
		this.privateLoginInfo = new PrivateUserInfo();
		// Passing false makes the nested reader expect a delimiter before its own first field.
		this.privateLoginInfo.readLegacy(_in, false);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		// This reads the count and strings in the same order writeLegacy writes them.
		int len = GruntCodec.readInt(_in);
		this.emails = new ArrayList<String>(listCapacity(len, _in));
		for(int i = 0; i < len; ++i) {
			String elem =
	GruntCodec.readString(_in);
			this.emails.add(elem);
		}

	}

	// Initial list capacity, limited by the bytes that can still be read.
	private static int listCapacity(int len, GruntInputStream _in) throws IOException {
		return Math.max(0, Math.min(len, _in.available()));
	}

	public GetExistingUsers(GruntInputStream _in) throws IOException {
		super("GetExistingUsers1", _in);
		// An empty body sets V1 and keeps the empty defaults.
		if(_in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
		
			// 42 selects the delimited layout, 43 the tagged one, and any other byte throws.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						setVersion(GruntVersion.V1);
						readLegacy(_in, true);
					}
					break;
				}
				case 43: {
					// The returned flag is ignored, so a stream that stops early still yields an
					// object with partial data.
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

	@Override
	public void writeFields(GruntOutputStream _out) throws IOException {

		// One tag opens the whole nested object; the nine tags inside belong to the group.
		_out.write(16);
		
		_out.beginGroup();

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.deviceID);

		_out.write(16);
		GruntCodec.writeLong(_out, this.privateLoginInfo.userID);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.authToken);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.platform);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.deviceName);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.osVersion);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.appVersion);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.language);

		_out.write(16);
		GruntCodec.writeString(_out, this.privateLoginInfo.country);

		_out.endGroup();

		// Size comes first so the reader knows how many strings follow.
		_out.write(16);
		GruntCodec.writeInt(_out, this.emails.size());
		for(String elem : this.emails) {
			GruntCodec.writeString(_out, elem);
		}

	}

	@Override
	public void writeLegacy(GruntOutputStream _out) throws IOException {

		GruntCodec.writeInt(_out, 42);
		// The nested object writes its own delimiters.
		this.privateLoginInfo.writeLegacy(_out);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeInt(_out, this.emails.size());
		for(String elem : this.emails) {
			GruntCodec.writeString(_out, elem);
		}

	}

	@Override
	public String toString() {

		String fields = "";
		fields += "privateLoginInfo="+this.privateLoginInfo;
		fields += ", emails="+this.emails;
		return "GetExistingUsers ["+fields+"]";

	}

}
