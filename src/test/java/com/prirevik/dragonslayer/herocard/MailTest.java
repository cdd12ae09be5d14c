package com.prirevik.dragonslayer.herocard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CurrencyType;
import com.prirevik.dragonslayer.arena.EventScope;
import com.prirevik.dragonslayer.arena.MailMessage;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.PlayerProfile3;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * The mailbox: a message opened from the list, and its attachments claimed with the dialog's button.
 */
public class MailTest extends LoggedInTest {
    @Test
    public void aMessagesAttachmentsAreClaimedOnceOnBothSides() throws Exception {
        MailMessage gift = server.getAccount().sendMail(EventScope.GLOBAL, "A gift from the realm");
        gift.extra.currencies.put(CurrencyType.GOLD, 500);
        GameContext game = loginToMainMenu();
        PlayerProfile client = game.getPlayerState();
        PlayerProfile account = server.getAccount().getProfile();
        int gold = client.getUnitCount(CurrencyType.GOLD);
        Group root = game.getStage().getRoot();

        new MailScreen().show();
        tap(withListener(root, "MailSelectListener")); // a global message is listed first
        FightPitDetailDialog dialog = last(root, FightPitDetailDialog.class);
        assertEquals(gift.id.longValue(), dialog.message.getId());
        tap(withListener(dialog, "MailClaimListener"));

        assertEquals(gold + 500, client.getUnitCount(CurrencyType.GOLD));
        for (PlayerProfile3 mail : client.getCharacters()) assertFalse(mail.getId() == gift.id);
        runUntilServerHas("the claimed gold", () -> account.getUnitCount(CurrencyType.GOLD) == gold + 500);
        assertFalse(server.getAccount().mail.contains(gift));
    }
}
