package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.protocol.KeyEvent;
import com.prirevik.grunt.protocol.MessageVersion;
import com.prirevik.grunt.protocol.io.MessageInputStream;
import com.prirevik.grunt.protocol.io.MessageOutputStream;

import java.io.IOException;

/**
 * Request with no fields, encoded by its name alone.
 */
public class GetCryptRaid extends KeyEvent {

	public GetCryptRaid() {
		super("GetCryptRaid1");

	}

	protected boolean parseFields(MessageInputStream _in) {

		return true;
	}

	protected void mergeFields(MessageInputStream _in, boolean notDone) {

	}

	/**
	 * The format byte is still checked, so an unknown value throws even though no fields follow.
	 */
	public GetCryptRaid(MessageInputStream _in) throws IOException {
		super("GetCryptRaid1", _in);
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
		return "GetCryptRaid ["+fields+"]";

	}

}
