/*
 * Carries a merchant type and a MerchantData payload, using the same version-byte handling as
 * MerchantItemData. In the tagged format, readFields reads the type and passes control to
 * readData. readData opens a group for the data and reads its timestamp. It then opens a nested
 * group holding an item count followed by five value columns, the layout writeFields produces with
 * matching beginGroup and endGroup calls. In the legacy format the type follows a 42 marker, and
 * the data is left to MerchantData's own legacy methods.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;

public class MerchantUpdate extends GruntMessage {
	public MerchantType type;
	public MerchantData data;

	public MerchantUpdate(GruntInputStream in) throws IOException {
		super("MerchantUpdate1", in);
		this.type = MerchantType.DEFAULT;
		// data is set here so it is not null after construction; readData and readLegacy replace
		// it only when its section is present.
		this.data = new MerchantData();
		if (in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			// 42 introduces the legacy format, 43 the field-tagged format
			int version = in.read();
			if (version == 42) {
				if ((in.read() == 0) && (in.read() == 0) && (in.read() == 0)) {
					setVersion(GruntVersion.V1);
					readLegacy(in, true);
				}
			} else if (version == 43) {
				readFields(in);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	public MerchantUpdate() {
		super("MerchantUpdate1");
		this.type = MerchantType.DEFAULT;
		this.data = new MerchantData();
	}

	protected boolean readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				int index = GruntCodec.readInt(in);
				this.type = ((index < 0) || (index >= MerchantType.getCachedValues().length) ? MerchantType.DEFAULT : MerchantType.getCachedValues()[index]);
				break;
			case RETURN:
				return false;
			}
		}
		// Reached even when the type field was absent, since readData makes its own available()
		// check.
		return readData(in);
	}

	protected boolean readData(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				// Each beginGroup here matches one out.beginGroup in writeFields, opened right
				// after the same tag byte.
				in.beginGroup();
				// A fresh object replaces the default, so any data value the stream omits is
				// whatever MerchantData's constructor sets.
				this.data = new MerchantData();
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						this.data.timestamp = Long.valueOf(GruntCodec.readLong(in));
						break;
					case RETURN:
						return false;
					}
				}
				if (in.available() != 0) {
					switch (nextField(16, in)) {
					case READ:
						in.beginGroup();
						int count = GruntCodec.readInt(in);
						// Rejects a negative count, or one larger than the bytes available, before
						// allocating the list; for example, count 50 with 10 bytes available
						// throws.
						if ((count < 0) || (count > in.available())) {
							throw new IOException("Invalid item count '" + count + "'");
						}
						this.data.items = new ArrayList<>(count);
						// All records are created up front because the values that follow are
						// stored column by column: every item, then every quantity, and so on.
						for (int i = 0; i < count; i++) {
							MerchantItemData item = new MerchantItemData();
							this.data.items.add(item);
						}
						// Each column is one tag followed by exactly count values, so with count 0
						// a column is just its tag.
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (MerchantItemData item : this.data.items) {
									int index = GruntCodec.readInt(in);
									item.item = ((index < 0) || (index >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[index]);
								}
								break;
							case RETURN:
								return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (MerchantItemData item : this.data.items) {
									item.quantity = Integer.valueOf(GruntCodec.readInt(in));
								}
								break;
							case RETURN:
								return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (MerchantItemData item : this.data.items) {
									int index = GruntCodec.readInt(in);
									item.currency = ((index < 0) || (index >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[index]);
								}
								break;
							case RETURN:
								return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (MerchantItemData item : this.data.items) {
									item.cost = Integer.valueOf(GruntCodec.readInt(in));
								}
								break;
							case RETURN:
								return false;
							}
						}
						if (in.available() != 0) {
							switch (nextField(16, in)) {
							case READ:
								for (MerchantItemData item : this.data.items) {
									item.purchased = Boolean.valueOf(GruntCodec.readBoolean(in));
								}
								break;
							case RETURN:
								return false;
							}
						}
						// Closes the item-list block and then the data block, in the reverse order
						// of opening, to match beginGroup calls.
						in.endGroup();
						break;
					case RETURN:
						return false;
					}
				}
				// Closes the data group opened after the data tag.
				in.endGroup();
				break;
			case RETURN:
				return false;
			}
		}
		return true;
	}

	protected void readLegacy(GruntInputStream in, boolean skipHeader) throws IOException {
		if ((skipHeader) || ((in.available() != 0) && (GruntCodec.readInt(in) == 42))) {
			int index;
			index = GruntCodec.readInt(in);
			this.type = ((index < 0) || (index >= MerchantType.getCachedValues().length) ? MerchantType.DEFAULT : MerchantType.getCachedValues()[index]);
			if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
				// data is replaced only when the int after the type is 42, and the call passes
				// false, unlike the true passed by the constructor.
				this.data = new MerchantData();
				this.data.readLegacy(in, false);
			}
		}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		// Must mirror readFields and readData tag for tag: the type, then the data group with its
		// timestamp, then the items group with its count and five columns.
		out.write(16);
		GruntCodec.writeInt(out, this.type.ordinal());
		out.write(16);
		out.beginGroup();
		out.write(16);
		GruntCodec.writeLong(out, this.data.timestamp.longValue());
		out.write(16);
		out.beginGroup();
		// The count goes inside the items group, right after beginGroup, which is where readData
		// reads it.
		GruntCodec.writeInt(out, this.data.items.size());
		out.write(16);
		for (MerchantItemData v : this.data.items) {
			GruntCodec.writeInt(out, v.item.ordinal());
		}
		out.write(16);
		for (MerchantItemData v : this.data.items) {
			GruntCodec.writeInt(out, v.quantity.intValue());
		}
		out.write(16);
		for (MerchantItemData v : this.data.items) {
			GruntCodec.writeInt(out, v.currency.ordinal());
		}
		out.write(16);
		for (MerchantItemData v : this.data.items) {
			GruntCodec.writeInt(out, v.cost.intValue());
		}
		out.write(16);
		for (MerchantItemData v : this.data.items) {
			GruntCodec.writeBoolean(out, v.purchased.booleanValue());
		}
		out.endGroup();
		out.endGroup();
	}

	@Override
	public void writeLegacy(GruntOutputStream out) throws IOException {
		// Marker, type ordinal, marker, then the data's own legacy bytes, matching the nested
		// checks in readLegacy.
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.type.ordinal());
		GruntCodec.writeInt(out, 42);
		this.data.writeLegacy(out);
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MerchantUpdate [type=").append(this.type);
		buf.append(", data=").append(this.data);
		buf.append("]");
		return buf.toString();
	}
}
