/*
 * Holds two per-user flags, opened and attachmentsClaimed, as a message with a tagged layout and a
 * 42-delimited layout. The stream constructor reads the first body byte to choose readFields or
 * readLegacy, and writeFields and writeLegacy produce the matching bytes, opened first and
 * attachmentsClaimed second.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;

public class GlobalMailMessagePerUserData extends GruntMessage {

	/**
	 * Both flags default to false, which is also what a missing field leaves in place.
	 */
	public Boolean opened = false;
	public Boolean attachmentsClaimed = false;

	public GlobalMailMessagePerUserData() {
		super("GlobalMailMessagePerUserData1");

	}

	/**
	 * Each flag is read only if bytes remain and nextField returns READ. RETURN aborts with false,
	 * so if it comes at the first flag, neither flag changes.
	 */
	protected boolean readFields(GruntInputStream _in) throws IOException {

		if(_in.available() != 0) {
			switch(nextField(16, _in)) {		
				case READ: {
					this.opened = GruntCodec.readBoolean(_in);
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
					this.attachmentsClaimed = GruntCodec.readBoolean(_in);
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
	 * The second flag needs int 42 before it; a stream that ends after opened leaves
	 * attachmentsClaimed false.
	 */
	protected void readLegacy(GruntInputStream _in, boolean notDone) throws IOException {

		// with notDone set, the first field is read without checking its delimiter
		if (!notDone && (_in.available() == 0 || GruntCodec.readInt(_in) != 42)) {
			return;
		}
		this.opened = GruntCodec.readBoolean(_in);

		if (_in.available() == 0 || GruntCodec.readInt(_in) != 42) {
			return;
		}
		this.attachmentsClaimed = GruntCodec.readBoolean(_in);

	}

	public GlobalMailMessagePerUserData(GruntInputStream _in) throws IOException {
		super("GlobalMailMessagePerUserData1", _in);
		// An empty body keeps both flags false and marks the message V1.
		if(_in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
		
			// Unknown first bytes throw instead of falling back to the defaults.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						setVersion(GruntVersion.V1);
						// The marker already consumed counts as the first delimiter.
						readLegacy(_in, true);
					}
					break;
				}
				case 43: {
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
	 * Tag 16 goes before each flag, in the order readFields checks them.
	 */
	@Override
	public void writeFields(GruntOutputStream _out) throws IOException {

		_out.write(16);
		GruntCodec.writeBoolean(_out, this.opened);

		_out.write(16);
		GruntCodec.writeBoolean(_out, this.attachmentsClaimed);

	}

	@Override
	public void writeLegacy(GruntOutputStream _out) throws IOException {

		// Writes int 42 before each flag, which readLegacy checks.
		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeBoolean(_out, this.opened);

		GruntCodec.writeInt(_out, 42);
		GruntCodec.writeBoolean(_out, this.attachmentsClaimed);

	}

	@Override
	public String toString() {

		String fields = "";
		fields += "opened="+this.opened;
		fields += ", attachmentsClaimed="+this.attachmentsClaimed;
		return "GlobalMailMessagePerUserData ["+fields+"]";

	}

}
