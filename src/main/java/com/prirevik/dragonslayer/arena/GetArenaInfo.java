package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.protocol.KeyEvent;
import com.prirevik.grunt.protocol.MessageVersion;
import com.prirevik.grunt.protocol.io.MessageInputStream;
import com.prirevik.grunt.protocol.io.MessageOutputStream;

import java.io.IOException;

/**
 * Request with no fields; only its name and version go on the wire.
 */
public class GetArenaInfo extends KeyEvent {

	public GetArenaInfo() {
		super("GetArenaInfo1");

	}

	/**
	 * There are no fields, so tagged parsing always succeeds.
	 */
	protected boolean parseFields(MessageInputStream _in) {

		return true;
	}

	protected void mergeFields(MessageInputStream _in, boolean notDone) {

	}

	/**
	 * Any bytes after the format byte are consumed without setting anything, since the message has
	 * no fields.
	 */
	public GetArenaInfo(MessageInputStream _in) throws IOException {
		super("GetArenaInfo1", _in);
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
	public void writeTaggedFields(MessageOutputStream _out) {

	}

	@Override
	public void writeDelimitedFields(MessageOutputStream _out) {

	}

	@Override
	public String toString() {

		String fields = "";
		return "GetArenaInfo ["+fields+"]";

	}

}
