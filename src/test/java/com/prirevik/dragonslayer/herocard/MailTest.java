/*
 * Drives the mailbox against the server's mail list three times. First a gift with gold is
 * claimed, then the welcome message is read, then the box is reopened after a fresh message
 * arrives. At the end the ids the client lists through getCharacters must equal the server's
 * unread ids. Server-side changes are awaited with runUntilServerHas, while client state is
 * asserted right after each tap.
 */
package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.text.TextKeys;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

/**
 * The mailbox: a message opened from the list, and its attachments claimed with the dialog's button;
 * what was claimed or read stays out of the mailbox when it is opened again.
 */
public class MailTest extends LoggedInTest {
    @Test
    public void aMessagesAttachmentsAreClaimedOnceOnBothSides() throws Exception {
        // Taken before login: the account's first message, found later by its title.
        MailMessage welcome = server.getAccount().mail.get(0);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        PlayerProfile account = server.getAccount().getProfile();
        int gold = client.getUnitCount(CurrencyType.GOLD);
        Group root = game.getStage().getRoot();
        // sent after the login, it comes with the mailbox's request for new mail
        MailMessage gift = server.getAccount().sendMail(EventScope.GLOBAL, "A gift from the realm");
        // The gold is put on the message after sending but before the mailbox is shown, so the
        // attachment is in place when the mailbox asks for new mail.
        gift.extra.currencies.put(CurrencyType.GOLD, 500);

        MailScreen mailbox = new MailScreen();
        mailbox.show();
        runUntil("the new mail", () -> shows(mailbox, gift.title));
        tap(withListener(root, "MailSelectListener")); // a global message is listed first
        FightPitDetailDialog dialog = last(root, FightPitDetailDialog.class);
        // The dialog's message id confirms that the first row was the gift.
        assertEquals(gift.id.longValue(), dialog.message.getId());
        tap(withListener(dialog, "MailClaimListener"));

        assertEquals(gold + 500, client.getUnitCount(CurrencyType.GOLD));
        // The claimed gift leaves the client's list as well as the server's mail.
        for (PlayerProfile3 mail : client.getCharacters()) assertFalse(mail.getId() == gift.id);
        runUntilServerHas("the claimed gold", () -> account.getUnitCount(CurrencyType.GOLD) == gold + 500);
        assertFalse(server.getAccount().mail.contains(gift));

        // The welcome is read: its title heads the dialog, its sender follows "Mail From".
        runUntil("the closed dialog", () -> last(root, FightPitDetailDialog.class) == null);
        Actor row = label(root, welcome.title);
        while (!(row instanceof MailListItem)) row = row.getParent();
        tap(withListener((Group) row, "MailSelectListener"));
        dialog = last(root, FightPitDetailDialog.class);
        assertEquals(welcome.id.longValue(), dialog.message.getId());
        assertTrue(shows(dialog, TextKeys.mailFrom.format(welcome.sender).toString()));
        tap(withListener(dialog, "MailClaimListener"));
        runUntilServerHas("the read welcome", () -> welcome.read);

        // The first mailbox is closed before a new one is shown, and the news sent between them
        // must appear in the new one.
        tap(withListener(mailbox, "CloseButtonListener"));
        MailMessage news = server.getAccount().sendMail(EventScope.GLOBAL, "News from the realm");
        MailScreen reopened = new MailScreen();
        reopened.show();
        runUntil("the new message", () -> shows(reopened, news.title));
        assertFalse(shows(reopened, welcome.title));
        assertFalse(shows(reopened, gift.title));
        Set<Long> left = new HashSet<Long>();
        for (MailMessage mail : server.getAccount().mail) if (!mail.read) left.add(mail.id);
        Set<Long> shown = new HashSet<Long>();
        for (PlayerProfile3 mail : client.getCharacters()) shown.add(mail.getId());
        // Unread server ids must equal the shown ids exactly, so nothing is missing and nothing is
        // extra.
        assertEquals(left, shown);
    }
}
