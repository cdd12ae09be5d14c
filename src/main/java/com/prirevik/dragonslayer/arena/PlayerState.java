/*
 * Encodes and decodes a player's saved data, made of a UserExtra block and a UserInfo block, in
 * two wire layouts. The stream constructor reads one byte after the superclass has read from the
 * stream: 42 followed by three zero bytes leads to readLegacy, 43 leads to readFields, and any
 * other value throws. readFields and writeFields share one layout: a 16 announces each field,
 * groups bracket nested records, maps go out as size, keys, values, and lists of records go out
 * column by column. The legacy pair puts a 42 before each block instead. Readers replace the extra
 * and info fields, and writers read them.
 */
package com.prirevik.dragonslayer.arena;

import java.io.IOException;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.GruntVersion;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import com.prirevik.grunt.core.io.GruntOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// Network message holding a player's extra data and user info.
public class PlayerState extends GruntMessage {
	/**
	 * Replaced by a fresh UserExtra whenever a reader finds an extra block, so a stream without
	 * that block leaves this default instance in place. writeFields dereferences it and many of
	 * its boxed members with no null checks, so they must all be set before writing.
	 */
	public UserExtra extra = new UserExtra();
	/**
	 * Follows the same rule as extra: readers swap in a new UserInfo only when its block is
	 * present. writeFields dereferences it and its basicInfo without checks, and writeLegacy
	 * dereferences it too.
	 */
	public UserInfo info = new UserInfo();

	/**
	 * Builds a message under the name "UserSaveData1" with both blocks at their default instances
	 * until the caller fills them.
	 */
	public PlayerState() {
		super("UserSaveData1");
	}

	/**
	 * Decodes a message from istream after the superclass constructor has read its part. The first
	 * remaining byte selects the body format, and a stream with no body is accepted as a V1
	 * message with default blocks.
	 */
	public PlayerState(GruntInputStream istream) throws IOException {
		super("UserSaveData1", istream);
		// With nothing left after the superclass read, there is no body to parse, so the message
		// is tagged V1 and extra and info stay as constructed.
		if (istream.available() == 0) setVersion(GruntVersion.V1);
		else {
			// The format marker is a single raw byte from istream.read(), not a GruntCodec value.
			// For example, a remainder that starts with 43 takes the readFields branch.
			int cv = istream.read();
			if (cv == 42) {
				// The legacy branch needs the three bytes after 42 to be zero. Only then is the
				// version set to V1 and readLegacy called with isKeyIgnored true, because the
				// marker has already been consumed here. The && chain stops reading at the first
				// nonzero byte.
				if (istream.read() == 0 && istream.read() == 0 && istream.read() == 0) {
					setVersion(GruntVersion.V1);
					readLegacy(istream, true);
				}
			} else if (cv == 43) {
				// A leading 43 selects the field layout, and setVersion is not called on this
				// branch, so the version stays as the superclass left it.
				readFields(istream);
			} else {
				// Any other first byte aborts construction with an unchecked exception that
				// carries its value. A leading 44, for example, gives the message "Incompatable
				// grunt version '44'".
				throw new RuntimeException("Incompatable grunt version '" + cv + "'");
			}
		}
	}

	// Reads extra, then the nested user info fields, in order; each field is only read while data
	// remains.
	protected boolean readFields(GruntInputStream istream) throws IOException {
		// extra comes first, as writeFields writes it: its fields inside one group.
		if (istream.available() != 0) {
			// nextField(16, ...) decides each field. READ means the field is present and is
			// decoded here. RETURN ends the whole read with false. Any other result skips the
			// field and keeps its current value. The same three-way pattern repeats for every
			// field below.
			switch (nextField(16, istream)) {
			case READ:
				// A group delimits the extra block, and UserExtra.readFields reads inside it.
				// endGroup is reached only when that call returns true, because false makes this
				// method return at once.
				istream.beginGroup();
				// A new UserExtra replaces the old one before reading, so any field the nested
				// reader skips holds UserExtra's default instead of a value from an earlier read.
				this.extra = new UserExtra();
				if (!this.extra.readFields(istream)) return false;
				istream.endGroup();
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}
		// The info block follows extra. If the stream ran out right after extra, info keeps its
		// current instance and the method still returns true.
		if (istream.available() != 0) {
			switch (nextField(16, istream)) {
			case READ:
				istream.beginGroup();
				// A fresh UserInfo is created before its fields are read, so any info field
				// skipped below holds the UserInfo default. basicInfo is replaced only when its
				// own field comes back as READ.
				this.info = new UserInfo();
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						// basicInfo is a group nested inside the info group. Its eight fields are
						// read between this beginGroup and the endGroup below, in the same order
						// writeFields emits them at the end of the method.
						istream.beginGroup();
						this.info.basicInfo = new BasicUserInfo();
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ:
								// Each field uses the GruntCodec reader whose type matches the
								// GruntCodec.write overload used for the same position in
								// writeFields: readLong here for the long written from
								// userID.longValue().
								this.info.basicInfo.userID = GruntCodec.readLong(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ:
								this.info.basicInfo.name = GruntCodec.readString(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ:
								this.info.basicInfo.userLastActive = GruntCodec.readLong(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ:
								this.info.basicInfo.level = GruntCodec.readInt(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ: {
								// The avatar arrives as an enum ordinal. An index inside
								// getCachedValues() maps to that constant, and anything else falls
								// back to UnitType.DEFAULT instead of throwing. With, say, ten
								// cached values, 3 gives element 3, while -1 or 10 give DEFAULT.
								int val = GruntCodec.readInt(istream);
								this.info.basicInfo.avatar = val >= 0 && val < UnitType.getCachedValues().length
										? UnitType.getCachedValues()[val]
										: UnitType.DEFAULT;
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ:
								this.info.basicInfo.vipLevel = GruntCodec.readInt(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ:
								this.info.basicInfo.guildID = GruntCodec.readLong(istream);
								break;
							case RETURN:
								return false;
							default:
								break;
							}
						}
						if (istream.available() != 0) {
							switch (nextField(16, istream)) {
							case READ: {
								int val2 = GruntCodec.readInt(istream);
								// This is the same bounded ordinal lookup as avatar, but an
								// out-of-range value such as -2 or one past the last constant
								// becomes GuildRole.MEMBER.
								this.info.basicInfo.guildRole = val2 >= 0 && val2 < GuildRole.getCachedValues().length
										? GuildRole.getCachedValues()[val2]
										: GuildRole.MEMBER;
								break;
							}
							case RETURN:
								return false;
							default:
								break;
							}
						}
						// Closes the basicInfo block; this must pair with the beginGroup above
						// before the outer info fields are read.
						istream.endGroup();
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				// The remaining ten info fields are flat values outside the basicInfo group. Each
				// is read only while bytes remain, so a stream that ends early leaves the rest at
				// UserInfo's defaults without an error.
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.vipLevel = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.lastBattle = GruntCodec.readLong(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.lastSync = GruntCodec.readLong(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.stamina = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.gold = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.diamonds = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.power = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.wins = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.losses = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				if (istream.available() != 0) {
					switch (nextField(16, istream)) {
					case READ:
						this.info.rank = GruntCodec.readInt(istream);
						break;
					case RETURN:
						return false;
					default:
						break;
					}
				}
				// Closes the info group opened above. It is reached only when none of the nested
				// fields came back as RETURN.
				istream.endGroup();
				break;
			case RETURN:
				return false;
			default:
				break;
			}
		}

		// true means every field found was read or skipped without a RETURN. A stream that ends
		// before some fields also counts as success.
		return true;
	}

	// 42 marks the presence of the next embedded message.
	@Override
	protected void readLegacy(GruntInputStream istream, boolean isKeyIgnored) throws IOException {
		// When the stream constructor calls this, isKeyIgnored is true and both checks pass
		// without touching the stream, because the constructor has already consumed the 42 and its
		// zero bytes. Otherwise an empty stream, or a first int other than 42, leaves both blocks
		// unchanged and returns.
		if (isKeyIgnored || istream.available() != 0) {
			if (isKeyIgnored || GruntCodec.readInt(istream) == 42) {
				this.extra = new UserExtra();
				// extra's own readLegacy must consume its whole block before the next int is read,
				// because the 42 that introduces info comes straight after it.
				this.extra.readLegacy(istream, false);
				// info is optional in this layout. It is read only if bytes remain and the next
				// GruntCodec int is 42. Otherwise info keeps its current instance while extra has
				// already been replaced.
				if (istream.available() != 0 && GruntCodec.readInt(istream) == 42) {
					this.info = new UserInfo();
					this.info.readLegacy(istream, false);
				}

				return;
			}
		}

	}

   // Writes extra, then info, one field after another. For every map the keys are written first and
   // remembered in their iteration order, so that the values can be written in the same order afterwards.
   @Override
   public void writeFields( GruntOutputStream output ) throws IOException {
      // The whole extra block is one group introduced by a 16, matching the first nextField and
      // beginGroup pair in readFields. The group stays open until the endGroup after the offsets
      // map.
      output.write( 16 );
      output.beginGroup();
      // Inside the block, a 16 comes before every field. A map is written as its size, then all
      // keys, then all values. For example, counters {a=1, b=2} iterated as a, b gives 2, "a",
      // "b", 1, 2.
      output.write( 16 );
      GruntCodec.write( output, this.extra.counters.size() );
      // keyOrder holds a list of keys under the map being written. The variable is rebound to a
      // fresh HashMap before each later map, so only the current map's list is ever looked up. Raw
      // Map and List types are used, so the casts in the value loops are unchecked.
      Map keyOrder = new HashMap<>();
      keyOrder.put( this.extra.counters, new ArrayList<>() );
      for( String key : this.extra.counters.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.counters ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.counters ) ) {
         // Values are fetched through the recorded keys so they follow the key order written
         // above. intValue() throws NullPointerException if a value is null.
         GruntCodec.write( output, this.extra.counters.get( key ).intValue() );
      }

      output.write( 16 );
      // idCounts has Long keys unboxed with longValue(), so a null key would throw
      // NullPointerException while the keys are being written.
      GruntCodec.write( output, this.extra.idCounts.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.idCounts, new ArrayList<>() );
      for( Long id : this.extra.idCounts.keySet() ) {
         GruntCodec.write( output, id.longValue() );
         ( (List) keyOrder.get( this.extra.idCounts ) ).add( id );
      }
      for( Long id : (List<Long>) keyOrder.get( this.extra.idCounts ) ) {
         GruntCodec.write( output, this.extra.idCounts.get( id ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.timestamp.getTime() );
      // An extra 32 is written between the timestamp and the next 16. More 32s appear at fixed
      // points below, for example before codeCounts, cooldowns, categoryLimits, detailsById,
      // completedQuests and the expedition. Moving one changes the bytes a reader sees.
      output.write( 32 );
      output.write( 16 );
      GruntCodec.write( output, this.extra.enabled.booleanValue() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.label );
      output.write( 16 );
      // flags uses the same key-then-value scheme with boolean values. An empty map writes only
      // its size, 0, with no keys or values.
      GruntCodec.write( output, this.extra.flags.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.flags, new ArrayList<>() );
      for( String key : this.extra.flags.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.flags ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.flags ) ) {
         GruntCodec.write( output, this.extra.flags.get( key ).booleanValue() );
      }

      // A list of records such as entries is written column by column inside a group. The count
      // comes right after beginGroup with no 16 of its own, then each record field gets a 16
      // followed by that field for every entry. For two entries with steps 1 and 4, that column
      // reads 16, 1, 4.
      output.write( 16 );
      output.beginGroup();
      GruntCodec.write( output, this.extra.entries.size() );
      output.write( 16 );
      for( TutorialAct act : this.extra.entries ) {
         // Enum fields such as act.type are written as ordinal(), so reordering an enum's
         // constants changes what existing data decodes to.
         GruntCodec.write( output, act.type.ordinal() );
      }
      output.write( 16 );
      for( TutorialAct act : this.extra.entries ) {
         GruntCodec.write( output, act.version.intValue() );
      }
      output.write( 16 );
      for( TutorialAct act : this.extra.entries ) {
         GruntCodec.write( output, act.step.intValue() );
      }
      output.write( 16 );
      for( TutorialAct act : this.extra.entries ) {
         GruntCodec.write( output, act.maxStep.intValue() );
      }
      output.endGroup();

      output.write( 16 );
      // balances is another string-keyed int map with the same size, keys, values layout.
      GruntCodec.write( output, this.extra.balances.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.balances, new ArrayList<>() );
      for( String key : this.extra.balances.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.balances ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.balances ) ) {
         GruntCodec.write( output, this.extra.balances.get( key ).intValue() );
      }

      output.write( 16 );
      // responseStatus goes out by ordinal. The string fields after it, errorText through region,
      // go through GruntCodec's String writer one after another.
      GruntCodec.write( output, this.extra.responseStatus.ordinal() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.errorText );
      output.write( 16 );
      GruntCodec.write( output, this.extra.avatarUrl );
      output.write( 16 );
      GruntCodec.write( output, this.extra.locale );
      output.write( 16 );
      GruntCodec.write( output, this.extra.region );
      output.write( 16 );
      // A plain list such as entryIds is written as its size followed by each element in iteration
      // order, with no key step and no group.
      GruntCodec.write( output, this.extra.entryIds.size() );
      for( Long id : this.extra.entryIds ) {
         GruntCodec.write( output, id.longValue() );
      }
      output.write( 16 );
      GruntCodec.write( output, this.extra.token );

      output.write( 16 );
      // categoryInfos maps each UnitType to a HeroData. Its keys are written before the group
      // opens, and every HeroData field is then written as a column inside the group, in the key
      // order recorded here.
      GruntCodec.write( output, this.extra.categoryInfos.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.categoryInfos, new ArrayList<>() );
      for( UnitType unitType : this.extra.categoryInfos.keySet() ) {
         GruntCodec.write( output, unitType.ordinal() );
         ( (List) keyOrder.get( this.extra.categoryInfos ) ).add( unitType );
      }
      output.beginGroup();
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).heroType.ordinal() );
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).rarity.ordinal() );
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).level.intValue() );
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).exp.intValue() );
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).stars.intValue() );
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         // The sizes of each hero's skills map come first, then the keys of every hero's skills,
         // then every value. Hero A with {S1=3, S2=5} and hero B with {S3=1} give sizes 2, 1, then
         // the ordinals of S1, S2, S3, then 3, 5, 1. A reader needs the sizes to split the
         // flattened keys and values.
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).skills.size() );
      }
      // skillOrder keeps one key list per hero's skills map, so the value loop below revisits each
      // map in the order its keys were written. It is filled completely before any skill value is
      // written.
      Map skillOrder = new HashMap<>();
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         skillOrder.put( hero.skills, new ArrayList<>() );
         for( SkillType skill : hero.skills.keySet() ) {
            GruntCodec.write( output, skill.ordinal() );
            ( (List) skillOrder.get( hero.skills ) ).add( skill );
         }
      }
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( SkillType skill : (List<SkillType>) skillOrder.get( hero.skills ) ) {
            GruntCodec.write( output, hero.skills.get( skill ).intValue() );
         }
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         // Items follow the skills pattern: a sizes column, then all slot keys, then the four item
         // fields as columns. Each column walks the heroes in key order and their slots in
         // recorded order.
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).items.size() );
      }
      Map itemOrder = new HashMap<>();
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         itemOrder.put( hero.items, new ArrayList<>() );
         for( ItemSlot slot : hero.items.keySet() ) {
            GruntCodec.write( output, slot.ordinal() );
            ( (List) itemOrder.get( hero.items ) ).add( slot );
         }
      }
      // The group around the item columns opens only after the slot keys are written, so the keys
      // sit outside it and the four columns inside.
      output.beginGroup();
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
            GruntCodec.write( output, hero.items.get( slot ).itemType.ordinal() );
         }
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
            GruntCodec.write( output, hero.items.get( slot ).level.intValue() );
         }
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
            GruntCodec.write( output, hero.items.get( slot ).rank.intValue() );
         }
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
            GruntCodec.write( output, hero.items.get( slot ).count.intValue() );
         }
      }
      output.endGroup();
      output.write( 16 );
      // heroNum and the columns after it are written once the items group has closed, still inside
      // the categoryInfos group.
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).heroNum.intValue() );
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).modePersistentData.size() );
      }
      // Battle modes are flattened like skills and items. Each mode's HeroBattleData is then written
      // as columns, with the modifier maps flattened one level deeper.
      Map modeOrder = new HashMap<>();
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         modeOrder.put( hero.modePersistentData, new ArrayList<>() );
         for( BattleMode mode : hero.modePersistentData.keySet() ) {
            GruntCodec.write( output, mode.ordinal() );
            ( (List) modeOrder.get( hero.modePersistentData ) ).add( mode );
         }
      }
      output.beginGroup();
      // Inside the mode group a 32 comes before the first column's 16. health, energy and the
      // modifier map sizes are then columns over every hero and every recorded mode.
      output.write( 32 );
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
            GruntCodec.write( output, hero.modePersistentData.get( mode ).health.intValue() );
         }
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
            GruntCodec.write( output, hero.modePersistentData.get( mode ).energy.intValue() );
         }
      }
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
            GruntCodec.write( output, hero.modePersistentData.get( mode ).modifiers.size() );
         }
      }
      // Each HeroBattleData's modifiers map gets its own recorded key order. All modifier keys for
      // every hero and mode are written before any modifier value.
      Map modifierOrder = new HashMap<>();
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
            HeroBattleData battle = hero.modePersistentData.get( mode );
            modifierOrder.put( battle.modifiers, new ArrayList<>() );
            for( Modifier modifier : battle.modifiers.keySet() ) {
               GruntCodec.write( output, modifier.ordinal() );
               ( (List) modifierOrder.get( battle.modifiers ) ).add( modifier );
            }
         }
      }
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         HeroData hero = this.extra.categoryInfos.get( unitType );
         for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
            HeroBattleData battle = hero.modePersistentData.get( mode );
            for( Modifier modifier : (List<Modifier>) modifierOrder.get( battle.modifiers ) ) {
               // Modifier values are passed to GruntCodec.write as they are, with no explicit
               // unboxing, so the compiler picks the overload from the map's declared value type.
               GruntCodec.write( output, battle.modifiers.get( modifier ) );
            }
         }
      }
      // Closes the mode group. isMercenary is the last HeroData column, and the endGroup after it
      // closes the categoryInfos group.
      output.endGroup();
      output.write( 16 );
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryInfos ) ) {
         GruntCodec.write( output, this.extra.categoryInfos.get( unitType ).isMercenary.booleanValue() );
      }
      output.endGroup();

      output.write( 16 );
      // categoryCounts2 has ItemType keys written as ordinals and int values.
      GruntCodec.write( output, this.extra.categoryCounts2.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.categoryCounts2, new ArrayList<>() );
      for( ItemType itemType : this.extra.categoryCounts2.keySet() ) {
         GruntCodec.write( output, itemType.ordinal() );
         ( (List) keyOrder.get( this.extra.categoryCounts2 ) ).add( itemType );
      }
      for( ItemType itemType : (List<ItemType>) keyOrder.get( this.extra.categoryCounts2 ) ) {
         GruntCodec.write( output, this.extra.categoryCounts2.get( itemType ).intValue() );
      }

      output.write( 16 );
      // groupsByType maps a lineup type to a HeroLineup. Each lineup's heroes list is written
      // inline as its size followed by UnitType ordinals, all under one 16, and mercenaryType
      // follows as a separate column.
      GruntCodec.write( output, this.extra.groupsByType.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.groupsByType, new ArrayList<>() );
      for( LineupBattleType lineupType : this.extra.groupsByType.keySet() ) {
         GruntCodec.write( output, lineupType.ordinal() );
         ( (List) keyOrder.get( this.extra.groupsByType ) ).add( lineupType );
      }
      output.beginGroup();
      output.write( 16 );
      for( LineupBattleType lineupType : (List<LineupBattleType>) keyOrder.get( this.extra.groupsByType ) ) {
         HeroLineup lineup = this.extra.groupsByType.get( lineupType );
         GruntCodec.write( output, lineup.heroes.size() );
         for( UnitType unitType : lineup.heroes ) {
            GruntCodec.write( output, unitType.ordinal() );
         }
      }
      output.write( 16 );
      for( LineupBattleType lineupType : (List<LineupBattleType>) keyOrder.get( this.extra.groupsByType ) ) {
         GruntCodec.write( output, this.extra.groupsByType.get( lineupType ).mercenaryType.ordinal() );
      }
      output.endGroup();

      output.write( 16 );
      // currencyAmounts and currencyTimes share CurrencyType keys but are written as two
      // independent maps with their own sizes and key orders. The first carries int values and the
      // second long values.
      GruntCodec.write( output, this.extra.currencyAmounts.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.currencyAmounts, new ArrayList<>() );
      for( CurrencyType currency : this.extra.currencyAmounts.keySet() ) {
         GruntCodec.write( output, currency.ordinal() );
         ( (List) keyOrder.get( this.extra.currencyAmounts ) ).add( currency );
      }
      for( CurrencyType currency : (List<CurrencyType>) keyOrder.get( this.extra.currencyAmounts ) ) {
         GruntCodec.write( output, this.extra.currencyAmounts.get( currency ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.currencyTimes.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.currencyTimes, new ArrayList<>() );
      for( CurrencyType currency : this.extra.currencyTimes.keySet() ) {
         GruntCodec.write( output, currency.ordinal() );
         ( (List) keyOrder.get( this.extra.currencyTimes ) ).add( currency );
      }
      for( CurrencyType currency : (List<CurrencyType>) keyOrder.get( this.extra.currencyTimes ) ) {
         GruntCodec.write( output, this.extra.currencyTimes.get( currency ).longValue() );
      }

      output.write( 32 );
      output.write( 16 );
      // codeCounts, achievementProgress and totals are three string-keyed int maps written one
      // after another in the same layout.
      GruntCodec.write( output, this.extra.codeCounts.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.codeCounts, new ArrayList<>() );
      for( String key : this.extra.codeCounts.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.codeCounts ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.codeCounts ) ) {
         GruntCodec.write( output, this.extra.codeCounts.get( key ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.achievementProgress.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.achievementProgress, new ArrayList<>() );
      for( String key : this.extra.achievementProgress.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.achievementProgress ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.achievementProgress ) ) {
         GruntCodec.write( output, this.extra.achievementProgress.get( key ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.totals.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.totals, new ArrayList<>() );
      for( String key : this.extra.totals.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.totals ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.totals ) ) {
         GruntCodec.write( output, this.extra.totals.get( key ).intValue() );
      }

      output.write( 32 );
      output.write( 16 );
      // cooldowns has TimerType keys written as ordinals and long values.
      GruntCodec.write( output, this.extra.cooldowns.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.cooldowns, new ArrayList<>() );
      for( TimerType timerType : this.extra.cooldowns.keySet() ) {
         GruntCodec.write( output, timerType.ordinal() );
         ( (List) keyOrder.get( this.extra.cooldowns ) ).add( timerType );
      }
      for( TimerType timerType : (List<TimerType>) keyOrder.get( this.extra.cooldowns ) ) {
         GruntCodec.write( output, this.extra.cooldowns.get( timerType ).longValue() );
      }

      output.write( 16 );
      // In detailsByKind the merchant keys sit outside the group, followed by a timestamp column
      // and then a nested group that holds the item lists.
      GruntCodec.write( output, this.extra.detailsByKind.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.detailsByKind, new ArrayList<>() );
      for( MerchantType merchantType : this.extra.detailsByKind.keySet() ) {
         GruntCodec.write( output, merchantType.ordinal() );
         ( (List) keyOrder.get( this.extra.detailsByKind ) ).add( merchantType );
      }
      output.beginGroup();
      output.write( 16 );
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         GruntCodec.write( output, this.extra.detailsByKind.get( merchantType ).timestamp.longValue() );
      }
      output.write( 16 );
      // The per-merchant item counts are written inside the nested group, right after beginGroup.
      // Map sizes such as the skills sizes are instead written before their keys, outside any new
      // group.
      output.beginGroup();
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         GruntCodec.write( output, this.extra.detailsByKind.get( merchantType ).items.size() );
      }
      output.write( 16 );
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         // Each item column flattens every merchant's list. A merchant with items [x, y] and
         // another with [z] give x, y, z in every column, split back using the counts written
         // above.
         for( MerchantItemData item : this.extra.detailsByKind.get( merchantType ).items ) {
            GruntCodec.write( output, item.item.ordinal() );
         }
      }
      output.write( 16 );
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         for( MerchantItemData item : this.extra.detailsByKind.get( merchantType ).items ) {
            GruntCodec.write( output, item.quantity.intValue() );
         }
      }
      output.write( 16 );
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         for( MerchantItemData item : this.extra.detailsByKind.get( merchantType ).items ) {
            GruntCodec.write( output, item.currency.ordinal() );
         }
      }
      output.write( 16 );
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         for( MerchantItemData item : this.extra.detailsByKind.get( merchantType ).items ) {
            GruntCodec.write( output, item.cost.intValue() );
         }
      }
      output.write( 16 );
      for( MerchantType merchantType : (List<MerchantType>) keyOrder.get( this.extra.detailsByKind ) ) {
         for( MerchantItemData item : this.extra.detailsByKind.get( merchantType ).items ) {
            GruntCodec.write( output, item.purchased.booleanValue() );
         }
      }
      output.endGroup();
      // The two endGroup calls close the item group and then the detailsByKind group, in reverse
      // order of opening.
      output.endGroup();

      output.write( 32 );
      output.write( 16 );
      // categoryLimits has ItemType keys written as ordinals and int values.
      GruntCodec.write( output, this.extra.categoryLimits.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.categoryLimits, new ArrayList<>() );
      for( ItemType itemType : this.extra.categoryLimits.keySet() ) {
         GruntCodec.write( output, itemType.ordinal() );
         ( (List) keyOrder.get( this.extra.categoryLimits ) ).add( itemType );
      }
      for( ItemType itemType : (List<ItemType>) keyOrder.get( this.extra.categoryLimits ) ) {
         GruntCodec.write( output, this.extra.categoryLimits.get( itemType ).intValue() );
      }

      // events uses the same column layout as entries, with one column per Event2 field and
      // difficulty sent as an ordinal.
      output.write( 16 );
      output.beginGroup();
      GruntCodec.write( output, this.extra.events.size() );
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.chapter.intValue() );
      }
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.stage.intValue() );
      }
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.stars.intValue() );
      }
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.difficulty.ordinal() );
      }
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.attempts.intValue() );
      }
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.resets.intValue() );
      }
      output.write( 16 );
      for( Event2 event : this.extra.events ) {
         GruntCodec.write( output, event.lastResetTime.longValue() );
      }
      output.endGroup();

      output.write( 16 );
      // avatar and level are single extra fields, each with its own 16.
      GruntCodec.write( output, this.extra.avatar.ordinal() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.level.intValue() );
      output.write( 32 );
      output.write( 16 );
      // detailsById has long keys, and its two boolean fields become two columns inside a group.
      GruntCodec.write( output, this.extra.detailsById.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.detailsById, new ArrayList<>() );
      for( Long id : this.extra.detailsById.keySet() ) {
         GruntCodec.write( output, id.longValue() );
         ( (List) keyOrder.get( this.extra.detailsById ) ).add( id );
      }
      output.beginGroup();
      output.write( 16 );
      for( Long id : (List<Long>) keyOrder.get( this.extra.detailsById ) ) {
         GruntCodec.write( output, this.extra.detailsById.get( id ).opened.booleanValue() );
      }
      output.write( 16 );
      for( Long id : (List<Long>) keyOrder.get( this.extra.detailsById ) ) {
         GruntCodec.write( output, this.extra.detailsById.get( id ).attachmentsClaimed.booleanValue() );
      }
      output.endGroup();

      output.write( 32 );
      output.write( 16 );
      GruntCodec.write( output, this.extra.completedQuests.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.completedQuests, new ArrayList<>() );
      for( Integer key : this.extra.completedQuests.keySet() ) {
         GruntCodec.write( output, key.intValue() );
         ( (List) keyOrder.get( this.extra.completedQuests ) ).add( key );
      }
      for( Integer key : (List<Integer>) keyOrder.get( this.extra.completedQuests ) ) {
         GruntCodec.write( output, this.extra.completedQuests.get( key ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.indexTimes.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.indexTimes, new ArrayList<>() );
      for( Integer key : this.extra.indexTimes.keySet() ) {
         GruntCodec.write( output, key.intValue() );
         ( (List) keyOrder.get( this.extra.indexTimes ) ).add( key );
      }
      for( Integer key : (List<Integer>) keyOrder.get( this.extra.indexTimes ) ) {
         GruntCodec.write( output, this.extra.indexTimes.get( key ).longValue() );
      }

      output.write( 16 );
      // mode and count, and later altMode and altCount, are enum-by-ordinal and int pairs written
      // as plain fields.
      GruntCodec.write( output, this.extra.mode.ordinal() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.count.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.claimedArenaRewards.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.claimedArenaRewards, new ArrayList<>() );
      for( String key : this.extra.claimedArenaRewards.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.claimedArenaRewards ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.claimedArenaRewards ) ) {
         GruntCodec.write( output, this.extra.claimedArenaRewards.get( key ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.altMode.ordinal() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.altCount.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.categoryCounts.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.categoryCounts, new ArrayList<>() );
      for( UnitType unitType : this.extra.categoryCounts.keySet() ) {
         GruntCodec.write( output, unitType.ordinal() );
         ( (List) keyOrder.get( this.extra.categoryCounts ) ).add( unitType );
      }
      for( UnitType unitType : (List<UnitType>) keyOrder.get( this.extra.categoryCounts ) ) {
         GruntCodec.write( output, this.extra.categoryCounts.get( unitType ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.milestoneTimes.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.milestoneTimes, new ArrayList<>() );
      for( PlayerTimestampType timestampType : this.extra.milestoneTimes.keySet() ) {
         GruntCodec.write( output, timestampType.ordinal() );
         ( (List) keyOrder.get( this.extra.milestoneTimes ) ).add( timestampType );
      }
      for( PlayerTimestampType timestampType : (List<PlayerTimestampType>) keyOrder.get( this.extra.milestoneTimes ) ) {
         GruntCodec.write( output, this.extra.milestoneTimes.get( timestampType ).longValue() );
      }

      output.write( 16 );
      // extraCount is a plain int, and extraIds is a plain long list written as size then
      // elements.
      GruntCodec.write( output, this.extra.extraCount.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.extraIds.size() );
      for( Long id : this.extra.extraIds ) {
         GruntCodec.write( output, id.longValue() );
      }

      output.write( 16 );
      // aBGroups is a string-keyed int map in the usual layout.
      GruntCodec.write( output, this.extra.aBGroups.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.aBGroups, new ArrayList<>() );
      for( String key : this.extra.aBGroups.keySet() ) {
         GruntCodec.write( output, key );
         ( (List) keyOrder.get( this.extra.aBGroups ) ).add( key );
      }
      for( String key : (List<String>) keyOrder.get( this.extra.aBGroups ) ) {
         GruntCodec.write( output, this.extra.aBGroups.get( key ).intValue() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.claimStates.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.claimStates, new ArrayList<>() );
      for( Integer key : this.extra.claimStates.keySet() ) {
         GruntCodec.write( output, key.intValue() );
         ( (List) keyOrder.get( this.extra.claimStates ) ).add( key );
      }
      for( Integer key : (List<Integer>) keyOrder.get( this.extra.claimStates ) ) {
         // claimStates has Integer keys and enum values, so its value loop writes ordinals rather
         // than numbers.
         GruntCodec.write( output, this.extra.claimStates.get( key ).ordinal() );
      }

      output.write( 16 );
      GruntCodec.write( output, this.extra.specialIds.size() );
      // specialIds is an Integer list, unboxed element by element after its size.
      for( Integer id : this.extra.specialIds ) {
         GruntCodec.write( output, id.intValue() );
      }

      output.write( 32 );
      // The expedition object is a group inside the extra group, opened after a 32 and a 16. Its
      // first field, defenders, is a list of records whose own group holds the count and further
      // groups for the nested records.
      output.write( 16 );
      output.beginGroup();
      output.write( 16 );
      output.beginGroup();
      GruntCodec.write( output, this.extra.expedition.defenders.size() );
      output.write( 16 );
      output.beginGroup();
      // Each defender's userInfo is written as eight columns inside its own group, in the same
      // field order as info.basicInfo at the end of this method.
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.userID.longValue() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.name );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.userLastActive.longValue() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.level.intValue() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.avatar.ordinal() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.vipLevel.intValue() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.guildID.longValue() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.userInfo.guildRole.ordinal() );
      }
      output.endGroup();
      // A 32 separates the userInfo group from the heroes group. Inside the heroes group, the
      // per-defender hero counts come first, and every HeroData column then runs over all
      // defenders' heroes in turn.
      output.write( 32 );
      output.write( 16 );
      output.beginGroup();
      for( DefenderData defender : this.extra.expedition.defenders ) {
         GruntCodec.write( output, defender.heroes.size() );
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.heroType.ordinal() );
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.rarity.ordinal() );
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.level.intValue() );
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.exp.intValue() );
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.stars.intValue() );
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.skills.size() );
         }
      }
      // skillOrder, itemOrder, modeOrder and modifierOrder are each rebound to a fresh map before
      // reuse here, so only the defender heroes' maps are looked up. The layout matches the
      // categoryInfos hero columns, but the outer loop is defender then hero instead of map key.
      skillOrder = new HashMap<>();
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            skillOrder.put( hero.skills, new ArrayList<>() );
            for( SkillType skill : hero.skills.keySet() ) {
               GruntCodec.write( output, skill.ordinal() );
               ( (List) skillOrder.get( hero.skills ) ).add( skill );
            }
         }
      }
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( SkillType skill : (List<SkillType>) skillOrder.get( hero.skills ) ) {
               GruntCodec.write( output, hero.skills.get( skill ).intValue() );
            }
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.items.size() );
         }
      }
      itemOrder = new HashMap<>();
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            itemOrder.put( hero.items, new ArrayList<>() );
            for( ItemSlot slot : hero.items.keySet() ) {
               GruntCodec.write( output, slot.ordinal() );
               ( (List) itemOrder.get( hero.items ) ).add( slot );
            }
         }
      }
      output.beginGroup();
      for( DefenderData defender : this.extra.expedition.defenders ) {}
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
               GruntCodec.write( output, hero.items.get( slot ).itemType.ordinal() );
            }
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
               GruntCodec.write( output, hero.items.get( slot ).level.intValue() );
            }
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
               GruntCodec.write( output, hero.items.get( slot ).rank.intValue() );
            }
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( hero.items ) ) {
               GruntCodec.write( output, hero.items.get( slot ).count.intValue() );
            }
         }
      }
      output.endGroup();
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.heroNum.intValue() );
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.modePersistentData.size() );
         }
      }
      modeOrder = new HashMap<>();
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            modeOrder.put( hero.modePersistentData, new ArrayList<>() );
            for( BattleMode mode : hero.modePersistentData.keySet() ) {
               GruntCodec.write( output, mode.ordinal() );
               ( (List) modeOrder.get( hero.modePersistentData ) ).add( mode );
            }
         }
      }
      output.beginGroup();
      for( DefenderData defender : this.extra.expedition.defenders ) {}
      output.write( 32 );
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
               GruntCodec.write( output, hero.modePersistentData.get( mode ).health.intValue() );
            }
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
               GruntCodec.write( output, hero.modePersistentData.get( mode ).energy.intValue() );
            }
         }
      }
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
               GruntCodec.write( output, hero.modePersistentData.get( mode ).modifiers.size() );
            }
         }
      }
      modifierOrder = new HashMap<>();
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
               HeroBattleData battle = hero.modePersistentData.get( mode );
               modifierOrder.put( battle.modifiers, new ArrayList<>() );
               for( Modifier modifier : battle.modifiers.keySet() ) {
                  GruntCodec.write( output, modifier.ordinal() );
                  ( (List) modifierOrder.get( battle.modifiers ) ).add( modifier );
               }
            }
         }
      }
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            for( BattleMode mode : (List<BattleMode>) modeOrder.get( hero.modePersistentData ) ) {
               HeroBattleData battle = hero.modePersistentData.get( mode );
               for( Modifier modifier : (List<Modifier>) modifierOrder.get( battle.modifiers ) ) {
                  GruntCodec.write( output, battle.modifiers.get( modifier ) );
               }
            }
         }
      }
      output.endGroup();
      output.write( 16 );
      for( DefenderData defender : this.extra.expedition.defenders ) {
         for( HeroData hero : defender.heroes ) {
            GruntCodec.write( output, hero.isMercenary.booleanValue() );
         }
      }
      output.endGroup();
      output.endGroup();

      output.write( 16 );
      // givesOutCoins and nodesDefeated are plain expedition fields, with a 32 between them.
      GruntCodec.write( output, this.extra.expedition.givesOutCoins.booleanValue() );
      output.write( 32 );
      output.write( 16 );
      GruntCodec.write( output, this.extra.expedition.nodesDefeated.intValue() );
      output.write( 16 );
      // nodeRewards is a list of records whose only column is itself a list, rewardDrops. The
      // per-node counts sit in the inner group, and the three Reward columns flatten every node's
      // drops in order.
      output.beginGroup();
      GruntCodec.write( output, this.extra.expedition.nodeRewards.size() );
      output.write( 16 );
      output.beginGroup();
      for( NodeReward node : this.extra.expedition.nodeRewards ) {
         GruntCodec.write( output, node.rewardDrops.size() );
      }
      output.write( 16 );
      for( NodeReward node : this.extra.expedition.nodeRewards ) {
         for( Reward reward : node.rewardDrops ) {
            GruntCodec.write( output, reward.itemType.ordinal() );
         }
      }
      output.write( 16 );
      for( NodeReward node : this.extra.expedition.nodeRewards ) {
         for( Reward reward : node.rewardDrops ) {
            GruntCodec.write( output, reward.currency.ordinal() );
         }
      }
      output.write( 16 );
      for( NodeReward node : this.extra.expedition.nodeRewards ) {
         for( Reward reward : node.rewardDrops ) {
            GruntCodec.write( output, reward.amount.intValue() );
         }
      }
      output.endGroup();
      output.endGroup();
      output.write( 16 );
      GruntCodec.write( output, this.extra.expedition.chestsOpened.intValue() );
      // Closes the expedition group opened before the defenders. guildJoinTime and later fields
      // belong to extra again.
      output.endGroup();

      output.write( 16 );
      GruntCodec.write( output, this.extra.guildJoinTime.longValue() );
      output.write( 16 );
      // blocksByKind maps a BattleMode to a MercenaryHeroData. Inside its group the heroData
      // fields form a nested group laid out like the categoryInfos hero columns, and the remaining
      // MercenaryHeroData fields follow as columns after it.
      GruntCodec.write( output, this.extra.blocksByKind.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.blocksByKind, new ArrayList<>() );
      for( BattleMode mode : this.extra.blocksByKind.keySet() ) {
         GruntCodec.write( output, mode.ordinal() );
         ( (List) keyOrder.get( this.extra.blocksByKind ) ).add( mode );
      }
      output.beginGroup();
      output.write( 16 );
      output.beginGroup();
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.heroType.ordinal() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.rarity.ordinal() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.level.intValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.exp.intValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.stars.intValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.skills.size() );
      }
      skillOrder = new HashMap<>();
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         skillOrder.put( mercenary.heroData.skills, new ArrayList<>() );
         for( SkillType skill : mercenary.heroData.skills.keySet() ) {
            GruntCodec.write( output, skill.ordinal() );
            ( (List) skillOrder.get( mercenary.heroData.skills ) ).add( skill );
         }
      }
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( SkillType skill : (List<SkillType>) skillOrder.get( mercenary.heroData.skills ) ) {
            GruntCodec.write( output, mercenary.heroData.skills.get( skill ).intValue() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.items.size() );
      }
      itemOrder = new HashMap<>();
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         itemOrder.put( mercenary.heroData.items, new ArrayList<>() );
         for( ItemSlot slot : mercenary.heroData.items.keySet() ) {
            GruntCodec.write( output, slot.ordinal() );
            ( (List) itemOrder.get( mercenary.heroData.items ) ).add( slot );
         }
      }
      output.beginGroup();
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( mercenary.heroData.items ) ) {
            GruntCodec.write( output, mercenary.heroData.items.get( slot ).itemType.ordinal() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( mercenary.heroData.items ) ) {
            GruntCodec.write( output, mercenary.heroData.items.get( slot ).level.intValue() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( mercenary.heroData.items ) ) {
            GruntCodec.write( output, mercenary.heroData.items.get( slot ).rank.intValue() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( ItemSlot slot : (List<ItemSlot>) itemOrder.get( mercenary.heroData.items ) ) {
            GruntCodec.write( output, mercenary.heroData.items.get( slot ).count.intValue() );
         }
      }
      output.endGroup();
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.heroNum.intValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.modePersistentData.size() );
      }
      modeOrder = new HashMap<>();
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         modeOrder.put( mercenary.heroData.modePersistentData, new ArrayList<>() );
         // The inner variable battleMode is a key of heroData.modePersistentData. It is separate
         // from mode, the blocksByKind key that selects the mercenary.
         for( BattleMode battleMode : mercenary.heroData.modePersistentData.keySet() ) {
            GruntCodec.write( output, battleMode.ordinal() );
            ( (List) modeOrder.get( mercenary.heroData.modePersistentData ) ).add( battleMode );
         }
      }
      output.beginGroup();
      output.write( 32 );
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) modeOrder.get( mercenary.heroData.modePersistentData ) ) {
            GruntCodec.write( output, mercenary.heroData.modePersistentData.get( battleMode ).health.intValue() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) modeOrder.get( mercenary.heroData.modePersistentData ) ) {
            GruntCodec.write( output, mercenary.heroData.modePersistentData.get( battleMode ).energy.intValue() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) modeOrder.get( mercenary.heroData.modePersistentData ) ) {
            GruntCodec.write( output, mercenary.heroData.modePersistentData.get( battleMode ).modifiers.size() );
         }
      }
      modifierOrder = new HashMap<>();
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) modeOrder.get( mercenary.heroData.modePersistentData ) ) {
            HeroBattleData battle = mercenary.heroData.modePersistentData.get( battleMode );
            modifierOrder.put( battle.modifiers, new ArrayList<>() );
            for( Modifier modifier : battle.modifiers.keySet() ) {
               GruntCodec.write( output, modifier.ordinal() );
               ( (List) modifierOrder.get( battle.modifiers ) ).add( modifier );
            }
         }
      }
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) modeOrder.get( mercenary.heroData.modePersistentData ) ) {
            HeroBattleData battle = mercenary.heroData.modePersistentData.get( battleMode );
            for( Modifier modifier : (List<Modifier>) modifierOrder.get( battle.modifiers ) ) {
               GruntCodec.write( output, battle.modifiers.get( modifier ) );
            }
         }
      }
      output.endGroup();
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).heroData.isMercenary.booleanValue() );
      }
      output.endGroup();
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).ownerID.longValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).ownerName );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).postTime.longValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).hireTime.longValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).cost.intValue() );
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).hireTimes.size() );
      }
      // hireTimes and costs are per-mercenary maps flattened the same way as skills: a sizes
      // column, then all keys, then all values. hireTimes values go out as longs and costs as
      // ints.
      Map hireTimeOrder = new HashMap<>();
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         hireTimeOrder.put( mercenary.hireTimes, new ArrayList<>() );
         for( BattleMode battleMode : mercenary.hireTimes.keySet() ) {
            GruntCodec.write( output, battleMode.ordinal() );
            ( (List) hireTimeOrder.get( mercenary.hireTimes ) ).add( battleMode );
         }
      }
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) hireTimeOrder.get( mercenary.hireTimes ) ) {
            GruntCodec.write( output, mercenary.hireTimes.get( battleMode ).longValue() );
         }
      }
      output.write( 16 );
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         GruntCodec.write( output, this.extra.blocksByKind.get( mode ).costs.size() );
      }
      Map costOrder = new HashMap<>();
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         costOrder.put( mercenary.costs, new ArrayList<>() );
         for( BattleMode battleMode : mercenary.costs.keySet() ) {
            GruntCodec.write( output, battleMode.ordinal() );
            ( (List) costOrder.get( mercenary.costs ) ).add( battleMode );
         }
      }
      for( BattleMode mode : (List<BattleMode>) keyOrder.get( this.extra.blocksByKind ) ) {
         MercenaryHeroData mercenary = this.extra.blocksByKind.get( mode );
         for( BattleMode battleMode : (List<BattleMode>) costOrder.get( mercenary.costs ) ) {
            GruntCodec.write( output, mercenary.costs.get( battleMode ).intValue() );
         }
      }
      // Closes the blocksByKind group. baseTime, labels, expeditionID and offsets are plain extra
      // fields again.
      output.endGroup();

      output.write( 16 );
      GruntCodec.write( output, this.extra.baseTime.longValue() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.labels.size() );
      for( String label : this.extra.labels ) {
         GruntCodec.write( output, label );
      }
      output.write( 16 );
      GruntCodec.write( output, this.extra.expeditionID.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.extra.offsets.size() );
      keyOrder = new HashMap<>();
      keyOrder.put( this.extra.offsets, new ArrayList<>() );
      for( Integer key : this.extra.offsets.keySet() ) {
         GruntCodec.write( output, key.intValue() );
         ( (List) keyOrder.get( this.extra.offsets ) ).add( key );
      }
      for( Integer key : (List<Integer>) keyOrder.get( this.extra.offsets ) ) {
         GruntCodec.write( output, this.extra.offsets.get( key ).intValue() );
      }
      // Closes the extra group opened at the start. The info group that follows is what readFields
      // reads after UserExtra.readFields returns.
      output.endGroup();

      // The info block is written in exactly the order readFields reads it: basicInfo as a nested
      // group of eight fields, then ten flat fields. The boxed numbers are unboxed as they go, so
      // a null among them throws NullPointerException before the groups are closed.
      output.write( 16 );
      output.beginGroup();
      output.write( 16 );
      output.beginGroup();
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.userID.longValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.name );
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.userLastActive.longValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.level.intValue() );
      output.write( 16 );
      // avatar and guildRole go out as ordinals. readFields maps an ordinal outside the enum's
      // range back to UnitType.DEFAULT or GuildRole.MEMBER.
      GruntCodec.write( output, this.info.basicInfo.avatar.ordinal() );
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.vipLevel.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.guildID.longValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.basicInfo.guildRole.ordinal() );
      output.endGroup();
      output.write( 16 );
      GruntCodec.write( output, this.info.vipLevel.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.lastBattle.longValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.lastSync.longValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.stamina.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.gold.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.diamonds.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.power.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.wins.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.losses.intValue() );
      output.write( 16 );
      GruntCodec.write( output, this.info.rank.intValue() );
      output.endGroup();
   }

   @Override
   public void writeLegacy( GruntOutputStream output ) throws IOException {
      // Each block is preceded by the int 42 written through GruntCodec, which readLegacy compares
      // with readInt. extra must come before info because readLegacy reads them in that order.
      GruntCodec.write( output, 42 );
      this.extra.writeLegacy( output );
      GruntCodec.write( output, 42 );
      this.info.writeLegacy( output );
   }

   @Override
   public String toString() {
      // Builds the text from the name without the trailing 1 that the constructors use, with each
      // block shown through its own toString, for example "UserSaveData [extra=..., info=...]".
      String realName = "UserSaveData";
      String extraText = "extra=" + this.extra;
      String infoText = ", info=" + this.info;
      return realName + " [" + extraText + infoText + "]";
   }
}
