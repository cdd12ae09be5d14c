/*
 * Turns the social profile fields loaded for a user into the server message for the session's
 * login provider and sends it. Game Center, Facebook, Google+ and Game Circle each have their own
 * info type, filled from the shared field map. Text fields go through toStringOrNull, and numeric
 * fields are parsed where possible. When the user is the local player, the provider ID and name
 * are also kept in privateUserInfo, and for Facebook the numeric ID goes into playerState.
 * Finally, the optional callback is posted to the render thread.
 */
package com.prirevik.dragonslayer;

import com.badlogic.gdx.Gdx;
import com.prirevik.common.util.CallerUtil;
import com.prirevik.dragonslayer.arena.AuthType;
import com.prirevik.dragonslayer.arena.FacebookUserInfo;
import com.prirevik.dragonslayer.arena.GameCenterUserInfo;
import com.prirevik.dragonslayer.arena.GameCircleUserInfo;
import com.prirevik.dragonslayer.arena.GooglePlusUserInfo;
import com.prirevik.dragonslayer.profile.Profile;
import com.prirevik.dragonslayer.profile.ProfileField;
import com.prirevik.dragonslayer.profile.ProfileFieldsCallback;

import java.util.Map;

class SocialProfileCallback implements ProfileFieldsCallback {
    
    /**
     * Login session whose provider decides which info message gets built.
     */
    final Profile session;
    /**
     * User the fields belong to. It is sent in the message and compared with the local player's ID
     * to decide whether private info is updated too.
     */
    final long userId;
    /**
     * Optional follow-up that is posted once the sending is done. It may be null.
     */
    final Runnable callback;
    final GameContext game;

    SocialProfileCallback(GameContext game, Profile session, long userId, Runnable callback) {
        this.game = game;
        this.session = session;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onFieldsLoaded(Map<ProfileField, String> fields) {
        if (this.session.getProvider() == AuthType.GAME_CENTER) {
            GameCenterUserInfo gameCenterInfo = new GameCenterUserInfo();
            gameCenterInfo.gameCenterID = GameContext.toStringOrNull((Object) fields.get(ProfileField.ID));
            gameCenterInfo.displayName = GameContext.toStringOrNull((Object) fields.get(ProfileField.DISPLAY_NAME));

            // A missing value would also end up in the catch below, because Integer.valueOf on
            // null throws NumberFormatException. For example, "42" sets maxAge to 42, while "abc"
            // or a missing entry leaves it unset.
            if (fields.get(ProfileField.MAXAGE) != null) {
                try {
                    gameCenterInfo.maxAge = Integer.valueOf(fields.get(ProfileField.MAXAGE));
                } catch (NumberFormatException e) {
                    // not a number: leave unset
                }
            }

            gameCenterInfo.userID = this.userId;
            // The server connection must be set by the time the fields arrive, because it is used
            // here without a check.
            this.game.serverConnection.send(gameCenterInfo);
            // The info is copied into privateUserInfo only when the profile is the local player's.
            if (this.userId == this.game.playerState.getId()) {
                this.game.privateUserInfo.gameCenterId = gameCenterInfo.gameCenterID;
                this.game.privateUserInfo.gameCenterName = gameCenterInfo.displayName;
            }
        }

        if (this.session.getProvider() == AuthType.FACEBOOK) {
            FacebookUserInfo facebookInfo = new FacebookUserInfo();
            facebookInfo.facebookID = GameContext.toStringOrNull((Object) fields.get(ProfileField.ID));
            facebookInfo.firstName = GameContext.toStringOrNull((Object) fields.get(ProfileField.FIRSTNAME));
            facebookInfo.hometown = GameContext.toStringOrNull((Object) fields.get(ProfileField.HOMETOWN));
            facebookInfo.location = GameContext.toStringOrNull((Object) fields.get(ProfileField.LOCATION));
            facebookInfo.locale = GameContext.toStringOrNull((Object) fields.get(ProfileField.LOCALE));
            facebookInfo.lastName = GameContext.toStringOrNull((Object) fields.get(ProfileField.LASTNAME));
            facebookInfo.gender = GameContext.toStringOrNull((Object) fields.get(ProfileField.GENDER));

            // Timezone, minAge and maxAge are parsed separately, so one bad or missing value
            // leaves only that field unset and the others still fill in.
            try {
                facebookInfo.timezone = Integer.valueOf(fields.get(ProfileField.TIMEZONE));
            } catch (NumberFormatException e) {
                // not a number: leave unset
            }

            try {
                facebookInfo.minAge = Integer.valueOf(fields.get(ProfileField.MINAGE));
            } catch (NumberFormatException e) {
                // not a number: leave unset
            }

            try {
                facebookInfo.maxAge = Integer.valueOf(fields.get(ProfileField.MAXAGE));
            } catch (NumberFormatException e) {
                // not a number: leave unset
            }

            facebookInfo.userID = this.userId;
            this.game.serverConnection.send(facebookInfo);
            if (this.userId == this.game.playerState.getId()) {
                // Long.valueOf throws on a missing or non-numeric ID. The broad catch logs the
                // problem and skips the private info, but the info message has already been sent
                // by this point.
                try {
                    this.game.playerState.setFacebookID(Long.valueOf(fields.get(ProfileField.ID)).longValue());
                    this.game.privateUserInfo.facebookId = this.game.playerState.getFacebookID();
                    // The Facebook name kept privately is the first and last name joined by a
                    // single space.
                    this.game.privateUserInfo.facebookName = facebookInfo.firstName + " " + facebookInfo.lastName;
                } catch (Exception e) {
                    Gdx.app.error(CallerUtil.getCallerFileName(), "problem setting facebook ID", e);
                }
            }
        }

        if (this.session.getProvider() == AuthType.GOOGLE_PLUS) {
            GooglePlusUserInfo googlePlusInfo = new GooglePlusUserInfo();
            googlePlusInfo.googlePlusID = GameContext.toStringOrNull((Object) fields.get(ProfileField.ID));
            googlePlusInfo.firstName = GameContext.toStringOrNull((Object) fields.get(ProfileField.FIRSTNAME));
            googlePlusInfo.hometown = GameContext.toStringOrNull((Object) fields.get(ProfileField.HOMETOWN));
            googlePlusInfo.location = GameContext.toStringOrNull((Object) fields.get(ProfileField.LOCATION));
            googlePlusInfo.locale = GameContext.toStringOrNull((Object) fields.get(ProfileField.LOCALE));
            googlePlusInfo.lastName = GameContext.toStringOrNull((Object) fields.get(ProfileField.LASTNAME));
            googlePlusInfo.gender = GameContext.toStringOrNull((Object) fields.get(ProfileField.GENDER));

            // Unlike the Facebook block, no timezone is read here. The ages are parsed the same
            // way, each on its own.
            try {
                googlePlusInfo.minAge = Integer.valueOf(fields.get(ProfileField.MINAGE));
            } catch (NumberFormatException e) {
                // not a number: leave unset
            }

            try {
                googlePlusInfo.maxAge = Integer.valueOf(fields.get(ProfileField.MAXAGE));
            } catch (NumberFormatException e) {
                // not a number: leave unset
            }

            googlePlusInfo.displayName = GameContext.toStringOrNull((Object) fields.get(ProfileField.DISPLAY_NAME));
            googlePlusInfo.birthday = GameContext.toStringOrNull((Object) fields.get(ProfileField.BIRTHDAY));
            googlePlusInfo.nickname = GameContext.toStringOrNull((Object) fields.get(ProfileField.NICKNAME));
            googlePlusInfo.userID = this.userId;
            this.game.serverConnection.send(googlePlusInfo);
            if (this.userId == this.game.playerState.getId()) {
                this.game.privateUserInfo.googlePlusId = googlePlusInfo.googlePlusID;
                this.game.privateUserInfo.googlePlusName = googlePlusInfo.displayName;
            }
        }

        // Game Circle carries only the ID and the display name.
        if (this.session.getProvider() == AuthType.GAME_CIRCLE) {
            GameCircleUserInfo gameCircleInfo = new GameCircleUserInfo();
            gameCircleInfo.gameCircleID = GameContext.toStringOrNull((Object) fields.get(ProfileField.ID));
            gameCircleInfo.displayName = GameContext.toStringOrNull((Object) fields.get(ProfileField.DISPLAY_NAME));
            gameCircleInfo.userID = this.userId;
            this.game.serverConnection.send(gameCircleInfo);
            if (this.userId == this.game.playerState.getId()) {
                this.game.privateUserInfo.gameCircleId = gameCircleInfo.gameCircleID;
                this.game.privateUserInfo.gameCircleName = gameCircleInfo.displayName;
            }
        }

        // The callback is posted even when the provider matches none of the four blocks, in which
        // case nothing was sent.
        if (this.callback != null) {
            Gdx.app.postRunnable(this.callback);
        }

    }
}
