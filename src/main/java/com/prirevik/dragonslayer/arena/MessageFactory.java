/*
 * Turns an incoming stream into a typed message. read takes a string tag off the stream, looks up
 * the tag's integer id in TYPE_IDS, and then switches on that id to call the matching class's
 * stream constructor, which reads the rest of the body. The ids come only from the order of the
 * put calls in the static block, so the table and the switch cases form one mapping and must be
 * changed together. One shared instance is exposed through getInstance. The map is filled once
 * during class initialization and only read after that. An unrecognised tag yields null rather
 * than an exception.
 */
package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.MessageReader;
import com.prirevik.grunt.core.io.GruntInputStream;
import com.prirevik.grunt.core.io.GruntCodec;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Creates a message from the type tag read off the stream; unknown tags give null. */
public class MessageFactory implements MessageReader {
    /**
     * This field is initialized before TYPE_IDS and before the static block runs, because static
     * initializers execute in textual order. That works only because the constructor never touches
     * the map, so any constructor logic must keep away from TYPE_IDS.
     */
    private static final MessageFactory INSTANCE = new MessageFactory();

    /**
     * Returns the same instance on every call. read keeps all of its working values in locals, so
     * this one instance can serve every caller without per-call state.
     */
    public static MessageFactory getInstance() { return INSTANCE; }
    
    /**
     * Maps each wire tag to a dense id from 0 to 164, one id per put, 165 puts in all. The map is
     * filled during class initialization, which the JVM finishes before any thread can use the
     * class, so later concurrent reads see the full table. A repeated tag would take the later id
     * and leave the earlier id's switch case unreachable by name.
     */
    private static final Map<String, Integer> TYPE_IDS = new HashMap<String, Integer>();
    static {
        // The counter is post-incremented on every put, so each tag's id is its zero-based
        // position in this block. For example, ClientInfo1 gets 0, ErrorReport1 gets 1 and
        // LoadTime1 gets 2, and those same numbers are the case labels in read.
        int typeId = 0; 
        // Append new tags only at the end of the block. Inserting one here, or anywhere in the
        // middle, shifts every later id by one, and the switch in read would then build the wrong
        // class for each of those tags.
        TYPE_IDS.put("ClientInfo1", typeId++);
        TYPE_IDS.put("ErrorReport1", typeId++);
        TYPE_IDS.put("LoadTime1", typeId++);
        TYPE_IDS.put("DownloadTime1", typeId++);
        TYPE_IDS.put("UpdateClient1", typeId++);
        TYPE_IDS.put("ChangeServer1", typeId++);
        TYPE_IDS.put("SuccessResponse1", typeId++);
        TYPE_IDS.put("ErrorResponse1", typeId++);
        TYPE_IDS.put("ReferralTracking1", typeId++);
        TYPE_IDS.put("UserInfo1", typeId++);
        TYPE_IDS.put("BasicUserInfo1", typeId++);
        TYPE_IDS.put("PrivateUserInfo1", typeId++);
        TYPE_IDS.put("MailMessage1", typeId++);
        TYPE_IDS.put("GlobalMailMessagePerUserData1", typeId++);
        TYPE_IDS.put("MerchantItemData1", typeId++);
        TYPE_IDS.put("MerchantUpdate1", typeId++);
        TYPE_IDS.put("LootDrop1", typeId++);
        TYPE_IDS.put("ResourceUpdate1", typeId++);
        TYPE_IDS.put("ItemUpdate1", typeId++);
        // This tag is at position 19, matching case 19 in read. The two tags after it take 20 and
        // 21, and case 21 builds ConsumeRecord, so the class name need not echo the tag.
        TYPE_IDS.put("IAPVerificationRequest1", typeId++);
        TYPE_IDS.put("IAPVerificationResponse1", typeId++);
        TYPE_IDS.put("IAPCompletePurchase1", typeId++);
        TYPE_IDS.put("AmazonVerificationRequest1", typeId++);
        TYPE_IDS.put("AmazonVerificationResponse1", typeId++);
        TYPE_IDS.put("SettingsSync1", typeId++);
        TYPE_IDS.put("Notification1", typeId++);
        TYPE_IDS.put("Ping1", typeId++);
        TYPE_IDS.put("Logout1", typeId++);
        TYPE_IDS.put("PerfReport1", typeId++);
        TYPE_IDS.put("TestPerfReport1", typeId++);
        TYPE_IDS.put("FacebookUserInfo1", typeId++);
        TYPE_IDS.put("GooglePlusUserInfo1", typeId++);
        TYPE_IDS.put("GameCenterUserInfo1", typeId++);
        TYPE_IDS.put("GameCircleUserInfo1", typeId++);
        // UserInfoResponse1 lands on id 34, and case 34 builds AccountEntry. The class is chosen
        // by position alone, so renaming a class or a tag changes nothing as long as the order and
        // the cases stay aligned.
        TYPE_IDS.put("UserInfoResponse1", typeId++);
        TYPE_IDS.put("GetExistingUsers1", typeId++);
        TYPE_IDS.put("BlockUser1", typeId++);
        TYPE_IDS.put("UnblockUser1", typeId++);
        TYPE_IDS.put("ReconnectionComplete1", typeId++);
        TYPE_IDS.put("SetLanguage1", typeId++);
        TYPE_IDS.put("OpenGLExtensions1", typeId++);
        TYPE_IDS.put("RequestInAppPurchaseForVerify1", typeId++);
        TYPE_IDS.put("InAppPurchaseVerifiedAndGiven1", typeId++);
        TYPE_IDS.put("InAppPurchaseVerified1", typeId++);
        TYPE_IDS.put("InAppPurchaseError1", typeId++);
        TYPE_IDS.put("BetaPurchase1", typeId++);
        TYPE_IDS.put("InGameNotification1", typeId++);
        TYPE_IDS.put("ChangeTutorialStep1", typeId++);
        TYPE_IDS.put("RequestResync1", typeId++);
        TYPE_IDS.put("ClearAuthType1", typeId++);
        TYPE_IDS.put("SendChat1", typeId++);
        TYPE_IDS.put("UpdateChat1", typeId++);
        TYPE_IDS.put("RemoveChat1", typeId++);
        TYPE_IDS.put("CraftItem1", typeId++);
        TYPE_IDS.put("SetPlayerName1", typeId++);
        TYPE_IDS.put("SetPlayerAvatar1", typeId++);
        TYPE_IDS.put("RewardDrop1", typeId++);
        TYPE_IDS.put("SigninRewards1", typeId++);
        TYPE_IDS.put("SpecialEventInfo1", typeId++);
        TYPE_IDS.put("GetArenaInfo1", typeId++);
        TYPE_IDS.put("ArenaUpdate1", typeId++);
        TYPE_IDS.put("ArenaPromotion1", typeId++);
        TYPE_IDS.put("ArenaDemotion1", typeId++);
        TYPE_IDS.put("MachinimaAction1", typeId++);
        TYPE_IDS.put("Battle1", typeId++);
        TYPE_IDS.put("UpdateUserTime1", typeId++);
        // ABTestGroups1 is id 66. Counting from here is a quick way to check alignment: the next
        // tag, ResetExpedition1, is 67, and case 67 builds ExpeditionShopRequest.
        TYPE_IDS.put("ABTestGroups1", typeId++);
        TYPE_IDS.put("ResetExpedition1", typeId++);
        TYPE_IDS.put("ResetExpeditionResponse1", typeId++);
        TYPE_IDS.put("RequestExtendedGuildInfo1", typeId++);
        TYPE_IDS.put("CreateGuild1", typeId++);
        TYPE_IDS.put("EditGuild1", typeId++);
        TYPE_IDS.put("LeaveGuild1", typeId++);
        TYPE_IDS.put("JoinGuild1", typeId++);
        TYPE_IDS.put("KickFromGuild1", typeId++);
        TYPE_IDS.put("PromoteToOfficer1", typeId++);
        TYPE_IDS.put("DemoteFromOfficer1", typeId++);
        TYPE_IDS.put("CrownLeader1", typeId++);
        TYPE_IDS.put("AcceptGuildMember1", typeId++);
        TYPE_IDS.put("ClaimInactiveGuild1", typeId++);
        TYPE_IDS.put("ListRecommendedGuilds1", typeId++);
        TYPE_IDS.put("SearchGuilds1", typeId++);
        TYPE_IDS.put("UserGuildUpdate1", typeId++);
        TYPE_IDS.put("HeroHired1", typeId++);
        TYPE_IDS.put("GetCryptRaid1", typeId++);
        TYPE_IDS.put("StartCryptRaidAttack1", typeId++);
        TYPE_IDS.put("AddInProgressCryptAttack1", typeId++);
        TYPE_IDS.put("RemoveInProgressCryptAttack1", typeId++);
        TYPE_IDS.put("CryptRaidUpdate1", typeId++);
        TYPE_IDS.put("CryptRaidStartTimeUpdate1", typeId++);
        TYPE_IDS.put("CryptRaidHeroesUpdate1", typeId++);
        TYPE_IDS.put("CampaignLevelStatus1", typeId++);
        TYPE_IDS.put("ItemSummary1", typeId++);
        TYPE_IDS.put("PlayerRow1", typeId++);
        TYPE_IDS.put("GuildRow1", typeId++);
        TYPE_IDS.put("BasicGuildInfo1", typeId++);
        TYPE_IDS.put("GuildInfo1", typeId++);
        TYPE_IDS.put("TutorialAct1", typeId++);
        // Replay1 is id 98, and case 98 builds Replay. From this point to the end of the block,
        // each id is 98 plus the number of puts since this one.
        TYPE_IDS.put("Replay1", typeId++);
        TYPE_IDS.put("EquippedItemData1", typeId++);
        TYPE_IDS.put("HeroLineupUpdate1", typeId++);
        TYPE_IDS.put("IAPProduct1", typeId++);
        TYPE_IDS.put("VIPPromoCard1", typeId++);
        TYPE_IDS.put("HeroSummary1", typeId++);
        TYPE_IDS.put("ExtendedHeroSummary1", typeId++);
        TYPE_IDS.put("HeroPersistentData1", typeId++);
        TYPE_IDS.put("CryptRaidMemberSummary1", typeId++);
        TYPE_IDS.put("CryptRaidScoringInfo1", typeId++);
        TYPE_IDS.put("ArenaShortInfoExtra1", typeId++);
        TYPE_IDS.put("ArenaLeagueExtra1", typeId++);
        TYPE_IDS.put("GuildChatExtra1", typeId++);
        TYPE_IDS.put("UserSaveData1", typeId++);
        TYPE_IDS.put("CryptRaidMemberData1", typeId++);
        TYPE_IDS.put("BootData1", typeId++);
        TYPE_IDS.put("ResyncData1", typeId++);
        TYPE_IDS.put("UserExtra1", typeId++);
        TYPE_IDS.put("HeroData1", typeId++);
        TYPE_IDS.put("HeroBattleData1", typeId++);
        TYPE_IDS.put("HeroLineup1", typeId++);
        TYPE_IDS.put("MerchantData1", typeId++);
        TYPE_IDS.put("HeroBattleDatas1", typeId++);
        TYPE_IDS.put("MercenaryHeroData1", typeId++);
        TYPE_IDS.put("MailExtra1", typeId++);
        TYPE_IDS.put("LootDrops1", typeId++);
        TYPE_IDS.put("ChestDropsData1", typeId++);
        TYPE_IDS.put("PossibleChestDrops1", typeId++);
        TYPE_IDS.put("Action1", typeId++);
        TYPE_IDS.put("ActionGroup1", typeId++);
        TYPE_IDS.put("ExistingUserInfos1", typeId++);
        TYPE_IDS.put("IAPProducts1", typeId++);
        TYPE_IDS.put("BuyChests1", typeId++);
        TYPE_IDS.put("Chat1", typeId++);
        TYPE_IDS.put("RaidTicketResults1", typeId++);
        TYPE_IDS.put("RaidOutcome1", typeId++);
        TYPE_IDS.put("CampaignAttack1", typeId++);
        TYPE_IDS.put("DifficultyModeAttack1", typeId++);
        TYPE_IDS.put("ExpeditionAttack1", typeId++);
        TYPE_IDS.put("CryptRaidAttack1", typeId++);
        // SigninReward1 is id 138 and builds Level2, while the similar SigninRewards1 earlier is
        // id 57 and builds SignInConfigHolder. Near-identical tags must keep their own positions.
        TYPE_IDS.put("SigninReward1", typeId++);
        TYPE_IDS.put("RandomDataUpdate1", typeId++);
        TYPE_IDS.put("SpecialEvents1", typeId++);
        TYPE_IDS.put("ArenaInfo1", typeId++);
        TYPE_IDS.put("ArenaRow1", typeId++);
        TYPE_IDS.put("StartArenaAttackResponse1", typeId++);
        TYPE_IDS.put("ArenaAttack1", typeId++);
        TYPE_IDS.put("PlayerRankings1", typeId++);
        TYPE_IDS.put("GuildRankings1", typeId++);
        TYPE_IDS.put("ExtendedGuildInfo1", typeId++);
        TYPE_IDS.put("PlayerGuildRow1", typeId++);
        TYPE_IDS.put("SocialHistory1", typeId++);
        TYPE_IDS.put("ListRecGuildsResponse1", typeId++);
        TYPE_IDS.put("SearchGuildsResponse1", typeId++);
        TYPE_IDS.put("HeroesForHire1", typeId++);
        TYPE_IDS.put("EnchantItem1", typeId++);
        TYPE_IDS.put("CryptRaidData1", typeId++);
        TYPE_IDS.put("CryptRaidOpponentSummary1", typeId++);
        TYPE_IDS.put("LineupSummary1", typeId++);
        TYPE_IDS.put("StartCryptRaidAttackResponse1", typeId++);
        TYPE_IDS.put("ExpeditionRunData1", typeId++);
        TYPE_IDS.put("DefenderData1", typeId++);
        // NodeReward1 is id 160. That class passes this same tag text to its superclass in both of
        // its constructors.
        TYPE_IDS.put("NodeReward1", typeId++);
        TYPE_IDS.put("GuildExtra1", typeId++);
        TYPE_IDS.put("CryptRaidExtra1", typeId++);
        TYPE_IDS.put("CryptRaidOpponentData1", typeId++);
        // This is the last entry, with id 164. A tag appended after it gets 165 and needs a case
        // 165 in read, otherwise read falls through to its final null for that tag.
        TYPE_IDS.put("Lineup1", typeId++);
    }

    /**
     * Private, so getInstance is the only way to obtain a factory. It must stay free of any use of
     * TYPE_IDS, because the map is still empty when INSTANCE is built.
     */
    private MessageFactory() {
        // empty
    }

    /**
     * Consumes the tag and then hands the same stream, now positioned just after the tag, to the
     * chosen constructor, which reads the message body. On an unknown tag only the tag has been
     * consumed, so its body is left in the stream for the caller to deal with. IOException from
     * reading the tag or from any constructor is passed straight up.
     */
    @Override
    public GruntMessage read(GruntInputStream input) throws IOException {
        // The tag is matched as exact text against the table keys, so a tag that differs in case
        // or by an extra character is treated as unknown.
        final String tag = GruntCodec.readString(input, 30);
        final Integer typeId = TYPE_IDS.get(tag);
        // Null is the only signal for an unrecognised tag, so callers must test for it instead of
        // expecting an exception.
        if (typeId == null) {
            return null;
        }
        // Switching on the boxed Integer unboxes it, and it cannot be null here because of the
        // check above. Every case returns at once, so no case falls through into the next.
        switch (typeId) {
            case 0: return new ClientInfo(input);
            // ErrorReport1, id 1, is built as CrashReport. Only the shared position links the tag
            // and the class.
            case 1: return new CrashReport(input);
            case 2: return new LoadTime(input);
            case 3: return new DownloadTime(input);
            case 4: return new UpdateClient(input);
            case 5: return new ChangeServer(input);
            case 6: return new SuccessResponse(input);
            case 7: return new ErrorResponse(input);
            case 8: return new ReferralTracking(input);
            case 9: return new UserInfo(input);
            case 10: return new BasicUserInfo(input);
            case 11: return new PrivateUserInfo(input);
            case 12: return new MailMessage(input);
            case 13: return new GlobalMailMessagePerUserData(input);
            case 14: return new MerchantItemData(input);
            case 15: return new MerchantUpdate(input);
            // LootDrop1 is id 16 and is built as DropEntry. LootDrops1, at id 123, is built as
            // DropGroup, so tags differing by one letter produce different classes.
            case 16: return new DropEntry(input);
            case 17: return new ResourceUpdate(input);
            case 18: return new ItemUpdate(input);
            case 19: return new IAPVerificationRequest(input);
            case 20: return new IAPVerificationResponse(input);
            case 21: return new ConsumeRecord(input);
            case 22: return new AmazonVerificationRequest(input);
            case 23: return new AmazonVerificationResponse(input);
            case 24: return new SettingsMessage(input);
            case 25: return new Notification2(input);
            case 26: return new Ping(input);
            case 27: return new Logout(input);
            case 28: return new FrameReport(input);
            case 29: return new TestPerfReport(input);
            case 30: return new FacebookUserInfo(input);
            case 31: return new GooglePlusUserInfo(input);
            case 32: return new GameCenterUserInfo(input);
            case 33: return new GameCircleUserInfo(input);
            case 34: return new AccountEntry(input);
            case 35: return new GetExistingUsers(input);
            case 36: return new BlockUser(input);
            case 37: return new UnblockUser(input);
            case 38: return new ReconnectionComplete(input);
            case 39: return new LanguageChangedEvent(input);
            case 40: return new OpenGLExtensions(input);
            case 41: return new RequestInAppPurchaseForVerify(input);
            case 42: return new InAppPurchaseVerifiedAndGiven(input);
            case 43: return new InAppPurchaseVerified(input);
            case 44: return new InAppPurchaseError(input);
            case 45: return new BetaPurchase(input);
            case 46: return new InGameNotification(input);
            case 47: return new ChangeTutorialStep(input);
            case 48: return new RequestResync(input);
            case 49: return new ClearAuthType(input);
            case 50: return new SendChat(input);
            case 51: return new UpdateChat(input);
            case 52: return new RemoveChat(input);
            case 53: return new CraftItem(input);
            case 54: return new SetPlayerName(input);
            case 55: return new SetPlayerAvatar(input);
            case 56: return new Reward(input);
            case 57: return new SignInConfigHolder(input);
            case 58: return new EventDetails(input);
            case 59: return new GetArenaInfo(input);
            case 60: return new ArenaUpdateMessage(input);
            case 61: return new ArenaPromotion(input);
            case 62: return new ArenaDemotion(input);
            case 63: return new MachinimaAction(input);
            case 64: return new Battle(input);
            case 65: return new UpdateUserTime(input);
            case 66: return new ABTestGroups(input);
            case 67: return new ExpeditionShopRequest(input);
            case 68: return new ResetExpeditionResponse(input);
            case 69: return new RequestExtendedGuildInfo(input);
            case 70: return new CreateGuild(input);
            case 71: return new EditGuild(input);
            case 72: return new LeaveGuild(input);
            case 73: return new JoinGuild(input);
            case 74: return new KickFromGuild(input);
            case 75: return new PromoteMemberRequest(input);
            case 76: return new DemoteFromOfficer(input);
            case 77: return new CrownLeader(input);
            case 78: return new AcceptGuildMember(input);
            case 79: return new ClaimInactiveGuild(input);
            case 80: return new ListRecommendedGuilds(input);
            case 81: return new SearchGuilds(input);
            case 82: return new UserGuildUpdate(input);
            case 83: return new HeroHired(input);
            case 84: return new GetCryptRaid(input);
            case 85: return new StartCryptRaidAttack(input);
            case 86: return new AddInProgressCryptAttack(input);
            case 87: return new RemoveInProgressCryptAttack(input);
            case 88: return new CryptRaidUpdate(input);
            case 89: return new CryptRaidStartTimeUpdate(input);
            case 90: return new CryptRaidHeroesUpdate(input);
            // CampaignLevelStatus1 is id 91 and builds Event2. Whenever the tag and the class name
            // differ, the switch is the only place that records which class a tag becomes.
            case 91: return new Event2(input);
            case 92: return new ItemSummary(input);
            case 93: return new ArenaUnit(input);
            case 94: return new GuildRecommendation(input);
            case 95: return new BasicGuildInfo(input);
            case 96: return new GuildInfo(input);
            case 97: return new TutorialAct(input);
            case 98: return new Replay(input);
            case 99: return new Effect(input);
            case 100: return new HeroLineupUpdate(input);
            case 101: return new IAPProduct(input);
            case 102: return new VIPPromoCard(input);
            case 103: return new ArenaReward(input);
            case 104: return new ExtendedHeroSummary(input);
            case 105: return new HeroPersistentData(input);
            case 106: return new CryptRaidMemberSummary(input);
            case 107: return new CryptRaidScoringInfo(input);
            case 108: return new ArenaShortInfoExtra(input);
            case 109: return new ArenaLeagueExtra(input);
            case 110: return new GuildChatExtra(input);
            case 111: return new PlayerState(input);
            case 112: return new CryptRaidMemberData(input);
            case 113: return new BootData(input);
            case 114: return new ResyncData(input);
            case 115: return new UserExtra(input);
            case 116: return new HeroData(input);
            case 117: return new HeroBattleData(input);
            case 118: return new HeroLineup(input);
            case 119: return new MerchantData(input);
            case 120: return new ChapterInfo(input);
            case 121: return new MercenaryHeroData(input);
            case 122: return new MailExtra(input);
            case 123: return new DropGroup(input);
            case 124: return new ChestDrops(input);
            case 125: return new PossibleChestDrops(input);
            case 126: return new Action2(input);
            case 127: return new ActionGroup(input);
            case 128: return new ExistingUserInfos(input);
            case 129: return new IAPProducts(input);
            case 130: return new BuyChests(input);
            case 131: return new Chat(input);
            case 132: return new RaidTicketResults(input);
            case 133: return new RaidOutcome(input);
            case 134: return new CampaignAttack(input);
            case 135: return new DifficultyModeAttack(input);
            case 136: return new ExpeditionAttack(input);
            case 137: return new CryptRaidAttack(input);
            // Id 138 comes from SigninReward1 in the table; keep this case in step with that
            // position and not with the class name Level2.
            case 138: return new Level2(input);
            case 139: return new ArenaRandom(input);
            case 140: return new SpecialEvents(input);
            case 141: return new ArenaInfo(input);
            case 142: return new ArenaRow(input);
            case 143: return new StartArenaAttackResponse(input);
            case 144: return new ArenaAttack(input);
            case 145: return new PlayerRankings(input);
            case 146: return new GuildRankings(input);
            case 147: return new ExtendedGuildInfo(input);
            case 148: return new GuildMember(input);
            case 149: return new SocialHistory(input);
            case 150: return new GuildRecommendations(input);
            case 151: return new SearchGuildsResponse(input);
            case 152: return new MercenaryList(input);
            case 153: return new EnchantItem(input);
            case 154: return new CryptRaidData(input);
            case 155: return new CryptRaidOpponentSummary(input);
            case 156: return new LineupSummary(input);
            case 157: return new StartCryptRaidAttackResponse(input);
            case 158: return new ExpeditionRunData(input);
            case 159: return new DefenderData(input);
            case 160: return new NodeReward(input);
            case 161: return new GuildExtra(input);
            case 162: return new CryptRaidExtraData(input);
            case 163: return new CryptRaidOpponentData(input);
            // Lineup1 is the highest id, 164. Cases run without gaps from 0 to here, one for each
            // id the table hands out.
            case 164: return new Lineup(input);
        }
        // Reached only for an id that the table assigns but no case handles, for example a tag
        // appended to the static block without a matching case.
        return null;
    }

}
