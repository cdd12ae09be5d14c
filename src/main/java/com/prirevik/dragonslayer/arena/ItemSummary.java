/*
 * Carries an item kind and a count, and converts them to and from a byte stream in two layouts.
 * The stream constructor reads a leading byte: 43 selects readFields, 42 followed by three zero
 * bytes selects readLegacy, and an empty stream leaves both fields at their defaults. writeFields
 * and writeLegacy produce the matching layouts.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;

public class ItemSummary extends com.prirevik.grunt.core.GruntMessage {

  /**
   * Decoded from an ordinal. An out-of-range index such as -1 becomes ItemType.DEFAULT.
   */
  public ItemType item = ItemType.DEFAULT;

  /**
   * Stays zero unless the stream supplies a count.
   */
  public Integer count = Integer.valueOf(0);


  public ItemSummary() {
    super("ItemSummary1");
  }


  public ItemSummary(com.prirevik.grunt.core.io.GruntInputStream dis) throws IOException {
    // Any leading byte other than 42 or 43 throws a RuntimeException. A 42 not followed by three
    // zero bytes returns with both fields at their defaults.
    super("ItemSummary1", dis);
    int b = 0;

    if (dis.available() == 0) {
      setVersion(com.prirevik.grunt.core.GruntVersion.V1);
      return;
    }

    switch (b = dis.read()) {
      case 42:
        if (dis.read() == 0 && dis.read() == 0 && dis.read() == 0) {
          setVersion(com.prirevik.grunt.core.GruntVersion.V1);
          readLegacy(dis, true);
        }
        return;

      case 43:
        readFields(dis);
        return;

      default:
        throw new RuntimeException("Incompatable grunt version '" + b + "'");
    }
  }


  /**
   * Reads item and then count, in the same order writeTo writes them. A field that is missing at
   * the end of the stream keeps its default. A RETURN from nextField stops reading and yields
   * false.
   */
  protected boolean readFields(com.prirevik.grunt.core.io.GruntInputStream dis) throws IOException {
    if (dis.available() != 0) {
      switch (nextField(16, dis)) {
        case READ:
          int i = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
          this.item = (i >= 0 && i < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[i] : ItemType.DEFAULT;
          break;
        case RETURN: return false;
        default:
      }
    }

    if (dis.available() != 0) {
      switch (nextField(16, dis)) {
        case READ:
          this.count = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
          break;
        case RETURN: return false;
        default:
      }
    }

    return true;
  }


  /**
   * Each field follows the int marker 42, and with consumeFirstAsterisk true the constructor has
   * already read the first marker. A count marker other than 42 is still consumed, and count keeps
   * 0.
   */
  protected void readLegacy(com.prirevik.grunt.core.io.GruntInputStream dis, boolean consumeFirstAsterisk) throws IOException {
    if (consumeFirstAsterisk || (dis.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(dis) == 42)) {
      int b = com.prirevik.grunt.core.io.GruntCodec.readInt(dis);
      this.item = (b >= 0 && b < ItemType.getCachedValues().length) ? ItemType.getCachedValues()[b] : ItemType.DEFAULT;

      if (dis.available() != 0 && com.prirevik.grunt.core.io.GruntCodec.readInt(dis) == 42) {
        this.count = Integer.valueOf(com.prirevik.grunt.core.io.GruntCodec.readInt(dis));
      }
    }
  }


  @Override
  public void writeFields(com.prirevik.grunt.core.io.GruntOutputStream dos) throws IOException {
    // The tag 16 before each value is the tag readFields passes to nextField. The item goes first,
    // as its ordinal.
    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.item.ordinal());

    dos.write(16);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.count.intValue());
  }


  @Override
  public void writeLegacy(com.prirevik.grunt.core.io.GruntOutputStream dos) throws IOException {
    // This first 42 is what the stream constructor reads as byte 42 followed by three zero bytes.
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.item.ordinal());

    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, 42);
    com.prirevik.grunt.core.io.GruntCodec.writeInt(dos, this.count.intValue());
  }


  @Override
  public String toString() {
    String str1 = "item=" + this.item;
    String str2 = ", count=" + this.count;
    return "ItemSummary [" + str1 + str2 + "]";
  }
}
