/*
 * Encodes and decodes one ArenaInfo snapshot: two lists of ranking rows, the reader's own row, and
 * that reader's rank, tier and division. The decoding constructor uses the first byte to pick a
 * layout. One choice is a legacy layout handed to ArenaInfo.readLegacy; the other is a tagged
 * layout read by readFields. In the tagged layout list data is stored column by column: every row
 * object is first created from a count, then each field is read for all rows in turn. writeFields
 * emits the same sequence of tags, groups and columns, so the reader and the writer must be
 * changed together.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * A GruntMessage registered under the name "ArenaUpdate1" whose whole payload is the updateInfo
 * object. Both constructors pass the same name to the superclass. writeFields writes the tagged
 * layout and writeLegacy writes the legacy one.
 */
public class ArenaUpdateMessage extends GruntMessage {
   /**
    * Starts as an empty ArenaInfo. Decoding replaces this object rather than filling in the
    * existing one, so a reference taken before decoding keeps the old contents. If the input is
    * empty, or the outer tagged field is not READ, the initial empty object is what remains.
    */
   public ArenaInfo updateInfo = new ArenaInfo();

   /**
    * Builds an outgoing message. Before writeFields is called, the caller must fill updateInfo,
    * including both lists and yourInfo with its unit, user, guild and rewards.
    */
   public ArenaUpdateMessage() {
      super("ArenaUpdate1");
   }

   /**
    * Decodes a message. The superclass constructor runs first with the same stream; the first byte
    * still available after that chooses how the rest is read.
    */
   public ArenaUpdateMessage(GruntInputStream in$) throws IOException {
      super("ArenaUpdate1", in$);
      // An empty body is accepted as a version 1 message. updateInfo then stays the empty
      // ArenaInfo from the field initializer.
      if (in$.available() == 0) {
         this.setVersion(GruntVersion.V1);
      } else {
         // available() was non-zero just above, so this read returns a real byte value rather than
         // end of stream.
         int fieldCode$ = in$.read();
         // 42 followed by three zero bytes selects the legacy layout, 43 the field-tagged one
         switch(fieldCode$) {
         case 42:
            // The && chain stops at the first non-zero byte, so a prefix like 42, 0, 5 consumes
            // three bytes and skips the fourth. In that case neither the version nor updateInfo is
            // set here, and the constructor returns normally with the empty ArenaInfo.
            if (in$.read() == 0 && in$.read() == 0 && in$.read() == 0) {
               this.setVersion(GruntVersion.V1);
               // Passes true because the constructor has already consumed the four prefix bytes,
               // so readLegacy must not try to read its own prefix again.
               this.readLegacy(in$, true);
            }
            return;
         case 43:
            // The boolean from readMessage is not checked. If decoding stops early on a RETURN,
            // the constructor still completes, and updateInfo holds whatever was read up to that
            // point.
            this.readMessage(in$);
            return;
         // Any first byte other than 42 or 43 aborts construction with an unchecked
         // RuntimeException rather than an IOException, so callers catching only IOException will
         // not see it.
         default:
            throw new RuntimeException("Incompatable grunt version '" + fieldCode$ + "'");
         }
      }
   }

   /**
    * Hook for the tagged layout; it forwards straight to readFields and returns its result.
    */
   protected boolean readMessage(GruntInputStream in$) throws IOException {
      return this.readFields(in$);
   }

   /**
    * Reads the tagged layout. Each field is guarded the same way: if no bytes remain, the field is
    * skipped; otherwise nextField(16, in$) decides. READ decodes the value, RETURN makes the whole
    * method return false at once, and any other result leaves the field untouched. For example,
    * input that ends right after the league list leaves challengerLeagueData, yourInfo and the
    * three rank fields at their defaults, and the method still returns true.
    */
   protected boolean readFields(GruntInputStream in$) throws IOException {
      // These locals are reused by every section below. row and rowIterator are reassigned for
      // each column, so one column's values never leak into the next.
      Iterator rowIterator;
      Iterator rewardIterator;
      ArenaRow row;
      ArenaReward reward;
      // count$ holds a list or reward count that has already passed readCount's range check.
      // index$ holds a raw enum index that has not yet been checked against the enum table.
      int count$;
      int index$;
      // An empty body at this point keeps the updateInfo that was set at construction and counts
      // as a successful read.
      if (in$.available() != 0) {
         // The outermost tagged field is the whole ArenaInfo. Everything from here to the matching
         // endGroup is nested inside it.
         switch(this.nextField(16, in$)) {
         case READ:
            // Each beginGroup on this path is matched by an endGroup before the corresponding
            // break. A RETURN exits without calling endGroup, so group nesting is left open only
            // when the method reports failure.
            in$.beginGroup();
            // A fresh ArenaInfo is created as soon as the outer field is present. Any list or
            // value absent from the input therefore takes the ArenaInfo defaults, not values from
            // an earlier message.
            this.updateInfo = new ArenaInfo();
            if (in$.available() != 0) {
               // The first nested field is the league list. Its group starts with a row count,
               // followed by one tagged column per row attribute.
               switch(this.nextField(16, in$)) {
               case READ:
                  in$.beginGroup();
                  // The count is range-checked before it is used as a capacity. A negative count,
                  // or one larger than the remaining bytes, throws IOException here.
                  count$ = readCount(in$);
                  // All rows are created up front because the data that follows is columnar: each
                  // later column holds exactly one value per row in list order. For example, with
                  // 3 rows the userID column below holds 3 longs.
                  this.updateInfo.leagueData = new ArrayList(count$);

                  for(int i$ = 0; i$ < count$; ++i$) {
                     row = new ArenaRow();
                     this.updateInfo.leagueData.add(row);
                  }

                  // This column group describes the ArenaUnit of every row. Its tag carries no
                  // values of its own; it only decides whether units are created at all.
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        in$.beginGroup();
                        // Every row gets a new ArenaUnit before any unit column is read. If this
                        // group is absent, row.unit stays as ArenaRow leaves it, and none of the
                        // unit columns below are read.
                        rowIterator = this.updateInfo.leagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           row.unit = new ArenaUnit();
                        }

                        if (in$.available() != 0) {
                           // The user group nests inside the unit group. It likewise only
                           // allocates a BasicUserInfo per row, and its own columns fill those
                           // objects in.
                           switch(this.nextField(16, in$)) {
                           case READ:
                              in$.beginGroup();
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 // Allocation and filling are separate passes, so a user column
                                 // arriving when no user objects were created cannot occur: the
                                 // columns are only read inside this READ branch.
                                 row.unit.user = new BasicUserInfo();
                              }

                              if (in$.available() != 0) {
                                 // userID column: one long per row, in the same order the rows
                                 // were created. For 2 rows with ids 7 and 9, the stream holds 7
                                 // then 9.
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.userID = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 // A RETURN on any field aborts the whole decode with false.
                                 // Groups opened above are not closed, and the rows already filled
                                 // stay in updateInfo.
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // name column: one string per row. A missing tag leaves every row's
                              // name as BasicUserInfo initialises it.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.name = GruntCodec.readString(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // userLastActive column, read as one long per row.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.userLastActive = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // level column, read as one int per row.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.level = GruntCodec.readInt(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // avatar column. Each entry is an enum index, and out-of-range
                              // values fall back instead of throwing.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       // Each row's raw index is read before the range check, so a
                                       // bad index still consumes its int and the following rows
                                       // stay aligned.
                                       index$ = GruntCodec.readInt(in$);
                                       // An index is accepted only if 0 <= index < table length.
                                       // For example, with 10 UnitType values, 3 maps to the
                                       // fourth value, while -1 or 10 map to UnitType.DEFAULT. The
                                       // writer sends ordinal(), so a round trip relies on
                                       // getCachedValues() listing the constants in ordinal order.
                                       row.unit.user.avatar = index$ >= 0 && index$ < UnitType.getCachedValues().length
                                             ? UnitType.getCachedValues()[index$] : UnitType.DEFAULT;
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // vipLevel column, read as one int per row.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.vipLevel = GruntCodec.readInt(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // The user's guildID column, read as one long per row. It is stored
                              // separately from the guild object's own guildID read later in the
                              // unit group.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.guildID = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // guildRole column. Indices outside the GuildRole table become
                              // GuildRole.MEMBER rather than an error.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       index$ = GruntCodec.readInt(in$);
                                       row.unit.user.guildRole = index$ >= 0 && index$ < GuildRole.getCachedValues().length
                                             ? GuildRole.getCachedValues()[index$] : GuildRole.MEMBER;
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              in$.endGroup();
                              // The break comes after the user group is closed. Control then
                              // continues with the unit-level columns that follow the user group
                              // in the stream.
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // Unit-level rank column, stored on the unit. It is distinct from the
                        // row-level rank read after the unit group closes.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.rank = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // power column, one int per row.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.power = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // streak column, one int per row.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.streak = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // wins column, one int per row.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.wins = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // losses column, one int per row.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.losses = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // rating column, one int per row. It is the last plain unit column before
                        // the guild group.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.rating = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // The guild group nests inside the unit group. As with users, it first
                        // allocates a BasicGuildInfo for every row and then fills them from its
                        // columns.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              in$.beginGroup();
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.guild = new BasicGuildInfo();
                              }

                              // The guild's guildID column, read as one long per row.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.guild.guildID = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // The guild name column, read as one string per row.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.guild.name = GruntCodec.readString(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              // charm column. Indices outside the Charm table become
                              // Charm.LUCKY_ORCS_FOOT.
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.leagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       index$ = GruntCodec.readInt(in$);
                                       row.unit.guild.charm = index$ >= 0 && index$ < Charm.getCachedValues().length
                                             ? Charm.getCachedValues()[index$] : Charm.LUCKY_ORCS_FOOT;
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              in$.endGroup();
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        in$.endGroup();
                        // The break follows closing the unit group. The row-level columns come
                        // next at the list-group level.
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  // Row-level rank column, stored on ArenaRow itself rather than on its unit.
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.leagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           row.rank = GruntCodec.readInt(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  // The rewards group for the league list. It starts with one reward count per
                  // row, with no tag in front of each count, followed by four tagged reward
                  // columns.
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        in$.beginGroup();
                        rowIterator = this.updateInfo.leagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           // All per-row counts are read before any reward column, each checked by
                           // readCount. For example, two rows with 2 and 0 rewards put the counts
                           // 2 and 0 in the stream, and the unitType column then holds just 2
                           // ints, both for the first row.
                           count$ = readCount(in$);
                           row.rewards = new ArrayList(count$);

                           for(int i$ = 0; i$ < count$; ++i$) {
                              reward = new ArenaReward();
                              row.rewards.add(reward);
                           }
                        }

                        // unitType column: the row loop wraps a reward loop, so values run over
                        // the first row's rewards, then the second row's, and so on.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    index$ = GruntCodec.readInt(in$);
                                    // Same range check as the avatar column: an index outside the
                                    // UnitType table becomes UnitType.DEFAULT.
                                    reward.unitType = index$ >= 0 && index$ < UnitType.getCachedValues().length
                                          ? UnitType.getCachedValues()[index$] : UnitType.DEFAULT;
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // rarity column, walked row by row and then reward by reward; out-of-range
                        // indices become Rarity.DEFAULT.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    index$ = GruntCodec.readInt(in$);
                                    reward.rarity = index$ >= 0 && index$ < Rarity.getCachedValues().length
                                          ? Rarity.getCachedValues()[index$] : Rarity.DEFAULT;
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // Reward level column, with one int per reward across all rows.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    reward.level = GruntCodec.readInt(in$);
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        // Reward stars column, the last one in the rewards group.
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.leagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    reward.stars = GruntCodec.readInt(in$);
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        in$.endGroup();
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  // points column, read as one long per row.
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.leagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           row.points = GruntCodec.readLong(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  // isNew column, one boolean per row. The writer calls booleanValue() on it, so
                  // rows built in code need it set to a non-null value.
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.leagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           row.isNew = GruntCodec.readBoolean(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  // lastUpdated column, one long per row. It is the final column before the league
                  // list group closes.
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.leagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           row.lastUpdated = GruntCodec.readLong(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  in$.endGroup();
                  // The league list group has been closed, so the next tag belongs to the
                  // challenger list at the ArenaInfo level.
                  break;
               case RETURN:
                  return false;
               }
            }

            // The challenger list uses exactly the same column layout as the league list, but with
            // its own row count. Changes to one layout need the same change to the other, in both
            // the reader and the writer.
            if (in$.available() != 0) {
               switch(this.nextField(16, in$)) {
               case READ:
                  in$.beginGroup();
                  // The challenger count is checked independently of the league count; one list
                  // may be empty while the other is not.
                  count$ = readCount(in$);
                  this.updateInfo.challengerLeagueData = new ArrayList(count$);

                  // All challenger rows are created before any column is read, mirroring the
                  // league section.
                  for(int i$ = 0; i$ < count$; ++i$) {
                     row = new ArenaRow();
                     this.updateInfo.challengerLeagueData.add(row);
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        in$.beginGroup();
                        // Allocates a unit for every challenger row. If this tag is absent, the
                        // unit columns are never read and row.unit stays as ArenaRow leaves it.
                        rowIterator = this.updateInfo.challengerLeagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           row.unit = new ArenaUnit();
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              in$.beginGroup();
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 // Allocates a user for every challenger row. Its eight columns
                                 // follow in the same order as for the league list.
                                 row.unit.user = new BasicUserInfo();
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       // Challenger userID column, one long per row in list order.
                                       row.unit.user.userID = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.name = GruntCodec.readString(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.userLastActive = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.level = GruntCodec.readInt(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       index$ = GruntCodec.readInt(in$);
                                       // Challenger avatars use the same UnitType range check and
                                       // DEFAULT fallback.
                                       row.unit.user.avatar = index$ >= 0 && index$ < UnitType.getCachedValues().length
                                             ? UnitType.getCachedValues()[index$] : UnitType.DEFAULT;
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.vipLevel = GruntCodec.readInt(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.user.guildID = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       index$ = GruntCodec.readInt(in$);
                                       // Challenger guild roles fall back to GuildRole.MEMBER for
                                       // unknown indices.
                                       row.unit.user.guildRole = index$ >= 0 && index$ < GuildRole.getCachedValues().length
                                             ? GuildRole.getCachedValues()[index$] : GuildRole.MEMBER;
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              in$.endGroup();
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 // Challenger unit-level rank column, read after the user group
                                 // has been closed.
                                 row.unit.rank = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.power = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.streak = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.wins = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.losses = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 row.unit.rating = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              in$.beginGroup();
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 // Allocates a guild object for every challenger row before its
                                 // three columns are read.
                                 row.unit.guild = new BasicGuildInfo();
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.guild.guildID = GruntCodec.readLong(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       row.unit.guild.name = GruntCodec.readString(in$);
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    rowIterator = this.updateInfo.challengerLeagueData.iterator();

                                    while(rowIterator.hasNext()) {
                                       row = (ArenaRow)rowIterator.next();
                                       index$ = GruntCodec.readInt(in$);
                                       // Challenger guild charms fall back to
                                       // Charm.LUCKY_ORCS_FOOT for unknown indices.
                                       row.unit.guild.charm = index$ >= 0 && index$ < Charm.getCachedValues().length
                                             ? Charm.getCachedValues()[index$] : Charm.LUCKY_ORCS_FOOT;
                                    }
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              in$.endGroup();
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        in$.endGroup();
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.challengerLeagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           // Challenger row-level rank column.
                           row.rank = GruntCodec.readInt(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        in$.beginGroup();
                        rowIterator = this.updateInfo.challengerLeagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           // Per-row reward counts for challengers, all read before the reward
                           // columns, just as in the league section.
                           count$ = readCount(in$);
                           row.rewards = new ArrayList(count$);

                           for(int i$ = 0; i$ < count$; ++i$) {
                              reward = new ArenaReward();
                              row.rewards.add(reward);
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    index$ = GruntCodec.readInt(in$);
                                    // Challenger reward unitType column, walked row by row and
                                    // then reward by reward.
                                    reward.unitType = index$ >= 0 && index$ < UnitType.getCachedValues().length
                                          ? UnitType.getCachedValues()[index$] : UnitType.DEFAULT;
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    index$ = GruntCodec.readInt(in$);
                                    reward.rarity = index$ >= 0 && index$ < Rarity.getCachedValues().length
                                          ? Rarity.getCachedValues()[index$] : Rarity.DEFAULT;
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    reward.level = GruntCodec.readInt(in$);
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rowIterator = this.updateInfo.challengerLeagueData.iterator();

                              while(rowIterator.hasNext()) {
                                 row = (ArenaRow)rowIterator.next();
                                 rewardIterator = row.rewards.iterator();

                                 while(rewardIterator.hasNext()) {
                                    reward = (ArenaReward)rewardIterator.next();
                                    reward.stars = GruntCodec.readInt(in$);
                                 }
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        in$.endGroup();
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.challengerLeagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           // Challenger points column.
                           row.points = GruntCodec.readLong(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.challengerLeagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           // Challenger isNew column.
                           row.isNew = GruntCodec.readBoolean(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        rowIterator = this.updateInfo.challengerLeagueData.iterator();

                        while(rowIterator.hasNext()) {
                           row = (ArenaRow)rowIterator.next();
                           // Challenger lastUpdated column, the last column before the challenger
                           // list group closes.
                           row.lastUpdated = GruntCodec.readLong(in$);
                        }
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  in$.endGroup();
                  break;
               case RETURN:
                  return false;
               }
            }

            // yourInfo is a single ArenaRow, so its fields are read one value each rather than as
            // columns. Only its rewards list uses the count-then-columns layout.
            if (in$.available() != 0) {
               switch(this.nextField(16, in$)) {
               case READ:
                  in$.beginGroup();
                  // A new row is created as soon as the tag is READ. Fields missing from the input
                  // therefore keep ArenaRow defaults, not values from a previous decode.
                  this.updateInfo.yourInfo = new ArenaRow();
                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        in$.beginGroup();
                        // If this unit tag is absent, yourInfo.unit is never assigned here, and
                        // none of the unit, user or guild fields below are read.
                        this.updateInfo.yourInfo.unit = new ArenaUnit();
                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              in$.beginGroup();
                              // A user object is allocated only when its group tag is READ; the
                              // eight user fields then follow in the same order as the list
                              // columns.
                              this.updateInfo.yourInfo.unit.user = new BasicUserInfo();
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    // Single values replace the per-row loops: here a READ field
                                    // consumes exactly one long.
                                    this.updateInfo.yourInfo.unit.user.userID = GruntCodec.readLong(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.user.name = GruntCodec.readString(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.user.userLastActive = GruntCodec.readLong(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.user.level = GruntCodec.readInt(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    index$ = GruntCodec.readInt(in$);
                                    // Same range check as in the lists: an out-of-range avatar
                                    // index becomes UnitType.DEFAULT.
                                    this.updateInfo.yourInfo.unit.user.avatar = index$ >= 0 && index$ < UnitType.getCachedValues().length
                                          ? UnitType.getCachedValues()[index$] : UnitType.DEFAULT;
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.user.vipLevel = GruntCodec.readInt(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.user.guildID = GruntCodec.readLong(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    index$ = GruntCodec.readInt(in$);
                                    // An unknown role index becomes GuildRole.MEMBER.
                                    this.updateInfo.yourInfo.unit.user.guildRole = index$ >= 0 && index$ < GuildRole.getCachedValues().length
                                          ? GuildRole.getCachedValues()[index$] : GuildRole.MEMBER;
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              in$.endGroup();
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              // yourInfo's unit-level rank, read after the user group has been
                              // closed.
                              this.updateInfo.yourInfo.unit.rank = GruntCodec.readInt(in$);
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              this.updateInfo.yourInfo.unit.power = GruntCodec.readInt(in$);
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              this.updateInfo.yourInfo.unit.streak = GruntCodec.readInt(in$);
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              this.updateInfo.yourInfo.unit.wins = GruntCodec.readInt(in$);
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              this.updateInfo.yourInfo.unit.losses = GruntCodec.readInt(in$);
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              this.updateInfo.yourInfo.unit.rating = GruntCodec.readInt(in$);
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              in$.beginGroup();
                              // The guild object is allocated only when its tag is READ, and its
                              // three fields follow in order.
                              this.updateInfo.yourInfo.unit.guild = new BasicGuildInfo();
                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.guild.guildID = GruntCodec.readLong(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    this.updateInfo.yourInfo.unit.guild.name = GruntCodec.readString(in$);
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              if (in$.available() != 0) {
                                 switch(this.nextField(16, in$)) {
                                 case READ:
                                    index$ = GruntCodec.readInt(in$);
                                    // An unknown charm index becomes Charm.LUCKY_ORCS_FOOT.
                                    this.updateInfo.yourInfo.unit.guild.charm = index$ >= 0 && index$ < Charm.getCachedValues().length
                                          ? Charm.getCachedValues()[index$] : Charm.LUCKY_ORCS_FOOT;
                                    break;
                                 case RETURN:
                                    return false;
                                 }
                              }

                              in$.endGroup();
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        in$.endGroup();
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        // yourInfo's row-level rank, stored separately from unit.rank above.
                        this.updateInfo.yourInfo.rank = GruntCodec.readInt(in$);
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        in$.beginGroup();
                        // A single reward count for yourInfo, with the same range check as the
                        // list counts. A count of 0 is valid and leaves the four reward columns
                        // with nothing to read.
                        count$ = readCount(in$);
                        this.updateInfo.yourInfo.rewards = new ArrayList(count$);

                        for(int i$ = 0; i$ < count$; ++i$) {
                           reward = new ArenaReward();
                           this.updateInfo.yourInfo.rewards.add(reward);
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              // The reward columns for yourInfo each hold one value per reward.
                              // For example, with count 3 the unitType column holds 3 ints.
                              rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

                              while(rewardIterator.hasNext()) {
                                 reward = (ArenaReward)rewardIterator.next();
                                 index$ = GruntCodec.readInt(in$);
                                 // An out-of-range unitType index becomes UnitType.DEFAULT.
                                 reward.unitType = index$ >= 0 && index$ < UnitType.getCachedValues().length
                                       ? UnitType.getCachedValues()[index$] : UnitType.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

                              while(rewardIterator.hasNext()) {
                                 reward = (ArenaReward)rewardIterator.next();
                                 index$ = GruntCodec.readInt(in$);
                                 // An out-of-range rarity index becomes Rarity.DEFAULT.
                                 reward.rarity = index$ >= 0 && index$ < Rarity.getCachedValues().length
                                       ? Rarity.getCachedValues()[index$] : Rarity.DEFAULT;
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

                              while(rewardIterator.hasNext()) {
                                 reward = (ArenaReward)rewardIterator.next();
                                 reward.level = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        if (in$.available() != 0) {
                           switch(this.nextField(16, in$)) {
                           case READ:
                              rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

                              while(rewardIterator.hasNext()) {
                                 reward = (ArenaReward)rewardIterator.next();
                                 reward.stars = GruntCodec.readInt(in$);
                              }
                              break;
                           case RETURN:
                              return false;
                           }
                        }

                        in$.endGroup();
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        // yourInfo points, one long.
                        this.updateInfo.yourInfo.points = GruntCodec.readLong(in$);
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        // yourInfo isNew, one boolean. It is stored boxed and unboxed again when
                        // written.
                        this.updateInfo.yourInfo.isNew = GruntCodec.readBoolean(in$);
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  if (in$.available() != 0) {
                     switch(this.nextField(16, in$)) {
                     case READ:
                        // yourInfo lastUpdated, one long. It is the last field inside the yourInfo
                        // group.
                        this.updateInfo.yourInfo.lastUpdated = GruntCodec.readLong(in$);
                        break;
                     case RETURN:
                        return false;
                     }
                  }

                  in$.endGroup();
                  break;
               case RETURN:
                  return false;
               }
            }

            if (in$.available() != 0) {
               switch(this.nextField(16, in$)) {
               case READ:
                  // yourRank is a top-level ArenaInfo field that follows the yourInfo group, with
                  // no group of its own.
                  this.updateInfo.yourRank = GruntCodec.readInt(in$);
                  break;
               case RETURN:
                  return false;
               }
            }

            if (in$.available() != 0) {
               switch(this.nextField(16, in$)) {
               case READ:
                  index$ = GruntCodec.readInt(in$);
                  // yourTier is stored as an ArenaMode index. Anything outside the ArenaMode table
                  // becomes ArenaMode.DEFAULT.
                  this.updateInfo.yourTier = index$ >= 0 && index$ < ArenaMode.getCachedValues().length
                        ? ArenaMode.getCachedValues()[index$] : ArenaMode.DEFAULT;
                  break;
               case RETURN:
                  return false;
               }
            }

            if (in$.available() != 0) {
               switch(this.nextField(16, in$)) {
               case READ:
                  // yourDivision, the last field before the outer ArenaInfo group closes.
                  this.updateInfo.yourDivision = GruntCodec.readInt(in$);
                  break;
               case RETURN:
                  return false;
               }
            }

            in$.endGroup();
            // Leaving the outer switch after endGroup means the whole ArenaInfo group was
            // consumed.
            break;
         case RETURN:
            return false;
         }
      }

      // True means either every present field was read or the input ran out first. Only a RETURN
      // from nextField produces false.
      return true;
   }

   /**
    * Reads one list length and bounds it by the bytes still available. The bound runs before any
    * row or reward objects are allocated, so a corrupt count cannot force a huge list.
    */
   private static int readCount(GruntInputStream in$) throws IOException {
      int count$ = GruntCodec.readInt(in$);
      // Example: a count of 1000 with 50 bytes left, or a count of -1, throws IOException. A count
      // of 0 always passes.
      if (count$ < 0 || count$ > in$.available()) {
         throw new IOException("Invalid element count " + count$);
      }
      return count$;
   }

   /**
    * Reads the legacy layout into a fresh ArenaInfo. omitPrefix$ tells it whether the 42 marker
    * has already been consumed by the caller.
    */
   protected void readLegacy(GruntInputStream in$, boolean omitPrefix$) throws IOException {
      // When the prefix is not omitted, an empty stream or a leading int other than 42 skips
      // decoding and leaves updateInfo unchanged. The int is still consumed in the mismatch case.
      if (omitPrefix$
         || in$.available() != 0
            && GruntCodec.readInt(in$) == 42) {
         // Replaces updateInfo before delegating, so the legacy reader always starts from default
         // values. The false passed on is a parameter of ArenaInfo.readLegacy.
         this.updateInfo = new ArenaInfo();
         this.updateInfo.readLegacy(in$, false);
      }

   }

   /**
    * Writes the tagged layout. Every field is preceded by the same 16 that the reader passes to
    * nextField. Every nested object is wrapped in beginGroup/endGroup calls, which must
    * pair exactly as on the read side. All lists, nested objects, enum fields and the boxed isNew
    * values must be non-null, because each is dereferenced without a check.
    */
   @Override
   public void writeFields(GruntOutputStream out$) throws IOException {
      // The opening tag and group here match the outermost nextField and beginGroup in readFields.
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      out$.beginGroup();
      // The league row count is written at the start of its group without a tag, matching
      // readCount right after beginGroup in the reader. An empty list writes 0, and each column
      // then contains only its tag.
      GruntCodec.writeInt(out$, this.updateInfo.leagueData.size());
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      out$.beginGroup();
      // This tag precedes the userID column. Each column is one tag followed by one value per row,
      // in list iteration order.
      out$.write(16);
      // Rows are iterated again for every column, so the list must not change while this method
      // runs, or later columns would disagree with the count written above.
      Iterator rowIterator = this.updateInfo.leagueData.iterator();

      ArenaRow row;
      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.user.userID);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeString(out$, row.unit.user.name);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.user.userLastActive);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.level);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         // Enums are written by ordinal. The reader maps the value back through getCachedValues()
         // and substitutes a default for an index outside that table.
         GruntCodec.writeInt(out$, row.unit.user.avatar.ordinal());
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.vipLevel);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.user.guildID);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.guildRole.ordinal());
      }

      // Closes the user group before the unit-level columns, matching the endGroup after guildRole
      // in readFields.
      out$.endGroup();
      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.rank);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.power);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.streak);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.wins);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.losses);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.rating);
      }

      // The guild sub-group opens inside the still-open unit group. Both are closed after the
      // charm column, in that order.
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.guild.guildID);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeString(out$, row.unit.guild.name);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.guild.charm.ordinal());
      }

      // This endGroup closes the guild group, and the one after it closes the unit group. Dropping
      // either would shift every later field into the wrong group on the reader side.
      out$.endGroup();
      out$.endGroup();
      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.rank);
      }

      // The rewards group begins with all per-row counts and no tags, matching the reader's count
      // loop right after its beginGroup.
      out$.write(16);
      out$.beginGroup();
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         // One count per row. For rows with 2 and 0 rewards this writes 2 then 0, and each reward
         // column below then holds 2 values.
         GruntCodec.writeInt(out$, row.rewards.size());
      }

      // Reward columns are flattened across rows: first row's rewards, then second row's, and so
      // on, which is the order the reader's nested loops consume them.
      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      Iterator rewardIterator;
      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.unitType.ordinal());
         }
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.rarity.ordinal());
         }
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.level);
         }
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.stars);
         }
      }

      // Closes the league rewards group. The three remaining row-level columns sit directly in the
      // list group.
      out$.endGroup();
      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.points);
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         // isNew is unboxed here, so a row whose isNew is null stops writing with a
         // NullPointerException partway through the stream.
         GruntCodec.writeBoolean(out$, row.isNew.booleanValue());
      }

      out$.write(16);
      rowIterator = this.updateInfo.leagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.lastUpdated);
      }

      // Closes the league list group. The challenger list follows with the same structure.
      out$.endGroup();
      out$.write(16);
      out$.beginGroup();
      // The challenger row count, written untagged just like the league count.
      GruntCodec.writeInt(out$, this.updateInfo.challengerLeagueData.size());
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.user.userID);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeString(out$, row.unit.user.name);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.user.userLastActive);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.level);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.avatar.ordinal());
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.vipLevel);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.user.guildID);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.user.guildRole.ordinal());
      }

      // Closes the challenger user group, matching the reader.
      out$.endGroup();
      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.rank);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.power);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.streak);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.wins);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.losses);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.rating);
      }

      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.unit.guild.guildID);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeString(out$, row.unit.guild.name);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.unit.guild.charm.ordinal());
      }

      // These two endGroup calls close the challenger guild group and then the challenger unit
      // group.
      out$.endGroup();
      out$.endGroup();
      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.rank);
      }

      out$.write(16);
      // Challenger reward counts, one per row, written before the reward columns.
      out$.beginGroup();
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeInt(out$, row.rewards.size());
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.unitType.ordinal());
         }
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.rarity.ordinal());
         }
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.level);
         }
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         rewardIterator = row.rewards.iterator();

         while(rewardIterator.hasNext()) {
            ArenaReward reward = (ArenaReward)rewardIterator.next();
            GruntCodec.writeInt(out$, reward.stars);
         }
      }

      // Closes the challenger rewards group.
      out$.endGroup();
      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.points);
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeBoolean(out$, row.isNew.booleanValue());
      }

      out$.write(16);
      rowIterator = this.updateInfo.challengerLeagueData.iterator();

      while(rowIterator.hasNext()) {
         row = (ArenaRow)rowIterator.next();
         GruntCodec.writeLong(out$, row.lastUpdated);
      }

      // Closes the challenger list group. yourInfo follows as a single row.
      out$.endGroup();
      // Three groups open in a row: yourInfo, its unit, then the unit's user. Each is preceded by
      // its tag, as the reader expects.
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      out$.beginGroup();
      out$.write(16);
      // yourInfo fields carry one tag each and one value, with no per-row loops.
      GruntCodec.writeLong(out$, this.updateInfo.yourInfo.unit.user.userID);
      out$.write(16);
      GruntCodec.writeString(out$, this.updateInfo.yourInfo.unit.user.name);
      out$.write(16);
      GruntCodec.writeLong(out$, this.updateInfo.yourInfo.unit.user.userLastActive);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.user.level);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.user.avatar.ordinal());
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.user.vipLevel);
      out$.write(16);
      GruntCodec.writeLong(out$, this.updateInfo.yourInfo.unit.user.guildID);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.user.guildRole.ordinal());
      // Closes yourInfo's user group before the unit-level values.
      out$.endGroup();
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.rank);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.power);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.streak);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.wins);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.losses);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.rating);
      out$.write(16);
      // yourInfo's guild group, nested in its unit group.
      out$.beginGroup();
      out$.write(16);
      GruntCodec.writeLong(out$, this.updateInfo.yourInfo.unit.guild.guildID);
      out$.write(16);
      GruntCodec.writeString(out$, this.updateInfo.yourInfo.unit.guild.name);
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.unit.guild.charm.ordinal());
      out$.endGroup();
      // Closes the unit group after the guild group has been closed on the previous line.
      out$.endGroup();
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.rank);
      out$.write(16);
      // yourInfo's rewards group: one untagged count, then four tagged columns, each with one
      // value per reward.
      out$.beginGroup();
      GruntCodec.writeInt(out$, this.updateInfo.yourInfo.rewards.size());
      out$.write(16);
      // rewardIterator was declared for the list sections and is reused here for yourInfo's own
      // rewards.
      rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

      while(rewardIterator.hasNext()) {
         ArenaReward reward = (ArenaReward)rewardIterator.next();
         GruntCodec.writeInt(out$, reward.unitType.ordinal());
      }

      out$.write(16);
      rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

      while(rewardIterator.hasNext()) {
         ArenaReward reward = (ArenaReward)rewardIterator.next();
         GruntCodec.writeInt(out$, reward.rarity.ordinal());
      }

      out$.write(16);
      rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

      while(rewardIterator.hasNext()) {
         ArenaReward reward = (ArenaReward)rewardIterator.next();
         GruntCodec.writeInt(out$, reward.level);
      }

      out$.write(16);
      rewardIterator = this.updateInfo.yourInfo.rewards.iterator();

      while(rewardIterator.hasNext()) {
         ArenaReward reward = (ArenaReward)rewardIterator.next();
         GruntCodec.writeInt(out$, reward.stars);
      }

      // Closes yourInfo's rewards group. points, isNew and lastUpdated follow as single values.
      out$.endGroup();
      out$.write(16);
      GruntCodec.writeLong(out$, this.updateInfo.yourInfo.points);
      out$.write(16);
      // Unboxes isNew, so yourInfo.isNew must be set before writing.
      GruntCodec.writeBoolean(out$, this.updateInfo.yourInfo.isNew.booleanValue());
      out$.write(16);
      GruntCodec.writeLong(out$, this.updateInfo.yourInfo.lastUpdated);
      // Closes the yourInfo group. The three top-level values follow inside the outer ArenaInfo
      // group.
      out$.endGroup();
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourRank);
      out$.write(16);
      // yourTier is written by ordinal. The reader maps unknown indices to ArenaMode.DEFAULT.
      GruntCodec.writeInt(out$, this.updateInfo.yourTier.ordinal());
      out$.write(16);
      GruntCodec.writeInt(out$, this.updateInfo.yourDivision);
      // Closes the outer group opened at the start, which the reader matches with its final
      // endGroup.
      out$.endGroup();
   }

   @Override
   public void writeLegacy(GruntOutputStream out$) throws IOException {
      // Writes the 42 marker as an int before the legacy body. readLegacy without omitPrefix$
      // looks for this marker by reading an int.
      GruntCodec.writeInt(out$, 42);
      // The legacy body layout belongs entirely to ArenaInfo, so this class adds only the marker.
      this.updateInfo.writeLegacy(out$);
   }

   @Override
   public String toString() {
      // The text for updateInfo comes from string concatenation, so a null updateInfo prints as
      // "null" instead of throwing.
      String msgString = "updateInfo=" + this.updateInfo;
      return "ArenaUpdate [" + msgString + "]";
   }
}
