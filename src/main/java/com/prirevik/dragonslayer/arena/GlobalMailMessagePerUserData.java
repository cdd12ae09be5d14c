package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.protocol.KeyEvent;
import com.prirevik.grunt.protocol.MessageVersion;
import com.prirevik.grunt.protocol.io.MessageInputStream;
import com.prirevik.grunt.protocol.io.MessageOutputStream;
import com.prirevik.grunt.protocol.io.MessageSerializer;

import java.io.IOException;

/**
 * Per-user state of a global mail message: whether it was opened and whether its attachments were
 * claimed.
 */
public class GlobalMailMessagePerUserData extends KeyEvent {

	public Boolean opened = false;
	public Boolean attachmentsClaimed = false;

	public GlobalMailMessagePerUserData() {
		super("GlobalMailMessagePerUserData1");

	}

	/**
	 * Both flags are optional; a missing one keeps its default of false, and a RETURN tag returns
	 * false.
	 */
	protected boolean parseFields(MessageInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(readTag(16, _in)) {		
				case READ: {
					this.opened = MessageSerializer.readBoolean(_in);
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
					this.attachmentsClaimed = MessageSerializer.readBoolean(_in);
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
	 * The second flag is read only if the int 42 precedes it; otherwise it keeps its current
	 * value.
	 */
	protected void mergeFields(MessageInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || MessageSerializer.readInt(_in) != 42)) {
			return;
		}
		this.opened = MessageSerializer.readBoolean(_in);

		if (_in.available() == 0 || MessageSerializer.readInt(_in) != 42) {
			return;
		}
		this.attachmentsClaimed = MessageSerializer.readBoolean(_in);

	}

	/**
	 * The first byte 42 selects delimited, 43 selects tagged; an empty stream keeps both flags
	 * false.
	 */
	public GlobalMailMessagePerUserData(MessageInputStream _in) throws IOException {
		super("GlobalMailMessagePerUserData1", _in);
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

		// Order opened, then attachmentsClaimed, must match both readers.
		_out.write(16);
		MessageSerializer.writeBoolean(_out, this.opened);

		_out.write(16);
		MessageSerializer.writeBoolean(_out, this.attachmentsClaimed);

	}

	@Override
	public void writeDelimitedFields(MessageOutputStream _out) throws IOException {

		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeBoolean(_out, this.opened);

		MessageSerializer.writeInt(_out, 42);
		MessageSerializer.writeBoolean(_out, this.attachmentsClaimed);

	}

	@Override
	public String toString() {

		String fields = "";
		fields += "opened="+this.opened;
		fields += ", attachmentsClaimed="+this.attachmentsClaimed;
		return "GlobalMailMessagePerUserData ["+fields+"]";

	}

}
