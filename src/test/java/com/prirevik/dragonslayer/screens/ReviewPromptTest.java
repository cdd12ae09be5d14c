/*
 * Gives the server account a promoted centaur, puts every hero into the normal campaign lineup so
 * the chapter's early levels can be won, marks the achievements tutorial played, and logs in.
 * winNextLevel fights the first unwon level of chapter 0 each time, and the test answers the
 * review prompt that follows the victory. The first answer is Yes: the store intent, the answer on
 * both sides, and the absence of a prompt on later victories and after a restart are checked. The
 * server's answer is then cleared to NO_RESPONSE and the game restarted, so No can be checked the
 * same way. Robolectric's ShadowActivity records the activities the game starts.
 */
package com.prirevik.dragonslayer.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.arena.CampaignDifficulty;
import com.prirevik.dragonslayer.arena.HeroLineup;
import com.prirevik.dragonslayer.arena.LineupBattleType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.ResponseCode;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.campaign.map.CampaignChapterView;
import com.prirevik.dragonslayer.campaign.map.StageNode;
import com.prirevik.dragonslayer.game.campaign.CampaignManager;
import com.prirevik.dragonslayer.game.data.unit.UnitStats;
import com.prirevik.dragonslayer.game.entity.PlayerProfile;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.game.tutorial.TutorialTarget;
import com.prirevik.dragonslayer.mainmenu.MainMenuSection;
import com.prirevik.dragonslayer.server.GameServer;
import com.prirevik.dragonslayer.server.LoggedInTest;
import com.prirevik.dragonslayer.ui.dialog2.ReviewPromptDialog;
import com.prirevik.dragonslayer.ui.dialog2.SupportScreen;
import com.prirevik.dragonslayer.ui.dialog2.TwoButtonDialog;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;
import org.robolectric.shadows.ShadowActivity;

import org.junit.Test;

/**
 * The review prompt after a won fight: a player who has not answered is asked; Yes opens the store
 * and No the settings with the support window; either answer is kept by the server, and the player
 * is not asked again, in the same session or after a new login.
 */
public class ReviewPromptTest extends LoggedInTest {
    @Test
    public void anAnswerIsKeptAndNotAskedAgain() throws Exception {
        PlayerProfile account = server.getAccount().getProfile();
        // A team that wins the chapter's first five levels: the starting heroes and the intro's centaur, promoted to purple.
        UnitType centaur = UnitType.CENTAUR_OF_ATTENTION;
        // The centaur gets its base star count and the team's current level, and is added before
        // the lineup is built so it is part of the team.
        account.addHero(account.createHeroChecked(centaur, Rarity.PURPLE, UnitStats.getStars(centaur), account.getTeamLevel(), "test"));
        HeroLineup team = new HeroLineup();
        // Every owned hero, the centaur included, goes into the lineup.
        for (UnitStatBlock hero : account.getProfiles()) {
            team.heroes.add(hero.getKind());
        }
        account.setQueueState(LineupBattleType.NORMAL_CAMPAIGN, team);
        // The achievements act played (its four steps), so that its narrator, which holds the
        // prompt back, is not on the map once 1-2 is won.
        server.getAccount().setTutorialStep(TutorialType.ACHIEVEMENTS, 4);
        GameContext game = loginToMainMenu();
        Group root = game.getStage().getRoot();
        runUntilArtDownloaded(game); // the level's world

        // Yes: the store opens, the answer is kept, and the next victory asks nothing.
        winNextLevel(game, root);
        runUntil("the review prompt", () -> last(root, ReviewPromptDialog.class) != null);
        // Under Robolectric Gdx.app is the Android activity, so its shadow lists the intents the
        // game started.
        ShadowActivity phone = shadowOf((Activity) Gdx.app);
        // Drains intents started before the prompt, so the next one read is the one the Yes button
        // starts.
        while (phone.getNextStartedActivity() != null) {
            // what was opened before the answer
        }
        // Button1Listener is the prompt's Yes; the prompt is the last TwoButtonDialog shown.
        tap(withListener(last(root, TwoButtonDialog.class), "Button1Listener"));
        Intent store = phone.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The data string is the failure message, so a wrong start shows the URI that was actually
        // opened.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id="));
        // The server's copy is checked first, then the client's, since the client learns of the
        // stored answer only afterwards.
        runUntilServerHas("the answer", () -> account.getData().responseStatus == ResponseCode.REVIEW_APP);
        runUntil("the answer on the phone", () -> game.getPlayerState().getSettings() == ResponseCode.REVIEW_APP);
        winNextLevel(game, root);
        assertNotAsked(root);
        game.restart(); // a new login
        // Both conditions are needed: the id shows the new login is through, and the screen shows
        // the menu is back.
        runUntil("the main menu again", () -> game.getPlayerState().getId() == GameServer.USER_ID && game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        // After the new login the client must still report REVIEW_APP.
        assertEquals(ResponseCode.REVIEW_APP, game.getPlayerState().getSettings());

        // No, once the server has no answer on record again: the settings and the support window
        // open, the answer is kept, and no victory asks again, before or after a new login.
        account.getData().responseStatus = ResponseCode.NO_RESPONSE;
        // The running session still holds REVIEW_APP, so the game logs in again to pick up the
        // server's cleared answer before the next victory.
        game.restart();
        runUntil("the main menu again", () -> game.getPlayerState().getId() == GameServer.USER_ID && game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        winNextLevel(game, root);
        runUntil("the review prompt", () -> last(root, ReviewPromptDialog.class) != null);
        // Button2Listener is No; it switches screens at once, so the settings screen is checked
        // without waiting.
        tap(withListener(last(root, TwoButtonDialog.class), "Button2Listener"));
        assertTrue(game.getScreenManager().getCurrentScreen() instanceof SettingsScreen);
        runUntilServerHas("the answer", () -> account.getData().responseStatus == ResponseCode.NEVER_REVIEW);
        runUntil("the answer on the phone", () -> game.getPlayerState().getSettings() == ResponseCode.NEVER_REVIEW);
        // The support window is closed and the settings screen popped, so the map is current again
        // for winNextLevel.
        last(root, SupportScreen.class).close();
        game.getScreenManager().popScreen(); // back to the map
        winNextLevel(game, root);
        assertNotAsked(root);
        game.restart();
        runUntil("the main menu again", () -> game.getPlayerState().getId() == GameServer.USER_ID && game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen);
        winNextLevel(game, root);
        assertNotAsked(root);
        assertEquals(ResponseCode.NEVER_REVIEW, game.getPlayerState().getSettings());
    }

    /**
     * Plays the chapter's next level from the map (opened from the main menu if it shows) to its
     * victory, its story tapped through, and leaves it for the map.
     */
    private static void winNextLevel(GameContext game, Group root) throws Exception {
        // After a restart the main menu shows, so the campaign is opened from its button;
        // otherwise the map is current already.
        if (game.getScreenManager().getCurrentScreen() instanceof MainMenuScreen) {
            tap(withListener(menuButton(root, MainMenuSection.CAMPAIGN), "MainMenuButtonListener"));
        }
        runUntil("the campaign map", () -> root.findActor(TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1.name()) != null);
        CampaignChapterView chapter = (CampaignChapterView) root.findActor(TutorialTarget.CAMPAIGN_SCREEN_LEVEL_1.name()).getParent();
        int next = 0;
        while (CampaignManager.getStars(game.getPlayerState(), CampaignDifficulty.NORMAL, 0, next) > 0) next++;
        StageNode level = chapter.getLevelButton(next);
        // The button's x stays 0 until the map lays it out, and a touch before then would land at
        // the wrong spot.
        runUntil("the map laid out", () -> level.getX() > 0);
        // touch, not tap, goes through the stage's hit test, so the finger reaches whatever actor
        // lies on top at the button's middle.
        touch(level);
        CampaignAttackScreen fight = fightFromLevelPanel(game, root);
        // The speed is set again by onToNextWave after each wave, because a wave's end puts it
        // back.
        fight.setSpeedScale(50);
        Actor arrow = withListener(root, "ScreenClickListener"); // the arrow to the next wave
        runUntil("the victory", () -> {
            onToNextWave(arrow, fight, 50);
            // Story dialogs during the fight are tapped through each frame, so the fight can go on
            // to its victory.
            Actor story = withListener(root, "TapToContinueListener");
            if (story != null) tap(story);
            return last(root, VictoryScreen.class) != null;
        });
        continueFromVictory(root);
        runUntil("the campaign map", () -> game.getScreenManager().getCurrentScreen() instanceof CampaignChooserScreen);
    }

    /** The map runs on for two seconds with no review prompt. */
    private static void assertNotAsked(Group root) throws Exception {
        // Frames keep running for two seconds of wall-clock time, so a prompt shown in that span
        // would be found by the check below.
        long until = System.currentTimeMillis() + 2000;
        runUntil("two seconds on the map", () -> System.currentTimeMillis() > until);
        assertNull(last(root, ReviewPromptDialog.class));
    }
}
