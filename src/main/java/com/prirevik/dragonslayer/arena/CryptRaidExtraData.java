/*
 * Holds a crypt raid's opponents, each with lineups of heroes, together with the raid's members,
 * and converts them to and from the Grunt stream format. There are two encodings. In the compact
 * one, each element serializes itself in turn through readLegacy and writeLegacy. In the tagged
 * one, readFields and writeFields lay data out column by column: one field for every element,
 * behind a one-byte marker, with nested lists bounded by beginGroup and endGroup. The stream
 * constructor picks the decoder from a leading version byte. writeFields must emit markers,
 * groups, counts and values in exactly the order readFields consumes them, or every later column
 * shifts.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Grunt message whose two public lists are its whole payload. Callers read and replace them
 * directly, and both serializers walk them in list order, so that order decides where every value
 * sits in the stream.
 */
public class CryptRaidExtraData extends GruntMessage {
   /**
    * Opponents in list order. The tagged format writes each hero column by walking opponent, then
    * lineup, then hero, so this order fixes the position of every per-hero value.
    */
   public List<CryptRaidOpponentData> opponents;
   /**
    * Starts as an empty list in both constructors and is only replaced by the decoders, so a
    * stream without a member section leaves it empty.
    */
   public List<CryptRaidMemberData> members;

   /**
    * Creates an empty message for building and writing. Because the lists start empty, writeFields
    * and writeLegacy emit zero counts instead of failing on a null list.
    */
   public CryptRaidExtraData() {
      super("CryptRaidExtra1");
      this.opponents = new ArrayList<>(0);
      this.members = new ArrayList<>(0);
   }

   /**
    * Decodes a message from the stream. An empty stream yields an empty V1 message, and a leading
    * 42 followed by three zero bytes goes to the compact decoder. A leading 43 goes to the tagged
    * decoder, and any other first byte is rejected.
    */
   public CryptRaidExtraData(GruntInputStream in) throws IOException {
      super("CryptRaidExtra1", in);
      // Defaults are set before anything is read, so any section the decoders skip or stop short
      // of stays an empty list rather than null.
      this.opponents = new ArrayList<>(0);
      this.members = new ArrayList<>(0);
      // Having nothing to read at all is accepted as a valid empty message.
      if(in.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // A single byte is read, so the version test compares raw byte values, and -1 for an
         // exhausted stream can never occur here because available was non-zero.
         int version = in.read();
         // 42 followed by three zero bytes selects the compact format, 43 the tagged one
         if(version == 42) {
            // Because || short-circuits, reading stops at the first non-zero byte. The constructor
            // then returns at once, with both lists empty and no version set on this path.
            if(in.read() != 0 || in.read() != 0 || in.read() != 0) {
               return;
            }

            this.setVersion(GruntVersion.V1);
            // Passing true tells readLegacy that the marker has already been consumed, so it goes
            // straight to the opponent count.
            this.readLegacy(in, true);
         } else {
            // Any byte other than 42 or 43 ends construction with an unchecked RuntimeException,
            // not with the declared IOException.
            if(version != 43) {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }

            // The boolean result is discarded here, so a RETURN outcome simply leaves whatever had
            // been decoded up to that point.
            this.readFields(in);
         }

      }
   }

   /**
    * Decodes the tagged format into the two lists. It returns false as soon as a marker check
    * yields RETURN, and true otherwise. Each section first reads a count and allocates empty
    * elements, then reads one column at a time, filling a single field across every element before
    * moving to the next field. Every column is guarded by in.available(), so a stream that ends
    * early leaves the remaining fields as the element constructors set them.
    */
   protected boolean readFields(GruntInputStream in) throws IOException {
      if(in.available() != 0) {
         // nextField with 16 decides the fate of the section. READ decodes it, RETURN abandons the
         // whole decode with false, and any other outcome leaves the section unread and moves on
         // to the next check.
         switch(this.nextField(16, in)) {
            case READ: {
               // Opens the opponent group. It is closed again only after the last lineup and hero
               // column, so the group calls must stay balanced with the writer's.
               in.beginGroup();
               // The count is validated with no earlier claims pending, so it may not exceed the
               // bytes still available after it.
               int opponentCount = readCount(in, 0);
               // Elements are created empty first so that each following column can fill one field
               // across all of them.
               this.opponents = new ArrayList<>(opponentCount);
               for(int i = 0; i < opponentCount; ++i) {
                  CryptRaidOpponentData opponent = new CryptRaidOpponentData();
                  this.opponents.add(opponent);
               }

               // Each column repeats the in.available() check. A stream that ends right after the
               // counts therefore still produces the right number of opponents, just without skull
               // counts or ranks.
               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidOpponentData opponent : this.opponents) {
                           // One int per opponent, in list order. The column holds exactly as many
                           // values as the count just read.
                           opponent.skullCount = Integer.valueOf(GruntCodec.readInt(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidOpponentData opponent : this.opponents) {
                           opponent.rank = Integer.valueOf(GruntCodec.readInt(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               // The lineup section is nested inside the opponent section. Its counts and every
               // hero column below belong to this single READ branch.
               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        // Opens the lineup group, nested inside the opponent group and closed
                        // after the hero section.
                        in.beginGroup();
                        // Running total of lineups claimed so far. It is passed as pending, so
                        // each further count is checked against bytes not already promised to
                        // earlier opponents.
                        int lineupTotal = 0;
                        for(CryptRaidOpponentData opponent : this.opponents) {
                           // Example: after the first opponent claims 4 lineups, if 10 bytes
                           // remain once the second count is read, the second count may be at most
                           // 6.
                           int lineupCount = readCount(in, lineupTotal);
                           lineupTotal += lineupCount;
                           opponent.lineups = new ArrayList<>(lineupCount);
                           for(int i = 0; i < lineupCount; ++i) {
                              Lineup lineup = new Lineup();
                              opponent.lineups.add(lineup);
                           }
                        }

                        // The hero section is reachable only inside the lineup READ branch,
                        // because heroes are walked through each opponent's lineups.
                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                              case READ: {
                                 // Opens the hero group, nested inside the lineup group.
                                 in.beginGroup();
                                 // Hero counts are checked against one running total across every
                                 // lineup of every opponent, not against a fresh total per lineup.
                                 int heroTotal = 0;
                                 for(CryptRaidOpponentData opponent : this.opponents) {
                                    for(Lineup lineup : opponent.lineups) {
                                       int heroCount = readCount(in, heroTotal);
                                       heroTotal += heroCount;
                                       lineup.heroes = new ArrayList<>(heroCount);
                                       for(int i = 0; i < heroCount; ++i) {
                                          HeroData hero = new HeroData();
                                          lineup.heroes.add(hero);
                                       }
                                    }
                                 }

                                 // Every hero column below walks opponents, then lineups, then
                                 // heroes, so values are taken strictly in that flattened order.
                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   int ordinal = GruntCodec.readInt(in);
                                                   // Maps the ordinal to an enum value. Anything below
                                                   // zero, or at or past the number of cached values,
                                                   // becomes UnitType.DEFAULT: with five values, both 5
                                                   // and -1 fall back instead of throwing.
                                                   hero.heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   int ordinal = GruntCodec.readInt(in);
                                                   // Applies the same bounds check to rarity, with
                                                   // Rarity.DEFAULT as the fallback.
                                                   hero.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length?Rarity.getCachedValues()[ordinal]:Rarity.DEFAULT;
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   // The level, exp, stars and hero-number columns
                                                   // share this shape: one plain int per hero, in
                                                   // flattened hero order.
                                                   hero.level = Integer.valueOf(GruntCodec.readInt(in));
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   hero.exp = Integer.valueOf(GruntCodec.readInt(in));
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   hero.stars = Integer.valueOf(GruntCodec.readInt(in));
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ: {
                                          // Skills arrive as three runs: every hero's map size,
                                          // then every hero's key ordinals, then every hero's
                                          // values. The sizes must therefore be collected first to
                                          // know how many keys and values to take per hero.
                                          List<Integer> skillSizes = new ArrayList<>();
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   // Each hero gets a fresh EnumMap while its size is
                                                   // read, so a hero with no skills still ends up with
                                                   // an empty map.
                                                   hero.skills = new EnumMap<>(SkillType.class);
                                                   skillSizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                }
                                             }
                                          }

                                          List<List<SkillType>> skillKeys = new ArrayList<>();
                                          // keyIndex advances once per hero, pairing each hero
                                          // with its own size and its own key list across the flat
                                          // hero order.
                                          int keyIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   skillKeys.add(new ArrayList<>());
                                                   // A hero whose size is 0 reads no ordinals but still
                                                   // gets an empty key list, which keeps the indexes of
                                                   // the later passes aligned.
                                                   int size = skillSizes.get(keyIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      int ordinal = GruntCodec.readInt(in);
                                                      // Out-of-range ordinals map to SkillType.DEFAULT.
                                                      // Two keys that end up equal collapse into one map
                                                      // entry when the values are put, and the later value
                                                      // wins.
                                                      SkillType skill = ordinal >= 0 && ordinal < SkillType.getCachedValues().length?SkillType.getCachedValues()[ordinal]:SkillType.DEFAULT;
                                                      skillKeys.get(keyIndex).add(skill);
                                                   }

                                                   ++keyIndex;
                                                }
                                             }
                                          }

                                          // Values come after all keys. With sizes 2 and 1 for two
                                          // heroes, the stream holds three key ordinals and then
                                          // three ints, and the first two ints go to the first
                                          // hero.
                                          List<List<Integer>> skillValues = new ArrayList<>();
                                          int valueIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   skillValues.add(new ArrayList<>());
                                                   int size = skillSizes.get(valueIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      Integer value = Integer.valueOf(GruntCodec.readInt(in));
                                                      skillValues.get(valueIndex).add(value);
                                                   }

                                                   ++valueIndex;
                                                }
                                             }
                                          }

                                          // Only now are keys and values zipped into each hero's
                                          // map: position i of the key list pairs with position i
                                          // of the value list.
                                          int putIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   List<SkillType> keys = skillKeys.get(putIndex);
                                                   List<Integer> values = skillValues.get(putIndex);
                                                   int size = skillSizes.get(putIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      hero.skills.put(keys.get(i), values.get(i));
                                                   }

                                                   ++putIndex;
                                                }
                                             }
                                          }
                                          break;
                                       }
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ: {
                                          // Items follow the same sizes, keys, values pattern. The
                                          // difference is that each value is an Effect object
                                          // whose fields arrive as separate columns inside a
                                          // nested group.
                                          List<Integer> itemSizes = new ArrayList<>();
                                          int itemTotal = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   hero.items = new EnumMap<>(ItemSlot.class);
                                                   // Item counts go through readCount with a running
                                                   // total across all heroes, so an oversized count
                                                   // fails before any Effect objects are allocated.
                                                   int itemCount = readCount(in, itemTotal);
                                                   itemTotal += itemCount;
                                                   itemSizes.add(Integer.valueOf(itemCount));
                                                }
                                             }
                                          }

                                          List<List<ItemSlot>> itemKeys = new ArrayList<>();
                                          int keyIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   itemKeys.add(new ArrayList<>());
                                                   int size = itemSizes.get(keyIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      int ordinal = GruntCodec.readInt(in);
                                                      // Unknown slot ordinals fall back to ItemSlot.ONE,
                                                      // since this enum is read through getValues with no
                                                      // DEFAULT constant used.
                                                      ItemSlot slot = ordinal >= 0 && ordinal < ItemSlot.getValues().length?ItemSlot.getValues()[ordinal]:ItemSlot.ONE;
                                                      itemKeys.get(keyIndex).add(slot);
                                                   }

                                                   ++keyIndex;
                                                }
                                             }
                                          }

                                          List<List<Effect>> itemValues = new ArrayList<>();
                                          // Opens the effect group after the slot ordinals. It is
                                          // closed before the items are put into the maps.
                                          in.beginGroup();
                                          int valueIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   // Empty Effect objects are allocated per hero first,
                                                   // so each of the four effect columns below can fill
                                                   // one field across all of them.
                                                   itemValues.add(new ArrayList<>());
                                                   int size = itemSizes.get(valueIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      Effect effect = new Effect();
                                                      itemValues.get(valueIndex).add(effect);
                                                   }

                                                   ++valueIndex;
                                                }
                                             }
                                          }

                                          // Each effect column is optional on its own. A skipped
                                          // column leaves that field unset on every Effect while
                                          // the remaining columns still decode.
                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   // listIndex selects the hero's Effect list, and the
                                                   // effects inside it are visited in the order their
                                                   // slot keys were read.
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(Effect effect : itemValues.get(listIndex)) {
                                                               int ordinal = GruntCodec.readInt(in);
                                                               // Item type ordinal, falling back to
                                                               // ItemType.DEFAULT when it is out of range.
                                                               effect.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length?ItemType.getCachedValues()[ordinal]:ItemType.DEFAULT;
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(Effect effect : itemValues.get(listIndex)) {
                                                               effect.level = Integer.valueOf(GruntCodec.readInt(in));
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(Effect effect : itemValues.get(listIndex)) {
                                                               effect.rank = Integer.valueOf(GruntCodec.readInt(in));
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(Effect effect : itemValues.get(listIndex)) {
                                                               effect.count = Integer.valueOf(GruntCodec.readInt(in));
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          // Closes the effect group before slots are paired with
                                          // effects. A RETURN from any effect column exits without
                                          // reaching this call.
                                          in.endGroup();
                                          int putIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   List<ItemSlot> keys = itemKeys.get(putIndex);
                                                   List<Effect> values = itemValues.get(putIndex);
                                                   int size = itemSizes.get(putIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      // A repeated slot, including two out-of-range
                                                      // ordinals that both became ONE, keeps only the
                                                      // later Effect.
                                                      hero.items.put(keys.get(i), values.get(i));
                                                   }

                                                   ++putIndex;
                                                }
                                             }
                                          }
                                          break;
                                       }
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 // Hero number column, one int per hero, placed after the item
                                 // section in both reader and writer.
                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   hero.heroNum = Integer.valueOf(GruntCodec.readInt(in));
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ: {
                                          // Battle-mode data follows the sizes, keys, values
                                          // pattern one level deeper. Each value is a
                                          // HeroBattleData whose fields, including its own
                                          // modifier map, arrive as columns inside a nested group.
                                          List<Integer> modeSizes = new ArrayList<>();
                                          int modeTotal = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   hero.modePersistentData = new EnumMap<>(BattleMode.class);
                                                   // Mode counts share one running total across all
                                                   // heroes, like the item counts.
                                                   int modeCount = readCount(in, modeTotal);
                                                   modeTotal += modeCount;
                                                   modeSizes.add(Integer.valueOf(modeCount));
                                                }
                                             }
                                          }

                                          List<List<BattleMode>> modeKeys = new ArrayList<>();
                                          int keyIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   modeKeys.add(new ArrayList<>());
                                                   int size = modeSizes.get(keyIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      int ordinal = GruntCodec.readInt(in);
                                                      // Unknown mode ordinals fall back to
                                                      // BattleMode.CAMPAIGN.
                                                      BattleMode mode = ordinal >= 0 && ordinal < BattleMode.getValues().length?BattleMode.getValues()[ordinal]:BattleMode.CAMPAIGN;
                                                      modeKeys.get(keyIndex).add(mode);
                                                   }

                                                   ++keyIndex;
                                                }
                                             }
                                          }

                                          List<List<HeroBattleData>> modeValues = new ArrayList<>();
                                          // Opens the group for the HeroBattleData columns. It is
                                          // closed before the modes are paired with their data.
                                          in.beginGroup();
                                          int valueIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   modeValues.add(new ArrayList<>());
                                                   int size = modeSizes.get(valueIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      HeroBattleData battleData = new HeroBattleData();
                                                      modeValues.get(valueIndex).add(battleData);
                                                   }

                                                   ++valueIndex;
                                                }
                                             }
                                          }

                                          UnitType defaultType = UnitType.DEFAULT;
                                          if(in.available() != 0) {
                                             // Unlike every other column check, this one passes 32
                                             // rather than 16 to nextField.
                                             switch(this.nextField(32, in)) {
                                                case READ: {
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(HeroBattleData battleData : modeValues.get(listIndex)) {
                                                               // the value is read but not stored
                                                               int ordinal = GruntCodec.readInt(in);
                                                               UnitType ignoredType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length?UnitType.getCachedValues()[ordinal]:UnitType.DEFAULT;
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(HeroBattleData battleData : modeValues.get(listIndex)) {
                                                               // Health, and energy below it, take one int per
                                                               // battle entry: heroes in flattened order, and
                                                               // within each hero the entries in the order their
                                                               // modes were read.
                                                               battleData.health = Integer.valueOf(GruntCodec.readInt(in));
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   int listIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(HeroBattleData battleData : modeValues.get(listIndex)) {
                                                               battleData.energy = Integer.valueOf(GruntCodec.readInt(in));
                                                            }

                                                            ++listIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          if(in.available() != 0) {
                                             switch(this.nextField(16, in)) {
                                                case READ: {
                                                   // Modifiers add a third level. Their sizes, keys and
                                                   // values are indexed by battle entry, a flat
                                                   // sequence across all heroes, while a separate hero
                                                   // index picks which hero's list of entries to walk.
                                                   List<Integer> modifierSizes = new ArrayList<>();
                                                   int sizeHeroIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            // Sizes are collected in flat battle-entry order, so
                                                            // modifierSizes ends with one entry per
                                                            // HeroBattleData across all heroes.
                                                            for(HeroBattleData battleData : modeValues.get(sizeHeroIndex)) {
                                                               // Each battle entry gets a fresh EnumMap here, even
                                                               // when its size turns out to be zero.
                                                               battleData.modifiers = new EnumMap<>(Modifier.class);
                                                               modifierSizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                            }

                                                            ++sizeHeroIndex;
                                                         }
                                                      }
                                                   }

                                                   List<List<Modifier>> modifierKeys = new ArrayList<>();
                                                   int keyHeroIndex = 0;
                                                   // keyDataIndex counts battle entries across all
                                                   // heroes, and keyHeroIndex counts heroes. With
                                                   // heroes holding 2 and 1 entries, the entries are
                                                   // numbered 0, 1 and 2 while the hero index goes 0
                                                   // then 1.
                                                   int keyDataIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(HeroBattleData battleData : modeValues.get(keyHeroIndex)) {
                                                               modifierKeys.add(new ArrayList<>());
                                                               int size = modifierSizes.get(keyDataIndex).intValue();
                                                               for(int i = 0; i < size; ++i) {
                                                                  int ordinal = GruntCodec.readInt(in);
                                                                  // Out-of-range modifier ordinals become
                                                                  // Modifier.DEFAULT, and duplicates overwrite one
                                                                  // another in the put loop below.
                                                                  Modifier modifier = ordinal >= 0 && ordinal < Modifier.getCachedValues().length?Modifier.getCachedValues()[ordinal]:Modifier.DEFAULT;
                                                                  modifierKeys.get(keyDataIndex).add(modifier);
                                                               }

                                                               ++keyDataIndex;
                                                            }

                                                            ++keyHeroIndex;
                                                         }
                                                      }
                                                   }

                                                   List<List<String>> modifierValues = new ArrayList<>();
                                                   int valueHeroIndex = 0;
                                                   int valueDataIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(HeroBattleData battleData : modeValues.get(valueHeroIndex)) {
                                                               modifierValues.add(new ArrayList<>());
                                                               int size = modifierSizes.get(valueDataIndex).intValue();
                                                               for(int i = 0; i < size; ++i) {
                                                                  // Modifier values are strings, read only after the
                                                                  // modifier keys of every battle entry.
                                                                  String value = GruntCodec.readString(in);
                                                                  modifierValues.get(valueDataIndex).add(value);
                                                               }

                                                               ++valueDataIndex;
                                                            }

                                                            ++valueHeroIndex;
                                                         }
                                                      }
                                                   }

                                                   // Pairs keys and values per battle entry using the
                                                   // same two-index walk as the key and value passes.
                                                   // All three passes must therefore visit the entries
                                                   // in identical order.
                                                   int putHeroIndex = 0;
                                                   int putDataIndex = 0;
                                                   for(CryptRaidOpponentData opponent : this.opponents) {
                                                      for(Lineup lineup : opponent.lineups) {
                                                         for(HeroData hero : lineup.heroes) {
                                                            for(HeroBattleData battleData : modeValues.get(putHeroIndex)) {
                                                               List<Modifier> keys = modifierKeys.get(putDataIndex);
                                                               List<String> values = modifierValues.get(putDataIndex);
                                                               int size = modifierSizes.get(putDataIndex).intValue();
                                                               for(int i = 0; i < size; ++i) {
                                                                  battleData.modifiers.put(keys.get(i), values.get(i));
                                                               }

                                                               ++putDataIndex;
                                                            }

                                                            ++putHeroIndex;
                                                         }
                                                      }
                                                   }
                                                   break;
                                                }
                                                case RETURN:
                                                   return false;
                                                default:
                                                   break;
                                             }
                                          }

                                          // Closes the battle-data group. The modes are then
                                          // paired with their HeroBattleData objects, hero by
                                          // hero.
                                          in.endGroup();
                                          int putIndex = 0;
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   List<BattleMode> keys = modeKeys.get(putIndex);
                                                   List<HeroBattleData> values = modeValues.get(putIndex);
                                                   int size = modeSizes.get(putIndex).intValue();
                                                   for(int i = 0; i < size; ++i) {
                                                      // A repeated mode, such as two unknown ordinals both
                                                      // mapped to CAMPAIGN, leaves only the later battle
                                                      // data in the map.
                                                      hero.modePersistentData.put(keys.get(i), values.get(i));
                                                   }

                                                   ++putIndex;
                                                }
                                             }
                                          }
                                          break;
                                       }
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 if(in.available() != 0) {
                                    switch(this.nextField(16, in)) {
                                       case READ:
                                          for(CryptRaidOpponentData opponent : this.opponents) {
                                             for(Lineup lineup : opponent.lineups) {
                                                for(HeroData hero : lineup.heroes) {
                                                   // One boolean per hero. This is the last hero column
                                                   // inside the hero group.
                                                   hero.isMercenary = Boolean.valueOf(GruntCodec.readBoolean(in));
                                                }
                                             }
                                          }
                                          break;
                                       case RETURN:
                                          return false;
                                       default:
                                          break;
                                    }
                                 }

                                 // Closes the hero group. The lineup and opponent groups are
                                 // closed next as the branches unwind, innermost first.
                                 in.endGroup();
                                 break;
                              }
                              case RETURN:
                                 return false;
                              default:
                                 break;
                           }
                        }

                        in.endGroup();
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               in.endGroup();
               break;
            }
            case RETURN:
               return false;
            default:
               break;
         }
      }

      // Member section, read only when bytes remain after the opponent section. Its columns are
      // flat, one value per member, with no nested groups.
      if(in.available() != 0) {
         switch(this.nextField(16, in)) {
            case READ: {
               in.beginGroup();
               // Members are counted with no pending total, because every opponent-side count has
               // been consumed by now.
               int memberCount = readCount(in, 0);
               this.members = new ArrayList<>(memberCount);
               for(int i = 0; i < memberCount; ++i) {
                  CryptRaidMemberData member = new CryptRaidMemberData();
                  this.members.add(member);
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidMemberData member : this.members) {
                           // Ids are read as longs, the only long column in the message.
                           member.id = Long.valueOf(GruntCodec.readLong(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidMemberData member : this.members) {
                           member.points = Integer.valueOf(GruntCodec.readInt(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidMemberData member : this.members) {
                           member.rank = Integer.valueOf(GruntCodec.readInt(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidMemberData member : this.members) {
                           member.level = Integer.valueOf(GruntCodec.readInt(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidMemberData member : this.members) {
                           member.wins = Integer.valueOf(GruntCodec.readInt(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               if(in.available() != 0) {
                  switch(this.nextField(16, in)) {
                     case READ:
                        for(CryptRaidMemberData member : this.members) {
                           // Online flag, one boolean per member, the final column of the tagged
                           // layout.
                           member.isOnline = Boolean.valueOf(GruntCodec.readBoolean(in));
                        }
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }

               in.endGroup();
               break;
            }
            case RETURN:
               return false;
            default:
               break;
         }
      }

      // Reached when no section produced a RETURN, including when the stream simply ran out before
      // some sections.
      return true;
   }

   /**
    * Decodes the compact format: a 42 marker, the opponent count, each opponent decoded by its own
    * readLegacy, then optionally a second 42, the member count and each member. markerConsumed
    * lets the constructor skip the first marker check. If it is false and the stream is empty, or
    * the first int is not 42, nothing is decoded and both lists stay as they were.
    */
   protected void readLegacy(GruntInputStream in, boolean markerConsumed) throws IOException {
      // Short-circuit order matters here. With markerConsumed true no int is read. Otherwise the
      // marker int is consumed even when it does not match.
      if(markerConsumed || in.available() != 0 && GruntCodec.readInt(in) == 42) {
         // Checked against the remaining bytes, so a corrupt count fails with IOException before
         // the list is sized.
         int opponentCount = readCount(in, 0);
         this.opponents = new ArrayList<>(opponentCount);

         for(int i = 0; i < opponentCount; ++i) {
            CryptRaidOpponentData opponent = new CryptRaidOpponentData();
            // Each opponent decodes itself before it is added, so a failure partway leaves
            // this.opponents with only the elements read so far.
            opponent.readLegacy(in, false);
            this.opponents.add(opponent);
         }

         // A missing or non-42 second marker leaves members untouched. The int read for the check
         // is consumed either way.
         if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
            int memberCount = readCount(in, 0);
            this.members = new ArrayList<>(memberCount);

            for(int i = 0; i < memberCount; ++i) {
               CryptRaidMemberData member = new CryptRaidMemberData();
               member.readLegacy(in, false);
               this.members.add(member);
            }
         }

      }
   }

   // every element takes at least one byte further on in the message,
   // so a count can never exceed the bytes not yet claimed by earlier counts
   private static int readCount(GruntInputStream in, int pending) throws IOException {
      // Example: with 12 bytes left after the count and 5 already claimed, the limit is 7, so a
      // count of 8 throws. A negative count always throws.
      int count = GruntCodec.readInt(in);
      if(count < 0 || count > in.available() - pending) {
         // Thrown as IOException, so a bad count surfaces through the same checked path as stream
         // failures.
         throw new IOException("Invalid element count " + count);
      }

      return count;
   }

   /**
    * Writes the tagged layout that readFields consumes: a 16 marker before each column, a group
    * around each nested section, and for every map first all sizes, then all keys, then all
    * values. Every boxed field is unboxed, so a null Integer, Boolean or Long in an opponent,
    * hero, effect, battle entry or member throws NullPointerException partway through the output.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Opponent section marker and group, matching the reader's first nextField and beginGroup.
      out.write(16);
      out.beginGroup();
      // The count is written as is; the reader validates it with readCount against the bytes that
      // follow.
      GruntCodec.writeInt(out, this.opponents.size());
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         GruntCodec.writeInt(out, opponent.skullCount.intValue());
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         GruntCodec.writeInt(out, opponent.rank.intValue());
      }

      // Lineup counts sit inside their own group, opened right after the marker as the reader
      // expects.
      out.write(16);
      out.beginGroup();
      for(CryptRaidOpponentData opponent : this.opponents) {
         GruntCodec.writeInt(out, opponent.lineups.size());
      }

      // Hero counts, one per lineup across all opponents, go in a further nested group.
      out.write(16);
      out.beginGroup();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            GruntCodec.writeInt(out, lineup.heroes.size());
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.heroType.ordinal());
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.rarity.ordinal());
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.level.intValue());
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.exp.intValue());
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.stars.intValue());
            }
         }
      }

      // Skill sizes come first. The keys and values follow without markers of their own, because
      // the reader consumes all three runs within one READ branch.
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.skills.size());
            }
         }
      }

      // Records each hero's key order as it is written, so the value pass below emits values in
      // exactly that order. Lookups go by map equality, so heroes with equal skill maps share one
      // recorded list.
      Map<Map<SkillType, Integer>, List<SkillType>> skillKeys = new HashMap<>();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               // put replaces any list stored for an equal map before the keys are appended, so
               // the keys of equal maps are not recorded twice.
               skillKeys.put(hero.skills, new ArrayList<>());
               for(SkillType skill : hero.skills.keySet()) {
                  GruntCodec.writeInt(out, skill.ordinal());
                  skillKeys.get(hero.skills).add(skill);
               }
            }
         }
      }

      // Value pass: one int per recorded key, hero by hero, mirroring the reader's third skill
      // pass.
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(SkillType skill : skillKeys.get(hero.skills)) {
                  GruntCodec.writeInt(out, hero.skills.get(skill).intValue());
               }
            }
         }
      }

      // Item sizes, then slot ordinals, then the effect columns inside a group.
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.items.size());
            }
         }
      }

      // Slot order is recorded per item map, so each effect column lists effects in the same order
      // as the slot keys written just before.
      Map<Map<ItemSlot, Effect>, List<ItemSlot>> itemKeys = new HashMap<>();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               itemKeys.put(hero.items, new ArrayList<>());
               for(ItemSlot slot : hero.items.keySet()) {
                  GruntCodec.writeInt(out, slot.ordinal());
                  itemKeys.get(hero.items).add(slot);
               }
            }
         }
      }

      // Opens the effect group, which the reader enters right after the slot ordinals.
      out.beginGroup();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
         }
      }

      // Effect columns follow in reader order: item type, level, rank, count.
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(ItemSlot slot : itemKeys.get(hero.items)) {
                  // Each slot's Effect is looked up again through the recorded slot list, so all
                  // four effect columns line up slot for slot.
                  GruntCodec.writeInt(out, hero.items.get(slot).itemType.ordinal());
               }
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(ItemSlot slot : itemKeys.get(hero.items)) {
                  GruntCodec.writeInt(out, hero.items.get(slot).level.intValue());
               }
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(ItemSlot slot : itemKeys.get(hero.items)) {
                  GruntCodec.writeInt(out, hero.items.get(slot).rank.intValue());
               }
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(ItemSlot slot : itemKeys.get(hero.items)) {
                  GruntCodec.writeInt(out, hero.items.get(slot).count.intValue());
               }
            }
         }
      }

      // Closes the effect group, then continues with hero numbers, as the reader does after
      // pairing items.
      out.endGroup();
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.heroNum.intValue());
            }
         }
      }

      // Battle-mode sizes, then mode ordinals, then a group of battle-data columns.
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeInt(out, hero.modePersistentData.size());
            }
         }
      }

      // Mode order is recorded per hero map and reused by the health, energy and modifier passes,
      // so every battle-data column uses one consistent order.
      Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> modeKeys = new HashMap<>();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               modeKeys.put(hero.modePersistentData, new ArrayList<>());
               for(BattleMode mode : hero.modePersistentData.keySet()) {
                  GruntCodec.writeInt(out, mode.ordinal());
                  modeKeys.get(hero.modePersistentData).add(mode);
               }
            }
         }
      }

      // Opens the battle-data group, which the reader enters after the mode ordinals.
      out.beginGroup();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
         }
      }

      out.write(32);
      // Health column, then energy, one int per battle entry in recorded mode order.
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                  GruntCodec.writeInt(out, hero.modePersistentData.get(mode).health.intValue());
               }
            }
         }
      }

      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                  GruntCodec.writeInt(out, hero.modePersistentData.get(mode).energy.intValue());
               }
            }
         }
      }

      // Modifier sizes per battle entry, then all modifier keys, then all string values, with no
      // separate markers between them.
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                  GruntCodec.writeInt(out, hero.modePersistentData.get(mode).modifiers.size());
               }
            }
         }
      }

      // Recorded per modifier map and keyed by map equality, like the other key records.
      Map<Map<Modifier, String>, List<Modifier>> modifierKeys = new HashMap<>();
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                  HeroBattleData battleData = hero.modePersistentData.get(mode);
                  modifierKeys.put(battleData.modifiers, new ArrayList<>());
                  for(Modifier modifier : battleData.modifiers.keySet()) {
                     GruntCodec.writeInt(out, modifier.ordinal());
                     modifierKeys.get(battleData.modifiers).add(modifier);
                  }
               }
            }
         }
      }

      // String values are emitted in the recorded key order, pairing them with the keys the reader
      // takes just before.
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               for(BattleMode mode : modeKeys.get(hero.modePersistentData)) {
                  HeroBattleData battleData = hero.modePersistentData.get(mode);
                  for(Modifier modifier : modifierKeys.get(battleData.modifiers)) {
                     GruntCodec.writeString(out, battleData.modifiers.get(modifier));
                  }
               }
            }
         }
      }

      // Closes the battle-data group. The mercenary flags then follow inside the hero group.
      out.endGroup();
      out.write(16);
      for(CryptRaidOpponentData opponent : this.opponents) {
         for(Lineup lineup : opponent.lineups) {
            for(HeroData hero : lineup.heroes) {
               GruntCodec.writeBoolean(out, hero.isMercenary.booleanValue());
            }
         }
      }

      // Closes the hero, lineup and opponent groups innermost first, matching the reader's three
      // endGroup calls.
      out.endGroup();
      out.endGroup();
      out.endGroup();
      // Member section: marker, group and count, then six flat columns holding id, points, rank,
      // level, wins and the online flag.
      out.write(16);
      out.beginGroup();
      GruntCodec.writeInt(out, this.members.size());
      out.write(16);
      for(CryptRaidMemberData member : this.members) {
         GruntCodec.writeLong(out, member.id.longValue());
      }

      out.write(16);
      for(CryptRaidMemberData member : this.members) {
         GruntCodec.writeInt(out, member.points.intValue());
      }

      out.write(16);
      for(CryptRaidMemberData member : this.members) {
         GruntCodec.writeInt(out, member.rank.intValue());
      }

      out.write(16);
      for(CryptRaidMemberData member : this.members) {
         GruntCodec.writeInt(out, member.level.intValue());
      }

      out.write(16);
      for(CryptRaidMemberData member : this.members) {
         GruntCodec.writeInt(out, member.wins.intValue());
      }

      out.write(16);
      for(CryptRaidMemberData member : this.members) {
         GruntCodec.writeBoolean(out, member.isOnline.booleanValue());
      }

      // Closes the member group. Nothing follows in the tagged layout.
      out.endGroup();
   }

   /**
    * Writes the compact layout readLegacy expects: marker 42, opponent count, each opponent's own
    * encoding, then a second 42, the member count and each member's encoding. Everything below the
    * top level is left to the element classes.
    */
   @Override
   public void writeLegacy(GruntOutputStream out) throws IOException {
      // Both markers are always written, so output always carries a member section, even an empty
      // one with count zero.
      GruntCodec.writeInt(out, 42);
      GruntCodec.writeInt(out, this.opponents.size());

      // Each opponent writes its own compact encoding in list order, matching the reader's loop.
      for(CryptRaidOpponentData opponent : this.opponents) {
         opponent.writeLegacy(out);
      }

      GruntCodec.writeInt(out, 42);
      GruntCodec.writeInt(out, this.members.size());

      for(CryptRaidMemberData member : this.members) {
         member.writeLegacy(out);
      }

   }

   /**
    * Builds text of the form CryptRaidExtra [opponents=..., members=...], relying on each list's
    * own toString for the contents.
    */
   @Override
   public String toString() {
      String opponentsText = "opponents=" + this.opponents;
      String membersText = ", members=" + this.members;
      return "CryptRaidExtra [" + opponentsText + membersText + "]";
   }
}
