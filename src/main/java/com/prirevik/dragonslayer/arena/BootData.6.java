package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Wire message whose fields are read in declaration order; the constructor's defaults are what a
 * field keeps when its marker or data is absent from the stream.
 */
public class BootData extends com.prirevik.grunt.core.GruntMessage {
   public Long revision;
   public UserInfo header;
   public PrivateUserInfo inventory;
   public UserExtra heroes;
   public Boolean active;
   public String label;
   public Map<String, String> properties;
   public IAPProducts resources;
   public EventLog inventory2;
   public ChestDrops progress;
   public PossibleChestDrops battleLog;
   public Map<AudioTrack, Long> cooldowns;
   public List<MailMessage> entries;
   public SpecialEvents arena;
   public ActiveContentUpdateType activeContentUpdate;
   public GuildInfo battle;
   public Map<FlagKey, String> flags;

   /**
    * Every field starts non-null, so a stream that ends early still leaves a usable object whose
    * unread fields hold these defaults.
    */
   public BootData() {
      super();
      this.revision = 0L;
      this.header = new UserInfo();
      this.inventory = new PrivateUserInfo();
      this.heroes = new UserExtra();
      this.active = false;
      this.label = "";
      this.properties = new HashMap<>(0);
      this.resources = new IAPProducts();
      this.inventory2 = new EventLog();
      this.progress = new ChestDrops();
      this.battleLog = new PossibleChestDrops();
      // EnumMap here, but readFields replaces cooldowns and flags with HashMap, so code must not
      // rely on enum ordering of these maps after a read.
      this.cooldowns = new EnumMap<>(AudioTrack.class);
      this.entries = new ArrayList<>(0);
      this.arena = new SpecialEvents();
      this.activeContentUpdate = ActiveContentUpdateType.UNKNOWN;
      this.battle = new GuildInfo();
      this.flags = new EnumMap<>(FlagKey.class);
   }

   // Reads the guild info field tag by tag; returns false as soon as the stream signals a return.
   protected boolean readStatusBlock(GruntInputStream in) throws IOException {
      // An exhausted stream is not an error: the guild block is skipped and the method still
      // returns true.
      if (in.available() != 0) {
         // Only the READ action builds a new GuildInfo; any action other than READ or RETURN
         // leaves the existing battle value untouched.
         switch (nextField(16, in)) {
            case READ:
               // enterNested is paired with the exitNested after the last guild field; a RETURN in
               // between leaves the stream inside the nested level.
               in.beginGroup();
               this.battle = new GuildInfo();
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ:
                        // basicInfo is its own nested level inside the guild level, closed before
                        // memberCount is read.
                        in.beginGroup();
                        this.battle.basicInfo = new BasicGuildInfo();
                        if (in.available() != 0) {
                           switch (nextField(16, in)) {
                              case READ:
                                 this.battle.basicInfo.id = GruntCodec.readLong(in);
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
                                 this.battle.basicInfo.name = GruntCodec.readString(in);
                                 break;
                              case RETURN:
                                 return false;
                              default:
                                 break;
                           }
                        }
                        if (in.available() != 0) {
                           switch (nextField(16, in)) {
                              case READ: {
                                 int charmIndex = GruntCodec.readInt(in);
                                 // An out-of-range ordinal, such as a negative value or one at or
                                 // past the enum size, falls back to LUCKY_ORCS_FOOT instead of
                                 // throwing.
                                 this.battle.basicInfo.charm = charmIndex >= 0 && charmIndex < Charm.getCachedValues().length ? Charm.getCachedValues()[charmIndex] : Charm.LUCKY_ORCS_FOOT;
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
               // The guild's top-level fields follow basicInfo in this fixed order; each is
               // optional and is skipped when the stream is empty or the action is neither READ
               // nor RETURN.
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ:
                        this.battle.memberCount = GruntCodec.readInt(in);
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
                        this.battle.description = GruntCodec.readString(in);
                        break;
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ: {
                        int privacyIndex = GruntCodec.readInt(in);
                        // An out-of-range ordinal falls back to PRIVATE.
                        this.battle.privacy = privacyIndex >= 0 && privacyIndex < GuildPrivacy.getCachedValues().length ? GuildPrivacy.getCachedValues()[privacyIndex] : GuildPrivacy.PRIVATE;
                        break;
                     }
                     case RETURN:
                        return false;
                     default:
                        break;
                  }
               }
               if (in.available() != 0) {
                  switch (nextField(16, in)) {
                     case READ:
                        this.battle.requiredLevel = GruntCodec.readInt(in);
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
                        this.battle.leaderName = GruntCodec.readString(in);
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
                        this.battle.level = GruntCodec.readInt(in);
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
                        this.battle.experience = GruntCodec.readInt(in);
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
                        this.battle.rank = GruntCodec.readInt(in);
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
                        this.battle.score = GruntCodec.readInt(in);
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
                        this.battle.wins = GruntCodec.readInt(in);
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
                        this.battle.losses = GruntCodec.readInt(in);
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
                        this.battle.maxMembers = GruntCodec.readInt(in);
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
                        this.battle.createdAt = GruntCodec.readInt(in);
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
                        this.battle.lastActive = GruntCodec.readInt(in);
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
                        this.battle.language = GruntCodec.readString(in);
                        break;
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
      // Reached when the block was read fully, skipped, or the stream ran out; only RETURN
      // produces false.
      return true;
   }

   /**
    * Clamps a wire count before it is used as a collection capacity. For count 1000 with 12 bytes
    * available it gives 12, and a negative count gives 0, so a bad count cannot force a large or
    * illegal allocation.
    */
   private static int initialCapacity(int count, GruntInputStream in) throws IOException {
      return Math.max(0, Math.min(count, in.available()));
   }

   // Every field after the first is read only while the next marker value is 42.
   protected void readFields(GruntInputStream in, boolean forceRead) throws IOException {
      // The label lets the flags loop leave the whole nested chain at once when it finishes.
      label290:
      if (forceRead || in.available() != 0 && GruntCodec.readInt(in) == 42) {
         this.revision = GruntCodec.readLong(in);
         if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
            this.header = new UserInfo();
            this.header.readFields(in, false);
            if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
               this.inventory = new PrivateUserInfo();
               this.inventory.readFields(in, false);
               if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                  this.heroes = new UserExtra();
                  this.heroes.readFields(in, false);
                  if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                     this.active = GruntCodec.readBoolean(in);
                     if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                        this.label = GruntCodec.readString(in);
                        if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                           // The loop uses the raw count, not the clamped capacity, so a negative
                           // count reads no entries and a count larger than the data reads past
                           // what is available.
                           int count = GruntCodec.readInt(in);
                           this.properties = new HashMap<>(initialCapacity(count, in));

                           for (int i = 0; i < count; ++i) {
                              String key = GruntCodec.readString(in);
                              String value = GruntCodec.readString(in);
                              // A duplicate key keeps the last value read.
                              this.properties.put(key, value);
                           }
                           if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                              this.resources = new IAPProducts();
                              this.resources.readFields(in, false);
                              if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                 this.inventory2 = new EventLog();
                                 this.inventory2.readFields(in, false);
                                 if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                    this.progress = new ChestDrops();
                                    this.progress.readFields(in, false);
                                    if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                       this.battleLog = new PossibleChestDrops();
                                       this.battleLog.readFields(in, false);
                                       if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                          // count is reused across the map and list sections; each
                                          // section reads its own count before using it.
                                          count = GruntCodec.readInt(in);
                                          this.cooldowns = new HashMap<>(initialCapacity(count, in));

                                          for (int i = 0; i < count; ++i) {
                                             int typeIndex = GruntCodec.readInt(in);
                                             // Unknown ordinals map to DEFAULT, so several unknown
                                             // types collapse into one key and only the last
                                             // cooldown read survives.
                                             AudioTrack type = typeIndex >= 0 && typeIndex < AudioTrack.getCachedValues().length ? AudioTrack.getCachedValues()[typeIndex] : AudioTrack.DEFAULT;
                                             Long cooldown = GruntCodec.readLong(in);
                                             this.cooldowns.put(type, cooldown);
                                          }
                                          if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                             count = GruntCodec.readInt(in);
                                             // List entries keep wire order, and every MailMessage
                                             // is read fully before the next, because they share
                                             // one stream.
                                             this.entries = new ArrayList<>(initialCapacity(count, in));

                                             for (int i = 0; i < count; ++i) {
                                                MailMessage message = new MailMessage();
                                                message.readFields(in, false);
                                                this.entries.add(message);
                                             }
                                             if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                this.arena = new SpecialEvents();
                                                this.arena.readFields(in, false);
                                                if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                   int updateIndex = GruntCodec.readInt(in);
                                                   // An out-of-range ordinal falls back to UNKNOWN,
                                                   // matching the constructor's default.
                                                   this.activeContentUpdate = updateIndex >= 0 && updateIndex < ActiveContentUpdateType.getCachedValues().length ? ActiveContentUpdateType.getCachedValues()[updateIndex] : ActiveContentUpdateType.UNKNOWN;
                                                   if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                      this.battle = new GuildInfo();
                                                      // The guild here is read through
                                                      // GuildInfo.readFields, not through
                                                      // readStatusBlock's tagged format.
                                                      this.battle.readFields(in, false);
                                                      if (in.available() != 0 && GruntCodec.readInt(in) == 42) {
                                                         count = GruntCodec.readInt(in);
                                                         // Flags is the last field; once its loop ends,
                                                         // reading of this message is complete.
                                                         this.flags = new HashMap<>(initialCapacity(count, in));
                                                         int flagIndex = 0;

                                                         while (true) {
                                                            if (flagIndex < count) {
                                                               int keyIndex = GruntCodec.readInt(in);
                                                               // Unknown ordinals map to DEFAULT, so several
                                                               // unknown keys overwrite each other.
                                                               FlagKey flagKey = keyIndex >= 0 && keyIndex < FlagKey.getCachedValues().length ? FlagKey.getCachedValues()[keyIndex] : FlagKey.DEFAULT;
                                                               String flagValue = GruntCodec.readString(in);
                                                               this.flags.put(flagKey, flagValue);
                                                               ++flagIndex;
                                                               continue;
                                                            }
                                                            // Leaves every enclosing if at once; nothing follows
                                                            // the flags field.
                                                            break label290;
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }
}
