/*
 * Decodes and encodes a response carrying an expedition run and a resets count, in two wire
 * formats. The stream constructor picks the format from the first byte. The tagged format goes
 * through readFields and readCurrentExpedition and is written by writeFields. The legacy format,
 * marked with the int 42, goes through readLegacy and writeLegacy. In the tagged format every list
 * is laid out by columns: first every count, then one column per field covering every element of
 * every parent. Readers therefore build all objects before filling any field. Each optional tagged
 * field is read only while bytes remain and nextField reports READ, and a RETURN result stops
 * decoding with false.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;

/**
 * Both constructors start currentExpedition as a new ExpeditionRunData and resetsDone as 0. A
 * message decoded from an empty or truncated stream therefore still has non-null top-level values
 * when writeFields or writeLegacy unbox them.
 */
public class ResetExpeditionResponse extends GruntMessage {
   /**
    * Replaced by a fresh ExpeditionRunData whenever a tagged stream carries the expedition group
    * or a legacy stream passes its first marker check. Decoded data is never merged into the
    * object that the constructor created.
    */
   public ExpeditionRunData currentExpedition;
   /**
    * Assigned only after a successful tag or marker check in readFields or readLegacy. When the
    * stream ends first, it stays at the 0 that the constructors set.
    */
   public Integer resetsDone;

   /**
    * Builds a message with default contents for the caller to fill before writing. It passes super
    * the same name string as the stream constructor.
    */
   public ResetExpeditionResponse() {
      super("ResetExpeditionResponse1");
      this.currentExpedition = new ExpeditionRunData();
      this.resetsDone = Integer.valueOf(0);
   }

   /**
    * Chooses the decoder from the first byte. No bytes at all marks the message V1 and keeps the
    * defaults. 43 goes to readFields. 42 must be followed by three zero bytes before the legacy
    * reader runs. Any other first byte throws RuntimeException with that byte in its message.
    */
   public ResetExpeditionResponse(GruntInputStream in) throws IOException {
      super("ResetExpeditionResponse1", in);
      // The defaults are set before any decoding, so every field the stream leaves out still holds
      // a value that writeFields and toString can use.
      this.currentExpedition = new ExpeditionRunData();
      this.resetsDone = Integer.valueOf(0);
      // An empty stream is not treated as an error: it yields a V1 message holding only the
      // defaults.
      if(in.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         int version = in.read();
         // Example: a first byte of 43 takes the readFields branch. A first byte of 7 falls
         // through to the exception, whose message names 7.
         if(version != 42) {
            if(version == 43) {
               // The boolean from readFields is not checked here. A stream that stops early, or
               // returns RETURN, yields a message holding whatever was decoded before the stop.
               this.readFields(in);
            } else {
               throw new RuntimeException("Incompatable grunt version \'" + version + "\'");
            }
         } else if(in.read() == 0 && in.read() == 0 && in.read() == 0) {
            this.setVersion(GruntVersion.V1);
            // Passing true tells readLegacy that the leading marker has already been consumed, so
            // it goes straight to the expedition data instead of reading another int.
            this.readLegacy(in, true);
         }
      }

   }

   /**
    * Decodes the tagged body in order: first the expedition through readCurrentExpedition, then an
    * optional resetsDone value. Returns false when either step meets RETURN. Returns true
    * otherwise, including when the stream ends before resetsDone, which then keeps its earlier
    * value.
    */
   protected boolean readFields(GruntInputStream in) throws IOException {
      boolean result = false;
      // A false here means decoding stopped inside the expedition, so the resetsDone tag is not
      // examined at all.
      if(this.readCurrentExpedition(in)) {
         // With no bytes left the resetsDone tag is never read, and the method still reports true.
         if(in.available() != 0) {
            // writeFields puts a single 16 directly before the resetsDone value, after closing the
            // expedition group. That is the byte this call is matched against.
            switch(this.nextField(16, in)) {
            case READ:
               this.resetsDone = GruntCodec.readInt(in);
               break;
            // result is still false here, so a RETURN on this last field makes readFields report
            // false even though the expedition decoded completely.
            case RETURN:
               return result;
            // Any outcome other than READ or RETURN leaves resetsDone unchanged and reads no
            // value.
            default:
               break;
            }
         }
         result = true;
      }
      return result;
   }

   /**
    * Reads the expedition group in this order: a defenders block (user info, hero entries,
    * heroes), then givesOutCoins, a reward list that is read and dropped, nodesDefeated,
    * nodeRewards and chestsOpened. Groups nest the same way writeFields opens them. Any RETURN
    * from nextField returns false at once and leaves the objects built so far in
    * currentExpedition. Reaching the end, or running out of bytes between fields, returns true.
    */
   protected boolean readCurrentExpedition(GruntInputStream in) throws IOException {
      if(in.available() != 0) {
         // The expedition itself is an optional field. If nextField does not report READ,
         // currentExpedition keeps its current object and the method still returns true.
         switch(this.nextField(16, in)) {
         case READ:
            // Opens the expedition group. Its matching endGroup comes at the end of this case,
            // after chestsOpened.
            in.beginGroup();
            // The run object is replaced before any of its fields are read. Fields this stream
            // omits therefore take whatever a new ExpeditionRunData starts with, not the values
            // from the constructor's object.
            this.currentExpedition = new ExpeditionRunData();
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ: {
                  // The defenders block opens its own group, and the defender count is the first
                  // value inside it.
                  in.beginGroup();
                  // readCount rejects a negative count, or one larger than the bytes still
                  // available, with IOException. Example: a count of 5 with 3 bytes left throws
                  // before any list is allocated.
                  int defenderCount = readCount(in);
                  // Every defender object is created before any column is read, because each
                  // following column holds one value per defender, in list order.
                  this.currentExpedition.defenders = new ArrayList<>(defenderCount);
                  for(int i = 0; i < defenderCount; i++) {
                     DefenderData defender = new DefenderData();
                     this.currentExpedition.defenders.add(defender);
                  }
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        // User info is a nested group of eight columns, each read across all
                        // defenders before the next starts. writeFields emits them in the same
                        // order, from userID to guildRole.
                        in.beginGroup();
                        // Each defender gets a new user info object ahead of the columns. Every
                        // column loop below can assign into it, even when earlier columns are
                        // skipped.
                        for(DefenderData defender : this.currentExpedition.defenders) {
                           defender.userInfo = new BasicUserInfo();
                        }
                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              // One long per defender, first defender first. Example: with 3
                              // defenders this column consumes three longs, and the next column
                              // starts right after them.
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 defender.userInfo.userID = GruntCodec.readLong(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 // Names arrive as one string per defender, in the same defender
                                 // order as the userID column above.
                                 defender.userInfo.name = GruntCodec.readString(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 defender.userInfo.guildID = GruntCodec.readLong(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 defender.userInfo.level = GruntCodec.readInt(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // The ordinal is range-checked against the UnitType array.
                                 // Anything below 0, or at or beyond its length, becomes
                                 // UnitType.DEFAULT instead of throwing. Example: with 10
                                 // constants, ordinal 10 or -1 gives DEFAULT.
                                 defender.userInfo.avatar = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                       ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 defender.userInfo.vipLevel = GruntCodec.readInt(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 defender.userInfo.userLastActive = GruntCodec.readLong(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 int ordinal = GruntCodec.readInt(in);
                                 // Out-of-range guild role ordinals fall back to GuildRole.MEMBER,
                                 // not to a DEFAULT constant as the other enum columns do.
                                 defender.userInfo.guildRole = ordinal >= 0 && ordinal < GuildRole.getCachedValues().length
                                       ? GuildRole.getCachedValues()[ordinal] : GuildRole.MEMBER;
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the user-info group after the guildRole column, mirroring the
                        // endGroup that writeFields writes after the same column.
                        in.endGroup();
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Each defender's entries are kept in their own list. Every pass below walks the
                  // defenders and iterates heroEntries once per defender, so each call to iterator()
                  // returns the next defender's list in turn. get and size see all entries.
                  final List<List<HeroPersistentData>> entryLists = new ArrayList<>();
                  // Example of the pass counter with 2 defenders: the first column's passes 0 and
                  // 1 yield lists 0 and 1. The next column's passes 2 and 3 wrap back to lists 0
                  // and 1 through the modulo. This stays aligned only because every loop over
                  // heroEntries sits inside a loop over all defenders, so each full column uses
                  // exactly one pass per defender.
                  List<HeroPersistentData> heroEntries = new AbstractList<HeroPersistentData>() {
                     // Counts every call to iterator over the life of this list and is never
                     // reset. Only the modulo keeps it on the right defender's list.
                     private int pass = 0;

                     public Iterator<HeroPersistentData> iterator() {
                        // iterator is reached only from loops over the defenders, and those loops
                        // run after one list per defender has been added. The modulo divisor is
                        // therefore never zero when this line runs.
                        return entryLists.get(pass++ % entryLists.size()).iterator();
                     }

                     // Treats the per-defender lists as one concatenated sequence. Example: with
                     // sizes 2 and 3, index 3 skips the first list, leaving 3 − 2 = 1, and returns
                     // element 1 of the second list. An index past the total throws
                     // IndexOutOfBoundsException.
                     public HeroPersistentData get(int index) {
                        for(List<HeroPersistentData> entries : entryLists) {
                           if(index < entries.size()) return entries.get(index);
                           index -= entries.size();
                        }
                        throw new IndexOutOfBoundsException();
                     }

                     // AbstractList needs both get and size. This total is the sum of every list's
                     // length, so sizes 2 and 3 give 5.
                     public int size() {
                        int size = 0;
                        for(List<HeroPersistentData> entries : entryLists) size += entries.size();
                        return size;
                     }
                  };
                  // The hero-entry block is only entered while bytes remain. Without it entryLists
                  // stays empty, and none of the loops over heroEntries below ever run.
                  if(in.available() != 0) {
                     // This block is checked with nextField(32, …). writeFields writes only a bare
                     // 32 at this position, directly after the user-info group, with no entry data
                     // following it.
                     switch(this.nextField(32, in)) {
                     case READ:
                        in.beginGroup();
                        // One count is read per defender, and each defender gets its own list of
                        // that many fresh entries. Example: counts 2 then 3 give lists of 2 and 3.
                        for(DefenderData defender : this.currentExpedition.defenders) {
                           int entryCount = readCount(in);
                           List<HeroPersistentData> entries = new ArrayList<>(entryCount);
                           entryLists.add(entries);
                           // Entries start as empty objects. Their heroData and heroBattleData are
                           // attached by the two nested groups that follow.
                           for(int i = 0; i < entryCount; i++) {
                              entries.add(new HeroPersistentData());
                           }
                        }
                        if(in.available() != 0) {
                           // The hero data group holds one column per HeroData field, across all
                           // entries of all defenders, in the same order the heroes block further
                           // down uses.
                           switch(this.nextField(16, in)) {
                           case READ:
                              in.beginGroup();
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 // Every column below loops the defenders, and each pass over
                                 // heroEntries visits that defender's entries, so a column
                                 // holds one value per entry across all defenders.
                                 for(HeroPersistentData entry : heroEntries) {
                                    entry.heroData = new HeroData();
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.nextField(16, in)) {
                                 case READ:
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          int ordinal = GruntCodec.readInt(in);
                                          entry.heroData.heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                                ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          int ordinal = GruntCodec.readInt(in);
                                          // Rarity ordinals outside the array fall back to
                                          // Rarity.DEFAULT, following the same range check as unit
                                          // types.
                                          entry.heroData.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length
                                                ? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT;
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // Stars, level and exp are plain ints, read one per
                                          // entry in the pass order the other columns use.
                                          entry.heroData.stars = GruntCodec.readInt(in);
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          entry.heroData.level = GruntCodec.readInt(in);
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          entry.heroData.exp = GruntCodec.readInt(in);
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
                                    // Skill maps are stored as three columns: one size per entry,
                                    // then every key of every entry, then every value. Pairs
                                    // cannot be built until all keys and all values are in. sizes,
                                    // keys and values share one running entry index, because each
                                    // set of nested loops visits the entries in the same order.
                                    List<Integer> sizes = new ArrayList<>();
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // Each entry gets a new EnumMap even when its size turns
                                          // out to be 0. An entry with no skills therefore ends
                                          // with an empty map rather than none.
                                          entry.heroData.skills = new EnumMap<>(SkillType.class);
                                          // A negative size makes that entry's key and value loops
                                          // below run zero times, so no ints are consumed for it.
                                          sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                       }
                                    }
                                    List<List<SkillType>> keys = new ArrayList<>();
                                    int keyIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          keys.add(new ArrayList<>());
                                          int size = sizes.get(keyIndex);
                                          for(int k = 0; k < size; k++) {
                                             int ordinal = GruntCodec.readInt(in);
                                             SkillType skill = ordinal >= 0 && ordinal < SkillType.getCachedValues().length
                                                   ? SkillType.getCachedValues()[ordinal] : SkillType.DEFAULT;
                                             keys.get(keyIndex).add(skill);
                                          }
                                          keyIndex++;
                                       }
                                    }
                                    List<List<Integer>> values = new ArrayList<>();
                                    int valueIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          values.add(new ArrayList<>());
                                          int size = sizes.get(valueIndex);
                                          for(int k = 0; k < size; k++) {
                                             Integer value = GruntCodec.readInt(in);
                                             values.get(valueIndex).add(value);
                                          }
                                          valueIndex++;
                                       }
                                    }
                                    // Example: sizes [2, 1] with keys read as [[a, b], [c]] and
                                    // values as [[1, 2], [3]] give the first entry a→1 and b→2,
                                    // and the second c→3. A key repeated within one entry keeps
                                    // only its later value, since put replaces it.
                                    int putIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          List<SkillType> keyList = keys.get(putIndex);
                                          List<Integer> valueList = values.get(putIndex);
                                          int size = sizes.get(putIndex);
                                          for(int k = 0; k < size; k++) {
                                             entry.heroData.skills.put(keyList.get(k), valueList.get(k));
                                          }
                                          putIndex++;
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
                                    List<Integer> sizes = new ArrayList<>();
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // Item maps follow the same size-then-keys layout. Their
                                          // values are Effect objects, whose four fields are
                                          // columns inside a group of their own rather than a
                                          // single value column.
                                          entry.heroData.items = new EnumMap<>(ItemSlot.class);
                                          sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                       }
                                    }
                                    List<List<ItemSlot>> keys = new ArrayList<>();
                                    int keyIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          keys.add(new ArrayList<>());
                                          int size = sizes.get(keyIndex);
                                          for(int k = 0; k < size; k++) {
                                             int ordinal = GruntCodec.readInt(in);
                                             // Slot ordinals outside the array fall back to
                                             // ItemSlot.ONE.
                                             ItemSlot slot = ordinal >= 0 && ordinal < ItemSlot.getValues().length
                                                   ? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
                                             keys.get(keyIndex).add(slot);
                                          }
                                          keyIndex++;
                                       }
                                    }
                                    List<List<Effect>> effects = new ArrayList<>();
                                    // No nextField call comes before this group. writeFields
                                    // likewise calls beginGroup directly after the last slot key.
                                    in.beginGroup();
                                    // All Effect objects are created before their columns. effects
                                    // holds one list per entry, sized by that entry's slot count,
                                    // so the columns and the final put pass share the same
                                    // indexes.
                                    int effectIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          effects.add(new ArrayList<>());
                                          int size = sizes.get(effectIndex);
                                          for(int k = 0; k < size; k++) {
                                             Effect effect = new Effect();
                                             effects.get(effectIndex).add(effect);
                                          }
                                          effectIndex++;
                                       }
                                    }
                                    if(in.available() != 0) {
                                       switch(this.nextField(16, in)) {
                                       case READ: {
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                // index counts entries across all defenders, and
                                                // each effect list is walked in creation order.
                                                // Effect k of an entry therefore takes the k-th
                                                // value that entry owns in this column.
                                                for(Effect effect : effects.get(index)) {
                                                   int ordinal = GruntCodec.readInt(in);
                                                   // Item type ordinals outside the array become
                                                   // ItemType.DEFAULT.
                                                   effect.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length
                                                         ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                                }
                                                index++;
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
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(Effect effect : effects.get(index)) {
                                                   effect.level = GruntCodec.readInt(in);
                                                }
                                                index++;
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
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(Effect effect : effects.get(index)) {
                                                   effect.rank = GruntCodec.readInt(in);
                                                }
                                                index++;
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
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(Effect effect : effects.get(index)) {
                                                   effect.count = GruntCodec.readInt(in);
                                                }
                                                index++;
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
                                    // The effect group is closed before the maps are filled. The
                                    // put pass reads no bytes, so nothing in the stream depends on
                                    // where it runs.
                                    in.endGroup();
                                    int putIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          List<ItemSlot> keyList = keys.get(putIndex);
                                          List<Effect> valueList = effects.get(putIndex);
                                          int size = sizes.get(putIndex);
                                          for(int k = 0; k < size; k++) {
                                             // Slot key k of an entry is paired with effect k of
                                             // the same entry. If an effect column was skipped,
                                             // that field keeps whatever a new Effect starts with.
                                             entry.heroData.items.put(keyList.get(k), valueList.get(k));
                                          }
                                          putIndex++;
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          entry.heroData.heroNum = GruntCodec.readInt(in);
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
                                    List<Integer> sizes = new ArrayList<>();
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // Per-mode battle data uses the same size, keys, then
                                          // grouped values layout, with HeroBattleData objects as
                                          // the values.
                                          entry.heroData.modePersistentData = new EnumMap<>(BattleMode.class);
                                          sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                       }
                                    }
                                    List<List<BattleMode>> keys = new ArrayList<>();
                                    int keyIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          keys.add(new ArrayList<>());
                                          int size = sizes.get(keyIndex);
                                          for(int k = 0; k < size; k++) {
                                             int ordinal = GruntCodec.readInt(in);
                                             // Battle mode ordinals outside the array fall back to
                                             // BattleMode.CAMPAIGN.
                                             BattleMode mode = ordinal >= 0 && ordinal < BattleMode.getValues().length
                                                   ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
                                             keys.get(keyIndex).add(mode);
                                          }
                                          keyIndex++;
                                       }
                                    }
                                    List<List<HeroBattleData>> battleLists = new ArrayList<>();
                                    // Opens the battle-object group right after the mode keys
                                    // without a tag, the same way writeFields opens it.
                                    in.beginGroup();
                                    int listIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          battleLists.add(new ArrayList<>());
                                          int size = sizes.get(listIndex);
                                          for(int k = 0; k < size; k++) {
                                             HeroBattleData battle = new HeroBattleData();
                                             battleLists.get(listIndex).add(battle);
                                          }
                                          listIndex++;
                                       }
                                    }
                                    UnitType defaultType = UnitType.DEFAULT;
                                    if(in.available() != 0) {
                                       // The unit type column uses nextField(32, …), matching the
                                       // bare 32 that writeFields writes in this group before the
                                       // health column.
                                       switch(this.nextField(32, in)) {
                                       case READ: {
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(index)) {
                                                   // the unit type is read but not kept
                                                   int ordinal = GruntCodec.readInt(in);
                                                   if(ordinal >= 0 && ordinal < UnitType.getCachedValues().length) {
                                                      UnitType type = UnitType.getCachedValues()[ordinal];
                                                      continue;
                                                   }
                                                   UnitType type = UnitType.DEFAULT;
                                                }
                                                index++;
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
                                       // index moves once per entry, not once per battle, because
                                       // battleLists holds one list per entry. The inner loop then
                                       // walks that entry's battles in order.
                                       switch(this.nextField(16, in)) {
                                       case READ: {
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(index)) {
                                                   battle.health = GruntCodec.readInt(in);
                                                }
                                                index++;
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
                                          int index = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(index)) {
                                                   battle.energy = GruntCodec.readInt(in);
                                                }
                                                index++;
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
                                          // Modifier maps sit one level deeper, with one size per
                                          // battle across every battle of every entry. The size,
                                          // key and value lists use a running battle index.
                                          // keyListIndex and its siblings count entries to pick
                                          // each entry's battle list. Example: entries with 2 and
                                          // 1 battles give three sizes, so modifierKeyIndex runs
                                          // 0, 1, 2 while keyListIndex runs 0, 1.
                                          List<Integer> modifierSizes = new ArrayList<>();
                                          int sizeIndex = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(sizeIndex)) {
                                                   // Every battle gets a new EnumMap before its size is
                                                   // read, so a battle with size 0 ends with an empty
                                                   // map.
                                                   battle.modifiers = new EnumMap<>(Modifier.class);
                                                   modifierSizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                                }
                                                sizeIndex++;
                                             }
                                          }
                                          List<List<Modifier>> modifierKeys = new ArrayList<>();
                                          int keyListIndex = 0;
                                          int modifierKeyIndex = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(keyListIndex)) {
                                                   modifierKeys.add(new ArrayList<>());
                                                   int size = modifierSizes.get(modifierKeyIndex);
                                                   for(int k = 0; k < size; k++) {
                                                      int ordinal = GruntCodec.readInt(in);
                                                      // Modifier ordinals outside the array become
                                                      // Modifier.DEFAULT.
                                                      Modifier modifier = ordinal >= 0 && ordinal < Modifier.getCachedValues().length
                                                            ? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
                                                      modifierKeys.get(modifierKeyIndex).add(modifier);
                                                   }
                                                   modifierKeyIndex++;
                                                }
                                                keyListIndex++;
                                             }
                                          }
                                          List<List<String>> modifierValues = new ArrayList<>();
                                          int valueListIndex = 0;
                                          int modifierValueIndex = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(valueListIndex)) {
                                                   modifierValues.add(new ArrayList<>());
                                                   int size = modifierSizes.get(modifierValueIndex);
                                                   for(int k = 0; k < size; k++) {
                                                      // Modifier values are strings, read in the same
                                                      // battle order as the keys, so the k-th string of a
                                                      // battle belongs to its k-th key.
                                                      String value = GruntCodec.readString(in);
                                                      modifierValues.get(modifierValueIndex).add(value);
                                                   }
                                                   modifierValueIndex++;
                                                }
                                                valueListIndex++;
                                             }
                                          }
                                          int putListIndex = 0;
                                          int modifierPutIndex = 0;
                                          for(DefenderData defender : this.currentExpedition.defenders) {
                                             for(HeroPersistentData entry : heroEntries) {
                                                for(HeroBattleData battle : battleLists.get(putListIndex)) {
                                                   List<Modifier> keyList = modifierKeys.get(modifierPutIndex);
                                                   List<String> valueList = modifierValues.get(modifierPutIndex);
                                                   int size = modifierSizes.get(modifierPutIndex);
                                                   for(int k = 0; k < size; k++) {
                                                      // A modifier repeated within one battle keeps only
                                                      // its later string, because put replaces the earlier
                                                      // entry.
                                                      battle.modifiers.put(keyList.get(k), valueList.get(k));
                                                   }
                                                   modifierPutIndex++;
                                                }
                                                putListIndex++;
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
                                    // Closes the battle-object group. Only after this are the
                                    // battles attached to their mode keys.
                                    in.endGroup();
                                    int putIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          List<BattleMode> keyList = keys.get(putIndex);
                                          List<HeroBattleData> valueList = battleLists.get(putIndex);
                                          int size = sizes.get(putIndex);
                                          for(int k = 0; k < size; k++) {
                                             // Mode key k of an entry is paired with battle k of
                                             // the same entry. The map values are the objects
                                             // whose fields were filled inside the group.
                                             entry.heroData.modePersistentData.put(keyList.get(k), valueList.get(k));
                                          }
                                          putIndex++;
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // One boolean per entry, and the last column of the hero
                                          // data group.
                                          entry.heroData.isMercenary = GruntCodec.readBoolean(in);
                                       }
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 default:
                                    break;
                                 }
                              }
                              // Closes the hero data group opened before the heroType column.
                              in.endGroup();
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
                              // A second group gives each entry its own HeroBattleData. It is read
                              // as unit type (dropped), health, energy and modifiers, one value
                              // per entry rather than per mode.
                              in.beginGroup();
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroPersistentData entry : heroEntries) {
                                    // Battle objects are created for every entry before the
                                    // columns, so the health and energy loops can assign even when
                                    // the unit type column is skipped.
                                    entry.heroBattleData = new HeroBattleData();
                                 }
                              }
                              UnitType defaultType = UnitType.DEFAULT;
                              if(in.available() != 0) {
                                 // As in the per-mode battles, unit types here are gated by
                                 // nextField(32, …).
                                 switch(this.nextField(32, in)) {
                                 case READ:
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // the unit type is read but not kept
                                          int ordinal = GruntCodec.readInt(in);
                                          if(ordinal >= 0 && ordinal < UnitType.getCachedValues().length) {
                                             UnitType type = UnitType.getCachedValues()[ordinal];
                                             continue;
                                          }
                                          UnitType type = UnitType.DEFAULT;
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          entry.heroBattleData.health = GruntCodec.readInt(in);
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
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          entry.heroBattleData.energy = GruntCodec.readInt(in);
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
                                    List<Integer> sizes = new ArrayList<>();
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          // Each entry has exactly one battle object here, so
                                          // there is one modifier size per entry. The key, value
                                          // and put passes need only the single running index.
                                          entry.heroBattleData.modifiers = new EnumMap<>(Modifier.class);
                                          sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                       }
                                    }
                                    List<List<Modifier>> keys = new ArrayList<>();
                                    int keyIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          keys.add(new ArrayList<>());
                                          int size = sizes.get(keyIndex);
                                          for(int k = 0; k < size; k++) {
                                             int ordinal = GruntCodec.readInt(in);
                                             Modifier modifier = ordinal >= 0 && ordinal < Modifier.getCachedValues().length
                                                   ? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
                                             keys.get(keyIndex).add(modifier);
                                          }
                                          keyIndex++;
                                       }
                                    }
                                    List<List<String>> values = new ArrayList<>();
                                    int valueIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          values.add(new ArrayList<>());
                                          int size = sizes.get(valueIndex);
                                          for(int k = 0; k < size; k++) {
                                             String value = GruntCodec.readString(in);
                                             values.get(valueIndex).add(value);
                                          }
                                          valueIndex++;
                                       }
                                    }
                                    int putIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroPersistentData entry : heroEntries) {
                                          List<Modifier> keyList = keys.get(putIndex);
                                          List<String> valueList = values.get(putIndex);
                                          int size = sizes.get(putIndex);
                                          for(int k = 0; k < size; k++) {
                                             entry.heroBattleData.modifiers.put(keyList.get(k), valueList.get(k));
                                          }
                                          putIndex++;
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
                              in.endGroup();
                              break;
                           }
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the hero-entry group opened after the 32-gated check. The heroes
                        // block below starts outside it.
                        in.endGroup();
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }
                  // The heroes block is tagged 16, the first tag writeFields writes after the bare
                  // 32 for hero entries.
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        // The heroes block repeats the hero-data layout but stores into each
                        // defender's own heroes list, which is what writeFields produces. One
                        // count per defender, checked by readCount, sets that defender's list
                        // length.
                        in.beginGroup();
                        for(DefenderData defender : this.currentExpedition.defenders) {
                           int heroCount = readCount(in);
                           // Each defender's heroes list is replaced with a new one sized by the
                           // count, so heroes from any earlier list are dropped.
                           defender.heroes = new ArrayList<>(heroCount);
                           for(int i = 0; i < heroCount; i++) {
                              HeroData hero = new HeroData();
                              defender.heroes.add(hero);
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 // Columns go defender by defender, then hero by hero. Example:
                                 // defenders with 2 and 1 heroes read three heroType ordinals:
                                 // heroes 0 and 1 of the first defender, then hero 0 of the
                                 // second.
                                 for(HeroData hero : defender.heroes) {
                                    int ordinal = GruntCodec.readInt(in);
                                    hero.heroType = ordinal >= 0 && ordinal < UnitType.getCachedValues().length
                                          ? UnitType.getCachedValues()[ordinal] : UnitType.DEFAULT;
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    int ordinal = GruntCodec.readInt(in);
                                    hero.rarity = ordinal >= 0 && ordinal < Rarity.getCachedValues().length
                                          ? Rarity.getCachedValues()[ordinal] : Rarity.DEFAULT;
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    hero.stars = GruntCodec.readInt(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    hero.level = GruntCodec.readInt(in);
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    hero.exp = GruntCodec.readInt(in);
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
                              // Reads exactly what writeFields emits for skills: a size per hero,
                              // then every skill ordinal in recorded key order, then every value
                              // in the same order.
                              List<Integer> sizes = new ArrayList<>();
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    hero.skills = new EnumMap<>(SkillType.class);
                                    sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                 }
                              }
                              List<List<SkillType>> keys = new ArrayList<>();
                              int keyIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    keys.add(new ArrayList<>());
                                    int size = sizes.get(keyIndex);
                                    for(int k = 0; k < size; k++) {
                                       int ordinal = GruntCodec.readInt(in);
                                       SkillType skill = ordinal >= 0 && ordinal < SkillType.getCachedValues().length
                                             ? SkillType.getCachedValues()[ordinal] : SkillType.DEFAULT;
                                       keys.get(keyIndex).add(skill);
                                    }
                                    keyIndex++;
                                 }
                              }
                              List<List<Integer>> values = new ArrayList<>();
                              int valueIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    values.add(new ArrayList<>());
                                    int size = sizes.get(valueIndex);
                                    for(int k = 0; k < size; k++) {
                                       Integer value = GruntCodec.readInt(in);
                                       values.get(valueIndex).add(value);
                                    }
                                    valueIndex++;
                                 }
                              }
                              int putIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    List<SkillType> keyList = keys.get(putIndex);
                                    List<Integer> valueList = values.get(putIndex);
                                    int size = sizes.get(putIndex);
                                    for(int k = 0; k < size; k++) {
                                       // Key k and value k of the same hero form one skill entry.
                                       // A skill repeated in the key column keeps the later value.
                                       hero.skills.put(keyList.get(k), valueList.get(k));
                                    }
                                    putIndex++;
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
                              List<Integer> sizes = new ArrayList<>();
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    hero.items = new EnumMap<>(ItemSlot.class);
                                    // Item sizes come first for every hero, before any slot key,
                                    // because writeFields writes all item map sizes in one column.
                                    sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                 }
                              }
                              List<List<ItemSlot>> keys = new ArrayList<>();
                              int keyIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    keys.add(new ArrayList<>());
                                    int size = sizes.get(keyIndex);
                                    for(int k = 0; k < size; k++) {
                                       int ordinal = GruntCodec.readInt(in);
                                       ItemSlot slot = ordinal >= 0 && ordinal < ItemSlot.getValues().length
                                             ? ItemSlot.getValues()[ordinal] : ItemSlot.ONE;
                                       keys.get(keyIndex).add(slot);
                                    }
                                    keyIndex++;
                                 }
                              }
                              List<List<Effect>> effects = new ArrayList<>();
                              // This matches the untagged beginGroup that writeFields opens before
                              // the effect columns.
                              in.beginGroup();
                              int effectIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    effects.add(new ArrayList<>());
                                    int size = sizes.get(effectIndex);
                                    for(int k = 0; k < size; k++) {
                                       Effect effect = new Effect();
                                       effects.get(effectIndex).add(effect);
                                    }
                                    effectIndex++;
                                 }
                              }
                              if(in.available() != 0) {
                                 switch(this.nextField(16, in)) {
                                 case READ: {
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          // Effect lists are indexed per hero across all
                                          // defenders. Example: heroes with 2 and 0 items read two
                                          // item types in this column.
                                          for(Effect effect : effects.get(index)) {
                                             int ordinal = GruntCodec.readInt(in);
                                             effect.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length
                                                   ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
                                          }
                                          index++;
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
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(Effect effect : effects.get(index)) {
                                             effect.level = GruntCodec.readInt(in);
                                          }
                                          index++;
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
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(Effect effect : effects.get(index)) {
                                             effect.rank = GruntCodec.readInt(in);
                                          }
                                          index++;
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
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(Effect effect : effects.get(index)) {
                                             effect.count = GruntCodec.readInt(in);
                                          }
                                          index++;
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
                              in.endGroup();
                              int putIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    List<ItemSlot> keyList = keys.get(putIndex);
                                    List<Effect> valueList = effects.get(putIndex);
                                    int size = sizes.get(putIndex);
                                    for(int k = 0; k < size; k++) {
                                       // Slot key k of a hero is paired with effect k of the same
                                       // hero, after the effect group has been closed.
                                       hero.items.put(keyList.get(k), valueList.get(k));
                                    }
                                    putIndex++;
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    // heroNum is a plain int column, one per hero.
                                    hero.heroNum = GruntCodec.readInt(in);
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
                              List<Integer> sizes = new ArrayList<>();
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    // Mode maps are created before their sizes are read, so a hero
                                    // with size 0 ends with an empty map.
                                    hero.modePersistentData = new EnumMap<>(BattleMode.class);
                                    sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                 }
                              }
                              List<List<BattleMode>> keys = new ArrayList<>();
                              int keyIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    keys.add(new ArrayList<>());
                                    int size = sizes.get(keyIndex);
                                    for(int k = 0; k < size; k++) {
                                       int ordinal = GruntCodec.readInt(in);
                                       BattleMode mode = ordinal >= 0 && ordinal < BattleMode.getValues().length
                                             ? BattleMode.getValues()[ordinal] : BattleMode.CAMPAIGN;
                                       keys.get(keyIndex).add(mode);
                                    }
                                    keyIndex++;
                                 }
                              }
                              // Battle objects for every mode of every hero are allocated before
                              // the battle group's columns, in hero order.
                              List<List<HeroBattleData>> battleLists = new ArrayList<>();
                              in.beginGroup();
                              int listIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    battleLists.add(new ArrayList<>());
                                    int size = sizes.get(listIndex);
                                    for(int k = 0; k < size; k++) {
                                       HeroBattleData battle = new HeroBattleData();
                                       battleLists.get(listIndex).add(battle);
                                    }
                                    listIndex++;
                                 }
                              }
                              UnitType defaultType = UnitType.DEFAULT;
                              if(in.available() != 0) {
                                 // writeFields writes only a bare 32 here, so a stream it produced
                                 // carries no unit types for these battles.
                                 switch(this.nextField(32, in)) {
                                 case READ: {
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(index)) {
                                             // the unit type is read but not kept
                                             int ordinal = GruntCodec.readInt(in);
                                             if(ordinal >= 0 && ordinal < UnitType.getCachedValues().length) {
                                                UnitType type = UnitType.getCachedValues()[ordinal];
                                                continue;
                                             }
                                             UnitType type = UnitType.DEFAULT;
                                          }
                                          index++;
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
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(index)) {
                                             battle.health = GruntCodec.readInt(in);
                                          }
                                          index++;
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
                                    int index = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(index)) {
                                             battle.energy = GruntCodec.readInt(in);
                                          }
                                          index++;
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
                                    // modifierSizes has one entry per battle. Example: heroes with
                                    // 2 and 1 modes read three sizes.
                                    List<Integer> modifierSizes = new ArrayList<>();
                                    int sizeIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(sizeIndex)) {
                                             battle.modifiers = new EnumMap<>(Modifier.class);
                                             modifierSizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                                          }
                                          sizeIndex++;
                                       }
                                    }
                                    List<List<Modifier>> modifierKeys = new ArrayList<>();
                                    int keyListIndex = 0;
                                    int modifierKeyIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(keyListIndex)) {
                                             modifierKeys.add(new ArrayList<>());
                                             int size = modifierSizes.get(modifierKeyIndex);
                                             for(int k = 0; k < size; k++) {
                                                int ordinal = GruntCodec.readInt(in);
                                                Modifier modifier = ordinal >= 0 && ordinal < Modifier.getCachedValues().length
                                                      ? Modifier.getCachedValues()[ordinal] : Modifier.DEFAULT;
                                                modifierKeys.get(modifierKeyIndex).add(modifier);
                                             }
                                             modifierKeyIndex++;
                                          }
                                          keyListIndex++;
                                       }
                                    }
                                    List<List<String>> modifierValues = new ArrayList<>();
                                    int valueListIndex = 0;
                                    int modifierValueIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(valueListIndex)) {
                                             modifierValues.add(new ArrayList<>());
                                             int size = modifierSizes.get(modifierValueIndex);
                                             for(int k = 0; k < size; k++) {
                                                String value = GruntCodec.readString(in);
                                                modifierValues.get(modifierValueIndex).add(value);
                                             }
                                             modifierValueIndex++;
                                          }
                                          valueListIndex++;
                                       }
                                    }
                                    int putListIndex = 0;
                                    int modifierPutIndex = 0;
                                    for(DefenderData defender : this.currentExpedition.defenders) {
                                       for(HeroData hero : defender.heroes) {
                                          for(HeroBattleData battle : battleLists.get(putListIndex)) {
                                             List<Modifier> keyList = modifierKeys.get(modifierPutIndex);
                                             List<String> valueList = modifierValues.get(modifierPutIndex);
                                             int size = modifierSizes.get(modifierPutIndex);
                                             for(int k = 0; k < size; k++) {
                                                // Modifier k of a battle pairs with string k of the
                                                // same battle.
                                                battle.modifiers.put(keyList.get(k), valueList.get(k));
                                             }
                                             modifierPutIndex++;
                                          }
                                          putListIndex++;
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
                              in.endGroup();
                              int putIndex = 0;
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    List<BattleMode> keyList = keys.get(putIndex);
                                    List<HeroBattleData> valueList = battleLists.get(putIndex);
                                    int size = sizes.get(putIndex);
                                    for(int k = 0; k < size; k++) {
                                       // The finished battles become map values keyed by mode,
                                       // with mode key k paired with battle k.
                                       hero.modePersistentData.put(keyList.get(k), valueList.get(k));
                                    }
                                    putIndex++;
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
                              for(DefenderData defender : this.currentExpedition.defenders) {
                                 for(HeroData hero : defender.heroes) {
                                    // isMercenary closes the hero columns, the same as the last
                                    // value writeFields writes in the heroes group.
                                    hero.isMercenary = GruntCodec.readBoolean(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the heroes group. writeFields closes the same group right after
                        // isMercenary.
                        in.endGroup();
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                     }
                  }
                  // Closes the defenders group opened just after its tag. The remaining expedition
                  // fields sit directly in the expedition group.
                  in.endGroup();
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
                  // givesOutCoins is a single boolean for the whole run.
                  this.currentExpedition.givesOutCoins = GruntCodec.readBoolean(in);
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }
            new ArrayList<>(0);
            if(in.available() != 0) {
               // writeFields writes only a bare 32 at this position, between givesOutCoins and
               // nodesDefeated.
               switch(this.nextField(32, in)) {
               case READ: {
                  // these rewards are read but not stored
                  in.beginGroup();
                  // The dropped list still has its count checked by readCount, so a bad count
                  // throws IOException here.
                  int rewardCount = readCount(in);
                  List<Reward> rewards = new ArrayList<>(rewardCount);
                  for(int i = 0; i < rewardCount; i++) {
                     rewards.add(new Reward());
                  }
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        for(Reward reward : rewards) {
                           int ordinal = GruntCodec.readInt(in);
                           // Enum columns of the dropped rewards are range-checked the same way,
                           // although the results are never stored.
                           reward.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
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
                        for(Reward reward : rewards) {
                           int ordinal = GruntCodec.readInt(in);
                           // Currency ordinals outside the array become CurrencyType.DEFAULT.
                           reward.currency = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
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
                        for(Reward reward : rewards) {
                           // Amounts are still consumed from the stream, so the fields after this
                           // list start at the right place.
                           reward.amount = GruntCodec.readInt(in);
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
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  // nodesDefeated is a single int for the run.
                  this.currentExpedition.nodesDefeated = GruntCodec.readInt(in);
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
                  in.beginGroup();
                  // The node count opens its own group and passes the same readCount check as
                  // every other list count.
                  int nodeCount = readCount(in);
                  this.currentExpedition.nodeRewards = new ArrayList<>(nodeCount);
                  for(int i = 0; i < nodeCount; i++) {
                     NodeReward node = new NodeReward();
                     this.currentExpedition.nodeRewards.add(node);
                  }
                  if(in.available() != 0) {
                     switch(this.nextField(16, in)) {
                     case READ:
                        // Drops nest one level deeper: one drop count per node, then three columns
                        // across every drop of every node.
                        in.beginGroup();
                        for(NodeReward node : this.currentExpedition.nodeRewards) {
                           // Example: nodes with 2 and 0 drops give lists of 2 and 0, so each
                           // column below reads two values.
                           int rewardCount = readCount(in);
                           node.rewardDrops = new ArrayList<>(rewardCount);
                           for(int i = 0; i < rewardCount; i++) {
                              Reward reward = new Reward();
                              node.rewardDrops.add(reward);
                           }
                        }
                        if(in.available() != 0) {
                           switch(this.nextField(16, in)) {
                           case READ:
                              for(NodeReward node : this.currentExpedition.nodeRewards) {
                                 for(Reward reward : node.rewardDrops) {
                                    int ordinal = GruntCodec.readInt(in);
                                    // Drop item types outside the array fall back to
                                    // ItemType.DEFAULT.
                                    reward.itemType = ordinal >= 0 && ordinal < ItemType.getCachedValues().length
                                          ? ItemType.getCachedValues()[ordinal] : ItemType.DEFAULT;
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
                              for(NodeReward node : this.currentExpedition.nodeRewards) {
                                 for(Reward reward : node.rewardDrops) {
                                    int ordinal = GruntCodec.readInt(in);
                                    reward.currency = ordinal >= 0 && ordinal < CurrencyType.getCachedValues().length
                                          ? CurrencyType.getCachedValues()[ordinal] : CurrencyType.DEFAULT;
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
                              for(NodeReward node : this.currentExpedition.nodeRewards) {
                                 for(Reward reward : node.rewardDrops) {
                                    // Amounts are plain ints, in the same node-then-drop order as
                                    // the enum columns.
                                    reward.amount = GruntCodec.readInt(in);
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           default:
                              break;
                           }
                        }
                        // Closes the drop group. The node group closes right after it, mirroring
                        // the two endGroup calls in writeFields.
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
            if(in.available() != 0) {
               switch(this.nextField(16, in)) {
               case READ:
                  // chestsOpened is the last field inside the expedition group.
                  this.currentExpedition.chestsOpened = GruntCodec.readInt(in);
                  break;
               case RETURN:
                  return false;
               default:
                  break;
               }
            }
            // Closes the expedition group. resetsDone, read by readFields, lies outside it.
            in.endGroup();
            break;
         case RETURN:
            return false;
         default:
            break;
         }
      }
      // true means no RETURN was met. This holds whether the stream ended early or every field was
      // read.
      return true;
   }

   /**
    * Reads a list count and bounds it by the bytes still available, so a corrupt count cannot size
    * a list past the data left. Example: a count of 4 with 10 bytes available is returned, and a
    * count of -1 throws IOException.
    */
   private static int readCount(GruntInputStream in) throws IOException {
      int count = GruntCodec.readInt(in);
      if(count < 0 || count > in.available()) {
         throw new IOException("Invalid element count " + count);
      }
      return count;
   }

   /**
    * Reads the legacy layout that writeLegacy produces: an int 42, the expedition's own legacy
    * data, a second 42, then resetsDone. If the second marker is missing or different, resetsDone
    * keeps its value and nothing is reported to the caller.
    */
   protected void readLegacy(GruntInputStream in, boolean headerRead) throws IOException {
      // && binds tighter than ||, so when headerRead is true nothing is read here. Otherwise one
      // int is consumed and compared with 42, and a mismatch ends the method with
      // currentExpedition untouched.
      if(headerRead || in.available() != 0 && GruntCodec.readInt(in) == 42) {
         this.currentExpedition = new ExpeditionRunData();
         // The expedition's own fields are decoded by ExpeditionRunData.readLegacy. It has to stop
         // exactly where that class's writeLegacy output ends, so the next int read here is the
         // second marker.
         this.currentExpedition.readLegacy(in, false);
         if(in.available() != 0 && GruntCodec.readInt(in) == 42) {
            this.resetsDone = GruntCodec.readInt(in);
            return;
         }
      }

   }

   /**
    * Writes the tagged body in the order readFields reads it. A 16 comes before each field that is
    * present, and a bare 32 stands where the reader checks a field that is never written: hero
    * entries, battle unit types and the dropped reward list. beginGroup and endGroup surround each
    * nested group. Every boxed number and enum reached here must be non-null, since intValue,
    * longValue and ordinal throw NullPointerException on null.
    */
   @Override
   public void writeFields(GruntOutputStream out) throws IOException {
      // Opens the expedition group. It closes just before resetsDone, matching the outer
      // beginGroup in readCurrentExpedition.
      out.write(16);
      out.beginGroup();
      out.write(16);
      out.beginGroup();
      // The defender count comes first inside the defenders group, where the reader checks it with
      // readCount.
      GruntCodec.write(out, this.currentExpedition.defenders.size());
      out.write(16);
      // The user-info group holds eight columns, each walking all defenders in list order.
      out.beginGroup();
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.userID.longValue());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.name);
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.guildID.longValue());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.level.intValue());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.avatar.ordinal());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.vipLevel.intValue());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.userLastActive.longValue());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.userInfo.guildRole.ordinal());
      }
      out.endGroup();
      // This bare 32 fills the hero-entry slot that the reader checks with nextField(32, …). No
      // entry data follows it.
      out.write(32);
      out.write(16);
      out.beginGroup();
      // One hero count per defender, in defender order, before any hero column, the way the reader
      // sizes each heroes list.
      for(DefenderData defender : this.currentExpedition.defenders) {
         GruntCodec.write(out, defender.heroes.size());
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.heroType.ordinal());
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.rarity.ordinal());
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.stars.intValue());
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.level.intValue());
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.exp.intValue());
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.skills.size());
         }
      }
      // skillKeys records, for each skill map, the order in which its keys were written, so the
      // value loop writes values in exactly that order. The reader pairs key k with value k. The
      // HashMap is keyed by the map object, so lookups use the map's equals and hashCode.
      Map<Object, List<SkillType>> skillKeys = new HashMap<>();
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            skillKeys.put(hero.skills, new ArrayList<>());
            for(SkillType skill : hero.skills.keySet()) {
               GruntCodec.write(out, skill.ordinal());
               skillKeys.get(hero.skills).add(skill);
            }
         }
      }
      // Values follow only after every hero's keys, matching the reader's separate key and value
      // passes. Example: heroes with skills {a:1, b:2} and {c:3} write keys a, b, c, then values
      // 1, 2, 3.
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(SkillType skill : skillKeys.get(hero.skills)) {
               GruntCodec.write(out, hero.skills.get(skill).intValue());
            }
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.items.size());
         }
      }
      // Slot keys are recorded per item map, so the four effect columns below can replay the same
      // slot order for every hero.
      Map<Object, List<ItemSlot>> itemKeys = new HashMap<>();
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            itemKeys.put(hero.items, new ArrayList<>());
            for(ItemSlot slot : hero.items.keySet()) {
               GruntCodec.write(out, slot.ordinal());
               itemKeys.get(hero.items).add(slot);
            }
         }
      }
      // The effect group opens directly after the slot keys with no tag, matching the reader's
      // untagged beginGroup.
      out.beginGroup();
      // no per-defender data is written here
      for(DefenderData defender : this.currentExpedition.defenders) {}
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(ItemSlot slot : itemKeys.get(hero.items)) {
               // Each Effect field is written as its own column over heroes and recorded slots, in
               // reader order: itemType, level, rank, count.
               GruntCodec.write(out, hero.items.get(slot).itemType.ordinal());
            }
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(ItemSlot slot : itemKeys.get(hero.items)) {
               GruntCodec.write(out, hero.items.get(slot).level.intValue());
            }
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(ItemSlot slot : itemKeys.get(hero.items)) {
               GruntCodec.write(out, hero.items.get(slot).rank.intValue());
            }
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(ItemSlot slot : itemKeys.get(hero.items)) {
               GruntCodec.write(out, hero.items.get(slot).count.intValue());
            }
         }
      }
      // Closes the effect group before heroNum, which the reader also reads outside it.
      out.endGroup();
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.heroNum.intValue());
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.modePersistentData.size());
         }
      }
      // Mode keys are recorded per mode map. The battle columns and the modifier passes all replay
      // this order.
      Map<Object, List<BattleMode>> battleKeys = new HashMap<>();
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            battleKeys.put(hero.modePersistentData, new ArrayList<>());
            for(BattleMode mode : hero.modePersistentData.keySet()) {
               GruntCodec.write(out, mode.ordinal());
               battleKeys.get(hero.modePersistentData).add(mode);
            }
         }
      }
      // The battle group, like the effect group, opens without a tag directly after its keys.
      out.beginGroup();
      // no per-defender data is written here
      for(DefenderData defender : this.currentExpedition.defenders) {}
      // A bare 32 fills the unit type slot. The reader checks it with nextField(32, …) and keeps
      // no unit type anyway.
      out.write(32);
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(BattleMode mode : battleKeys.get(hero.modePersistentData)) {
               GruntCodec.write(out, hero.modePersistentData.get(mode).health.intValue());
            }
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(BattleMode mode : battleKeys.get(hero.modePersistentData)) {
               GruntCodec.write(out, hero.modePersistentData.get(mode).energy.intValue());
            }
         }
      }
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(BattleMode mode : battleKeys.get(hero.modePersistentData)) {
               // One modifier size per battle, across every mode of every hero, which is how the
               // reader fills modifierSizes.
               GruntCodec.write(out, hero.modePersistentData.get(mode).modifiers.size());
            }
         }
      }
      // modifierKeys records each battle's modifier order, so the string values below line up with
      // the modifier ordinals already written.
      Map<Object, List<Modifier>> modifierKeys = new HashMap<>();
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(BattleMode mode : battleKeys.get(hero.modePersistentData)) {
               HeroBattleData battle = hero.modePersistentData.get(mode);
               modifierKeys.put(battle.modifiers, new ArrayList<>());
               for(Modifier modifier : battle.modifiers.keySet()) {
                  GruntCodec.write(out, modifier.ordinal());
                  modifierKeys.get(battle.modifiers).add(modifier);
               }
            }
         }
      }
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            for(BattleMode mode : battleKeys.get(hero.modePersistentData)) {
               HeroBattleData battle = hero.modePersistentData.get(mode);
               for(Modifier modifier : modifierKeys.get(battle.modifiers)) {
                  // Modifier values go out as strings, matching readString on the reader side.
                  GruntCodec.write(out, battle.modifiers.get(modifier));
               }
            }
         }
      }
      // Closes the battle group before isMercenary, which the reader reads after its own endGroup.
      out.endGroup();
      out.write(16);
      for(DefenderData defender : this.currentExpedition.defenders) {
         for(HeroData hero : defender.heroes) {
            GruntCodec.write(out, hero.isMercenary.booleanValue());
         }
      }
      // The first endGroup closes the heroes group and the second closes the defenders group, in
      // reader order.
      out.endGroup();
      out.endGroup();
      out.write(16);
      // givesOutCoins must be non-null, since booleanValue is called on it.
      GruntCodec.write(out, this.currentExpedition.givesOutCoins.booleanValue());
      // A bare 32 fills the slot of the reward list that the reader drops. No count or columns
      // follow it.
      out.write(32);
      out.write(16);
      GruntCodec.write(out, this.currentExpedition.nodesDefeated.intValue());
      out.write(16);
      // The node rewards group starts with the node count, then opens a nested group for the
      // drops.
      out.beginGroup();
      GruntCodec.write(out, this.currentExpedition.nodeRewards.size());
      out.write(16);
      out.beginGroup();
      for(NodeReward node : this.currentExpedition.nodeRewards) {
         // One drop count per node, before any drop column.
         GruntCodec.write(out, node.rewardDrops.size());
      }
      out.write(16);
      for(NodeReward node : this.currentExpedition.nodeRewards) {
         for(Reward reward : node.rewardDrops) {
            GruntCodec.write(out, reward.itemType.ordinal());
         }
      }
      out.write(16);
      for(NodeReward node : this.currentExpedition.nodeRewards) {
         for(Reward reward : node.rewardDrops) {
            GruntCodec.write(out, reward.currency.ordinal());
         }
      }
      out.write(16);
      for(NodeReward node : this.currentExpedition.nodeRewards) {
         for(Reward reward : node.rewardDrops) {
            GruntCodec.write(out, reward.amount.intValue());
         }
      }
      // The two endGroup calls close the drop group and then the node group.
      out.endGroup();
      out.endGroup();
      out.write(16);
      GruntCodec.write(out, this.currentExpedition.chestsOpened.intValue());
      // Closes the expedition group. resetsDone follows at the top level, where readFields looks
      // for it.
      out.endGroup();
      out.write(16);
      GruntCodec.write(out, this.resetsDone.intValue());
   }

   /**
    * Writes the legacy layout readLegacy expects: the 42 marker, the expedition's own legacy data,
    * a second 42, then resetsDone. resetsDone must be non-null, because intValue is called on it.
    */
   @Override
   public void writeLegacy(GruntOutputStream out) throws IOException {
      GruntCodec.write(out, 42);
      this.currentExpedition.writeLegacy(out);
      GruntCodec.write(out, 42);
      GruntCodec.write(out, this.resetsDone.intValue());
   }

   /**
    * Joins both fields into one string. currentExpedition appears through its own toString, and a
    * null field prints as the text null through string concatenation.
    */
   @Override
   public String toString() {
      String expeditionPart = "currentExpedition=" + this.currentExpedition;
      String resetsPart = ", resetsDone=" + this.resetsDone;
      return "ResetExpeditionResponse [" + expeditionPart + resetsPart + "]";
   }
}
