package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertSame;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.ClientErrorException;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.events.error.ErrorCode;
import com.prirevik.dragonslayer.events.error.ErrorMessages;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.server.LoggedInTest;

import org.junit.Test;

/**
 * A crypt raid attack sent from its hero chooser: no raid runs on the stand-in, which refuses it,
 * and the game shows the refusal and stays on the chooser.
 */
public class CryptTest extends LoggedInTest {
    @Test
    public void theServersRefusalOfARaidAttackShows() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        HeroLineup lineup = new HeroLineup();
        for (UnitStatBlock hero : account.getProfiles()) lineup.heroes.add(hero.getKind());
        account.setQueueState(LineupBattleType.CRYPT_RAID, lineup);
        GameContext game = loginToMainMenu();
        Group root = game.getStage().getRoot();

        CryptAttackRequest chooser = new CryptAttackRequest(1, 1);
        game.getScreenManager().showScreen(chooser);
        tap(withListener(root, "FightButtonListener"));

        String refusal = ErrorMessages.getFormattedErrorMessage(account.getLanguage(), new ClientErrorException(ErrorCode.CRYPT_RAID_NOT_IN_GUILD));
        runUntil("the refusal on screen", () -> shows(root, refusal));
        assertSame(chooser, game.getScreenManager().getCurrentScreen());
    }
}
