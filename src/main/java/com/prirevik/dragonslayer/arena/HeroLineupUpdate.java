/*
 * Pairs a LineupBattleType with a HeroLineup and converts both to and from a grunt stream,
 * choosing the layout from the leading byte as HeroLineup does. In the tagged layout the battle
 * type comes first, then the lineup as a nested group. readLineup decodes the group's two inner
 * fields directly instead of calling into HeroLineup. In the legacy layout, HeroLineup's own
 * readLegacy and writeLegacy handle the nested part after this class's markers.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;

public class HeroLineupUpdate extends GruntMessage {
  public LineupBattleType type = LineupBattleType.DEFAULT;
  /**
   * Starts as an empty lineup with the default mercenary; readLineup and readLegacy replace it
   * with a new instance only when that part is present.
   */
  public HeroLineup lineup = new HeroLineup();

  public HeroLineupUpdate() {
    super("HeroLineupUpdate1");
  }

  public HeroLineupUpdate(GruntInputStream in) throws IOException {
    super("HeroLineupUpdate1", in);
    if (in.available() == 0) {
      setVersion(GruntVersion.V1);
    } else {
      // 42 introduces the legacy layout, 43 the field-tagged layout
      int b = in.read();
      if (b == 42) {
        if ((in.read() == 0) && (in.read() == 0) && (in.read() == 0)) {
          setVersion(GruntVersion.V1);
          // Passes optional true, so decoding starts right at the battle type ordinal with no
          // marker read.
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
      // Every field uses tag 16, so the battle type must be read before readLineup runs.
      switch (nextField(16, in)) {
      case READ: 
        int ordinal = GruntCodec.readInt(in);
        // Out-of-range ordinals fall back to DEFAULT; with the twelve constants shown, ordinal 12
        // or -1 decodes as DEFAULT.
        LineupBattleType battleType = ((ordinal < 0) || (ordinal >= LineupBattleType.getConstants().length)) ? LineupBattleType.DEFAULT : LineupBattleType.getConstants()[ordinal];
        type = battleType;
        break;
      case RETURN: 
        return false;
      default:
        break;
      }
    }
    // Whatever readLineup returns becomes the result here, so a RETURN inside the lineup makes the
    // whole read report false.
    return readLineup(in);
  }

  protected boolean readLineup(GruntInputStream in) throws IOException {
    if (in.available() != 0) {
      switch (nextField(16, in)) {
      case READ: 
        // The lineup is written as a nested block, so its fields are decoded inline between
        // beginGroup and endGroup, matching write.
        in.beginGroup();
        // A fresh HeroLineup is made so that a field missing from the group keeps its default
        // rather than a value from the previous lineup.
        lineup = new HeroLineup();
        if (in.available() != 0) {
          switch (nextField(16, in)) {
          case READ: 
            // Uses the same bounds check as HeroLineup: a negative count, or one above the
            // remaining bytes, throws IOException.
            int heroCount = readHeroCount(in);
            lineup.heroes = new ArrayList<UnitType>(heroCount);
            for (int i = 0; i < heroCount; i++) {
              int ordinal = GruntCodec.readInt(in);
              UnitType hero = ((ordinal < 0) || (ordinal >= UnitType.getCachedValues().length)) ? UnitType.DEFAULT : UnitType.getCachedValues()[ordinal];
              lineup.heroes.add(hero);
            }
            break;
          case RETURN: 
            // An early RETURN exits before endGroup runs, leaving the nested scope open.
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
            lineup.mercenaryType = mercenary;
            break;
          case RETURN: 
            return false;
          default:
            break;
          }
        }
        // Reached only when neither inner field hit RETURN, and closes the group opened by
        // beginGroup above.
        in.endGroup();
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
    if (optional) {
    } else if (in.available() == 0)
      return ;
    else if (GruntCodec.readInt(in) != 42)
      return;
    int ordinal = GruntCodec.readInt(in);
    LineupBattleType battleType = ((ordinal < 0) || (ordinal >= LineupBattleType.getConstants().length)) ? LineupBattleType.DEFAULT : LineupBattleType.getConstants()[ordinal];
    type = battleType;
    if (in.available() == 0)
      return;
    else if (GruntCodec.readInt(in) != 42)
      return;
    lineup = new HeroLineup();
    // Passes optional false, so HeroLineup checks its own 42 marker. The full legacy stream is
    // therefore 42, type, 42, 42, hero count, ordinals, 42, mercenary, as written by writeLegacy
    // here followed by HeroLineup.writeLegacy.
    lineup.readLegacy(in, false);
  }

  private static int readHeroCount(GruntInputStream in) throws IOException {
    int count = GruntCodec.readInt(in);
    if ((count < 0) || (count > in.available())) {
      throw new IOException("Invalid hero count " + count);
    }
    return count;
  }

  @Override
  public void writeFields(GruntOutputStream out) throws IOException {
    out.write(16);
    GruntCodec.writeInt(out, type.ordinal());
    out.write(16);
    // The lineup's tag is followed by a group holding its two tagged fields in HeroLineup's field
    // order, which readLineup expects between beginGroup and endGroup.
    out.beginGroup();
    out.write(16);
    GruntCodec.writeInt(out, lineup.heroes.size());
    for (UnitType hero : lineup.heroes) {
      GruntCodec.writeInt(out, hero.ordinal());
    }
    out.write(16);
    GruntCodec.writeInt(out, lineup.mercenaryType.ordinal());
    out.endGroup();
  }

  @Override
  public void writeLegacy(GruntOutputStream out) throws IOException {
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeInt(out, type.ordinal());
    GruntCodec.writeInt(out, 42);
    lineup.writeLegacy(out);
  }

  @Override
  public String toString() {
    return "HeroLineupUpdate [type=" + type + ", lineup=" + lineup + "]";
  }
}
