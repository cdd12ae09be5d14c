package com.prirevik.dragonslayer.network.messages;

import com.prirevik.common.messaging.KeyEvent;
import com.prirevik.common.messaging.io.OutputBuffer;
import com.prirevik.common.messaging.io.Serializer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Player-wide state sent as one keyed event. Every field starts non-null and empty or zero, so
 * serialize() can call size(), ordinal() and intValue() without checks. Assigning null to any
 * field makes serialize() throw a NullPointerException.
 */
public class UserExtra extends KeyEvent
{
  public Map<String, Integer> settings = new HashMap<>(0);
  public Map<Long, Integer> blockedUsers = new HashMap<>(0);
  public Date lastLogout = new Date(0L);
  public Boolean admin = false;
  public String language = "";
  public Map<String, Boolean> flags = new HashMap<>(0);
  public List<TutorialAct> tutorialActs = new ArrayList<>(0);
  public Map<String, Integer> counts = new HashMap<>(0);
  public AppReviewStatus appReviewStatus = AppReviewStatus.NO_RESPONSE;
  public String facebookName = "";
  public String googlePlusName = "";
  public String gameCenterName = "";
  public String gameCircleName = "";
  public List<Long> loginDays = new ArrayList<>(0);
  public String country = "";
  public Map<UnitType, HeroData> heroes = new EnumMap<>(UnitType.class);
  public Map<ItemType, Integer> items = new EnumMap<>(ItemType.class);
  public Map<LineupBattleType, HeroLineup> heroLineups = new EnumMap<>(LineupBattleType.class);
  public Map<CurrencyType, Integer> resources = new EnumMap<>(CurrencyType.class);
  public Map<CurrencyType, Long> lastResourceGenerationTimes = new EnumMap<>(CurrencyType.class);
  public Map<String, Integer> iAPProductPurchases = new HashMap<>(0);
  public Map<String, Integer> dailyUses = new HashMap<>(0);
  public Map<String, Integer> dailyChances = new HashMap<>(0);
  public Map<TimerType, Long> cooldowns = new EnumMap<>(TimerType.class);
  public Map<MerchantType, MerchantData> merchantData = new EnumMap<>(MerchantType.class);
  public Map<ItemType, Integer> lootMemory = new EnumMap<>(ItemType.class);
  public List<LevelStatus> levelStatuses = new ArrayList<>(0);
  public UnitType avatar = UnitType.DEFAULT;
  public Integer monthlySignins = 0;
  public Map<Long, GlobalMailMessagePerUserData> globalMailMessageData = new HashMap<>(0);
  public Map<Integer, Integer> completedQuests = new HashMap<>(0);
  public Map<Integer, Long> questCompletionTimes = new HashMap<>(0);
  public ArenaTier unclaimedArenaPromotionTier = ArenaTier.DEFAULT;
  public Integer unclaimedArenaPromotionDivision = 0;
  public Map<String, Integer> claimedArenaRewards = new HashMap<>(0);
  public ArenaTier unclaimedArenaDemotionTier = ArenaTier.DEFAULT;
  public Integer unclaimedArenaDemotionDivision = 0;
  public Map<UnitType, Integer> heroStoneCounts = new EnumMap<>(UnitType.class);
  public Map<PlayerTimestampType, Long> times = new EnumMap<>(PlayerTimestampType.class);
  public Integer timeZoneOffset = 0;
  public List<Long> userEventsGiven = new ArrayList<>(0);
  public Map<String, Integer> aBGroups = new HashMap<>(0);
  public Map<Integer, ClaimState> previousSigninStatus = new HashMap<>(0);
  public List<Integer> viewedDailyQuests = new ArrayList<>(0);
  public ExpeditionData currentExpedition = new ExpeditionData();
  public Long guildJoinTime = 0L;
  public Map<BattleMode, MercenaryHeroData> hiredHeroes = new EnumMap<>(BattleMode.class);
  public Long mercenariesPostedAtGuildID = 0L;
  public List<String> modeAutoUnlocks = new ArrayList<>(0);
  public Integer expeditionID = 0;
  public Map<Integer, Integer> thirdPartyQuestStatuses = new HashMap<>(0);

  // Every field is preceded by the marker value 42; slots written as 0L carry no field.
  @Override
  public void serialize(OutputBuffer out)
    throws IOException
  {
    // The reader goes by position only, so the write order below is the wire format. Moving,
    // adding or removing a write shifts every later field for the reader.
    Serializer.write(out, 42);
    // Each collection is written as its size followed by that many entries, so an empty map costs
    // only the count. The size must match the entries the loop writes.
    Serializer.write(out, this.settings.size());
    // HashMap iteration order is unspecified, so entries of the String- and number-keyed maps can
    // go out in any order. The reader must not depend on their order.
    for (Map.Entry<String, Integer> entry : this.settings.entrySet())
    {
      Serializer.write(out, entry.getKey());
      // intValue() unboxes, so a null value stored in any map or list throws here instead of being
      // written.
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.blockedUsers.size());
    for (Map.Entry<Long, Integer> entry : this.blockedUsers.entrySet())
    {
      Serializer.write(out, entry.getKey().longValue());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    // The date goes out as epoch milliseconds. The default Date(0L) writes 0, not a missing value.
    Serializer.write(out, this.lastLogout.getTime());
    Serializer.write(out, 42);
    // Dropping this placeholder, or any later 0L slot, would make the reader take each following
    // marker and value one position early.
    Serializer.write(out, 0L);
    Serializer.write(out, 42);
    // admin is a boxed Boolean, so a null assigned to it throws on unboxing.
    Serializer.write(out, this.admin.booleanValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.language);
    Serializer.write(out, 42);
    Serializer.write(out, this.flags.size());
    for (Map.Entry<String, Boolean> entry : this.flags.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().booleanValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.tutorialActs.size());
    for (TutorialAct tutorialAct : this.tutorialActs)
    {
      // A list of nested records has no per-element marker. Each element's serialize() must write
      // exactly what the reader expects for one TutorialAct.
      tutorialAct.serialize(out);
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.counts.size());
    for (Map.Entry<String, Integer> entry : this.counts.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    // Enum values here and below go out as ordinal(). Reordering or inserting constants in
    // AppReviewStatus, UnitType, ItemType, CurrencyType and the other enums changes what an
    // already-written number means.
    Serializer.write(out, this.appReviewStatus.ordinal());
    Serializer.write(out, 42);
    Serializer.write(out, this.facebookName);
    Serializer.write(out, 42);
    Serializer.write(out, this.googlePlusName);
    Serializer.write(out, 42);
    Serializer.write(out, this.gameCenterName);
    Serializer.write(out, 42);
    Serializer.write(out, this.gameCircleName);
    Serializer.write(out, 42);
    Serializer.write(out, this.loginDays.size());
    // loginDays is written in list order, including any duplicates.
    for (Long loginDay : this.loginDays)
    {
      Serializer.write(out, loginDay.longValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.country);
    Serializer.write(out, 42);
    Serializer.write(out, this.heroes.size());
    // EnumMap iterates in ordinal order, so heroes and the other enum-keyed maps always go out
    // sorted by key ordinal.
    for (Map.Entry<UnitType, HeroData> entry : this.heroes.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      // Nested values write their own layout right after the key. No marker or length comes
      // between them, so a change in HeroData's format shifts everything after it.
      entry.getValue().serialize(out);
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.items.size());
    for (Map.Entry<ItemType, Integer> entry : this.items.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.heroLineups.size());
    for (Map.Entry<LineupBattleType, HeroLineup> entry : this.heroLineups.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      entry.getValue().serialize(out);
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.resources.size());
    for (Map.Entry<CurrencyType, Integer> entry : this.resources.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.lastResourceGenerationTimes.size());
    for (Map.Entry<CurrencyType, Long> entry : this.lastResourceGenerationTimes.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().longValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, 0L);
    Serializer.write(out, 42);
    Serializer.write(out, this.iAPProductPurchases.size());
    for (Map.Entry<String, Integer> entry : this.iAPProductPurchases.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.dailyUses.size());
    for (Map.Entry<String, Integer> entry : this.dailyUses.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.dailyChances.size());
    for (Map.Entry<String, Integer> entry : this.dailyChances.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, 0L);
    Serializer.write(out, 42);
    Serializer.write(out, this.cooldowns.size());
    for (Map.Entry<TimerType, Long> entry : this.cooldowns.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().longValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.merchantData.size());
    for (Map.Entry<MerchantType, MerchantData> entry : this.merchantData.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      entry.getValue().serialize(out);
    }
    Serializer.write(out, 42);
    Serializer.write(out, 0L);
    Serializer.write(out, 42);
    Serializer.write(out, this.lootMemory.size());
    for (Map.Entry<ItemType, Integer> entry : this.lootMemory.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.levelStatuses.size());
    for (LevelStatus levelStatus : this.levelStatuses)
    {
      // LevelStatus entries keep their list order and carry no key, unlike the map-backed
      // collections.
      levelStatus.serialize(out);
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.avatar.ordinal());
    Serializer.write(out, 42);
    Serializer.write(out, this.monthlySignins.intValue());
    Serializer.write(out, 42);
    Serializer.write(out, 0L);
    Serializer.write(out, 42);
    Serializer.write(out, this.globalMailMessageData.size());
    for (Map.Entry<Long, GlobalMailMessagePerUserData> entry : this.globalMailMessageData.entrySet())
    {
      // The long key is written before the nested record. This order is the reverse of nothing
      // else but must match the reader's key-then-value read.
      Serializer.write(out, entry.getKey().longValue());
      entry.getValue().serialize(out);
    }
    Serializer.write(out, 42);
    Serializer.write(out, 0L);
    Serializer.write(out, 42);
    Serializer.write(out, this.completedQuests.size());
    for (Map.Entry<Integer, Integer> entry : this.completedQuests.entrySet())
    {
      Serializer.write(out, entry.getKey().intValue());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.questCompletionTimes.size());
    for (Map.Entry<Integer, Long> entry : this.questCompletionTimes.entrySet())
    {
      Serializer.write(out, entry.getKey().intValue());
      Serializer.write(out, entry.getValue().longValue());
    }
    Serializer.write(out, 42);
    // Tier and division are separate fields, each with its own marker. With the defaults, an
    // unclaimed promotion is written as ArenaTier.DEFAULT's ordinal and 0.
    Serializer.write(out, this.unclaimedArenaPromotionTier.ordinal());
    Serializer.write(out, 42);
    Serializer.write(out, this.unclaimedArenaPromotionDivision.intValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.claimedArenaRewards.size());
    for (Map.Entry<String, Integer> entry : this.claimedArenaRewards.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.unclaimedArenaDemotionTier.ordinal());
    Serializer.write(out, 42);
    Serializer.write(out, this.unclaimedArenaDemotionDivision.intValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.heroStoneCounts.size());
    for (Map.Entry<UnitType, Integer> entry : this.heroStoneCounts.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.times.size());
    for (Map.Entry<PlayerTimestampType, Long> entry : this.times.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      Serializer.write(out, entry.getValue().longValue());
    }
    Serializer.write(out, 42);
    // The offset goes out as a plain int. Its unit is set by whoever fills it in, not here.
    Serializer.write(out, this.timeZoneOffset.intValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.userEventsGiven.size());
    for (Long userEvent : this.userEventsGiven)
    {
      Serializer.write(out, userEvent.longValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.aBGroups.size());
    for (Map.Entry<String, Integer> entry : this.aBGroups.entrySet())
    {
      Serializer.write(out, entry.getKey());
      Serializer.write(out, entry.getValue().intValue());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.previousSigninStatus.size());
    for (Map.Entry<Integer, ClaimState> entry : this.previousSigninStatus.entrySet())
    {
      Serializer.write(out, entry.getKey().intValue());
      // ClaimState is also sent by ordinal, so its constant order is part of the format.
      Serializer.write(out, entry.getValue().ordinal());
    }
    Serializer.write(out, 42);
    Serializer.write(out, this.viewedDailyQuests.size());
    for (Integer dailyQuest : this.viewedDailyQuests)
    {
      Serializer.write(out, dailyQuest.intValue());
    }
    Serializer.write(out, 42);
    // always an empty map, kept for the layout of the stream
    Map<BattleMode, ChapterInfo> emptyMap = new EnumMap<>(BattleMode.class);
    Serializer.write(out, emptyMap.size());
    for (Map.Entry<BattleMode, ChapterInfo> entry : emptyMap.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      entry.getValue().serialize(out);
    }
    Serializer.write(out, 42);
    // currentExpedition is never null by default and writes its own block in place, with no size
    // prefix.
    this.currentExpedition.serialize(out);
    Serializer.write(out, 42);
    Serializer.write(out, this.guildJoinTime.longValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.hiredHeroes.size());
    for (Map.Entry<BattleMode, MercenaryHeroData> entry : this.hiredHeroes.entrySet())
    {
      Serializer.write(out, entry.getKey().ordinal());
      entry.getValue().serialize(out);
    }
    Serializer.write(out, 42);
    // A guild ID of 0L is the default and goes out unchanged.
    Serializer.write(out, this.mercenariesPostedAtGuildID.longValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.modeAutoUnlocks.size());
    for (String modeAutoUnlock : this.modeAutoUnlocks) {
      // Strings in this list are written one per entry with no key. Null entries depend on
      // Serializer's handling of a null String.
      Serializer.write(out, modeAutoUnlock);
    }
    Serializer.write(out, 42);
    // expeditionID is written separately from currentExpedition. Both must be kept in this
    // position.
    Serializer.write(out, this.expeditionID.intValue());
    Serializer.write(out, 42);
    Serializer.write(out, this.thirdPartyQuestStatuses.size());
    // The last field in the stream. New fields would be appended after this block so earlier
    // positions stay the same.
    for (Map.Entry<Integer, Integer> entry : this.thirdPartyQuestStatuses.entrySet())
    {
      Serializer.write(out, entry.getKey().intValue());
      Serializer.write(out, entry.getValue().intValue());
    }
  }

  @Override
  public String toString()
  {
    // Lists every field by name for debugging. It has no effect on the stream, and the placeholder
    // slots and the empty map written in serialize() do not appear.
    StringBuilder sb = new StringBuilder();
    
    sb.append("UserExtra [");
    sb.append("settings=").
      append(this.settings);
    sb.append(", blockedUsers=").
      append(this.blockedUsers);
    sb.append(", lastLogout=").
      append(this.lastLogout);
    sb.append(", admin=").
      append(this.admin);
    sb.append(", language=").
      append(this.language);
    sb.append(", flags=").
      append(this.flags);
    sb.append(", tutorialActs=").
      append(this.tutorialActs);
    sb.append(", counts=").
      append(this.counts);
    sb.append(", appReviewStatus=").
      append(this.appReviewStatus);
    sb.append(", facebookName=").
      append(this.facebookName);
    sb.append(", googlePlusName=").
      append(this.googlePlusName);
    sb.append(", gameCenterName=").
      append(this.gameCenterName);
    sb.append(", gameCircleName=").
      append(this.gameCircleName);
    sb.append(", loginDays=").
      append(this.loginDays);
    sb.append(", country=").
      append(this.country);
    // Nested records print through their own toString(), so this output is only as detailed as
    // theirs.
    sb.append(", heroes=").
      append(this.heroes);
    sb.append(", items=").
      append(this.items);
    sb.append(", heroLineups=").
      append(this.heroLineups);
    sb.append(", resources=").
      append(this.resources);
    sb.append(", lastResourceGenerationTimes=").
      append(this.lastResourceGenerationTimes);
    sb.append(", iAPProductPurchases=").
      append(this.iAPProductPurchases);
    sb.append(", dailyUses=").
      append(this.dailyUses);
    sb.append(", dailyChances=").
      append(this.dailyChances);
    sb.append(", cooldowns=").
      append(this.cooldowns);
    sb.append(", merchantData=").
      append(this.merchantData);
    sb.append(", lootMemory=").
      append(this.lootMemory);
    sb.append(", levelStatuses=").
      append(this.levelStatuses);
    sb.append(", avatar=").
      append(this.avatar);
    sb.append(", monthlySignins=").
      append(this.monthlySignins);
    sb.append(", globalMailMessageData=").
      append(this.globalMailMessageData);
    sb.append(", completedQuests=").
      append(this.completedQuests);
    sb.append(", questCompletionTimes=").
      append(this.questCompletionTimes);
    sb.append(", unclaimedArenaPromotionTier=").
      append(this.unclaimedArenaPromotionTier);
    sb.append(", unclaimedArenaPromotionDivision=").
      append(this.unclaimedArenaPromotionDivision);
    sb.append(", claimedArenaRewards=").
      append(this.claimedArenaRewards);
    sb.append(", unclaimedArenaDemotionTier=").
      append(this.unclaimedArenaDemotionTier);
    sb.append(", unclaimedArenaDemotionDivision=").
      append(this.unclaimedArenaDemotionDivision);
    sb.append(", heroStoneCounts=").
      append(this.heroStoneCounts);
    sb.append(", times=").
      append(this.times);
    sb.append(", timeZoneOffset=").
      append(this.timeZoneOffset);
    sb.append(", userEventsGiven=").
      append(this.userEventsGiven);
    sb.append(", aBGroups=").
      append(this.aBGroups);
    sb.append(", previousSigninStatus=").
      append(this.previousSigninStatus);
    sb.append(", viewedDailyQuests=").
      append(this.viewedDailyQuests);
    sb.append(", currentExpedition=").
      append(this.currentExpedition);
    sb.append(", guildJoinTime=").
      append(this.guildJoinTime);
    sb.append(", hiredHeroes=").
      append(this.hiredHeroes);
    sb.append(", mercenariesPostedAtGuildID=").
      append(this.mercenariesPostedAtGuildID);
    sb.append(", modeAutoUnlocks=").
      append(this.modeAutoUnlocks);
    sb.append(", expeditionID=").
      append(this.expeditionID);
    sb.append(", thirdPartyQuestStatuses=").
      append(this.thirdPartyQuestStatuses);
    sb.append("]");
    return sb.toString();
  }
}
