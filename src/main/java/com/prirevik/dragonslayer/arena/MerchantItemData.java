/*
 * Holds one merchant offer (item, quantity, currency, cost, purchased flag) and converts it to and
 * from the Grunt wire formats. The stream constructor reads a leading version byte and hands off
 * to readLegacy, where each value follows an int marker 42, or to readFields, where each value
 * follows a tag checked through nextField(16, ...). writeLegacy and writeFields write the matching
 * layouts in the same fixed field order. readColumns and writeColumns handle a list of records
 * column by column, which is also the layout MerchantUpdate writes inline. Enums travel as
 * ordinals, and an out-of-range ordinal decodes to DEFAULT.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;

public class MerchantItemData extends GruntMessage {
	/**
	 * Both constructors set every field to a default first, so a field the stream does not supply
	 * still holds a defined value.
	 */
	public ItemType item;
	public Integer quantity;
	public CurrencyType currency;
	public Integer cost;
	public Boolean purchased;

	public MerchantItemData(GruntInputStream in) throws IOException {
		super("MerchantItemData1", in);
		this.item = ItemType.DEFAULT;
		this.quantity = 0;
		this.currency = CurrencyType.DEFAULT;
		this.cost = 0;
		this.purchased = false;
		// An empty stream is taken as a V1 message with every field at its default.
		if (in.available() == 0) {
			setVersion(GruntVersion.V1);
		} else {
			// 42 introduces the legacy format, 43 the field-tagged format
			int version = in.read();
			if (version == 42) {
				// Only a version byte of 42 followed by three zero bytes is read as legacy;
				// otherwise nothing more is read and the fields keep their defaults.
				if ((in.read() == 0) && (in.read() == 0) && (in.read() == 0)) {
					setVersion(GruntVersion.V1);
					// Passes true because the header bytes were consumed just above, so readLegacy
					// starts straight at the item value.
					readLegacy(in, true);
				}
			} else if (version == 43) {
				readFields(in);
			} else {
				throw new RuntimeException("Incompatable grunt version '" + version + "'");
			}
		}
	}

	public MerchantItemData() {
		super("MerchantItemData1");
		this.item = ItemType.DEFAULT;
		this.quantity = 0;
		this.currency = CurrencyType.DEFAULT;
		this.cost = 0;
		this.purchased = false;
	}

	/**
	 * Reads fields in the order writeFields writes them, and each is guarded by available(). A
	 * stream that ends early leaves the later fields at their defaults and still returns true.
	 * RETURN from nextField stops at once with false, and any other result reads nothing for that
	 * field and moves on to the next.
	 */
	protected boolean readFields(GruntInputStream in) throws IOException {
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				int index = GruntCodec.readInt(in);
				// An index outside the enum, such as -1 or exactly getCachedValues().length, falls
				// back to DEFAULT instead of throwing.
				this.item = ((index < 0) || (index >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[index]);
				break;
			case RETURN:
				return false;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				this.quantity = Integer.valueOf(GruntCodec.readInt(in));
				break;
			case RETURN:
				return false;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				int index = GruntCodec.readInt(in);
				this.currency = ((index < 0) || (index >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[index]);
				break;
			case RETURN:
				return false;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				this.cost = Integer.valueOf(GruntCodec.readInt(in));
				break;
			case RETURN:
				return false;
			}
		}
		if (in.available() != 0) {
			switch (nextField(16, in)) {
			case READ:
				this.purchased = Boolean.valueOf(GruntCodec.readBoolean(in));
				break;
			case RETURN:
				return false;
			}
		}
		return true;
	}

	protected void readLegacy(GruntInputStream in, boolean skipHeader) throws IOException {
		// With skipHeader false, the first int must be the marker 42 or nothing at all is read.
		if ((skipHeader) || ((in.available() != 0) && (GruntCodec.readInt(in) == 42))) {
			int index;
			index = GruntCodec.readInt(in);
			this.item = ((index < 0) || (index >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[index]);
			// Each further field needs its own 42 marker first. A mismatched marker is still
			// consumed and ends reading, so a bad marker before cost leaves cost 0 and purchased
			// false.
			if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
				this.quantity = Integer.valueOf(GruntCodec.readInt(in));
				if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
					index = GruntCodec.readInt(in);
					this.currency = ((index < 0) || (index >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[index]);
					if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
						this.cost = Integer.valueOf(GruntCodec.readInt(in));
						if ((in.available() != 0) && (GruntCodec.readInt(in) == 42)) {
							this.purchased = Boolean.valueOf(GruntCodec.readBoolean(in));
						}
					}
				}
			}
		}
	}

	@Override
	public void writeFields(GruntOutputStream out) throws IOException {
		// The reader assigns values purely by position after each tag byte 16, so reordering these
		// writes breaks decoding.
		out.write(16);
		GruntCodec.writeInt(out, this.item.ordinal());
		out.write(16);
		GruntCodec.writeInt(out, this.quantity.intValue());
		out.write(16);
		GruntCodec.writeInt(out, this.currency.ordinal());
		out.write(16);
		GruntCodec.writeInt(out, this.cost.intValue());
		out.write(16);
		GruntCodec.writeBoolean(out, this.purchased.booleanValue());
	}

	@Override
	public void writeLegacy(GruntOutputStream out) throws IOException {
		// A 42 marker goes before every value, including the first, which readLegacy checks unless
		// told to skip the header.
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.item.ordinal());
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.quantity.intValue());
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.currency.ordinal());
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeInt(out, this.cost.intValue());
		GruntCodec.writeInt(out, 42);
		GruntCodec.writeBoolean(out, this.purchased.booleanValue());
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MerchantItemData [item=").append(this.item);
		buf.append(", quantity=").append(this.quantity);
		buf.append(", currency=").append(this.currency);
		buf.append(", cost=").append(this.cost);
		buf.append(", purchased=").append(this.purchased);
		buf.append("]");
		return buf.toString();
	}

	/**
	 * Reads one column per field into the given records, as a list of them is laid out inside the
	 * message that holds it: every item, then every quantity, and so on.
	 */
	boolean readColumns(java.util.List<MerchantItemData> items, GruntInputStream in) throws IOException {
		// Reads exactly items.size() values per column, and no count is read here, so the caller
		// must already have built the list at the right length. If the stream runs out before any
		// column, the method returns true and that column and the later ones keep their current
		// values.
		if (in.available() == 0) return true;
		switch (nextField(16, in)) {
		case READ:
			for (MerchantItemData record : items) {
				int index = GruntCodec.readInt(in);
				record.item = ((index < 0) || (index >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[index]);
			}
			break;
		case RETURN:
			return false;
		default:
			break;
		}
		if (in.available() == 0) return true;
		switch (nextField(16, in)) {
		case READ:
			for (MerchantItemData record : items) {
				record.quantity = GruntCodec.readInt(in);
			}
			break;
		case RETURN:
			return false;
		default:
			break;
		}
		if (in.available() == 0) return true;
		switch (nextField(16, in)) {
		case READ:
			for (MerchantItemData record : items) {
				int index = GruntCodec.readInt(in);
				record.currency = ((index < 0) || (index >= CurrencyType.getCachedValues().length) ? CurrencyType.DEFAULT : CurrencyType.getCachedValues()[index]);
			}
			break;
		case RETURN:
			return false;
		default:
			break;
		}
		if (in.available() == 0) return true;
		switch (nextField(16, in)) {
		case READ:
			for (MerchantItemData record : items) {
				record.cost = GruntCodec.readInt(in);
			}
			break;
		case RETURN:
			return false;
		default:
			break;
		}
		if (in.available() == 0) return true;
		switch (nextField(16, in)) {
		case READ:
			for (MerchantItemData record : items) {
				record.purchased = GruntCodec.readBoolean(in);
			}
			break;
		case RETURN:
			return false;
		default:
			break;
		}
		return true;
	}

	/** Writes the columns readColumns reads, in the same order. */
	static void writeColumns(java.util.List<MerchantItemData> items, GruntOutputStream out) throws IOException {
		// For two records the output is: tag, item 0, item 1, tag, quantity 0, quantity 1, and so
		// on through purchased. No count is written, so readColumns depends on a list that is
		// already sized.
		out.write(16);
		for (MerchantItemData record : items) GruntCodec.writeInt(out, record.item.ordinal());
		out.write(16);
		for (MerchantItemData record : items) GruntCodec.writeInt(out, record.quantity);
		out.write(16);
		for (MerchantItemData record : items) GruntCodec.writeInt(out, record.currency.ordinal());
		out.write(16);
		for (MerchantItemData record : items) GruntCodec.writeInt(out, record.cost);
		out.write(16);
		for (MerchantItemData record : items) GruntCodec.writeBoolean(out, record.purchased);
	}
}
