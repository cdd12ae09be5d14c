package com.prirevik.dragonslayer.game.entity;

import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.ItemType2;

/**
 * One mail message: its scope, title, sender, body, sent and expire times, opened and claimed
 * flags, and attachments with their texts. getUnits() and getItems() list the currencies and items
 * attached, while the count getters give the amounts.
 */
public interface PlayerProfile3 {

    int getItemCount(ItemType itemType);

    int getUnitCount(CurrencyType unitType);

    long getId();

    String getText(ItemType2 key);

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
