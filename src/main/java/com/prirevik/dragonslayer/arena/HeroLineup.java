/*
 * Holds a list of hero unit types and one mercenary unit type, and converts them to and from a
 * grunt stream in two layouts. The stream constructor picks the layout from a leading byte. An
 * empty stream keeps the defaults, 42 followed by three zero bytes goes to readLegacy, and 43 goes
 * to readFields. writeFields and writeLegacy emit the values in the order the matching reader
 * expects, with each unit type stored as its ordinal.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class HeroLineup extends GruntMessage {
  public List<UnitType> heroes = new ArrayList<UnitType>(0);
  public UnitType mercenaryType = UnitType.DEFAULT;

  public HeroLineup() {
    super("HeroLineup1");
  }

  public HeroLineup(GruntInputStream in) throws IOException {
    super("HeroLineup1", in);
    if (in.available() == 0) {
      setVersion(GruntVersion.V1);
    } else {
      // 42 introduces the legacy layout, 43 the field-tagged layout
      int b = in.read();
      if (b == 42) {
        // The checks short-circuit, so the first nonzero byte stops further reads; unless all
        // three bytes are zero, nothing is decoded and both fields keep their defaults.
        if ((in.read() == 0) && (in.read() == 0) && (in.read() == 0)) {
          setVersion(GruntVersion.V1);
          readLegacy(in, true);
        }
        return;
      }
      if (b == 43) {
        readFields(in);
        return;
      }
      throw new RuntimeException("Incompatable grunt version '" + b + "'");
    }
  }

  protected boolean readFields(GruntInputStream in) throws IOException {
    if (in.available() != 0) {
      // Both fields use tag 16, so they are told apart only by order: hero list first, then
      // mercenary. On READ the value is decoded, on RETURN the method returns false, and any other
      // result keeps the current value.
      switch (nextField(16, in)) {
      case READ: 
        int heroCount = readHeroCount(in);
        heroes = new ArrayList<UnitType>(heroCount);
        for (int i = 0; i < heroCount; i++) {
          int ordinal = GruntCodec.readInt(in);
          // An ordinal below zero or past the end of the cached values maps to DEFAULT instead of
          // throwing; for example, -1 decodes as DEFAULT.
          UnitType hero = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
          heroes.add(hero);
        }
        break;
      case RETURN: 
        return false;
      default:
        break;
      }
    }
    if (in.available() != 0) {
      switch (nextField(16, in)) {
      case READ: 
        int ordinal = GruntCodec.readInt(in);
        UnitType mercenary = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
        mercenaryType = mercenary;
        break;
      case RETURN: 
        return false;
      default:
        break;
      }
    }
    return true;
  }

  protected void readLegacy(GruntInputStream in, boolean optional) throws IOException {
    // With optional true, the leading 42 marker is not read, so the stream must already sit at the
    // hero count; otherwise reading stops on an empty stream or when the next int is not 42.
    if (optional) {
    } else if (in.available() == 0)
      return ;
    else if (GruntCodec.readInt(in) != 42)
      return;
    int heroCount = readHeroCount(in);
    heroes = new ArrayList<UnitType>(heroCount);
    for (int i = 0; i < heroCount; i++) {
      int ordinal = GruntCodec.readInt(in);
      UnitType hero = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
      heroes.add(hero);
    }
    // The mercenary has its own 42 marker; if the stream is exhausted or the marker differs,
    // mercenaryType keeps its current value.
    if (in.available() == 0)
      return;
    else if (GruntCodec.readInt(in) != 42)
      return;
    int ordinal = GruntCodec.readInt(in);
    UnitType mercenary = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
    mercenaryType = mercenary;
  }

  private static int readHeroCount(GruntInputStream in) throws IOException {
    int count = GruntCodec.readInt(in);
    // Rejects a negative count, or one larger than the remaining bytes, before it is used as a
    // list capacity; for example, count 500 with 40 bytes left throws IOException.
    if ((count < 0) || (count > in.available())) {
      throw new IOException("Invalid hero count " + count);
    }
    return count;
  }

  @Override
  public void writeFields(GruntOutputStream out) throws IOException {
    out.write(16);
    GruntCodec.writeInt(out, heroes.size());
    for (UnitType hero : heroes) {
      GruntCodec.writeInt(out, hero.ordinal());
    }
    out.write(16);
    GruntCodec.writeInt(out, mercenaryType.ordinal());
  }

  @Override
  public void writeLegacy(GruntOutputStream out) throws IOException {
    // Layout is marker 42, hero count, hero ordinals, marker 42, mercenary ordinal, which
    // readLegacy with optional false consumes in the same order.
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeInt(out, heroes.size());
    for (UnitType hero : heroes) {
      GruntCodec.writeInt(out, hero.ordinal());
    }
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeInt(out, mercenaryType.ordinal());
  }

  @Override
  public String toString() {
    return "HeroLineup [heroes=" + heroes + ", mercenaryType=" + mercenaryType + "]";
  }
}
