/*
 * Carries the answer to starting an arena attack: the defending user's ID, a list of heroes with
 * their stats, skills, equipped items and per-mode battle state, and the arena random seeds, and
 * converts it to and from a Grunt byte stream. The stream constructor picks one of two layouts
 * from a leading byte. In the legacy layout, handled by readLegacy, each hero decodes itself in
 * turn. In the field-tagged layout, handled by readFields and readArenaRandom, each hero attribute
 * is stored as a column across all heroes. writeFields and writeLegacy produce these same layouts,
 * so each writer's tags, groups and columns must match its reader step for step.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StartArenaAttackResponse extends GruntMessage {
  /**
   * Builds a message holding only the field defaults below; callers fill the public fields before
   * writing.
   */
  public StartArenaAttackResponse() {
    super("StartArenaAttackResponse1");
  }
  
  /**
   * Decodes a message from the stream; an empty stream yields a version 1 message that keeps every
   * default. The boolean results of readFields and readLegacy are not checked here, so a read that
   * stops early still leaves a constructed object with partly filled fields.
   */
  public StartArenaAttackResponse(GruntInputStream in) throws IOException {
    super("StartArenaAttackResponse1", in);
    if (in.available() == 0) {
      setVersion(GruntVersion.V1);
    } else {
      int nextByte = in.read();
      // 42 introduces the version 1 layout, 43 the field-tagged layout
      if (nextByte == 42) {
        // The marker byte must be followed by three zero bytes; if any of them is nonzero, no
        // fields are read and setVersion is not called in this constructor.
        if (in.read() == 0 && in.read() == 0 && in.read() == 0) {
          setVersion(GruntVersion.V1);
          // Passing true tells readLegacy that the leading marker was consumed here, so it starts
          // directly at defendingUserID.
          readLegacy(in, true);
        }
      } else if (nextByte == 43) {
        readFields(in);
      } else {
        throw new RuntimeException("Incompatable grunt version '" + nextByte + "'");
      }
    } 
  }
  
  /**
   * These defaults keep every field non-null, so writeFields and writeLegacy can run on a freshly
   * built message; a field absent from the stream keeps its default, e.g. defendingUserID stays 0.
   */
  public Long defendingUserID = Long.valueOf(0L);
  public List<HeroData> heroes = new ArrayList<HeroData>(0);
  public ArenaRandom arenaRandom = new ArenaRandom();
  
  /**
   * Reads the field-tagged layout in the order writeFields emits it. Every field is optional: an
   * exhausted stream skips it. A RETURN from nextField makes the method return false at once,
   * leaving later fields, including arenaRandom, at their defaults.
   */
  protected boolean readFields(GruntInputStream in) throws IOException {
    if (in.available() != 0) {
      switch (nextField(16, in)) {
        case RETURN:
          return false;
        case READ:
          this.defendingUserID = Long.valueOf(GruntCodec.readLong(in));
          break;
      } 
    }
    if (in.available() != 0) {
      switch (nextField(16, in)) {
        case RETURN:
          return false;
        case READ:
          // The heroes list is a nested group; it opens here and closes at the endGroup near the
          // end of this case, mirroring the beginGroup and endGroup pair in writeFields.
          in.beginGroup();
          int heroesSize = readSize(in);
          // Heroes are created empty first because every field that follows is a column assigning
          // one value to each hero in list order, e.g. with 3 heroes the hero type column holds 3
          // ints.
          this.heroes = new ArrayList<HeroData>(heroesSize);
          for (int i = 0; i < heroesSize; i++) {
            HeroData v = new HeroData();
            this.heroes.add(v);
          } 
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                for (HeroData v : this.heroes) {
                  int heroTypeOrdinal = GruntCodec.readInt(in);
                  // An ordinal outside the enum, such as -1 or any value at least
                  // getCachedValues().length, falls back to UnitType.DEFAULT instead of throwing;
                  // the same fallback pattern decodes every enum below.
                  v.heroType = (heroTypeOrdinal < 0 || heroTypeOrdinal >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[heroTypeOrdinal];
                } 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                for (HeroData v : this.heroes) {
                  int rarityOrdinal = GruntCodec.readInt(in);
                  v.rarity = (rarityOrdinal < 0 || rarityOrdinal >= Rarity.getCachedValues().length) ? Rarity.DEFAULT : Rarity.getCachedValues()[rarityOrdinal];
                } 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                for (HeroData v : this.heroes)
                  v.level = Integer.valueOf(GruntCodec.readInt(in)); 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                for (HeroData v : this.heroes)
                  v.exp = Integer.valueOf(GruntCodec.readInt(in)); 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                for (HeroData v : this.heroes)
                  v.stars = Integer.valueOf(GruntCodec.readInt(in)); 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                // Skill maps are decoded in three passes: one count per hero, then all keys hero
                // by hero, then all values in the same order, paired by position at the end. For
                // two heroes with 2 and 1 skills, the stream holds 2, 1, then keys a, b, c, then
                // the values for a, b, c; hero one gets a and b, and hero two gets c.
                List<Integer> sizes = new ArrayList<Integer>();
                Iterator byHero = this.heroes.iterator();
                while (byHero.hasNext()) {
                  HeroData v1 = (HeroData)byHero.next();
                  // Every hero gets a fresh EnumMap even when its count is 0, so the field is set
                  // for each hero present.
                  v1.skills = new EnumMap<SkillType, Integer>(SkillType.class);
                  sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                } 
                int p1 = 0;
                List<List<SkillType>> groups1 = new ArrayList<List<SkillType>>();
                for (HeroData v2 : this.heroes) {
                  groups1.add(new ArrayList<SkillType>());
                  int s1 = ((Integer)sizes.get(p1)).intValue();
                  for (int i1 = 0; i1 < s1; i1++) {
                    int keyOrdinal = GruntCodec.readInt(in);
                    SkillType action1 = (keyOrdinal < 0 || keyOrdinal >= SkillType.getCachedValues().length) ? SkillType.DEFAULT : SkillType.getCachedValues()[keyOrdinal];
                    ((List<SkillType>)groups1.get(p1)).add(action1);
                  } 
                  p1++;
                } 
                int p2 = 0;
                List<List<Integer>> groups2 = new ArrayList<List<Integer>>();
                for (HeroData v2 : this.heroes) {
                  groups2.add(new ArrayList<Integer>());
                  int s1 = ((Integer)sizes.get(p2)).intValue();
                  for (int i1 = 0; i1 < s1; i1++) {
                    Integer action1 = Integer.valueOf(GruntCodec.readInt(in));
                    ((List<Integer>)groups2.get(p2)).add(action1);
                  } 
                  p2++;
                } 
                p2 = 0;
                for (HeroData v2 : this.heroes) {
                  List<SkillType> a1 = groups1.get(p2);
                  List<Integer> a2 = groups2.get(p2);
                  int b1 = ((Integer)sizes.get(p2)).intValue();
                  for (int s1 = 0; s1 < b1; s1++) {
                    SkillType key1 = a1.get(s1);
                    Integer value1 = a2.get(s1);
                    // A key repeated within one hero overwrites the earlier value, so the map can
                    // end up smaller than its count.
                    v2.skills.put(key1, value1);
                  } 
                  p2++;
                } 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                // Item maps use the same count, keys, values scheme, but each value is an Effect
                // whose own fields arrive as columns inside a nested group.
                List<Integer> sizes = new ArrayList<Integer>();
                Iterator byHero = this.heroes.iterator();
                while (byHero.hasNext()) {
                  HeroData v1 = (HeroData)byHero.next();
                  v1.items = new EnumMap<ItemSlot, Effect>(ItemSlot.class);
                  sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                } 
                int p1 = 0;
                List<List<ItemSlot>> groups1 = new ArrayList<List<ItemSlot>>();
                for (HeroData v2 : this.heroes) {
                  groups1.add(new ArrayList<ItemSlot>());
                  int s1 = ((Integer)sizes.get(p1)).intValue();
                  for (int i1 = 0; i1 < s1; i1++) {
                    int keyOrdinal = GruntCodec.readInt(in);
                    // Out-of-range slot ordinals fall back to ItemSlot.ONE.
                    ItemSlot action1 = (keyOrdinal < 0 || keyOrdinal >= ItemSlot.getValues().length) ? ItemSlot.ONE : ItemSlot.getValues()[keyOrdinal];
                    ((List<ItemSlot>)groups1.get(p1)).add(action1);
                  } 
                  p1++;
                } 
                int p2 = 0;
                List<List<Effect>> groups2 = new ArrayList<List<Effect>>();
                // The Effect group must be opened before its column tags are read and closed at
                // the endGroup below, matching the group around the Effect columns in writeFields.
                in.beginGroup();
                for (HeroData v2 : this.heroes) {
                  groups2.add(new ArrayList<Effect>());
                  int s1 = ((Integer)sizes.get(p2)).intValue();
                  for (int i1 = 0; i1 < s1; i1++) {
                    // Effects are created up front, one per key in flat per-hero order, so the
                    // following columns can fill them in place.
                    Effect action1 = new Effect();
                    ((List<Effect>)groups2.get(p2)).add(action1);
                  } 
                  p2++;
                } 
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        // Columns walk heroes in list order and each hero's effects in key order,
                        // the same order in which the keys were read, so the n-th value lands on
                        // the n-th key's Effect.
                        for (Effect v4 : groups2.get(p2)) {
                          int keyOrdinal1 = GruntCodec.readInt(in);
                          v4.itemType = (keyOrdinal1 < 0 || keyOrdinal1 >= ItemType.getCachedValues().length) ? ItemType.DEFAULT : ItemType.getCachedValues()[keyOrdinal1];
                        } 
                        p2++;
                      } 
                      break;
                  } 
                }
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (Effect v4 : groups2.get(p2))
                          v4.level = Integer.valueOf(GruntCodec.readInt(in)); 
                        p2++;
                      } 
                      break;
                  } 
                }
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (Effect v4 : groups2.get(p2))
                          v4.rank = Integer.valueOf(GruntCodec.readInt(in)); 
                        p2++;
                      } 
                      break;
                  } 
                }
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (Effect v4 : groups2.get(p2))
                          v4.count = Integer.valueOf(GruntCodec.readInt(in)); 
                        p2++;
                      } 
                      break;
                  } 
                }
                // Closing the group only after every Effect column puts the stream at the next
                // hero-level tag.
                in.endGroup();
                p2 = 0;
                for (HeroData v2 : this.heroes) {
                  List<ItemSlot> a1 = groups1.get(p2);
                  List<Effect> a2 = groups2.get(p2);
                  int b1 = ((Integer)sizes.get(p2)).intValue();
                  for (int s1 = 0; s1 < b1; s1++) {
                    ItemSlot key1 = a1.get(s1);
                    Effect value1 = a2.get(s1);
                    v2.items.put(key1, value1);
                  } 
                  p2++;
                } 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                for (HeroData v : this.heroes)
                  v.heroNum = Integer.valueOf(GruntCodec.readInt(in)); 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                // Per-mode battle data follows the same three-pass map scheme; its values are
                // HeroBattleData objects filled column by column inside a nested group.
                List<Integer> sizes = new ArrayList<Integer>();
                Iterator byHero = this.heroes.iterator();
                while (byHero.hasNext()) {
                  HeroData v1 = (HeroData)byHero.next();
                  v1.modePersistentData = new EnumMap<BattleMode, HeroBattleData>(BattleMode.class);
                  sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                } 
                int p1 = 0;
                List<List<BattleMode>> groups1 = new ArrayList<List<BattleMode>>();
                for (HeroData v2 : this.heroes) {
                  groups1.add(new ArrayList<BattleMode>());
                  int s1 = ((Integer)sizes.get(p1)).intValue();
                  for (int i1 = 0; i1 < s1; i1++) {
                    int keyOrdinal = GruntCodec.readInt(in);
                    // Out-of-range battle mode ordinals fall back to BattleMode.CAMPAIGN.
                    BattleMode action1 = (keyOrdinal < 0 || keyOrdinal >= BattleMode.getValues().length) ? BattleMode.CAMPAIGN : BattleMode.getValues()[keyOrdinal];
                    ((List<BattleMode>)groups1.get(p1)).add(action1);
                  } 
                  p1++;
                } 
                int p2 = 0;
                List<List<HeroBattleData>> groups2 = new ArrayList<List<HeroBattleData>>();
                in.beginGroup();
                for (HeroData v2 : this.heroes) {
                  groups2.add(new ArrayList<HeroBattleData>());
                  int s1 = ((Integer)sizes.get(p2)).intValue();
                  for (int i1 = 0; i1 < s1; i1++) {
                    HeroBattleData action1 = new HeroBattleData();
                    ((List<HeroBattleData>)groups2.get(p2)).add(action1);
                  } 
                  p2++;
                } 
                if (in.available() != 0) {
                  // This field uses tag 32, matching the single 32 that writeFields emits right
                  // before the health column.
                  switch (nextField(32, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(p2)) {
                          int keyOrdinal1 = GruntCodec.readInt(in);
                          // the unit type is consumed from the stream but not stored
                          UnitType ignoredType = (keyOrdinal1 < 0 || keyOrdinal1 >= UnitType.getCachedValues().length) ? UnitType.DEFAULT : UnitType.getCachedValues()[keyOrdinal1];
                        } 
                        p2++;
                      } 
                      break;
                  } 
                }
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(p2))
                          v4.health = Integer.valueOf(GruntCodec.readInt(in)); 
                        p2++;
                      } 
                      break;
                  } 
                }
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      p2 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(p2))
                          v4.energy = Integer.valueOf(GruntCodec.readInt(in)); 
                        p2++;
                      } 
                      break;
                  } 
                }
                if (in.available() != 0) {
                  switch (nextField(16, in)) {
                    case RETURN:
                      return false;
                    case READ:
                      // Modifier maps sit one level deeper, inside each HeroBattleData, so their
                      // counts form one flat list over every (hero, mode) pair. j1 indexes that
                      // flat list while p2 indexes the hero. For heroes with 2 and 1 modes, sizes2
                      // holds 3 counts, read in that order.
                      List<Integer> sizes2 = new ArrayList<Integer>();
                      int j1 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(j1)) {
                          v4.modifiers = new EnumMap<Modifier, String>(Modifier.class);
                          sizes2.add(Integer.valueOf(GruntCodec.readInt(in)));
                        } 
                        j1++;
                      } 
                      p2 = 0;
                      j1 = 0;
                      List<List<Modifier>> groups3 = new ArrayList<List<Modifier>>();
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(p2)) {
                          groups3.add(new ArrayList<Modifier>());
                          int s2 = ((Integer)sizes2.get(j1)).intValue();
                          for (int i2 = 0; i2 < s2; i2++) {
                            int keyOrdinal = GruntCodec.readInt(in);
                            // Out-of-range modifier ordinals fall back to Modifier.DEFAULT.
                            Modifier action = (keyOrdinal < 0 || keyOrdinal >= Modifier.getCachedValues().length) ? Modifier.DEFAULT : Modifier.getCachedValues()[keyOrdinal];
                            ((List<Modifier>)groups3.get(j1)).add(action);
                          } 
                          j1++;
                        } 
                        p2++;
                      } 
                      p2 = 0;
                      j1 = 0;
                      List<List<String>> groups4 = new ArrayList<List<String>>();
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(p2)) {
                          groups4.add(new ArrayList<String>());
                          int s2 = ((Integer)sizes2.get(j1)).intValue();
                          for (int i2 = 0; i2 < s2; i2++) {
                            // Modifier values are strings, read only after every modifier key of
                            // every pair, in the same flat order.
                            String action = GruntCodec.readString(in);
                            ((List<String>)groups4.get(j1)).add(action);
                          } 
                          j1++;
                        } 
                        p2++;
                      } 
                      p2 = 0;
                      j1 = 0;
                      for (HeroData v3 : this.heroes) {
                        for (HeroBattleData v4 : groups2.get(p2)) {
                          List<Modifier> a1 = groups3.get(j1);
                          List<String> a2 = groups4.get(j1);
                          int b1 = ((Integer)sizes2.get(j1)).intValue();
                          for (int s2 = 0; s2 < b1; s2++) {
                            Modifier key1 = a1.get(s2);
                            String value1 = a2.get(s2);
                            v4.modifiers.put(key1, value1);
                          } 
                          j1++;
                        } 
                        p2++;
                      } 
                      break;
                  } 
                }
                // The battle data group closes only after all of its columns, modifiers included,
                // and before the per-hero mode maps are assembled from groups1 and groups2.
                in.endGroup();
                p2 = 0;
                for (HeroData v2 : this.heroes) {
                  List<BattleMode> a1 = groups1.get(p2);
                  List<HeroBattleData> a2 = groups2.get(p2);
                  int b1 = ((Integer)sizes.get(p2)).intValue();
                  for (int s1 = 0; s1 < b1; s1++) {
                    BattleMode key1 = a1.get(s1);
                    HeroBattleData value1 = a2.get(s1);
                    // A mode key repeated within one hero keeps only the last HeroBattleData.
                    v2.modePersistentData.put(key1, value1);
                  } 
                  p2++;
                } 
                break;
            } 
          }
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                // The mercenary flag is the last hero column, one boolean per hero in list order.
                for (HeroData v : this.heroes)
                  v.isMercenary = Boolean.valueOf(GruntCodec.readBoolean(in)); 
                break;
            } 
          }
          // Closes the heroes group opened before readSize, so the arena random field is read at
          // the outer level.
          in.endGroup();
          break;
      } 
    }
    // Reached when the heroes field was read, skipped or absent; its result becomes the result of
    // readFields.
    return readArenaRandom(in);
  }
  
  /**
   * Reads a collection count and rejects a negative value or one larger than the bytes left, so a
   * corrupt count throws IOException before it sizes an ArrayList; e.g. a count of 1000 with 12
   * bytes left fails.
   */
  private static int readSize(GruntInputStream in) throws IOException {
    int size = GruntCodec.readInt(in);
    if (size < 0 || size > in.available())
      throw new IOException("Invalid collection size " + size); 
    return size;
  }
  
  /**
   * Reads the arenaRandom group, which holds one map of seeds keyed by AudioTrack, using the
   * count, keys, values scheme for a single map. Returns false only when nextField gives RETURN,
   * and true otherwise, including when the stream is already exhausted.
   */
  protected boolean readArenaRandom(GruntInputStream in) throws IOException {
    if (in.available() != 0) {
      switch (nextField(16, in)) {
        case RETURN:
          return false;
        case READ:
          in.beginGroup();
          // A fresh ArenaRandom replaces the default once the field is present, so the seeds map
          // is rebuilt from the stream alone.
          this.arenaRandom = new ArenaRandom();
          if (in.available() != 0) {
            switch (nextField(16, in)) {
              case RETURN:
                return false;
              case READ:
                List<Integer> sizes = new ArrayList<Integer>();
                this.arenaRandom.seeds = new EnumMap<AudioTrack, Long>(AudioTrack.class);
                sizes.add(Integer.valueOf(GruntCodec.readInt(in)));
                int p1 = 0;
                List<List<AudioTrack>> groups1 = new ArrayList<List<AudioTrack>>();
                groups1.add(new ArrayList<AudioTrack>());
                int s1 = ((Integer)sizes.get(p1)).intValue();
                for (int i1 = 0; i1 < s1; i1++) {
                  int keyOrdinal = GruntCodec.readInt(in);
                  // Out-of-range track ordinals fall back to AudioTrack.DEFAULT; a repeated key
                  // keeps the last seed.
                  AudioTrack audioTrack1 = (keyOrdinal < 0 || keyOrdinal >= AudioTrack.getCachedValues().length) ? AudioTrack.DEFAULT : AudioTrack.getCachedValues()[keyOrdinal];
                  ((List<AudioTrack>)groups1.get(p1)).add(audioTrack1);
                } 
                int p2 = 0;
                List<List<Long>> groups2 = new ArrayList<List<Long>>();
                groups2.add(new ArrayList<Long>());
                int b1 = ((Integer)sizes.get(p2)).intValue();
                for (int s2 = 0; s2 < b1; s2++) {
                  Long value1 = Long.valueOf(GruntCodec.readLong(in));
                  ((List<Long>)groups2.get(p2)).add(value1);
                } 
                List<AudioTrack> a1 = groups1.get(p2);
                List<Long> a2 = groups2.get(p2);
                int b2 = ((Integer)sizes.get(p2)).intValue();
                for (int s3 = 0; s3 < b2; s3++) {
                  AudioTrack key1 = a1.get(s3);
                  Long value2 = a2.get(s3);
                  this.arenaRandom.seeds.put(key1, value2);
                } 
                break;
            } 
          }
          in.endGroup();
          break;
      } 
    }
    return true;
  }
  
  /**
   * Reads the legacy layout, where a marker int of 42 precedes each top-level field, and each hero
   * and the arena random decode themselves. When atEnd is false, the first marker is read here.
   * The end of the stream or a marker other than 42 stops reading silently, leaving the remaining
   * fields at their defaults.
   */
  protected void readLegacy(GruntInputStream in, boolean atEnd) throws IOException {
    if (!atEnd) {
      if (in.available() == 0)
        return; 
      if (GruntCodec.readInt(in) != 42)
        return; 
    } 
    this.defendingUserID = Long.valueOf(GruntCodec.readLong(in));
    if (in.available() == 0)
      return; 
    if (GruntCodec.readInt(in) != 42)
      return; 
    // The hero count is checked by readSize before the list is allocated.
    int heroesSize = readSize(in);
    this.heroes = new ArrayList<HeroData>(heroesSize);
    for (int i = 0; i < heroesSize; i++) {
      HeroData hero = new HeroData();
      // Each hero reads its own fields in the legacy layout, in stream order, before it is
      // appended.
      hero.readLegacy(in, false);
      this.heroes.add(hero);
    } 
    if (in.available() == 0)
      return; 
    if (GruntCodec.readInt(in) != 42)
      return; 
    // arenaRandom is replaced only after its marker is confirmed, so a truncated stream keeps the
    // default.
    this.arenaRandom = new ArenaRandom();
    this.arenaRandom.readLegacy(in, false);
  }
  
  @Override
  public void writeFields(GruntOutputStream out) throws IOException {
    out.write(16);
    GruntCodec.writeLong(out, this.defendingUserID.longValue());
    out.write(16);
    out.beginGroup();
    // The hero count goes first so the reader can create every hero before any column is read.
    GruntCodec.writeInt(out, this.heroes.size());
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.heroType.ordinal()); 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.rarity.ordinal()); 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.level.intValue()); 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.exp.intValue()); 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.stars.intValue()); 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.skills.size()); 
    // Records each map's keys in the order they were written, so the value pass below emits the
    // values in that same order and the reader can pair them by position.
    Map<Map<SkillType, Integer>, List<SkillType>> byHero = new HashMap<Map<SkillType, Integer>, List<SkillType>>();
    for (HeroData v : this.heroes) {
      byHero.put(v.skills, new ArrayList<SkillType>());
      for (SkillType f : v.skills.keySet()) {
        GruntCodec.writeInt(out, f.ordinal());
        ((List<SkillType>)byHero.get(v.skills)).add(f);
      } 
    } 
    for (HeroData v : this.heroes) {
      for (SkillType f : byHero.get(v.skills))
        GruntCodec.writeInt(out, v.skills.get(f).intValue()); 
    } 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.items.size()); 
    Map<Map<ItemSlot, Effect>, List<ItemSlot>> byHero2 = new HashMap<Map<ItemSlot, Effect>, List<ItemSlot>>();
    for (HeroData v : this.heroes) {
      byHero2.put(v.items, new ArrayList<ItemSlot>());
      for (ItemSlot f : v.items.keySet()) {
        GruntCodec.writeInt(out, f.ordinal());
        ((List<ItemSlot>)byHero2.get(v.items)).add(f);
      } 
    } 
    // The Effect columns get their own group, closed after the count column, mirroring the nested
    // group read in readFields.
    out.beginGroup();
    out.write(16);
    for (HeroData v : this.heroes) {
      for (ItemSlot f : byHero2.get(v.items))
        GruntCodec.writeInt(out, ((Effect)v.items.get(f)).itemType.ordinal()); 
    } 
    out.write(16);
    for (HeroData v : this.heroes) {
      for (ItemSlot f : byHero2.get(v.items))
        GruntCodec.writeInt(out, ((Effect)v.items.get(f)).level.intValue()); 
    } 
    out.write(16);
    for (HeroData v : this.heroes) {
      for (ItemSlot f : byHero2.get(v.items))
        GruntCodec.writeInt(out, ((Effect)v.items.get(f)).rank.intValue()); 
    } 
    out.write(16);
    for (HeroData v : this.heroes) {
      for (ItemSlot f : byHero2.get(v.items))
        GruntCodec.writeInt(out, ((Effect)v.items.get(f)).count.intValue()); 
    } 
    out.endGroup();
    out.write(16);
    // The hero number column sits outside the Effect group, at hero level.
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.heroNum.intValue()); 
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeInt(out, v.modePersistentData.size()); 
    // Battle mode keys are recorded per map for the same reason as the skill keys: the value
    // columns below must follow the key order.
    Map<Map<BattleMode, HeroBattleData>, List<BattleMode>> byHero3 = new HashMap<Map<BattleMode, HeroBattleData>, List<BattleMode>>();
    for (HeroData v : this.heroes) {
      byHero3.put(v.modePersistentData, new ArrayList<BattleMode>());
      for (BattleMode f : v.modePersistentData.keySet()) {
        GruntCodec.writeInt(out, f.ordinal());
        ((List<BattleMode>)byHero3.get(v.modePersistentData)).add(f);
      } 
    } 
    // The battle data group opens with a bare 32 tag, followed directly by the 16-tagged health
    // column.
    out.beginGroup();
    out.write(32);
    out.write(16);
    for (HeroData v : this.heroes) {
      for (BattleMode f : byHero3.get(v.modePersistentData))
        GruntCodec.writeInt(out, ((HeroBattleData)v.modePersistentData.get(f)).health.intValue()); 
    } 
    out.write(16);
    for (HeroData v : this.heroes) {
      for (BattleMode f : byHero3.get(v.modePersistentData))
        GruntCodec.writeInt(out, ((HeroBattleData)v.modePersistentData.get(f)).energy.intValue()); 
    } 
    out.write(16);
    for (HeroData v : this.heroes) {
      for (BattleMode f : byHero3.get(v.modePersistentData))
        GruntCodec.writeInt(out, ((HeroBattleData)v.modePersistentData.get(f)).modifiers.size()); 
    } 
    // Modifier keys are written for every (hero, mode) pair in the nested order the reader uses.
    // All modifier values follow afterwards as strings.
    Map<Map<Modifier, String>, List<Modifier>> byData = new HashMap<Map<Modifier, String>, List<Modifier>>();
    for (HeroData v : this.heroes) {
      for (BattleMode f : byHero3.get(v.modePersistentData)) {
        HeroBattleData v2 = v.modePersistentData.get(f);
        byData.put(v2.modifiers, new ArrayList<Modifier>());
        for (Modifier f2 : v2.modifiers.keySet()) {
          GruntCodec.writeInt(out, f2.ordinal());
          ((List<Modifier>)byData.get(v2.modifiers)).add(f2);
        } 
      } 
    } 
    for (HeroData v : this.heroes) {
      for (BattleMode f : byHero3.get(v.modePersistentData)) {
        HeroBattleData v2 = v.modePersistentData.get(f);
        for (Modifier f2 : byData.get(v2.modifiers))
          GruntCodec.writeString(out, v2.modifiers.get(f2)); 
      } 
    } 
    out.endGroup();
    out.write(16);
    for (HeroData v : this.heroes)
      GruntCodec.writeBoolean(out, v.isMercenary.booleanValue()); 
    // Closes the heroes group before the arena random field.
    out.endGroup();
    out.write(16);
    out.beginGroup();
    out.write(16);
    // The seeds map is written as a count, then its keys, then the seeds as longs, inside its own
    // group.
    GruntCodec.writeInt(out, this.arenaRandom.seeds.size());
    Map<Map<AudioTrack, Long>, List<AudioTrack>> byData2 = new HashMap<Map<AudioTrack, Long>, List<AudioTrack>>();
    byData2.put(this.arenaRandom.seeds, new ArrayList<AudioTrack>());
    for (AudioTrack f : this.arenaRandom.seeds.keySet()) {
      GruntCodec.writeInt(out, f.ordinal());
      ((List<AudioTrack>)byData2.get(this.arenaRandom.seeds)).add(f);
    } 
    for (AudioTrack f : byData2.get(this.arenaRandom.seeds))
      GruntCodec.writeLong(out, ((Long)this.arenaRandom.seeds.get(f)).longValue()); 
    out.endGroup();
  }
  
  @Override
  public void writeLegacy(GruntOutputStream out) throws IOException {
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeLong(out, this.defendingUserID.longValue());
    GruntCodec.writeInt(out, 42);
    GruntCodec.writeInt(out, this.heroes.size());
    for (HeroData v : this.heroes)
      v.writeLegacy(out); 
    GruntCodec.writeInt(out, 42);
    this.arenaRandom.writeLegacy(out);
  }
  
  @Override
  public String toString() {
    // For a default message the result starts as StartArenaAttackResponse [defendingUserID=0,
    // heroes=[], and the arenaRandom part comes from that object's own toString.
    String att = "defendingUserID=" + this.defendingUserID;
    att = att + ", heroes=" + this.heroes;
    att = att + ", arenaRandom=" + this.arenaRandom;
    return "StartArenaAttackResponse [" + att + "]";
  }
}
