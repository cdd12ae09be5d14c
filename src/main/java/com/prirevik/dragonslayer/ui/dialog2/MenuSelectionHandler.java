/*
 * Turns a selected menu section into navigation, playing the tap sound first for any section.
 * Heroes and items switch to their management screen; when that screen is already current, they
 * just close the menu and post a tutorial VIEW_SCREEN event for it. Medals, mailbox and quests
 * each create and show a new QuestsScreen, MailScreen or DailyQuestsScreen without closing the
 * menu.
 */
package com.prirevik.dragonslayer.ui.dialog2;

import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.tutorial.TutorialEvent;
import com.prirevik.dragonslayer.game.tutorial.TutorialParamKey;
import com.prirevik.dragonslayer.herocard.MailScreen;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.screens.ItemMgmtScreen;

class MenuSelectionHandler implements MenuSelectionListener {
    final DropDownMenu menu;

    MenuSelectionHandler(DropDownMenu dropDownMenuIn) {
        menu = dropDownMenuIn;
    }

    @Override
    public void select(MenuSection section) {

        AppHolder.app.getSoundManager().playSound(SoundEvent.ui_button_tap.getAssetPath());

        switch (section) {
        case HEROES: {
            if (AppHolder.app.getScreenManager().getCurrentScreen() instanceof HeroMgmtScreen) {
                // Re-selecting the current screen creates no new screen, but the event still tells
                // the tutorial the screen was viewed.
                menu.close(true);
                EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), TutorialEvent.VIEW_SCREEN)
                    .withParam(TutorialParamKey.SCREEN, AppHolder.app.getScreenManager().getCurrentScreen()));
            } else {
                AppHolder.app.getScreenManager().showScreen(new HeroMgmtScreen());
            }
            break;
        }
        case ITEMS: {
            if (AppHolder.app.getScreenManager().getCurrentScreen() instanceof ItemMgmtScreen) {
                menu.close(true);
                EventBus.post(EventFactory.create(AppHolder.app.getPlayerState(), TutorialEvent.VIEW_SCREEN)
                    .withParam(TutorialParamKey.SCREEN, AppHolder.app.getScreenManager().getCurrentScreen()));
            } else {
                AppHolder.app.getScreenManager().showScreen(new ItemMgmtScreen());
            }
            break;
        }
        case MEDALS: {
            QuestsScreen questBoard = new QuestsScreen();
            questBoard.show();
            break;
        }
        case MAILBOX: {
            MailScreen mailboxScreen = new MailScreen();
            mailboxScreen.show();
            break;
        }
        case QUESTS: {
            DailyQuestsScreen questBoard = new DailyQuestsScreen();
            questBoard.show();
            break;
        }
        // Any other section only plays the sound.
        default:
            break;
        }
    }
}
