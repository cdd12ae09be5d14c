package com.prirevik.dragonslayer.arena;

import com.prirevik.grunt.core.GruntMessage;
import com.prirevik.grunt.core.io.GruntOutputStream;
import com.prirevik.grunt.core.io.GruntCodec;
import java.io.IOException;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Field order in write is the wire format; a reader must consume fields in exactly this sequence.
 */
public class BootData extends GruntMessage {

    public Long serverTime;
    public UserInfo userInfo;
    public PrivateUserInfo privateUserInfo;
    public UserExtra userExtra;
    public Boolean updateAvailable;
    public String loginEvent;
    public Map<String, String> statData;
    public IAPProducts iAPProducts;
    public VIPPromoCard vIPPromoCard;
    public ChestDrops chestDropsData;
    public PossibleChestDrops possibleChestDrops;
    public Map<AudioTrack, Long> randomData;
    public List<MailMessage> mailMessages;
    public SpecialEvents specialEvents;
    public ActiveContentUpdateType activeContentUpdate;
    public GuildInfo guildInfo;
    public Map<FlagKey, String> tapJoyPPEEvents;

    /**
     * Every field starts non-null (empty collections, zero, false, empty string, UNKNOWN) so write
     * can unbox and iterate without null checks.
     */
    public BootData() {
        this.serverTime = 0L;
        this.userInfo = new UserInfo();
        this.privateUserInfo = new PrivateUserInfo();
        this.userExtra = new UserExtra();
        this.updateAvailable = false;
        this.loginEvent = "";
        this.statData = new HashMap<>(0);
        this.iAPProducts = new IAPProducts();
        this.vIPPromoCard = new VIPPromoCard();
        this.chestDropsData = new ChestDrops();
        this.possibleChestDrops = new PossibleChestDrops();
        this.randomData = new EnumMap<>(AudioTrack.class);
        this.mailMessages = new ArrayList<>(0);
        this.specialEvents = new SpecialEvents();
        this.activeContentUpdate = ActiveContentUpdateType.UNKNOWN;
        this.guildInfo = new GuildInfo();
        this.tapJoyPPEEvents = new EnumMap<>(FlagKey.class);
    }

    // Each field is preceded by the same marker value 42.
    @Override
    public void write(GruntOutputStream out) throws IOException {
        GruntCodec.write(out, 42);
        // Unboxing throws NullPointerException if serverTime or updateAvailable was set to null
        // after construction.
        GruntCodec.write(out, this.serverTime.longValue());
        GruntCodec.write(out, 42);
        this.userInfo.write(out);
        GruntCodec.write(out, 42);
        this.privateUserInfo.write(out);
        GruntCodec.write(out, 42);
        this.userExtra.write(out);
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.updateAvailable.booleanValue());
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.loginEvent);
        GruntCodec.write(out, 42);
        // The count precedes the pairs so a reader knows how many key/value strings follow; an
        // empty map writes just 0. HashMap order is unspecified, so pair order can differ between
        // runs.
        GruntCodec.write(out, this.statData.size());

        for (Map.Entry<String, String> e : this.statData.entrySet()) {
            GruntCodec.write(out, e.getKey());
            GruntCodec.write(out, e.getValue());
        }

        GruntCodec.write(out, 42);
        this.iAPProducts.write(out);
        GruntCodec.write(out, 42);
        this.vIPPromoCard.write(out);
        GruntCodec.write(out, 42);
        this.chestDropsData.write(out);
        GruntCodec.write(out, 42);
        this.possibleChestDrops.write(out);
        GruntCodec.write(out, 42);
        // Only the ordinal of each key goes on the wire, so inserting or reordering AudioTrack
        // constants shifts every later key's meaning for existing readers. The EnumMap iterates in
        // ordinal order, making the output deterministic.
        GruntCodec.write(out, this.randomData.size());

        for (Map.Entry<AudioTrack, Long> e : this.randomData.entrySet()) {
            GruntCodec.write(out, e.getKey().ordinal());
            GruntCodec.write(out, e.getValue().longValue());
        }

        GruntCodec.write(out, 42);
        // Each message writes itself with no per-item marker; a null element in the list would
        // throw here.
        GruntCodec.write(out, this.mailMessages.size());

        for (MailMessage e : this.mailMessages) {
            e.write(out);
        }

        GruntCodec.write(out, 42);
        this.specialEvents.write(out);
        GruntCodec.write(out, 42);
        // The enum is sent as its ordinal, so constant order in ActiveContentUpdateType is part of
        // the format.
        GruntCodec.write(out, this.activeContentUpdate.ordinal());
        GruntCodec.write(out, 42);
        this.guildInfo.write(out);
        GruntCodec.write(out, 42);
        GruntCodec.write(out, this.tapJoyPPEEvents.size());

        // Keys are written as FlagKey ordinals; a null value or null key entry would fail here, so
        // callers must keep the map free of nulls.
        for (Map.Entry<FlagKey, String> e : this.tapJoyPPEEvents.entrySet()) {
            GruntCodec.write(out, e.getKey().ordinal());
            GruntCodec.write(out, e.getValue());
        }

    }


    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BootData [");
        sb.append("serverTime=").append(this.serverTime);
        sb.append(", userInfo=").append(this.userInfo);
        sb.append(", privateUserInfo=").append(this.privateUserInfo);
        sb.append(", userExtra=").append(this.userExtra);
        sb.append(", updateAvailable=").append(this.updateAvailable);
        sb.append(", loginEvent=").append(this.loginEvent);
        sb.append(", statData=").append(this.statData);
        sb.append(", iAPProducts=").append(this.iAPProducts);
        sb.append(", vIPPromoCard=").append(this.vIPPromoCard);
        sb.append(", chestDropsData=").append(this.chestDropsData);
        sb.append(", possibleChestDrops=").append(this.possibleChestDrops);
        sb.append(", randomData=").append(this.randomData);
        sb.append(", mailMessages=").append(this.mailMessages);
        sb.append(", specialEvents=").append(this.specialEvents);
        sb.append(", activeContentUpdate=").append(this.activeContentUpdate);
        sb.append(", guildInfo=").append(this.guildInfo);
        sb.append(", tapJoyPPEEvents=").append(this.tapJoyPPEEvents);
        sb.append("]");
        return sb.toString();
    }

}
