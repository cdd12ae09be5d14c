/*
 * Defines a request message with no fields. Its stream constructor only checks the leading version
 * byte, and both write methods add nothing.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

import java.io.IOException;

public class GetCryptRaid extends GruntMessage {

	public GetCryptRaid() {
		super("GetCryptRaid1");

	}

	/**
	 * Always true, since there are no fields whose parsing could stop early.
	 */
	protected boolean readFields(GruntInputStream _in) {

		return true;
	}

	protected void readLegacy(GruntInputStream _in, boolean notDone) {

	}

	public GetCryptRaid(GruntInputStream _in) throws IOException {
		super("GetCryptRaid1", _in);
		// An empty body is accepted as version V1.
		if(_in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
		
			// Bytes other than 42 or 43 raise a RuntimeException.
			int _cmd = _in.read();
			switch(_cmd) {
				case 42: {
					// delimited format: the marker must be followed by three zero bytes
					if (_in.read() == 0 && _in.read() == 0 && _in.read() == 0) {
						setVersion(GruntVersion.V1);
						// Has no effect, since readLegacy is empty.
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
		return "GetCryptRaid ["+fields+"]";

	}

}
