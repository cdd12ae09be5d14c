/*
 * Runs the introductory tutorial as a numbered state machine whose current step is read from the
 * Counter and ends at 72. handleEvent maps each incoming TutorialEvent and the current step to a
 * new step through updateProgress. Along the way it builds the scripted intro combats, posts
 * combat events to the EventBus and starts tween timelines. matchesCondition, collectMessages and
 * addHighlights never call updateProgress; they only read the same step to decide which UI
 * restrictions apply, which dialogue keys appear and which targets are highlighted. A step number
 * added or renumbered in one method therefore has to be matched in the others. The only per-object
 * state is bossIntroPlayed, which guards the step-28 fade timeline.
 */
package com.prirevik.dragonslayer.game.tutorial;

import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenEquations;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.Array;
import com.prirevik.common.random.GameRandom;
import com.prirevik.dragonslayer.GameContext;
import com.prirevik.dragonslayer.assets.SoundEvent;
import com.prirevik.dragonslayer.arena.CampaignLevelKind;
import com.prirevik.dragonslayer.arena.ChestTier;
import com.prirevik.dragonslayer.arena.ItemSlot;
import com.prirevik.dragonslayer.arena.ItemType;
import com.prirevik.dragonslayer.arena.Rarity;
import com.prirevik.dragonslayer.arena.TutorialType;
import com.prirevik.dragonslayer.arena.UnitType;
import com.prirevik.dragonslayer.game.effect.StatusEffect2;
import com.prirevik.dragonslayer.game.action.EventBus;
import com.prirevik.dragonslayer.game.action.EventFactory;
import com.prirevik.dragonslayer.game.action.PhaseStartAction;
import com.prirevik.dragonslayer.game.action.NullResultAction;
import com.prirevik.dragonslayer.game.action.SkillReadyEvent;
import com.prirevik.dragonslayer.game.entity.Counter;
import com.prirevik.dragonslayer.game.entity.CreatureType;
import com.prirevik.dragonslayer.game.entity.DataStore;
import com.prirevik.dragonslayer.game.entity.EquippedItem;
import com.prirevik.dragonslayer.game.entity.Inventory;
import com.prirevik.dragonslayer.game.entity.ProfileFlag;
import com.prirevik.dragonslayer.game.entity.SceneModel;
import com.prirevik.dragonslayer.game.entity.TypedEntity;
import com.prirevik.dragonslayer.game.entity.UnitActor;
import com.prirevik.dragonslayer.game.entity.UnitStatBlock;
import com.prirevik.dragonslayer.AppHolder;
import com.prirevik.dragonslayer.screens.BaseScreen2;
import com.prirevik.dragonslayer.screens.BaseScreen;
import com.prirevik.dragonslayer.screens.CampaignAttackScreen;
import com.prirevik.dragonslayer.screens.CampaignBattleInfoScreen;
import com.prirevik.dragonslayer.screens.CampaignChooserScreen;
import com.prirevik.dragonslayer.screens.CampaignStartAction;
import com.prirevik.dragonslayer.screens.ChestDetailScreen;
import com.prirevik.dragonslayer.screens.ChestsScreen;
import com.prirevik.dragonslayer.screens.HeroChooserScreen;
import com.prirevik.dragonslayer.screens.HeroMgmtScreen;
import com.prirevik.dragonslayer.screens.MainMenuScreen;
import com.prirevik.dragonslayer.screens.TutorialAttackScreen;
import com.prirevik.dragonslayer.ui.dialog2.BaseModalWindow;
import com.prirevik.dragonslayer.ui.dialog2.HeroSummaryWindow;
import com.prirevik.dragonslayer.ui.dialog2.VictoryScreen;
import com.prirevik.dragonslayer.herocard.EquipItemDialog;
import com.prirevik.dragonslayer.herocard.LootDialog;
import com.prirevik.dragonslayer.herocard.NewHeroWindow;
import com.prirevik.dragonslayer.animtool.UnitFactory;

import java.util.List;
import java.util.Map;

class IntroTutorial2 extends TutorialStep {
   /**
    * Set to true once the step-28 timeline has started. It is cleared by the step-27 timer event
    * (just before entering 28) and by reset(), so repeated taps at 28 cannot start a second fade
    * while the flag holds.
    */
   private boolean bossIntroPlayed;

   @Override
   public TutorialType getScreenType() {
      // Sent as the TYPE parameter of every ACT_COMPLETE event this class posts.
      return TutorialType.INTRO;
   }

   @Override
   public int getStepCount() {
      return 1;
   }

   @Override
   public int getTargetCount() {
      // 72 is the step that every ACT_COMPLETE branch moves to, and the restrictions that test
      // step < 72 stop applying there.
      return 72;
   }

   @Override
   public void handleEvent(DataStore<?> dataStore, Counter counter, TutorialEvent evt, Map<TutorialParamKey, Object> params) {
      // The step is read once, so every check below compares against the value the event arrived
      // with, not a value set by an earlier branch in the same call; several ifs in one case can
      // therefore fire together.
      int step = counter.getCurrent();
      switch(evt) {
      case START_APP:
         // Any restart before step 41 rebuilds the intro combat and returns to step 1. The combat
         // timer is set to 2.5 s, and step 1 is advanced by GENERIC_TIMER_EVENT, which posts
         // PhaseStartAction.
         if(step >= 0 && step <= 40) {
            this.updateProgress(dataStore, counter, 1);
            this.startIntroCombat().setTimerSeconds(2.5F);
         }

         // For steps 41..50 the resume point depends on the profile's chest-roll counters: no gold
         // roll goes to 41 and replays the chest tour, a gold roll without a silver roll goes to
         // 48, and both rolls go to 51. Example: step 45 with GOLD_CHEST_ROLLS 1 and
         // SILVER_CHEST_ROLLS 0 resumes at 48.
         if(step >= 41 && step < 51) {
            if(this.hasNoGoldChestRolls(dataStore)) {
               this.updateProgress(dataStore, counter, 41);
            } else if(this.hasNoSilverChestRolls(dataStore)) {
               this.updateProgress(dataStore, counter, 48);
            } else {
               this.updateProgress(dataStore, counter, 51);
            }
         }

         // Steps 52..55 (side menu, hero list, equipping) are put back to 51 through setProgress
         // rather than updateProgress; step 51 itself is left as is.
         if(step > 51 && step <= 55) {
            this.setProgress(dataStore, counter, 51);
         }

         // Steps 56..69 resume at 58, the campaign-button prompt. Step 70 lies outside this range
         // and outside the step-71 branch, so a restart leaves it unchanged.
         if(step >= 56 && step < 70) {
            this.updateProgress(dataStore, counter, 58);
         }

         // Because this test uses the captured step, it also runs after the branches above. With
         // the crown already on the centaur, a restart at step 45 first requests 48 and then 58,
         // which skips the rest of the chest and equipping sections.
         if(step <= 57 && this.hasPaperCrownCentaur(dataStore)) {
            this.updateProgress(dataStore, counter, 58);
         }

         // A restart at step 71 finishes the act in the same way as leaving CampaignChooserScreen
         // does in LEAVE_SCREEN.
         if(step == 71) {
            UiEvent complete = EventFactory.create(dataStore, TutorialEvent.ACT_COMPLETE);
            complete.getParams().put(TutorialParamKey.TYPE, this.getScreenType());
            EventBus.post(complete);
            this.updateProgress(dataStore, counter, 72);
         }
         break;
      // Most tap steps advance by one. The jumps 33→35, 36→39 and 39→41 skip 34, 37, 38 and 40,
      // which have no tap case here.
      case GENERIC_TAP_TO_CONTINUE:
         switch(step) {
         case 2:
            this.updateProgress(dataStore, counter, 3);
            break;
         case 3:
            this.updateProgress(dataStore, counter, 4);
            break;
         case 4:
            this.updateProgress(dataStore, counter, 5);
            break;
         case 5:
            this.updateProgress(dataStore, counter, 6);
            // Step 5→6 ends the opening dialogue: NullResultAction is posted and
            // TutorialHelper.showDelayed gets 4 s. Step 6 is then left by the timer event, which
            // readies DRAGON_LADY's skill.
            EventBus.post(new NullResultAction());
            TutorialHelper.showDelayed(4.0F);
            break;
         case 15:
            this.updateProgress(dataStore, counter, 16);
            break;
         case 16:
            this.updateProgress(dataStore, counter, 17);
            AppHolder.app.getScreenManager().getCurrentScreen();
            // playSummonSequence casts the current screen to TutorialAttackScreen without a check,
            // so this tap at step 16 relies on the intro combat screen still being current.
            this.playSummonSequence();
            break;
         case 19:
            this.updateProgress(dataStore, counter, 20);
            EventBus.post(new NullResultAction());
            // Same pattern as step 5 with a 1.5 s delay; step 20 is then left by the timer event
            // posting PhaseStartAction.
            TutorialHelper.showDelayed(1.5F);
            break;
         case 21:
            this.updateProgress(dataStore, counter, 22);
            break;
         case 22:
            this.updateProgress(dataStore, counter, 23);
            break;
         case 23:
            this.updateProgress(dataStore, counter, 24);
            break;
         case 24:
            this.updateProgress(dataStore, counter, 25);
            break;
         case 25:
            this.updateProgress(dataStore, counter, 26);
            break;
         case 26:
            this.updateProgress(dataStore, counter, 27);
            EventBus.post(new NullResultAction());
            // A 6 s delay follows the last second-combat dialogue. The step-27 timer then posts
            // PhaseStartAction, clears bossIntroPlayed and enters 28.
            TutorialHelper.showDelayed(6.0F);
            break;
         case 28:
            // The fade-out sequence is only started once per visit of this step.
            if(!this.bossIntroPlayed) {
               EventBus.post(new NullResultAction());
               BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
               // On a TutorialAttackScreen, the combat's animations are skipped and its overlay is
               // set to (0,0,0,0) and tweened toward (0,0,0,1) over 1.5 s. ResetTutorialCallback
               // then fires, followed 2 s later by AdvanceTutorialCallback. On any other screen
               // only the two callbacks run, still 2 s apart.
               Timeline sequence = Timeline.createSequence();
               if(screen instanceof TutorialAttackScreen) {
                  TutorialAttackScreen combat = (TutorialAttackScreen)screen;
                  combat.skipAnimations();
                  combat.getWhiteOverlay().setColor(0.0F, 0.0F, 0.0F, 0.0F);
                  sequence.push((Tween)Tween.to(combat.getWhiteOverlay(), 7, 1.5F).target(0.0F, 0.0F, 0.0F, 1.0F).delay(0.0F));
               }

               sequence.push(Tween.call(new ResetTutorialCallback(this)));
               sequence.push((Tween)Tween.call(new AdvanceTutorialCallback(this, dataStore, counter)).delay(2.0F));
               sequence.start(AppHolder.app.getTweenManager());
               // The flag is set after start, so further taps at step 28 fall through this case
               // doing nothing until the flag is cleared.
               this.bossIntroPlayed = true;
            }
            break;
         case 29:
            this.updateProgress(dataStore, counter, 30);
            break;
         case 30:
            this.updateProgress(dataStore, counter, 31);
            break;
         case 31:
            this.updateProgress(dataStore, counter, 32);
            break;
         case 32:
            this.updateProgress(dataStore, counter, 33);
            break;
         case 33:
            // Step 33 jumps straight to 35.
            this.updateProgress(dataStore, counter, 35);
            break;
         case 35:
            this.updateProgress(dataStore, counter, 36);
            break;
         case 36:
            this.updateProgress(dataStore, counter, 39);
            break;
         case 39:
            this.updateProgress(dataStore, counter, 41);
            break;
         case 44:
            this.updateProgress(dataStore, counter, 45);
            break;
         case 45:
            this.updateProgress(dataStore, counter, 46);
            break;
         case 46:
            this.updateProgress(dataStore, counter, 47);
            break;
         case 65:
            this.updateProgress(dataStore, counter, 66);
            break;
         case 66:
            this.updateProgress(dataStore, counter, 67);
            break;
         case 67:
            this.updateProgress(dataStore, counter, 68);
            break;
         case 68:
            this.updateProgress(dataStore, counter, 69);
            // Step 68→69 posts NullResultAction. Step 69 is left only when a VictoryScreen modal
            // is shown.
            EventBus.post(new NullResultAction());
            break;
         default:
            break;
         }
         break;
      case LEAVE_SCREEN: {
         // The SCREEN parameter may be null; instanceof is false on null, so a missing screen
         // matches only the step-53 branch, which ignores the screen.
         BaseScreen2 screen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
         // Leaving the gold ChestDetailScreen at 47 moves on to the silver chest part.
         if(step == 47 && screen instanceof ChestDetailScreen && ((ChestDetailScreen)screen).getChestType() == ChestTier.GOLD) {
            this.updateProgress(dataStore, counter, 48);
         }

         if(step == 57 && screen instanceof HeroMgmtScreen) {
            this.updateProgress(dataStore, counter, 58);
         }

         // Leaving the campaign chooser after the victory ends the act: ACT_COMPLETE carries this
         // tutorial's type, then the step becomes 72.
         if(step == 71 && screen instanceof CampaignChooserScreen) {
            UiEvent complete = EventFactory.create(dataStore, TutorialEvent.ACT_COMPLETE);
            complete.getParams().put(TutorialParamKey.TYPE, this.getScreenType());
            EventBus.post(complete);
            this.updateProgress(dataStore, counter, 72);
         }

         // Leaving any screen at step 53, before the centaur is picked, returns to 51 so the
         // side-menu prompt is shown again.
         if(step == 53) {
            this.updateProgress(dataStore, counter, 51);
         }

         // From 56..69, leaving a CampaignAttackScreen drops back to 58, for example when the
         // first campaign battle is quit before victory.
         if(step >= 56 && step < 70 && screen instanceof CampaignAttackScreen) {
            this.updateProgress(dataStore, counter, 58);
         }
         break;
      }
      case SIDE_MENU_OPENED:
         // Only opening the side menu at 51 counts; 52 then waits for HeroMgmtScreen to be viewed.
         if(step == 51) {
            this.updateProgress(dataStore, counter, 52);
         }
         break;
      case VIEW_SCREEN: {
         // Every branch below tests instanceof, so a null SCREEN parameter matches none of them.
         BaseScreen2 screen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
         if(step == 41 && screen instanceof ChestsScreen) {
            this.updateProgress(dataStore, counter, 42);
         }

         if(step == 42 && screen instanceof ChestDetailScreen && ((ChestDetailScreen)screen).getChestType() == ChestTier.GOLD) {
            this.updateProgress(dataStore, counter, 43);
         }

         if(step == 48 && screen instanceof ChestDetailScreen && ((ChestDetailScreen)screen).getChestType() == ChestTier.SILVER) {
            this.updateProgress(dataStore, counter, 49);
         }

         if(step == 52 && screen instanceof HeroMgmtScreen) {
            this.updateProgress(dataStore, counter, 53);
         }

         // Steps 56, 57 and 58 all accept the campaign chooser, so once the crown is on, the
         // closing windows need not be passed one by one.
         if(step >= 56 && step <= 58 && screen instanceof CampaignChooserScreen) {
            this.updateProgress(dataStore, counter, 59);
         }

         if(step == 59 && screen instanceof CampaignBattleInfoScreen) {
            this.updateProgress(dataStore, counter, 60);
         }

         // A result of -1 from getFirstUnmetHeroIndex (lineup full, or already holding every
         // listed hero) goes to 62, the fight-button prompt. Any other value, including -2 when
         // the current screen is not a HeroChooserScreen, goes to 61.
         if(step == 60 && screen instanceof CampaignStartAction) {
            if(getFirstUnmetHeroIndex() == -1) {
               this.updateProgress(dataStore, counter, 62);
            } else {
               this.updateProgress(dataStore, counter, 61);
            }
         }

         if((step == 62 || step == 61) && screen instanceof CampaignAttackScreen) {
            CampaignAttackScreen combat = (CampaignAttackScreen)screen;
            // Only stage 0, level 0 continues the scripted battle at 63. Entering any other
            // campaign battle from 61 or 62 ends the act at once with ACT_COMPLETE and step 72.
            if(combat.getStageIndex() == 0 && combat.getLevelIndex() == 0) {
               this.updateProgress(dataStore, counter, 63);
            } else {
               UiEvent complete = EventFactory.create(dataStore, TutorialEvent.ACT_COMPLETE);
               complete.getParams().put(TutorialParamKey.TYPE, this.getScreenType());
               EventBus.post(complete);
               this.updateProgress(dataStore, counter, 72);
            }
         }

         if(step == 70 && screen instanceof CampaignChooserScreen) {
            this.updateProgress(dataStore, counter, 71);
         }
         break;
      }
      case MODAL_WINDOW_SHOWN: {
         // The WINDOW parameter is tested only through instanceof below, so a null window matches
         // every branch except the step-54 and step-55 checks in MODAL_WINDOW_HIDDEN.
         BaseModalWindow window = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
         if(step == 43 && window instanceof NewHeroWindow) {
            this.updateProgress(dataStore, counter, 44);
         }

         if(step == 49 && window instanceof LootDialog) {
            this.updateProgress(dataStore, counter, 50);
         }

         // The summary window must belong to CENTAUR_OF_ATTENTION; other heroes' summaries leave
         // step 53 unchanged.
         if(step == 53 && window instanceof HeroSummaryWindow && ((HeroSummaryWindow)window).getHero().getKind() == UnitType.CENTAUR_OF_ATTENTION) {
            this.updateProgress(dataStore, counter, 54);
         }

         // Only an equip dialog for PAPER_CROWN advances; other items keep the step at 54.
         if(step == 54 && window instanceof EquipItemDialog && ((EquipItemDialog)window).getItem() == ItemType.PAPER_CROWN) {
            this.updateProgress(dataStore, counter, 55);
         }

         if(step == 69 && window instanceof VictoryScreen) {
            this.updateProgress(dataStore, counter, 70);
         }
         break;
      }
      case MODAL_WINDOW_HIDDEN: {
         BaseModalWindow window = (BaseModalWindow)params.get(TutorialParamKey.WINDOW);
         if(step == 44 && window instanceof NewHeroWindow) {
            this.updateProgress(dataStore, counter, 45);
         }

         if(step == 50 && window instanceof LootDialog) {
            this.updateProgress(dataStore, counter, 51);
         }

         if(step == 56 && window instanceof HeroSummaryWindow && ((HeroSummaryWindow)window).getHero().getKind() == UnitType.CENTAUR_OF_ATTENTION) {
            this.updateProgress(dataStore, counter, 57);
         }

         // A second route out of 43: hiding a LootDialog while GOLD_CHEST_ROLLS is at least 1 also
         // reaches 44, not only showing a NewHeroWindow.
         if(step == 43 && window instanceof LootDialog && !this.hasNoGoldChestRolls(dataStore)) {
            this.updateProgress(dataStore, counter, 44);
         }

         // At step 54, hiding any window returns to 53, so backing out of the centaur summary
         // means selecting the centaur again.
         if(step == 54) {
            this.updateProgress(dataStore, counter, 53);
         }

         // When the equip dialog closes at 55, the profile is checked rather than the dialog: a
         // crowned centaur gives 56, otherwise the step goes back to 54 to retry.
         if(step == 55) {
            if(this.hasPaperCrownCentaur(dataStore)) {
               this.updateProgress(dataStore, counter, 56);
            } else {
               this.updateProgress(dataStore, counter, 54);
            }
         }
         break;
      }
      case ACTIVE_SKILL_USED:
         // The UNIT parameter is cast and dereferenced in each case without a null check, so
         // ACTIVE_SKILL_USED at steps 7, 9, 11 and 13 has to carry a unit.
         UnitActor actor = (UnitActor)params.get(TutorialParamKey.UNIT);
         switch(step) {
         // Each cast step waits for one hero: DRAGON_LADY at 7, ELECTROYETI at 9,
         // UNSTABLE_UNDERSTUDY at 11 and CRIMSON_WITCH at 13. A different hero's skill leaves the
         // step unchanged. Each hero is readied by SkillReadyEvent in the timer step just before.
         case 7:
            if(actor.getUnitInfo().getKind() == UnitType.DRAGON_LADY) {
               this.updateProgress(dataStore, counter, 8);
               EventBus.post(new NullResultAction());
               TutorialHelper.showDelayed(4.5F);
            }
            break;
         case 9:
            if(actor.getUnitInfo().getKind() == UnitType.ELECTROYETI) {
               this.updateProgress(dataStore, counter, 10);
               EventBus.post(new NullResultAction());
               TutorialHelper.showDelayed(4.5F);
            }
            break;
         case 11:
            if(actor.getUnitInfo().getKind() == UnitType.UNSTABLE_UNDERSTUDY) {
               this.updateProgress(dataStore, counter, 12);
               EventBus.post(new NullResultAction());
               TutorialHelper.showDelayed(4.5F);
            }
            break;
         case 13:
            if(actor.getUnitInfo().getKind() == UnitType.CRIMSON_WITCH) {
               // The last cast posts NullResultAction without showDelayed. Step 14 is left by
               // TUTORIAL_COMABT_OVER instead of a timer.
               this.updateProgress(dataStore, counter, 14);
               EventBus.post(new NullResultAction());
            }
            break;
         default:
            break;
         }
         break;
      case TUTORIAL_COMABT_OVER:
         // Steps up to 14 go to 15, the dialogue after the first combat. Steps 15..27 skip to 29
         // and build the black combat screen. At 28 and above this event does nothing; 28 is left
         // through the tap-driven timeline.
         if(step <= 14) {
            this.updateProgress(dataStore, counter, 15);
         } else if(step <= 27) {
            this.updateProgress(dataStore, counter, 29);
            this.showBlackCombatScreen();
         }
         break;
      case HERO_LINEUP_CHANGE:
         // Lineup changes switch between 61 and 62 as the hero chooser fills or gains a gap. A
         // result of -2 (chooser not current) moves neither way.
         if(step == 61 && getFirstUnmetHeroIndex() == -1) {
            this.updateProgress(dataStore, counter, 62);
         } else if(step == 62 && getFirstUnmetHeroIndex() >= 0) {
            this.updateProgress(dataStore, counter, 61);
         }
         break;
      case NEW_COMBAT_STAGE_STARTED: {
         BaseScreen2 screen = (BaseScreen2)params.get(TutorialParamKey.SCREEN);
         // NEW_VALUE is cast to Integer and unboxed, so a missing value throws
         // NullPointerException here. Only stage 2 while at 63 advances, and it sets a 3 s timer
         // whose event at 64 posts PhaseStartAction.
         int stage = ((Integer)params.get(TutorialParamKey.NEW_VALUE)).intValue();
         if(step == 63 && stage == 2 && screen instanceof CampaignAttackScreen) {
            this.updateProgress(dataStore, counter, 64);
            ((CampaignAttackScreen)screen).setTimerSeconds(3.0F);
         }
         break;
      }
      case GENERIC_TIMER_EVENT:
         // Timer steps post PhaseStartAction. Steps 6, 8, 10 and 12 first post SkillReadyEvent for
         // the hero whose cast the next step waits for.
         switch(step) {
         case 1:
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 2);
            break;
         case 6:
            EventBus.post(new SkillReadyEvent(UnitType.DRAGON_LADY));
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 7);
            break;
         case 8:
            EventBus.post(new SkillReadyEvent(UnitType.ELECTROYETI));
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 9);
            break;
         case 10:
            EventBus.post(new SkillReadyEvent(UnitType.UNSTABLE_UNDERSTUDY));
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 11);
            break;
         case 12:
            EventBus.post(new SkillReadyEvent(UnitType.CRIMSON_WITCH));
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 13);
            break;
         case 17:
            // The second combat is built and shown, with its 1.2 s timer set, while still at 17.
            // Moving to 18 right after lets the next timer event post PhaseStartAction for that
            // combat.
            this.startSecondCombat();
            this.updateProgress(dataStore, counter, 18);
            break;
         case 18:
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 19);
            break;
         case 20:
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 21);
            break;
         case 27:
            EventBus.post(new PhaseStartAction());
            // Clearing the flag before entering 28 lets the first tap at 28 start its timeline.
            this.bossIntroPlayed = false;
            this.updateProgress(dataStore, counter, 28);
            break;
         case 64:
            EventBus.post(new PhaseStartAction());
            this.updateProgress(dataStore, counter, 65);
            break;
         default:
            break;
         }
         break;
      default:
         break;
      }
   }

   private boolean hasPaperCrownCentaur(DataStore<?> profile) {
      // A profile without this hero gives false; a PAPER_CROWN in any slot counts.
      Inventory centaurOfAttention = profile.getHero(UnitType.CENTAUR_OF_ATTENTION);
      if(centaurOfAttention != null) {
         for(ItemSlot slot : ItemSlot.getValues()) {
            EquippedItem equipped = centaurOfAttention.getSlot(slot);
            if(equipped != null && equipped.getItemType() == ItemType.PAPER_CROWN) {
               return true;
            }
         }
      }

      return false;
   }

   private boolean hasNoGoldChestRolls(DataStore<?> profile) {
      // True for a counter of 0 or below. A profile that has rolled at least one gold chest
      // therefore skips the gold part when the app restarts.
      return profile.getCounter(ProfileFlag.GOLD_CHEST_ROLLS) < 1;
   }

   private boolean hasNoSilverChestRolls(DataStore<?> profile) {
      // Same test for silver rolls; START_APP consults it only once a gold roll exists.
      return profile.getCounter(ProfileFlag.SILVER_CHEST_ROLLS) < 1;
   }

   // Index of the first listed hero not yet in the lineup; -1 when the lineup is full or holds
   // every listed hero, -2 when the hero chooser is not the current screen.
   static int getFirstUnmetHeroIndex() {
      // Reaches the app through Gdx's ApplicationListener instead of AppHolder.app.
      GameContext app = (GameContext)Gdx.app.getApplicationListener();
      BaseScreen2 screen = app.getScreenManager().getCurrentScreen();
      if(screen == null) {
         return -2;
      } else if(screen instanceof HeroChooserScreen) {
         HeroChooserScreen heroChooser = (HeroChooserScreen)screen;
         // A full lineup returns -1 before any scan, even if a listed hero is missing from it.
         if(heroChooser.getLineup().isFull()) {
            return -1;
         } else {
            // The returned index is a position in the Array from rebuildHeader, and addHighlights
            // passes it as the HERO_LIST_VIEW_HERO variant, so this array's order decides which
            // hero is highlighted. Example: if entries 0 and 1 are in the lineup and entry 2 is
            // not, the result is 2.
            Array items = heroChooser.getHeroGrid().rebuildHeader();

            for(int i = 0; i < items.size; ++i) {
               if(!heroChooser.getLineup().containsHero((UnitStatBlock)items.get(i))) {
                  return i;
               }
            }

            return -1;
         }
      } else {
         return -2;
      }
   }

   private void playSummonSequence() {
      // The current screen is cast without a check; speed scale 1.2 and the green_mist sound apply
      // to the whole summon.
      TutorialAttackScreen screen = (TutorialAttackScreen)AppHolder.app.getScreenManager().getCurrentScreen();
      SceneModel scene = screen.getModel();
      screen.setSpeedScale(1.2F);
      AppHolder.app.getSoundManager().playSound(SoundEvent.green_mist.getAssetPath());
      Timeline mainTimeline = Timeline.createParallel();

      // Only BROZERKER, ELECTROYETI and CRIMSON_WITCH allies get smoke, with index 0, 1 and 2. Any
      // other kind hits continue, which inside a switch within the for loop skips to the next
      // ally.
      for(UnitActor attacker : scene.getAllies()) {
         int index = 0;
         switch(attacker.getUnitInfo().getKind()) {
         case BROZERKER:
            index = 0;
            break;
         case ELECTROYETI:
            index = 1;
            break;
         case CRIMSON_WITCH:
            index = 2;
            break;
         default:
            continue;
         }

         TypedEntity smokeActor;
         // This switch lists the same three kinds, so every ally that reaches it builds a smoke
         // timeline.
         switch(attacker.getUnitInfo().getKind()) {
         case BROZERKER:
         case ELECTROYETI:
         case CRIMSON_WITCH:
            // The start delay staggers the three smokes at 0, 0.4 and 0.8 s.
            float time = 0.4F * (float)index;
            smokeActor = new TypedEntity(CreatureType.SMOKE_TEST_RL);
            // Each smoke starts at x 2200, 0.1 below the attacker's y. It tweens its x to the
            // attacker's over 1.75 s with easeOutQuad, then fires TentacleSmokeListener, and 0.2 s
            // later DeathSmokeListener.
            smokeActor.setPosition(2200.0F, attacker.getPosition().y - 0.1F);
            Timeline timeline = Timeline.createSequence().pushPause(time).push(Tween.to(smokeActor.getPosition(), 1, 1.75F).target(attacker.getPosition().x).ease(TweenEquations.easeOutQuad)).push(Tween.call(new TentacleSmokeListener(this, attacker)));
            timeline.pushPause(0.2F).push(Tween.call(new DeathSmokeListener(this, attacker, smokeActor, scene)));
            // The trailing pause (2 - index) * 0.5 + 0.5 is 1.5, 1.0 and 0.5 s. SmokeTestCallback
            // therefore fires at 0 + 1.75 + 0.2 + 1.5 = 3.45 s for BROZERKER, 3.35 s for
            // ELECTROYETI and 3.25 s for CRIMSON_WITCH, reversing the start order.
            timeline.pushPause((float)(2 - index) * 0.5F + 0.5F).push(Tween.call(new SmokeTestCallback(this, scene, smokeActor)));
            // The entity is added to the scene before the timelines run, so it sits at x 2200
            // during the start pause.
            scene.addEntity(smokeActor);
            mainTimeline.push(timeline);
         }
      }

      // The outer sequence waits for the longest smoke timeline (3.45 s when a BROZERKER is
      // present), then 2.5 s more, so ScreenFadeListener fires at about 5.95 s. It is run by the
      // screen's update handler, not the app TweenManager.
      Timeline fadeAnimation = Timeline.createSequence().push(mainTimeline).pushPause(2.5F).push(Tween.call(new ScreenFadeListener(this)));
      screen.getUpdateHandler().add(fadeAnimation);
   }

   private TutorialAttackScreen startIntroCombat() {
      // The five allies are built with (rarity, 1, 40). The single defender wave holds five units
      // built with (rarity, 1, 41).
      Rarity rarity = Rarity.BLUE_2;
      Array<UnitStatBlock> defAttackers = new Array<>();
      defAttackers.add(UnitFactory.createUnit(UnitType.DRAGON_LADY, rarity, 1, 40));
      defAttackers.add(UnitFactory.createUnit(UnitType.UNSTABLE_UNDERSTUDY, rarity, 1, 40));
      defAttackers.add(UnitFactory.createUnit(UnitType.ELECTROYETI, rarity, 1, 40));
      defAttackers.add(UnitFactory.createUnit(UnitType.BROZERKER, rarity, 1, 40));
      defAttackers.add(UnitFactory.createUnit(UnitType.CRIMSON_WITCH, rarity, 1, 40));
      Array<Array<UnitStatBlock>> defenderWaves = new Array<>();
      Array<UnitStatBlock> wave1 = new Array<>();
      defenderWaves.add(wave1);
      UnitStatBlock unit = UnitFactory.createUnit(UnitType.SNAP_DRAGON, rarity, 1, 41);
      // SNAP_DRAGON is the only unit in this combat given HP scaling and a 2.5 HP multiplier.
      unit.setHpScaled(true);
      unit.setHpMultiplier(2.5F);
      wave1.add(unit);
      wave1.add(UnitFactory.createUnit(UnitType.NPC_GOBLIN, rarity, 1, 41));
      wave1.add(UnitFactory.createUnit(UnitType.NPC_CRYSTAL_GOLEM, rarity, 1, 41));
      wave1.add(UnitFactory.createUnit(UnitType.NPC_WILDLING_SNIPER, rarity, 1, 41));
      wave1.add(UnitFactory.createUnit(UnitType.DUST_DEVIL, rarity, 1, 41));
      // The fixed GameRandom seed 42 is the same in all three combats built in this class; the
      // chapter is CH1_COMBAT_3.
      TutorialAttackScreen combat = new TutorialAttackScreen(CampaignLevelKind.CH1_COMBAT_3, defAttackers, defenderWaves, new GameRandom(42L));
      GameContext app = (GameContext)Gdx.app.getApplicationListener();
      // The screen is shown first and TUTORIAL_BUFF applied after, unlike startSecondCombat, which
      // buffs, prepares and pauses before showing. The caller sets the 2.5 s timer on the returned
      // screen.
      app.getScreenManager().showScreen(combat, true);
      combat.applyEffect(StatusEffect2.TUTORIAL_BUFF);
      return combat;
   }

   private TutorialAttackScreen startSecondCombat() {
      Rarity rarity = Rarity.BLUE_2;
      // DRAGON_LADY and UNSTABLE_UNDERSTUDY face ELECTROYETI, an HP-scaled BROZERKER without a
      // multiplier, and CRIMSON_WITCH, the last three built with 62. The chapter CH1_COMBAT_4 is
      // what collectMessages checks at step 28.
      Array<UnitStatBlock> defAttackers = new Array<>();
      defAttackers.add(UnitFactory.createUnit(UnitType.DRAGON_LADY, rarity, 1, 40));
      defAttackers.add(UnitFactory.createUnit(UnitType.UNSTABLE_UNDERSTUDY, rarity, 1, 40));
      Array<Array<UnitStatBlock>> defenderWaves = new Array<>();
      Array<UnitStatBlock> wave1 = new Array<>();
      defenderWaves.add(wave1);
      wave1.add(UnitFactory.createUnit(UnitType.ELECTROYETI, rarity, 1, 62));
      UnitStatBlock unit = UnitFactory.createUnit(UnitType.BROZERKER, rarity, 1, 62);
      unit.setHpScaled(true);
      wave1.add(unit);
      wave1.add(UnitFactory.createUnit(UnitType.CRIMSON_WITCH, rarity, 1, 62));
      TutorialAttackScreen combat = new TutorialAttackScreen(CampaignLevelKind.CH1_COMBAT_4, defAttackers, defenderWaves, new GameRandom(42L));
      combat.applyEffect(StatusEffect2.TUTORIAL_BUFF);
      // The battle is prepared and paused before the screen is shown.
      combat.prepareBattle();
      combat.pauseBattle();
      AppHolder.app.getScreenManager().showScreen(combat, true);
      // The overlay starts at (0,0,0,1) and tweens to (0,0,0,0) over 0.5 s. ScreenRefreshListener
      // is timed to fire at 0.5 s, as that tween ends. The 1.2 s combat timer is set while the
      // step is still 17.
      combat.getWhiteOverlay().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Tween.to(combat.getWhiteOverlay(), 7, 0.5F).target(0.0F, 0.0F, 0.0F, 0.0F).start(AppHolder.app.getTweenManager());
      ((Tween)Tween.call(new ScreenRefreshListener(this, combat)).delay(0.5F)).start(AppHolder.app.getTweenManager());
      combat.setTimerSeconds(1.2F);
      return combat;
   }

   private void showBlackCombatScreen() {
      // Builds a combat with no allies and one empty defender wave, using the same chapter and
      // seed as the intro combat. Its overlay is set to (0,0,0,1) and tweened to (0,0,0,0) over 1
      // s on the app TweenManager.
      Array<UnitStatBlock> defAttackers = new Array<>();
      Array<Array<UnitStatBlock>> defenderWaves = new Array<>();
      defenderWaves.add(new Array<>());
      TutorialAttackScreen combat = new TutorialAttackScreen(CampaignLevelKind.CH1_COMBAT_3, defAttackers, defenderWaves, new GameRandom(42L));
      combat.getWhiteOverlay().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Tween.to(combat.getWhiteOverlay(), 7, 1.0F).target(0.0F, 0.0F, 0.0F, 0.0F).start(AppHolder.app.getTweenManager());
   }

   final void fadeInCurrentScreen() {
      GameContext app = (GameContext)Gdx.app.getApplicationListener();
      // Re-shows whatever app.getCurrentScreen returns. It makes the overlay visible at (0,0,0,1)
      // and tweens it to (0,0,0,0) over 2 s.
      BaseScreen2 screen = app.getCurrentScreen();
      app.getScreenManager().showScreen(screen, true);
      screen.getWhiteOverlay().setVisible(true);
      screen.getWhiteOverlay().setColor(0.0F, 0.0F, 0.0F, 1.0F);
      Tween.to(screen.getWhiteOverlay(), 7, 2.0F).target(0.0F, 0.0F, 0.0F, 0.0F).start(AppHolder.app.getTweenManager());
   }

   @Override
   public boolean matchesCondition(DataStore<?> dataStore, Counter counter, TutorialRestriction condition) {
      // Each restriction holds over a step window; anything unmatched falls through to false.
      // Example: at step 30, MAIN_SCREEN_HIDE_CHESTS (step < 41) is true but
      // MAIN_SCREEN_HIGHLIGHT_CAMPAIGN (58..62) is false.
      int step = counter.getCurrent();
      switch(condition) {
      case SUPRESS_NORMAL_SCREEN_AFTER_SPLASH:
         if(step <= 40) {
            return true;
         }
         break;
      case BACK_BUTTON_EXITS_APP_FROM_ATTACK_SCREEN:
         if(step <= 40) {
            return true;
         }
         break;
      case ATTACK_SCREEN_HIDE_TOP_HUD:
         if(step <= 40) {
            return true;
         }
         break;
      case ATTACK_SCREEN_HIDE_HERO_BUTTONS:
         // Written as a negation, so the result is false only when the step lies outside all of
         // 1..5, 18..29 and 64..68. At steps 6..17 the hero buttons stay available for the
         // scripted casts.
         if((step < 1 || step > 5) && (step < 18 || step > 29) && (step < 64 || step > 68)) {
            break;
         }

         return true;
      case ATTACK_SCREEN_FADE_OUT_HERO_BUTTONS:
         if(step >= 63 && step <= 68) {
            // The current screen is cast to CampaignAttackScreen when the step is in 63..68; the
            // result is true only while getCurrentStageIndex is 1.
            CampaignAttackScreen combat = (CampaignAttackScreen)AppHolder.app.getScreenManager().getCurrentScreen();
            if(combat.getCurrentStageIndex() == 1) {
               return true;
            }
         }
         break;
      case MAIN_SCREEN_HIDE_TOP_HUD:
         if(step <= 42) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_CHESTS:
         if(step < 41) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIGHLIGHT_CAMPAIGN:
         // 58..62 covers the path from the main menu through the battle info screen to the hero
         // chooser.
         if(step >= 58 && step <= 62) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_OBJECT_NAMES:
      case MAIN_SCREEN_DISABLE_CAMPAIGN_BUTTON:
         if(step < 58) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_CHAT:
         if(step < 72) {
            return true;
         }
         break;
      case MAIN_SCREEN_HIDE_SIGN_IN_NAME:
      case MAIN_SCREEN_DISABLE_SIGN_IN_BUTTON:
      case MAIN_SCREEN_HIDE_NON_TUTORIAL_OBJECTS:
         if(step < 72) {
            return true;
         }
         break;
      case CHEST_SCREEN_PREVENT_OPENING_SILVER_CHEST:
         // The silver chest stays blocked until step 48, the step that asks for it.
         if(step < 48) {
            return true;
         }
         break;
      case CHEST_SCREEN_PREVENT_10_X_ROLLS:
      case CHEST_SCREEN_PREVENT_OPENING_SOUL_CHEST:
      case HERO_SUMMARY_WINDOW_HIDE_LEFT_AND_RIGHT_ARROWS:
      case HIDE_TAP_FOR_DETAILS_ON_LOOT:
      case HIDE_SIDE_MENU_RED_NOTIF_BADGES:
      case HIDE_MAIN_MENU_RED_NOTIF_BADGES:
         if(step < 72) {
            return true;
         }
         break;
      case PREVENT_NON_CENTAUR_EQUIPPING:
         // Equipping other heroes stays blocked through the crown-equipping steps, up to 55.
         if(step <= 55) {
            return true;
         }
         break;
      case HERO_SUMMARY_WINDOW_CLOSE_POP_TO_MAIN_MENU:
         if(step >= 56 && step <= 58) {
            return true;
         }
         break;
      case ATTACK_SCREEN_SHOW_TAP_TO_CONTINUE_TEXT:
         // True at every step.
         return true;
      case NARRATOR_VIEW_SHOW_TAP_TO_CONTINUE_TEXT:
         if(step < 41) {
            return true;
         }
         break;
      case HERO_CHOOSER_PREVENT_CONTINUE:
         // True only at step 61, where the lineup still lacks a listed hero.
         if(step == 61) {
            return true;
         }
         break;
      case CAMPAIGN_BATTLE_INFO_HIGHLIGHT_CONTINUE:
         // True from step 60 on, including after the act reaches 72.
         if(step >= 60) {
            return true;
         }
         break;
      default:
         break;
      }

      return false;
   }

   @Override
   public void collectMessages(DataStore<?> dataStore, Counter counter, List<TutorialMessage> output) {
      // A dialogue step adds its new line as TAP_TO_CONTINUE and repeats the previous line as
      // DEEMPHASISED. Prompts use the single-argument addMessage. During the intro combat,
      // messages are withheld while isScreenReady() is true.
      switch(counter.getCurrent()) {
      case 2:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_DIALOG_1_A", MessageStyle.TAP_TO_CONTINUE);
         }
         break;
      case 3:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_DIALOG_1_B", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "INTRO_COMBAT_DIALOG_1_A", MessageStyle.DEEMPHASISED);
         }
         break;
      case 4:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_DIALOG_1_C", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "INTRO_COMBAT_DIALOG_1_B", MessageStyle.DEEMPHASISED);
         }
         break;
      case 5:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_DIALOG_1_D", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "INTRO_COMBAT_DIALOG_1_C", MessageStyle.DEEMPHASISED);
         }
         break;
      case 7:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_CAST_1");
         }
         break;
      case 9:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_CAST_2");
         }
         break;
      case 11:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_CAST_3");
         }
         break;
      case 13:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_CAST_4");
         }
         break;
      case 15:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_DIALOG_2_A", MessageStyle.TAP_TO_CONTINUE);
         }
         break;
      case 16:
         if(!this.isScreenReady()) {
            addMessage(output, "INTRO_COMBAT_DIALOG_2_B", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "INTRO_COMBAT_DIALOG_2_A", MessageStyle.DEEMPHASISED);
         }
         break;
      case 19:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_A", MessageStyle.TAP_TO_CONTINUE);
         break;
      case 21:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_B", MessageStyle.TAP_TO_CONTINUE);
         break;
      case 22:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_C", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TEMP_COMBAT_DIALOG_1_B", MessageStyle.DEEMPHASISED);
         break;
      case 23:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_D", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TEMP_COMBAT_DIALOG_1_C", MessageStyle.DEEMPHASISED);
         break;
      case 24:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_E", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TEMP_COMBAT_DIALOG_1_D", MessageStyle.DEEMPHASISED);
         break;
      case 25:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_F", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TEMP_COMBAT_DIALOG_1_E", MessageStyle.DEEMPHASISED);
         break;
      case 26:
         addMessage(output, "TEMP_COMBAT_DIALOG_1_G", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TEMP_COMBAT_DIALOG_1_F", MessageStyle.DEEMPHASISED);
         break;
      case 28:
         BaseScreen2 screen = AppHolder.app.getScreenManager().getCurrentScreen();
         // TEMP_COMBAT_DIALOG_2_A is shown only on the second combat (chapter CH1_COMBAT_4); step
         // 28 on any other screen adds nothing.
         if(screen instanceof TutorialAttackScreen && ((TutorialAttackScreen)screen).getModel().getCombatChapter() == CampaignLevelKind.CH1_COMBAT_4) {
            addMessage(output, "TEMP_COMBAT_DIALOG_2_A", MessageStyle.TAP_TO_CONTINUE);
         }
         break;
      case 29:
         addMessage(output, "INTERLUDE_DIALOG_A", MessageStyle.TAP_TO_CONTINUE);
         break;
      case 30:
         addMessage(output, "INTERLUDE_DIALOG_B", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "INTERLUDE_DIALOG_A", MessageStyle.DEEMPHASISED);
         break;
      case 31:
         addMessage(output, "INTERLUDE_DIALOG_C", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "INTERLUDE_DIALOG_B", MessageStyle.DEEMPHASISED);
         break;
      case 32:
         addMessage(output, "INTERLUDE_DIALOG_D", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "INTERLUDE_DIALOG_C", MessageStyle.DEEMPHASISED);
         break;
      case 33:
         addMessage(output, "INTERLUDE_DIALOG_E", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "INTERLUDE_DIALOG_D", MessageStyle.DEEMPHASISED);
         break;
      case 35:
         // Steps 35..40 add lines only while MainMenuScreen is current.
         if(this.isCurrentScreen(MainMenuScreen.class)) {
            addMessage(output, "TUT_DIALOG_1_A", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "INTERLUDE_DIALOG_D", MessageStyle.DEEMPHASISED);
         }
         break;
      case 36:
         if(this.isCurrentScreen(MainMenuScreen.class)) {
            addMessage(output, "TUT_DIALOG_1_B", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "TUT_DIALOG_1_A", MessageStyle.DEEMPHASISED);
         }
         break;
      case 39:
         if(this.isCurrentScreen(MainMenuScreen.class)) {
            addMessage(output, "TUT_DIALOG_1_E", MessageStyle.TAP_TO_CONTINUE);
            addMessage(output, "TUT_DIALOG_1_B", MessageStyle.DEEMPHASISED);
         }
         break;
      case 40:
         // The early return has the same effect as the guards in the neighbouring cases.
         if(!this.isCurrentScreen(MainMenuScreen.class)) {
            return;
         }

         addMessage(output, "TUT_DIALOG_1_F", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TUT_DIALOG_1_E", MessageStyle.DEEMPHASISED);
         break;
      case 41:
         if(this.isCurrentScreen(MainMenuScreen.class) && !this.isScreenReady()) {
            addMessage(output, "OPEN_CHEST_SCREEN");
         }
         break;
      case 42:
         if(this.isCurrentScreen(ChestsScreen.class) && !this.isScreenReady()) {
            addMessage(output, "OPEN_GOLD_CHEST_MENU");
         }
         break;
      case 43:
         if(this.isCurrentScreen(ChestDetailScreen.class) && !this.isScreenReady()) {
            addMessage(output, "ROLL_GOLD_CHEST");
         }
         break;
      case 44:
         addMessage(output, "TAP_THROUGH_GOLD_CHEST", MessageStyle.TAP_TO_CONTINUE);
         break;
      case 45:
         addMessage(output, "TUT_DIALOG_2_A", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TAP_THROUGH_GOLD_CHEST", MessageStyle.DEEMPHASISED);
         break;
      case 46:
         addMessage(output, "TUT_DIALOG_2_B", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TUT_DIALOG_2_A", MessageStyle.DEEMPHASISED);
         break;
      case 47:
         if(this.isCurrentScreen(ChestsScreen.class)) {
            addMessage(output, "CLOSE_GOLD_CHEST_POPUP");
         }
         break;
      case 48:
         if(this.isCurrentScreen(ChestsScreen.class)) {
            addMessage(output, "OPEN_SILVER_CHEST_MENU");
         }
         break;
      case 49:
         if(this.isCurrentScreen(ChestDetailScreen.class)) {
            addMessage(output, "ROLL_SILVER_CHEST");
         }
         break;
      case 50:
         if(this.isCurrentScreen(ChestDetailScreen.class)) {
            addMessage(output, "TAP_THROUGH_SILVER_CHEST");
         }
         break;
      case 51:
         if(this.isCurrentScreen(BaseScreen.class)) {
            addMessage(output, "OPEN_MAIN_MENU");
         }
         break;
      case 52:
         if(this.isCurrentScreen(BaseScreen.class)) {
            addMessage(output, "OPEN_HERO_MENU");
         }
         break;
      case 53:
         if(this.isCurrentScreen(HeroMgmtScreen.class) && !this.isScreenReady()) {
            addMessage(output, "SELECT_CENTAUR");
         }
         break;
      case 54:
         if(this.isFirstActorOf(HeroSummaryWindow.class)) {
            addMessage(output, "TAP_EQUIPMENT_SLOT");
         }
         break;
      case 55:
         if(this.isFirstActorOf(EquipItemDialog.class)) {
            addMessage(output, "TAP_EQUIP_BUTTON");
         }
         break;
      case 56:
         if(this.isFirstActorOf(HeroSummaryWindow.class)) {
            addMessage(output, "CLOSE_CENTAUR");
         }
         break;
      case 57:
         if(this.isCurrentScreen(HeroMgmtScreen.class)) {
            addMessage(output, "CLOSE_HERO_LIST");
         }
         break;
      case 58:
         if(this.isCurrentScreen(MainMenuScreen.class)) {
            addMessage(output, "OPEN_CAMPAIGN_SCREEN");
         }
         break;
      case 59:
         if(this.isCurrentScreen(CampaignChooserScreen.class)) {
            addMessage(output, "OPEN_FIRST_LEVEL");
         }
         break;
      case 60:
         if(this.isCurrentScreen(CampaignBattleInfoScreen.class)) {
            addMessage(output, "CONTINUE_ON_COMBAT_INFO");
         }
         break;
      case 61:
         if(this.isCurrentScreen(CampaignStartAction.class)) {
            addMessage(output, "SELECT_HEROS");
         }
         break;
      case 62:
         // Step 62 re-checks the lineup: SELECT_HEROS while an unmet hero index of 0 or more
         // exists, and START_BATTLE for -1 or -2, in both cases only on CampaignStartAction.
         if(getFirstUnmetHeroIndex() >= 0) {
            if(this.isCurrentScreen(CampaignStartAction.class)) {
               addMessage(output, "SELECT_HEROS");
            }
         } else if(this.isCurrentScreen(CampaignStartAction.class)) {
            addMessage(output, "START_BATTLE");
         }
         break;
      case 65:
         addMessage(output, "TUT_DIALOG_3_A", MessageStyle.TAP_TO_CONTINUE);
         break;
      case 66:
         addMessage(output, "TUT_DIALOG_3_B", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TUT_DIALOG_3_A", MessageStyle.DEEMPHASISED);
         break;
      case 67:
         addMessage(output, "TUT_DIALOG_3_C", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TUT_DIALOG_3_B", MessageStyle.DEEMPHASISED);
         break;
      case 68:
         addMessage(output, "TUT_DIALOG_3_D", MessageStyle.TAP_TO_CONTINUE);
         addMessage(output, "TUT_DIALOG_3_C", MessageStyle.DEEMPHASISED);
         break;
      case 70:
         if(this.isFirstActorOf(VictoryScreen.class)) {
            addMessage(output, "CONTINUE_ON_VICTORY");
         }
         break;
      case 71:
         addMessage(output, "TUT_CLOSING_REMARK");
         break;
      default:
         break;
      }

   }

   @Override
   public void addHighlights(DataStore<?> dataStore, Counter counter, List<TutorialHint> output) {
      // Each cast step highlights ATTACK_SCREEN_HERO_BUTTON with variant 4, 2, 1 and 0 for steps
      // 7, 9, 11 and 13. These pick the hero button matching the cast that handleEvent waits for.
      switch(counter.getCurrent()) {
      case 7:
         if(!this.isScreenReady()) {
            output.add((new TutorialHint(HintType.QUEST, TutorialTarget.ATTACK_SCREEN_HERO_BUTTON, "")).withVariant(4));
         }
         break;
      case 9:
         if(!this.isScreenReady()) {
            output.add((new TutorialHint(HintType.QUEST, TutorialTarget.ATTACK_SCREEN_HERO_BUTTON, "")).withVariant(2));
         }
         break;
      case 11:
         if(!this.isScreenReady()) {
            output.add((new TutorialHint(HintType.QUEST, TutorialTarget.ATTACK_SCREEN_HERO_BUTTON, "")).withVariant(1));
         }
         break;
      case 13:
         if(!this.isScreenReady()) {
            output.add((new TutorialHint(HintType.QUEST, TutorialTarget.ATTACK_SCREEN_HERO_BUTTON, "")).withVariant(0));
         }
         break;
      case 41:
      case 42:
      case 43:
         // All three chest targets are added together at steps 41..43, whichever of the three
         // screens is current.
         if(!this.isScreenReady()) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CHESTS_BUTTON, ""));
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CHEST_SCREEN_CHEST_2, ""));
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CHEST_DETAILS_BUY_ONE_LEVEL_2, ""));
         }
         break;
      case 47:
         // At 47, when isScreenReady() holds, the close target depends on whether a
         // CLOSE_WINDOW_NEW_HERO_OVERLAY actor exists. Otherwise BACK_BUTTON is highlighted to
         // leave the gold chest detail.
         if(this.isScreenReady()) {
            if(this.hasTutorialActor(TutorialTarget.CLOSE_WINDOW_NEW_HERO_OVERLAY.name())) {
               output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CLOSE_WINDOW_NEW_HERO_OVERLAY, ""));
            } else {
               output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CLOSE_WINDOW, ""));
            }
         } else {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.BACK_BUTTON, ""));
         }
         break;
      case 48:
         if(!this.isScreenReady()) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CHEST_SCREEN_CHEST_1, ""));
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CHESTS_BUTTON, ""));
         }
         break;
      case 49:
         if(!this.isScreenReady()) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CHEST_DETAILS_BUY_ONE_LEVEL_1, ""));
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CHEST_SCREEN_CHEST_1, ""));
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CHESTS_BUTTON, ""));
         }
         break;
      case 50:
         if(this.isFirstActorOf(LootDialog.class)) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CLOSE_WINDOW, ""));
         }
         break;
      case 51:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
         break;
      case 52:
         // The open or closed dropdown decides between the hero entry and the menu button that
         // opens it.
         if(this.isDropDownOpen()) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_HERO_BUTTON, ""));
         } else {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.BASE_MENU_BUTTON, ""));
         }
         break;
      case 53:
         if(!this.isScreenReady()) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_MGMT_CENTUAR, ""));
         }
         break;
      case 54:
         output.add((new TutorialHint(HintType.QUEST, TutorialTarget.HERO_SUMMARY_ITEM_SLOT, "")).withVariant(0));
         break;
      case 55:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.EQUIP_GEAR_PROMPT_EQUIP_BUTTON, ""));
         break;
      case 56:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CLOSE_WINDOW, ""));
         break;
      case 57:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.BACK_BUTTON, ""));
         break;
      case 58:
         // Step 58 has three cases: a close button when isScreenReady() holds, the campaign button
         // on the main menu, or BACK_BUTTON anywhere else.
         if(this.isScreenReady()) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CLOSE_WINDOW, ""));
         } else if(this.isCurrentScreen(MainMenuScreen.class)) {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         } else {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.BACK_BUTTON, ""));
         }
         break;
      case 59:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case 60:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CAMPAIGN_BATTLE_INFO_CONTINUE, ""));
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case 61:
         // At 61 the hero variant comes straight from getFirstUnmetHeroIndex. The later targets on
         // the path back to the chooser are also added.
         output.add((new TutorialHint(HintType.QUEST, TutorialTarget.HERO_LIST_VIEW_HERO, "")).withVariant(getFirstUnmetHeroIndex()));
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CAMPAIGN_BATTLE_INFO_CONTINUE, ""));
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case 62:
         int heroIndex = getFirstUnmetHeroIndex();
         if(heroIndex >= 0) {
            output.add((new TutorialHint(HintType.QUEST, TutorialTarget.HERO_LIST_VIEW_HERO, "")).withVariant(heroIndex));
         } else {
            output.add(new TutorialHint(HintType.QUEST, TutorialTarget.HERO_CHOOSER_FIGHT_BUTTON, ""));
         }

         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.CAMPAIGN_BATTLE_INFO_CONTINUE, ""));
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.MAIN_SCREEN_CAMPAIGN_BUTTON, ""));
         break;
      case 70:
         output.add(new TutorialHint(HintType.QUEST, TutorialTarget.VICTORY_CONTINUE_BUTTON, ""));
         break;
      default:
         break;
      }

   }

   @Override
   public void reset() {
      // Only the fade guard is cleared; the step counter is left untouched.
      this.bossIntroPlayed = false;
   }
}
