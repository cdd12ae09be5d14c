package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.protocol.KeyEvent;
import com.prirevik.grunt.protocol.MessageVersion;
import com.prirevik.grunt.protocol.io.MessageInputStream;
import com.prirevik.grunt.protocol.io.MessageOutputStream;
import com.prirevik.grunt.protocol.io.MessageSerializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetExistingUsers extends KeyEvent {


	/**
	 * The nested login info is written inline as a struct in tagged form and through its own
	 * writeDelimitedFields in delimited form.
	 */
	public PrivateUserInfo privateLoginInfo = new PrivateUserInfo();
	/**
	 * On decode the list is replaced, never appended to.
	 */
	public List<String> emails = new ArrayList<String>(0);

	public GetExistingUsers() {
		super("GetExistingUsers1");

	}

	protected boolean parseFields(MessageInputStream _in) throws IOException {

		// The email list is read only if the nested login info parsed completely; otherwise the
		// method returns false.
		if(parsePrivateLoginInfo(_in)) {
		if(_in.available() != 0) {
			switch(readTag(16, _in)) {		
				case READ: {
					// The length prefix is followed by that many strings with no per-element tags.
					int len = MessageSerializer.readInt(_in);
					// Capacity is capped by the available bytes, so a large or negative len does
					// not preallocate a huge list; a negative len reads no elements.
					this.emails = new ArrayList<String>(listCapacity(len, _in));
					for(int i = 0; i < len; ++i) {
						String elem =
	MessageSerializer.readString(_in);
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
	protected boolean parsePrivateLoginInfo(MessageInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(readTag(16, _in)) {		
				case READ: {
					_in.startStruct();
	
					// A fresh object is created, so fields missing from the stream revert to
					// PrivateUserInfo defaults rather than keeping earlier values.
					this.privateLoginInfo = new PrivateUserInfo();
					if(_in.available() != 0) {
						switch(readTag(16, _in)) {		
							case READ: {
								this.privateLoginInfo.deviceID = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.userID = MessageSerializer.readLong(_in);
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
								this.privateLoginInfo.authToken = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.platform = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.deviceName = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.osVersion = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.appVersion = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.language = MessageSerializer.readString(_in);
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
								this.privateLoginInfo.country = MessageSerializer.readString(_in);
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

					// Struct start and end must pair with startStruct and endStruct in
					// writeTaggedFields.
					_in.endStruct();
	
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

	protected void mergeFields(MessageInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || MessageSerializer.readInt(_in) != 42)) {
			return;
		}
		// The nested merge is called with notDone false, so it checks its own first delimiter.
		this.privateLoginInfo = new PrivateUserInfo();
		this.privateLoginInfo.mergeFields(_in, false);

		// The email list is read only after the outer delimiter 42.
		if (_in.available() == 0 || MessageSerializer.readInt(_in) != 42) {
			return;
		}
		int len = MessageSerializer.readInt(_in);
		this.emails = new ArrayList<String>(listCapacity(len, _in));
		for(int i = 0; i < len; ++i) {
			String elem =
	MessageSerializer.readString(_in);
			this.emails.add(elem);
		}

	}

	// Initial list capacity, limited by the bytes that can still be read.
	private static int listCapacity(int len, MessageInputStream _in) throws IOException {
		// Example: with len 1000 and 40 bytes available, the capacity is 40; with len -5, it is 0.
		return Math.max(0, Math.min(len, _in.available()));
	}

	public GetExistingUsers(MessageInputStream _in) throws IOException {
		super("GetExistingUsers1", _in);
		if(_in.available() == 0) {
			setVersion(MessageVersion.V1);
		} else {
		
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

	@Override
	public void writeTaggedFields(MessageOutputStream _out) throws IOException {

		_out.write(16);
		
		// The login fields are written in the same order parsePrivateLoginInfo reads them.
		_out.startStruct();

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.deviceID);

		_out.write(16);
		MessageSerializer.writeLong(_out, this.privateLoginInfo.userID);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.authToken);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.platform);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.deviceName);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.osVersion);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.appVersion);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.language);

		_out.write(16);
		MessageSerializer.writeString(_out, this.privateLoginInfo.country);

		_out.endStruct();

		// A single tag covers the whole list: count first, then the raw strings.
		_out.write(16);
		MessageSerializer.writeInt(_out, this.emails.size());
		for(String elem : this.emails) {
			MessageSerializer.writeString(_out, elem);
		}

	}

	@Override
	public void writeDelimitedFields(MessageOutputStream _out) throws IOException {

		MessageSerializer.writeInt(_out, 42);
		this.privateLoginInfo.writeDelimitedFields(_out);

		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeInt(_out, this.emails.size());
		for(String elem : this.emails) {
			MessageSerializer.writeString(_out, elem);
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
