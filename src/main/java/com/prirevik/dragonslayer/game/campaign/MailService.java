package com.prirevik.dragonslayer.game.campaign;

import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.ItemType2;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;

/**
 * Provides business logic for the in game mailbox
 */
public class MailService {

    /**
     * Finds the message corresponding to the given ID. Will throw a client error if the ID is invalid
     */
    public static PlayerProfile3 findMessage(final long messageId, final DataStore<?> dataStore) throws ClientErrorException {
        // Linear scan by ID; the first match wins if IDs repeat.
        for (final PlayerProfile3 profile : dataStore.getCharacters()) {
            if (profile.getId() == messageId) {
                return profile;
            }
        }

        // findMessage never returns null, so the null check in markMessageRead cannot trigger from
        // this path.
        throw new ClientErrorException(ErrorCode.MAIL_MESSAGE_NOT_FOUND);
    }

    public static void markMessageRead(final long messageId, final DataStore<?> dataStore) throws ClientErrorException {
        final PlayerProfile3 message = findMessage(messageId, dataStore);
        if (message == null) {
            throw new ClientErrorException(ErrorCode.MAIL_MESSAGE_NOT_FOUND);
        }

        // Only a mailbox change is posted; the message keeps its opened and claimed flags.
        message.postMailboxChange(false);
    }

    /**
     * Marks the message with the given ID opened and marks it read if it has no attachments
     */
    public static void collectMessage(final long messageId, final DataStore<?> dataStore) throws ClientErrorException {
        collectMessage(findMessage(messageId, dataStore), dataStore);
    }

    /**
     * Marks the given message opened and marks it read if it has no attachments
     */
    public static void collectMessage(final PlayerProfile3 message, final DataStore<?> dataStore) throws ClientErrorException {
        message.setOpened(true);

        // Only unclaimed messages without any unit or item attachments are marked read here, so
        // attachments must still go through claimAttachments.
        if (!message.isClaimed() &&
                !message.getUnits().iterator().hasNext() &&
                !message.getItems().iterator().hasNext()) {
            markMessageRead(message.getId(), dataStore);
        }
    }

    /**
     * Claims the attachments of the given message. Will throw a client error if the message ID is invalid
     */
    public static void deleteMessage(final long messageId, final DataStore<?> dataStore) throws ClientErrorException {
        final PlayerProfile3 message = findMessage(messageId, dataStore);
        claimAttachments(message, dataStore);
    }

    /**
     * Claims the attachments of the given message and marks it as read unless it is claimed
     */
    public static void claimAttachments(final PlayerProfile3 message, final DataStore<?> dataStore) throws ClientErrorException {
        // Helpful variables
        String reason = message.getText(ItemType2.REASON);
        // Missing metadata falls back to the message scope for the reason, a fixed label for sub1
        // and an empty sub2, so logs never get null entries.
        String sub1 = message.getText(ItemType2.REASON_SUB_1);
        String sub2 = message.getText(ItemType2.REASON_SUB_2);
        if (reason == null) {
            reason = message.getScope().name();
        }
        if (sub1 == null) {
            sub1 = "mail attachment";
        }
        if (sub2 == null) {
            sub2 = "";
        }

        // Grant units first
        for (final CurrencyType type : message.getUnits()) {
            // Unit attachments are granted as currency through CurrencyUtil, while items go
            // straight to the data store.
            CurrencyUtil.grantCurrency(dataStore, type, message.getUnitCount(type), false, new String[]{reason, sub1, sub2});
        }

        // Grant items next
        for (final ItemType type : message.getItems()) {
            dataStore.addItem(type, message.getItemCount(type), false, new String[]{reason, sub1, sub2});
        }

        // Mark the message as read, unless it is claimed
        if (!message.isClaimed()) {
            markMessageRead(message.getId(), dataStore);
        }
    }

    /**
     * Checks the mailbox for any message that is not opened.
     */
    public static boolean hasUnclaimedMail(DataStore<?> dataStore) {
        // Any lookup failure is swallowed and reported as no unclaimed mail.
        try {
            for (PlayerProfile3 message : dataStore.getCharacters()) {
                if (!message.isOpened()) {
                    return true;
                }
            }
        }
        catch (ClientErrorException e) {
        }

        return false;
    }

}
