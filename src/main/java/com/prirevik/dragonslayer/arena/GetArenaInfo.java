/*
 * Defines a request message with no fields. Reading only checks the version byte, and writing
 * emits no body, so every instance is the same.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

public class GetArenaInfo extends GruntMessage {

	public GetArenaInfo() {
		super("GetArenaInfo1");

	}

	/**
	 * Nothing to read, so parsing always reports success.
	 */
	protected boolean readFields(GruntInputStream _in) {

		return true;
	}

	protected void readLegacy(GruntInputStream _in, boolean notDone) {

	}

	public GetArenaInfo(GruntInputStream _in) throws IOException {
		super("GetArenaInfo1", _in);
		// With no fields, the version byte is the only content checked.
		if(_in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
		
			// An unknown first byte still throws, even though no fields follow.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						setVersion(GruntVersion.V1);
						// readLegacy does nothing, so any bytes after the marker are left unread.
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

	@Override
	public void writeFields(GruntOutputStream _out) {

	}

	@Override
	public void writeLegacy(GruntOutputStream _out) {

	}

	@Override
	public String toString() {

		String fields = "";
		return "GetArenaInfo ["+fields+"]";

	}

}
