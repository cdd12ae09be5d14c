package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.ItemType2;

/**
 * Player profile view: item and unit counts, naming, online status, region and timestamps.
 * getUnits() and getItems() list the kinds held, while the count getters give the amounts.
 */
public interface PlayerProfile3 {

    int getItemCount(ItemType itemType);

    int getUnitCount(CurrencyType unitType);

    long getId();

    String getName(ItemType2 itemType2);

    void setOpened(boolean opened);

    EventScope getScope();

    String getTitle();

    void setBody(String body);

    void postMailboxChange(boolean read);

    String getSender();

    long getSentTime();

    String getBody();

    boolean isOpened();

    long getExpireTime();

    boolean isClaimed();

    Iterable<CurrencyType> getUnits();

    Iterable<ItemType> getItems();

}
